/*
 * Runs a timed treasure-chest widget: a chest list comes in through pareseChestList, filterChest
 * works out each chest's waiting and grab windows from the seconds elapsed since that list
 * arrived, and the first chest left becomes mCurrentChest. Two Handler runnables tick about once a
 * second. mFirstTask counts down the closed phase (last_180) and hands over to changeChestState,
 * which starts mSecondTask for the open phase (last_5); the view is clickable only in the open
 * phase. A click sets isGetting and asks OpenChestBiz to open the chest, and OpenChestCallBack
 * routes the award or error code back. Success or a final error calls finishCurrentTask, which
 * drops the chest and restarts the cycle with the next one, while the pass fields carry leftover
 * milliseconds between ticks.
 */
package com.mireto.telecast.presentation.presenter.play.chest.element;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.library.util.Device;
import com.mireto.telecast.library.util.Loger;
import com.mireto.telecast.presentation.model.business.play.chest.OpenChestBiz;
import com.mireto.telecast.presentation.model.dto.chest.Chest;
import com.mireto.telecast.presentation.model.dto.chest.ChestAward;
import com.mireto.telecast.presentation.presenter.IBasePagerCallbackPresenter;
import com.mireto.telecast.presentation.presenter.LocalImg.NetImageCacheManager;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.log.PushLogUtils;
import com.mireto.telecast.presentation.presenter.play.chest.IMoneyOperate;
import com.mireto.telecast.presentation.presenter.play.chest.MoneyUtils;
import com.mireto.telecast.presentation.presenter.statistics.StatisticsIncident;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 宝箱的倒计时、显示与领取逻辑
 */
public class ChestPresenter implements View.OnClickListener, IMoneyOperate {
    private Context mContext;// 上下文引用
    private View mChestView;
    private ImageView mOpenChestImg;
    private View mOpenChestImgContainer;
    private View mCloseChestImgContainer;
    private TextView mCloseChestCount;
    private TextView mCloseTimerTv;
    private TextView mCloseTimerTv2;
    private RelativeLayout mTimerContainer;
    private ImageView mCloseChestImg;
    private ImageView mCloseTimerBg;
    private ImageView mOpenTimerBg;
    private OpenChestBiz mOpenChestBiz;
    /**
     * Return codes matched in operateOpenError and operateChestListError; each case is chosen by
     * the numeric value, and the trailing comment gives the meaning handled there.
     */
    private final int ERROR_101 = 101;// 参数缺失
    private final int ERROR_403 = 5045;// 用户验证失败
    private final int ERROR_400 = 5040;// 请求失败
    private final int ERROR_500 = 5041;// 已经抢过宝箱了
    private final int ERROR_501 = 5042;// 宝箱不存在
    private final int ERROR_502 = 5043;// 宝箱财富为0
    private final int ERROR_503 = 5044;// 宝箱未开抢

    /**
     * Chest whose countdown is running or shown; null means nothing to show, which makes openChest
     * and both tick runnables do nothing.
     */
    private Chest mCurrentChest = null;

    /**
     * Pending chests in the order the list gave them; after filterChest, index 0 is always the
     * next chest to show. Each new list replaces the whole contents.
     */
    private List<Chest> mAllChests = new ArrayList<Chest>();
    /**
     * Created with no Looper argument, so it posts to the constructing thread's looper; the
     * presenter should be built and driven on that thread, which also touches the views.
     */
    private Handler mHandler = new Handler();
    /**
     * 延时时间，修正使用 单位 ：ms
     */
    private final int DELAY_TIME = 1000;
    private static final float SPEED = 2;
    private boolean isStartAnim = false;
    /**
     * 屏幕方向，目前没有使用
     */
    private int CURRENT_SCREEN_ORITION = 1;
    /**
     * 上次请求时间
     */
    private long mLastCurrentTime = 0;
    /**
     * 是否正在拿取宝箱
     */
    private boolean isGetting = false;
    /**
     * 最后一次拿取宝箱的时间，拿取宝箱的时候机选需要扣除的财富
     */
    private long mRecentLastTime = 0;

    /**
     * Tag for the PushLogUtils trace lines that log every timer step.
     */
    private final String TAG = "ChestPresenter";

