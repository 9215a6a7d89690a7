/*
 * Starts a real-name verification status check by passing the user id, the user_verify value and
 * the callback straight to a CheckRealNameBiz owned by this presenter.
 */
package com.mireto.telecast.presentation.presenter.realname;

import com.mireto.telecast.presentation.model.IAccountBizCallBack;
import com.mireto.telecast.presentation.model.business.realname.CheckRealNameBiz;

/**检查用户实名认证
 */
public class CheckRealNamePresenter {

	private CheckRealNameBiz checkRealNameBiz;

	public CheckRealNamePresenter() {
		checkRealNameBiz = new CheckRealNameBiz();
	}

	public void checkRealName(String user_id, String user_verify,
			IAccountBizCallBack callBack) {
		checkRealNameBiz.checkRealName(user_id, user_verify, callBack);
	}
}
