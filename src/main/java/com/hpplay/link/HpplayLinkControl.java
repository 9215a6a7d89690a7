/*
 * Drives playback, volume, seeking and bullet-comment overlay settings on one cast target over a
 * TCP socket, through a single shared instance. setCastDevice picks the target and closes any
 * earlier link first. Each public command method only constructs a request or task object, passing
 * this controller, the UI callback and the type. Within the package, sendData performs a
 * synchronized write-then-read exchange on the shared socket. It opens the socket lazily on the
 * first send and rebuilds it once when an exchange fails. A reversed-control object is attached to
 * each connection, and isConnect reports its state.
 */
package com.hpplay.link;

import android.content.Context;

import com.hpplay.link.bean.CastDevice;
import com.hpplay.link.bean.WebPushInfo;
import com.hpplay.link.net.RefreshUIInterface;
import com.hpplay.link.util.HpplayLinkUtil;
import com.hpplay.link.util.LogCat;
import com.hpplay.link.util.ReversedCallBack;
import com.hpplay.link.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HpplayLinkControl {
	private static final String TAG = "HpplayLinkControl";
	/**
	 * Created lazily by getInstance. Because creation is synchronized, concurrent first calls
	 * still share one instance.
	 */
	private static HpplayLinkControl mLeBoRemoteTCP;
	private Socket mSocket;
	private InputStream mInputStream;
	private OutputStream mOutputStream;
	Context mContext;
	boolean isConnect = false;
	int mTextAplha = -1;
	int mTextSize = -1;
	/**
	 * Obtained by setReversedCallBack or initSocket, then closed and set to null by
	 * closeHpplayLink, so each reference lasts for one connection.
	 */
	HpplayLinkReversedControl mHpplayLinkReversed;
	private CastDevice mCastDevice;

	public static synchronized HpplayLinkControl getInstance() {
		if (mLeBoRemoteTCP == null) {
			mLeBoRemoteTCP = new HpplayLinkControl();
		}

		return mLeBoRemoteTCP;
	}

	/**
	 * 设置投屏设备，关闭原有连接.
	 * 
	 * @param mListInfo
	 *            CastDevice
	 */
	public void setCastDevice(Context context, CastDevice mListInfo) {
		LogCat.e(TAG, "~~~~setCastDevice~~~~");
		// A null device is ignored and the current link stays open. Otherwise the old link is
		// closed before the new target is stored, so the next send connects to the new address.
		if (mListInfo != null) {
			closeHpplayLink();
			mCastDevice = mListInfo;
			LogCat.e(TAG,
					(mCastDevice == null) + "~~~~setCastDevice~~~~"
							+ mCastDevice.getLelinkPort());

			// The report task is given the caller's context directly, because mContext may still
			// be unset on the first call.
			new ReportStartTask(this, null, 0, context);
			if (context != null) {
				// The application context is kept rather than the given one, so this long-lived
				// instance holds no activity. mContext being non-null also gates the release task
				// in closeHpplayLink.
				mContext = context.getApplicationContext();
				Util.mContext = mContext;
				HpplayLinkUtil.getInstance().setDwonTV(mContext, mCastDevice);
			}
		}
	}

	public void setReversedCallBack(ReversedCallBack rversedCallBack) {
		// The device is only handed over when the reversed control is first obtained here. Later
		// calls just replace the callback.
		if (mHpplayLinkReversed == null) {
			mHpplayLinkReversed = HpplayLinkReversedControl.getInstance();
			mHpplayLinkReversed.setCastDevice(mCastDevice);
		}
		mHpplayLinkReversed.setReversedCallBack(rversedCallBack);
	}

	public CastDevice getCastDevice() {
		return mCastDevice;
	}

	public boolean isConnect() {
		// Returns false before any connection or callback registration, and again after
		// closeHpplayLink.
		if (mHpplayLinkReversed != null)
			return mHpplayLinkReversed.isConnect();
		return false;
	}

	private void initSocket() {
		try {
			LogCat.e(TAG, (mCastDevice == null)
					+ "~~~~initSocket~~~~");
			// No connection is attempted without a device, or with a port of 0 or less. In that
			// case the stream fields are left unchanged and sendData skips writing and reading
			// while they are null.
			if (mCastDevice != null && mCastDevice.getLelinkPort() > 0) {
				LogCat.e(TAG, "~~~~initSocket~~~~");
				mSocket = new Socket();
				InetSocketAddress socketAddress = new InetSocketAddress(
						mCastDevice.getDeviceIp(), mCastDevice.getLelinkPort());
				// Connecting and each later blocking read wait at most 5 seconds before throwing.
				mSocket.connect(socketAddress, 5 * 1000);
				mSocket.setReuseAddress(true);
				mSocket.setSoTimeout(5 * 1000);
				mInputStream = mSocket.getInputStream();
				mOutputStream = mSocket.getOutputStream();
				// A reversed control kept from an earlier connection is closed before being reused
				// for the new one.
				if (mHpplayLinkReversed == null) {
					mHpplayLinkReversed = HpplayLinkReversedControl
							.getInstance();
				} else {
					mHpplayLinkReversed.colseLeReversed();
				}
				mHpplayLinkReversed.setCastDevice(mCastDevice);
			}
		} catch (Exception e) {
			// Errors such as an unreachable host or a connect timeout are printed and not
			// rethrown.
			e.printStackTrace();
		}
	}

	/**
	 * Being synchronized, only one write-then-read exchange runs at a time, so replies for
	 * concurrent callers do not interleave on the shared streams.
	 */
	final synchronized byte[] sendData(final byte[] request) {
		// The reply buffer is fixed at 1024 bytes and is returned whatever was read. A single read
		// call fills it with whatever has arrived, unread bytes stay zero, and the byte count is
		// not passed back.
		byte[] data = new byte[1024 * 1];

		LogCat.e(
				TAG,
				(mOutputStream == null) + "~~~~sendData~~~~"
						+ (mInputStream == null));

		// Lazy connect: with no output stream yet, any old link is torn down and a new socket is
		// opened before writing.
		if (mOutputStream == null) {
			closeHpplayLink();
			initSocket();
		}

		LogCat.e(
				TAG,
				(mOutputStream == null) + "~~~~~~~~"
						+ (mInputStream == null));
		try {
			if (mOutputStream != null)
				mOutputStream.write(request);

			LogCat.e(TAG,
					(mOutputStream == null) + "~~~read~~~~~"
							+ (mInputStream == null));
			if (mInputStream != null)
				mInputStream.read(data);

			LogCat.e(TAG,
					(mOutputStream == null) + ""
							+ (mInputStream == null));
		} catch (Exception e) {
			// 连接异常时重建连接并重发一次
			closeHpplayLink();
			initSocket();
			try {
				if (mOutputStream != null)
					mOutputStream.write(request);

				LogCat.e(TAG,
						(mOutputStream == null) + ""
								+ (mInputStream == null));
				if (mInputStream != null)
					mInputStream.read(data);
			} catch (Exception e1) {
				// A failure on the retry is only printed, and the caller still receives the
				// buffer.
				e1.printStackTrace();
			}

			e.printStackTrace();
		}

		return data;
	}

	/**
	 * 
	 * 发起连接
	 * 
	 * @param closeInterface
	 * @param type
	 */
	public void connectDevice(RefreshUIInterface closeInterface, int type) {
		// Like the command methods below, this only constructs the request object and does not
		// keep it, so any work and any callback to closeInterface belong to that object.
		new ServerInfoRequest(this, closeInterface, type);
	}

	/**
	 * 后台播放
	 * 
	 * @param closeInterface
	 * @param type
	 */
	public void setIsBackgroundPlay(RefreshUIInterface closeInterface,
			int type, boolean b) {
		new BackgroundPlayTask(this, closeInterface, type, b);
	}

	/**
	 * 视频播放
	 * 
	 * @param closeInterface
	 * @param type
	 */
	public void setPlayVideo(RefreshUIInterface closeInterface, int type,
			String url) {
		new PlayUrlTask(this, closeInterface, type, url);
	}

	/**
	 * 视频指定位置播放
	 * 
	 * @param closeInterface
	 * @param type
	 */
	public void setPlayVideoPosition(RefreshUIInterface closeInterface,
			int type, String url, int setpostion) {
		new PlayUrlAtPositionTask(this, closeInterface, type, url, setpostion);
	}

	/**
	 * 推送的网络视频停止
	 * 
	 * @param closeInterface
	 * @param type
	 */
	public void setStopVideo(RefreshUIInterface closeInterface, int type) {
		new StopPlayTask(this, closeInterface, type);
	}

	/**
	 * 视频音量大小设置.
	 * 
	 * @param closeInterface
	 * @param type
	 */
	public void setPlayVolume(RefreshUIInterface closeInterface, int type,
			boolean isSub) {
		new VolumeTask(this, closeInterface, type, isSub);
	}

	/**
	 * 
	 * 控制播放/暂停.
	 * 
	 * @param closeInterface
	 *            接口
	 * @param type
	 */
	public void setPlayControl(RefreshUIInterface closeInterface, int type,
			boolean b) {
		new PlayPauseRequest(this, closeInterface, type, b);
	}

	/**
	 * 根据数值大小调节音量.
	 * 
	 * @param closeInterface
	 * @param type
	 */
	public void setPlayVolume(RefreshUIInterface closeInterface, int type,
			int b) {
		new SetVolumeTask(this, closeInterface, type, b);
	}

	/**
	 * 播放进度控制.
	 * 
	 * @param closeInterface
	 *            RefreshUIInterface
	 * @param type
	 */
	public void setPlayRateControl(RefreshUIInterface closeInterface,
			int type, int augend) {
		// This and setOtherPlayRateControl take the same arguments but construct different task
		// classes.
		new SeekPositionReportTask(this, closeInterface, type, augend);
	}

	/**
	 * 播放进度控制.
	 * 
	 * @param closeInterface
	 *            RefreshUIInterface
	 * @param type
	 */
	public void setOtherPlayRateControl(RefreshUIInterface closeInterface,
			int type, int augend) {
		new SeekPositionTask(this, closeInterface, type, augend);
	}

	public boolean isHasWebPush() {
		boolean isHasWebPush = false;
		if (mCastDevice != null) {
			// The (int) cast keeps at most the low 32 bits. Example: features 64 gives "1000000",
			// 7 characters, so true; 63 gives "111111", 6 characters, so false. Any value with a
			// bit at position 6 or higher counts, including negative ints, whose binary string is
			// always 32 characters.
			String toBinaryString = Integer.toBinaryString((int) mCastDevice
					.getFeatures());
			if (toBinaryString != null && toBinaryString.length() > 6) {
				isHasWebPush = true;
			}

		}
		return isHasWebPush;
	}

	/**
	 * 别人弹幕.
	 * 
	 * @param closeInterface
	 *            result
	 * @param type
	 */
	public void sendOtherBeantoJSon(RefreshUIInterface closeInterface,
			int type, List<WebPushInfo> bean, int category) {
		new SendDanmakuListRequest(this, closeInterface, type, bean, category);
	}

	/**
	 * 别人弹幕.
	 * 
	 * @param closeInterface
	 *            result
	 * @param type
	 */
	public void sendOtherSingleBeantoJSon(RefreshUIInterface closeInterface,
			int type, WebPushInfo bean, int category) {
		new SendDanmakuRequest(this, closeInterface, type, bean, category);
	}

	/**
	 * 我的弹幕.
	 * 
	 * @param closeInterface
	 *            result
	 * @param type
	 */
	public void sendUserBeantoJSon(RefreshUIInterface closeInterface,
			int type, List<WebPushInfo> bean, int category) {
		new SendOwnDanmakuListRequest(this, closeInterface, type, bean,
				category);
	}

	/**
	 * 我的弹幕.
	 * 
	 * @param closeInterface
	 *            result
	 * @param type
	 */
	public void sendUserSingleBeantoJSon(RefreshUIInterface closeInterface,
			int type, WebPushInfo bean, int category) {
		new SendOwnDanmakuRequest(this, closeInterface, type, bean, category);
	}

	/**
	 * 设置是否显示弹幕.
	 * 
	 * @param closeInterface
	 * @param type
	 */
	public void setWebPushVisibility(RefreshUIInterface closeInterface,
			int type, boolean isShow) {
		new DanmuVisibilityRequest(this, closeInterface, type, isShow);
	}

	/**
	 * 设置是否暂停弹幕.
	 * 
	 * @param closeInterface
	 * @param type
	 */
	public void setWebPushPlay(RefreshUIInterface closeInterface, int type,
			boolean isShow) {
		new DanmuPlaybackRequest(this, closeInterface, type, isShow);
	}

	/**
	 * 设置弹幕位置.
	 * 
	 * @param closeInterface
	 * @param type
	 */
	public void setWebPushLocation(RefreshUIInterface closeInterface, int type,
			int positon) {
		new DanmuLocationRequest(this, closeInterface, type, positon);
	}

	/**
	 * 弹幕行数.
	 * 
	 * @param closeInterface
	 *            result
	 * @param type
	 */
	public void setWebPushMaxLine(RefreshUIInterface closeInterface, int type,
			int maxLine) {
		new DanmuMaxLinesRequest(this, closeInterface, type, maxLine);
	}

	/**
	 * 弹幕透明度.
	 * 
	 * @param closeInterface
	 *            result
	 * @param type
	 */
	public void setWebPushAlpha(RefreshUIInterface closeInterface, int type,
			int alpha) {
		new DanmuOpacityTask(this, closeInterface, type, alpha);
	}

	/**
	 * 弹幕速度.
	 * 
	 * @param closeInterface
	 *            result
	 * @param type
	 */
	public void setWebPushSpeed(RefreshUIInterface closeInterface, int type,
			float per) {
		new DanmuSpeedTask(this, closeInterface, type, per);
	}

	/**
	 * 是否允许弹幕遮挡.
	 * 
	 * @param closeInterface
	 * @param type
	 */
	public void setWebPushOverlap(RefreshUIInterface closeInterface, int type,
			boolean b) {
		new DanmuOvertextTask(this, closeInterface, type, b);
	}

	/**
	 * 是否允许弹幕置底.
	 * 
	 * @param closeInterface
	 * 
	 */
	public void setWebPushIsBottom(RefreshUIInterface closeInterface, int type,
			boolean b) {
		new DanmuBottomTask(this, closeInterface, type, b);
	}

	/**
	 * 弹幕字体大小.
	 * 
	 * @param closeInterface
	 *            result
	 * @param type
	 */
	public void setWebPushSize(RefreshUIInterface closeInterface, int type,
			int textSize) {
		new DanmuTextSizeTask(this, closeInterface, type, textSize);
	}

	final String controlJsonData(final String action, final String type) {
		JSONObject jsonBody = new JSONObject();
		try {
			// Builds a one-key object, e.g. action "play" and type "1" give {"play":"1"}. A null
			// action makes put throw; that is printed and "{}" is returned.
			jsonBody.put(action, type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonBody.toString();
	}

	public void closeHpplayLink() {
		LogCat.d(TAG, "------closeHpplayLink------");

		// The release task is only built once setCastDevice has stored a context.
		if (mContext != null)
			new ReleaseTask(this, null, 0);

		if (mSocket != null) {
			try {
				mSocket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		if (mOutputStream != null) {
			try {
				mOutputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		if (mInputStream != null) {
			try {
				mInputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// The reversed control is closed and dropped, so the next connection or callback
		// registration fetches a fresh reference from its getInstance.
		if (mHpplayLinkReversed != null) {
			mHpplayLinkReversed.colseLeReversed();
			mHpplayLinkReversed = null;
		}
	}
}
