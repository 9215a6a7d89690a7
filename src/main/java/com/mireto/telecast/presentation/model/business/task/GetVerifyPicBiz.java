/*
 * Fetches an image from api/captcha/image for a given img_code_id and hands the VerifyPicDto or an
 * error to the BaseCallbackBiz given at construction. The dao is created once in the constructor.
 * Each getVerifyPic call sets the id on that dao, registers a new listener and then starts the
 * request.
 */
package com.mireto.telecast.presentation.model.business.task;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.BaseCallbackBiz;
import com.mireto.telecast.presentation.model.dto2.task.VerifyPicDto;

public class GetVerifyPicBiz {
	private BaseCallbackBiz callBack;
	
	private BazaarGetDao<VerifyPicDto> mGetPicDto;
	
	public GetVerifyPicBiz(BaseCallbackBiz callback) {
		this.callBack = callback;
		mGetPicDto = new  BazaarGetDao<VerifyPicDto>(Paths.NEWAPI + "api/captcha/image", VerifyPicDto.class, 1);
	}
	
	
	public void getVerifyPic(String img_code_id){
		
		mGetPicDto.putParams("img_code_id", img_code_id);
		mGetPicDto.registerListener(new BaseLoadListener() {
			@Override
			public void onError(Result result) {
				if (callBack != null) {
					callBack.errerResult(result.getCode(), result.getErrmsg());
				}
			}

			@Override
			public void onComplete(IDao.ResultType resultType) {

				if (callBack != null && mGetPicDto != null) {
					// Only status 200 counts as success; the parsed dto goes to dataResult.
					if (mGetPicDto.getStatus() == 200) {
						callBack.dataResult(mGetPicDto.getData());
					} else {
						// For other statuses the error body is read without a null check; any
						// exception raised is caught and printed, and in that case no callback is
						// made.
						try {
							callBack.errerResult(mGetPicDto.getErrorData().getCode(), mGetPicDto.getErrorData().getMsg());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
		mGetPicDto.asyncNewAPI();
	}

}
