/*
 * Wraps the Umeng social SDK for two jobs: sharing a live room to a platform, and logging in
 * through a platform's OAuth. doOauthLogin stores the context, the listener and a fresh
 * UmengUserInfo in fields, then starts verification. The shared umAuthListener later fills that
 * same UmengUserInfo from the returned map and passes it to the caller's OnLoginListener. The
 * hosting Activity must forward its results through onActivityResult so the SDK can finish the
 * OAuth flow.
 */
package com.mireto.k7ktelecastumeng.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.mireto.k7ktelecastumeng.R;
import com.mireto.k7ktelecastumeng.social.bean.UmengUserInfo;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.Log;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class UmengSocial {

    /**
     * Cast to Activity by both umengShare and doOauthLogin, so it has to hold an Activity when
     * those run; doOauthLogin replaces it with its own argument.
     */
    private Context mContext;
    private UMShareAPI mShareAPI;
    private OnLoginListener mOnLoginListener;
    private UmengUserInfo mUserInfo;
    private SHARE_MEDIA mShareMedia;

    /**
     * Each callback receives the same UmengUserInfo instance that doOauthLogin created, filled
     * only as far as the flow got.
     */
    public interface OnLoginListener {
        void onLoginSucceed(UmengUserInfo dto);

        void onLoginFailed(UmengUserInfo dto);

        void onLoginCancle(UmengUserInfo dto);
    }

    public UmengSocial() {}

    public UmengSocial(Context context) {
        this.mContext = context;
    }

    /**
     * Builds one ShareAction with an image, text, target URL and title, then sends it; the given
     * listener reports the outcome.
     */
    public void umengShare(SHARE_MEDIA share_media, String shareUrl, String avatarUrl, String nick,
            String videoName, UMShareListener umShareListener) {
        Log.e("TAG", "avatarUrl==" + avatarUrl);
        UMImage umImage;
        // With no avatar URL, a bundled drawable is decoded as the image; otherwise the image is
        // loaded from the URL.
        if (avatarUrl == null || avatarUrl.equals("")) {
            umImage =
                    new UMImage(mContext, BitmapFactory.decodeResource(mContext.getResources(),
                            R.drawable.fy_icon));// 资源文件
        } else {
            umImage = new UMImage(mContext, avatarUrl);// 网络图片
        }
        String name = videoName;
        // With an empty or null video name, the share text falls back to a sentence built from the
        // anchor's nick.
        if (videoName == null || videoName.equals("")) {
            name = "我正在" + nick + "主播的房间看直播,欢迎大家前来围观";
        }
        // The title is built from nick and the raw videoName, so it does not use the fallback text
        // above.
        ShareAction shareAction =
                new ShareAction((Activity) mContext).setPlatform(share_media)
                        .setCallback(umShareListener).withText(name).withTargetUrl(shareUrl)
                        .withMedia(umImage).withTitle("我正在#飞云直播#看" + nick + "主播的#" + videoName + "#游戏直播");
        shareAction.share();

    }

    /**
     * Call this before onActivityResult, because it is the only place that sets mShareAPI.
     */
    public void doOauthLogin(SHARE_MEDIA share_media, OnLoginListener onLoginListener,
            Context context) {
        this.mContext = context;

        mShareMedia = share_media;
        mShareAPI = UMShareAPI.get(mContext);
        mOnLoginListener = onLoginListener;
        // A new user object per login attempt, so values from an earlier login do not leak into
        // this one.
        mUserInfo = new UmengUserInfo();
        // Only QQ, WEIXIN and SINA get a platform label; any other platform leaves it unset.
        switch (share_media) {
            case QQ:
                mUserInfo.setmPlat("QQ");
                break;

            case WEIXIN:
                mUserInfo.setmPlat("WEIXIN");
                break;

            case SINA:
                mUserInfo.setmPlat("SINA");
                break;
            default:
                break;
        }

        mShareAPI.doOauthVerify((Activity) context, share_media, umAuthListener);

    }

    /**
     * 授权监听类
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        // Maps each platform's own key names onto token, source and openId, then reports success.
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            Toast.makeText(mContext.getApplicationContext(), "授权成功", Toast.LENGTH_SHORT).show();
            Set<String> key = data.keySet();
            Iterator<String> keyI = key.iterator();
            while (keyI.hasNext()) {
                String k = keyI.next();
                Log.e("test", "key=" + k);
            }

            switch (platform) {
                case QQ:
                    mUserInfo.setToken(data.get("access_token"));
                    mUserInfo.setSource("qq");
                    mUserInfo.setOpenId(data.get("openid"));
                    break;
                case WEIXIN:
                    mUserInfo.setToken(data.get("access_token"));
                    mUserInfo.setSource("wechat");
                    // WeChat stores "unionid,openid" joined by a comma, e.g. "u1,o2"; a missing
                    // unionid becomes the text "null" through string concatenation.
                    mUserInfo.setOpenId(data.get("unionid") + "," + data.get("openid"));
                    break;
                case SINA:
                    mUserInfo.setToken(data.get("access_token"));
                    mUserInfo.setSource("sina");
                    mUserInfo.setOpenId(data.get("uid"));
                    break;
                default:
                    break;
            }
            if (mOnLoginListener != null) {
                mOnLoginListener.onLoginSucceed(mUserInfo);
            }


        }

        // Failure hands back the user object with only its platform label set.
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            if (mOnLoginListener != null) {
                mOnLoginListener.onLoginFailed(mUserInfo);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            if (mOnLoginListener != null) {
                mOnLoginListener.onLoginCancle(mUserInfo);
            }
        }
    };

    /**
     * Forwards results so the SDK can complete authorisation or sharing that went through another
     * app.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }
}
