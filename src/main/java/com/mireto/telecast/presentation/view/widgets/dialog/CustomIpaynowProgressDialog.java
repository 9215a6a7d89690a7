/*
 * A ProgressDialog that shows a custom layout with a spinning loading image and a message label.
 * It implements IpaynowLoading so the payment plugin can set that message. Both constructors
 * inflate the layout through init, so the label exists before the dialog is created. onCreate then
 * installs the inflated view and clears the background dim. It also registers a show listener that
 * starts an endless rotation on the loading image.
 */
package com.mireto.telecast.presentation.view.widgets.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.ipaynow.qqpay.plugin.view.IpaynowLoading;
import com.mireto.telecast.R;
import com.mireto.telecast.library.util.Loger;

public class CustomIpaynowProgressDialog extends ProgressDialog implements IpaynowLoading{
	 TextView tv_msg;
	 View view;
	 String msg;
     Context mContext;
	public CustomIpaynowProgressDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
		init();
	}
    public CustomIpaynowProgressDialog(Context context){
        super(context);
        mContext = context;
        init();
    }
    /**
     * Inflating the view in the constructor rather than in onCreate lets setLoadingMsg update
     * tv_msg before the dialog has ever been shown.
     */
    private void init(){
    	view = LayoutInflater.from(mContext).inflate(R.layout.custom_dialog_layout_progress_dialog, null);
    	tv_msg = (TextView) view.findViewById(R.id.tv_msg);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(view);
        Loger.d("onCreate----------");
        setScreenBrightness();
        // The listener runs on every show, and it can find loading_img only because setContentView
        // above has already installed the inflated layout.
        this.setOnShowListener(new OnShowListener(){
            @Override
            public void onShow(DialogInterface arg0) {
                ImageView imageView = (ImageView)findViewById(R.id.loading_img);
                // The pivots at 0.5 relative to the image turn it about its own center. A repeat
                // count of -1 with a 1000 ms duration and a linear interpolator gives one steady
                // full turn per second with no end.
                Animation anima = new RotateAnimation(0f, 360f
                        , Animation.RELATIVE_TO_SELF, 0.5f
                        , Animation.RELATIVE_TO_SELF, 0.5f);
                anima.setRepeatCount(-1);
                anima.setDuration(1000);
                anima.setInterpolator(new LinearInterpolator());
                imageView.startAnimation(anima);
            }
        });
    }
    // Removes the dimming behind the dialog
    private void setScreenBrightness(){
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = 0.0f;
        window.setAttributes(layoutParams);
    }
    @Override
    public void setLoadingMsg(String s) {
    	Loger.d("tv_msg---" + tv_msg);
    	Loger.d("s------------" + s);
    	// init assigns tv_msg during construction, so text set here shows up once the dialog is
    	// displayed.
    	if(tv_msg != null) tv_msg.setText(s);
    }
}
