/*
 * A RelativeLayout the user can drag around the screen by touch, kept within the screen edges. A
 * touch that never passes a small movement threshold is delivered as a click instead. The
 * constructor reads the screen size from the hosting Activity. The touch handler moves the view by
 * the finger's raw delta, and onLayout re-clamps the horizontal position after each layout.
 */
package com.mireto.telecast.presentation.view.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.mireto.telecast.library.util.Device;

public class MoveRelativeLayout extends RelativeLayout implements View.OnTouchListener {

    private float firstX, firstY, secondX, secondY;

    /**
     * Drag threshold in pixels: 5 dp converted by Device.dip2px.
     */
    private int minValue;

    /**
     * Stays 0 if the context is not an Activity, and the right and bottom clamps are then skipped
     * by their greater-than-zero guards.
     */
    private int screenWidth = 0;

    private int screenHeight = 0;

    private boolean moved = false; //当前并没有移动

    public MoveRelativeLayout(Context context) {
        this(context, null);
    }

    public MoveRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoveRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        minValue = Device.dip2px(context, 5);

        try {
            int[] wh = Device.getScreenWidthAndHeight((Activity) context);
            screenWidth = wh[0];
            screenHeight = wh[1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                firstX = event.getRawX();
                firstY = event.getRawY();
                break;
            // A release with no recorded move counts as a tap, so performClick fires; the flag is
            // then cleared for the next gesture.
            case MotionEvent.ACTION_UP:
                firstY = 0;
                firstX = 0;
                secondX = 0;
                secondY = 0;
                if (!moved) {
                    performClick();
                }
                moved = false;//恢复移动标记为false
                break;
            case MotionEvent.ACTION_MOVE:
                secondX = event.getRawX();
                secondY = event.getRawY();

                // Until the finger travels minValue from the anchor on either axis, nothing moves
                // and the anchor stays put.
                if (Math.abs(secondY - firstY) >= minValue || Math.abs(secondX - firstX) >= minValue) {

                    float moveValueX = v.getX() + secondX - firstX;

                    float moveValueY = v.getY() + secondY - firstY;

                    if (moveValueX < 0) {
                        moveValueX = 0;
                    }

                    if (moveValueX > screenWidth - v.getMeasuredWidth() && screenWidth > 0) {
                        moveValueX = screenWidth - v.getMeasuredWidth();
                    }

                    //y

                    if (moveValueY < 0) {
                        moveValueY = 0;
                    }

                    int[] location = new int[2];
                    v.getLocationOnScreen(location);

                    // Compares the would-be screen top with the lowest allowed top. With screen
                    // 1920, height 200, top 1700 and a 50 px drag, 1750 exceeds 1720, so Y is set
                    // 20 px below its current value and the view rests on the bottom edge.
                    if (location[1] + secondY - firstY > screenHeight - v.getMeasuredHeight() && screenHeight > 0) {
                        moveValueY = v.getY() + screenHeight - location[1] - v.getMeasuredHeight();
                    }

                    v.setX(moveValueX);
                    v.setY(moveValueY);
                    // Re-anchoring to the current point makes each move apply only the delta since
                    // the previous one.
                    firstX = secondX;
                    firstY = secondY;
                    moved = true;
                }
                break;
            default:
                break;

        }
        // Consumes every event so the whole gesture keeps coming to this listener.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
         super.onLayout(changed, l, t, r, b);

        // Layout can place the view past an edge, so X is pulled back between 0 and screenWidth
        // minus the width.
        if (getX() < 0) {
            setX(0);
        } else if (getX() > screenWidth - getMeasuredWidth() && screenWidth > 0) {
            setX(screenWidth - getMeasuredWidth());
        }

    }
}
