/*
 * Base activity that leaves the requested orientation to FragmentBaseActivity unless a subclass
 * returns false from isVoriention, in which case the screen is turned to landscape.
 */
package com.mireto.telecast.presentation.view;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.CompoundButton;

import com.mireto.telecast.presentation.view.fragment.FragmentBaseActivity;

/**
 * Base of the app's screens: portrait lock, view injection, task cancelling, findView and getContext
 * come from FragmentBaseActivity. A screen that may stand sideways (the streamer's console and its
 * ranking, after the broadcast's orientation) says so through isVoriention.
 */
public class BaseActivity extends FragmentBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so a subclass that returns false overrides any orientation
        // set by the parent class.
        if (!isVoriention()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * true when the screen stands upright (the default); false turns it to landscape.
     */
    public boolean isVoriention() {
        // Subclasses return false to get landscape. The default true changes nothing here.
        return true;
    }

    /**
     * Does nothing. Screens that react to CompoundButton changes override it.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }
}
