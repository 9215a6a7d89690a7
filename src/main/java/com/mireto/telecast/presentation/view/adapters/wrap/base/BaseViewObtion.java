/*
 * Abstract per-type row builder for CommonAdapterType. createView makes a row once, updateView
 * binds data on every display, and onItemElementClick passes clicks inside a row to an optional
 * listener. The activity is set when the builder is added to the adapter.
 */
package com.mireto.telecast.presentation.view.adapters.wrap.base;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Builds and binds the row of one item type for CommonAdapterType: createView makes a new row,
 * updateView fills it. Clicks inside a row go to the OnWrapItemClickListener.
 */
public abstract class BaseViewObtion<T> {

	protected Activity mActivity;

	private OnWrapItemClickListener mListener;

	public abstract View createView(T data, int position, View convertView, ViewGroup parent);

	public abstract void updateView(T data, int position, View convertView);

	/**
	 * Package-private, so only same-package code such as CommonAdapterType.addViewObtains sets it.
	 * mActivity is null until then.
	 */
	void setActivity(Activity activity) {
		mActivity = activity;
	}

	/**
	 * Returns null if the builder has not yet been added to an adapter.
	 */
	public Context getContext() {
		return mActivity;
	}

	/**
	 * Inflates with no parent, so the root's layout params from the file are dropped.
	 */
	protected View getView(int layoutId) {
		return LayoutInflater.from(mActivity).inflate(layoutId, null);
	}

	public void setOnWrapItemClickListener(OnWrapItemClickListener listener) {
		mListener = listener;
	}

	/**
	 * Clicks are dropped when no listener is set. The extra objects are passed on unchanged.
	 */
	protected void onItemElementClick(View v, Object... obj) {
		if (mListener != null) {
			mListener.onItemClick(v, obj);
		}
	}
}
