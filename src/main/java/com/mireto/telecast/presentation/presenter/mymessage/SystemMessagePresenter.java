/*
 * Loads system messages through its business object and turns a tapped message into navigation: a
 * web page, a live room, the suggestion feedback screen or a game area. Construction immediately
 * starts fetching the game area list, which is kept in a field and announced through the
 * GameListcallback once it arrives. Opening a game area depends on that list, so a Special message
 * tapped before the list has loaded does nothing.
 */
package com.mireto.telecast.presentation.presenter.mymessage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.presentation.model.business.mymessage.SystemMessageBiz;
import com.mireto.telecast.presentation.model.dto.SystemMessageDto;
import com.mireto.telecast.presentation.model.dto2.game.GameSpaceDto1;
import com.mireto.telecast.presentation.model.dto2.game.GameSpaceDto2;
import com.mireto.telecast.presentation.presenter.BaseCallbackPresenter;
import com.mireto.telecast.presentation.presenter.GameListcallback;
import com.mireto.telecast.presentation.presenter.game.GameSpacePresenter;
import com.mireto.telecast.presentation.presenter.pay.ReschargeRecordPresenter;
import com.mireto.telecast.presentation.view.fragment.game.GameFragement;
import com.mireto.telecast.presentation.view.game.GameSpaceActivity;

import java.util.ArrayList;

/**
 * 我的消息 --> 系统消息 presenter
 */
public class SystemMessagePresenter {
    /**
     * Values of a message's link category that setMessageJump switches on; any other value leads
     * nowhere.
     */
    public static final String TYPE_H5 = "H5";         // H5页面
    public static final String TYPE_ROOM = "Room";     // 房间
    public static final String TYPE_SPECIAL = "Special";   // 游戏专区
    public static final String TYPE_FEEDBACK = "Feedback";  // 意见反馈

    private Context mContext;
    private GameListcallback callback;
    private SystemMessageBiz messageBiz;
    /**
     * Filled only by the callback in getGameList; stays null until the request returns a
     * GameSpaceDto1.
     */
    private ArrayList<GameSpaceDto2> mGameSpaceDtoList;

    public SystemMessagePresenter(Context context, GameListcallback callback) {
        messageBiz = new SystemMessageBiz();
        mContext = context;
        // The callback is stored before getGameList runs so that it is in place whenever the list
        // arrives.
        setGameCallback(callback);
        getGameList();
    }

    /**
     * @Title: getSystemMsgData
     * @Description: 拉取系统消息
     * @param: [userId, userVerify, callbank, page, pagesize]
     */
    public void getSystemMsgData(String userId, String userVerify, final ReschargeRecordPresenter.LoadRescharListInterface callbank, int page, int pagesize) {
        messageBiz.getSystemMsgDataBiz(userId, userVerify, callbank, page, pagesize);
    }

    /**
     * @Description: 获取游戏专区列表
     */
    private void getGameList() {
        new GameSpacePresenter().getTaskList(new BaseCallbackPresenter() {
            @Override
            public void onErrer(int requestCode, String errorMessage) {
            }

            @Override
            public boolean callbackResult(Object obj) {
                // Only a GameSpaceDto1 result is used; anything else, and every error, leaves the
                // list as it was and sends no notification.
                if (obj != null && obj instanceof GameSpaceDto1) {
                    GameSpaceDto1 dto = (GameSpaceDto1) obj;
                    mGameSpaceDtoList = (ArrayList<GameSpaceDto2>) dto.getList();
                    if (callback != null){
                        callback.gameCallback();
                    }
                }
                return false;
            }
        });
    }

    /**
     * @Description:与游戏专区主界面 接口
     * @param callback
     */
    public void setGameCallback(GameListcallback callback) {
        this.callback = callback;
    }

    /**
     * @Description: 消息跳转
     * @param systemDto
     */
    public void setMessageJump(SystemMessageDto.SystemMeg systemDto) {
        // A null message or a null link category is ignored, and unmatched categories fall through
        // the switch without action.
        if (systemDto != null && systemDto.getLink_cate() != null) {
            String type = systemDto.getLink_cate();
            switch (type) {
                case TYPE_H5:
                    ActivityUtil.startWebActivity(mContext, systemDto.getLink_val(), systemDto.getLink_desc());
                    break;

                case TYPE_ROOM:
                    ActivityUtil.startMediaPlayerActivity(mContext, systemDto.getLink_val(), null, "");
                    break;

                case TYPE_SPECIAL:
                    // For game areas the link value carries the numeric area id; a non-numeric
                    // value makes parseInt throw NumberFormatException.
                    startGameArea(Integer.parseInt(systemDto.getLink_val()));
                    break;

                case TYPE_FEEDBACK:
                    ActivityUtil.startSuggestionFeedbackActivity(mContext);
                    break;
            }
        }
    }

    /**
     * @Description:跳转到对应游戏专区
     * @param areaId  区ID
     */
    public void startGameArea(int areaId) {
        // Searches the cached list for an entry whose id equals areaId and opens GameSpaceActivity
        // with that entry serialized under "dto" and type 101; with no list or no match nothing
        // starts.
        if (mGameSpaceDtoList != null && mGameSpaceDtoList.size() > 0) {
            for (GameSpaceDto2 gameSpaceDto2 : mGameSpaceDtoList) {
                if (areaId == gameSpaceDto2.getId()) {
                    Intent intent = new Intent();
                    GameFragement.mIsToGameSpaceActivity = true; // 在GameFragement页面返回时做判断
                    intent.putExtra("type", 101);
                    intent.setClass(mContext, GameSpaceActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("dto", gameSpaceDto2);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        }
    }
}