    /**
     * Order matters here: initData must create mOpenChestBiz before setListener attaches the
     * callback to it, or setListener fails on a null field.
     */
    public ChestPresenter(Context context, View view) {
        mContext = context;
        mChestView = view;
        initView();
        initData();
        setListener();
    }

    /**
     * Every id must exist inside the passed chest view; the view-switching methods call
     * setVisibility on these fields without null checks.
     */
    private void initView() {
        mTimerContainer = (RelativeLayout) mChestView.findViewById(R.id.chest_time_container);
        mCloseTimerBg = (ImageView) mChestView.findViewById(R.id.chest_close_time_bg);
        mCloseTimerTv = (TextView) mChestView.findViewById(R.id.chest_timer_tv);
        mCloseTimerTv2 = (TextView) mChestView.findViewById(R.id.chest_timer_tv_2);
        mOpenTimerBg = (ImageView) mChestView.findViewById(R.id.chest_open_time_bg);
        mCloseChestImgContainer = mChestView.findViewById(R.id.chest_close_chest_container);
        mCloseChestImg = (ImageView) mChestView.findViewById(R.id.chest_close_icon);
        mCloseChestCount = (TextView) mChestView.findViewById(R.id.chest_count);
        mOpenChestImgContainer = mChestView.findViewById(R.id.chest_open_chest_container);
        mOpenChestImg = (ImageView) mChestView.findViewById(R.id.chest_open_icon);
    }

    /**
     * Routes open-chest results to operateChestAward and errors to operateOpenError through the
     * inner callback.
     */
    private void setListener() {
        mOpenChestBiz.setCallBack(new OpenChestCallBack());

    }

    private void initData() {
        mOpenChestBiz = new OpenChestBiz(mContext);
    }

    /**
     * 打开宝箱
     */
    private void openChest() {
        // With no current chest there is nothing to request, so isGetting is released and the next
        // tap can try again.
        if (mCurrentChest != null) {
            // A logged-out user is sent to login instead; no request is pending, so isGetting must
            // be cleared or later taps would only show the busy toast.
            if (AccountManager.getInstance(mContext).getUser() == null) {
                ActivityUtil.startLoginActivity(mContext);
                isGetting = false;
            } else {
                // isGetting stays true from here until the callback either finishes the chest or
                // clears the flag.
                mOpenChestBiz.firstLoad(mCurrentChest.getId());
            }
        } else {
            isGetting = false;
        }

    }

    /**
     * 设置屏幕方向，目前没有使用
     */
    @Deprecated
    public void setOriention(int oriention) {
        CURRENT_SCREEN_ORITION = oriention;
    }

    /***
     * 操作抢到的宝箱
     *
     * @param obj
     */
    public void operateChestAward(ChestAward obj) {
        // Logs the success and shows the coin count in a toast before updating the balance.
        StatisticsIncident.getInstance().analysisSuccessGetChest(mContext, obj.getCoin() + "");
        Toast.makeText(mContext, mContext.getResources().getString(R.string.string_chest_get_fyb_count,obj.getCoin()+""), Toast.LENGTH_SHORT).show();
        // Adds the award to the locally cached balance without asking the server, e.g. a cached
        // 120 plus a 30-coin award stores 150.
        int fyb = AccountManager.getInstance(mContext).getFyb();
        fyb += obj.getCoin();
        AccountManager.getInstance(mContext).setFyb(fyb);
        // The widget moves on only if a grab was in progress; an award arriving after isGetting
        // was cleared leaves the running countdown alone.
        if (isGetting) {
            finishCurrentTask();
        }

    }

