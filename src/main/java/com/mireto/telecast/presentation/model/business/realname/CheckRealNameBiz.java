/*
 * Requests the real-name check result from "api/identity/result" and hands the parsed
 * CheckRealNameDto to an IAccountBizCallBack. A new dao is built for each call and kept in the
 * field, where the listener reads it back. A failed request reports its code and message through
 * errerResult.
 */
package com.mireto.telecast.presentation.model.business.realname;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.IAccountBizCallBack;
import com.mireto.telecast.presentation.model.dto.CheckRealNameDto;

public class CheckRealNameBiz {
	private BazaarGetDao<CheckRealNameDto> dao;

	public void checkRealName(String user_id, String user_verify, final IAccountBizCallBack callBack) {
		// Built fresh for each check and started only after its listener is registered.
		dao = new BazaarGetDao<CheckRealNameDto>(Paths.NEWAPI + "api/identity/result", CheckRealNameDto.class, 1);
		dao.setNoCache();
		dao.registerListener(new BaseLoadListener() {
			@Override
			public void onComplete(IDao.ResultType resultType) {
				super.onComplete(resultType);
				if (callBack != null) {
					// The data is forwarded without any status check, so the caller must judge the
					// result itself.
					callBack.dataResult(dao.getData());
				}
			}

			@Override
			public void onError(Result errorData) {
				super.onError(errorData);
				if (callBack != null) {
					callBack.errerResult(errorData.getCode(), errorData.getErrmsg());
				}

			}
		});
		dao.asyncNewAPI();
	}
}
