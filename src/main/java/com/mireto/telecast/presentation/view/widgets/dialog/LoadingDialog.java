/*
 * Builds a titleless dialog in the core_LoadingDialog style; its layout is set in onCreate, when
 * the dialog is first shown.
 */
package com.mireto.telecast.presentation.view.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.mireto.telecast.R;

/**
 * A small progress dialog shown while a request runs; a tap outside does not close it.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.core_LoadingDialog);
        // Must come before any content is set, which happens later in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.core_loading_dialog);
    }
}
