/*
 * Activity that only runs the base onCreate; it sets no content view and no state.
 */
package com.mireto.telecast.presentation.view;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {
    @Override
    protected void  onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

}
