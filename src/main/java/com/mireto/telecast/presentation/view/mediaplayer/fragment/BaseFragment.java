/*
 * Fragment base whose whole view comes from the subclass's initView(). The hosting activity is
 * cached in onCreate, before onCreateView, so initView and initData can use the field.
 */
package com.mireto.telecast.presentation.view.mediaplayer.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the old player's side-menu pages: the page builds its view in initView (with the
 * hosting activity in activity) and fills it in initData once the activity exists.
 */
public abstract class BaseFragment extends Fragment {

	protected Activity activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set once here and never changed or cleared by this class.
		activity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflater and container go unused; initView must return the page's root view.
		return initView();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}

	public abstract View initView();

	public void initData() {
	}
}
