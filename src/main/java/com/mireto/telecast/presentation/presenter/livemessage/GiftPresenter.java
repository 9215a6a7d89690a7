/*
 * Loads the gift catalogue through GiftListBiz, which reports back to this presenter. On success
 * the GiftBeanDto is kept, each gift's resource image is handed to NetImageCacheManager for
 * caching, and any pending retry is cancelled. On error, initGiftSrc is rescheduled three seconds
 * later and keeps retrying until a callback result arrives. getEffortBean looks up effects in the
 * kept catalogue.
 */
package com.mireto.telecast.presentation.presenter.livemessage;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.mireto.telecast.presentation.model.business.play.GiftListBiz;
import com.mireto.telecast.presentation.model.dto.GiftBeanDto;
import com.mireto.telecast.presentation.presenter.IBasePagerCallbackPresenter;
import com.mireto.telecast.presentation.presenter.LocalImg.NetImageCacheManager;
import com.mireto.telecast.presentation.presenter.play.gift.EffortBean;
import com.mireto.telecast.presentation.presenter.play.gift.GiftBean;

import java.util.List;

public class GiftPresenter implements IBasePagerCallbackPresenter {
	private GiftListBiz mBiz;
	private Context mContext;
	private Handler mHandler = new Handler();
	private GiftBeanDto mGiftBean;

	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			initGiftSrc();
		}
	};

	public GiftPresenter(Context context) {
		mContext = context;
		mBiz = new GiftListBiz(mContext);
		mBiz.setCallBack(this);
	}

	public void initGiftSrc() {
		mBiz.firstLoad();

	}

	@Override
	public boolean callbackResult(Object obj) {
		if (obj != null && obj instanceof GiftBeanDto) {
			mGiftBean = (GiftBeanDto) obj;
			List<GiftBean> mBeans = mGiftBean.getGoods();
			for (int i = 0; mBeans != null && i < mBeans.size(); i++) {
				GiftBean bean = mBeans.get(i);
				if (bean != null) {
					NetImageCacheManager.getInstance().cacheImage(
							bean.getResource());
				}
			}

			Log.i("test", "----礼物初始化成功");
		}
		// Runs for any result, including one that is not a GiftBeanDto, so every callbackResult
		// stops the pending retry.
		mHandler.removeCallbacks(runnable);
		return false;
	}

	/**
	 * Returns null for an empty id, before the catalogue has loaded, or when no effect id matches.
	 * The first match wins.
	 */
	public EffortBean getEffortBean(String eid) {
		EffortBean result = null;
		if (!TextUtils.isEmpty(eid) && mGiftBean != null) {
			List<EffortBean> effect = mGiftBean.getEffect();
			for (int i = 0; effect != null && i < effect.size(); i++) {
				EffortBean bean = effect.get(i);
				if (eid.equals(bean.getId())) {
					result = bean;
					break;
				}
			}
		}
		return result;
	}

	@Override
	public void callBackError(int code, String msg) {
		mHandler.postDelayed(runnable, 1000 * 3);
	}
}
