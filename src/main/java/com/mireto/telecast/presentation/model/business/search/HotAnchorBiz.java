/*
 * Loads a paged list from the api/search/hot_anchor endpoint and forwards each outcome to one
 * IDataCallBack. The object registers itself as its own dao's listener in the constructor, so
 * firstLoad and nextLoad only start requests and the outcome arrives later in onComplete or
 * onError. setCallBack must be called before a result arrives, because a result that comes in
 * while the callback is null is dropped.
 */
package com.mireto.telecast.presentation.model.business.search;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.dto2.search.HostSearchListDto;
import com.mireto.telecast.presentation.presenter.IDataCallBack;

/**
 * 热门主播的Biz
 */
public class HotAnchorBiz extends BaseLoadListener {
	private IDataCallBack mCallBack;

	private BazaarGetDao<HostSearchListDto> mDao;

	public HotAnchorBiz() {
		mDao = new BazaarGetDao<HostSearchListDto>(Paths.NEWAPI + "api/search/hot_anchor", HostSearchListDto.class, 1);
		// Registering once here means every later request on this dao, first page or next page,
		// reports back to this same instance.
		mDao.registerListener(this);
	}

	/**
	 * 请求数据返回后再调用的方法
	 * 
	 * @param callBack
	 */
	public void setCallBack(IDataCallBack callBack) {
		this.mCallBack = callBack;
	}

	/**
	 * 首次请求数据
	 */
	public void firstLoad() {
		mDao.startNewTask();
	}

	/**
	 * 加载下一页
	 */
	public void nextLoad() {
		mDao.nextNewTask();
	}

	@Override
	public void onComplete(IDao.ResultType resultType) {
		super.onComplete(resultType);
		if (mCallBack != null) {
			// Data and page are read back from the dao when the request completes, not stored
			// here, so they reflect whatever the dao last loaded.
			mCallBack.callbackResult(mDao.getData(), mDao.getPage());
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
