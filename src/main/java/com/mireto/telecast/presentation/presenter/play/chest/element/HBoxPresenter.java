/*
 * Shows a queue of red-packet chests on a live-room view and claims the one on screen when it is
 * tapped. pareseChestList stores each incoming list, and filterChest turns every chest's ready and
 * open windows into seconds left, counted from when the list arrived. Two Handler runnables tick
 * once a second on the constructing thread. mFirstTask counts down the ready phase while taps are
 * ignored, then changeChestState hands over to mSecondTask for the open phase, when taps are
 * accepted. A tap sends a request through OpenHBoxBiz, whose callback credits coins, opens a
 * captcha dialog or handles an error code. finishCurrentTask drops the current chest and shows the
 * next one through operateViewData.
 */
package com.mireto.telecast.presentation.presenter.play.chest.element;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.BounceInterpolator;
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
import com.mireto.telecast.presentation.model.business.play.chest.OpenHBoxBiz;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.model.dto.chest.Chest;
import com.mireto.telecast.presentation.model.dto.chest.ChestAward;
import com.mireto.telecast.presentation.presenter.IBasePagerCallbackPresenter;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.log.PushLogUtils;
import com.mireto.telecast.presentation.presenter.play.chest.IMoneyOperate;
import com.mireto.telecast.presentation.presenter.play.chest.MoneyUtils;
import com.mireto.telecast.presentation.presenter.statistics.StatisticsIncident;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 红包的倒计时展示与领取
 */
public class HBoxPresenter implements IMoneyOperate, View.OnClickListener {

    /**
     * Matched against the code passed to callBackError in operateOpenError; the switch goes by
     * these values, not by the number in each constant's name.
     */
    private final int ERROR_101 = 101;// 参数缺失
    private final int ERROR_400 = 5040;// 请求失败
    private final int ERROR_403 = 5046;// 用户验证失败
    private final int ERROR_500 = 5081;// 你已经抢过红包了
    private final int ERROR_501 = 5082;// 红包不存在
    private final int ERROR_502 = 5083;// 领取数量为0
    private final int ERROR_503 = 5084;// 红包未开抢
    private final int ERROR_1009 = 1009;// 验证码错误
    private final int ERROR_5090 = 5090;//需要输入图片验证码才可领取红包
    private final int ERROR_5091 = 5091;//只有在此直播间的用户才可以领取此房间的红包
    private final int ERROR_5092 = 5092;//单IP今日领取红包已达上限
    private final int ERROR_5093 = 5093;//单用户今日领取红包已达上限

    private RelativeLayout mHboxContainer;
    /**
     * Ready container holds the ready-phase countdown text and the queued-chest badge; the open
     * container holds the open-phase seconds. All are looked up under mChestView in initView.
     */
    private RelativeLayout mHboxReadyContainer;
    private TextView mHboxReadTime;
    private TextView mHboxReadCount;
    private RelativeLayout mHboxOpenContainer;
    private TextView mHboxOpenTime;


    /**
     * Sends the claim request; its results come back through the OpenHBoxCallBack set in
     * setListener.
     */
    private OpenHBoxBiz mOpenHBoxBiz;
    /**
     * After operateViewData this is always the head of mAllChests, or null when the queue is
     * empty.
     */
    private Chest mCurrentChest = null;// 当前的红包
    /**
     * An empty list here makes the next pareseChestList play the drop-in animation; otherwise the
     * list is replaced and the view refreshed at once.
     */
    private List<Chest> mAllChests = new ArrayList<Chest>();
    private Context mContext;
    /**
     * Bound to the Looper of the thread that builds this presenter, so both countdown runnables
     * and every view change they make run one at a time on that thread.
     */
    private Handler mHandler = new Handler();
    private final int DELAY_TIME = 1000;

    private HBoxVertifyPresenter mVertifyPresenter;

    // 是否正在播放入场动画
    private boolean isStartAnim = false;
    /**
     * Root view that is animated, shown or hidden, and used as the tap target during the open
     * phase.
     */
    private View mChestView;
    private int CURRENT_SCREEN_ORITION = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Seconds timestamp of the last list received; filterChest subtracts it from the current time
     * to see how much of each chest's windows has already passed.
     */
    private long mLastCurrentTime = 0;

