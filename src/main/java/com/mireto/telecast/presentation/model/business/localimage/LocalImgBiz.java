/*
 * Fetches the dynamic image resource list and hands the parsed result to a pager callback. The dao
 * is built and bound to this object once in the constructor, so loadData can be repeated.
 * setCallBack must be called before a request finishes, or the result is dropped.
 */
package com.mireto.telecast.presentation.model.business.localimage;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.dto2.dynamicimg.DynamicImg;
import com.mireto.telecast.presentation.presenter.IBasePagerCallbackPresenter;

public class LocalImgBiz extends BaseLoadListener {

	private BazaarGetDao<DynamicImg> mLocalImgDao;
	private IBasePagerCallbackPresenter mCallBack;

	public LocalImgBiz() {
		mLocalImgDao = new BazaarGetDao<DynamicImg>(Paths.NEWAPI
				+ "api/resource/propdynpic", DynamicImg.class, 1);
		mLocalImgDao.registerListener(this);
	}
	public void setCallBack(IBasePagerCallbackPresenter callBack) {
		this.mCallBack = callBack;
	}

	private void initParams() {
		mLocalImgDao.setNoCache();
		// initParams runs before every request, fixing "place" to "all".
		mLocalImgDao.putParams("place", "all");
	}

	public void loadData() {
		initParams();
		mLocalImgDao.asyncNewAPI();
	}

	@Override
	public void onComplete(IDao.ResultType resultType) {
		super.onComplete(resultType);
		if (mCallBack != null) {
			// A completed request with no parsed data reports nothing, neither a result nor an
			// error.
			if (mLocalImgDao.getData() != null) {
				mCallBack.callbackResult(mLocalImgDao.getData());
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
