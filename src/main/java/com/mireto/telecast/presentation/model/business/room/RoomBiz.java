/*
 * Each operation builds its own BazaarGetDao with the new-API credentials, and a PresenterListener
 * bound to that dao reports the outcome. Because every listener keeps its own dao rather than
 * reading a field, requests running together each read their own answer. Room settings and the
 * audience count go through small adapters on the way to their own callback types.
 */
package com.mireto.telecast.presentation.model.business.room;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.BaseCallbackBiz;
import com.mireto.telecast.presentation.model.dto.AudiousDto;
import com.mireto.telecast.presentation.model.dto.NewRoomDto;
import com.mireto.telecast.presentation.model.dto2.personcenter.MyPersonCenterDto;
import com.mireto.telecast.presentation.presenter.BaseCallbackPresenter;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;

/**
 * The streamer's own room: open (api/live/startup), reconnect after a drop (the same call with
 * reconnect=1, which keeps the session), room info (api/live/push_url), close (api/live/stop),
 * room settings (api/room/set), the streamer's user info (api/user/info) and the audience count
 * (the danmu host's room/{id}).
 */
public class RoomBiz {

	/**
	 * Each operation has its own field, so opening a room does not replace an info or close
	 * request that is still running.
	 */
	private BazaarGetDao<NewRoomDto> mOpenDao;
	private BazaarGetDao<NewRoomDto> mReconnectDao;
	private BazaarGetDao<NewRoomDto> mInfoDao;
	private BazaarGetDao<Object> mCloseDao;
	private BazaarGetDao<Object> mSettingDao;
	private BazaarGetDao<MyPersonCenterDto> mUserInfoDao;
	private BazaarGetDao<AudiousDto> mAudienceDao;

	public void getOpenRoom(String roomUserId, String userVerify, BaseCallbackPresenter callBack) {
		mOpenDao = new BazaarGetDao<NewRoomDto>(Paths.NEWAPI + Paths.NEW_ROOM_URL, NewRoomDto.class, 1);
		mOpenDao.setNoCache();
		mOpenDao.putParams("room_id", roomUserId);
		mOpenDao.registerListener(new PresenterListener(mOpenDao, callBack));
		mOpenDao.asyncNewAPI();
	}

	public void reconnectRoom(String roomUserId, String userVerify, BaseCallbackPresenter callBack) {
		// Same endpoint as getOpenRoom; the only difference is the added reconnect flag.
		mReconnectDao = new BazaarGetDao<NewRoomDto>(Paths.NEWAPI + Paths.NEW_ROOM_URL, NewRoomDto.class, 1);
		mReconnectDao.setNoCache();
		mReconnectDao.putParams("room_id", roomUserId);
		mReconnectDao.putParams("reconnect", "1");
		mReconnectDao.registerListener(new PresenterListener(mReconnectDao, callBack));
		mReconnectDao.asyncNewAPI();
	}

	public void getRoomInfo(String roomUserId, String userVerify, BaseCallbackPresenter callBack) {
		mInfoDao = new BazaarGetDao<NewRoomDto>(Paths.NEWAPI + Paths.NEW_GET_ROOM_URL, NewRoomDto.class, 1);
		mInfoDao.setNoCache();
		mInfoDao.putParams("room_id", roomUserId);
		mInfoDao.registerListener(new PresenterListener(mInfoDao, callBack));
		mInfoDao.asyncNewAPI();
	}

	public void getCloseRoom(String roomUserId, String userVerify, BaseCallbackPresenter callBack) {
		// An action kind: the request is a POST and the callback's result is null.
		mCloseDao = new BazaarGetDao<Object>(Paths.NEWAPI + Paths.NEW_CLOSE_ROOM_RUL, Object.class, 3);
		mCloseDao.setNoCache();
		mCloseDao.putParams("room_id", roomUserId);
		mCloseDao.registerListener(new PresenterListener(mCloseDao, callBack));
		mCloseDao.asyncNewAPI();
	}

