/*
 * Fills a BaseLogBean with device and environment facts taken from Build, the display metrics,
 * EnvUtils and UniqueUtils. Subclasses call initBean before logging, and every call gives the bean
 * a fresh random UUID as its event tag.
 */
package com.mireto.library.telecast.libs.function.analytics.module;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.mireto.library.telecast.libs.core.utils.EnvUtils;
import com.mireto.library.telecast.libs.core.utils.UniqueUtils;
import com.mireto.library.telecast.libs.function.analytics.domain.BaseLogBean;

import java.util.UUID;

/**
 * wrapper of analytics
 */
public class AnalyticsWrapper {

	/**
	 * init basic info
	 * 
	 * @param bean
	 */
	protected void initBean(BaseLogBean bean, Context context) {
		bean.setBrand(Build.MANUFACTURER);
		bean.setModel(Build.MODEL);
		bean.setCpu(EnvUtils.getCpuType());
		// If reading the device id fails, the error is printed and the id stays unset, but the
		// remaining fields are still filled.
		try {
			bean.setDeviceid(UniqueUtils.getUniqueID(context));
		} catch (Throwable e) {
			e.printStackTrace();
		}
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		bean.setDensity(dm.densityDpi);
		bean.setEventTag(UUID.randomUUID().toString());
		bean.setHeight(dm.heightPixels);
		bean.setSystemversion(Build.VERSION.SDK_INT);
		bean.setWidth(dm.widthPixels);
		bean.setFirmwire(Build.FINGERPRINT);
		boolean isWifi;
		boolean isGPRS;
		String network = null;
		isWifi = EnvUtils.isWifiEnable(context);
		isGPRS = EnvUtils.isGPRSEnable(context);
		// Wifi takes priority: when both wifi and GPRS report enabled, the result is "wifi".
		network = isWifi ? "wifi" : (isGPRS ? "gprs" : "other");
		bean.setNetwork(network);
	}
}
