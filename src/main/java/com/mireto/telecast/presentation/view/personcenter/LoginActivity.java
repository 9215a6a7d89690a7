/*
 * Login screen offering password login plus three third-party sign-ins, all reporting to one
 * shared callback. The password path shows a loading dialog and checks the input and the network.
 * It then picks the AccountManager login type from the account text and calls LoginPresenter,
 * while the third-party paths go through QiKeAccount. On a User result the callback records
 * analytics, sends the device token and device info, and closes the screen. onActivityResult
 * forwards third-party results to the share SDK and AccountManager, and onResume closes the screen
 * whenever a user is already stored.
 */
package com.mireto.telecast.presentation.view.personcenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.presentation.application.QikeApplication;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.presenter.ErrorCodeOperate;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.account.AccountManager.LoginType;
import com.mireto.telecast.presentation.presenter.account.QiKeAccount;
import com.mireto.telecast.presentation.presenter.livesetting.StaticsPresenter;
import com.mireto.telecast.presentation.presenter.login.LoginPresenter;
import com.mireto.telecast.presentation.presenter.play.NetService;
import com.mireto.telecast.presentation.presenter.splash.WelcomPresenter;
import com.mireto.telecast.presentation.presenter.statistics.StatisticsIncident;
import com.mireto.telecast.presentation.presenter.task.TaskPresenter;
import com.mireto.telecast.presentation.view.BaseActivity;
import com.mireto.telecast.presentation.view.fragment.IViewOperater;
import com.mireto.telecast.presentation.view.widgets.dialog.LoadingDialog;
import com.tendcloud.tenddata.TDGAAccount;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

/**
 * 登录界面
 *
 */
public class LoginActivity extends BaseActivity implements IViewOperater, View.OnClickListener {