    // 判断是否已经开始领取
    private boolean isGetting = false;
    // 正在领取的红包id
    private String mGettingChestId = null;

    //动画速度
    private static final float SPEED = 2.0f;

    /**
     * Millisecond remainder fed into the next countdown as its first part-second. It is set in
     * pareseChestList from MoneyUtils, and in finishCurrentTask from the finished chest's
     * open-phase remainder.
     */
    private long mRecentLastTime = 0;
    private final String TAG = "HBoxPresenter";

    /**
     * initData must run before setListener, because setListener calls setCallBack on mOpenHBoxBiz,
     * which initData creates.
     */
    public HBoxPresenter(Context context, View view) {
        super();
        this.mContext = context;
        this.mChestView = view;
        initView();
        initData();
        setListener();
    }


    private void initView() {
        mHboxContainer = (RelativeLayout) mChestView.findViewById(R.id.hbox_container);
        mHboxReadyContainer = (RelativeLayout) mChestView.findViewById(R.id.hbox_ready_container);
        mHboxReadTime = (TextView) mChestView.findViewById(R.id.hbox_ready_time);
        mHboxReadCount = (TextView) mChestView.findViewById(R.id.hbox_count);
        mHboxOpenContainer = (RelativeLayout) mChestView.findViewById(R.id.hbox_open_container);
        mHboxOpenTime = (TextView) mChestView.findViewById(R.id.hbox_open_time);

    }

    private void setListener() {
        mOpenHBoxBiz.setCallBack(new OpenHBoxCallBack());

    }

    private void initData() {
        mOpenHBoxBiz = new OpenHBoxBiz(mContext);
        mVertifyPresenter = new HBoxVertifyPresenter(mContext);
    }


    // 直接领取红包
    private void openChest() {
        // Called only from clickGoldChest after isGetting was set; each branch that sends no
        // request clears isGetting again so a later tap can retry. Without a logged-in user, the
        // login screen opens instead of a request.
        if (mCurrentChest != null) {
            if (AccountManager.getInstance(mContext).getUser() == null) {
                ActivityUtil.startLoginActivity(mContext);
                isGetting = false;
            } else {
                // Remembered so the code 5090 branch can open the captcha dialog for this chest
                // even after the queue has moved on.
                mGettingChestId = mCurrentChest.getId();
                mOpenHBoxBiz.firstLoad(mCurrentChest.getId(), "");
            }
        } else {
            isGetting = false;
        }
    }


    //记录当前的屏幕方向
    @Deprecated
    public void setOriention(int oriention) {
        CURRENT_SCREEN_ORITION = oriention;
    }

    // 获取到红包领取成功
    public void operateChestAward(ChestAward obj) {
        // An empty image-code URL means the coins were granted: the count is toasted, reported,
        // and added to the balance held by AccountManager. A URL means a captcha is required, so
        // the dialog opens for the award's hongbao id.
        if (TextUtils.isEmpty(obj.getImg_code_url())) {
            StatisticsIncident.getInstance().analysisSuccessGetHBox(mContext, obj.getCoin() + "");
            Toast.makeText(mContext, mContext.getResources().getString(R.string.string_chest_get_fyb_count, obj.getCoin() + ""), Toast.LENGTH_SHORT).show();
            AccountManager.getInstance(mContext).setFyb(AccountManager.getInstance(mContext).getFyb() + obj.getCoin());//领取到红包后加上财币的数量
        } else {
            showVertifyCode(obj.getImg_code_url(), obj.getHongbao_id());
            StatisticsIncident.getInstance().analysisFailedGetHBox(mContext, "200", "按照第二逻辑走，当前这个红包要输入验证码才能领");
        }
        // Retires the chest only while a claim is in progress; finishCurrentTask and
        // operateViewData both clear isGetting, so a repeated callback cannot remove the following
        // chest.
        if (isGetting) {
            finishCurrentTask();
        }

    }

