/*
 * Answers, through one shared instance, whether the device's GPS provider is switched on.
 */
package com.mireto.telecast.presentation.presenter.bdlocation;

import android.content.Context;
import android.location.LocationManager;

import com.mireto.telecast.presentation.application.QikeApplication;

/**
 * The device location switch the go-live check asks about.
 */
public class BdLocation {

	private static BdLocation INSTANCE;

	private BdLocation() {
	}

	public static synchronized BdLocation getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new BdLocation();
		}
		return INSTANCE;
	}

	/**
	 * true when the GPS provider is switched on.
	 */
	public boolean isOpenGPS() {
		// The system service comes from the application object, so callers need no Context; a null
		// LocationManager counts as GPS off.
		LocationManager lm = (LocationManager) QikeApplication.getApplication().getSystemService(Context.LOCATION_SERVICE);
		return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}
}
