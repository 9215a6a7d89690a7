/*
 * Sends user feedback along with device details, and drives a paged list of feedback. Device
 * model, system name, system version, screen size and app version are read once in the constructor
 * and reused on every send, while the network type is read again on each send. The presenter is
 * itself the list biz's callback, so list data and errors arrive at dataResult and errerResult and
 * go to the listener given at construction. A separate per-call callback receives the outcome of
 * each send.
 */
package com.mireto.telecast.presentation.presenter.personcenter;

import android.app.Activity;

import com.mireto.telecast.library.util.CommonDataUtils;
import com.mireto.telecast.presentation.model.IAccountBizCallBack;
import com.mireto.telecast.presentation.model.business.feedback.FeedBackListBiz;
import com.mireto.telecast.presentation.model.business.feedback.SendSuggestionBiz;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;

public class FeedBackPresenter implements IAccountBizCallBack {

	private SendSuggestionBiz mBiz = new SendSuggestionBiz();
	private IAccountPresenterCallBack feedBackListListener;
	private FeedBackListBiz feedBackListBiz;
	/**
	 * network stays unset until sendSuggestion fills it just before each send.
	 */
	private String mobileType, phoneSystem, systemVersion, network,
			resolution, appVersion;

	public FeedBackPresenter(Activity context,
			IAccountPresenterCallBack listener) {
		this.feedBackListListener = listener;
		feedBackListBiz = new FeedBackListBiz(this);
		mobileType = CommonDataUtils.getMobileType();
		phoneSystem = CommonDataUtils.getAndroidSystemVersionName();
		systemVersion = CommonDataUtils.getAndroidSystemVersion();
		// Only the screen size is read through the passed Activity.
		resolution = CommonDataUtils.getMobileWh(context);
		appVersion = CommonDataUtils.getAppVersionName();
	}

	public void sendSuggestion(String feedback, final IAccountPresenterCallBack callBack) {
		// Any net type other than exactly "WIFI", null included, is reported as "G", because
		// equals is called on the literal.
		network = ("WIFI".equals(CommonDataUtils.getNetType())) ? "WIFI" : "G";
		mBiz.sendSuggestion(mobileType, phoneSystem, systemVersion, network,
				resolution, appVersion, feedback,
				new IAccountPresenterCallBack() {

					@Override
					public boolean callbackResult(Object data) {
						if (callBack != null) {
							callBack.callbackResult(data);
						}
						return false;
					}

					@Override
					public void onErrer(int stats, String err) {
						if (callBack != null) {
							callBack.onErrer(stats, err);
						}

					}

					@Override
					public void callBackStats(int stats) {
						if (callBack != null) {
							callBack.callBackStats(stats);
						}
					}
				});
	}

	/**
	 * Only starts the list biz; the page arrives later through dataResult or errerResult.
	 */
	public void firstLoad() {
		feedBackListBiz.firstLoad();
	}

	public void nextPage() {
		feedBackListBiz.nextPage();
	}

	/**
	 * Status updates from the list biz are ignored and not passed to the listener.
	 */
	@Override
	public void callBackStats(int stats) {
	}

	@Override
	public void dataResult(Object data) {
		if (feedBackListListener != null) {
			feedBackListListener.callbackResult(data);
		}
	}

	@Override
	public void errerResult(int stats, String err) {
		if (feedBackListListener != null) {
			feedBackListListener.onErrer(stats, err);
		}
	}

}