    private void showVertifyCode(String codeUrl, String hbaoId) {

        // Nick and avatar stay empty strings when there is no current chest or it has no
        // user_info.
        String userNike = "";
        String userAvator = "";
        if (mCurrentChest != null) {
            User user_info = mCurrentChest.getUser_info();
            if (user_info != null) {
                userNike = user_info.getNick();
                userAvator = user_info.getAvatar();
            }
        }
        mVertifyPresenter.showVertifyCodeDialog(codeUrl, userNike, userAvator, hbaoId);
    }


    /**
     * 解析出来宝箱的列表
     *
     * @param chests
     */
    @Override
    public void pareseChestList(List<Chest> chests, boolean isAllDispatch) {
        // A null or empty list is ignored, so any countdown already running keeps going unchanged.
        if (chests == null || chests.size() == 0) {
            return;
        }
        //获取到当前的时间戳，用来算状态
        mLastCurrentTime = System.currentTimeMillis() / 1000;
        //获取到本地的时间差
        mRecentLastTime = System.currentTimeMillis() - MoneyUtils.ALL_TIME;
        if (mRecentLastTime > MoneyUtils.DELAY_TIME) {//超过延迟时间，都不计算
            mRecentLastTime = 0;
        }
        PushLogUtils.i(TAG, "pareseChestList_mRecentLastTime=" + mRecentLastTime);
        // The queue is empty on the first list and again after every earlier chest has been
        // finished or filtered out. In that case the drop-in animation plays and its end calls
        // operateViewData.
        if (mAllChests.size() == 0) {
            mAllChests.addAll(chests);
            loadAnim();
        } else {
            mAllChests.clear();
            mAllChests.addAll(chests);
            operateViewData();
        }
    }

    private void operateViewData() {
        // Both runnables are removed before startTask posts a new one, so at most one countdown
        // chain is queued on mHandler.
        filterChest();
        isGetting = false;
        if (mAllChests.size() > 0) {
            mCurrentChest = mAllChests.get(0);
            clearAllTask();
            changeFirstView();
            startTask();
        } else {
            clearAllTask();
            hideView();
        }
    }

    private void filterChest() {
        if (mAllChests == null || mAllChests.size() <= 0) {
            return;
        }
        PushLogUtils.i(TAG, "filterChest_mLastCurrentTime=" + mLastCurrentTime);
        //用户从拉取到箱子到点开箱子的时间,这是整个的时间
        int time = (int) (System.currentTimeMillis() / 1000 - mLastCurrentTime);
        PushLogUtils.i(TAG, "filterChest_time=" + time);
        int i = 1;
        Iterator<Chest> iterator = mAllChests.iterator();
        while (iterator.hasNext()) {
            Chest next = iterator.next();
            PushLogUtils.i(TAG, "filterChest_getTime_ready_a_" + i + "=" + next.getTime_ready());
            PushLogUtils.i(TAG, "getTime_open_a_" + i + "=" + next.getTime_open());
            // When time equals time_ready, last_180 becomes 0 and last_5 keeps the full open
            // window, so startTask goes straight to the open phase.
            if (time <= next.getTime_ready()) {
                //180状态
                next.setLast_180((next.getTime_ready() - time));//剩余的时间,180s
                next.setLast_5(next.getTime_open());
                PushLogUtils.i(TAG, "filterChest_getLast_180_b_" + i + "=" + next.getLast_180());
                PushLogUtils.i(TAG, "getCount_getLast_5_b_" + i + "=" + next.getLast_5());
            } else if (time < next.getTime_ready() + next.getTime_open()) {
                //5s状态
                next.setLast_180(0);
                next.setLast_5((next.getTime_ready() + next.getTime_open() - time));
                PushLogUtils.i(TAG, "filterChest_getLast_180_c_" + i + "=" + next.getLast_180());
                PushLogUtils.i(TAG, "getCount_getLast_5_c_" + i + "=" + next.getLast_5());
            } else {
                //删除该宝箱
                PushLogUtils.i(TAG, "filterChest_remove_" + i);
                iterator.remove();
            }
        }
    }


