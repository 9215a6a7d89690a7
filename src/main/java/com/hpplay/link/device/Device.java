/*
 * Discovers cast receivers on the local Wi-Fi through embedded DNS-SD and keeps the shared device
 * list held by HpplayLinkUtil up to date. Each search goes browse, then resolve, then address
 * query: Browse reports service names, Resolve fetches host, port and TXT record, and Query turns
 * the host into an IP before doResolved builds a CastDevice. Starting and stopping are driven by
 * broadcasts caught by the receiver that init registers. The static HpplayLinkUtil.mBrowsing flag,
 * tested under Util.mSyn, lets only one search run across all instances, and every list change is
 * announced with the updatedevice broadcast.
 */
package com.hpplay.link.device;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.apple.dnssd.BrowseListener;
import com.apple.dnssd.DNSSD;
import com.apple.dnssd.DNSSDEmbedded;
import com.apple.dnssd.DNSSDException;
import com.apple.dnssd.DNSSDService;
import com.apple.dnssd.QueryListener;
import com.apple.dnssd.ResolveListener;
import com.apple.dnssd.TXTRecord;
import com.hpplay.link.stat.StatReporter;
import com.hpplay.link.bean.CastDevice;
import com.hpplay.link.util.HpplayLinkUtil;
import com.hpplay.link.util.LogCat;
import com.hpplay.link.util.Util;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 描述：查找设备
 */
public class Device {
    public static final String TAG = "Device";
    private WifiManager.MulticastLock lock; // MulticastLock用来设置让Wifi接受多播
    private Context mContext;
    private static final String HPPLAY_STATISTIC_CHANNEL = "2004";
    private Handler mHandler;
    Browse mBrowse;
    private Browse mBrowse1;
    private Browse mBrowseLebo;
    /**
     * Set once any device passes the version check in doResolved; the main-thread handler reads it
     * together with the list size before reporting that nothing was found.
     */
    boolean isFindDevice;

    /**
     * When a search is already running, no receiver is registered, so search and exit broadcasts
     * never reach this instance and finalize will not stop anything; the instance only asks
     * listeners to refresh from the current list.
     */
    public Device(Activity activity) {
        mContext = activity.getApplicationContext();
        // Stores the application context rather than the activity, so the static field does not
        // keep the activity alive.
        Util.mContext = mContext;
        LogCat.d(TAG, "~~~~~~~~~~~Device~~~~~~~~~~~~~~" + HpplayLinkUtil.mBrowsing);
        if (HpplayLinkUtil.mBrowsing) {
            Util.sendBroadCastEvent("com.hpplaysdk.happycast.updatedevice");
        } else {
            init();
        }
    }

    protected BroadcastReceiver mMyMessageEvtReceiver = null;

