/*
 * Wraps the room requests of RoomBiz, GetPushServerBiz and SelectPushServerBiz behind presenter
 * callbacks. Where the caller does not pass them, it fills in the logged-in user's id and verify
 * token from AccountManager. Most methods adapt a business-layer callback type to
 * BaseCallbackPresenter, forwarding successes to callbackResult and failures to onErrer.
 * getRoomUrl also records state shared across the process from the open-room reply: the start
 * timestamp, kept in a static field and in preferences, and the watermark flag IS_SHOW_WAKE.
 * getStartRecodeTime and IS_SHOW_WAKE therefore reflect only the last successful getRoomUrl reply.
 */
package com.mireto.telecast.presentation.presenter.room;

import android.content.Context;

import com.mireto.telecast.library.util.PreferencesUtils;
import com.mireto.telecast.presentation.application.QikeApplication;
import com.mireto.telecast.presentation.model.BaseCallbackBiz;
import com.mireto.telecast.presentation.model.IAccountBizCallBack;
import com.mireto.telecast.presentation.model.business.room.GetPushServerBiz;
import com.mireto.telecast.presentation.model.business.room.RoomBiz;
import com.mireto.telecast.presentation.model.business.room.SelectPushServerBiz;
import com.mireto.telecast.presentation.model.dto.NewRoomDto;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.presenter.BaseCallbackPresenter;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.log.PushLogUtils;

/**
 * 直播管理
 */
public class RoomPresenter {

    /**
     * Used only to look up AccountManager in closeRoom, getRoomUrl and reconnectRoom;
     * setRoomSetting uses its own context argument instead.
     */
    private Context context;

    private RoomBiz mBiz;
    private GetPushServerBiz mGetPushServerBiz;
    private SelectPushServerBiz mSelectServerBiz;
    /**
     * Preference key under which saveStartRecodeTime persists the start timestamp, read back by
     * getStartRecodeTime.
     */
    private static final String TIME_KEY = "current_time_key";
    /**
     * In-memory copy of the start timestamp, shared by all instances; a value of 0 or less means
     * not loaded, which makes getStartRecodeTime fall back to preferences.
     */
    private static int TIME_VALUE = 0;
    /**
     * Set only from a getRoomUrl reply and false until one arrives in this process.
     */
    public static boolean IS_SHOW_WAKE = false;//是否显示水印

    public RoomPresenter(Context context) {
        this.context = context;
        mBiz = new RoomBiz();
        mGetPushServerBiz = new GetPushServerBiz();
        mSelectServerBiz = new SelectPushServerBiz();
    }

    /**
     * 打开直播间
     */
    public void openRoom(String roomUserId, String userVerify,
            final BaseCallbackPresenter callBack) {
        // Passes the caller's callback straight through, so unlike getRoomUrl this does not record
        // the start time or the watermark flag.
        mBiz.getOpenRoom(roomUserId, userVerify, callBack);
    }

    /**
     * 关闭直播间
     */
    public void closeRoom(final BaseCallbackPresenter callBack) {
        // Without a logged-in user nothing is sent and the callback is never invoked, so a caller
        // waiting on it gets no answer.
        if (AccountManager.getInstance(context).getUser() != null) {
            User user = AccountManager.getInstance(context).getUser();
            if (user != null) {
                String roomUserId = user.getUser_id(), userVerify = user
                        .getUser_verify();
                mBiz.getCloseRoom(roomUserId, userVerify, callBack);
            }
        }
    }

    /**
     * 获取直播间信息
     */
    public void getInfoRoom(String roomUserId, String userVerify,
            BaseCallbackPresenter callBackBiz) {
        mBiz.getRoomInfo(roomUserId, userVerify, callBackBiz);
    }

