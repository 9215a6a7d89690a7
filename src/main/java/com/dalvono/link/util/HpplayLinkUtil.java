/*
 * Fetches the list of installed apps from a cast device over HTTP, keeps it in one shared
 * instance, and checks a package and version against it with isContainsApp. It also asks a device
 * to download a package, and it loads an update-package list from a fixed URL, which it parses
 * once and keeps. setLeBoAppsList must run before getLeBoAppsList or isContainsApp give useful
 * results; until then the list is empty. The update list is kept for the life of the instance once
 * it has been fetched.
 */
package com.dalvono.link.util;

import android.content.Context;
import android.util.Base64;

import com.dalvono.link.bean.LeboAppInfo;
import com.dalvono.link.bean.UpdatePackageInfo;
import com.dalvono.link.device.CastDevice;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HpplayLinkUtil {

    /**
     * Created on the first getInstance call; later calls return this same object and ignore the
     * context they pass.
     */
    private static HpplayLinkUtil mLeboRemoteUtil;

    private Context mContext;
    private List<LeboAppInfo> mList = null;

    // 应用升级URL
    private static final String URL = "http://api.vendor.example/?a=lebo_apk";

    /**
     * Null until getUpdatePackageInfo first runs, after which it always holds a list, possibly
     * empty.
     */
    private List<UpdatePackageInfo> mUpdateList;

    public HpplayLinkUtil(Context context) {
        mContext = context;
        mList = new ArrayList<LeboAppInfo>();
    }

    public static HpplayLinkUtil getInstance(Context context) {

        if (mLeboRemoteUtil == null) {

            mLeboRemoteUtil = new HpplayLinkUtil(context);
        }
        return mLeboRemoteUtil;
    }


    public List<LeboAppInfo> getLeBoAppsList() {
        return mList;
    }

    /**
     * 获取LeBoApk安装信息
     *
     * @param castDevice
     */
    public void setLeBoAppsList(CastDevice castDevice) {
        // The list is cleared first, so a failed request leaves it empty rather than holding the
        // previous device's apps.
        mList.clear();
        String path = "http://" + castDevice.getDeviceIp() + ":" + castDevice.getRemotePort() + "/www.vendor.example/tv/app/SearchInst?callback=123";
        String responseEntity = ConnectManager.getHttp(mContext, path);
        if (responseEntity != null) {
            // 去掉回调函数包装 "123(" 和 ")"
            String appps = responseEntity.substring(4, responseEntity.length() - 1);
            try {
                JSONObject item = new JSONObject(
                        appps);
                JSONArray apps = (JSONArray) item.get("apps");
                for (int i = 0; i < apps.length(); i++) {
                    JSONObject obj = (JSONObject) apps.get(i);
                    LeboAppInfo minfo = new LeboAppInfo();
                    // 包名
                    minfo.setPackageName(obj.getString("package"));
                    // 版本号
                    minfo.setVersionCode(obj.getInt("ver"));
                    // 当前用户
                    minfo.setUserServer(obj.getString("usr"));
                    // 标识
                    minfo.setFlag(obj.getString("flag"));
                    // 图标地址
                    minfo.setIcon(obj.getString("icon"));

                    mList.add(minfo);
                }
            } catch (JSONException e1) {
                // Apps parsed before a malformed entry stay in the list; the remaining entries are
                // skipped.
                e1.printStackTrace();
            }

        }
    }

    /**
     * 是否包含乐播精灵或者小于500200000版本，需要安装或升级
     *
     * @param appPackageName
     * @param version
     */
    public int isContainsApp(String appPackageName, int version) {
        // Returns 0 only when the list is empty. Returns 1 when no entry has the package, or when
        // the installed version is at least 500200000 and below the requested one. Returns 2 when
        // the installed version is below 500200000, or when the requested version is not above the
        // installed one. For example, installed 500300000 with 500400000 asked gives 1; with
        // 500300000 asked it gives 2; installed 500100000 gives 2 whatever is asked.
        int flag = 0;
        LogCat.d("~~~~~isContainsApp~~~~~", version
                + "~~~~~~~~~~~~~" + appPackageName);
        for (int i = 0; i < mList.size(); i++) {
            LeboAppInfo info = mList.get(i);
            if (info.getPackageName().equals(appPackageName)) {
                if (info.getVersionCode() < 500200000) {
                    flag = 2;
                } else {
                    if (version <= info.getVersionCode()) {
                        flag = 2;
                    } else {
                        flag = 1;
                    }

                }
                // Stops at the first matching package, so a 1 set by an earlier non-matching entry
                // is overwritten by the match's result.
                break;
            } else {
                flag = 1;
            }
        }
        return flag;
    }

    /**
     * 在其他的电视上安装包
     *
     * @param castDevice
     * @param appurl 包在服务器上的下载链接
     * @param packgename 需要安装的包名
     * @return
     */
    public String downOtherApp(CastDevice castDevice, String appurl,
                               String packgename) {
        // The download URL is added as given, and the package name is Base64-encoded with DEFAULT
        // flags; the device's response is returned unchanged.
        String down = "http://" + castDevice.getDeviceIp() + ":" + castDevice.getRemotePort() + "/www.vendor.example/tv/app/Download="
                + appurl
                + "&callback=123&apkname="
                + new String(Base64.encode(packgename.getBytes(),
                Base64.DEFAULT));

        return ConnectManager.post(mContext, down);
    }

    /**
     * 获取升级包信息，先从本地获取； 如果本地没有，从服务器获取
     */
    public List<UpdatePackageInfo> getUpdatePackageInfo() {
        // Once set, the list is reused and the server is not contacted again.
        if (mUpdateList != null) {
            return mUpdateList;
        }
        String data = ConnectManager.post(mContext, URL);
        // fromJson never returns null, so a failed post stores an empty list, and later calls
        // return that empty list without retrying.
        mUpdateList = fromJson(data);

        return mUpdateList;

    }

    /**
     * 解析乐播精灵安装升级包信息
     *
     * @param data
     * @return
     */
    private List<UpdatePackageInfo> fromJson(String data) {
        // Null data gives an empty list; on a JSONException, the entries parsed before the error
        // are returned.
        List<UpdatePackageInfo> mInfoList = new ArrayList<UpdatePackageInfo>();
        try {

            if (data != null) {
                JSONObject jsonObj = new JSONObject(data);
                JSONArray objArray = (JSONArray) jsonObj.get("list");
                for (int i = 0; i < objArray.length(); i++) {
                    JSONObject objItem = (JSONObject) objArray.get(i);
                    UpdatePackageInfo info = new UpdatePackageInfo();
                    // 包名
                    info.setPackagename(objItem.getString("package_name"));
                    // 下载地址
                    info.setUpdateurl(objItem.getString("url"));
                    // 跳转的Activity
                    info.setActivity(objItem.getString("activity"));
                    // 版本
                    info.setVersioncode(objItem.getInt("version_code"));
                    // 包图标地址
                    info.setIcon(objItem.getString("package_icon"));
                    // 包类型
                    info.setType(objItem.getInt("type"));

                    mInfoList.add(info);
                }
                return mInfoList;
            } else {
                return mInfoList;
            }

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return mInfoList;
    }
}
