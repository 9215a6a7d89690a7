/*
 * Shows a toast built from the custom_toast layout, puts the tip text in its tv_toast_custom
 * TextView and centers it on screen.
 */
package com.mireto.telecast.presentation.view.mediaplayer.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mireto.telecast.R;

public class CustomToast {
	public static void showToast(Context context,String tip){
		    View toastRoot = View.inflate(context,R.layout.custom_toast, null);
		    // The toast is built with new Toast plus setView, not makeText, so the custom layout
		    // replaces the default text view. No duration is set.
		    Toast toast = new Toast(context);
		    toast.setView(toastRoot);
		    TextView tv = (TextView) toastRoot.findViewById(R.id.tv_toast_custom);
		    tv.setText(tip);
		    // CENTER gravity places the toast in the middle of the screen. Both offsets come from
		    // PxUtils.dip2px with 0 dp.
		    toast.setGravity(Gravity.CENTER, PxUtils.dip2px(context,0), PxUtils.dip2px(context, 0));
		    toast.show();
	}
}