    private void startTask() {
        if (mCurrentChest != null) {
            PushLogUtils.i(TAG, "startTask_mRecentLastTime=" + mRecentLastTime);
            // Seeds the ready countdown with the carried millisecond remainder and the current
            // clock; mFirstTask measures elapsed time from these two values.
            mCurrentChest.setPass_180(mRecentLastTime);
            mCurrentChest.setPass_current_180(System.currentTimeMillis());
            if (mCurrentChest.getLast_180() > 0) {
                changeFirstView();
                mHandler.postDelayed(mFirstTask, DELAY_TIME);
            } else {
                changeChestState();
            }
        }
    }


    private void changeFirstView() {
        mChestView.setVisibility(View.VISIBLE);
        mHboxReadyContainer.setVisibility(View.VISIBLE);
        mHboxOpenContainer.setVisibility(View.INVISIBLE);
        //先不允许点击
        mChestView.setOnClickListener(null);
        if (mCurrentChest != null) {
            mHboxReadTime.setText(mContext.getResources().getString(R.string.string_chest_timer_content, "" + mCurrentChest.getLast_180()));
            PushLogUtils.i(TAG, "changeFirstView_getLast180_:" + mCurrentChest.getLast_180());

            // The badge counts the whole queue including the current chest, and shows only when
            // more than one chest is queued.
            if (mAllChests.size() > 1) {
                mHboxReadCount.setVisibility(View.VISIBLE);
                mHboxReadCount.setText(mAllChests.size() + "");
            } else {
                mHboxReadCount.setVisibility(View.INVISIBLE);
            }

        }
    }

    private void changeChestState() {
        // Removed here because startTask can call this directly while a ready tick may still be
        // posted.
        mHandler.removeCallbacks(mFirstTask);
        if (mCurrentChest != null) {
            int down_5 = mCurrentChest.getLast_5();
            // No open seconds left means the chest has expired, so it is retired without showing
            // the open view.
            if (down_5 <= 0) {
                finishCurrentTask();
            } else {
                changeSecondView();
                // The open phase inherits the ready phase's part-second remainder, so milliseconds
                // are not lost at the switch.
                mCurrentChest.setPass_5(mCurrentChest.getPass_180());
                mCurrentChest.setPass_current_5(System.currentTimeMillis());
                mHandler.postDelayed(mSecondTask, DELAY_TIME);
            }
        }
    }

    private void finishCurrentTask() {
        if (mCurrentChest != null) {
            isGetting = false;
            // The open-phase remainder carries into the next chest's startTask. That chest's
            // seconds are recomputed by filterChest from mLastCurrentTime, so queued countdowns
            // stay tied to when the list arrived.
            mRecentLastTime = mCurrentChest.getPass_5();
            mAllChests.remove(mCurrentChest);
            mCurrentChest = null;
            hideView();
            clearAllTask();
            operateViewData();
        }
    }

    private void clearAllTask() {
        mHandler.removeCallbacks(mFirstTask);
        mHandler.removeCallbacks(mSecondTask);
    }

    Runnable mFirstTask = new Runnable() {
        @Override
        public void run() {
            // Whole seconds are subtracted even if the Handler fires late. Example: remainder 300
            // ms and 1250 ms elapsed give ok_time1 1 and 250 left over. The sum of 550 gives
            // ok_time2 0, so 1 second is taken off and 550 ms is kept. A later tick after 1600 ms
            // gives 1 plus one more from 550+600, so 2 seconds come off and 150 ms is kept.
            if (mCurrentChest != null) {
                //获取现在时间
                long now_time = System.currentTimeMillis();
                //看看现在距离上次记录了多少时间
                long passTime = (now_time - mCurrentChest.getPass_current_180());
                //精确到ms
                int ok_time1 = (int) (passTime / 1000);
                long pass_time1 = (long) (passTime - ok_time1 * 1000);
                //继续记录
                pass_time1 = (long) (mCurrentChest.getPass_180() + pass_time1);
                mCurrentChest.setPass_180(pass_time1);
                int ok_time2 = (int) (mCurrentChest.getPass_180() / 1000);
                long pass_time2 = (long) (mCurrentChest.getPass_180() - ok_time2 * 1000);
                int ok_time = ok_time1 + ok_time2;
                mCurrentChest.setPass_180(pass_time2);
                //记录当前时间
                mCurrentChest.setPass_current_180(System.currentTimeMillis());
                PushLogUtils.i(TAG, "First_oktime=" + ok_time + "___pass_time2=" + pass_time2);
                if (ok_time > 0) {
                    int time = mCurrentChest.getLast_180() - (int) ok_time;
                    mCurrentChest.setLast_180(time);
                }
                // At zero the ready phase ends and changeChestState starts the open phase;
                // otherwise the label is refreshed and another tick is queued.
                if (mCurrentChest.getLast_180() <= 0) {
                    PushLogUtils.i(TAG, "First_切换任务:last_180" + mCurrentChest.getLast_180() + "  pass_180" + mCurrentChest.getPass_180());
                    changeChestState();
                } else {
                    changeFirstView();
                    mHandler.postDelayed(mFirstTask, DELAY_TIME);
                }
            }
        }
    };

