/*
 * Single callback reporting the index of the picker item just selected.
 */
package com.mireto.telecast.presentation.view.widgets.pickview.listener;

public interface OnItemSelectedListener {
	public void onItemSelected(int index);
}