    /**
     * 解析宝箱并将所有的宝箱放入{@link #mAllChests}中
     *
     * @param obj
     */
    @Override
    public void pareseChestList(List<Chest> obj, boolean isAllDispatch) {
        // A null or empty list is ignored, so any chest already counting down keeps its timers and
        // view.
        if (obj == null || obj.size() == 0) {
            return;
        }
        // Snapshot in whole seconds; filterChest treats every chest's time_ready and time_open as
        // offsets from this moment.
        mLastCurrentTime = System.currentTimeMillis() / 1000;
        // Seed for the millisecond carry that startTask puts into pass_180; values above
        // MoneyUtils.DELAY_TIME drop back to zero.
        mRecentLastTime = (System.currentTimeMillis() - MoneyUtils.ALL_TIME);
        if (mRecentLastTime > MoneyUtils.DELAY_TIME) {
            mRecentLastTime = 0;
        }

        PushLogUtils.i(TAG, "pareseChestList_mRecentLastTime=" + mRecentLastTime);
        // The first list plays the drop-in animation, whose end calls operateViewData; later lists
        // replace the contents and refresh at once.
        if (mAllChests.size() == 0) {
            mAllChests.addAll(obj);
            loadAnim();
        } else {
            mAllChests.clear();
            mAllChests.addAll(obj);
            operateViewData();
        }
    }

    /**
     * 1.过滤宝箱<br>
     * 2.取第一个宝箱<br>
     * 3.启动该宝箱的倒计时<br>
     */
    private void operateViewData() {
        // Filtering first gives mCurrentChest fresh remaining times; isGetting is reset because
        // any grab in progress belonged to the previous chest.
        filterChest();
        isGetting = false;
        if (mAllChests.size() > 0) {
            mCurrentChest = mAllChests.get(0);
            // Removing old posts before startTask keeps a single runnable chain alive, so the
            // countdown never ticks twice per second.
            clearAllTask();
            changeFirstView();
            startTask();

        } else {

            // Nothing left to show: stop both ticks and hide the widget.
            clearAllTask();
            hideView();
        }
    }

    /**
     * 1.计算时间差<br>
     * 2.循环所有宝箱<br>
     * 1. time <= Tready 宝箱还没有开抢，重新计算倒计时<br>
     * 2. Tready < time < Tready + Topen 宝箱已开抢，重新计算剩余时间<br>
     * 3. Tready + Topen <= time 直接删除
     */
    private void filterChest() {
        if (mAllChests != null && mAllChests.size() > 0) {
            // 当前时间
            PushLogUtils.i(TAG, "filterChest_mLastCurrentTime=" + mLastCurrentTime);
            // 拿取的时间差值
            int time = (int) (System.currentTimeMillis() / 1000 - mLastCurrentTime);
            PushLogUtils.i(TAG, "filterChest_time=" + time);
            // 宝箱过滤
            Iterator<Chest> iter = mAllChests.iterator();
            int i = 1;
            while (iter.hasNext()) {
                Chest chest = iter.next();
                PushLogUtils.i(TAG, "filterChest_getTime_ready_a_" + i + "=" + chest.getTime_ready());
                PushLogUtils.i(TAG, "getTime_open_a_" + i + "=" + chest.getTime_open());

                // Example with time_ready 30 and time_open 5: time 12 gives last_180 18 and last_5
                // 5; time 32 gives last_180 0 and last_5 3; time 35 removes the chest. At time
                // exactly 30 the first branch gives last_180 0, which startTask treats as already
                // open.
                if (time <= chest.getTime_ready()) {// 宝箱未加载
                    long T = chest.getTime_ready() - time;
                    chest.setLast_180((int) T);
                    chest.setLast_5(chest.getTime_open());
                    PushLogUtils.i(TAG, "filterChest_getLast_180_b_" + i + "=" + chest.getLast_180());
                    PushLogUtils.i(TAG, "getCount_getLast_5_b_" + i + "=" + chest.getLast_5());
                } else if (time < (chest.getTime_ready() + chest.getTime_open())) {// 重新赋值
                    chest.setLast_180(0);
                    chest.setLast_5(chest.getTime_ready() + chest.getTime_open() - time);
                    PushLogUtils.i(TAG, "filterChest_getLast_180_c_" + i + "=" + chest.getLast_180());
                    PushLogUtils.i(TAG, "getCount_getLast_5_c_" + i + "=" + chest.getLast_5());
                } else {// 删除
                    PushLogUtils.i(TAG, "filterChest_remove_" + i);
                    // Removal goes through the iterator so the loop does not fail with
                    // ConcurrentModificationException.
                    iter.remove();
                }
            }

        }
    }

