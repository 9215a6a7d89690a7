/*
 * Shows an anchor's earnings summary: initData asks MineEarningPresenter for the current user's
 * earnings, fillDate writes yesterday's amounts and the remaining balance into the header, and
 * setListener sends each row to another screen through ActivityUtil. The loaded NewMineEarningDto
 * is kept in mEaringDto, and several rows ignore taps until it is set. The activity also observes
 * RedDotNotifyPresenter: it registers in initData, unregisters in onDestroy, and shows or hides
 * three badge images in notifyRedDotChanged. Tapping the rank, gift and remaining-earnings rows
 * clears positions 5, 6 and 7 of group 102.
 */
package com.mireto.telecast.presentation.view.live.earning2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.model.dto2.live.earning.NewMineEarningDto;
import com.mireto.telecast.presentation.presenter.ErrorCodeOperate;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.earning.MineEarningPresenter;
import com.mireto.telecast.presentation.presenter.reddot.RedDotNotifyPresenter;
import com.mireto.telecast.presentation.view.live.LiveBaseActivity;
import com.mireto.telecast.presentation.view.widgets.dialog.DialogManager;
import com.mireto.telecast.presentation.view.widgets.dialog.DialogStyle;

import java.util.List;

/**
 * 我的收益
 */
public class MineEarningActivity2 extends LiveBaseActivity implements RedDotNotifyPresenter.RedDotNotifyInterface {
    private ImageView mBackImage;
    private LinearLayout mBackLayout;
    private TextView mTitleText;
    private RelativeLayout mMineReminCostLayout;// 我的剩余收益
    private RelativeLayout mRechargeApplyLayout;// 充值申请
    private RelativeLayout mMineRankLayout;// 我的主播排名
    private RelativeLayout mMineReceivePresLayout;// 我的收礼物列表
    private RelativeLayout mOnLiveTimeLayout;// 直播时间
    private RelativeLayout mAnchorRuleLayout;// 签约主播规则
    private RelativeLayout mApplySignLayout;// 申请签约
    private LinearLayout mYesterdayLayout;// 昨日入帐
    private LinearLayout mYesterdayReceiveLayout;// 我的收礼
    private TextView mYesterdayYuan;// 昨日入玉
    private TextView mYesterdayFeiyunbi;// 昨日获得飞云币
    private TextView mMyYuCost;// 我的玉币
    private DialogManager mDialogManager;
    /**
     * Null until the earnings request returns a NewMineEarningDto; each click handler that reads
     * it checks for null first, so until then those rows open nothing.
     */
    private NewMineEarningDto mEaringDto;
    private MineEarningPresenter mEaringPresenter;

    private User user;
    /**
     * These stay null when AccountManager has no user, and initData still passes them to the
     * presenter in that case.
     */
    private String user_id;
    private String user_verify;

