/*
 * Sends one request that uses a gift or prop in a room, then passes the result to a presenter
 * callback. The constructor registers this object as the listener of its single request object, so
 * the server reply comes back through onComplete or onError. Those methods pass the data, or the
 * error code and message, on to mCallBack. Callers set the callback and then call useGiftOrProp;
 * nothing is sent when no user is logged in. Failures are also reported to the statistics incident
 * helper together with the raw reply.
 */
package com.mireto.telecast.presentation.model.business.play;

import android.content.Context;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.dto.MessDto;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.presenter.IBasePagerCallbackPresenter;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.log.PushLogUtils;
import com.mireto.telecast.presentation.presenter.statistics.StatisticsIncident;

public class UseGiftBiz extends BaseLoadListener{

	private Context mContext;
	
	/**缓存**/
	private BazaarGetDao<MessDto> mBannerDao = new BazaarGetDao<MessDto>(Paths.NEWAPI + "api/prop/makeuse", MessDto.class,
			1);
	
	private IBasePagerCallbackPresenter mCallBack;
	public void setCallBack(IBasePagerCallbackPresenter callBack){
		this.mCallBack = callBack;
	}
	public UseGiftBiz(Context context){
		this.mContext = context;
		mBannerDao.registerListener(this);
	}
	
	/**初始化参数**/
	private void initParams3(String room_id,String prop_id,int quantity ,boolean isProp,
			String content){
		mBannerDao.putParams("prop_id", prop_id);
		mBannerDao.putParams("room_id", room_id);
		// A zero quantity, or prop id 8, leaves the quantity parameter out. For example, quantity
		// 3 with prop id "5" sends quantity=3, while prop id "8" sends none. When quantity is
		// nonzero, prop_id must be a decimal integer string, or parseInt throws
		// NumberFormatException before any request starts.
		if(quantity != 0 && 8 != Integer.parseInt(prop_id)){
			mBannerDao.putParams("quantity", quantity);
		}
		if(isProp){
			PushLogUtils.i("SendGiftProp","是小号道具箱内库存");
			mBannerDao.putParams("usemine", 1);
			mBannerDao.putParams("content", content);
			
		}
		

	}
	
	public void useGiftOrProp(String room_id,String prop_id,int quantity ,boolean isProp,
			String content){
		User user = AccountManager.getInstance(mContext).getUser();
		if (user != null) {
			// 初始化参数
			initParams3(room_id, prop_id, quantity, isProp, content);
			mBannerDao.setNoCache();
			mBannerDao.asyncNewAPI();
		}
	}
	/***
	 * 数据返回
	 ***/
	@Override
	public void onComplete(IDao.ResultType resultType) {
		super.onComplete(resultType);
		if(mCallBack != null){
			mCallBack.callbackResult(mBannerDao.getData());
		}
	}

	@Override
	public void onError(Result result) {
		super.onError(result);
		StatisticsIncident.getInstance().analysisSendGiftFail(mContext,
				mBannerDao.getRawContent(), result.getCode() + "");
		if (mCallBack != null) {
			mCallBack.callBackError(result.getCode(), result.getErrmsg());
		}
	}
	
	
}
