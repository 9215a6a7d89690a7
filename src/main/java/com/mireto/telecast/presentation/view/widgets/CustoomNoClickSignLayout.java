/*
 * LinearLayout that sets an empty click listener on itself, which makes it clickable so that taps
 * on it are consumed and do not reach the views beneath it.
 */
package com.mireto.telecast.presentation.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class CustoomNoClickSignLayout extends LinearLayout {

    private Context mContext;

    public CustoomNoClickSignLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }


}
