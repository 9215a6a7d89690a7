/*
 * Finishes a forgotten-password reset. The mobile number and SMS code arrive as intent extras, the
 * user types a new password, and RetrievePassPresenter.resetPass sends all three. The password
 * must be non-blank and 6 to 18 characters after trimming; this is checked both in the click
 * handler and again in retrievePass before any request. A blank entry opens a dialog instead, and
 * its cancel button logs the account out and closes the screen.
 */
package com.mireto.telecast.presentation.view.personcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.presenter.ExeCommonError;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.retrievepass.RetrievePassPresenter;
import com.mireto.telecast.presentation.view.BaseActivity;
import com.mireto.telecast.presentation.view.fragment.IViewOperater;
import com.mireto.telecast.presentation.view.widgets.dialog.NormalDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * 取回忘记密码
 */
public class RetrieveInfoActivity extends BaseActivity implements IViewOperater {
    public TextView mTitle;
    private ImageView mBack;
    private EditText mPassWordEdit;
    private Button mComplete;
    private String mMobile, mCode, mPassWord;
    private RetrievePassPresenter mPassPresenter;
    protected static final String TAG = "TAG";
    public NormalDialog mNormalDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
        initData();
        setListener();
        loadData();

    }

    @Override
    public void initView() {
        mTitle = (TextView) findView(R.id.home_actionbar_title);
        mTitle.setText(R.string.reget_pass);
        mBack = (ImageView) findView(R.id.home_actionbar_back);
        mComplete = (Button) findView(R.id.next_step);
        mPassWordEdit = (EditText) findView(R.id.input_pwd);
        mPassPresenter = new RetrievePassPresenter(this);

    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // If the launching intent lacks these keys, the fields stay null and are passed to
            // resetPass as they are.
            mCode = intent.getStringExtra("mCode");
            mMobile = intent.getStringExtra("mPhoneNum");

        }
    }

    @Override
    public void setListener() {

        mBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();

            }
        });

        mComplete.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mPassWord = mPassWordEdit.getText().toString();
                // A blank entry opens the dialog rather than the length toast. Otherwise the
                // trimmed length decides: 5 characters gives a toast and 6 proceeds.
                if (!"".equals(mPassWord.trim())){
                int count = mPassWord.trim().length();
                if (count >= 6 && count <= 18) {
                    retrievePass();
                } else {
                    Toast.makeText(getContext(), "限制密码长度6-18位", Toast.LENGTH_SHORT).show();

                }}else {
                    showLoginDialog();
                }

            }
        });
    }

    protected void retrievePass() {
        // Re-reads the field and repeats the length check, so the rule holds however this method
        // is reached. The length counts the trimmed text, but resetPass receives the untrimmed
        // text.
        mPassWord = mPassWordEdit.getText().toString();
        int count = mPassWord.trim().length();
        if (count >= 6 && count <= 18) {
            mPassPresenter.resetPass(mMobile, mPassWord, mCode, new IAccountPresenterCallBack() {

                @Override
                public void onErrer(int code, String msg) {
                    // Inside this anonymous callback, getClass() resolves to the callback's own
                    // class, and that class is what the shared error handler receives.
                    ExeCommonError.exeCommonError(code, msg, RetrieveInfoActivity.this, getClass());

                }

                @Override
                public boolean callbackResult(Object obj) {
                    return false;
                }

                @Override
                public void callBackStats(int status) {
                    // The new password is set: the screen closes. On an error it stays for another try.
                    RetrieveInfoActivity.this.finish();
                }
            });
        } else {
            Toast.makeText(this, "限制密码长度6-18位", Toast.LENGTH_SHORT).show();

        }

    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_retrieve_info;
    }

    public void onResume() {
        super.onResume();
        // Starts analytics session tracking, which pairs with the call in onPause.
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }

    /**
     * 登录对话框
     * */
    private void showLoginDialog() {
        // Confirm has no action here; cancel logs the account out through AccountManager and
        // closes this screen.
        mNormalDialog = new NormalDialog(this, new NormalDialog.onCompleteListener() {

            public void comfirm() {

            }

            public void cancel() {
                AccountManager.getInstance(getContext()).logout();
                finish();

            }
        }, "确定", "取消", "请输入密码");
        mNormalDialog.show();
    }

}
