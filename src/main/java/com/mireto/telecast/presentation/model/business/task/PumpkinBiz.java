/*
 * Drives two requests for an activity: claiming an item in a room through receive_pumpkin, and
 * checking current and total claim counts through pumpkin_check. Claim outcomes go to the
 * BaseCallbackBiz given at construction. Each claim outcome is also logged through
 * TCAgentStatisticsEvent with the current date, the room id, a success flag and either "200" or
 * the raw response. Check results go to the BaseCallbackPresenter passed on each call, but that
 * reporting only happens when the constructor callback is non-null. Both daos are reused across
 * calls and get a new listener each time.
 */
package com.mireto.telecast.presentation.model.business.task;

import android.content.Context;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.BaseCallbackBiz;
import com.mireto.telecast.presentation.model.dto2.task.IsCheckDto;
import com.mireto.telecast.presentation.model.dto2.task.PumpkinDto;
import com.mireto.telecast.presentation.presenter.BaseCallbackPresenter;
import com.mireto.telecast.presentation.presenter.statistics.TCAgentStatisticsEvent;
import com.mireto.telecast.presentation.view.widgets.FormatCurrentData;

/**
 * 说明：南瓜活动业务逻辑类
 */
public class PumpkinBiz {
	private BaseCallbackBiz callBack;
	// 领取南瓜
	private BazaarGetDao<PumpkinDto> mGetPumpkinDao;
	// 是否开启南瓜现在的次数和总次数
	private BazaarGetDao<IsCheckDto> mGetIsCheckDto;

	public PumpkinBiz(BaseCallbackBiz callback) {
		this.callBack = callback;
		mGetPumpkinDao = new BazaarGetDao<PumpkinDto>(Paths.NEWAPI + "activity/halloween/receive_pumpkin", PumpkinDto.class, 1);
		mGetIsCheckDto = new BazaarGetDao<IsCheckDto>(Paths.NEWAPI +"activity/halloween/pumpkin_check", IsCheckDto.class, 1);
	}

	/** 请求南瓜 */
	public void getPumpkin(final String room_id,final Context context) {
		mGetPumpkinDao.putParams("room_id", room_id);
		mGetPumpkinDao.setNoCache();
		mGetPumpkinDao.registerListener(new BaseLoadListener() {
			@Override
			public void onError(Result result) {
				if (callBack != null) {
					callBack.errerResult(result.getCode(), result.getErrmsg());
					// A failed claim is logged as unsuccessful with whatever raw content the dao
					// holds at that point.
					TCAgentStatisticsEvent.getInstance().analysisLineUp(context, FormatCurrentData.getDataNative(),
							room_id, false, mGetPumpkinDao.getRawContent());
				}

			}

			@Override
			public void onComplete(IDao.ResultType resultType) {
				if (callBack != null && mGetPumpkinDao != null) {
					if (mGetPumpkinDao.getStatus() == 200) {
						callBack.dataResult(mGetPumpkinDao.getData());
						// A successful claim is logged with the literal "200" in place of the raw
						// response.
						TCAgentStatisticsEvent.getInstance().analysisLineUp(context, FormatCurrentData.getDataNative(),
								room_id, true, "200");
					} else {
						// An exception from a missing error body or from the callback is only
						// printed; the failure is still logged on the next step.
						try {
							callBack.errerResult(mGetPumpkinDao.getErrorData().getCode(), mGetPumpkinDao.getErrorData().getMsg());
						} catch (Exception e) {
							e.printStackTrace();
						}
						TCAgentStatisticsEvent.getInstance().analysisLineUp(context, FormatCurrentData.getDataNative(),
								room_id, false, mGetPumpkinDao.getRawContent());
					}
				}
			}
		});
		mGetPumpkinDao.asyncNewAPI();

	}

	/** 请求领取南瓜次数 */
	public void getIsCheck(String room_id, final BaseCallbackPresenter callback) {
		mGetIsCheckDto.putParams("room_id", room_id);
		// total is always sent as 1.
		mGetIsCheckDto.putParams("total", 1);
		mGetIsCheckDto.setNoCache();
		mGetIsCheckDto.registerListener(new BaseLoadListener() {
			@Override
			public void onError(Result result) {
				if (callBack != null && mGetIsCheckDto != null) {
					// A failed check request reports the dao's status, not the Result's code,
					// together with a fixed message meaning the conditions are not met.
					callback.onErrer(mGetIsCheckDto.getStatus(), "不符合条件");
				}
			}

			@Override
			public void onComplete(IDao.ResultType resultType) {
				if (callBack != null && mGetIsCheckDto != null) {
					// Only status 200 passes the IsCheckDto on; every other status gives the same
					// fixed-message error, with that status as its code.
					if (mGetIsCheckDto.getStatus() == 200) {
						callback.callbackResult(mGetIsCheckDto.getData());
					} else {
						try {
							if (mGetIsCheckDto != null) {
								callback.onErrer(mGetIsCheckDto.getStatus(), "不符合条件");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
		mGetIsCheckDto.asyncNewAPI();
	}

}
