/*
 * Two ObjectAnimator slides on translationY, each lasting DURATION ms. One moves the panel in from
 * one panel height above its place to 0; the other moves it from 0 to that height above, then sets
 * the view GONE. Each tells the listener when it ends. startUserInfoAnim picks between them. The
 * constructor's Activity supplies the display density used for the fallback height.
 */
package com.mireto.telecast.presentation.presenter.play.play;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;

/**
 * Slides the anchor info panel of the room in from the top or out to the top and tells the
 * listener once it is in or out.
 */
public class CommenAnimationPresenter {

    private static final long DURATION = 300;

    private Activity mActivity;
    private AnchorInfoUpAndDownListener mListener;

    public CommenAnimationPresenter(Activity activity, AnchorInfoUpAndDownListener listener) {
        this.mActivity = activity;
        this.mListener = listener;
    }

    public void startDownInTopAnim(Activity activity, final View view) {
        if (view == null) {
            return;
        }
        // Made visible before starting, so a GONE panel is seen sliding in. A GONE view measures
        // 0, so panelHeight falls back to 48 dp here.
        view.setVisibility(View.VISIBLE);
        // Starting at minus the height places the panel just above its laid-out position.
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationY", -panelHeight(view), 0);
        anim.setDuration(DURATION);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mListener != null) {
                    mListener.OnAnchorInfoDownIn();
                }
            }
        });
        anim.start();
    }

    public void startUpOutTopAnim(Activity activity, final View view) {
        if (view == null) {
            return;
        }
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationY", 0, -panelHeight(view));
        anim.setDuration(DURATION);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // GONE is set only after the slide ends, so the panel stays drawn while it moves
                // out.
                view.setVisibility(View.GONE);
                if (mListener != null) {
                    mListener.OnAnchorInfoUpOut();
                }
            }
        });
        anim.start();
    }

    /** isUp moves the panel out to the top, otherwise back in. */
    public void startUserInfoAnim(Activity activity, View view, boolean isUp) {
        if (isUp) {
            startUpOutTopAnim(activity, view);
        } else {
            startDownInTopAnim(activity, view);
        }
    }

    private float panelHeight(View view) {
        int h = view.getHeight();
        // A view not yet laid out, or GONE, has height 0; the fallback is 48 dp, for example 144
        // px at density 3.0.
        if (h <= 0) {
            h = (int) (48 * mActivity.getResources().getDisplayMetrics().density);
        }
        return h;
    }

    public interface AnchorInfoUpAndDownListener {
        void OnAnchorInfoUpOut();

        void OnAnchorInfoDownIn();
    }
}
