/*
 * Asks the server to prepare a chest or red packet in a room and passes the reply to a presenter
 * callback. The constructor creates the request object and registers this object as its listener.
 * firstLoad fills in room_id and type and sends the request without cache. Replies with no parsed
 * data are dropped, while errors reach the callback whenever one is set.
 */
package com.mireto.telecast.presentation.model.business.play.chest;

import android.content.Context;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.dto.chest.ChestDto;
import com.mireto.telecast.presentation.presenter.IBasePagerCallbackPresenter;

/**
 * 抢宝箱
 */
public class ChestBiz extends BaseLoadListener {

	private Context mContext;

	/** 缓存 **/
	private BazaarGetDao<ChestDto> mBannerDao;

	private IBasePagerCallbackPresenter mCallBack;
	public final static String CHEST_TYPE = "box";
	public final static String HBOX_TYPE = "money";

	public void setCallBack(IBasePagerCallbackPresenter callBack) {
		this.mCallBack = callBack;
	}

	public ChestBiz(Context context) {
		this.mContext = context;
		mBannerDao = new BazaarGetDao<ChestDto>(Paths.NEWAPI + "api/hongbao/ready", ChestDto.class, 1);
		mBannerDao.registerListener(this);
	}

	/** 初始化参数 **/
	private void initParams(String roomId, String type) {
		mBannerDao.setNoCache();
		mBannerDao.putParams("room_id", roomId);
		mBannerDao.putParams("type", type);
	}

	public void firstLoad(String roomId, String type) {
		initParams(roomId, type);
		mBannerDao.asyncNewAPI();
	}

	/*** 数据返回 ***/
	@Override
	public void onComplete(IDao.ResultType resultType) {
		super.onComplete(resultType);
		if (mCallBack != null) {
			// A successful reply whose body gave no ChestDto produces no callback at all, so the
			// caller sees neither a result nor an error.
			if (mBannerDao.getData() != null) {
				mCallBack.callbackResult(mBannerDao.getData());
			}
		}
	}

	@Override
	public void onError(Result result) {
		super.onError(result);
		if (mCallBack != null) {
			mCallBack.callBackError(result.getCode(), result.getErrmsg());
		}
	}

}
