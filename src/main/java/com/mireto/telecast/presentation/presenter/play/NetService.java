/*
 * Keeps a static observer list and one shared connectivity receiver. The receiver is registered on
 * the application when the first observer arrives and unregistered when the last one leaves. Both
 * of the receiver's callbacks go through notifyObservers, which tells every observer true or
 * false. isNetdevice is a separate one-off check through Device.isOnline.
 */
package com.mireto.telecast.presentation.presenter.play;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.mireto.telecast.library.util.Device;
import com.mireto.telecast.presentation.application.QikeApplication;
import com.mireto.telecast.presentation.presenter.receiver.ConnectivityReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * Whether the device has a connected network, asked before login, register and sending; and the
 * network changes told to the registered observers (the room screen) while any is registered.
 */
public class NetService {

	private static final List<INetObserver> sObservers = new ArrayList<INetObserver>();

	private static ConnectivityReceiver sReceiver;

	public static boolean isNetdevice(Context context) {
		return Device.isOnline(context);
	}

	public static void registNetObserver(INetObserver observer) {
		// Null and duplicate observers are ignored, so each observer is told once per change.
		if (observer == null || sObservers.contains(observer)) {
			return;
		}
		sObservers.add(observer);
		if (sReceiver == null) {
			// Registered on the application rather than a screen, so it outlives the screen that
			// added the first observer.
			sReceiver = new ConnectivityReceiver();
			sReceiver.setConnectListener(new ConnectivityReceiver.ConnectityChangeListener() {
				@Override
				public void netConnect() {
					notifyObservers(true);
				}

				@Override
				public void netDisconnect() {
					notifyObservers(false);
				}
			});
			QikeApplication.getApplication().registerReceiver(sReceiver,
					new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		}
	}

	public static void unRegistNetObserver(INetObserver observer) {
		sObservers.remove(observer);
		// Removing an unknown observer does nothing; the receiver is dropped only when the list
		// becomes empty.
		if (sObservers.isEmpty() && sReceiver != null) {
			QikeApplication.getApplication().unregisterReceiver(sReceiver);
			sReceiver = null;
		}
	}

	private static void notifyObservers(boolean isHasNet) {
		// Walks a copy, so an observer may unregister inside onUpdate.
		for (INetObserver observer : new ArrayList<INetObserver>(sObservers)) {
			observer.onUpdate(isHasNet);
		}
	}

	public interface INetObserver {
		void onUpdate(boolean isHasNet);
	}
}
