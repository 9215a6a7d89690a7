// Stand-in for the Tencent tauth SDK's UserInfo (no registry serves that SDK): nick name and 50-pixel head icon.
package com.tencent.tauth.bean;

public class UserInfo {

    private final String mNickName;
    private final String mIcon50;

    public UserInfo(String nickName, String icon50) {
        mNickName = nickName;
        mIcon50 = icon50;
    }

    public String getNickName() {
        return mNickName;
    }

    public String getIcon_50() {
        return mIcon50;
    }
}
