/*
 * Shows a recharge screen where the user picks a coin package and a payment type, then passes the
 * chosen coin count and price on to ChargeConfirmActivity. initData binds the grid to an empty
 * package list and asks ChargePresenter2 for the real one, which getChargeListSuccess swaps in
 * while preselecting the first package's values. Grid taps and the two payment rows update the
 * coin, price and pay type held in fields. Payment results arriving in onActivityResult are read
 * according to the pay type, and when they count as paid they call reCharge on the presenter. The
 * presenter's chargeSuccess callback then adds the coins to the stored balance and closes the
 * screen.
 */
package com.mireto.telecast.presentation.view.charge;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.library.util.Loger;
import com.mireto.telecast.library.util.PreferencesUtils;
import com.mireto.telecast.module.network.Page;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.model.dto.charge.IsFirstChargeDto;
import com.mireto.telecast.presentation.model.dto.charge.PayResult;
import com.mireto.telecast.presentation.model.dto2.charge.ChargeListDto;
import com.mireto.telecast.presentation.presenter.ExeCommonError;
import com.mireto.telecast.presentation.presenter.IDataCallBack;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.log.PushLogUtils;
import com.mireto.telecast.presentation.presenter.pay.ChargePresenter2;
import com.mireto.telecast.presentation.presenter.pay.IsFirstChargePresenter;
import com.mireto.telecast.presentation.view.BaseActivity;
import com.mireto.telecast.presentation.view.adapters.ChargeAdapter;
import com.mireto.telecast.presentation.view.widgets.FormatCurrentData;
import com.mireto.telecast.presentation.view.widgets.dialog.LoadingDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own listener for clicks and for both presenter callbacks, so ChargePresenter2
 * reports list results and charge results straight into this instance.
 */