    /**
     * 启动倒计时任务<br>
     * 1.是否还有倒计时<br>
     * 1） 有<br>
     * 启动第一个倒计时，切换界面<br>
     * 2） 没有<br>
     * 刷新界面，直接抢宝箱<br>
     */
    private void startTask() {
        if (mCurrentChest != null) {
            PushLogUtils.i(TAG, "startTask_mRecentLastTime=" + mRecentLastTime);
            // Gives the first tick its millisecond carry and its time base; the runnable measures
            // elapsed time from this timestamp.
            mCurrentChest.setPass_180(mRecentLastTime);
            mCurrentChest.setPass_current_180(System.currentTimeMillis());
            // A positive wait shows the closed view and schedules the first tick in one second;
            // otherwise the closed phase is skipped and the open phase starts at once.
            if (mCurrentChest.getLast_180() > 0) {
                changeFirstView();

                mHandler.postDelayed(mFirstTask, 1000 * 1);
            } else {
                changeChestState();
            }
        }
    }

    /**
     * 备注 count 宝箱个数
     */
    private void changeFirstView() {
        // Closed-phase layout; the click listener is removed so taps during the countdown do
        // nothing.
        mChestView.setVisibility(View.VISIBLE);
        mTimerContainer.setVisibility(View.VISIBLE);
        mCloseTimerTv.setVisibility(View.VISIBLE);
        mCloseTimerBg.setVisibility(View.VISIBLE);
        mCloseTimerTv2.setVisibility(View.VISIBLE);
        mOpenTimerBg.setVisibility(View.INVISIBLE);
        mCloseChestImgContainer.setVisibility(View.VISIBLE);
        mCloseChestImg.setVisibility(View.VISIBLE);
        mOpenChestImgContainer.setVisibility(View.INVISIBLE);
        mChestView.setOnClickListener(null);
        mCloseTimerBg.setBackgroundResource(R.drawable.box_timing);

        if (mCurrentChest != null) {
            mCloseTimerTv.setText("倒计时");
            mCloseTimerTv2.setText(mContext.getResources().getString(R.string.string_chest_timer_content, mCurrentChest.getLast_180() + ""));
            PushLogUtils.i(TAG, "changeFirstView_getLast180_:" + mCurrentChest.getLast_180());
            // The badge shows the total pending count, current chest included, and only when there
            // is more than one.
            if (mAllChests.size() > 1) {
                mCloseChestCount.setVisibility(View.VISIBLE);
                mCloseChestCount.setText(mAllChests.size() + "");
            } else {
                mCloseChestCount.setVisibility(View.INVISIBLE);

            }
            // Type 1 uses the bx_gold image, or the festival image when festival is 1; any other
            // type uses the silver image.
            if (mCurrentChest.getType() == 1) {
                if (mCurrentChest.getFestival() == 1) {
                    setCloseHDImg();
                } else {
                    setCloseJinImg();
                }
            } else {
                setCloseYinImg();
            }

        }

    }

    /**
     * 1. 改变宝箱内容<br>
     * 1） 有待拿取宝箱任务<br>
     * 启动第二个倒计时，切换界面<br>
     * 2） 没有待拿取宝箱任务<br>
     * 抢宝箱<br>
     */
    private void changeChestState() {
        // Stops the first-phase chain in case this is reached while a post is still pending.
        mHandler.removeCallbacks(mFirstTask);
        if (mCurrentChest != null) {

            int down_5 = mCurrentChest.getLast_5();
            // If the open window has already run out, the chest is finished and the next one shown
            // without ever showing the open view.
            if (down_5 <= 0) {
                finishCurrentTask();
            } else {
                changeSecondView();
                // The closed phase's leftover milliseconds carry into the open phase, so fractions
                // of a second are not lost at the switch.
                mCurrentChest.setPass_5(mCurrentChest.getPass_180());
                mCurrentChest.setPass_current_5(System.currentTimeMillis());
                mHandler.postDelayed(mSecondTask, 1000);
            }
        }
    }

    /**
     * Saving pass_5 lets the next chest's first tick inherit the leftover milliseconds;
     * operateViewData then refilters from the original list snapshot, so the next chest's times
     * reflect all the time that has passed.
     */
    private void finishCurrentTask() {
        if (mCurrentChest != null) {
            isGetting = false;
            mRecentLastTime = mCurrentChest.getPass_5();
            mAllChests.remove(mCurrentChest);
            mCurrentChest = null;
            hideView();
            clearAllTask();
            operateViewData();
        }

    }

