/*
 * Updates profile fields (nick, intro, email, phone, avatar and gender) through the user-info
 * settings endpoint and reports back to an IAccountPresenterCallBack. resetIntro creates a fresh
 * DAO, turns caching off, puts each field as a parameter, registers a listener and then starts the
 * request. Both listener methods read the status and error data from the shared field. A second
 * call before the first reply therefore replaces the DAO they see.
 */
package com.mireto.telecast.presentation.model.business.personcenter;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;

public class PersonCenterBiz {

	private BazaarGetDao<User> mPersonCenterDao;
	protected static final String TAG = "TAG";

	public void resetIntro(String user_id, String user_verify, String nick, String intro, String email,
						   String phone, String avatar_url, String gender, final IAccountPresenterCallBack resetCallBack){

		mPersonCenterDao = new BazaarGetDao<User>(Paths.NEWAPI + "api/setting/userinfo", User.class, 1);
		mPersonCenterDao.setNoCache();
		mPersonCenterDao.putParams("nick", nick);
		mPersonCenterDao.putParams("intro", intro);
		mPersonCenterDao.putParams("email", email);
		mPersonCenterDao.putParams("phone", phone);
		// The avatar_url argument is sent under the key "avatar".
		mPersonCenterDao.putParams("avatar", avatar_url);
		mPersonCenterDao.putParams("gender", gender);
		mPersonCenterDao.registerListener(new BaseLoadListener() {

			@Override
			public void onComplete(IDao.ResultType resultType) {
				super.onComplete(resultType);
				if (resetCallBack != null) {
					// There are three outcomes. Status 200 sends the status and then the data.
					// Otherwise the error data supplies the code and message. With neither, code
					// 201 and a fixed failure message are sent.
					if(mPersonCenterDao.getStatus()==200){

						resetCallBack.callBackStats(mPersonCenterDao.getStatus());
						resetCallBack.callbackResult(mPersonCenterDao.getData());

					}else if(mPersonCenterDao.getErrorData()!=null){


						resetCallBack.onErrer(mPersonCenterDao.getErrorData().getCode(), (String) mPersonCenterDao.getErrorData().getData());
					}else {
						resetCallBack.onErrer(201, "请求失败");
					}
				}
			}
			@Override
			public void onError(Result result) {
				super.onError(result);
				// Reports the same way as the non-200 branches of onComplete: the DAO's error data
				// if present, otherwise code 201.
				if (mPersonCenterDao.getErrorData() != null) {
					resetCallBack.onErrer(mPersonCenterDao.getErrorData().getCode(), (String) mPersonCenterDao.getErrorData().getData());
				}else {
					resetCallBack.onErrer(201, "请求失败");
				}
			}
		});

		mPersonCenterDao.asyncNewAPI();
	}
}
