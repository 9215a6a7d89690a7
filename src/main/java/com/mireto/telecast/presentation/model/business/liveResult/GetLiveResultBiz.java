/*
 * Fetches a room's statistics from the room stat endpoint, starting at a given time, and hands the
 * parsed LiveResultDto or an error code and message to the caller's callback. One DAO instance is
 * kept and reused for every call.
 */
package com.mireto.telecast.presentation.model.business.liveResult;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.IAccountBizCallBack;
import com.mireto.telecast.presentation.model.dto2.live.liveResult.LiveResultDto;

public class GetLiveResultBiz {

	/**
	 * Created with the object; the null check in getLiveResult rebuilds it only if this field has
	 * been cleared.
	 */
	private BazaarGetDao<LiveResultDto> dao = new BazaarGetDao<LiveResultDto>(Paths.NEWAPI + "api/room/stat", LiveResultDto.class,
			1);

	public void getLiveResult(int start_time, String roomId, final IAccountBizCallBack callBack) {
		if (dao == null) {
			dao = new BazaarGetDao<LiveResultDto>(Paths.NEWAPI + "api/room/stat", LiveResultDto.class,
					1);
		}
		// The time is sent as its decimal string; for example, 1500 becomes "1500".
		dao.putParams("start_time", start_time + "");
		dao.putParams("room_id", roomId);
		dao.setNoCache();
		dao.registerListener(new BaseLoadListener() {
			@Override
			public void onComplete(IDao.ResultType complete) {
				super.onComplete(complete);
				if (callBack != null) {
					if (dao.getStatus() == 200) {
						callBack.dataResult(dao.getData());
					} else {
						if (dao.getErrorData() != null) {
							callBack.errerResult(dao.getErrorData().getCode(), dao.getErrorData().getMsg());
						} else {
							// When there is no error data the HTTP status becomes the error code,
							// with an empty message.
							callBack.errerResult(dao.getStatus(), "");
						}
					}
				}
			}

			@Override
			public void onError(Result result) {
				super.onError(result);
				if (callBack != null) {
					// Transport failures pass the Result's code and message straight through.
					callBack.errerResult(result.getCode(), result.getErrmsg());
				}
			}
		});
		dao.asyncNewAPI();
	}
}
