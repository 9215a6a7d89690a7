/*
 * Runs the first step of password recovery: the user enters a phone number, asks for an SMS code,
 * enters it, and on successful verification moves to the next screen with both values. onCreate
 * builds views and presenters, then the account object, then the click listeners, in that order.
 * The listeners share state through mPhoneNum, mCode, the loading dialog, and the countdown fields
 * second and timer. The countdown is driven by a background Timer whose ticks are posted back to
 * the UI thread, and onDestroy stops it.
 */
package com.mireto.telecast.presentation.view.personcenter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.library.util.Device;
import com.mireto.telecast.library.util.RegExpUtil;
import com.mireto.telecast.presentation.presenter.ErrorCodeOperate;
import com.mireto.telecast.presentation.presenter.ExeCommonError;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.mireto.telecast.presentation.presenter.account.QiKeAccount;
import com.mireto.telecast.presentation.presenter.retrievepass.RetrievePassPresenter;
import com.mireto.telecast.presentation.presenter.retrievepass.VerifyCodeNumPresenter;
import com.mireto.telecast.presentation.view.BaseActivity;
import com.mireto.telecast.presentation.view.fragment.IViewOperater;
import com.mireto.telecast.presentation.view.widgets.dialog.LoadingDialog;
import com.mireto.telecast.presentation.view.widgets.dialog.NormalDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Each setup hook runs once from onCreate, and the listeners assume every view and presenter
 * already exists.
 */
