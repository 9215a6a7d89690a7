/*
 * Controls playback on a cast receiver over one TCP socket, using plain-text HTTP/1.1 requests.
 * setCastDevice must run first. It records a statistics event, checks for an app update to push to
 * the receiver, closes any earlier connection and opens a new socket to the device's IP and
 * getLelinkPort port. Each command builds its request text and passes it to sendData, which writes
 * it and does one read into a 1 KB buffer. The command then reports success by searching the
 * trimmed reply for a marker, usually "200 OK". The socket, streams, device and context belong to
 * the single instance returned by getInstance.
 */
package com.dalvono.link;

import android.content.Context;

import com.baidu.mtjstatsdk.StatSDKService;
import com.dalvono.link.bean.UpdatePackageInfo;
import com.dalvono.link.device.CastDevice;
import com.dalvono.link.util.HpplayLinkUtil;
import com.dalvono.link.util.LogCat;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HpplayLinkControl {
    private static HpplayLinkControl mLeBoRemoteTCP;
    private CastDevice mCastDevice;
    private Socket mSocket;
    private InputStream mInputStream;
    private OutputStream mOutputStream;
    private Context mContext;

    /**
     * Creates the single instance on first use; being synchronized, two threads calling at once
     * get the same object.
     */
    public static synchronized HpplayLinkControl getInstance() {
        if (mLeBoRemoteTCP == null) {
            mLeBoRemoteTCP = new HpplayLinkControl();
        }
        return mLeBoRemoteTCP;
    }

    /**
     * A null device is ignored and leaves the previous device and connection untouched. The
     * context is stored first because setDwonTV and the later success events use it. The old link
     * is closed before initSocket replaces the socket fields. The connect inside blocks the
     * calling thread for up to 50 seconds.
     */
    public void setCastDevice(Context context, CastDevice mCastDevice) {
        if (null != mCastDevice) {
            this.mContext = context;
            StatSDKService.onEvent(context.getApplicationContext(), "searchDevice", "searchDevice", 1, "YOUR_STAT_APP_KEY");
            this.mCastDevice = mCastDevice;
            setDwonTV();
            colseHpplayLink();
            initSocket();
        }
    }

    /**
     * Loads the update list for the device and scans the entries of type -1. Each such entry
     * overwrites the url, package, version and icon, so downOtherApp receives those of the last
     * type -1 entry. It is called only when isContainsApp returned 1. Example: with entries of
     * types 0, -1, -1, the third entry's values are used.
     */
    private void setDwonTV() {
        HpplayLinkUtil leBoRemoteUtil = HpplayLinkUtil.getInstance(mContext);
        leBoRemoteUtil.setLeBoAppsList(mCastDevice);
        List<UpdatePackageInfo> mUpdatePackageInfoList = leBoRemoteUtil.getUpdatePackageInfo();
        String mUpdateurl = null;
        String mPackagename = null;
        int mVersioncode = 0;
        String icon = null;
        int isContain = -1;
        for (int i = 0; i < mUpdatePackageInfoList.size(); i++) {
            UpdatePackageInfo info = mUpdatePackageInfoList.get(i);
            if (info.getType() == -1) {
                mUpdateurl = info.getUpdateurl();
                mPackagename = info.getPackagename();
                mVersioncode = info.getVersioncode();
                icon = info.getIcon();
                if (null != mUpdateurl && null != mPackagename) {
                    isContain = leBoRemoteUtil.isContainsApp(mPackagename, mVersioncode);
                }
            }
        }
        if (isContain == 1) {
            leBoRemoteUtil.downOtherApp(mCastDevice, mUpdateurl, icon);
        }
    }

    public CastDevice getCastDevice() {
        return mCastDevice;
    }

    /**
     * 初始换Socket并建立连接
     */
    private void initSocket() {
        try {
            LogCat.d("~~~~~~~~~~~~", mCastDevice.getLelinkPort() + "-----" + (mCastDevice == null));
            // Nothing is opened unless the device has a positive port. If the connect fails, the
            // trace is printed and the unconnected socket stays in mSocket, so connectDevice then
            // returns false.
            if (mCastDevice != null && mCastDevice.getLelinkPort() > 0) {
                mSocket = new Socket();
                mSocket.connect(new InetSocketAddress(mCastDevice.getDeviceIp(), mCastDevice.getLelinkPort()), 50000);
                mInputStream = mSocket.getInputStream();
                mOutputStream = mSocket.getOutputStream();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /***
     * Socket的发送数据
     */
    private byte[] sendData(byte[] mDataPacket) {
        // The reply is whatever one read returns, at most 1024 bytes. Unused bytes stay zero, and
        // the callers' trim() removes them because it strips characters up to and including space.
        // A null stream skips its step, so with no connection the result is all zeros and every
        // marker check fails.
        byte[] mData = new byte[1024];
        LogCat.e("－－－－－－－－－", (mOutputStream == null) + "~~~~~~~~" + (mInputStream == null));
        try {
            if (null != mOutputStream) {
                mOutputStream.write(mDataPacket);
            }
            if (null != mInputStream) {
                mInputStream.read(mData);
            }
        } catch (IOException e) {
            e.printStackTrace();
            colseHpplayLink();
            initSocket();
        }
        return mData;
    }

    /***
     * 连接能投放的设备
     */
    public boolean connectDevice() {
        // Probes only when the socket is connected: it sends a server-info GET with fixed
        // identification headers and treats "200 OK" anywhere in the reply as connectable.
        boolean isCanConnet = false;
        if (mSocket != null && mSocket.isConnected()) {
            StringBuffer mBuffer = new StringBuffer();
            mBuffer.append("GET /server-info HTTP/1.1" + "\r\n");
            mBuffer.append("X-Apple-Device-ID: 0xdec2b61a0ce79" + "\r\n");
            mBuffer.append("Content-Length: 0" + "\r\n");
            mBuffer.append("User-Agent: HappyCast3,1" + "\r\n");
            mBuffer.append("X-Apple-Session-ID: 1bd6ceeb-fffd-456c-a09c-996053a7a08c" + "\r\n");
            mBuffer.append("\r\n");
            String mData = new String(sendData(mBuffer.toString().getBytes())).trim();
            LogCat.e("－－－－－－－－－", mData);
            if (mData.contains("200 OK")) {
                isCanConnet = true;
            }
        }
        return isCanConnet;
    }

    /**
     * The choice is sent as a BackgroundPlay header of Yes or No. Success is judged by the reply
     * containing the word BackgroundPlay, not by a status code.
     */
    public boolean setIsBackgroundPlay(boolean isPlay) {
        StringBuffer mBuffer = new StringBuffer();
        mBuffer.append("POST /BackgroundPlay HTTP/1.1" + "\r\n");
        mBuffer.append("X-Apple-Device-ID: 0xdec2b61a0ce79" + "\r\n");
        mBuffer.append("Content-Length: 0" + "\r\n");
        mBuffer.append("BackgroundPlay: " + (isPlay ? "Yes" : "No") + "\r\n");
        mBuffer.append("User-Agent: HappyCast3,1" + "\r\n");
        mBuffer.append("X-Apple-Session-ID: 1bd6ceeb-fffd-456c-a09c-996053a7a08c" + "\r\n");
        mBuffer.append("\r\n");
        String mData = new String(sendData(mBuffer.toString().getBytes())).trim();
        LogCat.e("－－－－－－－－－", mData);
        if (mData.contains("BackgroundPlay")) {
            return true;
        }
        return false;
    }

    /***
     * 发送视频地址和音频播放起始时间
     *
     * @param videoPathUrl
     */
    public boolean setPlayVideo(String videoPathUrl) {
        boolean isPlay = false;
        if (videoPathUrl != null) {
            StringBuffer mBuffer = new StringBuffer();
            String mContent = "Content-Location: " + videoPathUrl + "\r\n" + "Start-Position: 0\r\n";
            mBuffer.append("POST /play HTTP/1.1\r\n");
            mBuffer.append("User-Agent: HappyCast3,1\r\n");
            mBuffer.append("Content-Length: " + mContent.getBytes().length + "\r\n");
            mBuffer.append("Content-Type: text/parameters\r\n");
            mBuffer.append("\r\n");
            mBuffer.append(mContent);
            String mData = new String(sendData(mBuffer.toString().getBytes())).trim();
            LogCat.e("－－－－－－－－－", mData);
            if (mData.contains("200 OK")) {
                // mContext here is the one stored by setCastDevice, so that call must have
                // happened before a play succeeds.
                StatSDKService.onEvent(mContext.getApplicationContext(), "LinkSucceed", "LinkSucceed", 1, "YOUR_STAT_APP_KEY");
                isPlay = true;
            }
        }
        return isPlay;
    }

    /***
     * 发送视频地址和音频播放起始时间
     *
     * @param videoPathUrl
     * @param position
     */
    public boolean setPlayVideoPosition(String videoPathUrl, int position) {
        // Sends the same request as setPlayVideo, except that the start position is taken from
        // position and written as given.
        boolean isPlay = false;
        if (videoPathUrl != null) {
            StringBuffer mBuffer = new StringBuffer();
            String mContent = "Content-Location: " + videoPathUrl + "\r\n" + "Start-Position: " + position + "\r\n";
            mBuffer.append("POST /play HTTP/1.1\r\n");
            mBuffer.append("User-Agent: HappyCast3,1\r\n");
            mBuffer.append("Content-Length: " + mContent.getBytes().length + "\r\n");
            mBuffer.append("Content-Type: text/parameters\r\n");
            mBuffer.append("\r\n");
            mBuffer.append(mContent);
            String mData = new String(sendData(mBuffer.toString().getBytes())).trim();
            LogCat.e("－－－－－－－－－", mData);
            if (mData.contains("200 OK")) {
                StatSDKService.onEvent(mContext.getApplicationContext(), "LinkSucceed", "LinkSucceed", 1, "YOUR_STAT_APP_KEY");
                isPlay = true;
            }
        }
        return isPlay;
    }

    /**
     * 发送停止命令
     */
    public boolean setStopVideo() {
        boolean isStop = false;
        StringBuffer mBuffer = new StringBuffer();
        mBuffer.append("POST /stop HTTP/1.1\r\n");
        mBuffer.append("User-Agent: HappyCast3,1\r\n");
        mBuffer.append("Content-Length: 0" + "\r\n");
        mBuffer.append("\r\n");
        String mData = new String(sendData(mBuffer.toString().getBytes())).trim();
        LogCat.e("－－－－－－－－－", mData);
        if (mData.contains("200 OK")) {
            isStop = true;
            // After a confirmed stop, -1 is passed to setRunning of the HpplayLinkReversedControl
            // instance; nothing is passed when the stop fails.
            HpplayLinkReversedControl.getInstance().setRunning(-1);
        }
        return isStop;
    }

    /**
     * 音频发送控制音量+－命令
     *
     * @param isAdd
     */
    public boolean setPlayVolume(boolean isAdd) {
        boolean isVolune = false;
        StringBuffer mBuffer = new StringBuffer();
        // The request path alone selects one step up or down; no amount is sent.
        if (isAdd) {
            mBuffer.append("POST /add_volume HTTP/1.1" + "\r\n");
        } else {
            mBuffer.append("POST /sub_volume HTTP/1.1" + "\r\n");
        }
        mBuffer.append("User-Agent: HappyCast3,1" + "\r\n");
        mBuffer.append("Content-Length: 0" + "\r\n");
        mBuffer.append("X-Apple-Session-ID: 1bd6ceeb-fffd-456c-a09c-996053a7a08c" + "\r\n");
        mBuffer.append("\r\n");
        String mData = new String(sendData(mBuffer.toString().getBytes())).trim();
        LogCat.e("－－－－－－－－－", mData);
        if (mData.contains("200 OK")) {
            isVolune = true;
        }
        return isVolune;
    }

    /**
     * 播放器 播放暂停命令
     *
     * @param isPlay
     */
    public boolean setPlayControl(boolean isPlay) {
        boolean isPauseOrPlay = false;
        StringBuffer mBuffer = new StringBuffer();
        // Play and pause are both sent as a rate: 1.000000 to play, 0.000000 to pause.
        if (isPlay) {
            mBuffer.append("POST /rate?value=1.000000 HTTP/1.1" + "\r\n");
        } else {
            mBuffer.append("POST /rate?value=0.000000 HTTP/1.1" + "\r\n");
        }
        mBuffer.append("User-Agent: HappyCast3,1" + "\r\n");
        mBuffer.append("Content-Length: 0" + "\r\n");
        mBuffer.append("\r\n");
        String mData = new String(sendData(mBuffer.toString().getBytes())).trim();
        LogCat.e("－－－－－－－－－", mData);
        if (mData.contains("200 OK")) {
            isPauseOrPlay = true;
        }
        return isPauseOrPlay;
    }

    /**
     * 播放器 音量控制命令
     *
     * @param volume
     */
    public boolean setPlayVolume(int volume) {
        boolean isPauseOrPlay = false;
        StringBuffer mBuffer = new StringBuffer();
        // The volume is put into the query string unchecked, so any int, negative ones included,
        // is sent as is.
        mBuffer.append("POST /scrub?volume=" + volume + " HTTP/1.1" + "\r\n");
        mBuffer.append("Content-Length: 0" + "\r\n");
        mBuffer.append("User-Agent: HappyCast3,1" + "\r\n");
        mBuffer.append("\r\n");
        String mData = new String(sendData(mBuffer.toString().getBytes())).trim();
        LogCat.e("－－－－－－－－－", mData);
        if (mData.contains("200 OK")) {
            isPauseOrPlay = true;
        }
        return isPauseOrPlay;
    }

    /**
     * 播放器 置于进度
     *
     * @param rate
     */
    public boolean setPlayRateControl(int rate) {
        boolean isRate = false;
        StringBuffer mBuffer = new StringBuffer();
        // The position goes into the query string as given, and the full request is logged before
        // sending.
        mBuffer.append("POST /scrub?position=" + rate + " HTTP/1.1" + "\r\n");
        mBuffer.append("User-Agent: HappyCast3,1" + "\r\n");
        mBuffer.append("X-Apple-Session-ID: 1bd6ceeb-fffd-456c-a09c-996053a7a08c" + "\r\n");
        mBuffer.append("Content-Length: 0" + "\r\n");
        mBuffer.append("\r\n");
        LogCat.e("－－－－－－－－－", mBuffer.toString());
        String mData = new String(sendData(mBuffer.toString().getBytes())).trim();
        LogCat.e("－－－－－－－－－", mData);
        if (mData.contains("200 OK")) {
            isRate = true;
        }
        return isRate;
    }

    /**
     * Works like setPlayRateControl but on the app_scrub path, with the JSON from
     * otherControlJsonData as the body. Content-Length uses the character count, which equals the
     * byte count because that JSON is all ASCII. Unlike the other commands, the reply is not
     * logged.
     */
    public boolean setOtherPlayRateControl(int rate) {
        boolean isRate = false;
        StringBuffer mBuffer = new StringBuffer();
        String mContent = otherControlJsonData(null, null, null, null);
        mBuffer.append("POST /app_scrub?position=" + rate + " HTTP/1.1" + "\r\n");
        mBuffer.append("User-Agent: HappyCast3,1" + "\r\n");
        mBuffer.append("X-Apple-Session-ID: 1bd6ceeb-fffd-456c-a09c-996053a7a08c" + "\r\n");
        mBuffer.append("Content-Length: " + mContent.length() + "\r\n");
        mBuffer.append("\r\n");
        mBuffer.append(mContent);
        String mData = new String(sendData(mBuffer.toString().getBytes())).trim();
        if (mData.contains("200 OK")) {
            isRate = true;
        }
        return isRate;
    }


    /**
     * All four arguments are ignored; the result is always one object with source "7", para
     * "ReturnCode", para_type "int" and para_value "0", each value a string.
     */
    private String otherControlJsonData(String type, String taskid,
                                        String state, String extra) {
        JSONObject mSourceJSON = new JSONObject();
        try {
            mSourceJSON.put("source", "7");
            mSourceJSON.put("para", "ReturnCode");
            mSourceJSON.put("para_type", "int");
            mSourceJSON.put("para_value", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mSourceJSON.toString();
    }

    /**
     * Closes the socket and then each stream, each in its own try so that one failure does not
     * skip the rest. The fields keep the closed objects, so a later command fails in sendData with
     * an IOException, which makes sendData reconnect.
     */
    public void colseHpplayLink() {
        if (null != mSocket) {
            try {
                mSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (null != mOutputStream) {
            try {
                mOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (null != mInputStream) {
            try {
                mInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
