/*
 * Holds play-page logic. It keeps a newest-first list of visited room IDs in shared preferences.
 * It also decides whether to show a share window and a prompt view by checking login state and
 * comparing a stored FormatCurrentData.formatData string with the current one. The prompt is
 * delayed by a Timer whose task hands off to a Handler, which records the string and shows the
 * view. setGiftAnimation must be called before IsShewHideShare is called or the delayed prompt
 * fires, since both use the gift animation presenter.
 */
package com.mireto.telecast.presentation.presenter.play;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mireto.telecast.library.util.PreferencesUtils;
import com.mireto.telecast.library.util.SharedPreferencesUtil;
import com.mireto.telecast.presentation.model.business.play.HotWordsBiz;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.presenter.BaseCallbackPresenter;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.play.play.GiftAnimationPresenter;
import com.mireto.telecast.presentation.view.play.PlayDetailActivity;
import com.mireto.telecast.presentation.view.widgets.FormatCurrentData;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 类说明：播放页面逻辑控制
 */
public class PlayDetailPresenter {

    private Context mContext;

    private HotWordsBiz hotWordsBiz;

    private GiftAnimationPresenter
            mGiftAnimationPresenter;

    private View mPromptView;
    private SharedPreferencesUtil mSPRoomId;
    /**
     * Checked when the delayed prompt fires; setting it false from outside suppresses the prompt
     * without cancelling the timer.
     */
    public boolean isfushow = true;
    /**
     * One timer per presenter, scheduled by setPrompt and cancelled by IsShewHidePrompt.
     */
    private final Timer timer = new Timer();

    public PlayDetailPresenter(Context context) {
        this.mContext = context;

        hotWordsBiz = new HotWordsBiz();
    }

    /**
     * 类说明：设置送礼动画
     */
    public void setGiftAnimation(GiftAnimationPresenter animationPresenter) {
        this.mGiftAnimationPresenter = animationPresenter;
    }

    /**
     * 类说明：获取热词
     */
    public void getHotWordsDate(BaseCallbackPresenter callback) {
        hotWordsBiz.getHotWordsDate(callback);
    }

    /**
     * 类说明： 记录房间ID方法
     */
    public void setSharedPrefRoomId(String RoomId) {
        if (RoomId != null && !RoomId.isEmpty()) {
            mSPRoomId = new SharedPreferencesUtil(mContext, "room_name");
            // Stored as one comma-separated string, newest first.
            String roomName = mSPRoomId.getString("roomList");
            StringBuffer sbRoomName = new StringBuffer();
            if (roomName.isEmpty()) {
                sbRoomName.append(RoomId);
            } else {
                String[] roomArr = roomName.split(",");
                ArrayList<String> arr = new ArrayList<String>();
                for (int i = 0; i < roomArr.length; i++) {
                    arr.add(roomArr[i]);
                }
                // Drops the existing copy of RoomId so it appears once, at the front.
                for (int j = 0; j < arr.size(); j++) {
                    if (RoomId.equals(arr.get(j))) {
                        arr.remove(RoomId);
                    }
                }
                for (int k = 0; k < arr.size(); k++) {
                    // Keeps at most 29 older IDs, so the saved list holds at most 30 with the new
                    // one.
                    if (k < 29) {
                        sbRoomName.append("," + arr.get(k));
                    }
                }
                // Example: with "a,b,c" stored and RoomId b, arr becomes [a, c], the buffer
                // becomes ",a,c", and the saved value is "b,a,c".
                sbRoomName.insert(0, RoomId);
            }
            mSPRoomId.saveString("roomList", sbRoomName.toString());
        }
    }

