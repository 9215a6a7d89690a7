/*
 * Turns a stored push payload or the install channel into a screen launch. The router activities
 * fill the static bundle; dispatchRouter opens the screen named by its push_type and then clears
 * the bundle, so each payload is handled once. dispatchChannel opens a game space picked by the
 * UMENG_CHANNEL manifest value, at most once per instance. It is skipped after dispatchRouter has
 * handled a payload, because both use isCloseChannel, so calling dispatchRouter first lets a push
 * take precedence.
 */
package com.mireto.telecast.presentation.view.push;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.library.util.DeviceUtils;
import com.mireto.telecast.library.util.SafeConvertUtil;
import com.mireto.telecast.presentation.presenter.GameListcallback;
import com.mireto.telecast.presentation.presenter.mymessage.SystemMessagePresenter;

import java.util.HashMap;
import java.util.Map;

public class UmRouter implements GameListcallback {

    private static final String UMENG_CHANNEL = "UMENG_CHANNEL";

    /**
     * Static so it outlives the activity that filled it; null means no payload is waiting.
     */
    public static Bundle bundle = null;

    private Context mContext;

    /**
     * Set by dispatchChannel whenever it runs and by dispatchRouter when it handles a bundle; once
     * true, dispatchChannel does nothing.
     */
    private boolean isCloseChannel = false;

    private SystemMessagePresenter messagePresenter;

    private int id;

    /**
     * Maps a channel value to an entry whose part before the first underscore is the game space
     * id.
     */
    private Map<String, String> mAllChannecl = new HashMap<String, String>();

    public UmRouter(Context context) {
        this.mContext = context;
        initData();
    }

    private void initData() {
        mAllChannecl.put("wdsj_5_ZTE5MjhkNDQ2YmUw", "5_我的世界");
        mAllChannecl.put("wzry_6_NzU0NDg2NDJlMDVh", "7_王者荣耀");
        mAllChannecl.put("cyhx_7_MGRkNDhlYjBiODc5", "4_穿越火线");
        mAllChannecl.put("ttkp_8_Q1NzM0YzgwMWFmM2", "8_天天酷跑");
    }

    public void dispatchRouter() {

        if (bundle != null) {
            String pushType = bundle.getString("push_type");
            // Types 1 to 5 each open one screen; any other non-null type shows a toast naming it,
            // and a missing type opens nothing but still clears the bundle.
            if ("1".equals(pushType)) {

                String roomId = bundle.getString("roomid");

                String msg_key = bundle.getString("msg_key");

                ActivityUtil.startMediaPlayerActivity(mContext, roomId, null, "",
                        msg_key);

            } else if ("2".equals(pushType)) {

                String weburl = bundle.getString("web_url");
                String webname = bundle.getString("web_name");
                if (isWebUrl(weburl)) {
                    ActivityUtil.startWebActivity(mContext, weburl, webname);
                }

            } else if ("3".equals(pushType)) {
                ActivityUtil.startMessageActivity(mContext);
            } else if ("4".equals(pushType)) {
                ActivityUtil.startSuggestionFeedbackActivity(mContext);
            } else if ("5".equals(pushType)) {
                // -1 is given as the fallback and also serves as the skip signal, so a push
                // without a usable special_id opens nothing.
                id = SafeConvertUtil.convertToInt(bundle.getString("special_id"), -1);
                if (id != -1) {
                    ActivityUtil.startGameSpaceActivity(mContext, id);
                }
            } else {
                if (pushType != null) {
                    Toast.makeText(mContext, "请更新至最新版本" + pushType, Toast.LENGTH_SHORT)
                            .show();
                }
            }

            isCloseChannel = true;
            bundle = null;
        }

    }

    public void dispatchChannel() {

        if (!isCloseChannel) {

            if (checkChancel()) {
                String id_name = mAllChannecl.get(DeviceUtils.getMetaData(mContext, UMENG_CHANNEL));
                if (!TextUtils.isEmpty(id_name)) {
                    // For an entry "5_name", split[0] is "5" and game space 5 opens; the id comes
                    // from the entry, not from the digits in the key.
                    String[] split = id_name.split("_");
                    if (split != null && split.length >= 1) {
                        ActivityUtil.startGameSpaceActivity(mContext,
                                Integer.valueOf(split[0]));
                    }
                }
            }

            isCloseChannel = true;
        }

    }

    private static boolean isWebUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url.trim()).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    private boolean checkChancel() {

        String channel = DeviceUtils.getMetaData(mContext, UMENG_CHANNEL);
        if (TextUtils.isEmpty(channel)) {
            return false;
        } else {
            if (mAllChannecl.containsKey(channel)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void gameCallback() {
        // No message presenter is made for this router, so there is no game list to open from.
        if (messagePresenter != null) {
            messagePresenter.startGameArea(id);
        }
    }

}
