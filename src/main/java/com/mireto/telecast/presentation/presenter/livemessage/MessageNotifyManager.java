/*
 * Fans console chat messages out to screens keyed by a string, using two ordered maps: one for
 * plain listeners and one for listeners that also play animations. Single-message and list
 * notifications reach both maps, plain listeners first. Animation notifications reach only the
 * second map. A key lives separately in each map, so one key can hold a listener in both, and
 * unregistering clears it from both. The singleton is created lazily on first getInstance.
 */
package com.mireto.telecast.presentation.presenter.livemessage;

import com.mireto.telecast.presentation.model.dto.MessDto;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands the console's chat messages from DmPresenter to the screens that show them (the console,
 * the floating message and title windows), each registered under its own key; registering again
 * under a key replaces the earlier listener. Listeners registered for animations also get every
 * message and list change.
 */
public class MessageNotifyManager {

	public interface IOnMessageComeCallBack {
		public void onMessageCome(MessDto msg);

		public void onMessageChanges(List<MessDto> msgs);
	}

	public interface IOnMessageComeContainesAnimCallBack extends IOnMessageComeCallBack {
		public void onAnimMessageCome(MessDto msg);
	}

	private static MessageNotifyManager INSTANCE;

	/**
	 * LinkedHashMap keeps first-registration order, and putting an existing key again keeps that
	 * key's old place in the order.
	 */
	private final Map<String, IOnMessageComeCallBack> mCallBacks = new LinkedHashMap<String, IOnMessageComeCallBack>();

	/**
	 * Listeners here also get onMessageCome and onMessageChanges through all(), not only
	 * onAnimMessageCome.
	 */
	private final Map<String, IOnMessageComeContainesAnimCallBack> mAnimCallBacks = new LinkedHashMap<String, IOnMessageComeContainesAnimCallBack>();

	private MessageNotifyManager() {
	}

	/**
	 * synchronized, so two threads calling at the same time cannot each build an instance.
	 */
	public static synchronized MessageNotifyManager getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new MessageNotifyManager();
		}
		return INSTANCE;
	}

	/**
	 * Fills only the plain map, so an animation listener under the same key stays registered.
	 */
	public void registGiftCallBack(String key, IOnMessageComeCallBack callBack) {
		mCallBacks.put(key, callBack);
	}

	/**
	 * Removes the key from both maps, so one call undoes either kind of registration, and an
	 * unknown key changes nothing.
	 */
	public void unRegisteGiftCallBack(String key) {
		mCallBacks.remove(key);
		mAnimCallBacks.remove(key);
	}

	public void registAnimGiftCallBack(String key, IOnMessageComeContainesAnimCallBack callBack) {
		mAnimCallBacks.put(key, callBack);
	}

	/**
	 * One new message for every listener.
	 */
	public void notfifyGiftCame(MessDto msg) {
		for (IOnMessageComeCallBack callBack : all()) {
			callBack.onMessageCome(msg);
		}
	}

	/**
	 * The whole list to show, after it was rebuilt (shields switched, cache cleared).
	 */
	public void notifyGiftCames(List<MessDto> msgs) {
		for (IOnMessageComeCallBack callBack : all()) {
			callBack.onMessageChanges(msgs);
		}
	}

	/**
	 * A message with an animation, for the listeners that play them.
	 */
	public void notfifyAnimGiftCame(MessDto msg) {
		// Walks a copy of the values, as all() does, so a listener may unregister during the call.
		for (IOnMessageComeContainesAnimCallBack callBack : new ArrayList<IOnMessageComeContainesAnimCallBack>(mAnimCallBacks.values())) {
			callBack.onAnimMessageCome(msg);
		}
	}

	/** A copy, so a listener may register or leave while being told. */
	private List<IOnMessageComeCallBack> all() {
		List<IOnMessageComeCallBack> all = new ArrayList<IOnMessageComeCallBack>(mCallBacks.values());
		// Animation listeners come after plain ones, so a key registered in both maps is told
		// twice.
		all.addAll(mAnimCallBacks.values());
		return all;
	}
}
