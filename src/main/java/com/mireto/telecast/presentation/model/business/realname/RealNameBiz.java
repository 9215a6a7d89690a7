/*
 * Submits real-name verification to "api/identity/submit": both sides of the ID card, the card
 * number and type, the real name, the mobile number, an auth code and an optional photo. On
 * completion only the response status reaches the caller through callBackStats, so the caller
 * decides from it whether the submission succeeded. A failed request goes to errerResult.
 */
package com.mireto.telecast.presentation.model.business.realname;

import android.text.TextUtils;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.IAccountBizCallBack;

/**
 * 实名认证提交
 * 
 */
public class RealNameBiz {

	/**
	 * Typed as Object because only the status of the response is read, never its body.
	 */
	private BazaarGetDao<Object> dao;

	public void realName(String user_id, String user_verify, String identity_card_front, String identity_card_back, String identity_card_id, int identity_card_type, String real_name, String mobile,
			String auth_code, String user_photo, final IAccountBizCallBack callBack) {

		dao = new BazaarGetDao<Object>(Paths.NEWAPI + "api/identity/submit", Object.class, 3);
		dao.setNoCache();
		dao.registerListener(new BaseLoadListener() {
			@Override
			public void onComplete(IDao.ResultType resultType) {
				super.onComplete(resultType);
				if (callBack != null) {
					callBack.callBackStats(dao.getStatus());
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
		dao.putParams("identity_card_front", identity_card_front);
		dao.putParams("identity_card_back", identity_card_back);
		dao.putParams("identity_card_id", identity_card_id);
		// The card type is passed as an int, while every other value is a String.
		dao.putParams("identity_card_type", identity_card_type);
		dao.putParams("real_name", real_name);
		dao.putParams("mobile", mobile);
		dao.putParams("auth_code", auth_code);
		// TextUtils.isEmpty is true for null or zero length, so a missing or empty photo leaves
		// the "user_photo" parameter out entirely.
		if (!TextUtils.isEmpty(user_photo)) {
			dao.putParams("user_photo", user_photo);
		}
		// Started only after every parameter is in place.
		dao.asyncNewAPI();
	}
}