    /**
     * Registers the receiver that turns broadcasts into startBrowse and stopBrowse calls, creates
     * the main-thread handler and reports the statistics channel; called only from the
     * constructor, and only when no search is running.
     */
    private void init() {
        LogCat.d(TAG, "~~~~~~~~~~~init~~~~~~~~~~~~~~");
        mMyMessageEvtReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals("com.hpplaysdk.happycast.disconnectdevice")) {
                    stopBrowse();
                } else if (action.equals("com.hpplaysdk.happycast.searchdevice")) {
                    startBrowse();
                } else if (action.equals("com.hpplaysdk.happycast.exitbrowse")) {
                    stopBrowse();
                } else if (action.equals("com.hpplaysdk.happycast.updatemirrorport")) {
                    // A missing extra gives 7100, so a broadcast without "mirrorport" sets every
                    // known device's mirror port to 7100.
                    int mMirrorPort = intent.getIntExtra("mirrorport", 7100);
                    for (int i = 0; i < HpplayLinkUtil.getInstance().getCastDeviceList().size(); i++) {
                        CastDevice castDevice = HpplayLinkUtil.getInstance().getCastDeviceList().get(i);
                        castDevice.setMirrorPort(mMirrorPort);
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.hpplaysdk.happycast.disconnectdevice");
        intentFilter.addAction("com.hpplaysdk.happycast.exitbrowse");
        intentFilter.addAction("com.hpplaysdk.happycast.searchdevice");
        intentFilter.addAction("com.hpplaysdk.happycast.updatemirrorport");
        // Registered on the application context; exitBrowse unregisters it, after which this
        // instance no longer reacts to search or exit broadcasts.
        mContext.registerReceiver(mMyMessageEvtReceiver, intentFilter);
        if (Looper.getMainLooper() != null) {
            mHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // Both checks are needed: the list is cleared at the start of every doBrowse,
                    // so an empty list alone could follow an earlier successful search.
                    if (HpplayLinkUtil.getInstance().getCastDeviceList().size() == 0 && !isFindDevice) {
                        LogCat.d(TAG, "~~~~~~~~~~~SEARCH_NOT_DEVICE~~~~~~~~~~~~~~");
                        Util.sendBroadCastEvent("com.hpplaysdk.happycast.notedevice");
                    }
                }
            };
            mHandler.postDelayed(null, 6 * 1000);
        }
        StatReporter.reportChannel(mContext, HPPLAY_STATISTIC_CHANNEL);// 2004
    }

    /**
     * Runs on a new thread so the caller never waits on the lock or the sleep below; a call while
     * mBrowsing is still true is ignored.
     */
    public void startBrowse() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogCat.d(TAG, "~~~~~~~~~~~startBrowse~~~~~~~~~~~~~~" + HpplayLinkUtil.mBrowsing);
                synchronized (Util.mSyn) {
                    // The check and the flag update happen inside the same lock, so two threads
                    // starting together cannot both reach doBrowse.
                    if (mBrowse == null && !HpplayLinkUtil.mBrowsing) {
                        HpplayLinkUtil.mBrowsing = true;
                        try {
                            // The sleep happens while holding Util.mSyn, so any other starter
                            // blocks for at least half a second and then sees mBrowsing already
                            // true.
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        doBrowse();
                    }
                }
            }
        }).start();
    }

    public void stopBrowse() {
        exitBrowse();
    }

    public ArrayList<CastDevice> getDeviceList() {
        return HpplayLinkUtil.getInstance().getCastDeviceList();
    }

    /**
     * Clears the shared list, takes the multicast lock and starts the embedded DNS-SD engine;
     * browsing itself begins only in onStart, and mBrowsing is cleared again only through onEnd or
     * onError.
     */
    final void doBrowse() {
        LogCat.d(TAG, "EmbededMDNS doBrowse HpplayLinkUtil.mBrowsing=" + HpplayLinkUtil.mBrowsing);
        if (HpplayLinkUtil.getInstance().getCastDeviceList() != null) {
            HpplayLinkUtil.getInstance().getCastDeviceList().clear();
            LogCat.i(TAG, "doBrowse mLastcastdevice.clear");
        }
        acquireLock();
        // Listeners from an earlier run are dropped first so their callbacks cannot fire for this
        // search.
        DNSSDEmbedded.listeners.clear();
        DNSSDEmbedded.init(new DNSSDEmbedded.Listener() {
            @Override
            public void onStart() {
                LogCat.d(TAG, "EmbededMDNS onStart");
                LogCat.d(TAG, "onStart HpplayLinkUtil.mBrowsing=" + HpplayLinkUtil.mBrowsing);
                // The browsers are created only after the engine reports it has started.
                ready();
            }

            @Override
            public void onEnd() {
                LogCat.d(TAG, "EmbededMDNS onEnd");
                DNSSDEmbedded.listeners.clear();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // mBrowsing stays true for two more seconds after the engine ends, so
                            // a startBrowse arriving in that window is skipped.
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        HpplayLinkUtil.mBrowsing = false;
                        LogCat.d(TAG, "onEnd HpplayLinkUtil.mBrowsing=" + HpplayLinkUtil.mBrowsing);
                    }
                }).start();
            }

            @Override
            public void onError() {
                LogCat.d(TAG, "EmbededMDNS onError");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // After an error the flag is cleared after half a second, sooner than
                            // after a normal end.
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        HpplayLinkUtil.mBrowsing = false;
                        LogCat.d(TAG, "onEnd HpplayLinkUtil.mBrowsing=" + HpplayLinkUtil.mBrowsing);
                    }
                }).start();
            }
        });
    }

    /**
     * Synchronized on this instance, not on Util.mSyn. It stops every browser, shuts the engine
     * down, returns the multicast lock, unregisters the receiver and drops pending handler
     * messages; it does not clear mBrowsing, which waits for onEnd.
     */
    private synchronized void exitBrowse() {
        if (mBrowse != null) {
            mBrowse.release();
            mBrowse = null;
        }
        if (mBrowse1 != null) {
            mBrowse1.release();
            mBrowse1 = null;
        }
        if (mBrowseLebo != null) {
            mBrowseLebo.release();
            mBrowseLebo = null;
        }
        // Called after the browsers are stopped so each stop reaches the engine before it exits.
        DNSSDEmbedded.exit();
        LogCat.d(TAG, "exitBrowse HpplayLinkUtil.mBrowsing=" + HpplayLinkUtil.mBrowsing);
        releaseLock();
        try {
            // Android throws IllegalArgumentException when a receiver is not registered; that is
            // caught here, and setting the field to null keeps later calls and finalize from
            // trying again.
            if (mMyMessageEvtReceiver != null) {
                mContext.unregisterReceiver(mMyMessageEvtReceiver);
                mMyMessageEvtReceiver = null;
            }
        } catch (Exception e) {
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        LogCat.d(TAG, "EmbededMDNS exitBrowse");
    }

    protected void ready() {
        // The constructor starts browsing at once; the TXT record built below is not passed to it.
        mBrowseLebo = new Browse("_leboremote._tcp", true);

        TXTRecord txtRecord = new TXTRecord();
        txtRecord.set("airplay", "1.1.0.9");
        txtRecord.set("port", "1.1.0.9");
        txtRecord.set("raop", "1.1.0.9");
        txtRecord.set("remote", "8080");
        txtRecord.set("version", "false");
        txtRecord.set("features", "0x9DD");
        txtRecord.set("srcvers", "150.33");
        txtRecord.set("flags", "4");
        txtRecord.set("mirror", "1");

        txtRecord.set("apkversion", "AppleTV2,1");
        txtRecord.set("sdktype", "AppleTV2,1");

        txtRecord.set("voc", "1.1.0.9");
        txtRecord.set("vocversion", "1.1.0.9");
    }

    /**
     * Wi-Fi drops multicast packets unless such a lock is held, and mDNS answers arrive by
     * multicast; with reference counting, each acquire needs its own release.
     */
    private void acquireLock() {
        WifiManager manager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        lock = manager.createMulticastLock("MDNS");
        lock.setReferenceCounted(true);
        lock.acquire();
    }

    private void releaseLock() {
        if (lock != null) {
            lock.release();
            lock = null;
        }
    }

    /**
     * Browses one service type and starts a Resolve for each service found; resolveSet collects
     * the keys of services already turned into devices so repeated answers are ignored.
     */
    class Browse implements BrowseListener {

        int flags;
        int ifIndex;
        String serviceName;
        String regType;
        String domain;
        boolean isRelease = false;
        boolean isshow = false;
        String serviceType;
        DNSSDService mDNSSDService;
        Set<String> resolveSet;

        public Browse(String name, boolean show) {
            isshow = show;
            serviceType = name;
            // A synchronized set, so add in doResolved and clear in release are serialized without
            // external locking.
            resolveSet = Collections.synchronizedSet(new HashSet<String>());
            // Constructing a Browse starts the DNS-SD browse immediately.
            operate();
        }

        public void release() {
            isRelease = true;
            stop();
            resolveSet.clear();
        }

        public void operate() {
            // Stopping first keeps at most one active browse per Browse when operate is called
            // again.
            stop();
            try {
                mDNSSDService = DNSSD.browse(serviceType, this);
            } catch (DNSSDException e) {
                e.printStackTrace();
            }
        }

        public void stop() {
            if (mDNSSDService != null) {
                mDNSSDService.stop();
                mDNSSDService = null;
            }
        }

        @Override
        public void serviceFound(DNSSDService browser, int flags, int ifIndex, final String serviceName, String regType, String domain) {
            // These fields are overwritten on every callback; Resolve copies them in its
            // constructor, before the next serviceFound can change them.
            this.flags = flags;
            this.ifIndex = ifIndex;
            this.serviceName = serviceName;
            this.regType = regType;
            this.domain = domain;
            new Resolve(this);
        }

        @Override
        public void serviceLost(DNSSDService browser, int flags, int ifIndex, final String serviceName, String regType, String domain) {
            // 设备断开
            LogCat.d(TAG, "serviceLost   " + serviceName + "(" + ifIndex + ")" + domain);
            // Only the first device whose name matches is removed; the break also ends the loop
            // before the shifted indices could skip an entry.
            for (int size = 0; size < HpplayLinkUtil.getInstance().getCastDeviceList().size(); size++) {
                CastDevice castDevice = HpplayLinkUtil.getInstance().getCastDeviceList().get(size);
                if (castDevice.getHpplayLinkName().equals(serviceName)) {
                    HpplayLinkUtil.getInstance().removeCastDeviceList(size);
                    Util.sendBroadCastEvent("com.hpplaysdk.happycast.updatedevice");
                    break;
                }
            }
        }

        @Override
        public void operationFailed(DNSSDService service, int errorCode) {
            LogCat.d(TAG, "operationFailed " + service + "(" + errorCode + ")");
        }
    }

    class Resolve implements ResolveListener {

        Browse browse;
        int flags;
        int ifIndex;
        String fullName;
        String hostName;
        int port;
        TXTRecord txtRecord;

        String serviceName;
        String regType;
        String domain;

        /**
         * Copies the browse fields and starts the resolve right away, so each found service gets
         * its own Resolve.
         */
        public Resolve(Browse b) {
            browse = b;
            flags = browse.flags;
            ifIndex = browse.ifIndex;
            serviceName = browse.serviceName;
            regType = browse.regType;
            domain = browse.domain;
            operate();
        }

        public Browse getBrowse() {
            return browse;
        }

        public void operate() {
            try {
                DNSSD.resolve(flags, ifIndex, serviceName, regType, domain, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void operationFailed(DNSSDService service, int errorCode) {

        }

        @Override
        public void serviceResolved(DNSSDService resolver, int flags, int ifIndex, String fullName, String hostName, int port, TXTRecord txtRecord) {
            // Stores the resolved host and interface that Query reads in its constructor to look
            // up the address.
            this.ifIndex = ifIndex;
            this.fullName = fullName;
            this.hostName = hostName;
            this.port = port;
            this.txtRecord = txtRecord;
            new Query(this);
        }

        public void doResolved(InetAddress host, Resolve resolve) {
            String key = resolve.serviceName + host.getHostAddress() + resolve.port;
            boolean newKey = getBrowse().resolveSet.add(key);
            boolean find = false;
            // A service with an empty name is still recorded in resolveSet but never becomes a
            // device.
            if ((newKey) && !resolve.serviceName.equals("")) {
                CastDevice castdevice = new CastDevice();
                try {
                    // Dots are removed before parsing, so a value of "3.0" becomes 30 and "2.9"
                    // becomes 29; on failure the version keeps whatever CastDevice starts with.
                    castdevice.setVersion(Integer.valueOf(resolve.txtRecord.getValueAsString(1).replace(".", "")));// 版本
                } catch (Exception e) {
                }
                try {
                    // Any missing or non-numeric entry jumps to the catch, so the fields after it
                    // stay unset while those already set are kept; a bad width leaves height, all
                    // ports, MAC, channel and features unset.
                    castdevice.setWidth(Integer.valueOf(resolve.txtRecord.getValueAsString(2)));// 屏幕的宽高
                    castdevice.setHeight(Integer.valueOf(resolve.txtRecord.getValueAsString(3)));
                    castdevice.setRaopPort(Integer.valueOf(resolve.txtRecord.getValueAsString(4)));// rtsp端口
                    castdevice.setHpplayPort(Integer.valueOf(resolve.txtRecord.getValueAsString(5)));// serverSocket端口
                    castdevice.setRemotePort(Integer.valueOf(resolve.txtRecord.getValueAsString(6)));// 反控端口
                    castdevice.setLelinkPort(Integer.valueOf(resolve.txtRecord.getValueAsString(7)));// 乐播端口
                    castdevice.setTvMac(resolve.txtRecord.getValueAsString(8));// tvmac地址
                    castdevice.setMirrorPort(Integer.valueOf(resolve.txtRecord.getValueAsString(9)));// mirrorport
                    castdevice.setChannel(resolve.txtRecord.getValueAsString(10));// channel
                    castdevice.setFeatures(Integer.valueOf(resolve.txtRecord.getValueAsString(11)));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    castdevice.setHpplayLinkName(resolve.serviceName);// 设备名称
                    castdevice.setDeviceIp(host.getHostAddress());// ip地址
                    LogCat.d("~~~~~~~~~~~~~~~", castdevice.getVersion() + "~~~~~~~~" + castdevice.getHpplayLinkName());
                    // Only devices whose version parses to 30 or more enter the list or trigger an
                    // update; lower versions are dropped silently but their key stays in
                    // resolveSet.
                    if (castdevice.getVersion() >= 30) {
                        for (int i = 0; i < HpplayLinkUtil.getInstance().getCastDeviceList().size(); i++) {
                            CastDevice mCastDevice = HpplayLinkUtil.getInstance().getCastDeviceList().get(i);
                            // Entries are matched by IP alone and only the first match is
                            // examined. With an existing "APK" channel and a new "XYZ" channel,
                            // the old entry stays and the new one is not added; existing "XYZ"
                            // with new "APK" replaces the old entry with the new one.
                            if (mCastDevice.getDeviceIp().equals(castdevice.getDeviceIp())) {
                                if (castdevice.getChannel() == null || castdevice.getChannel().contains("APK")) {
                                    find = false;
                                } else {
                                    find = true;
                                }
                                // A listed device whose channel is null or contains "APK" is
                                // always kept.
                                if (mCastDevice.getChannel() == null || mCastDevice.getChannel().contains("APK")) {
                                } else if (!find) {
                                    HpplayLinkUtil.getInstance().getCastDeviceList().remove(i);
                                }
                                break;
                            }
                        }
                        // When find is true the new device is passed to remove instead of being
                        // added; when no entry shares the IP, find stays false and it is added.
                        if (find) {
                            HpplayLinkUtil.getInstance().getCastDeviceList().remove(castdevice);
                        } else {
                            HpplayLinkUtil.getInstance().getCastDeviceList().add(castdevice);
                        }
                        // Reached even when find kept the list unchanged, so updatedevice is also
                        // sent for a device that was not added.
                        isFindDevice = true;
                        Util.sendBroadCastEvent("com.hpplaysdk.happycast.updatedevice");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    class Query implements QueryListener {

        Resolve mResolve;
        DNSSDService mDNSSDService;

        /**
         * Starts the address query at once, using the hostName and ifIndex set by serviceResolved.
         */
        public Query(Resolve resolve) {
            mResolve = resolve;
            operate();
        }

        public void operate() {
            try {
                // Asks for DNS record type 1 in class 1, the standard IPv4 address record (A,
                // class IN) for the resolved host name.
                mDNSSDService = DNSSD.queryRecord(0, mResolve.ifIndex, mResolve.hostName, 1, 1, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void queryAnswered(DNSSDService query, int flags, int ifIndex, String fullName, int rrType, int rrClass, final byte[] rawData, int ttl) {
            try {
                // getByAddress accepts 4 or 16 bytes; any other length throws
                // UnknownHostException, which is logged and the answer ignored. Each answer calls
                // doResolved, whose key check drops repeats.
                InetAddress host = InetAddress.getByAddress(rawData);// 转换为IP地址
                mResolve.doResolved(host, mResolve);
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void operationFailed(DNSSDService service, int errorCode) {

        }
    }

    /**
     * Stops the search when the instance is collected, but only while its receiver is still
     * registered, which exitBrowse undoes.
     */
    @Override
    protected void finalize() throws Throwable {
        if (mMyMessageEvtReceiver != null) { // a device stopped before must not end a newer device's search
            stopBrowse();
        }
    }
}