    /**
     * Each tick splits the real elapsed time into whole seconds plus a remainder. The remainder is
     * added to the pass_180 carry, and any whole seconds in the carry are counted too, so late
     * Handler posts do not make the display drift.
     */
    Runnable mFirstTask = new Runnable() {
        @Override
        public void run() {
            if (mCurrentChest != null) {
                long now_time = System.currentTimeMillis();

                long passTime = (now_time - mCurrentChest.getPass_current_180());
                int ok_time1 = (int) (passTime / 1000);

                // Example: the tick fires 1350 ms after the last one with a carry of 800: ok_time1
                // is 1, the carry becomes 1150, ok_time2 is 1, the carry drops to 150, and
                // last_180 falls by 2.
                long pass_time1 = (mCurrentChest.getPass_180() + (passTime - ok_time1 * 1000));
                mCurrentChest.setPass_180(pass_time1);
                int ok_time2 = (int) (mCurrentChest.getPass_180() / 1000);
                long pass_time2 = (mCurrentChest.getPass_180() - ok_time2 * 1000);
                int ok_time = ok_time1 + ok_time2;
                mCurrentChest.setPass_180(pass_time2);
                // The time base is reset after measuring, so the next tick counts only time after
                // this point.
                mCurrentChest.setPass_current_180(System.currentTimeMillis());

                PushLogUtils.i(TAG, "First_oktime=" + ok_time + "___pass_time2=" + pass_time2);

                // A late tick subtracts several seconds at once, so last_180 can go below zero;
                // the check below uses <= 0 for that reason.
                if (ok_time > 0) {
                    int time = mCurrentChest.getLast_180() - ok_time;
                    mCurrentChest.setLast_180(time);
                }
                // At zero the open phase takes over; otherwise the label is redrawn and the
                // runnable posts itself again.
                if (mCurrentChest.getLast_180() <= 0) {
                    PushLogUtils.i(TAG, "First_切换任务:last_180"
                        + mCurrentChest.getLast_180()
                        + "  pass_180"
                        + mCurrentChest.getPass_180());
                    changeChestState();
                } else {
                    changeFirstView();
                    mHandler.postDelayed(this, 1000);
                }

            }

        }
    };
    /**
     * Same carry arithmetic as mFirstTask, applied to pass_5 and last_5 for the open window.
     */
    Runnable mSecondTask = new Runnable() {
        @Override
        public void run() {
            if (mCurrentChest != null) {
                Loger.d("mSecondTask------------------------------");
                long now_time = System.currentTimeMillis();

                long passTime = (now_time - mCurrentChest.getPass_current_5());
                int ok_time1 = (int) (passTime / 1000);

                long pass_time1 = (mCurrentChest.getPass_5() + (passTime - ok_time1 * 1000));
                mCurrentChest.setPass_5(pass_time1);
                int ok_time2 = (int) (mCurrentChest.getPass_5() / 1000);
                long pass_time2 = (mCurrentChest.getPass_5() - ok_time2 * 1000);
                int ok_time = ok_time1 + ok_time2;
                mCurrentChest.setPass_5(pass_time2);
                mCurrentChest.setPass_current_5(System.currentTimeMillis());

                PushLogUtils.i(TAG, "Second_oktime=" + ok_time + "___pass_time2=" + pass_time2);

                if (ok_time > 0) {
                    int count = mCurrentChest.getLast_5() - ok_time;
                    mCurrentChest.setLast_5(count);
                }
                // When the open window runs out, the chest is finished and dropped whether or not
                // it was grabbed.
                if (mCurrentChest.getLast_5() > 0) {
                    changeSecondView();
                    mHandler.postDelayed(this, 1000);
                } else {

                    finishCurrentTask();
                }

            }

        }
    };

    /**
     * Removes pending posts of both runnables; removing one that is not posted has no effect.
     */
    private void clearAllTask() {
        mHandler.removeCallbacks(mFirstTask);
        mHandler.removeCallbacks(mSecondTask);
    }

