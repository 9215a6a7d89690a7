/*
 * Runs the first step of phone registration. The user enters a mobile number, asks for an SMS code
 * and submits that code for checking. When the check passes, the registration info screen opens
 * with the number and code. Asking for a code first checks the number with RegistPresenter, and
 * only on status 200 does it request the SMS and start a countdown that locks the request button.
 * The same screen offers third-party sign-in through QiKeAccount, whose results arrive through
 * onActivityResult and the shared loginCallbacks. onResume closes the screen whenever
 * AccountManager already holds a user, and the Timer is cancelled on destroy.
 */
package com.mireto.telecast.presentation.view.personcenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.library.util.RegExpUtil;
import com.mireto.telecast.presentation.application.QikeApplication;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.presenter.ErrorCodeOperate;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.account.AccountManager.LoginType;
import com.mireto.telecast.presentation.presenter.account.QiKeAccount;
import com.mireto.telecast.presentation.presenter.log.PushLogUtils;
import com.mireto.telecast.presentation.presenter.play.NetService;
import com.mireto.telecast.presentation.presenter.regist.RegistPresenter;
import com.mireto.telecast.presentation.presenter.retrievepass.RetrievePassPresenter;
import com.mireto.telecast.presentation.presenter.retrievepass.VerifyCodeNumPresenter;
import com.mireto.telecast.presentation.presenter.splash.WelcomPresenter;
import com.mireto.telecast.presentation.presenter.statistics.StatisticsIncident;
import com.mireto.telecast.presentation.view.BaseActivity;
import com.mireto.telecast.presentation.view.fragment.IViewOperater;
import com.mireto.telecast.presentation.view.widgets.dialog.LoadingDialog;
import com.mireto.telecast.presentation.view.widgets.dialog.NormalDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity implements IViewOperater, OnClickListener {
    public TextView mTitle;
    private ImageView mBack;
    private EditText mPhoneEdit;
    private EditText mCodeEdit;
    private TextView mGetVerifyCode;
    private Button mNextStep;
    /**
     * Holds the number read from the field at the last code request or submit; the callbacks use
     * this field, not the live text.
     */
    private String mPhoneNum;
    private String mCode;
    /**
     * Shown while a code is requested; every callback path dismisses it only while the activity is
     * not finishing, because callbacks can arrive after the screen closes.
     */
    private LoadingDialog dialog;
    private RetrievePassPresenter mPassPresenter;
    private VerifyCodeNumPresenter mCodeNumPresenter;
    public NormalDialog mNormalDialog;
    public TextView mAgreement;
    /**
     * Created anew for each countdown and cancelled when the countdown ends or the activity is
     * destroyed.
     */
    private Timer timer;
    /**
     * Seconds left in the countdown. It is read and written only inside the UI-thread runnable and
     * is reset to WAITSECOND when a countdown ends.
     */
    private int second = 60;
    private static final int WAITSECOND = 60;
    private View weibo, weixin, qq;
    /**
     * Created at the end of setListener, so the third-party click handlers check it for null.
     */
    QiKeAccount account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initView must find the views before setListener attaches handlers to
        // them.
        setContentView(getLayoutId());
        initView();
        initData();
        setListener();
        loadData();

    }

    @Override
    public void initView() {
        dialog = new LoadingDialog(this);
        mTitle = (TextView) findView(R.id.home_actionbar_title);
        mTitle.setText(R.string.registers);
        mBack = (ImageView) findView(R.id.home_actionbar_back);

        mPhoneEdit = (EditText) findView(R.id.input_phone);
        mCodeEdit = (EditText) findView(R.id.input_verifycode);
        mGetVerifyCode = (TextView) findView(R.id.get_verifycode);

        mNextStep = (Button) findView(R.id.next_step);
        mAgreement = (TextView) findView(R.id.agreement);
        weibo = findViewById(R.id.weibo_views);
        weixin = findViewById(R.id.weixin_views);
        qq = findViewById(R.id.qq_views);
        mPassPresenter = new RetrievePassPresenter(getContext());
        mCodeNumPresenter = new VerifyCodeNumPresenter(getContext());

    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {
        weibo.setOnClickListener(this);
        weixin.setOnClickListener(this);
        mAgreement.setOnClickListener(this);
        qq.setOnClickListener(this);
        // 获取短信验证码
        mGetVerifyCode.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                getmGetVerifyCode();
            }

        });

        // 下一步
        mNextStep.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                verifySmsCode();

            }
        });

        // 返回
        mBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                RegisterActivity.this.finish();
            }
        });
        account = new QiKeAccount(getContext());

    }

    /**
     * 验证短信验证码 next step
     */
    private void verifySmsCode() {
        PushLogUtils.i("Register", "3点击了下一步");
        mPhoneNum = mPhoneEdit.getText().toString();
        mCode = mCodeEdit.getText().toString();
        // Checks run in order: a non-blank number, a non-blank code, then the code format from
        // RegExpUtil.isCheckCode. The first failure shows its own toast and no verification
        // request is sent.
        if (!"".equals(mPhoneNum.trim())) {
            if (!mCode.trim().equals("")) {
                if (mPhoneNum.equals(mPhoneEdit.getText().toString()) && RegExpUtil.isCheckCode(mCode)) {
                    // 验证短信验证码
                    mCodeNumPresenter.VerifyNumCode(mPhoneNum, mCode, new IAccountPresenterCallBack() {

                        @Override
                        public void onErrer(int code, String msg) {
                            Toast.makeText(getContext(), "输入短信验证码不正确", Toast.LENGTH_SHORT).show();
                            PushLogUtils.i("Register", "输入的短信验证码不正确code=" + code);

                        }

                        @Override
                        public boolean callbackResult(Object obj) {
                            // Success can arrive as a non-null result here or as a status in
                            // callBackStats. Both paths open the registration info screen with the
                            // number and code, then close this one.
                            if (obj != null) {
                                PushLogUtils.i("Register", "4点击下一步成功");
                                ActivityUtil.startRegistInfoActivity(RegisterActivity.this.getContext(), mPhoneNum, mCode);
                                finish();
                            }
                            return false;
                        }

                        @Override
                        public void callBackStats(int status) {
                            PushLogUtils.i("Register", "4点击下一步成功");
                            ActivityUtil.startRegistInfoActivity(RegisterActivity.this.getContext(), mPhoneNum, mCode);
                            finish();
                        }
                    });

                } else {
                    Toast.makeText(getContext(), "验证码和手机号不一致!", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getContext(), "验证码为空", Toast.LENGTH_SHORT).show();

            }
        } else {
            Toast.makeText(getContext(), "请输入手机号！", Toast.LENGTH_SHORT).show();

        }


    }

    /**
     * 获取短信验证码
     **/
    private void getmGetVerifyCode() {

        // With no network the request stops before the loading dialog appears.
        if (!NetService.isNetdevice(this)) {
            Toast.makeText(getContext(), "暂无网络,请设置网络!", Toast.LENGTH_SHORT).show();
        } else {
            // The dialog stays up across both network calls. It is dismissed on an invalid number,
            // on a failed number check, or when the SMS request reports back.
            dialog.show();
            mPhoneNum = mPhoneEdit.getText().toString();
            if (RegExpUtil.isMobile(mPhoneNum)) {
                PushLogUtils.i("Register", "1输入手机号成功");
                // A new presenter is made for each request. The number is checked first, and only
                // status 200 in callBackStats leads on to sending the SMS.
                RegistPresenter registPresenter = new RegistPresenter(RegisterActivity.this.getContext());
                registPresenter.checkPhoneNum(mPhoneNum, new IAccountPresenterCallBack() {
                    public void onErrer(int code, String msg) {
                        if (dialog != null && !RegisterActivity.this.isFinishing()) {
                            dialog.dismiss();
                        }
                        ErrorCodeOperate.newOperateCode(RegisterActivity.this, code, msg);

                    }

                    public boolean callbackResult(Object obj) {
                        return false;
                    }

                    public void callBackStats(int status) {
                        if (status == 200) {
                            mPassPresenter.getNumVerify(mPhoneNum, new IAccountPresenterCallBack() {
                                public void onErrer(int code, String msg) {
                                    if (dialog != null && !RegisterActivity.this.isFinishing()) {
                                        dialog.dismiss();
                                    }
                                    ErrorCodeOperate.newOperateCode(RegisterActivity.this, code, msg);
                                    PushLogUtils.i("Register", "发送验证码失败code=" + code);
                                }

                                public boolean callbackResult(Object obj) {
                                    if (dialog != null && !RegisterActivity.this.isFinishing()) {
                                        dialog.dismiss();
                                    }
                                    // 获取验证码
                                    Toast.makeText(getContext(), "短信已发送，请查收！", Toast.LENGTH_SHORT).show();
                                    PushLogUtils.i("Register", "2短信已发送，请查收！");
                                    return false;
                                }

                                public void callBackStats(int status) {

                                }
                            });
                            // The countdown starts as soon as the SMS request is made, without
                            // waiting for its result, so the button locks whatever the send
                            // outcome.
                            setTimer();
                        } else {
                            if (dialog != null && !RegisterActivity.this.isFinishing()) {
                                dialog.dismiss();
                            }
                            // Any status other than 200 goes to the shared error handler with an
                            // empty message.
                            ErrorCodeOperate.newOperateCode(RegisterActivity.this, status, "");
                        }

                    }
                });

            } else {
                if (dialog != null && !RegisterActivity.this.isFinishing()) {
                    dialog.dismiss();
                }
                Toast.makeText(getContext(), "请输入正确的电话号码！", Toast.LENGTH_SHORT).show();

            }

        }

    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    /*
     * 第三方登录监听回调
     */
    private IAccountPresenterCallBack loginCallbacks = new IAccountPresenterCallBack() {

        // A failure records a login-click statistic with success false and code 102.
        public void onErrer(int code, String msg) {
            if (dialog != null && !RegisterActivity.this.isFinishing()) {
                dialog.dismiss();
            }
            ErrorCodeOperate.newOperateCode(getContext(), code, msg);
            StatisticsIncident.getInstance().analysisLoginButtonClick(RegisterActivity.this, false, 102);
        }


        public boolean callbackResult(Object obj) {
            if (dialog != null && !RegisterActivity.this.isFinishing()) {
                dialog.dismiss();
            }
            // Only a User result counts as a finished login: it records success, sends the device
            // token and closes the screen. Any other result only dismisses the dialog.
            if (obj != null) {
                if (obj instanceof User) {
                    StatisticsIncident.getInstance().analysisLoginButtonClick(RegisterActivity.this, true, 200);
                    new WelcomPresenter().sendDeviceToken(QikeApplication.device_token);
                    finish();
                }

            }
            return false;
        }

        // Status callbacks record a successful login statistic but neither dismiss the dialog nor
        // close the screen.
        public void callBackStats(int status) {
            StatisticsIncident.getInstance().analysisLoginButtonClick(RegisterActivity.this, true, 200);

        }

    };

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back while AccountManager holds a user, for example after a third-party login,
        // closes this screen.
        if (AccountManager.getInstance(getContext()).getUser() != null) {
            finish();

        }
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }

    /**
     * Greys out and disables the request button, then runs CountTimer at once and every 1000 ms
     * after that.
     */
    private void setTimer() {

        mGetVerifyCode.setTextColor(Color.parseColor("#999999"));
        mGetVerifyCode.setBackgroundResource(R.drawable.bg_capital_rounds);
        mGetVerifyCode.setEnabled(false);
        timer = new Timer();

        CountTimer countTimer = new CountTimer();
        timer.schedule(countTimer, 0, 1000);
    }

    /**
     * Timer callbacks run on a background thread, so each tick posts its work to the UI thread,
     * where second and the button are changed.
     */
    class CountTimer extends TimerTask {
        @Override
        public void run() {
            ((Activity) getContext()).runOnUiThread(new Runnable() { // UI thread
                @Override
                public void run() {

                    // Worked example: second starts at 60. The tick at 0 s shows 59 and the tick
                    // at 58 s shows 1. The tick at 59 s then finds 1, re-enables the button,
                    // cancels the timer and resets second to 60 for the next request.
                    if (second == 1) {
                        mGetVerifyCode.setTextColor(Color.parseColor("#ffffff"));
                        mGetVerifyCode.setBackgroundResource(R.drawable.bg_capital_round);
                        mGetVerifyCode.setEnabled(true);
                        timer.cancel();
                        second = WAITSECOND;
                        mGetVerifyCode.setText(R.string.get_verifycode);
                    } else {
                        --second;
                        mGetVerifyCode.setText(second + getResources().getString(R.string.recodeback));
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Each third-party button starts a login with the shared loginCallbacks and records the
        // chosen LoginType in AccountManager.
        switch (v.getId()) {
            case R.id.weibo_views:
                if (account != null) {
                    account.login(LoginType.WEIBO, loginCallbacks, getContext());
                    AccountManager.getInstance(getContext()).setmLoginType(LoginType.WEIBO);
                }
                break;
            case R.id.weixin_views:
                if (account != null) {
                    account.login(LoginType.WEIXIN, loginCallbacks, getContext());
                    AccountManager.getInstance(getContext()).setmLoginType(LoginType.WEIXIN);
                }
                break;
            case R.id.qq_views:
                if (account != null) {
                    account.login(LoginType.QQ, loginCallbacks, getContext());
                    AccountManager.getInstance(getContext()).setmLoginType(LoginType.QQ);
                }
                break;
            case R.id.agreement:
                // The agreement page opens only when a web host is set; its URL is that host with
                // the agreement path appended directly.
                if (QikeApplication.mHost.getWww() != null && !QikeApplication.mHost.getWww().isEmpty()) {
                    ActivityUtil.startWebActivity(getContext(), QikeApplication.mHost.getWww() + "wap/about/agreement"
                            , "用户协议");

                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Social sign-in results come back here. The share SDK receives every result, and
        // AccountManager receives it only when data is present.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            AccountManager.getInstance(getContext()).onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Stops the countdown so no tick is posted after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }

    }


}
