/*
 * Bundles networking and parsing helpers around an Android Context. It checks for any connected
 * network and downloads over HTTP to a file, using the carrier proxy on mobile data. It also has
 * lenient JSON field readers that fall back to defaults, plus small formatting and validation
 * routines. The Context constructor sets 30-second timeouts and installs a process-wide HTTPS
 * hostname verifier. The no-argument constructor does neither and leaves context null, so methods
 * that use it need the other constructor.
 */
package com.pribetra.plugin.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Date;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class NetworkHelper {
	/**
	 * In milliseconds. It is 0 after the no-argument constructor, which HttpURLConnection treats
	 * as no time limit.
	 */
	int connectTimeout;// 网络连接超时时间,单位毫秒
	int readTimeout;// 读取服务器返回数据超时时间,单位毫秒
	/**
	 * Null means a direct connection. configureProxy recomputes it before each download.
	 */
	Proxy proxy;
	Context context;

	public NetworkHelper() {
	}

	public NetworkHelper(Context context) {
		connectTimeout = 30000;
		readTimeout = 30000;
		proxy = null;
		this.context = context;
		configureHostnameVerifier();
	}

	private void configureProxy() {
		// If the current active connection is mobile, use the system proxy; else none
		proxy = null;
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info != null && info.isAvailable()
				&& info.getType() == ConnectivityManager.TYPE_MOBILE) {
			String proxyHost = android.net.Proxy.getDefaultHost();
			int port = android.net.Proxy.getDefaultPort();
			if (proxyHost != null) {
				final InetSocketAddress sa = new InetSocketAddress(proxyHost,
						port);
				proxy = new Proxy(Proxy.Type.HTTP, sa);
			}
		}
	}

	// 设置https默认的hostname校验器
	private void configureHostnameVerifier() {
		// setDefaultHostnameVerifier is static, so this replaces the verifier for every
		// HttpsURLConnection opened later in the process, not only this helper's.
		HttpsURLConnection.setDefaultHostnameVerifier(new PluginHostnameVerifier(this));
	}

	public boolean isNetworkConnected() {
		boolean result = false;
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager != null) {
			NetworkInfo[] info = manager.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					// Becomes true as soon as any network reports CONNECTED, whether or not it is
					// the active one.
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						result = true;
						break;
					}
				}
			}
		}
		return result;
	}

	public boolean downloadFile(String url, String filePath) {
		// The proxy is recomputed per download, so it follows whichever network is active at that
		// moment.
		configureProxy();
		boolean result = false;
		try {
			URL u = new URL(url);
			HttpURLConnection conn = null;
			if (proxy != null) {
				conn = (HttpURLConnection) u.openConnection(proxy);
			} else {
				conn = (HttpURLConnection) u.openConnection();
			}
			conn.setConnectTimeout(connectTimeout);
			conn.setReadTimeout(readTimeout);// 设置当建立连接但线程阻塞时的超时时间，以防止线程一直处于阻塞状态
			conn.setDoInput(true);

			conn.connect();
			InputStream is = conn.getInputStream();
			File saveFile = new File(filePath);
			// createNewFile leaves an existing file in place, and FileOutputStream then truncates
			// it, so the download replaces the old contents.
			saveFile.createNewFile();
			FileOutputStream fos = new FileOutputStream(saveFile);

			byte[] buffer = new byte[1024];

			while (true) {
				int len = is.read(buffer);
				// read returns -1 at end of stream, and the loop also stops on a return of 0.
				if (len <= 0) {
					break;
				} else {
					fos.write(buffer, 0, len);
				}
			}
			fos.close();
			is.close();

			// Only reached once the whole body is copied. A FileNotFoundException or other
			// IOException leaves the result false.
			result = true;
		} catch (FileNotFoundException iofe) {

		} catch (IOException ioe) {

		}

		return result;
	}

	// 解析失败时返回0
	private static int parseInt(String value, int defaultValue) {
		int result = 0;
		try {
			result = Integer.parseInt(value);
		} catch (Exception e) {
		}
		return result;
	}

	private static int parseIntOrZero(String value) {
		return parseInt(value, 0);
	}

	/**
	 * A missing name and a value that cannot be read as an int both give default_value; getLong
	 * works the same way.
	 */
	public static int getInt(JSONObject json, String name, int default_value) {
		try {
			if (json.has(name)) {
				return json.getInt(name);
			}
		} catch (Exception e) {
		}
		return default_value;
	}

	private static long getLong(JSONObject json, String name, long default_value) {
		try {
			if (json.has(name)) {
				return json.getLong(name);
			}
		} catch (Exception e) {
		}
		return default_value;
	}

	private static boolean getBoolean(JSONObject json, String name) {
		try {
			if (json.has(name)) {
				return json.getBoolean(name);
			}
		} catch (Exception e) {
		}
		// Absent or unreadable values read as true, not false.
		return true;
	}

	private static String formatAmount(int amount) {
		// Treats amount as hundredths. 1234 becomes "12.34", and 1200 becomes "12.00" and then
		// "12". 1250 stays "12.50", since only ".00" is removed.
		float total = amount / 100.0f;
		DecimalFormat myformat = new DecimalFormat("##0.00");
		String str = myformat.format(total);
		str = str.replace(".00", "");
		return str;
	}

	private static String messageForCode(int code) {
		String errorMsg = null;
		switch (code) {
		case -1:
			errorMsg = "";
			break;
		case 0:
			errorMsg = "";
			break;
		case 1:
			errorMsg = "";
			break;
		default:
			errorMsg = "";
			break;
		}
		return errorMsg;
	}

	public static String getString(JSONObject json, String name) {
		try {
			if (json.has(name)) {
				return json.getString(name);
			}
		} catch (Exception e) {

		}
		// Null when the key is missing. A value of another type, such as a number, comes back as
		// its text instead.
		return null;
	}

	/**
	 * True only for exactly 16 characters that are all digits per Character.isDigit. A 15- or
	 * 17-character string, or one containing a space, gives false. isSixteenDigitsCheck applies
	 * the same test.
	 */
	@SuppressWarnings("unused")
	private static boolean isSixteenDigits(String cardNo) {
		if (cardNo == null) {
			return false;
		}

		if (cardNo.length() == 16) {
			for (int i = 0; i < cardNo.length(); i++) {
				if (Character.isDigit(cardNo.charAt(i)) == false) {
					return false;
				}
			}
		} else {
			return false;
		}

		return true;
	}

	private static boolean isSixteenDigitsCheck(String cardNo) {
		if (cardNo == null) {
			return false;
		}

		if (cardNo.length() == 16) {
			for (int i = 0; i < cardNo.length(); i++) {
				if (Character.isDigit(cardNo.charAt(i)) == false) {
					return false;
				}
			}
		} else {
			return false;
		}

		return true;
	}

	private static String currentTime() {
		Date date = new Date();
		// DateFormat.getInstance formats with the default locale's short date and time style.
		DateFormat dataFormat = DateFormat.getInstance();
		String timeString = dataFormat.format(date);
		return timeString;
	}

}
