/*
 * Callback contract that hands a clicked view plus any number of item values to a listener.
 */
package com.mireto.telecast.presentation.view.adapters.wrap.base;

import android.view.View;

public interface OnWrapItemClickListener {

	public void onItemClick(View v, Object... object);

}
