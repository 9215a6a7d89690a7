/*
 * Keeps three process-wide shield flags, one per message kind, in a lazily created singleton.
 * Setting or clearing a flag goes through setShield, which first stores the flag and then asks
 * DmPresenter to rebuild the shown list, so the getters already give the new value when that
 * rebuild runs.
 */
package com.mireto.telecast.presentation.presenter.livemessage;

import android.content.Context;

/**
 * The console's message shields (gifts, system notices, chat). Switching one rebuilds the shown
 * list from DmPresenter's cache with the new settings.
 */
public class ShieldManager {

	public enum ShieldMessageType {
		ShieldGift, ShieldSystem, ShieldContent
	}

	private static ShieldManager INSTANCE;

	/**
	 * All three start false, so nothing is shielded until a set call.
	 */
	private boolean isGiftShield = false;
	private boolean isSystemShield = false;
	private boolean isChatShield = false;

	private ShieldManager() {
	}

	public static synchronized ShieldManager getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new ShieldManager();
		}
		return INSTANCE;
	}

	public void setShieldMessage(ShieldMessageType type, Context context) {
		setShield(type, true, context);
	}

	public void unShieldMessage(ShieldMessageType type, Context context) {
		setShield(type, false, context);
	}

	/**
	 * The rebuild is requested even when the flag already had the given value.
	 */
	private void setShield(ShieldMessageType type, boolean shield, Context context) {
		switch (type) {
		case ShieldGift:
			isGiftShield = shield;
			break;
		case ShieldSystem:
			isSystemShield = shield;
			break;
		case ShieldContent:
			isChatShield = shield;
			break;
		}
		// Runs after the switch, so the rebuild sees the flag just stored.
		DmPresenter.getInstance(context).notifyMegsFilterByBan();
	}

	public boolean getIsGiftShield() {
		return isGiftShield;
	}

	public boolean getIsSystemShield() {
		return isSystemShield;
	}

	public boolean getIsChatShield() {
		return isChatShield;
	}
}