    /**
     * The flag is set before the request, so further taps only show a toast and never send a
     * second request.
     */
    private void clickGoldChest() {
        if (isGetting) {
            Toast.makeText(mContext, "正在打开宝箱", Toast.LENGTH_SHORT).show();
        } else {
            isGetting = true;
            openChest();
        }
    }

    /**
     * The listener is removed as well, so a hidden chest cannot be tapped.
     */
    private void hideView() {
        mChestView.setOnClickListener(null);
        mChestView.setVisibility(View.INVISIBLE);
    }

    /**
     * Open-phase layout: the open image and grab timer are shown and, at the end, the click
     * listener is set, so grabbing is possible only in this phase.
     */
    private void changeSecondView() {
        mChestView.setVisibility(View.VISIBLE);
        mTimerContainer.setVisibility(View.VISIBLE);
        mCloseTimerBg.setVisibility(View.INVISIBLE);
        mCloseTimerTv.setVisibility(View.VISIBLE);
        mCloseTimerTv2.setVisibility(View.VISIBLE);

        mOpenTimerBg.setVisibility(View.VISIBLE);
        mCloseChestImgContainer.setVisibility(View.INVISIBLE);
        mOpenChestImgContainer.setVisibility(View.VISIBLE);
        mOpenChestImg.setVisibility(View.VISIBLE);
        mOpenTimerBg.setBackgroundResource(R.drawable.box_receive);

        if (mCurrentChest != null) {
            mCloseTimerTv.setText("开抢");
            mCloseTimerTv2.setText(mContext.getResources().getString(R.string.string_chest_timer_content, mCurrentChest.getLast_5() + ""));
            PushLogUtils.i(TAG, "changeSecondView_getLast_5_:" + mCurrentChest.getLast_5());
            if (mCurrentChest.getType() == 1) {
                if (mCurrentChest.getFestival() == 1) {
                    setOpenHDImg();
                } else {
                    setOpenJinImg();
                }
            } else {
                setOpenYinImg();
            }
        }
        mChestView.setOnClickListener(this);
    }


