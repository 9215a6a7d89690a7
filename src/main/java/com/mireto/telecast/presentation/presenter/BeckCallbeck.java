/*
 * Single-method callback; implementers are notified through onBeck, which takes no arguments.
 */
package com.mireto.telecast.presentation.presenter;

public interface BeckCallbeck {
	void onBeck();
}
