/*
 * Shows the state of the user's bank-card binding. It fetches the record once during initData and
 * covers the screen with a loading dialog until the presenter answers either way. The reply's
 * status picks which of the reviewing and failed panels is visible. The payee name, card number
 * and bank are filled in from the same reply. From the failed state the user can resubmit, which
 * replaces this screen with the bind-card form.
 */
package com.mireto.telecast.presentation.view.live.earning2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.model.dto.earning.BindBankDto;
import com.mireto.telecast.presentation.presenter.ErrorCodeOperate;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.earning.IsBindCardPresenter;
import com.mireto.telecast.presentation.view.live.LiveBaseActivity;
import com.mireto.telecast.presentation.view.widgets.dialog.DialogManager;
import com.mireto.telecast.presentation.view.widgets.dialog.DialogStyle;

public class BindCardSuccessActivity extends LiveBaseActivity {
    private TextView mTitleText;
    private TextView mPersonName;
    private TextView mCardNumber;
    private TextView mCardName;
    private TextView mErrorText;
    private LinearLayout mBackLayout;
    private DialogManager dialogManager;
    /**
     * Last status read from the reply; values other than 0, 1 and 2 leave both panels as the
     * layout set them.
     */
    private int code;
    private String errorEsg;

    private IsBindCardPresenter mBindPresenter;
    private BindBankDto dto;

    private User user;

    private String user_id;

    private String user_verify;
    private LinearLayout mCheckingLayout;
    private LinearLayout mNotCheckLayout;

    private TextView mIvReCommitIv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_card_success;
    }

    @Override
    public void initView() {
        mTitleText = (TextView) findViewById(R.id.title_text);
        mTitleText.setText("绑定银行卡");
        mPersonName = (TextView) findViewById(R.id.person);
        mCardNumber = (TextView) findViewById(R.id.card_number);
        mErrorText = (TextView) findViewById(R.id.error_text);
        mCardName = (TextView) findViewById(R.id.card_name);

        mBackLayout = (LinearLayout) findViewById(R.id.back_layout);
        mCheckingLayout = (LinearLayout) findViewById(R.id.checking_layout);
        mNotCheckLayout = (LinearLayout) findViewById(R.id.not_checking_layout);
        mIvReCommitIv = (TextView) findViewById(R.id.recommit_iv);

        mBindPresenter = new IsBindCardPresenter(this);

    }

    @Override
    public void initData() {
        user = AccountManager.getInstance(this).getUser();

        if (user != null) {
            user_id = user.getUser_id();
            user_verify = user.getUser_verify();
        }
        // A new dialog manager is made for each initData call, and both callback paths dismiss the
        // loading dialog, so a reply of either kind clears it.
        dialogManager = new DialogManager(getContext());
        dialogManager.showDialog(DialogStyle.LOADING, null);

        mBindPresenter.isBindCard(user_id, user_verify, new IAccountPresenterCallBack() {
            @Override
            public boolean callbackResult(Object obj) {

                // Dismissal comes first, so the dialog closes even when the reply is not a
                // BindBankDto and nothing else is updated.
                dialogManager.dismissDialog();
                if (obj != null && obj instanceof BindBankDto) {
                    dto = (BindBankDto) obj;
                    code = dto.getStatus();
                    errorEsg = dto.getFail_tip();
                    // Status 1 hides both panels, so an approved binding shows only the payee
                    // details.
                    if (code == 0) {
                        // 审核中
                        mCheckingLayout.setVisibility(View.VISIBLE);
                        mNotCheckLayout.setVisibility(View.GONE);
                    } else if (code == 1) {
                        // 审核成功

                        mCheckingLayout.setVisibility(View.GONE);
                        mNotCheckLayout.setVisibility(View.GONE);

                    } else if (code == 2) {
                        // 审核失败

                        mCheckingLayout.setVisibility(View.GONE);
                        mNotCheckLayout.setVisibility(View.VISIBLE);
                        // The failure tip from the reply is shown after a fixed prefix, and only
                        // in the failed state.
                        mErrorText.setText("失败原因：" + errorEsg);

                    }
                    // These three labels are filled for every BindBankDto reply, whatever its
                    // status.
                    mPersonName.setText("收款人: " + dto.getName());
                    mCardNumber.setText("收款卡号: " + dto.getAccount());
                    mCardName.setText("收款银行: " + dto.getBank());
                }
                return false;
            }

            @Override
            public void onErrer(int paramInt, String paramString) {
                dialogManager.dismissDialog();
                // On error only the dialog is cleared; the panels and labels keep their layout
                // defaults.
                ErrorCodeOperate.newOperateCode(getContext(), paramInt, paramString);
            }

            @Override
            public void callBackStats(int stats) {

            }

        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public void setListener() {
        mBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        mIvReCommitIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish only schedules this screen to close, so the next line can still use it as
                // the context for starting the bind form; going back from that form skips this
                // screen.
                BindCardSuccessActivity.this.finish();

                ActivityUtil.startBindYinCardActivity(BindCardSuccessActivity.this);
            }
        });
    }

}
