package com.mireto.telecast.presentation.view;

import android.widget.CompoundButton;

import com.mireto.telecast.presentation.view.fragment.FragmentBaseActivity;

/**
 * Base of the app's screens: portrait lock, view injection, task cancelling, findView and getContext
 * come from FragmentBaseActivity.
 */
public class BaseActivity extends FragmentBaseActivity {

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }
}