	/**
	 * tag is the room title, content the game name and banner the room's notice.
	 */
	public void setRoomSetting(String roomUserId, String userVerify, String tag, String content,
			String banner, final BaseCallbackBiz callBack) {
		// Action kind, so dataResult is always called with null.
		mSettingDao = new BazaarGetDao<Object>(Paths.NEWAPI + Paths.NEW_CHANGE_ROOM, Object.class, 3);
		mSettingDao.setNoCache();
		mSettingDao.putParams("room_id", roomUserId);
		mSettingDao.putParams("title", tag);
		mSettingDao.putParams("game_name", content);
		mSettingDao.putParams("intro", banner);
		// Adapts BaseCallbackPresenter to BaseCallbackBiz: the data goes to dataResult and the
		// errors to errerResult.
		mSettingDao.registerListener(new PresenterListener(mSettingDao, new BaseCallbackPresenter() {
			@Override
			public boolean callbackResult(Object object) {
				if (callBack != null) {
					callBack.dataResult(object);
				}
				return false;
			}

			@Override
			public void onErrer(int code, String message) {
				if (callBack != null) {
					callBack.errerResult(code, message);
				}
			}
		}));
		mSettingDao.asyncNewAPI();
	}

	public void updateUserInfo(String count_user_info, IAccountPresenterCallBack callBack) {
		mUserInfoDao = new BazaarGetDao<MyPersonCenterDto>(Paths.NEWAPI + Paths.NEW_GET_USER_INFO,
				MyPersonCenterDto.class, 1);
		mUserInfoDao.setNoCache();
		mUserInfoDao.putParams("count_user_info", count_user_info);
		// The callback is passed where BaseCallbackPresenter is expected, so
		// IAccountPresenterCallBack has to be one.
		mUserInfoDao.registerListener(new PresenterListener(mUserInfoDao, callBack));
		mUserInfoDao.asyncNewAPI();
	}

	/**
	 * The count arrives as a string; the callback gets it as an Integer.
	 */
	public void getAudienceNum(String roomid, final BaseCallbackPresenter callBack) {
		// roomid becomes the last path segment on the socket host; asyncNewAPI still adds the
		// user's credentials.
		mAudienceDao = new BazaarGetDao<AudiousDto>(Paths.SOCKET_URL + Paths.ROOM_AUDIOUS + roomid,
				AudiousDto.class, 1);
		mAudienceDao.setNoCache();
		mAudienceDao.registerListener(new PresenterListener(mAudienceDao, new BaseCallbackPresenter() {
			@Override
			public boolean callbackResult(Object object) {
				AudiousDto dto = (AudiousDto) object;
				// A null dto or a null count calls nothing at all, so callBack is left waiting.
				if (dto != null && dto.getCount() != null) {
					try {
						// Example: " 42 " is trimmed and becomes 42; "abc" fails and is reported
						// as 201.
						callBack.callbackResult(Integer.valueOf(dto.getCount().trim()));
					} catch (NumberFormatException e) {
						callBack.onErrer(201, "人数错误");
					}
				}
				return false;
			}

			@Override
			public void onErrer(int code, String message) {
				// callBack is never checked for null here, so it must not be null.
				callBack.onErrer(code, message);
			}
		}));
		mAudienceDao.asyncNewAPI();
	}

	/**
	 * Status 200 hands the data to the callback; another status hands the server's code and
	 * message, and a transport error the Result's.
	 */
	private static class PresenterListener extends BaseLoadListener {
		/**
		 * The dao this listener was registered on, kept so that later requests cannot change which
		 * answer it reads.
		 */
		private final BazaarGetDao<?> mDao;
		private final BaseCallbackPresenter mCallBack;

		PresenterListener(BazaarGetDao<?> dao, BaseCallbackPresenter callBack) {
			mDao = dao;
			mCallBack = callBack;
		}

		@Override
		public void onComplete(IDao.ResultType resultType) {
			super.onComplete(resultType);
			if (mCallBack == null) {
				return;
			}
			// Only status 200 hands over the data.
			if (mDao.getStatus() == 200) {
				mCallBack.callbackResult(mDao.getData());
			} else if (mDao.getErrorData() != null) {
				// The error data's data is cast to String, so it must be a string or null.
				mCallBack.onErrer(mDao.getErrorData().getCode(), (String) mDao.getErrorData().getData());
			} else {
				// Any other completion with no error data becomes code 201 with the network-error
				// text.
				mCallBack.onErrer(201, "网络错误");
			}
		}

		@Override
		public void onError(Result result) {
			super.onError(result);
			if (mCallBack != null) {
				mCallBack.onErrer(result.getCode(), result.getErrmsg());
			}
		}
	}
}
