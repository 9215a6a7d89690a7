/*
 * Submits a real-name verification request by forwarding the identity card images, number and
 * type, the name, mobile, auth code, photo and callback to a RealNameBiz created in the
 * constructor.
 */
package com.mireto.telecast.presentation.presenter.realname;

import com.mireto.telecast.presentation.model.IAccountBizCallBack;
import com.mireto.telecast.presentation.model.business.realname.RealNameBiz;

/**用户实名认证
 */
public class RealNamePresenter {

	private RealNameBiz mRealName;

	public RealNamePresenter() {
		mRealName = new RealNameBiz();
	}

	public void realName(String user_id, String user_verify,
			String identity_card_front, String identity_card_back,
			String identity_card_id, int identity_card_type,
			String real_name, String mobile, String auth_code,
			String user_photo, IAccountBizCallBack callBack) {
		// Argument order must match RealNameBiz.realName exactly, since most parameters are
		// Strings and a swapped pair would still compile.
		mRealName.realName(user_id, user_verify, identity_card_front,
				identity_card_back, identity_card_id, identity_card_type,real_name,
				mobile, auth_code, user_photo, callBack);
	}
}
