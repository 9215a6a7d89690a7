/*
 * Keeps one shared instance holding the list of cast devices, the apps installed on a device and a
 * cached list of update packages. setDwonTV ties them together on a new thread: setLeBoAppsList
 * refills mList from the device, getUpdatePackageInfo loads or reuses the package list,
 * isContainsApp checks it against mList, and downOtherApp asks the device to download a missing
 * package. Util.isWindowExit stops this flow at each check, and releaseData drops the cached lists
 * and the instance.
 */
package com.hpplay.link.util;

import android.content.Context;
import android.util.Base64;

import com.hpplay.link.bean.CastDevice;
import com.hpplay.link.bean.LeboAppInfo;
import com.hpplay.link.bean.UpdatePackageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HpplayLinkUtil {

    /**
     * The latest android client list (a setting: a test points it at a stand-in)
     */
    public static String URL = "http://api.vendor.example/?a=lebo_apk";
    private static HpplayLinkUtil mLeboRemoteUtil = null;
    private List<LeboAppInfo> mList = null;
    private List<UpdatePackageInfo> mUpdateList = null;
    /**
     * Shared live list: getCastDeviceList hands out this same object, while add and remove lock on
     * the instance.
     */
    private ArrayList<CastDevice> mLastcastdevice = new ArrayList<CastDevice>();

    public static boolean mBrowsing = false;

    /**
     * Creates the instance lazily on first call; after releaseData a new one starts with an empty
     * device list.
     */
    public static HpplayLinkUtil getInstance() {
        if (null == mLeboRemoteUtil)
            mLeboRemoteUtil = new HpplayLinkUtil();
        return mLeboRemoteUtil;
    }

    /**
     * Store all the map addresses of the device are saved in a list, 
     *  When cast and property sheets set quality, 
     *  volume will also traverse this list to access all device operations
     * @param castDevice CastDevice
     */
    public synchronized void addCastDeviceList(CastDevice castDevice) {
        mLastcastdevice.add(castDevice);
    }

    /**
     * @param castDevice CastDevice
     */
    public synchronized void removeCastDeviceList(CastDevice castDevice) {
        // Removes the first element equal to castDevice and does nothing if none is.
        mLastcastdevice.remove(castDevice);
    }

    /**
     * @param position position
     */
    public synchronized void removeCastDeviceList(int position) {
        try {
            // An index out of range is caught and logged, leaving the list unchanged.
            mLastcastdevice.remove(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * @return ArrayList<CastDevice>
     */
    public ArrayList<CastDevice> getCastDeviceList() {
        return mLastcastdevice;
    }

    /**
     *  Reset data
     */
    public void releaseData() {
        mList = null;
        mUpdateList = null;
        mLeboRemoteUtil = null;
    }

    /**
     * return mList installed WinTV version information
     * @return List<LeboAppInfo>
     */
    public List<LeboAppInfo> getLeBoAppsList() {
        return mList;
    }

    /**
     * Check to see if there is enterprise TV Suite updates
     * @param devive Device map address
     */
    public void setDwonTV(Context context, CastDevice devive) {
        if (context == null) {
            return;
        }
        if (Util.isWindowExit)
            return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Checked again inside the thread because the flag may change before it runs.
                    if (!Util.isWindowExit) {
                        setLeBoAppsList(context, devive);
                        List<UpdatePackageInfo> list = getUpdatePackageInfo(context);
                        // Stays -1 until a usable entry is checked, then holds 0, 1 or 2 as
                        // isContainsApp returns.
                        int tag = -1;
                        String updateUrl = null;
                        String packagename;
                        int versionCode;
                        String icon = null;
                        // Only entries of type -1 count; each overwrites updateUrl and icon, and
                        // tag when url and package are set, so the last such entry decides what
                        // happens.
                        for (int i = 0; i < list.size(); i++) {
                            UpdatePackageInfo mpi = list.get(i);
                            int type = mpi.getType();
                            if (type == -1) {
                                updateUrl = mpi.getUpdateurl();
                                packagename = mpi.getPackagename();
                                versionCode = mpi.getVersioncode();
                                icon = mpi.getIcon();
                                if (updateUrl != null && packagename != null) {
                                    tag = isContainsApp(packagename, versionCode);
                                }
                            }
                        }
                        LogCat.d("-----------", "-----setLeBoAppsList~~~~~~~" + tag);
                        // 1 means mList had entries and none contained the package name, so the
                        // device is asked to install it.
                        if (tag == 1) {//down other apps
                            downOtherApp(context, devive, updateUrl, icon);
                        }
                    }
                } catch (Exception e) {
                    // Any failure, including a too-short reply in setLeBoAppsList, is only logged
                    // here.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * By communicating map dog, read mobile device installed ready TV and WinTV version
     */
    public synchronized void setLeBoAppsList(Context context, CastDevice mCastdevice) {
        // Reset first, so a missing device, a port below 1 or a failed request leaves an empty
        // list and isContainsApp returns 0.
        mList = new ArrayList<LeboAppInfo>();
        if (mCastdevice == null || mCastdevice.getRemotePort() < 1) {
            return;
        }
        String value = ConnectManager.getHttp(context,
                "http://" + mCastdevice.getDeviceIp() + ":" + mCastdevice.getRemotePort() + "/www.vendor.example/tv/app/SearchInst?callback=123");

        if (value != null) {
            // Strips the callback wrapper: a reply 123({"apps":[]}) becomes {"apps":[]}. A reply
            // shorter than five characters throws here, outside the JSON catch.
            String result = value.substring(4, value.length() - 1);
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONArray apps = (JSONArray) jsonObject.get("apps");
                for (int i = 0; i < apps.length(); i++) {
                    JSONObject p = (JSONObject) apps.get(i);
                    LeboAppInfo mInfo = new LeboAppInfo();
                    mInfo.setPackageName(p.getString("package"));
                    mInfo.setVersionCode(p.getInt("ver"));
                    mInfo.setUserServer(p.getString("usr"));
                    mInfo.setFlag(p.getString("flag"));
                    mInfo.setIcon(p.getString("icon"));
                    mList.add(mInfo);
                }

            } catch (JSONException e) {
                // Apps parsed before a missing key or bad value stay in mList.
                e.printStackTrace();
            }
        }
    }

    /**
     * Check the device has installed joyplay tv or device same apps
     * @param packageName package name to look for
     * @param versionCode version code, only logged
     * @return 0 if the window is closed or the list is empty or missing,
     * 1 if no installed app matches, 2 if a matching app is installed
     */
    public int isContainsApp(final String packageName, int versionCode) {
        int isContains = 0;
        if (Util.isWindowExit)
            return isContains;
        if (null != mList) {
            LogCat.d("~~~~~isContainsApp~~~~~", versionCode + "~~~~~~~~~~~~~" + packageName);
            for (int i = 0; i < mList.size(); i++) {
                LeboAppInfo appInfo = mList.get(i);
                // A substring match, not equality: an installed name com.a.b.tv matches com.a.b.
                // An empty list gives 0, entries with no match give 1, and any match gives 2 and
                // stops.
                if (appInfo.getPackageName().contains(packageName)) {
                    isContains = 2;
                    break;
                } else {
                    isContains = 1;
                }
            }
        }
        return isContains;
    }

    /**
     * Notification device to start downloading and installing other APK
     * @param packUrl Download address
     * @return String
     */
    public String downOtherApp(Context context, CastDevice devive, String packUrl, String icon) {
        // Returns the device's reply, or null as ConnectManager.post does; flag 0 is
        // Base64.DEFAULT, which breaks long output into lines ending in a newline, and packUrl
        // goes into the URL as given.
        String result = ConnectManager.post(context,
                "http://" + devive.getDeviceIp() + ":" + devive.getRemotePort() + "/www.vendor.example/tv/app/Download="
                        + packUrl + "&callback=123&apkname=" + new String(Base64.encode(icon.getBytes(), 0)));
        return result;
    }

    /**
     * Latest Android TV download address
     * @return List<UpdatePackageInfo>
     */
    public List<UpdatePackageInfo> getUpdatePackageInfo(Context context) {
        List<UpdatePackageInfo> mlist = null;
        if (this.mUpdateList != null) {
            // The first result is cached for good, even an empty list from a failed request; only
            // releaseData clears it.
            mlist = this.mUpdateList;
        } else {
            String httpList = ConnectManager.post(context, URL);
            this.mUpdateList = fromJson(httpList);
            mlist = this.mUpdateList;
        }
        return mlist;
    }

    /**
     * Application information will be resolved into a collection
     * @param json json
     * @return List<UpdatePackageInfo>
     */
    private List<UpdatePackageInfo> fromJson(String json) {
        // Never null: null input gives an empty list and a JSON error keeps the entries parsed so
        // far.
        List<UpdatePackageInfo> listInfo = new ArrayList<UpdatePackageInfo>();
        if (json != null) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONArray apps = (JSONArray) jsonObject.get("list");
                for (int i = 0; i < apps.length(); i++) {
                    JSONObject p = (JSONObject) apps.get(i);
                    UpdatePackageInfo updatePackInfo = new UpdatePackageInfo();
                    updatePackInfo.setPackagename(p.getString("package_name"));
                    updatePackInfo.setUpdateurl(p.getString("url"));
                    updatePackInfo.setActivity(p.getString("activity"));
                    updatePackInfo.setVersioncode(p.getInt("version_code"));
                    updatePackInfo.setIcon(p.getString("package_icon"));
                    updatePackInfo.setType(p.getInt("type"));
                    listInfo.add(updatePackInfo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return listInfo;
    }

}
