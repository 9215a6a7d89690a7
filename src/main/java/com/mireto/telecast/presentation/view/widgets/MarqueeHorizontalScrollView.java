/*
 * Scrolls its single child sideways in a loop whenever the child is measured wider than this view.
 * onMeasure decides when to start or stop. The inner Handler then drives the scroll: it moves a
 * few pixels per tick up to the overflow width, pauses at the end, and jumps back to the start.
 * The isStartMarquee flag is shared by both sides and gates every tick.
 */
package com.mireto.telecast.presentation.view.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class MarqueeHorizontalScrollView extends HorizontalScrollView {

    /**
     * Delay in milliseconds between scroll steps, and also before the first step after starting.
     */
    private static final int INTERVAL_TIME = 50;

    /**
     * Pause in milliseconds at the end of the scroll before the next tick jumps back to zero.
     */
    private static final int STOP_TIME = 1000;

    private int speed = 3; // 移动的大小

    private boolean isStartMarquee = false;

    private MyHandler handler = new MyHandler();

    public MarqueeHorizontalScrollView(Context context) {
        this(context, null);
    }

    public MarqueeHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int scrollViewMeasuredWidth = getMeasuredWidth();

        int contentViewMeasuredWidth = getChildAt(0).getMeasuredWidth();

        if (contentViewMeasuredWidth > scrollViewMeasuredWidth && !isStartMarquee) {
            startMarquee(scrollViewMeasuredWidth, contentViewMeasuredWidth);
        } else if (contentViewMeasuredWidth <= scrollViewMeasuredWidth && isStartMarquee) {
            stopMarquee();
        }
    }

    private void startMarquee(int parentWidth, int childWidth) {
        isStartMarquee = true;
        // The scroll range is the overflow. A 260 px child in a 200 px view gives endX 60, reached
        // in 20 ticks of 3 px, about one second.
        handler.init(childWidth - parentWidth);
        handler.sendEmptyMessageDelayed(1, INTERVAL_TIME);
    }

    public void stopMarquee() {
        if (isStartMarquee) {
            isStartMarquee = false;
            // reSet scrolls back to zero and removeMessages drops the pending tick, so a later
            // start begins from the left edge.
            handler.reSet();
            handler.removeMessages(1);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A detached view scrolls no more; measuring it again after it is attached restarts it.
        stopMarquee();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false means finger drags never scroll the view; only the handler moves it.
        return false;
    }

    @SuppressLint("HandlerLeak")
    class MyHandler extends Handler {
        int endX = 0;

        int nowX = 0;

        public void init(int endX) {
            this.endX = endX;
            nowX = 0;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isStartMarquee) {
                // A tick arriving while already at the end is the one after the pause. It scrolls
                // back to zero, and since nowX is then 0 the following tick uses the short
                // interval.
                if (nowX >= endX) {
                    reSet();
                } else {
                    int newX = nowX + speed;
                    // Clamps the last step: from nowX 58 with endX 60, the 3 px step would reach
                    // 61, so it stops at exactly 60 and the long pause begins.
                    if (newX >= endX) {
                        nowX = endX;
                        smoothScrollTo(endX, 0);
                    } else {
                        nowX = newX;
                        smoothScrollTo(newX, 0);
                    }
                }
                if (nowX >= endX) {
                    sendEmptyMessageDelayed(1, STOP_TIME);
                } else {
                    sendEmptyMessageDelayed(1, INTERVAL_TIME);
                }
            }
        }

        private void reSet() {
            smoothScrollTo(0, 0);
            nowX = 0;
        }

    }
}
