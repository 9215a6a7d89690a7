/*
 * Requests recommendation data for a given position from api/recomcenter/datas and reports it
 * through an IAccountBizCallBack. The dao is built in the constructor and reused, and each
 * getRecommendDatas call sets position and platform, turns caching off, attaches a new listener
 * and then starts the request. Status 200 yields dataResult; anything else yields errerResult with
 * the server's error code and message, or with the bare status and an empty message.
 */
package com.mireto.telecast.presentation.model.business.splash;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.IAccountBizCallBack;
import com.mireto.telecast.presentation.model.dto2.Recommand.ListRecommendDto;

/**
 * 推荐数据请求
 * 
 */
public class RecommendListBiz {

	private BazaarGetDao<ListRecommendDto> dao;

	/**
	 * A position value that can be passed to getRecommendDatas to select the index
	 * recommendations.
	 */
	public static final String INDEX_RECOMMEND = "recindex";

	public RecommendListBiz() {
		dao = new BazaarGetDao<ListRecommendDto>(Paths.NEWAPI + "api/recomcenter/datas", ListRecommendDto.class, 1);
	}

	public void getRecommendDatas(String position, final IAccountBizCallBack callBack) {
		// Recreates the dao with the same endpoint and type if the field is null.
		if (dao == null) {
			dao = new BazaarGetDao<ListRecommendDto>(Paths.NEWAPI + "api/recomcenter/datas", ListRecommendDto.class, 1);
		}
		dao.putParams("position", position);
		// The platform is always sent as android, whatever the position.
		dao.putParams("platform", "android");
		dao.setNoCache();
		dao.registerListener(new BaseLoadListener() {
			@Override
			public void onComplete(IDao.ResultType resultType) {
				super.onComplete(resultType);
				if (callBack != null) {
					if (dao.getStatus() == 200) {
						callBack.dataResult(dao.getData());
					} else if (dao.getErrorData() != null) {
						callBack.errerResult(dao.getErrorData().getCode(), dao.getErrorData().getMsg());
					} else {
						// With no error body the HTTP status becomes the error code; a 500
						// response, for example, gives errerResult(500, "").
						callBack.errerResult(dao.getStatus(), "");
					}
				}
			}

			@Override
			public void onError(Result result) {
				super.onError(result);
				if (callBack != null) {
					callBack.errerResult(result.getCode(), result.getErrmsg());
				}
			}
		});
		dao.asyncNewAPI();
	}
}
