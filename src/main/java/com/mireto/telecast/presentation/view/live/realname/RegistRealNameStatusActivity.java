/*
 * Shows the outcome of a submitted real-name verification. initData asks CheckRealNamePresenter
 * for the record, and when a CheckRealNameDto arrives its status picks which of three panels to
 * reveal, then the name, phone, card-type and card-number rows are filled. The realNameStatus
 * field is shared between the request callbacks and updateData: it is set to -1 before each
 * request and overwritten by whichever callback answers. A loading dialog covers the request and
 * is dismissed in both callbacks. The commit button sends the user back into the real-name form
 * and closes this screen.
 */
package com.mireto.telecast.presentation.view.live.realname;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.presentation.model.IAccountBizCallBack;
import com.mireto.telecast.presentation.model.dto.CheckRealNameDto;
import com.mireto.telecast.presentation.presenter.realname.CheckRealNamePresenter;
import com.mireto.telecast.presentation.view.live.LiveBaseActivity;
import com.mireto.telecast.presentation.view.widgets.dialog.DialogManager;
import com.mireto.telecast.presentation.view.widgets.dialog.DialogStyle;

/**
 * 提交实名认证后,认证的三种状态
 */
public class RegistRealNameStatusActivity extends LiveBaseActivity {

    /**
     * Created in initData just before checkRealName runs, because checkRealName shows the loading
     * dialog through it at once.
     */
    private DialogManager dialogManger;


    private View goBack;

    CheckRealNamePresenter checkRealNamePresenter;
    /**
     * Holds the DTO status 0, 1 or 2, or -1 while a request is outstanding, 3 after error code
     * 5033 and 4 after any other error. It starts at the int default 0, so the first checkRealName
     * call goes ahead.
     */
    private int realNameStatus;
    private View checkingView;
    private View checkSuccessView;
    private View checkFaileView;


    private View reRealName;

    private TextView mTvname, mTvmobile, mTvcardType, mTvcardNum, faileReasonView;
    /**
     * Set only by dataResult and reset to null on error. updateData reads it without a null check,
     * so updateData must only run after a successful result.
     */
    private CheckRealNameDto checkRealNameDto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_regist_real_name_status;
    }

    @Override
    public void initView() {
        goBack = findViewById(R.id.back_btn);
        checkingView = findViewById(R.id.checking_layout);

        faileReasonView = (TextView) findViewById(R.id.regist_real_name_status_error);
        checkSuccessView = findViewById(R.id.checking_success_layout);
        checkFaileView = findViewById(R.id.not_checking_layout);

        reRealName = findViewById(R.id.regist_real_name_status_commit);

        mTvname = (TextView) findViewById(R.id.regist_real_name_status_name);
        mTvmobile = (TextView) findViewById(R.id.regist_real_name_status_phone_num);
        mTvcardType = (TextView) findViewById(R.id.regist_real_name_status_card_type);
        mTvcardNum = (TextView) findViewById(R.id.regist_real_name_status_card_num);
    }

    @Override
    public void initData() {
        // Both objects must exist before checkRealName, which uses them immediately.
        dialogManger = new DialogManager(getContext());
        checkRealNamePresenter = new CheckRealNamePresenter();
        checkRealName();
    }

    /**
     * status: 0:待审核 1:审核成功 2:审核失败
     */

    public void updateData() {
        // A status of -1 closes the screen. finish() only schedules the close, so the rows below
        // are still filled from the DTO.
        if (realNameStatus == -1) finish();
        switch (realNameStatus) {
            case -1:
                finish();
                break;
            // Any status other than 0, 1 or 2 reveals no panel, but the text rows below are still
            // set.
            case 0:
                checkingView.setVisibility(View.VISIBLE);
                break;

            case 1:
                checkSuccessView.setVisibility(View.VISIBLE);
                break;
            case 2:
                checkFaileView.setVisibility(View.VISIBLE);
                // The server's fail tip is inserted into the localized reason template.
                faileReasonView.setText(String.format(getString(R.string.real_name_status_fail_reason), checkRealNameDto.getFail_tip()));
                break;
        }
        mTvname.setText(String.format(getString(R.string.real_name_status_name), checkRealNameDto.getReal_name()));
        mTvmobile.setText(String.format(getString(R.string.real_name_status_phone_num), checkRealNameDto.getMobile()));
        mTvcardNum.setText(String.format(getString(R.string.real_name_status_card_num), checkRealNameDto.getIdentity_card_id()));

        // Only card type 1 has a label here; for any other type mTvcardType keeps its layout text.
        int cardType = checkRealNameDto.getIdentity_card_type();
        switch (cardType) {
            case 1:
                mTvcardType.setText(getString(R.string.real_name_status_card_type));
                break;
        }

    }

    public void checkRealName() {
        dialogManger.showDialog(DialogStyle.LOADING, null);
        // Status 1 or 2 means a final result is already held, so no new request is sent.
        if (realNameStatus == 1 || realNameStatus == 2) {
            return;
        }
        // Marks the request as in flight. The value stays -1 unless a callback replaces it.
        realNameStatus = -1;
        // Results arrive through errerResult or dataResult; callBackStats does nothing here.
        checkRealNamePresenter.checkRealName("", "", new IAccountBizCallBack() {
            @Override
            public void callBackStats(int statusCode) {

            }


            @Override
            public void errerResult(int errerCode, String the_result_fail) {
                dialogManger.dismissDialog();
                Log.e("test", "code:" + errerCode);
                checkRealNameDto = null;
                // Code 5033 is stored as status 3 with no toast, and every other code becomes 4
                // with a toast. Neither path calls updateData, so no panel becomes visible.
                if (errerCode == 5033)
                    realNameStatus = 3;
                else {
                    realNameStatus = 4;
                    Toast.makeText(getContext(), "获取认证信息失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void dataResult(Object pResultEntity) {
                dialogManger.dismissDialog();
                // A null or non-DTO result shows a toast and leaves realNameStatus at -1.
                // updateData runs only after a valid DTO.
                if (pResultEntity == null || !(pResultEntity instanceof CheckRealNameDto)) {
                    Toast.makeText(getContext(), "获取数据失败...", Toast.LENGTH_SHORT).show();
                    return;
                }
                checkRealNameDto = (CheckRealNameDto) pResultEntity;
                realNameStatus = checkRealNameDto.getStatus();
                updateData();
            }
        });
    }

    @Override
    public void setListener() {
        goBack.setOnClickListener(this);
        reRealName.setOnClickListener(this);
    }

    @Override
    public void loadData() {


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Opens the real-name form again and finishes this screen, so it is not left on the
            // back stack.
            case R.id.regist_real_name_status_commit:
                ActivityUtil.startRealNameActivity(this);
                finish();
                break;
            case R.id.back_btn:
                finish();
                break;
        }

    }

}