    public MineEarningActivity2() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_earning2;
    }

    /**
     * Red-dot badges for the rank, gift and remaining-earnings rows, toggled only by
     * notifyRedDotChanged.
     */
    private ImageView iv_newrank, iv_newgift, iv_newmycost;

    @Override
    public void initView() {

        mTitleText = (TextView) findViewById(R.id.title_text);
        mTitleText.setText(R.string.main_earing);
        mBackImage = (ImageView) findViewById(R.id.back_btn);
        mMineReminCostLayout = (RelativeLayout) findViewById(R.id.mine_rest_cost);
        mRechargeApplyLayout = (RelativeLayout) findViewById(R.id.recharge_apply);
        mMineRankLayout = (RelativeLayout) findViewById(R.id.mine_rank);
        mMineReceivePresLayout = (RelativeLayout) findViewById(R.id.mine_receive);
        mOnLiveTimeLayout = (RelativeLayout) findViewById(R.id.onlive_time);
        mAnchorRuleLayout = (RelativeLayout) findViewById(R.id.anchor_rule);
        mApplySignLayout = (RelativeLayout) findViewById(R.id.apply_sign);
        mYesterdayLayout = (LinearLayout) findViewById(R.id.yesterday_layout);
        mYesterdayReceiveLayout = (LinearLayout) findViewById(R.id.yesterday_receive);
        mBackLayout = (LinearLayout) findViewById(R.id.back_layout);
        mYesterdayYuan = (TextView) findViewById(R.id.yesterday_yuan);
        mYesterdayFeiyunbi = (TextView) findViewById(R.id.yesterday_feiyunbi);
        mMyYuCost = (TextView) findViewById(R.id.my_yu_cost);
        iv_newmycost = (ImageView) findViewById(R.id.iv_newmycost);
        iv_newrank = (ImageView) findViewById(R.id.iv_newrank);
        iv_newgift = (ImageView) findViewById(R.id.iv_newgift);
        // Created here because initData calls it, so initView has to run before initData.
        mEaringPresenter = new MineEarningPresenter(this);

    }

    /**
     * Registers for red-dot updates, which onDestroy undoes, then shows a loading dialog and
     * requests the earnings summary; the dialog stays up until one of the callback methods below
     * dismisses it.
     */
    @Override
    public void initData() {
        // 注册更新小红点的业务类
        RedDotNotifyPresenter.getInstance().registerObserver(this);
        mDialogManager = new DialogManager(this);
        mDialogManager.showDialog(DialogStyle.LOADING, null);
        user = AccountManager.getInstance(this).getUser();
        if (user != null) {
            user_id = user.getUser_id();
            user_verify = user.getUser_verify();
        }

        // 获取主播收益信息
        mEaringPresenter.getAnchorMess(user_id, user_verify, new IAccountPresenterCallBack() {

            @Override
            public void callBackStats(int status) {

            }

            // Closes the loading dialog first, so it goes away on success and on an unexpected
            // result alike; anything other than a NewMineEarningDto, including null, only produces
            // a failure toast and leaves mEaringDto unchanged.
            @Override
            public boolean callbackResult(Object obj) {
                mDialogManager.dismissDialog();
                if (obj != null && obj instanceof NewMineEarningDto) {
                    mEaringDto = (NewMineEarningDto) obj;
                    fillDate(mEaringDto);
                } else {
                    Toast.makeText(MineEarningActivity2.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                }
                return false;
            }

            // Server or network errors close the dialog and hand the code and message to
            // ErrorCodeOperate.operateCodeEaring.
            @Override
            public void onErrer(int code, String msg) {
                mDialogManager.dismissDialog();
                ErrorCodeOperate.operateCodeEaring(getContext(), code, msg);
            }
        });
    }

    /**
     * Copies three strings from the DTO into the header, showing an empty string for null so the
     * text "null" never appears.
     */
    public void fillDate(NewMineEarningDto dto) {
        String yesterday_yuan = dto.getYesterdayMoney();
        mYesterdayYuan.setText(yesterday_yuan == null ? "" : yesterday_yuan);
        String yesterday_feiyunbi = dto.getYesterdayFyb();
        mYesterdayFeiyunbi.setText(yesterday_feiyunbi == null ? "" : yesterday_feiyunbi);
        String my_remain = dto.getMoney();
        // A balance of exactly "0" is shown as empty rather than "0元": for example "12.5" becomes
        // "12.5元", while "0" or null clears the text; other spellings such as "0.00" still print
        // with 元.
        if (my_remain != null && !"0".equals(my_remain)) {
            mMyYuCost.setText(my_remain + "元");
        } else {
            mMyYuCost.setText("");
        }
    }

    @Override
    public void setListener() {

        mBackLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 申请签约
        mApplySignLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mEaringDto == null) {
                    return;
                }
                // Opens the apply-sign screen only when qyDesc is non-empty; a null or empty value
                // makes the tap do nothing.
                String selfMsgUrl = mEaringDto.getQyDesc();
                if (selfMsgUrl != null && !"".equals(selfMsgUrl)) {
                    ActivityUtil.startApplySignActivity(MineEarningActivity2.this, selfMsgUrl);
                }
            }
        });
        // 昨日入玉
        mYesterdayLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mEaringDto == null)
                    return;
                ActivityUtil.startMyShouyiActivity(getContext());
            }
        });
        // 我的收礼
        mYesterdayReceiveLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mEaringDto == null)
                    return;
                ActivityUtil.startMyReceivePresentActivity(getContext());
            }
        });
        // 充值申请
        mRechargeApplyLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mEaringDto == null)
                    return;
                ActivityUtil.startRechargeApplyActivity(MineEarningActivity2.this, mEaringDto);
            }
        });
        // 我的主播排名
        mMineRankLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mEaringDto != null) {
                    String rank = mEaringDto.getTopDesc();
                    String is_yesterday = mEaringDto.getTopDesc1();
                    // Both topDesc and topDesc1 must be non-empty for the rank screen to open.
                    if (rank != null && !"".equals(rank) && is_yesterday != null && !"".equals(is_yesterday)) {
                        ActivityUtil.startAnchorRankActivity(MineEarningActivity2.this, mEaringDto.getTopDesc(), mEaringDto.getTopDesc1());
                    }
                }
                // Runs whether or not the rank screen opened, so tapping the row always clears
                // position 5, which notifyRedDotChanged maps to iv_newrank.
                RedDotNotifyPresenter.getInstance().removeRedDot(102, 5);
            }
        });
        // 签约主播规则
        mAnchorRuleLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no DTO or an empty anchorDesc the tap is ignored.
                if (mEaringDto != null) {
                    String url = mEaringDto.getAnchorDesc();
                    if (url == null || "".equals(url)) {
                        return;
                    }
                    ActivityUtil.startSignAnchorRuleActivity(MineEarningActivity2.this, url);
                }
            }
        });

        // 直播时间设置
        mOnLiveTimeLayout.setOnClickListener(new View.OnClickListener() {
            // The live-time, gift-list and remaining-earnings rows below open their screens
            // without checking mEaringDto.
            @Override
            public void onClick(View v) {
                ActivityUtil.startOnliveTimeActivity(MineEarningActivity2.this);
            }
        });

        // 我收的礼物
        mMineReceivePresLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clears position 6, which notifyRedDotChanged maps to iv_newgift, before leaving.
                RedDotNotifyPresenter.getInstance().removeRedDot(102, 6);
                ActivityUtil.startMyReceivePresentActivity(MineEarningActivity2.this);
            }
        });
        // 我的剩余收益
        mMineReminCostLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clears position 7, which notifyRedDotChanged maps to iv_newmycost, before
                // leaving.
                RedDotNotifyPresenter.getInstance().removeRedDot(102, 7);
                ActivityUtil.startMyShouyiActivity(MineEarningActivity2.this);
            }
        });

    }

    @Override
    public void loadData() {

    }

    /**
     * Hides all three badges first and then shows one for each listed position, so a badge
     * disappears as soon as its position leaves the list; for [5, 7] the rank and
     * remaining-earnings badges appear and the gift badge stays hidden, and positions other than
     * 5, 6 and 7 are ignored.
     */
    @Override
    public void notifyRedDotChanged(List<Integer> showPositions) {
        iv_newrank.setVisibility(View.GONE);
        iv_newgift.setVisibility(View.GONE);
        iv_newmycost.setVisibility(View.GONE);
        // A null or empty list means no badge is showing on this screen, so the red dot at (101,
        // 9) is cleared through removeRed.
        if (showPositions != null && showPositions.size() > 0) {
            for (int i = 0; i < showPositions.size(); i++) {
                if (showPositions.get(i) == 7) {
                    iv_newmycost.setVisibility(View.VISIBLE);
                } else if (showPositions.get(i) == 6) {
                    iv_newgift.setVisibility(View.VISIBLE);
                } else if (showPositions.get(i) == 5) {
                    iv_newrank.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // 说明小红点都没有显示了
            RedDotNotifyPresenter.getInstance().removeRed(101, 9);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData, so the presenter no longer notifies this
        // activity after it is destroyed.
        RedDotNotifyPresenter.getInstance().unRegisterObserver(this);
    }
}
