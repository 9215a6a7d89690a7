/*
 * Reports a video load measurement for a room to api/log/video and relays the server reply to an
 * optional BaseCallbackPresenter. The instance is its own dao listener, registered once in the
 * constructor. Each startStatistics call writes the device, network, CDN, room and load-time
 * parameters onto the same dao, sends without cache and then receives the outcome in onComplete or
 * onError.
 */
package com.mireto.telecast.presentation.model.business.statistics;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.library.util.CommonDataUtils;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.presenter.BaseCallbackPresenter;
import com.mireto.telecast.presentation.presenter.log.PushLogUtils;

/**
 * Function:视频直播统计器
 * 
 * 
 */
public class VideoPlayStatistics extends BaseLoadListener {

	private BazaarGetDao<Object> mDao;

	/** 统计回调 */
	private BaseCallbackPresenter mCallback;

	public VideoPlayStatistics() {
		mDao = new BazaarGetDao<Object>(Paths.NEWAPI + "api/log/video", Object.class, 1);
		mDao.registerListener(this);
	}

	/** 设置统计回调 */
	public void setOnCallBack(BaseCallbackPresenter callback) {
		this.mCallback = callback;
	}

	/**
	 * Sends only if initParams reports success; because initParams always returns true, every call
	 * sends.
	 */
	public void startStatistics(String roomId, long time, String pull_cdn) {
		boolean isInit = initParams(roomId, time, pull_cdn);

		if (isInit) {
			mDao.setNoCache();
			mDao.asyncNewAPI();
		}
	}

	/** 初始化数据 */
	private boolean initParams(String roomId, long time, String pull_cdn) {
		mDao.putParams("phone_model", CommonDataUtils.getMobileType());
		// Any network type other than exactly WIFI is collapsed to G, so only two values ever
		// reach the server.
		mDao.putParams("network", "WIFI".equals(CommonDataUtils.getNetType()) ? "WIFI" : "G");
		mDao.putParams("pull_cdn", pull_cdn);
		mDao.putParams("room_id", roomId);
		// The load time is sent as its decimal string; 1500, for example, becomes "1500".
		mDao.putParams("load_time", time + "");
		return true;
	}

	@Override
	public void onComplete(IDao.ResultType resultType) {
		super.onComplete(resultType);
		// This log line is written on every completion, whatever the response status.
		PushLogUtils.i("test", "统计视频成功");
		if (mCallback != null) {
			Object data = mDao.getData();
			// The callback fires only when the dao holds non-null data, so a completed request
			// without data is logged but not reported.
			if (data != null) {
				mCallback.callbackResult(data);
			}
		}
	}

	@Override
	public void onError(Result result) {
		super.onError(result);
		if (mCallback != null) {
			// A failed request passes the Result's code and message to the presenter's error
			// callback.
			mCallback.onErrer(result.getCode(), result.getErrmsg());
		}

	}

}
