/*
 * Forwards an image request to ImagesLoadingBiz and relays each result through to the caller's
 * callback without changing the values.
 */
package com.mireto.telecast.presentation.presenter.viewpagerimages;

import android.content.Context;

import com.mireto.telecast.presentation.model.business.viewpagerimages.ImagesLoadingBiz;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;

public class ImagesLoadingPresenter {
	protected static final String TAG = "TAG";
	private ImagesLoadingBiz mBiz;
	private Context mContext;

	public ImagesLoadingPresenter(Context context) {
		mContext = context;
		mBiz = new ImagesLoadingBiz();
	}

	/**
	 * The caller's callback must not be null: onErrer and callBackStats forward to it without a
	 * check, and only callbackResult guards against null.
	 */
	public void getImages(final IAccountPresenterCallBack registCallBack) {
		mBiz.getImages(new IAccountPresenterCallBack() {
			@Override
			public void onErrer(int what, String error) {
				registCallBack.onErrer(what, error);
			}

			@Override
			public boolean callbackResult(Object result) {
				if (registCallBack != null) {
					registCallBack.callbackResult(result);
				}
				// Always answers false to the business layer, whatever the outer callback
				// returned.
				return false;
			}

			@Override
			public void callBackStats(int status) {
				registCallBack.callBackStats(status);
			}
		});

	}
}