    LoginPresenter mLoginPresenter;
    private LinearLayout mBack;
    private EditText mPhone;
    private EditText mPass;
    private LoadingDialog dialog;
    public TextView mTitle;
    /**
     * Copied from the two input fields on each login tap.
     */
    public String mPhoneStr, mPassStr;
    private TextView mRegister;
    private TextView mRegisterGuide;
    private Button mLogin;
    private View weibo_views;
    private RelativeLayout weixin_views;
    private RelativeLayout qq_views;
    /**
     * Starts the third-party login flows; it is created in initData, before any listener can use
     * it.
     */
    private QiKeAccount account;
    private TextView mRetrievePass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // The dialog is created before the listeners are set, so the login button can always show
        // it.
        dialog = new LoadingDialog(LoginActivity.this);
        initView();
        initData();
        setListener();
        loadData();
    }

    @Override
    public void initView() {
        mTitle = (TextView) findView(R.id.home_actionbar_title);
        mTitle.setText(R.string.login_mys);
        mBack = (LinearLayout) findView(R.id.ll_back);
        mPhone = (EditText) findView(R.id.input_phonenum);
        mPass = (EditText) findView(R.id.input_pass);
        mRetrievePass = (TextView) findView(R.id.retrieve_pass);
        mLogin = (Button) findView(R.id.login_btn);
        mRegister = (TextView) findView(R.id.register);
        mRegisterGuide = (TextView) findViewById(R.id.agreement);
        weixin_views = (RelativeLayout) findViewById(R.id.weixin_views);
        qq_views = (RelativeLayout) findViewById(R.id.qq_views);
        weibo_views = findView(R.id.weibo_views);
    }

    @Override
    public void initData() {
        mLoginPresenter = new LoginPresenter(getContext());
        account = new QiKeAccount(getContext());
    }

    @Override
    public void setListener() {
        mLogin.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mRegister.setOnClickListener(this);
        weibo_views.setOnClickListener(this);
        mRetrievePass.setOnClickListener(this);
        mRegisterGuide.setOnClickListener(this);
        weixin_views.setOnClickListener(this);
        qq_views.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.retrieve_pass:
                StatisticsIncident.getInstance().analysisLoginPasswordClick(getContext());
                ActivityUtil.startRetrievePassActivity(getContext());
                break;
            case R.id.login_btn:
                // The dialog is shown before validation, so each early exit below must dismiss it;
                // otherwise the callback does.
                dialog.show();
                mPhoneStr = mPhone.getText().toString();
                mPassStr = mPass.getText().toString();
                // Resets TaskPresenter's shared timer flag on every login attempt, even one
                // rejected for empty input.
                TaskPresenter.mTimerComplete = false;
                if (TextUtils.isEmpty(mPhoneStr) || TextUtils.isEmpty(mPassStr)) {
                    dialog.dismiss();
                    Toast.makeText(LoginActivity.this, "请填写用户名和密码！", Toast.LENGTH_SHORT).show();
                } else {
                    if (NetService.isNetdevice(this)) {
                        // The whole text must be digits: "12345" logs in as NORMAL, while "abc123"
                        // or digits with a space log in as ACCOUNT; the type is set before the
                        // request is sent.
                        if (mPhoneStr.matches("[0-9]+")) {
                            AccountManager.getInstance(getContext()).setmLoginType(LoginType.NORMAL);
                        } else {
                            AccountManager.getInstance(getContext()).setmLoginType(LoginType.ACCOUNT);
                        }
                        mLoginPresenter.login(mPhoneStr, mPassStr, loginCallback);
                    } else {
                        Toast.makeText(this, "网络未连接", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                }
                break;
            case R.id.register:
                ActivityUtil.startRegisterActivity(getContext());
                StatisticsIncident.getInstance().analysisLoginRegisteredClick(this);
                break;
            case R.id.weibo_views:
                Toast.makeText(LoginActivity.this, "微博登录", Toast.LENGTH_SHORT).show();
                if (account != null) {
                    // Unlike the password path, no loading dialog is shown, and the login type is
                    // recorded after the third-party flow has been started.
                    account.login(LoginType.WEIBO, loginCallback, getContext());
                    AccountManager.getInstance(getContext()).setmLoginType(LoginType.WEIBO);
                }
                break;
            case R.id.weixin_views:
                Toast.makeText(LoginActivity.this, "微信登录", Toast.LENGTH_SHORT).show();
                if (account != null) {
                    account.login(LoginType.WEIXIN, loginCallback, getContext());
                    AccountManager.getInstance(getContext()).setmLoginType(LoginType.WEIXIN);
                }
                break;
            case R.id.qq_views:
                Toast.makeText(LoginActivity.this, "QQ登录", Toast.LENGTH_SHORT).show();
                if (account != null) {
                    account.login(LoginType.QQ, loginCallback, getContext());
                    AccountManager.getInstance(getContext()).setmLoginType(LoginType.QQ);
                }
                break;
            case R.id.agreement:
                // The agreement page opens only when the host address is known and non-empty; the
                // fixed path is appended without a separator.
                if (QikeApplication.mHost != null && QikeApplication.mHost.getWww() != null
                        && !QikeApplication.mHost.getWww().isEmpty())
                    ActivityUtil.startWebActivity(getContext(), QikeApplication.mHost.getWww() + "wap/about/agreement", "用户协议");
                break;
            case R.id.ll_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * One callback serves the password login and all three third-party logins.
     */
    private IAccountPresenterCallBack loginCallback = new IAccountPresenterCallBack() {
        @Override
        public void onErrer(final int code, final String msg) {
            // On failure the dialog is hidden, ErrorCodeOperate reacts to the server code and
            // message, and a failed login is recorded with code 102.
            if (dialog != null)
                dialog.dismiss();
            ErrorCodeOperate.newOperateCode(getContext(), code, msg);
            StatisticsIncident.getInstance().analysisLoginButtonClick(
                    LoginActivity.this,
                    false,
                    102);
        }

        @Override
        public boolean callbackResult(Object obj) {
            if (dialog != null)
                dialog.dismiss();
            // Any result that is not a User only hides the dialog; the screen stays open so the
            // user can try again.
            if (obj != null && obj instanceof User) {
                User mUser = (User) obj;
                StatisticsIncident.getInstance().analysisLoginButtonClick(
                        LoginActivity.this,
                        true,
                        200);
                // Registers the user id with the analytics SDK, and sets the account name to the
                // nickname when the SDK returns an account object.
                TDGAAccount account = TDGAAccount.setAccount(mUser.getUser_id());
                if (account != null)
                    account.setAccountName(mUser.getNick());
                // Device token and device info are reported only after a successful login, just
                // before the screen closes.
                new WelcomPresenter().sendDeviceToken(QikeApplication.device_token);
                new StaticsPresenter().statisticsDeviceInfo(LoginActivity.this);
                finish();
            }
            return false;
        }

        @Override
        public void callBackStats(int state) {
        }
    };

    @Override
    public void loadData() {
        StatisticsIncident.getInstance().analysisLoginViews(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK receives every activity result regardless of request code; AccountManager
        // receives one only when an Intent came back.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (data != null)
            AccountManager.getInstance(getContext()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any stored user closes the screen on resume, so a logged-in user is not shown this
        // screen again.
        if (AccountManager.getInstance(getContext()).getUser() != null) {
            finish();
        }
        // Paired with the onPause call so the analytics agent can measure time spent on this
        // screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
