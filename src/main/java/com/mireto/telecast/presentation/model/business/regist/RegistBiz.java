/*
 * Sends the three registration requests: uploading an image, checking a mobile number, and
 * creating an account. Each method builds a new DAO for its endpoint under Paths.NEWAPI and turns
 * caching off. It then adds parameters, registers a listener and starts an asynchronous call. The
 * listener passes status, data or error code and message to the caller's callback. Listeners read
 * the DAO through its field rather than a local, so they see whichever DAO the field holds when
 * they run.
 */
package com.mireto.telecast.presentation.model.business.regist;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.BazaarPostDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.IAccountBizCallBack;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.model.dto2.Uploadfile;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;

import java.io.File;
import java.util.HashMap;

public class RegistBiz {
    /**
     * Each field holds the DAO of the most recent call of its method and is replaced on every
     * call.
     */
    private BazaarGetDao<Object> mCheckPhoneDao;
    private BazaarGetDao<User> mRegisteDao;
    private BazaarPostDao<Uploadfile> mPictureDao;
	


	/**
	 * Posts the file and its type to the image-upload endpoint and parses the reply as Uploadfile;
	 * on status 200 the callback gets the data first, then the status.
	 */
	public void submitPicture(final String type, final File file,
			final IAccountBizCallBack callBack) {
		mPictureDao = new BazaarPostDao<Uploadfile>(Paths.NEWAPI
				+ "api/upload/image", Uploadfile.class, 1);
		mPictureDao.setNoCache();
	 	// The map's Object values let the File and the type string travel together through one
	 	// putAllParams call.
	 	HashMap<String,Object> map = new HashMap<String,Object>();
		map.put("file", file);
		map.put("type", type);
		mPictureDao.putAllParams(map);
		mPictureDao.registerListener(new BaseLoadListener() {

			@Override
			public void onComplete(IDao.ResultType resultType) {
				super.onComplete(resultType);
				if (callBack != null) {
					// A completion that is neither 200 nor carries error data reaches the callback
					// with nothing.
					if (mPictureDao.getStatus() == 200) {
						callBack.dataResult(mPictureDao.getData());
						callBack.callBackStats(mPictureDao.getStatus());
					} else if (mPictureDao.getErrorData() != null) {
						callBack.errerResult(mPictureDao.getErrorData()
								.getCode(), (String) mPictureDao.getErrorData().getData());
					}
				}
			}

			@Override
			public void onError(Result result) {
				super.onError(result);
				if (callBack != null) {
					// Server error data takes precedence over the transport Result; its data is
					// cast to String, so a non-string payload would throw ClassCastException.
					if (mPictureDao.getErrorData() != null) {
						callBack.errerResult(mPictureDao.getErrorData()
								.getCode(), (String) mPictureDao.getErrorData().getData());
					}else{
						callBack.errerResult(result.getCode(), result.getErrmsg());
					}
				}
			}

		});
		// The listener and parameters must already be attached, since this starts the request.
		mPictureDao.asyncNewAPI();
	}

    /**
     * Asks the check endpoint about the number; the reply is parsed only as Object, so success is
     * reported by status alone and no data is forwarded.
     */
    public void checkPhonenum(final String phonenum, final IAccountBizCallBack callBack) {
        mCheckPhoneDao = new BazaarGetDao<>(Paths.NEWAPI + "api/register/check", Object.class, 3);
        mCheckPhoneDao.setNoCache();
        mCheckPhoneDao.registerListener(new BaseLoadListener() {
			@Override
			public void onComplete(IDao.ResultType resultType) {
			    super.onComplete(resultType);
			    if (callBack != null) {
			        if (mCheckPhoneDao.getStatus() == 200) {
			            callBack.callBackStats(mCheckPhoneDao.getStatus());
			        } else if (mCheckPhoneDao.getErrorData() != null) {
			            callBack.errerResult(mCheckPhoneDao.getErrorData().getCode(),
			                    (String) mCheckPhoneDao.getErrorData().getData());
                    }
                }
            }

			@Override
			public void onError(Result result) {
				super.onError(result);
				if (mCheckPhoneDao.getErrorData()!=null) {
                    callBack.errerResult(mCheckPhoneDao.getErrorData().getCode(),
                            (String) mCheckPhoneDao.getErrorData().getData());
				} else if (callBack != null) {
					callBack.errerResult(result.getCode(), result.getErrmsg());
				}
			}
		});
        // The parameter is added after the listener, which is enough as long as it comes before
        // asyncNewAPI.
        mCheckPhoneDao.putParams("mobile", phonenum);
        mCheckPhoneDao.asyncNewAPI();
    }

	/**
	 * Registers an account through a GET request; on completion the callback gets the status and
	 * then the parsed User regardless of status, so the caller must check the status itself.
	 */
	public void regist(final String mobile, final String pwd,
			final String nick, final String gender, final String avatar_url, final String code,
			final IAccountPresenterCallBack registCallBack) {
		mRegisteDao = new BazaarGetDao<User>(Paths.NEWAPI
				+ "api/register/common", User.class, 1);
		mRegisteDao.setNoCache();
		mRegisteDao.registerListener(new BaseLoadListener() {
			@Override
			public void onComplete(IDao.ResultType resultType) {
				super.onComplete(resultType);
				if (registCallBack != null) {
                    registCallBack.callBackStats(mRegisteDao.getStatus());
					registCallBack.callbackResult(mRegisteDao.getData());
				}
			}

			@Override
			public void onError(Result result) {
				super.onError(result);
				// Without server error data, the transport result's code and message are passed on.
				if (mRegisteDao.getErrorData() != null) {
					registCallBack.onErrer(mRegisteDao.getErrorData().getCode(),
							(String) mRegisteDao.getErrorData().getData());
				} else if (registCallBack != null) {
					registCallBack.onErrer(result.getCode(), result.getErrmsg());
				}
			}
		});
		// Request keys differ from argument names: pwd is sent as password, avatar_url as avatar
		// and code as auth_code.
		mRegisteDao.putParams("mobile", mobile);
		mRegisteDao.putParams("nick", nick);
		mRegisteDao.putParams("password", pwd);
		mRegisteDao.putParams("gender", gender);
		mRegisteDao.putParams("avatar", avatar_url);
		mRegisteDao.putParams("auth_code", code);
		mRegisteDao.asyncNewAPI();
	}

}
