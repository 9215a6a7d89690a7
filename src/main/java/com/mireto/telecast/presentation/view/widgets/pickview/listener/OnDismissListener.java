/*
 * Single dismissal callback; the argument is typed Object, so implementations must cast it.
 */
package com.mireto.telecast.presentation.view.widgets.pickview.listener;

public interface OnDismissListener {
	public void onDismiss(Object o);
}
