/*
 * Registers itself as its own click listener in both constructors, so each tap flips mLock and
 * mirrors it in the selected state for the drawable to show.
 */
package com.mireto.telecast.presentation.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * The lock button of the full-screen player: a tap locks or unlocks the screen controls, and the
 * button shows its state as selected.
 */
public class LockScreenBtn extends ImageView implements View.OnClickListener {

    private boolean mLock;

    public LockScreenBtn(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public LockScreenBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public boolean isLock() {
        return mLock;
    }

    /**
     * Toggles rather than sets, so every call, from a tap or from outside, flips the state; the
     * button starts unlocked.
     */
    public void setLockState() {
        mLock = !mLock;
        setSelected(mLock);
    }

    @Override
    public void onClick(View v) {
        setLockState();
    }
}