    /**
     * 设置分享页面显示或隐藏
     */
    public void setShareWindow(View show_window_share) {
        // Defaults to true until IsShewHideShare has run once, so before any dismissal the date
        // check is skipped.
        boolean isDayFirst = PreferencesUtils.loadPrefBoolean(mContext, "isDayFirstsbtn", true);
        String dataStr = PreferencesUtils.loadPrefString(mContext, "dataStrsshare");
        String dataStrNew = FormatCurrentData.formatData();
        User user = AccountManager.getInstance(mContext).getUser();

        if (isDayFirst) {
            if (user != null) {
                show_window_share.setVisibility(View.VISIBLE);
                if (null != mGiftAnimationPresenter && null != show_window_share) {
                    mGiftAnimationPresenter.showAnimetion(show_window_share);
                }
            } else {
                show_window_share.setVisibility(View.GONE);
            }
        } else {
            // A stored string equal to the current one means the share was dismissed under the
            // same formatData value; otherwise a logged-in user sees it again.
            if (dataStr.equals(dataStrNew)) {
                show_window_share.setVisibility(View.GONE);
            } else {
                if (user != null) {
                    show_window_share.setVisibility(View.VISIBLE);
                    if (null != mGiftAnimationPresenter && null != show_window_share) {
                        mGiftAnimationPresenter.showAnimetion(show_window_share);
                    }
                } else {
                    show_window_share.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 隐藏或显示分享
     */
    public void IsShewHideShare(View show) {
        // Saves the current formatData string so setShareWindow keeps the window hidden while that
        // value stays the same.
        PreferencesUtils.savePrefBoolean(mContext, "isDayFirstsbtn", false);
        String data = FormatCurrentData.formatData();
        PreferencesUtils.savePrefString(mContext, "dataStrsshare", data);
        mGiftAnimationPresenter.hideAnimetion(show);
    }

    /**
     * 设置活动提示显示与延时显示
     */
    public void setPrompt(View mPromptView) {
        this.mPromptView = mPromptView;
        boolean isDayFirst = PreferencesUtils.loadPrefBoolean(mContext, "isDayFirsts", true);
        String dataStr = PreferencesUtils.loadPrefString(mContext, "dataStrs");
        String dataStrNew = FormatCurrentData.formatData();
        User mUser = AccountManager.getInstance(mContext).getUser();

        if (isDayFirst) {
            if (mUser == null) {
                PlayDetailActivity.isPrompt = false;
                // Logged-out users get the prompt after 60000 ms, one minute; the static isPrompt
                // flag on the activity is cleared first.
                timer.schedule(task, 60000);
            } else {
                mPromptView.setVisibility(View.GONE);
            }
        } else {
            if (dataStr.equals(dataStrNew)) {
                mPromptView.setVisibility(View.GONE);
            } else {
                if (mUser != null) {
                    mPromptView.setVisibility(View.GONE);
                } else {
                    PlayDetailActivity.isPrompt = false;
                    timer.schedule(task, 60000);
                }
            }
        }
    }

    /**
     * Created when the presenter is built, so it runs on that thread's Looper and can touch views
     * the timer thread must not. It saves the current formatData string before showing the prompt,
     * so setPrompt hides it while that value stays the same. It shows the prompt only if the user
     * is still logged out and isfushow is true.
     */
    private Handler handleryd = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PreferencesUtils.savePrefBoolean(mContext, "isDayFirsts", false);
            String data = FormatCurrentData.formatData();
            PreferencesUtils.savePrefString(mContext, "dataStrs", data);
            User mUser = AccountManager.getInstance(mContext).getUser();
            if (mUser == null && isfushow) {
                mGiftAnimationPresenter.showGetPrompt(mPromptView);
                mPromptView.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * Runs on the Timer's background thread, so it only posts a message; handleryd does not read
     * the what value.
     */
    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            handleryd.sendMessage(message);
        }
    };

    public void IsShewHidePrompt() {
        if (mPromptView != null) {
            mPromptView.setVisibility(View.GONE);
        }
        if (timer != null) {
            // Stops a pending prompt task so the prompt does not appear after the user has hidden
            // it.
            timer.cancel();
        }
    }
}
