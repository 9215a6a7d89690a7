/*
 * Keeps login-change listeners keyed by a string in one shared instance and tells every listener
 * when notifyLoginChange runs, which AccountManager does on login and logout.
 */
package com.mireto.telecast.presentation.presenter.account;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the ILoginChangeListeners by key (a second registration under a key replaces the first)
 * and tells them all when the user logs in or out.
 */
public class LoginNotifyManager {

	private static LoginNotifyManager mInstance;

	/**
	 * The LinkedHashMap tells listeners in the order their keys were first put; putting a key
	 * again swaps in the new listener without moving it in that order.
	 */
	private final Map<String, ILoginChangeListener> mListeners = new LinkedHashMap<String, ILoginChangeListener>();

	public static synchronized LoginNotifyManager getInstance() {
		if (mInstance == null) {
			mInstance = new LoginNotifyManager();
		}
		return mInstance;
	}

	public void registLoginChangeCallBack(String key, ILoginChangeListener listener) {
		// A later registration under the same key replaces the earlier listener, so each key holds
		// at most one.
		mListeners.put(key, listener);
	}

	public void unRegisteLoginChangeCallBack(String key) {
		mListeners.remove(key);
	}

	public void notifyLoginChange() {
		// A listener may unregister itself while it is told.
		List<ILoginChangeListener> listeners = new ArrayList<ILoginChangeListener>(mListeners.values());
		for (ILoginChangeListener listener : listeners) {
			listener.onLoginChange();
		}
	}
}