    /**
     * Drops the chest from the top of the screen: translationY runs from minus its on-screen y to
     * 0. The duration in ms is half that distance, e.g. y 800 gives 400 ms.
     */
    private void loadAnim() {
        // isStartAnim blocks a second animation while one is running; a list arriving mid-fall
        // only fills mAllChests.
        if (!isStartAnim) {
            int[] location = new int[2];
            // 属性的起始和终点
            mChestView.getLocationOnScreen(location);
            ObjectAnimator animIn = ObjectAnimator.ofFloat(mChestView, "translationY", -location[1], 0);
            animIn.setInterpolator(new BounceInterpolator());
            AnimatorSet set = new AnimatorSet();
            // 持续时间和插值器
            animIn.setDuration((int) (location[1] * 1.0 / 2));
            set.play(animIn);
            set.setInterpolator(new BounceInterpolator());
            set.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator arg0) {
                    isStartAnim = true;
                    mChestView.setVisibility(View.VISIBLE);
                    mCloseChestImgContainer.setVisibility(View.VISIBLE);
                    mCloseChestImg.setVisibility(View.VISIBLE);
                    mOpenChestImgContainer.setVisibility(View.INVISIBLE);
                    mTimerContainer.setVisibility(View.INVISIBLE);
                    mCloseChestCount.setVisibility(View.INVISIBLE);
                    // The art comes from the first chest as received, before filterChest has run.
                    if (mAllChests != null && mAllChests.size() > 0) {
                        Chest chest = mAllChests.get(0);
                        if (chest.getType() == 1) {
                            if (chest.getFestival() == 1) {
                                setCloseHDImg();
                            } else {
                                setCloseJinImg();
                            }
                        } else {
                            setCloseYinImg();
                        }
                    }
                }

                @Override
                public void onAnimationRepeat(Animator arg0) {

                }

                @Override
                public void onAnimationEnd(Animator arg0) {
                    isStartAnim = false;
                    // Timers start only after the chest lands; a cancelled animation starts none.
                    operateViewData();
                }

                @Override
                public void onAnimationCancel(Animator arg0) {
                    isStartAnim = false;

                }
            });
            set.start();
        }

    }

    /**
     * Bitmaps are cached per presenter after the first fetch from NetImageCacheManager; while the
     * fetch returns null, a bundled drawable is used and the fetch is tried again on the next
     * call.
     */
    private Bitmap bx_gold = null;
    private Bitmap bx_silver = null;
    private Bitmap bx_gold_open = null;
    private Bitmap bx_silber_open = null;
    private Bitmap bx_festival_open = null;
    private Bitmap bx_festival = null;

    private void setCloseJinImg() {
        if (bx_gold == null) {
            bx_gold = NetImageCacheManager.getInstance().getBx_gold();
        }
        if (bx_gold == null) {
            mCloseChestImg.setImageResource(R.drawable.gold_box_shut);
        } else {
            PushLogUtils.i("NetImageCacheManager", "取出未打开金宝箱图片");
            mCloseChestImg.setImageBitmap(bx_gold);
        }

    }

    private void setCloseYinImg() {
        if (bx_silver == null) {
            bx_silver = NetImageCacheManager.getInstance().getBx_silver();
        }
        if (bx_silver == null) {
            mCloseChestImg.setImageResource(R.drawable.silver_box_shut);
        } else {
            PushLogUtils.i("NetImageCacheManager", "取出未打开银宝箱图片");
            mCloseChestImg.setImageBitmap(bx_silver);
        }

    }

    private void setOpenJinImg() {
        if (bx_gold_open == null) {
            bx_gold_open = NetImageCacheManager.getInstance().getBx_gold_open();
        }
        if (bx_gold_open == null) {
            mOpenChestImg.setImageResource(R.drawable.gold_box_open);
        } else {
            PushLogUtils.i("NetImageCacheManager", "取出打开金宝箱图片");
            mOpenChestImg.setImageBitmap(bx_gold_open);
        }

    }

    private void setOpenYinImg() {
        if (bx_silber_open == null) {
            bx_silber_open = NetImageCacheManager.getInstance().getBx_silber_open();
        }
        if (bx_silber_open == null) {
            mOpenChestImg.setImageResource(R.drawable.silver_box_open);
        } else {
            PushLogUtils.i("NetImageCacheManager", "取出打开银宝箱图片");
            mOpenChestImg.setImageBitmap(bx_silber_open);
        }
    }

    private void setOpenHDImg() {
        if (bx_festival_open == null) {
            bx_festival_open = NetImageCacheManager.getInstance().getBx_festival_open();
        }
        // Without a festival open image, the gold open drawable is used.
        if (bx_festival_open == null) {
            mOpenChestImg.setImageResource(R.drawable.gold_box_open);
        } else {
            PushLogUtils.i("NetImageCacheManager", "取出打开活动图片");
            mOpenChestImg.setImageBitmap(bx_festival_open);
        }
    }

    private void setCloseHDImg() {
        if (bx_festival == null) {
            bx_festival = NetImageCacheManager.getInstance().getBx_festival();
        }
        if (bx_festival == null) {
            // Without a festival closed image, the gold closed drawable is used.
            mCloseChestImg.setImageResource(R.drawable.gold_box_shut);
        } else {
            PushLogUtils.i("NetImageCacheManager", "取出未打活动图片");
            mCloseChestImg.setImageBitmap(bx_festival);
        }
    }

    /**
     * Always returns false; results that are not a ChestAward are ignored.
     */
    class OpenChestCallBack implements IBasePagerCallbackPresenter {

        @Override
        public boolean callbackResult(Object obj) {
            if (obj != null && obj instanceof ChestAward) {
                operateChestAward((ChestAward) obj);
            }
            return false;
        }

        @Override
        public void callBackError(int retCode, String retMsg) {
            operateOpenError(retCode);

        }
    }

    /**
     * Codes 101, 5041, 5042 and 5043 finish the current chest if a grab was in progress and move
     * on. Codes 5045, 5040, 5044 and any other code only clear isGetting, so the user can tap
     * again while the window is still open.
     */
    private void operateOpenError(int retCode) {
        switch (retCode) {
            case ERROR_101:// 参数缺失
                PushLogUtils.i(TAG, "参数缺失");
                if (isGetting) {
                    finishCurrentTask();
                }
                Toast.makeText(mContext, "领取失败" + retCode, Toast.LENGTH_SHORT).show();
                StatisticsIncident.getInstance().analysisFailedGetChest(mContext, retCode + "", "参数缺失");
                break;
            case ERROR_403:// 用户验证失败
                PushLogUtils.i(TAG, "用户验证失败");
                isGetting = false;
                Toast.makeText(mContext, "领取失败" + retCode, Toast.LENGTH_SHORT).show();
                StatisticsIncident.getInstance().analysisFailedGetChest(mContext, retCode + "", "用户验证失败");
                break;
            case ERROR_400:// 请求失败
                PushLogUtils.i(TAG, "请求失败");
                isGetting = false;
                Toast.makeText(mContext, "领取失败" + retCode, Toast.LENGTH_SHORT).show();
                StatisticsIncident.getInstance().analysisFailedGetChest(mContext, retCode + "", "请求失败");
                break;
            case ERROR_500:// 已经抢过宝箱了
                PushLogUtils.i(TAG, "你已经抢过宝箱了");
                if (isGetting) {
                    finishCurrentTask();
                }
                Toast.makeText(mContext, "你已经抢过宝箱了", Toast.LENGTH_SHORT).show();
                StatisticsIncident.getInstance().analysisFailedGetChest(mContext, retCode + "", "你已经抢过宝箱了");
                break;
            case ERROR_501:// 宝箱不存在
                PushLogUtils.i(TAG, "宝箱不存在");
                if (isGetting) {
                    finishCurrentTask();
                }
                Toast.makeText(mContext, "领取失败" + retCode, Toast.LENGTH_SHORT).show();
                StatisticsIncident.getInstance().analysisFailedGetChest(mContext, retCode + "", "宝箱不存在");
                break;
            case ERROR_502:// 宝箱财富为0
                // This case shows its own message and records no failure statistic.
                Toast.makeText(mContext, mContext.getResources().getString(R.string.string_chest_get_zero_count), Toast.LENGTH_SHORT).show();
                if (isGetting) {
                    finishCurrentTask();
                }
                break;
            case ERROR_503:// 宝箱未开抢
                PushLogUtils.i(TAG, "宝箱未开抢");
                isGetting = false;
                Toast.makeText(mContext, "宝箱未开抢", Toast.LENGTH_SHORT).show();
                StatisticsIncident.getInstance().analysisFailedGetChest(mContext, retCode + "", "宝箱未开抢");
                break;

            default:
                isGetting = false;
                // For unknown codes the connectivity check decides whether the toast blames the
                // network.
                if (!Device.isOnline(mContext)) {
                    Toast.makeText(mContext, "网络连接错误，领取失败", Toast.LENGTH_SHORT).show();
                    StatisticsIncident.getInstance().analysisFailedGetChest(mContext, retCode + "", "网络连接错误，领取失败");
                } else {
                    Toast.makeText(mContext, "领取失败" + retCode, Toast.LENGTH_SHORT).show();
                    StatisticsIncident.getInstance().analysisFailedGetChest(mContext, retCode + "", "领取失败");
                }
                break;

        }
    }

    /**
     * Only logs the code; no state or view changes.
     */
    private void operateChestListError(int retCode) {
        switch (retCode) {
            case ERROR_101:// 参数缺失
                PushLogUtils.i(TAG, "参数缺失");

                break;
            case ERROR_403:// 用户验证失败
                PushLogUtils.i(TAG, "用户验证失败");
                break;
            case ERROR_500:
                PushLogUtils.i(TAG, "当前房间没有要抢的红包");
                break;
            default:

                break;
        }
    }

    @Override
    public void destoryChest() {
        if (mChestView != null) {
            mChestView.clearAnimation();
        }
        clearAllTask();
        clearBitmap();
    }

    /**
     * Drops only the references; the next set*Img call fetches again from NetImageCacheManager.
     */
    private void clearBitmap() {
        bx_gold = null;
        bx_silver = null;
        bx_gold_open = null;
        bx_silber_open = null;
        bx_festival_open = null;
        bx_festival = null;
    }

    @Override
    public void onClick(View v) {
        // A grab starts only when the clicked view's id is chest_layout_container; any other id is
        // ignored.
        switch (v.getId()) {
            case R.id.chest_layout_container:
                clickGoldChest();
                break;

            default:
                break;
        }

    }

}
