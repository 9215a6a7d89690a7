/*
 * Passes a first-top-up query for a user's id and verify token straight to IsFirstChargeBiz, which
 * answers through the given IDataCallBack.
 */
package com.mireto.telecast.presentation.presenter.pay;

import com.mireto.telecast.presentation.model.business.charge.IsFirstChargeBiz;
import com.mireto.telecast.presentation.presenter.IDataCallBack;

/**
 * 功能: 是否是首次充值调用
 */
public class IsFirstChargePresenter {

	private IsFirstChargeBiz fChargeBiz;

	public IsFirstChargePresenter() {
		fChargeBiz = new IsFirstChargeBiz();
	}

	public void isFirstCharge(String userId, String userVerify, IDataCallBack callback) {
		fChargeBiz.getIsFirstData(userId, userVerify, callback);
	}
}
