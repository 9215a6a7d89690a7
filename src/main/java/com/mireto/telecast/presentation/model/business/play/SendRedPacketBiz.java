/*
 * Sends a red-packet creation request for a room and reports the outcome both to a callback and to
 * a statistics event. sendRedPacket stores the context, callback, amount and current user in
 * fields, builds a new DAO with this object as listener, and starts an uncached async call. The
 * onComplete and onError overrides read those fields back. Because of this, a second call made
 * before the first response overwrites what the first one will report.
 */
package com.mireto.telecast.presentation.model.business.play;

import android.content.Context;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.presenter.BaseCallbackPresenter;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.statistics.TCAgentStatisticsEvent;
import com.mireto.telecast.presentation.view.widgets.FormatCurrentData;

public class SendRedPacketBiz extends BaseLoadListener{

	private BazaarGetDao<Object> mRedPacketDao;
	private BaseCallbackPresenter callback;
	private Context mContext;
	private User mUser;
	/**
	 * Kept so the statistics event can record the requested amount.
	 */
	private String fycoin = "";

	public void sendRedPacket(Context context,BaseCallbackPresenter callback,String room_id,String fycoin,String quantity) {
		this.callback =  callback;
		mContext = context;
		this.fycoin = fycoin;
		// Captured at send time. If it is null, the outcome still reaches the callback, but no
		// statistics event is recorded.
		mUser = AccountManager.getInstance(mContext).getUser();
		//手机红包
		mRedPacketDao = new BazaarGetDao<Object>(Paths.NEWAPI + "api/hongbao/create_money", Object.class,
				3);
		mRedPacketDao.registerListener(this);
		mRedPacketDao.putParams("room_id", room_id);
		mRedPacketDao.putParams("fycoin", fycoin);
		mRedPacketDao.putParams("quantity", quantity);
		mRedPacketDao.setNoCache();
		mRedPacketDao.asyncNewAPI();
	}

	@Override
	public void onComplete(IDao.ResultType resultType) {
		super.onComplete(resultType);
		if (callback != null) {
			// On success the data is forwarded and a success event is logged with the status as
			// text, i.e. "200". Otherwise onErrer receives the status and the error message, or ""
			// when there is no error data.
			if (mRedPacketDao.getStatus() == 200) {
				callback.callbackResult(mRedPacketDao.getData());
				//数据统计
				if (mUser != null) {
					TCAgentStatisticsEvent.getInstance().analysisGrentRed(mContext, FormatCurrentData.getDataNative(), mUser.getUser_id(),fycoin,true,""+mRedPacketDao.getStatus());
				}
			} else {
				if (mRedPacketDao.getErrorData() != null) {
					callback.onErrer(mRedPacketDao.getStatus(), mRedPacketDao.getErrorData().getMsg());
				} else {
					callback.onErrer(mRedPacketDao.getStatus(), "");
				}
				//数据统计
				if (mUser != null) {
					// On failure the raw response content is recorded in place of the status.
					TCAgentStatisticsEvent.getInstance().analysisGrentRed(mContext, FormatCurrentData.getDataNative(), mUser.getUser_id(),fycoin,false,mRedPacketDao.getRawContent());
				}
			}
		}
	}

	@Override
	public void onError(Result result) {
		super.onError(result);
		if (callback != null) {
			callback.onErrer(result.getCode(), result.getErrmsg());
			//数据统计
			if (mUser != null) {
				// On a transport error the event uses the DAO's raw content and the failure flag.
				TCAgentStatisticsEvent.getInstance().analysisGrentRed(mContext, FormatCurrentData.getDataNative(), mUser.getUser_id(),fycoin,false,mRedPacketDao.getRawContent());
			}
		}
	}
}