    Runnable mSecondTask = new Runnable() {
        @Override
        public void run() {
            // Same whole-second and part-second accounting as mFirstTask, applied to last_5,
            // pass_5 and pass_current_5.
            if (mCurrentChest != null) {
                Loger.d("mSecondTask------------------------------");
                //获取现在时间
                long now_time = System.currentTimeMillis();
                //看看现在距离上次记录了多少时间
                long passTime = (now_time - mCurrentChest.getPass_current_5());
                //精确到ms
                int ok_time1 = (int) (passTime / 1000);
                long pass_time1 = (long) (passTime - ok_time1 * 1000);
                //继续记录
                pass_time1 = (long) (mCurrentChest.getPass_5() + pass_time1);
                mCurrentChest.setPass_5(pass_time1);
                //精算
                int ok_time2 = (int) (mCurrentChest.getPass_5() / 1000);
                long pass_time2 = (long) (mCurrentChest.getPass_5() - ok_time2 * 1000);
                int ok_time = ok_time1 + ok_time2;
                mCurrentChest.setPass_5(pass_time2);
                //记录当前时间
                mCurrentChest.setPass_current_5(System.currentTimeMillis());
                PushLogUtils.i(TAG, "Second_oktime=" + ok_time + "___pass_time2=" + pass_time2);
                if (ok_time > 0) {
                    int count = mCurrentChest.getLast_5() - (int) ok_time;
                    mCurrentChest.setLast_5(count);
                }

                // When the open window runs out, the chest is retired whether or not it was
                // claimed.
                if (mCurrentChest.getLast_5() > 0) {
                    changeSecondView();
                    mHandler.postDelayed(mSecondTask, DELAY_TIME);
                } else {
                    finishCurrentTask();
                }
            }
        }
    };

    private void clickGoldChest() {
        // isGetting blocks a second request for the same chest while the first one is still
        // waiting for its callback.
        if (isGetting) {
            Toast.makeText(mContext, "正在打开红包", Toast.LENGTH_SHORT).show();
        } else {
            isGetting = true;
            openChest();
        }
    }

    private void hideView() {
        // The listener is removed along with visibility, so a hidden chest cannot be tapped.
        mChestView.setOnClickListener(null);
        mChestView.setVisibility(View.INVISIBLE);
    }

    private void changeSecondView() {
        mChestView.setVisibility(View.VISIBLE);
        mHboxReadyContainer.setVisibility(View.INVISIBLE);
        mHboxOpenContainer.setVisibility(View.VISIBLE);
        if (mCurrentChest != null) {
            mHboxOpenTime.setText("" + mCurrentChest.getLast_5());
            PushLogUtils.i(TAG, "changeSecondView_getLast_5_:" + mCurrentChest.getLast_5());
        }
        // onClick acts only when the tapped view's id is R.id.hbox_layout_container, so mChestView
        // must carry that id for a tap to claim.
        mChestView.setOnClickListener(this);
    }

