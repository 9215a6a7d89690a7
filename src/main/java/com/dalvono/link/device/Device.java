/*
 * Discovers cast receivers on the local network through embedded mDNS and keeps them in one list.
 * The constructor registers a receiver for custom broadcast actions, unless a discovery is already
 * running; those actions start or stop discovery and update playback and mirror-port values.
 * startBrowse starts the embedded responder on a background thread, and its start callback browses
 * one service type. Each found service then passes from Browse to Resolve to Query and ends in
 * doResolved, which builds a CastDevice from the TXT record, filters it by version and by same-IP
 * channel, and broadcasts an update. Util.bbrowsing, checked under Util.mSyn, marks a running
 * discovery across instances.
 */
package com.dalvono.link.device;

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
import com.baidu.mtjstatsdk.StatSDKService;
import com.dalvono.link.util.LogCat;
import com.dalvono.link.util.Util;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * @描述：广播设备管理类
 */
public class Device {
	
	public static final String TAG = "Device";
	
	/**
	 * Only doResolved adds to this list, and it is cleared at the start of each browse and on
	 * exit. getDeviceList returns this same object, so callers see later additions and removals.
	 */
	private ArrayList<CastDevice> lstcastdevice = new ArrayList<CastDevice>();
	private Browse mBrowse; 
	private Browse mBrowse1; 
	private Browse mBrowseLebo; 
	private Context mContext;
	private WifiManager.MulticastLock lock;
	private int duration=0;
	private int position=0;
	private boolean bsetpositionend=false;
	/**
	 * Latest port from the mirror-port broadcast. It is applied to devices already listed, but
	 * devices found afterwards take their port from their own TXT record or the 7100 default.
	 */
	public int imirrorport=7100;
	public Device(Activity context){
		mContext = context;
		Util.mContext = mContext.getApplicationContext();
		Util.mActivity = context;
		LogCat.d(TAG,"~~~~~~~~~~~Device~~~~~~~~~~~~~~"+Util.bbrowsing);
		// When a discovery is already marked as running, no receiver is registered, so this
		// instance ignores every control broadcast.
		if(!Util.bbrowsing){
			init();
		}
	}
	
	
	protected BroadcastReceiver mMyMessageEvtReceiver = null;
	// 初始化BroadcastReceiver
	private void init() {
		LogCat.d(TAG,"~~~~~~~~~~~init~~~~~~~~~~~~~~");
		
		this.mMyMessageEvtReceiver = new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				// stopBrowse also unregisters this receiver, so after a disconnect or exit
				// broadcast a later search broadcast no longer reaches this instance.
				if (action.equals("com.hpplaysdk.happycast.disconnectdevice")) {
					stopBrowse();
				}else if (action.equals("com.hpplaysdk.happycast.searchdevice")) {
					startBrowse();
				}else if (action.equals("com.hpplaysdk.happycast.exitbrowse")) {
					stopBrowse();
				}else if (action.equals("com.hpplaysdk.happycast.airplaysrub")) {
					String sduration=intent.getStringExtra("com.hpplaysdk.happycast.duration");
					String soption=intent.getStringExtra("com.hpplaysdk.happycast.option");
					// Both extras must be decimal integer strings; Integer.parseInt throws
					// NumberFormatException on null or other text before either field changes.
					int iduration=Integer.parseInt(sduration);
					int iposition=Integer.parseInt(soption);
					duration=iduration;
					position=iposition;
				}else if (action.equals("com.hpplaysdk.happycast.airplaystopped")) {
					if((duration-position<4)||(duration==0)||bsetpositionend){
						bsetpositionend=false;
					}
				}else if (action.equals("com.hpplaysdk.happycast.updatemirrorport")) {
					// Falls back to 7100 when the intent has no mirrorport extra.
					imirrorport=intent.getIntExtra("mirrorport",7100);
					for(int i=0;i<lstcastdevice.size();i++){
						lstcastdevice.get(i).setMirrorPort(imirrorport);
					}
				}else if (action.equals("com.hpplaysdk.happycast.seldevice")) {
				}
			}
		};

		
		IntentFilter filter = new IntentFilter();

		filter.addAction("com.hpplaysdk.happycast.disconnectdevice");
		filter.addAction("com.hpplaysdk.happycast.searchdevice");
		filter.addAction("com.hpplaysdk.happycast.connectfail");
		filter.addAction("com.hpplaysdk.happycast.airplaysrub");
		filter.addAction("com.hpplaysdk.happycast.exitbrowse");
		filter.addAction("com.hpplaysdk.happycast.airplayloading");
		filter.addAction("com.hpplaysdk.happycast.airplayplaying");
		filter.addAction("com.hpplaysdk.happycast.airplaypaused");
		filter.addAction("com.hpplaysdk.happycast.airplaystopped");
		filter.addAction("com.hpplaysdk.happycast.airplayended");
		filter.addAction("com.hpplaysdk.happycast.airplayerror");
		filter.addAction("com.hpplaysdk.happycast.setpositionend");
		filter.addAction("com.hpplaysdk.happycast.updatemirrorport");
		filter.addAction("com.hpplaysdk.happycast.seldevice");
		filter.addAction("com.hpplaysdk.happycast.mirrorstarting");
		filter.addAction("com.hpplaysdk.happycast.showscreencodedialog");
		filter.addAction("com.hpplaysdk.happycast.forbidden");

		// Registered on the context passed to the constructor; exitBrowse is the only place that
		// unregisters it.
		this.mContext.registerReceiver(this.mMyMessageEvtReceiver, filter);
		
		if(Looper.getMainLooper() != null){
			new Handler(Looper.getMainLooper())  
	            {  
	                public void handleMessage(Message msg)  
	                {  
	                    if(lstcastdevice.size() == 0){  
	                    	LogCat.d(TAG,"~~~~~~~~~~~SEARCH_NOT_DEVICE~~~~~~~~~~~~~~");
	                    	Util.sendBroadCastEvent("com.hpplaysdk.happycast.notedevice");
	                    } 
	                }  
	  
	            }.postDelayed(null, 10000L);
		}
		
		
		// 百度移动统计
		StatSDKService.setDebugOn(false,
				" YOUR_STAT_APP_KEY");
		StatSDKService.setAppChannel(mContext, "samplechannel", true," YOUR_STAT_APP_KEY");
		StatSDKService.setAppVersionName("1.0.0.6","YOUR_STAT_APP_KEY");
	}
	
	/**
	 * @描述：开始搜索
	 */
	public void startBrowse() {
		// Runs on a new thread because the body may wait on the lock and sleep, so the caller
		// returns at once.
		new Thread(new Runnable() {
			public void run() {
				LogCat.d(TAG,"~~~~~~~~~~~startBrowse~~~~~~~~~~~~~~"+Util.bbrowsing);
				// Holding Util.mSyn makes the check and set of Util.bbrowsing atomic against other
				// startBrowse calls, so concurrent calls start at most one discovery. The flag
				// then stays true until onEnd or onError clears it.
				synchronized (Util.mSyn) {
					if(mBrowse==null){
						if(!Util.bbrowsing){
							Util.bbrowsing=true;
							 try {
								Thread.sleep(500);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							doBrowse();
						}
					}
				}
			}
		}).start();
	}
	
	/**
	 * @描述：停止搜索
	 */
	public void stopBrowse() {
		exitBrowse(); 
	}
	
	/**
	 * @描述：返回当前搜索到的设备列表
	 */
	public ArrayList<CastDevice> getDeviceList(){
		return lstcastdevice;
	}
	
	// --------------------------------------------------------------
	
	/**
	 * @描述：开始搜索
	 */
	private void doBrowse() {
		LogCat.d(TAG,"EmbededMDNS " + "doBrowse"+" Util.bbrowsing="+Util.bbrowsing);
		
		if(lstcastdevice != null){
			// Each discovery starts from an empty list, so devices from an earlier run must be
			// found again before they reappear.
			lstcastdevice.clear();
			LogCat.i(TAG, "doBrowse lstcastdevice.clear");
		}
		
		// Android Wi-Fi may filter multicast packets unless a MulticastLock is held, and mDNS
		// needs them.
		acquireLock();
		
		// Drops listeners registered by an earlier run before this run adds its own.
		DNSSDEmbedded.listeners.clear();
		DNSSDEmbedded.init(new DNSSDEmbedded.Listener() {
			public void onStart() {
				LogCat.d(TAG,"EmbededMDNS " + "onStart");
				LogCat.d(TAG,"onStart"+" Util.bbrowsing="+Util.bbrowsing);
						// Browsing begins only after the embedded responder reports that it has
						// started.
						ready();
			}
			public void onEnd() {
				LogCat.d(TAG,"EmbededMDNS " + "onEnd");
				DNSSDEmbedded.listeners.clear();
				// Clears the busy flag 50 ms later on its own thread; until then startBrowse still
				// refuses to start a new discovery.
				new Thread(new Runnable() {
					public void run() {
						try {
							Thread.sleep(50);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						Util.bbrowsing=false;
						LogCat.d(TAG,"onEnd"+" Util.bbrowsing="+Util.bbrowsing);
					}
				   }).start();
			}
			public void onError() {
				LogCat.d(TAG,"EmbededMDNS " + "onError");
				// Same reset as onEnd, but after 500 ms.
				new Thread(new Runnable() {
					public void run() {
						 try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						Util.bbrowsing=false;
						LogCat.d(TAG,"onEnd"+" Util.bbrowsing="+Util.bbrowsing);
					}
				   }).start();
			}
		});

	}
	
	/**
	 * @描述：停止搜索
	 */
	private   void exitBrowse() {
		// Each browse is released before the responder exits; release also empties its key set, so
		// services seen now count as new on the next run.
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

		// Does not clear Util.bbrowsing itself; in this class only the onEnd and onError callbacks
		// clear it.
		DNSSDEmbedded.exit();
		LogCat.d(TAG,"exitBrowse"+" Util.bbrowsing="+Util.bbrowsing);
		releaseLock();
		if(lstcastdevice != null){
			lstcastdevice.clear();
		}
		// After this, control broadcasts are ignored until another Device instance registers a
		// receiver.
		if (mMyMessageEvtReceiver != null) {
			mContext.unregisterReceiver(mMyMessageEvtReceiver);
			mMyMessageEvtReceiver = null;
		}
		LogCat.d(TAG,"EmbededMDNS " + "exitBrowse");
	}
	
	protected void ready() {
			// The Browse constructor starts browsing this service type immediately, and every
			// service it finds is resolved into the device list.
			mBrowseLebo = new Browse("_leboremote._tcp", true);
			TXTRecord r = new TXTRecord(); 
			r.set("airplay", "1.1.0.9");
			r.set("port", "1.1.0.9");
			r.set("raop", "1.1.0.9");
			r.set("remote", "8080");
			r.set("version", "false");
			r.set("features", "0x9DD");
			r.set("srcvers", "150.33");
			r.set("flags", "4");
			r.set("mirror", "1");
			r.set("apkversion", "AppleTV2,1");
			r.set("sdktype", "AppleTV2,1");
			r.set("voc", "1.1.0.9");
			r.set("vocversion", "1.1.0.9");
	}
	
	/**
	 * @描述：MulticastLock
	 */
	private void acquireLock() {
		WifiManager wifi = (WifiManager) this.mContext.getSystemService(Context.WIFI_SERVICE);
		lock = wifi.createMulticastLock("MDNS");		
		// The lock is reference counted, so each acquire needs one release; releaseLock releases
		// it once and drops the reference.
		lock.setReferenceCounted(true);
		lock.acquire();
	}

	/**
	 * @描述：释放MulticastLock
	 */
	private void releaseLock() {
		if (lock != null) {
			lock.release();
			lock = null;
		}
	}
	
	/**
	 * @描述：发送广播
	 */
	private void broadcastEvent(String what) {
		Intent i = new Intent(what);
		this.mContext.sendBroadcast(i);
	}

	/**
	 * Listener for one service type. Found services are resolved through Resolve, and resolveSet
	 * holds the name, IP and port keys already turned into devices so that repeats are skipped.
	 */
	class Browse implements BrowseListener {
		public Browse(String serviceType, boolean is) {
			this.isshow=is;
			this.serviceType = serviceType;
			resolveSet = Collections.synchronizedSet(new HashSet<String>());
			operate();
		}
		public void release() {
			isRelease = true;
			stop();
			resolveSet.clear();
		}
		public void operate() {
			// Stops any running browse first, so one Browse owns at most one DNS-SD operation.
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

		public void serviceFound(DNSSDService browser, int flags, int ifIndex,
				String serviceName, String regType, String domain) {
			// These fields are stored on the Browse, and the Resolve constructor copies them at
			// once. Each resolve therefore keeps its own values even after the next found service
			// overwrites them.
			this.flags = flags;
			this.ifIndex = ifIndex;
			this.serviceName = serviceName;
			this.regType = regType;
			this.domain = domain;
			new Resolve(this);
			
		}
		public void serviceLost(DNSSDService browser, int flags, int ifIndex,
				String serviceName, String regType, String domain) {
		}
		public void operationFailed(DNSSDService service, int errorCode) {
			LogCat.d(TAG,"operationFailed " + service + "(" + errorCode + ")");
		}
		Set<String> resolveSet;
		DNSSDService mDNSSDService;
		int flags;
		int ifIndex;
		String serviceName, regType, domain;
		boolean isRelease = false;
		boolean isshow=false;
		String serviceType;
	}
	
	class Resolve implements ResolveListener {
		int flags;
		int ifIndex;
		String fullName, hostName;
		int port;
		TXTRecord txtRecord;
		Browse browse;
		String serviceName, regType, domain;

		public Resolve(Browse bs) {
			this.browse = bs;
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
				DNSSD.resolve(flags, ifIndex, serviceName, regType, domain,
						this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		public void operationFailed(DNSSDService service, int errorCode) {
		}
		public void serviceResolved(DNSSDService resolver, int flags,
				int ifIndex, String fullName, String hostName, int port,
				TXTRecord txtRecord) {
			this.ifIndex = ifIndex;
			this.fullName = fullName;
			this.hostName = hostName;
			this.port = port;
			this.txtRecord = txtRecord;
			// Resolution yields a host name rather than an address, so Query looks up the host's A
			// record to get the IP.
			new Query(this);
		}

		public void doResolved(InetAddress address, Resolve resolve) {
									String key = serviceName
											+ address.getHostAddress() + resolve.port;
									if (getBrowse().resolveSet.add(key)) {
										if(!serviceName.equals("")){
											CastDevice castdevice = new CastDevice();
											try {
												// TXT values are read by position 1 to 11, not by
												// key, so the receiver must publish them in this
												// order. The first missing or non-numeric value
												// throws, and that field and every later one keep
												// their CastDevice defaults.
												castdevice.setVersion(resolve.txtRecord.getValueAsString(1));
												castdevice.setWidth(Integer.valueOf(resolve.txtRecord.getValueAsString(2)));
												castdevice.setHeight(Integer.valueOf(resolve.txtRecord.getValueAsString(3)));
												castdevice.setRaopPort(Integer.valueOf(resolve.txtRecord.getValueAsString(4)));
												castdevice.setAirPlayPort(Integer.valueOf(resolve.txtRecord.getValueAsString(5)));
												castdevice.setRemotePort(Integer.valueOf(resolve.txtRecord.getValueAsString(6)));
												castdevice.setLelinkPort(Integer.valueOf(resolve.txtRecord.getValueAsString(7)));
												castdevice.setTvMac(resolve.txtRecord.getValueAsString(8));
												castdevice.setMirrorPort(Integer.valueOf(resolve.txtRecord.getValueAsString(9)));
												castdevice.setChannel(resolve.txtRecord.getValueAsString(10));
												castdevice.setFeatures(Integer.valueOf(resolve.txtRecord.getValueAsString(11)));
											} catch (Exception e) {
												e.printStackTrace();
											}
											
											try {
												castdevice.setAirPlayName(serviceName);
												
												castdevice.setDeviceIp(address.getHostAddress());
												// "3.0" becomes "30" and passes the check below,
												// while "2.9" becomes 29 and is dropped. An empty
												// version makes Integer.valueOf throw, and the outer
												// catch drops the device.
												String verSion=castdevice.getVersion().replace(".","");
												LogCat.d("~~~~~~~~~~~~~~~",castdevice.getMirrorPort()+"~~~~~~~~"+castdevice.getAirPlayName());
												if(Integer.valueOf(verSion)>=30){
													boolean isContos=false;
													// 同一IP已存在设备时，按渠道决定保留哪一个
													for(int i=0;i<lstcastdevice.size();i++){
														CastDevice obj=lstcastdevice.get(i);
														if(obj.getDeviceIp().equals(castdevice.getDeviceIp())){
															// For one existing device at the same IP: a new
															// channel without "APK" sets isContos, and the new
															// device is dropped. Otherwise, if the existing
															// channel lacks "APK", the existing device is
															// removed and the new one added. If both contain
															// "APK" or are null, both stay listed. The break
															// means only the first match counts.
															if(castdevice.getChannel()!=null&&!castdevice.getChannel().contains("APK"))
																isContos=true;
															if(!isContos&&obj.getChannel()!=null&&!obj.getChannel().contains("APK")){
																lstcastdevice.remove(i);
															}
															break;
														}
													}
													
													if(!isContos){
														lstcastdevice.add(castdevice);
														// Sent only when a device was added, never when a
														// device was only removed.
														Util.sendBroadCastEvent("com.hpplaysdk.happycast.updatedevice");
													}else{
														lstcastdevice.remove(castdevice);
													}
												}
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									}
		}
	}

	class Query implements QueryListener {

		DNSSDService service;
		Resolve mResolve;

		public Query(Resolve resolve) {
			this.mResolve = resolve;
			operate();
		}
		public void operate() {
			try {
				service = DNSSD.queryRecord(0, mResolve.ifIndex,mResolve.hostName, 1, 1, this);
			} catch (Exception e) {
				e.printStackTrace();
			} // A/IN
		}
		public void queryAnswered(DNSSDService query, int flags, int ifIndex,
				String fullName, int rrtype, int rrclass, byte[] rdata, int ttl) {
			try {
				// getByAddress accepts 4 or 16 bytes; any other length throws
				// UnknownHostException, and that answer is dropped without a device.
				InetAddress address = InetAddress.getByAddress(rdata);
				mResolve.doResolved(address, mResolve);
			} catch (UnknownHostException e1) {
				e1.printStackTrace();
			}
		}
		public void operationFailed(DNSSDService service, int errorCode) {
		}
	}

    @Override
    protected void finalize() throws Throwable {
        // The garbage collector decides when or whether this runs, so it does not replace an
        // explicit stopBrowse call.
        stopBrowse();
    }
}