public class RetrievePassActivity extends BaseActivity implements IViewOperater {
    public TextView mTitle;
    private ImageView mBack;
    private TextView mGetVerifyCode;
    private EditText mPhoneEdit;
    private EditText mCodeEdit;
    private Button mNextStep;
    public String mPhoneNum;
    private String mCode;
    private RetrievePassPresenter mRetrievePresenter;
    private VerifyCodeNumPresenter mCodeNumPresenter;
    private LoadingDialog dialog;
    private QiKeAccount account;
    /**
     * Countdown length in seconds that second is reset to once a countdown ends.
     */
    private static final int WAITSECOND = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView looks up its views.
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
        mTitle.setText(R.string.reget_pass);
        mBack = (ImageView) findView(R.id.home_actionbar_back);
        mGetVerifyCode = (TextView) findView(R.id.get_verifycode);
        mPhoneEdit = (EditText) findView(R.id.input_phone);
        mCodeEdit = (EditText) findView(R.id.input_verifycode);
        mNextStep = (Button) findView(R.id.next_step);
        // Both presenters are created here, so they exist before setListener wires the callbacks
        // that use them.
        mRetrievePresenter = new RetrievePassPresenter(getContext());
        mCodeNumPresenter = new VerifyCodeNumPresenter(getContext());
    }

    @Override
    public void initData() {
        account = new QiKeAccount(getContext());
    }

    @Override
    public void setListener() {
        mBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mGetVerifyCode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The loading dialog is shown before validation, so every branch below has to
                // dismiss it.
                dialog.show();
                mPhoneNum = mPhoneEdit.getText().toString();

                // Only a number that passes the mobile check reaches the server; otherwise the
                // dialog is closed and the user is asked for a complete number.
                if (RegExpUtil.isMobile(mPhoneNum)) {
                    if (account != null) {
                        account.checkPhone(mPhoneNum, new IAccountPresenterCallBack() {
                            @Override
                            public boolean callbackResult(Object obj) {
                                dialog.dismiss();
                                return false;
                            }

                            @Override
                            public void onErrer(int code, String msg) {
                                ExeCommonError.exeCommonError(code, msg,RetrievePassActivity.this ,getClass());
                                setTimer();
                                // mPhoneNum was read when the click started, so the code goes to
                                // that number even if the field changes before this callback.
                                mRetrievePresenter.getNumVerify2(mPhoneNum,
                                        new IAccountPresenterCallBack() {

                                            @Override
                                            public void onErrer(int code, String msg) {
                                                dialog.dismiss();
                                                ErrorCodeOperate.newOperateCode(getContext(),code, msg);
                                            }

                                            @Override
                                            public boolean callbackResult(Object obj) {
                                                dialog.dismiss();
                                                Toast.makeText(RetrievePassActivity.this, "短信已发送，请查收！", Toast.LENGTH_SHORT).show();
                                                return false;
                                            }

                                            @Override
                                            public void callBackStats(int status) {
                                                dialog.dismiss();
                                            }
                                        });
                            }

                            @Override
                            public void callBackStats(int status) {
                                dialog.dismiss();
                                Toast.makeText(getContext(), "此号码还未注册", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } else {
                    dialog.dismiss();
                    Toast.makeText(getContext(), "请输入完整手机号！", Toast.LENGTH_SHORT).show();
                }

            }
        });
        mNextStep.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPhoneNum = mPhoneEdit.getText().toString();
                mCode = mCodeEdit.getText().toString();
                // An empty phone field opens the prompt dialog instead of a toast. An empty code
                // gets a toast, and the code format is checked only after both fields are filled.
                if(!"".equals(mPhoneNum.trim())){
					if (!mCode.trim().equals("")) {
					    // mPhoneNum was just read from this same field, so this comparison passes,
					    // and RegExpUtil.isCheckCode decides whether the code is sent for
					    // verification.
					    if (mPhoneNum.equals(mPhoneEdit.getText().toString())
					            && RegExpUtil.isCheckCode(mCode)) {
					        mCodeNumPresenter.VerifyNumCode(mPhoneNum, mCode,
					                new IAccountPresenterCallBack() {
					                    @Override
					                    public void onErrer(int code, String msg) {
					                        Toast.makeText(getContext(), "输入短信验证码不正确",
					                                Toast.LENGTH_SHORT).show();
					                        ExeCommonError.exeCommonError(code, msg, RetrievePassActivity.this, getClass());
					                    }
					
					                    public boolean callbackResult(Object obj) {
					                        if (obj != null) {
					                            Toast.makeText(getContext(), "成功!", Toast.LENGTH_SHORT)
					                                    .show();
					                        }
					                        return false;
					                    }
					
					                    @Override
					                    public void callBackStats(int status) {
					                        // Only status 200 counts as verified. The code and
					                        // phone number are handed to the next screen, and this
					                        // one finishes so Back skips it; any other status
					                        // shows the incorrect-code toast.
					                        if (status == 200) {
					                            ActivityUtil.startRetrieveInfoActivity(getContext(),
					                                    mCode, mPhoneNum);
					                            finish();
					                        } else {
					                            Toast.makeText(getContext(), "输入短信验证码不正确",
					                                    Toast.LENGTH_SHORT).show();
					                        }
					                    }
					                });
					    } else {// 验证码不正确
					        Toast.makeText(getContext(), "手机号和验证码不一致", Toast.LENGTH_SHORT).show();
					    }
					    
					} else {
					    Toast.makeText(getContext(), "验证码为空", Toast.LENGTH_SHORT).show();
					}
				}else{
					showLoginDialog();
				}
            }
        });
    }

    @Override
    public void loadData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_retrieve_pass;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The soft keyboard is raised each time the screen returns to the foreground.
        Device.showSoftInputMethod(this);
        // This call pairs with MobclickAgent.onPause so analytics can time each visit.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Seconds remaining in the countdown; it starts equal to WAITSECOND and is reset to it when a
     * countdown finishes.
     */
    private int second = 60;
    private Timer timer;

    /**
     * This greys out and disables the get-code button, then starts a countdown that ticks
     * immediately and then every 1000 ms.
     */
    private void setTimer() {
        mGetVerifyCode.setBackgroundResource(R.drawable.bg_capital_rounds);
        mGetVerifyCode.setTextColor(Color.parseColor("#999999"));
        mGetVerifyCode.setEnabled(false);
        // A new Timer is created on each call, and the field keeps only the latest one for cancel.
        timer = new Timer();
        timer.schedule(new CountTimer(), 0, 1000);
    }

    class CountTimer extends TimerTask {
        @Override
        public void run() {
            ((Activity) getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Starting from 60, the first tick shows 59 and the 59th tick shows 1. The
                    // 60th tick, about 59 s after the start, sees 1, re-enables the button, stops
                    // the timer and resets second for the next request.
                    if (second == 1) {
                        mGetVerifyCode.setBackgroundResource(R.drawable.bg_capital_round);
                        mGetVerifyCode.setTextColor(Color.parseColor("#ffffff"));
                        mGetVerifyCode.setEnabled(true);
                        timer.cancel();
                        second = WAITSECOND;
                        mGetVerifyCode.setText(R.string.get_verifycode);
                    } else {
                        second = second - 1;
                        mGetVerifyCode.setText(second
                                + getResources().getString(R.string.recodeback));
                    }
                }
            });
        }
    }

    public NormalDialog mNormalDialog;

    /**
     * The dialog's confirm button does nothing and leaves the user here to type a number, while
     * cancel closes the screen.
     */
    private void showLoginDialog() {
        mNormalDialog = new NormalDialog(this, new NormalDialog.onCompleteListener() {

            @Override
            public void comfirm() {

            }

            @Override
            public void cancel() {
                finish();
            }
        }       
        ,"确定","取消"
        ,"请输入手机号，点击获取密码");
        mNormalDialog.show();
    }
    
    @Override
    protected void onDestroy() {
       super.onDestroy();
       // Cancelling the timer stops any further ticks that would touch this activity's views after
       // it is destroyed.
       if(timer!=null){
           timer.cancel();
       }
    }
}
