/*
 * Concrete popup whose content is the simplepop_container layout, inflated without a parent.
 */
package com.mireto.telecast.presentation.view.widgets.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.mireto.telecast.R;

/**
 * 操作类PopupWindow
 */
public class OperatePopupWindow extends BasePopup{

	public OperatePopupWindow(Context context, int width, int height,
			boolean focusable) {
		super(context, width, height, focusable);
	}

	@Override
	public ViewGroup getLayout() {
		// Inflates a new container on each call, which AlertPopCustomImg relies on for a fresh
		// content holder.
		return (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.simplepop_container, null);
	}

}