    /**
     * 获取推流的
     */
    public void getRoomUrl(final BaseCallbackPresenter callbackPresenter) {
        if (AccountManager.getInstance(context).getUser() != null) {
            User user = AccountManager.getInstance(context).getUser();
            if (user != null) {
                String roomUserId = user.getUser_id(), userVerify = user
                        .getUser_verify();
                // Wrapper callback: only a NewRoomDto result is acted on; any other result object
                // is dropped without calling the caller.
                BaseCallbackPresenter presenter = new BaseCallbackPresenter() {
                    @Override
                    public boolean callbackResult(Object resultObj) {
                        if (resultObj != null
                                && resultObj instanceof NewRoomDto) {
                            NewRoomDto bindDto = (NewRoomDto) resultObj;
                            if (callbackPresenter != null && bindDto != null) {
                                // Saved before forwarding, so the caller's callback can already
                                // read the new value through getStartRecodeTime.
                                saveStartRecodeTime(bindDto.getCurtime());
                                // For example, live_water_mark 1 gives true, while 0 or any other
                                // number gives false.
                                IS_SHOW_WAKE =
                                        bindDto.getLive_water_mark() == 1;
                                callbackPresenter.callbackResult(bindDto);
                            }
                        }
                        return false;
                    }

                    @Override
                    public void onErrer(int status, String msg) {
                        if (callbackPresenter != null) {
                            callbackPresenter.onErrer(status, msg);
                        }
                    }
                };
                // Same open-room request as openRoom; the only difference is the wrapper above.
                mBiz.getOpenRoom(roomUserId, userVerify, presenter);
            }
        }
    }

    /**
     * 保存开播时间
     */
    private static void saveStartRecodeTime(int time) {
        // Persisted first so that a later process, where TIME_VALUE starts at 0, can recover the
        // timestamp.
        PreferencesUtils.savePrefInt(QikeApplication.getApplication(), TIME_KEY, time);
        TIME_VALUE = time;
        PushLogUtils.i("RoomPresenter", "存时间戳：" + time);
    }

    /**
     * 获取开播时间
     */
    public static int getStartRecodeTime() {
        // A value of 0 or less counts as unknown. After a restart TIME_VALUE is 0, so the stored
        // value is read; if nothing was stored the default 0 comes back and the next call reads
        // preferences again.
        if (TIME_VALUE <= 0) {
            TIME_VALUE = PreferencesUtils.loadPrefInt(QikeApplication.getApplication(), TIME_KEY, 0);
            PushLogUtils.i("RoomPresenter", "取缓存时间戳：" + TIME_VALUE);
        }
        PushLogUtils.i("RoomPresenter", "取时间戳：" + TIME_VALUE);
        return TIME_VALUE;
    }

    /**
     * 重连直播间
     */

    public void reconnectRoom(final BaseCallbackPresenter callBackPresenter) {
        // With no logged-in user the request is skipped and neither callback method is called.
        User user = AccountManager.getInstance(context).getUser();
        if (user != null) {
            String roomUserId = user.getUser_id(), userVerify = user
                    .getUser_verify();
            BaseCallbackPresenter presenter = new BaseCallbackPresenter() {
                @Override
                public boolean callbackResult(Object resultObj) {
                    if (resultObj != null && resultObj instanceof NewRoomDto) {
                        NewRoomDto bindDto = (NewRoomDto) resultObj;
                        if (callBackPresenter != null && bindDto != null) {
                            // Only the RTMP push URL string is forwarded, not the whole
                            // NewRoomDto.
                            callBackPresenter.callbackResult(bindDto.getPush_url().getRtmp());
                        }
                    }
                    return false;
                }

                @Override
                public void onErrer(int status, String msg) {
                    callBackPresenter.onErrer(status, msg);
                }
            };
            mBiz.reconnectRoom(roomUserId, userVerify, presenter);
        }
    }

