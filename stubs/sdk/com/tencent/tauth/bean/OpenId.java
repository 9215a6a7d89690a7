// Stand-in for the Tencent tauth SDK's OpenId (no registry serves that SDK): the user's id for this app.
package com.tencent.tauth.bean;

public class OpenId {

    private final String mOpenId;

    public OpenId(String openId) {
        mOpenId = openId;
    }

    public String getOpenId() {
        return mOpenId;
    }
}
