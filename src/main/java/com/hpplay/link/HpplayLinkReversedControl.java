/*
 * Keeps one socket connection to the chosen cast device and uses it as a reverse event channel.
 * setCastDevice stores the device, and setReversedCallBack either keeps the callback on an open
 * channel or starts a connect task. initSocket opens the socket, sends an HTTP upgrade request,
 * then hands a scrub request to an event task. sendData writes a request and reads one reply, and
 * on failure it tears down and reconnects once. colseLeReversed is the shared teardown and clears
 * the stream fields that the other methods test to see whether a connection is open.
 */
package com.hpplay.link;

import com.hpplay.link.bean.CastDevice;
import com.hpplay.link.util.LogCat;
import com.hpplay.link.util.ReversedCallBack;
import com.hpplay.link.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class HpplayLinkReversedControl {
	private static final String TAG = "HpplayLinkReversedControl";
	private static HpplayLinkReversedControl mReversedLeboTCP;
	private Socket mSocket;
	private CastDevice mCastDevice;
	OutputStream mOutputStream;
	InputStream mInputStream;
	boolean isConnect;
	ReversedCallBack mReversedCallBack;
	/**
	 * Set to 1 only after sendData has failed and closed the connection, and back to -1 by every
	 * teardown; setReversedCallBack keeps its callback directly only while this is 1 and a stream
	 * is open.
	 */
	int mOnce =-1;
	/**
	 * Guards the reconnect in sendData, because initSocket calls sendData again through
	 * reversedConnectDevice and a second failure would otherwise recurse.
	 */
	private boolean mReconnecting;

	public static synchronized HpplayLinkReversedControl getInstance() {
		if (mReversedLeboTCP == null) {
			mReversedLeboTCP = new HpplayLinkReversedControl();
		}
		return mReversedLeboTCP;
	}

	// 设置当前连接的设备
	public void setCastDevice(CastDevice castDevice) {
		mCastDevice = castDevice;
		new ResetReversedTask(this, null, 0);
	}

	// 是否连接着
	public boolean isConnect() {
		return isConnect;
	}

	// 设置事件回调接口
	public void setReversedCallBack(ReversedCallBack rcb) {
		LogCat.d("HpplayLinkReversedControl~~~~~~~~setReversedCallBack~~~~~", "~~~~~~initSocket~~~~~~~");
		if(mOutputStream!=null&&mOnce==1){
			mReversedCallBack = rcb;
		}else{
			LogCat.d("HpplayLinkReversedControl~~~~~~~~setReversedCallBack~~~~~", "~~~~~~111111111~~~~~~~");
			new ReversedConnectTask(this, null, 0, rcb);
		}
	}

	// 请求socket连接
	final void initSocket() {
		LogCat.d("HpplayLinkReversedControl", "~~~~~~initSocket~~~~~~~");
		try {
			if (mCastDevice != null && mCastDevice.getLelinkPort() >= 1) {
				// A non-null output stream marks an open connection, so repeated calls do nothing
				// until colseLeReversed clears it.
				if(mOutputStream==null){
					LogCat.d("HpplayLinkReversedControl", "~~~~~~initSocket~~~~~~111~");
					mSocket = new Socket();
					InetSocketAddress address = new InetSocketAddress(mCastDevice.getDeviceIp(), mCastDevice.getLelinkPort());
					// Waits at most 5000 ms for the connect; a timeout arrives as an IOException
					// and takes the retry path below.
					mSocket.connect(address, 5000);
					mSocket.setReuseAddress(true);
					mInputStream = mSocket.getInputStream();
					mOutputStream = mSocket.getOutputStream();
					// 发送反向链接请求
					reversedConnectDevice();
					// 获取快进快退播放暂停的反向控制
					getPlayRateControl();
					Util.sendBroadCastEvent("com.hpplay.happycast.connect");
				}
			}
		} catch (IOException e) {
			// Tears down any half-opened socket and then tries once more with the same steps;
			// unlike the first attempt, a success here sends no connect broadcast, and a second
			// failure is only logged.
			colseLeReversed();
			try {
				LogCat.d("HpplayLinkReversedControl", "~~~~~~initSocket~ IOException~~~~~~");
				if (mCastDevice != null && mCastDevice.getLelinkPort() >= 1) {
					mSocket = new Socket();
					InetSocketAddress address = new InetSocketAddress(mCastDevice.getDeviceIp(), mCastDevice.getLelinkPort());
					mSocket.connect(address, 5000);
					mSocket.setReuseAddress(true);
					mInputStream = mSocket.getInputStream();
					mOutputStream = mSocket.getOutputStream();
					// 发送反向链接请求
					reversedConnectDevice();
					// 获取快进快退播放暂停的反向控制
					getPlayRateControl();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
		}
		return;
	}

	private byte[] reversedConnectDevice() {
		StringBuffer strBuffer = new StringBuffer();
		strBuffer.append("POST /reverse HTTP/1.1\r\n");
		strBuffer.append("Upgrade: PTTH/1.0\r\n");
		strBuffer.append("Connection: Upgrade\r\n");
		strBuffer.append("X-LeLink-Purpose: event\r\n");
		strBuffer.append("Content-Length: 0\r\n");
		strBuffer.append("User-Agent: HappyCast3,1\r\n");
		// Each request carries a fresh random session ID, so the upgrade and the scrub request
		// never share one.
		strBuffer.append("X-LeLink-Session-ID: " + UUID.randomUUID().toString() + "\r\n");
		strBuffer.append("\r\n");
		return sendData(strBuffer.toString().getBytes());

	}

	private void getPlayRateControl() {
		StringBuffer strBuffer = new StringBuffer();
		String paramObject = otherControlJsonData(null, null, null, null);
		strBuffer.append("GET /app_scrub HTTP/1.1\r\n");
		strBuffer.append("User-Agent: HappyCast3,1\r\n");
		strBuffer.append("X-LeLink-Session-ID: " + UUID.randomUUID().toString() + "\r\n");
		// The body length is counted in chars, which equals the byte count because the JSON built
		// here holds only ASCII.
		strBuffer.append("Content-Length: " + paramObject.length() + "\r\n");
		strBuffer.append("\r\n");
		strBuffer.append(paramObject);
		LogCat.d("HpplayLinkReversedControl", strBuffer.toString());
		// The request is not written to the socket here; the whole buffer is passed to
		// ReversedEventTask instead.
		analysisJson(strBuffer);
	}

	private void analysisJson(StringBuffer buffer) {
		new ReversedEventTask(this, null, 0, buffer);
	}

	// 构造 /app_scrub 请求的 JSON 内容，参数未使用
	private String otherControlJsonData(String source, String para, String paraType, String paraValue) {
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("source", "7");
			jsonobject.put("para", "ReturnCode");
			jsonobject.put("para_type", "int");
			jsonobject.put("para_value", "0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonobject.toString();
	}

	private byte[] sendData(byte[] byte1) {
		// Replies longer than 2048 bytes are cut off, and one read may return only part of a
		// reply; the whole array is returned, with zeros after the bytes read.
		byte[] bytes = new byte[2048];
		try {
			if (mOutputStream != null) {
				mOutputStream.write(byte1);
			}
			if (mInputStream != null) {
				mInputStream.read(bytes);
			}
		} catch (IOException e) {
			colseLeReversed();
			// Set after colseLeReversed, which resets it to -1, so the value 1 survives the
			// teardown.
			mOnce = 1;
			if (!mReconnecting) {
				mReconnecting = true;
				try {
					initSocket();
				} finally {
					mReconnecting = false;
				}
			}
			e.printStackTrace();
		}
		return bytes;
	}

	/**
	 * 释放相关连接
	 */
	public synchronized void colseLeReversed() {
		mOnce = -1;
		isConnect = false;
		mReversedCallBack = null;
		LogCat.d("HpplayLinkReversedControl", "~~~~~~colseLeReversed~~~~~~~");
		if (mOutputStream != null) {
			LogCat.d("HpplayLinkReversedControl", "~~~~~~colseLeReversed~~~111~~~~");
			try {
				mOutputStream.close();
				mOutputStream = null;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (mInputStream != null) {
			try {
				mInputStream.close();
				mInputStream = null;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (mSocket != null) {
			try {
				mSocket.close();
				mSocket = null;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}
	/**
	 * 释放投屏连接
	 */
	public void releaseLeReversed() {
		colseLeReversed();
	}

}