    /**
     * 动画启动方法
     */
    private void loadAnim() {
        // isStartAnim keeps a second list from starting an overlapping drop-in while one is
        // playing.
        if (!isStartAnim) {
            int[] loct = new int[2];
            // The view slides from minus its on-screen y to its resting place, so it enters from
            // the top edge of the screen.
            mChestView.getLocationOnScreen(loct);
            ObjectAnimator translationY = ObjectAnimator.ofFloat(mChestView,
                    "translationY", new float[]{-loct[1], 0});
            translationY
                    .setInterpolator(new android.view.animation.BounceInterpolator());
            AnimatorSet animatorSet = new AnimatorSet();
            // Duration is y divided by SPEED in milliseconds; a view at y 800 takes 400 ms.
            translationY.setDuration((int) (loct[1] * 1.0 / SPEED));

            animatorSet.play(translationY);
            animatorSet.setInterpolator(new BounceInterpolator());
            animatorSet.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator arg0) {
                    // Shows the ready layout without the badge while the view drops in; the real
                    // values are filled in by operateViewData at the end.
                    isStartAnim = true;
                    mChestView.setVisibility(View.VISIBLE);
                    mHboxReadyContainer.setVisibility(View.VISIBLE);
                    mHboxOpenContainer.setVisibility(View.INVISIBLE);
                    mHboxReadCount.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animator arg0) {

                }

                @Override
                public void onAnimationEnd(Animator arg0) {
                    isStartAnim = false;
                    // The countdown starts only here, after filtering against the time that has
                    // passed during the animation.
                    operateViewData();
                }

                @Override
                public void onAnimationCancel(Animator arg0) {
                    // A cancelled drop-in does not call operateViewData, so no countdown starts
                    // from it.
                    isStartAnim = false;

                }

            });

            animatorSet.start();

        }
    }


    // 领取宝箱错误抽取出来做
    private void operateOpenError(int code) {
        // Codes meaning this chest cannot be claimed by trying again retire it through
        // finishCurrentTask when a claim was in progress. Codes 5084, 5046, 5040 and unknown codes
        // only clear isGetting, so the same chest stays and can be tapped again.
        switch (code) {
            case ERROR_503:// 红包未开抢
                PushLogUtils.i(TAG, "红包未开抢");
                isGetting = false;
                Toast.makeText(mContext, "红包未开抢", Toast.LENGTH_SHORT).show();
                StatisticsIncident.getInstance().analysisFailedGetHBox(mContext, code + "", "红包未开抢");
                break;

            case ERROR_101:// 参数缺失
                PushLogUtils.i(TAG, "参数缺失");
                if (isGetting) {
                    finishCurrentTask();
                }
                Toast.makeText(mContext, "领取失败" + code, Toast.LENGTH_SHORT).show();
                StatisticsIncident.getInstance().analysisFailedGetHBox(mContext, code + "", "参数缺失");

                break;
            case ERROR_403:// 用户验证失败
                PushLogUtils.i(TAG, "用户验证失败");
                isGetting = false;
                Toast.makeText(mContext, "领取失败" + code, Toast.LENGTH_SHORT).show();
                StatisticsIncident.getInstance().analysisFailedGetHBox(mContext, code + "", "用户验证失败");

                break;
            case ERROR_400:// 请求失败
                PushLogUtils.i(TAG, "请求失败");
                isGetting = false;
                Toast.makeText(mContext, "领取失败" + code, Toast.LENGTH_SHORT).show();
                StatisticsIncident.getInstance().analysisFailedGetHBox(mContext, code + "", "请求失败");
                break;
            case ERROR_500:// 你已经抢过红包了
                PushLogUtils.i(TAG, "你已经抢过红包了");
                if (isGetting) {
                    finishCurrentTask();
                }
                Toast.makeText(mContext, "你已经抢过红包了", Toast.LENGTH_SHORT).show();
                StatisticsIncident.getInstance().analysisFailedGetHBox(mContext, code + "", "你已经抢过红包了");

                break;
            case ERROR_501:// 红包不存在
                PushLogUtils.i(TAG, "红包不存在");
                if (isGetting) {
                    finishCurrentTask();
                }
                Toast.makeText(mContext, "红包不存在" + code, Toast.LENGTH_SHORT).show();
                StatisticsIncident.getInstance().analysisFailedGetHBox(mContext, code + "", "红包不存在");
                break;
            case ERROR_502:// 领取数量为0
                Toast.makeText(mContext, mContext.getResources().getString(R.string.string_chest_get_zero_count), Toast.LENGTH_SHORT).show();
                if (isGetting) {
                    finishCurrentTask();
                }
                break;
            case ERROR_5090:// 需要输入图片验证码才可领取红包
                PushLogUtils.i(TAG, "需要输入图片验证码才可领取红包");
                // The dialog opens for the chest that was claimed. It must be shown before
                // finishCurrentTask, because that call sets mCurrentChest (nick and avatar) to
                // null. The image URL is null here.
                if (mGettingChestId != null) {
                    showVertifyCode(null, mGettingChestId);
                }
                if (isGetting) {
                    finishCurrentTask();
                }

                Toast.makeText(mContext, "需要输入图片验证码才可领取红包", Toast.LENGTH_SHORT).show();
                StatisticsIncident.getInstance().analysisFailedGetHBox(mContext, code + "", "需要输入图片验证码才可领取红包");
                break;
            case ERROR_1009:// 验证码错误
                PushLogUtils.i(TAG, "验证码错误");
                // Reopens the captcha dialog for the current chest before finishCurrentTask clears
                // mCurrentChest.
                if (mCurrentChest != null) {
                    showVertifyCode(null, mCurrentChest.getId());
                }
                if (isGetting) {
                    finishCurrentTask();
                }

                Toast.makeText(mContext, "验证码错误", Toast.LENGTH_SHORT).show();
                StatisticsIncident.getInstance().analysisFailedGetHBox(mContext, code + "", "验证码错误");
                break;
            case ERROR_5091:
                PushLogUtils.i(TAG, "只有在此直播间的用户才可以领取此房间的红包");
                if (isGetting) {
                    finishCurrentTask();
                }
                Toast.makeText(mContext, "只有在此直播间的用户才可以领取此房间的红包", Toast.LENGTH_SHORT).show();
                StatisticsIncident.getInstance().analysisFailedGetHBox(mContext, code + "", "只有在此直播间的用户才可以领取此房间的红包");

                break;
            case ERROR_5092:
                PushLogUtils.i(TAG, "单IP今日领取红包已达上限");
                if (isGetting) {
                    finishCurrentTask();
                }
                Toast.makeText(mContext, "单IP今日领取红包已达上限", Toast.LENGTH_SHORT).show();
                StatisticsIncident.getInstance().analysisFailedGetHBox(mContext, code + "", "单IP今日领取红包已达上限");

                break;
            case ERROR_5093:
                PushLogUtils.i(TAG, "单用户今日领取红包已达上限");
                if (isGetting) {
                    finishCurrentTask();
                }
                Toast.makeText(mContext, "单用户今日领取红包已达上限", Toast.LENGTH_SHORT).show();
                StatisticsIncident.getInstance().analysisFailedGetHBox(mContext, code + "", "单用户今日领取红包已达上限");

                break;
            default:// 领取失败
                isGetting = false;

                // Unknown codes are reported as a network error when Device.isOnline reports no
                // connection, and as a plain failure with the code otherwise.
                if (!Device.isOnline(mContext)) {
                    Toast.makeText(mContext, "网络连接错误，领取失败", Toast.LENGTH_SHORT).show();
                    StatisticsIncident.getInstance().analysisFailedGetHBox(mContext, code + "", "网络连接错误，领取失败");
                } else {
                    Toast.makeText(mContext, "领取失败" + code, Toast.LENGTH_SHORT).show();
                    StatisticsIncident.getInstance().analysisFailedGetHBox(mContext, code + "", "领取失败");
                }
                break;
        }
    }

    @Override
    public void destoryChest() {
        // Removes both countdown runnables so mHandler stops ticking after the view is torn down;
        // the owner should call this on teardown.
        if (mChestView != null) {
            mChestView.clearAnimation();
        }
        clearAllTask();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hbox_layout_container:
                clickGoldChest();
                break;

            default:
                break;
        }

    }

    class OpenHBoxCallBack implements IBasePagerCallbackPresenter {

        @Override
        public boolean callbackResult(Object obj) {
            // Results that are not a ChestAward are ignored; every result returns false.
            if (obj != null && obj instanceof ChestAward) {
                operateChestAward((ChestAward) obj);
            }
            return false;
        }

        @Override
        public void callBackError(int code, String msg) {
            // Every error code is passed on unchanged, and the message text is not used.
            operateOpenError(code);
        }

    }


}
