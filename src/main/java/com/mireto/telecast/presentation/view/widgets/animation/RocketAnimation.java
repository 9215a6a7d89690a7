/*
 * Plays a three-phase gift rocket animation: the clouds part as the rocket rises into view, then
 * the rocket hovers and cycles through frame images for three seconds, then the clouds fade as the
 * rocket leaves past the top of the screen. Construction inflates the layout, computes pixel
 * offsets in initData and builds the AnimatorSet in initAnimator. The animators copy those offsets
 * when they are built, so initData must run first. Callers set the message and the end listener,
 * then call start. When the set ends, the widget hides itself and hands that message to the
 * listener.
 */
package com.mireto.telecast.presentation.view.widgets.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.mireto.telecast.R;
import com.mireto.telecast.library.util.DisplayUtils;
import com.mireto.telecast.library.util.Loger;
import com.mireto.telecast.presentation.model.dto.MessDto;

/**
 * 礼物 - 火箭动画 功能：播放礼物火箭动画
 * 
 */

public class RocketAnimation extends FrameLayout {
    /**
     * Root returned by inflating into this layout, which is this widget itself, so its visibility
     * shows or hides the whole animation.
     */
    private View view;
    private AnimatorSet set;
    private ImageView mIvRocket, mIvCloud1, mIvRocketFire;
    private LinearLayout mLlRightCloud;
    /**
     * Drawable resource ids for the rocket and flame frames; each holds five entries, matching the
     * default addMax of 8 (temp/2 gives indices 0 to 4).
     */
    private Integer[] rockets, fires;
    /**
     * Rocket frame bitmaps supplied by setDynamicRocketBitmaps; while this is null, frame updates
     * leave the rocket image unchanged.
     */
    private Bitmap[] mRocketBitmaps;
    private RelativeLayout mRlRocket, mRlCloud;
    /**
     * Guards onWindowFocusChanged so the animator set is rebuilt only on the first gain of focus.
     */
    private boolean mHasFocus = false;
    /**
     * Durations in milliseconds of the entry, hover and exit phases.
     */
    private final long time1 = 200, time2 = 3000, time3 = 500;
    /**
     * Vertical translations of the rocket layer at the phase boundaries; initData replaces these
     * defaults with density-based values.
     */
    private int mRocketX1 = 200, mRocketX2 = -200, mRocketX3 = -300, mRocketX4 = -10000;
    private int mScreenHeight, mScreenWidth;
    OnGiftAnimationEndListener mListener;
    /**
     * Message passed back to the end listener; set it with setMessDto before calling start.
     */
    MessDto messDto = null;