    /**
     * 设置频道烙印
     */
    public void setRoomSetting(Context context, String tag, String content,
            String banner, final BaseCallbackPresenter callback) {
        // The user is looked up through the context argument, not the field.
        if (AccountManager.getInstance(context).getUser() != null) {
            User user = AccountManager.getInstance(context).getUser();
            if (user != null) {
                String roomUserId = user.getUser_id(), userVerify = user
                        .getUser_verify();
                // BaseCallbackBiz results are mapped onto the presenter callback: dataResult goes
                // to callbackResult and errerResult to onErrer.
                mBiz.setRoomSetting(roomUserId, userVerify, tag, content,
                        banner, new BaseCallbackBiz() {

                            @Override
                            public void errerResult(int status, String msg) {
                                callback.onErrer(status, msg);
                            }

                            @Override
                            public void dataResult(Object resultObj) {
                                callback.callbackResult(resultObj);
                            }
                        });
            }
        }
    }

    /**
     * 设置烙印信息
     */
    public void setRoomIntro(String roomUserId, String userVerify, String tag,
            String content, String banner, final BaseCallbackPresenter callback) {

        // Same request as setRoomSetting, but with caller-supplied ids, so it works without a
        // logged-in user.
        mBiz.setRoomSetting(roomUserId, userVerify, tag, content, banner,
                new BaseCallbackBiz() {

                    @Override
                    public void errerResult(int status, String msg) {
                        callback.onErrer(status, msg);
                    }

                    @Override
                    public void dataResult(Object resultObj) {
                        callback.callbackResult(resultObj);
                    }
                });
    }

    /**
     * 获取可用线路
     */
    public void getPushServer(String roomUserId, String userVerify,
            final BaseCallbackPresenter getPushServerBizCallBack) {
        // Data and errors are forwarded only when the caller's callback is non-null; status
        // callbacks are ignored.
        mGetPushServerBiz.getPushServer(new IAccountBizCallBack() {
            @Override
            public void dataResult(Object object) {
                if (getPushServerBizCallBack != null) {
                    getPushServerBizCallBack.callbackResult(object);
                }
            }

            @Override
            public void errerResult(int status, String msg) {
                if (getPushServerBizCallBack != null) {
                    getPushServerBizCallBack.onErrer(status, msg);
                }
            }

            @Override
            public void callBackStats(int stats) {
            }
        });

    }

    /**
     * 选择推流服务器
     */
    public void selectPushServer(String roomUserId, String userVerify,
            String choiceName, final BaseCallbackPresenter getPushServerBizCallBack) {
        // Success arrives through callBackStats, not dataResult: the caller gets
        // callbackResult(null) as its success signal, and dataResult payloads are not passed on.
        mSelectServerBiz.selectPushServer(roomUserId, userVerify, choiceName,
                new IAccountBizCallBack() {
                    @Override
                    public void dataResult(Object object) {

                    }

                    @Override
                    public void errerResult(int status, String msg) {
                        if (getPushServerBizCallBack != null) {
                            getPushServerBizCallBack.onErrer(status, msg);
                        }
                    }

                    @Override
                    public void callBackStats(int stats) {
                        if (getPushServerBizCallBack != null) {
                            getPushServerBizCallBack.callbackResult(null);
                        }
                    }
                });
    }

    /**
     * 更新用户信息
     */
    public void updateUserInfo(String count_user_info, final BaseCallbackPresenter updateUserInfoCallBack) {
        // Results and errors are passed through when the caller's callback is non-null; status
        // callbacks are ignored.
        mBiz.updateUserInfo(count_user_info, new IAccountPresenterCallBack() {
            @Override
            public boolean callbackResult(Object resultObj) {
                if (updateUserInfoCallBack != null) {
                    updateUserInfoCallBack.callbackResult(resultObj);
                }
                return false;
            }

            @Override
            public void onErrer(int status, String msg) {
                if (updateUserInfoCallBack != null) {
                    updateUserInfoCallBack.onErrer(status, msg);
                }
            }

            @Override
            public void callBackStats(int stats) {

            }
        });
    }
}
