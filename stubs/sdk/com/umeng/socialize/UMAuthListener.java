// Stand-in for the Umeng social SDK's UMAuthListener (no registry serves that SDK): the answer of a platform sign-in.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {

    /**
     * @param data the platform's answer: access_token and the user's id on the platform (openid
     *             for QQ, unionid and openid for WeChat, uid for Weibo)
     */
    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