    public RocketAnimation(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public RocketAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public RocketAnimation(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    public void setAnimtionEndListener(OnGiftAnimationEndListener mListener) {
        this.mListener = mListener;
    }

    public void setMessDto(MessDto mess) {
        this.messDto = mess;
    }

    private void initView() {
        view = View.inflate(context, R.layout.view_animation_rocket, this);
        mIvCloud1 = (ImageView) findViewById(R.id.iv_cloud1);
        mLlRightCloud = (LinearLayout) findViewById(R.id.ll_right_cloud);
        mIvRocket = (ImageView) findViewById(R.id.iv_rocket);
        mIvRocketFire = (ImageView) findViewById(R.id.iv_rocket_fire);
        mRlRocket = (RelativeLayout) findViewById(R.id.rl_rocket);
        mRlCloud = (RelativeLayout) findViewById(R.id.rl_cloud);
        // initData must run before initAnimator, because the animators copy the rocket offsets
        // when they are created.
        initData();
        initAnimator();
    }

    private boolean isUseDynamicBitmaps = true;

    /**
     * 设置动态图片,帧切换上限随图片数量调整
     * 
     * @param bitmaps 火箭帧图片
     */
    public void setDynamicRocketBitmaps(Bitmap[] bitmaps) {
        // A null array is ignored, which keeps the current frames and the current limit.
        if (bitmaps != null) {
            mRocketBitmaps = bitmaps;
            isUseDynamicBitmaps = true;
            // The listener reads this limit on every update, so the change also applies to a
            // running animation; e.g. 3 bitmaps give addMax 4, so temp runs 1..4 then 0, giving
            // indices 0 to 2.
            addMax = (mRocketBitmaps.length - 1) * 2;
        }
    }

    private void initData() {
        mScreenHeight = DisplayUtils.getScreenHeight(context);
        mScreenWidth = DisplayUtils.getScreenWidth(context);
        // The rocket layer starts 120dp below its laid-out position and rises to 140dp above it;
        // during the hover it drifts a further 100px up.
        mRocketX1 = DisplayUtils.dip2px(context, 120);
        mRocketX2 = -DisplayUtils.dip2px(context, 140);
        mRocketX3 = mRocketX2 - 100;
        // The exit target is one full screen height upward, which takes the rocket off the top;
        // -10000 is the fallback when the screen height reads 0.
        if (mScreenHeight == 0)
            mRocketX4 = -10000;
        else
            mRocketX4 = -mScreenHeight;
        rockets = new Integer[] { R.drawable.rocket01, R.drawable.rocket02, R.drawable.rocket03,
                R.drawable.rocket04, R.drawable.rocket05 };
        fires = new Integer[] { R.drawable.fire01, R.drawable.fire02, R.drawable.fire03, R.drawable.fire04,
                R.drawable.fire05 };
    }
    Context context;

    private void initAnimator() {
        mRlCloud.setVisibility(VISIBLE);
        mIvRocket.setVisibility(VISIBLE);
        ObjectAnimator cloudAnimator1 = ObjectAnimator.ofFloat(mIvCloud1, "translationX", new float[] { 0, -50 })
                .setDuration(time1);
        ObjectAnimator cloudAnimator2 = ObjectAnimator.ofFloat(mLlRightCloud, "translationX", new float[] { 0, 50 })
                .setDuration(time1);
        ObjectAnimator cloudAnimator3 = ObjectAnimator
                .ofFloat(mIvCloud1, "translationX", new float[] { -50, -100 }).setDuration(time2);
        ObjectAnimator cloudAnimator4 = ObjectAnimator
                .ofFloat(mLlRightCloud, "translationX", new float[] { 50, 100 }).setDuration(time2);
        ObjectAnimator cloudAnimator51 = ObjectAnimator.ofFloat(mIvCloud1, "translationX",
                new float[] { -100, -120 }).setDuration(time3);
        ObjectAnimator cloudAnimator61 = ObjectAnimator.ofFloat(mLlRightCloud, "translationX", new float[] { 100, 120 })
                .setDuration(time3);
        ObjectAnimator cloudAnimator5 = ObjectAnimator.ofFloat(mIvCloud1, "alpha", new float[] { 1, 0 }).setDuration(
                time3);
        ObjectAnimator cloudAnimator6 = ObjectAnimator.ofFloat(mLlRightCloud, "alpha", new float[] { 1, 0 }).setDuration(
                time3);
        // These 1 ms alpha animations from 1 to 1 make both clouds opaque at the start of each
        // play, undoing the fade to 0 from the previous play.
        ObjectAnimator cloudAnimator7 = ObjectAnimator.ofFloat(mIvCloud1, "alpha", new float[] { 1, 1 }).setDuration(
                1);
        ObjectAnimator cloudAnimator8 = ObjectAnimator.ofFloat(mLlRightCloud, "alpha", new float[] { 1, 1 })
                .setDuration(1);
        // Entry phase: the rocket layer moves from X1 to X2 in 200 ms while the clouds part by
        // 50px each.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(mRlRocket, "translationY", new float[] { mRocketX1,
                mRocketX2 }).setDuration(time1);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(mRlRocket, "translationY", new float[] { mRocketX2,
                mRocketX3 }).setDuration(time2);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(mRlRocket, "translationY", new float[] { mRocketX3,
                mRocketX4 }).setDuration(time3);
        animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // The counter lives in this listener, so it carries over between plays of the same set
            // and restarts only when initAnimator builds a new one.
            int temp = 0;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                temp++;
                // Wraps after addMax so that temp/2 stays inside the frame arrays; with addMax 8,
                // temp goes 1..8 then 0, giving indices 0 to 4.
                if (temp > addMax) {
                    temp = 0;
                }
                if (isUseDynamicBitmaps) {
                    // A frame is skipped, leaving the previous image in place, when the array is
                    // missing, the slot is null or the bitmap has been recycled.
                    if (mRocketBitmaps != null && mRocketBitmaps[temp / 2] != null && mIvRocket != null
                            && !mRocketBitmaps[temp / 2].isRecycled()) {
                        mIvRocket.setImageDrawable(new BitmapDrawable(mRocketBitmaps[temp / 2]));
                    }
                } else {
                    mIvRocket.setImageResource(rockets[temp / 2]);
                }
                // The modulo keeps the flame index within its five drawables when dynamic bitmaps
                // raise addMax above 8.
                mIvRocketFire.setImageResource(fires[temp / 2 % fires.length]);
            }
        });
        set = new AnimatorSet();
        AnimatorSet cloudSetFirst = new AnimatorSet(), cloudSetSecond = new AnimatorSet(), cloudSetThird = new AnimatorSet();
        cloudSetFirst.playTogether(cloudAnimator1, cloudAnimator2, cloudAnimator7, cloudAnimator8, animator1);
        cloudSetSecond.playTogether(cloudAnimator3, cloudAnimator4, animator2);
        // Exit phase: the clouds fade out and move a further 20px apart while the rocket flies to
        // X4.
        cloudSetThird.playTogether(cloudAnimator5, cloudAnimator6, cloudAnimator51, cloudAnimator61, animator3);
        // cloudSetFirst, cloudSetSecond and cloudSetThird play one after another.
        set.playSequentially(cloudSetFirst, cloudSetSecond, cloudSetThird);
        set.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {
                // Shows the widget when playback starts, since the end callback hides it.
                view.setVisibility(VISIBLE);

            }

            @Override
            public void onAnimationRepeat(Animator arg0) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                view.setVisibility(GONE);
                // The listener receives whatever messDto holds at the end, which is null if
                // setMessDto was never called.
                if (mListener != null) {
                    mListener.giftAnimationEnd(messDto);
                }
            }

            @Override
            public void onAnimationCancel(Animator arg0) {

            }
        });
    }

    private int addMax = 8;

    public void start() {
        // Shows the cloud layer and the rocket again, then replays the whole sequence from the
        // first phase.
        mRlCloud.setVisibility(VISIBLE);
        mIvRocket.setVisibility(VISIBLE);
        set.start();
    }

    public void destroyAnim() {
        Loger.d("destroyAnim---set---" + set);
        if (set != null) {
            // Listeners are removed first so that end() does not run the end callback, which would
            // hide the view and report the gift as finished.
            set.removeAllListeners();
            set.end();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !mHasFocus) {
            mHasFocus = true;
            // Replaces set with a newly built one (new frame counter, same offsets); the mHasFocus
            // guard limits this to the first focus gain.
            initAnimator();
        }
    }
}