public class ChargeActivity extends BaseActivity implements View.OnClickListener, ChargePresenter2.OnGetChargeListInterface, ChargePresenter2.OnChargeInterface {
    private static final int TYPE_PAY_WEIXIN = 101;
    private static final int TYPE_PAY_ALIPAY = 102;
    /**
     * Static, so the chosen pay type is shared across instances; initData resets it to
     * TYPE_PAY_WEIXIN on each creation, and onActivityResult reads it to choose which result
     * format to parse.
     */
    private static int TYPE_PAY = TYPE_PAY_WEIXIN;
    private TextView tv_cloud, tv_charge, tv_lv;
    private RelativeLayout mFirstShow;
    private GridView gv_content;
    private ImageView civ_head, iv_weixin, iv_alipay;
    private TextView tv_nick, details_text_id;
    protected TextView tv_hint, tv_price, tv_record;
    private TextView home_actionbar_title;
    protected LinearLayout ll_back, ll_weixin, ll_alipay;
    private ChargeAdapter mChargeAdapter;
    /**
     * Starts as a placeholder with an empty package list and is replaced in getChargeListSuccess;
     * the grid click listener reads this field on every tap, so taps index into the latest list.
     */
    private ChargeListDto mChargeDto;
    private ChargePresenter2 mChargePresenter;
    private User mUser;
    private IsFirstChargeDto fChargeDto;
    private LoadingDialog mLoadingDialog;
    protected List<ChargeListDto.ChargeParkage> parkageList;
    /**
     * Coin count and price of the selected package; both stay 0 until the list arrives or a
     * package is tapped, so the pay button first reads 立即支付  0元.
     */
    private int mCurrentCloud = 0;
    private int mCurrentPrice = 0;
    private IsFirstChargePresenter mIsFirstChargePresenter;
    /**
     * Set to the activity being created in initData; a later instance overwrites it.
     */
    public static ChargeActivity mInstance;
    /**
     * Set back to true when a payment attempt ends in success, failure or cancel; onBackPressed
     * checks it before calling finish.
     */
    private boolean mResponseBack = true;
    /**
     * Passed to reCharge after a payment counts as successful; only isFirst() changes it, making
     * it true when the server's discount field is "1".
     */
    private boolean isFirst;
    /**
     * Sent to ChargeConfirmActivity under the extra key isFirst.
     */
    protected boolean isReceive = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge);
        initView();
        initData();
    }

    private void initView() {
        iv_weixin = (ImageView) findViewById(R.id.iv_weixin);
        iv_alipay = (ImageView) findViewById(R.id.iv_alipay);
        civ_head = (ImageView) findViewById(R.id.civ_head);
        tv_nick = (TextView) findViewById(R.id.tv_nick);
        tv_lv = (TextView) findViewById(R.id.tv_lv);
        home_actionbar_title = (TextView) findViewById(R.id.home_actionbar_title);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        tv_cloud = (TextView) findViewById(R.id.tv_cloud);
        tv_record = (TextView) findViewById(R.id.tv_record);
        gv_content = (GridView) findViewById(R.id.gv_content);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_hint = (TextView) findViewById(R.id.tv_hint);
        tv_charge = (TextView) findViewById(R.id.tv_charge);
        mFirstShow = (RelativeLayout) findViewById(R.id.tv_activity);
        details_text_id = (TextView) findViewById(R.id.details_text_id);
        tv_record.setOnClickListener(this);
        tv_charge.setOnClickListener(this);
        ll_back.setOnClickListener(this);
        ll_weixin = (LinearLayout) findViewById(R.id.ll_weixin);
        ll_alipay = (LinearLayout) findViewById(R.id.ll_alipay);
        ll_weixin.setOnClickListener(this);
        ll_alipay.setOnClickListener(this);
        mFirstShow.setOnClickListener(this);
        tv_lv.setOnClickListener(this);
    }

    private void initData() {
        PushLogUtils.i("charge", "ChargeAvtivity");
        mResponseBack = true;
        mInstance = this;
        // Reset here because TYPE_PAY is static and can still hold the previous screen's choice.
        TYPE_PAY = TYPE_PAY_WEIXIN;
        mLoadingDialog = new LoadingDialog(this);
        mUser = AccountManager.getInstance(this).getUser();
        mChargePresenter = new ChargePresenter2(this);
        if (mUser != null) {
            ImageLoader.getInstance().displayImage(mUser.getAvatar(), civ_head);
            tv_nick.setText(mUser.getNick());
        }
        mChargePresenter.getChargeList();
        tv_cloud.setText(Html.fromHtml("飞云币：<font color='#ff6600'>"
                + AccountManager.getInstance(this).getFyb() + "</font> 币"));
        home_actionbar_title.setText("充值");
        mChargePresenter.setOnGetChargeListInterface(this);
        // Stays visible until one of the list callbacks dismisses it.
        mLoadingDialog.show();
        // An empty package list gives the adapter and grid something to bind to before the server
        // reply arrives.
        mChargeDto = new ChargeListDto();
        parkageList = new ArrayList<ChargeListDto.ChargeParkage>();
        mChargeDto.setFycoinpackage(parkageList);
        mChargeAdapter = new ChargeAdapter(this, mChargeDto);
        mIsFirstChargePresenter = new IsFirstChargePresenter();
        tv_charge.setText("立即支付  " + mCurrentPrice + "元");
        gv_content.setAdapter(mChargeAdapter);
        gv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Example: tapping a package with coin 500 and money 50 sets mCurrentCloud to 500,
                // mCurrentPrice to 50 and the button to 立即支付  50元.
                mChargeAdapter.setPosition(position);
                mCurrentCloud = mChargeDto.getFycoinpackage().get(position).getCoin();
                mCurrentPrice = mChargeDto.getFycoinpackage().get(position).getMoney();
                PushLogUtils.i("charge", "选中充值额度：" + mCurrentPrice);
                tv_charge.setText("立即支付  " + mCurrentPrice + "元");
            }
        });
        mChargePresenter.setOnChargeInterface(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_record:
                ActivityUtil.startRechargeRecordActivity(this);
                break;
            case R.id.tv_activity:
                // Clears the FIRST_ENTER_IN and isDayFirst flags and stores the string from
                // FormatCurrentData.formatData under dataStr, then opens the discount page URL
                // taken from the loaded list.
                PreferencesUtils.savePrefBoolean(this, "FIRST_ENTER_IN",
                        false);
                PreferencesUtils.savePrefBoolean(this, "isDayFirst",
                        false);
                String data = FormatCurrentData.formatData();
                PreferencesUtils.savePrefString(this, "dataStr", data);
                ActivityUtil.startWebActivity(this, mChargeDto.getDiscount_url(), "返利详情");
                break;
            case R.id.ll_weixin:
                refreshCheckView(TYPE_PAY_WEIXIN);
                break;
            case R.id.ll_alipay:
                refreshCheckView(TYPE_PAY_ALIPAY);
                break;
            case R.id.tv_charge:
                // No payment call is made here; the coin count, price and isReceive go to
                // ChargeConfirmActivity as extras, and mResponseBack is only logged.
                Intent mIntent = new Intent(this, ChargeConfirmActivity.class);
                mIntent.putExtra("cloud", mCurrentCloud);
                mIntent.putExtra("price", mCurrentPrice);
                mIntent.putExtra("isFirst", isReceive);
                startActivity(mIntent);
                Loger.d("mResponseBack--" + mResponseBack);
                PushLogUtils.i("charge", "点击立即支付");
                break;
            case R.id.tv_lv:
                Toast.makeText(this, "等级说明", Toast.LENGTH_SHORT).show();
                ActivityUtil.startWebActivity(getContext(), Paths.NEWAPI + Paths.LEVEL,"全站等级系统");
                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }

    /**
     * Stores the chosen type in the static TYPE_PAY and gives the chosen row the pay_icon_check_c
     * image and the other row pay_icon_check; an unknown type still changes TYPE_PAY but leaves
     * both icons as they were.
     */
    private void refreshCheckView(int type) {
        TYPE_PAY = type;
        switch (type) {
            case TYPE_PAY_WEIXIN:
                iv_weixin.setImageResource(R.drawable.pay_icon_check_c);
                iv_alipay.setImageResource(R.drawable.pay_icon_check);
                break;
            case TYPE_PAY_ALIPAY:
                iv_weixin.setImageResource(R.drawable.pay_icon_check);
                iv_alipay.setImageResource(R.drawable.pay_icon_check_c);
                break;
        }

    }

    @Override
    public void getChargeListFail(int code, String msg) {
        // Shared error handling runs first, then the loading dialog is closed, leaving the empty
        // placeholder list in the grid.
        ExeCommonError.exeCommonError(code, msg, this, getClass());
        mLoadingDialog.dismiss();
    }

    @Override
    public void getChargeListSuccess(ChargeListDto date) {
        // Replaces the placeholder even when date is null; in that case the guarded block is
        // skipped and only notifyDataSetChanged and dismiss run.
        mChargeDto = date;
        Loger.d("mChargeDto--" + mChargeDto);
        if (mChargeDto != null && mChargeDto.getFycoinpackage() != null) {
            // Preselects the first package's coin and price without calling setPosition on the
            // adapter; an empty list keeps the previous values, which are 0 unless a package was
            // tapped.
            if (!mChargeDto.getFycoinpackage().isEmpty()) {
                mCurrentCloud = mChargeDto.getFycoinpackage().get(0).getCoin();
                mCurrentPrice = mChargeDto.getFycoinpackage().get(0).getMoney();
            }
            tv_charge.setText("立即支付  " + mCurrentPrice + "元");
            details_text_id.setText(mChargeDto.getDiscount_tip());
            tv_lv.setText(mChargeDto.getUpgrade_tip());
            // The first-charge banner is shown only when discount equals 1.
            if (mChargeDto.getDiscount() == 1) {
                mFirstShow.setVisibility(View.VISIBLE);
            } else {
                mFirstShow.setVisibility(View.GONE);
            }
            mChargeAdapter.setData(mChargeDto);
        }
        mChargeAdapter.notifyDataSetChanged();
        // Any exception from dismiss is printed and swallowed, so the callback still returns
        // normally.
        try {
            mLoadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void chargeSuccess(int coin) {
        // Adds the charged coins to the stored balance, e.g. a balance of 100 plus coin 500 stores
        // 600; tv_cloud is not refreshed because the screen finishes right after.
        int fyb = AccountManager.getInstance(this).getFyb();
        AccountManager.getInstance(this).setFyb(fyb + coin);
        Toast.makeText(this, "充值成功", Toast.LENGTH_SHORT).show();
        Loger.d("chargeSuccess---");
        mResponseBack = true;
        // Reports the payment through UMGameAgent, using mCurrentPrice for both money arguments
        // and the coin count from the server; mUser must be non-null here.
        UMGameAgent.pay(mCurrentPrice, "user_id" + mUser.getUser_id(), mCurrentPrice, coin, 2);//消费
        finish();
    }

    @Override
    public void chargeFail(int code, String msg) {
        ExeCommonError.exeCommonError(code, msg, this, getClass());
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        Loger.d("chargeFail---" + msg);
        mResponseBack = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String respCode = null;
        Loger.d("data---" + data);
        // Returns before any extras are read when no Intent comes back, leaving mResponseBack
        // unchanged.
        if (null == data) {
            return;
        }
        // This branch checks neither requestCode nor resultCode, and it expects respCode to be
        // present in the extras.
        if (TYPE_PAY == TYPE_PAY_WEIXIN) {
            respCode = data.getExtras().getString("respCode");
            String errorCode = data.getExtras().getString("errorCode");
            String respMsg = data.getExtras().getString("respMsg");
            StringBuilder temp = new StringBuilder();
            // In this branch "00" is the only code that leads to reCharge; "02", "01" and "03"
            // build the toast text, and any other code shows a toast with empty text.
            if (respCode.equals("00")) {
                temp.append("交易状态:成功");
                mChargePresenter.reCharge(isFirst);
            } else {
                if (respCode.equals("02")) {
                    temp.append("交易状态:取消");
                }
                if (respCode.equals("01")) {
                    temp.append("交易状态:失败")
                            .append("\n")
                            .append("错误码:" + errorCode)
                            .append("原因:" + respMsg);
                }
                if (respCode.equals("03")) {
                    temp.append("交易状态:未知")
                            .append("\n")
                            .append("错误码:" + errorCode)
                            .append("原因:" + respMsg);
                }
                Toast.makeText(this, temp, Toast.LENGTH_SHORT).show();
                mResponseBack = true;
            }
        }
        // The Alipay branch runs only when resultCode is 4128. respMessage is parsed unless
        // respCode "01" already called reCharge(isFirst).
        if (TYPE_PAY == TYPE_PAY_ALIPAY && resultCode == 4128) {
            respCode = data.getExtras().getString("respCode");
            String respMessage = data.getExtras().getString("respMessage");
            // Here "01" triggers reCharge, while "00" and "-1" only show a failure toast and set
            // mResponseBack; other non-empty codes fall through to the respMessage check.
            if (!TextUtils.isEmpty(respCode)) {
                if ("01".equals(respCode)) {
                    Toast.makeText(getApplicationContext(), "支付成功",
                            Toast.LENGTH_SHORT).show();
                    mChargePresenter.reCharge(isFirst);
                }
                if ("00".equals(respCode)) {
                    Toast.makeText(getApplicationContext(), "支付失败",
                            Toast.LENGTH_SHORT).show();
                    mResponseBack = true;
                }
                if ("-1".equals(respCode)) {
                    Toast.makeText(getApplicationContext(), "支付失败",
                            Toast.LENGTH_SHORT).show();
                    mResponseBack = true;
                }
            }
            Loger.d("respCode--" + respCode);
            Loger.d("respMessage--" + respMessage);
            if (!TextUtils.isEmpty(respMessage) && !"01".equals(respCode)) {
                // Only the status read from PayResult decides the outcome; the result text is
                // logged and nothing more.
                PayResult result = new PayResult(respMessage);
                String resultInfo = result.getResult();
                String resultStatus = result.getResultStatus();
                Loger.d("resultStatus--" + resultStatus);
                Loger.d("resultInfo--" + resultInfo);
                // Status "9000" calls reCharge and leaves mResponseBack for chargeSuccess or
                // chargeFail to set; "8000" shows a pending toast, anything else shows a failure
                // toast, and both of those set mResponseBack.
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                    mChargePresenter.reCharge(isFirst);
                } else {
                    if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    mResponseBack = true;
                }
            }
        }
    }

    /**
     * Asks IsFirstChargePresenter whether the user gets the first-charge discount, then sets
     * isFirst, the banner and the level tip from the reply; mUser must be non-null, because its id
     * and verify value are read before the request.
     */
    public void isFirst() {
        mIsFirstChargePresenter.isFirstCharge(mUser.getUser_id(),
                mUser.getUser_verify(), new IDataCallBack() {

                    @Override
                    public boolean callbackResult(Object obj, Page page) {
                        if (obj != null) {
                            fChargeDto = (IsFirstChargeDto) obj;
                            // A discount of "1" shows the banner and sets isFirst; any other
                            // value, including null, hides it, and a null reply object changes
                            // nothing.
                            if ("1".equals(fChargeDto.getDiscount())) {
                                mFirstShow.setVisibility(View.VISIBLE);
                                isFirst = true;
                            } else {
                                mFirstShow.setVisibility(View.GONE);
                                isFirst = false;
                            }
                            tv_lv.setText(fChargeDto.getUpgrade_tip());
                        }
                        return false;
                    }

                    @Override
                    public void callBackError(int code, String msg) {
                        // On error isFirst falls back to false, but the banner visibility stays as
                        // it was.
                        isFirst = false;
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the grid each time the screen comes back to the front, e.g. after
        // ChargeConfirmActivity closes, and then resumes the MobclickAgent session tracking.
        mChargeAdapter.notifyDataSetChanged();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish is called after the default back handling only while mResponseBack is true.
        if (mResponseBack) {
            finish();
        }
    }

}
