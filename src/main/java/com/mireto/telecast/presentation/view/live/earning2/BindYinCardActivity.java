/*
 * Collects bank-card binding details and submits them through BindCardPresenter: the account
 * holder, the card number typed twice, a bank name from a picker, and two uploaded card photos.
 * Each photo side has its own PhotoPresenterYb. Tapping that side's button or image hands its
 * presenter to the shared popup manager, and onActivityResult forwards the picker result to
 * whichever presenter the popup last held. That presenter's save listener uploads the file and
 * stores the returned file id in card_front or card_back. Submitting needs every text field
 * non-blank, both card numbers equal after trimming, and both file ids present. On success it
 * opens the success screen and finishes.
 */
package com.mireto.telecast.presentation.view.live.earning2;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.model.dto2.Uploadfile;
import com.mireto.telecast.presentation.presenter.ErrorCodeOperate;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.earning.BindCardPresenter;
import com.mireto.telecast.presentation.presenter.regist.PhotoPresenterYb;
import com.mireto.telecast.presentation.presenter.regist.RegistPresenter;
import com.mireto.telecast.presentation.presenter.statistics.StatisticsIncident;
import com.mireto.telecast.presentation.view.live.LiveBaseActivity;
import com.mireto.telecast.presentation.view.widgets.cuspopupwindow.PopupWinManagerBindYinCard;
import com.mireto.telecast.presentation.view.widgets.dialog.DialogManager;
import com.mireto.telecast.presentation.view.widgets.dialog.DialogStyle;

import java.io.File;

/**
 * 绑定银行卡
 * 
 */
public class BindYinCardActivity extends LiveBaseActivity implements OptionViewHelper.OptionViewSelectChange {

    private LinearLayout mBackLayout;
    private TextView mYinCardInfo;
    private BindCardPresenter mBindPresenter;
    private EditText mCardAccount;
    private EditText mCard;
    private EditText mCard2;
    private RelativeLayout mBankChooseLayout;
    private RegistPresenter mRegistPresenter;
    /**
     * One presenter per photo side, front then back. Which one receives a picker result depends on
     * the presenter last given to mPopManager.
     */
    private PhotoPresenterYb mPhotoPresenter, mPhotoPresenterYb;
    /**
     * Drives the bank picker; a selection comes back through onOptionSelect.
     */
    private OptionViewHelper<Object> helper;
    /**
     * Overwritten at submit time from mBankName's text, so the label, not this field, decides
     * which bank is sent.
     */
    private String bank_title;
    private String card_account;
    private String card;
    private String card2;
    /**
     * Server file ids returned by the photo uploads. They are null until an upload succeeds, and
     * submit is refused while either is null.
     */
    private String card_front;
    private String card_back;
    private Button mCardNegativeBtn, mCardPositiveBtn;

    private ImageView mCardNegativeImg, mCardPositiveImg;
    private PopupWinManagerBindYinCard mPopManager;
    private RelativeLayout mTransparentLayout;
    public User user;
    /**
     * Copied from the logged-in user in initData; both stay null when there is no user and are
     * then passed on unchanged to the bind request.
     */
    private String user_id;
    private String user_verify;
  
    /**
     * Local paths of the most recently saved front and back images, recorded even when no upload
     * follows.
     */
    private String mImagePath1 = null;

    private String mImagePath2 = null;

    private TextView mBankName;

    private DialogManager dialogManager;

    private TextView mBindApply;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_yin_card;
    }

    public TextView mTitleText;
    public ImageView mBackImage;

    @Override
    public void initView() {

        // 标题
        mTitleText = (TextView) findViewById(R.id.title_text);
        mTitleText.setText("绑定银行卡");
        // 返回按键
        mBackImage = (ImageView) findViewById(R.id.back_btn);
        mBindApply = (TextView) findViewById(R.id.tv_bind);
        mBankName = (TextView) findViewById(R.id.tv_bank);
        mCardAccount = (EditText) findViewById(R.id.card_account);
        mCard = (EditText) findViewById(R.id.card);
        mCard2 = (EditText) findViewById(R.id.card2);
        mBankChooseLayout = (RelativeLayout) findViewById(R.id.bank_choose);

        mTransparentLayout = (RelativeLayout) findViewById(R.id.transparent_back);
        mCardPositiveBtn = (Button) findViewById(R.id.btn_card_positive);
        mCardNegativeBtn = (Button) findViewById(R.id.btn_card_negative);
        mCardPositiveImg = (ImageView) findViewById(R.id.iv_card_positive);
        mCardNegativeImg = (ImageView) findViewById(R.id.iv_card_negative);

        mYinCardInfo = (TextView) findViewById(R.id.id_yin_card_info_tv);
        // Shared by all four photo click handlers; it holds whichever photo presenter was set
        // last.
        mPopManager = new PopupWinManagerBindYinCard(getContext());
        mBindPresenter = new BindCardPresenter(getContext());

        mBackLayout = (LinearLayout) findViewById(R.id.back_layout);

    }

    @Override
    public void initData() {
        user = AccountManager.getInstance(this).getUser();
        if (user != null) {
            user_id = user.getUser_id();
            user_verify = user.getUser_verify();
        }

        helper = new OptionViewHelper<Object>(BindYinCardActivity.this);
        // Default bank shown in the label until the picker reports a selection.
        bank_title = "中国工商银行";
        mBankName.setText(bank_title);

        dialogManager = new DialogManager(this);
        mRegistPresenter = new RegistPresenter(getContext());
    }

    @Override
    public void setListener() {
        // Bank selections are delivered to onOptionSelect on this activity.
        helper.setOptionViewSelectChangeListener(this);// 银行选择
        mBackLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });
        mBankChooseLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                helper.getPickerView().show();
            }
        });

        // The click handlers below pass these instances to mPopManager, so both must exist before
        // any photo tap. Both sides use the same 400 x 200 output size.
        mPhotoPresenter = new PhotoPresenterYb(this, 3);
        mPhotoPresenter.setOutputXY(400, 200);

        mPhotoPresenterYb = new PhotoPresenterYb(this, 4);
        mPhotoPresenterYb.setOutputXY(400, 200);
        // An upload starts only when the saved path is non-null and the file exists on disk;
        // otherwise only the path is recorded.
        mPhotoPresenter.setOnImageSaveListener(new PhotoPresenterYb.OnImageSaveListener() {

            @Override
            public void onImageSave(String mImagePath) {
                mImagePath1 = mImagePath;
                if (mImagePath1 != null) {
                    File mImageFile = new File(mImagePath1);
                    if (mImageFile.exists()) {
                        SetBank(mImagePath1);
                    }
                }
            }
        });

        mPhotoPresenterYb.setOnImageSaveListener(new PhotoPresenterYb.OnImageSaveListener() {

            @Override
            public void onImageSave(String mImagePath) {
                mImagePath2 = mImagePath;
                if (mImagePath2 != null) {
                    File mImageFile = new File(mImagePath2);
                    if (mImageFile.exists()) {
                        SetBank2(mImagePath2);
                    }
                }
            }
        });

        // 正面
        mCardPositiveImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The presenter must be set before the popup opens so the later onActivityResult
                // routes the image to the front-side listener. The front button and the front
                // image behave identically.
                mPopManager.setPhotoPresenter(mPhotoPresenter);
                // The overlay stays visible while the popup is open and is hidden again by the
                // dismiss listener.
                mTransparentLayout.setVisibility(View.VISIBLE);
                mPopManager.showYinCardWin(mCardPositiveBtn, mCardPositiveImg, new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        mTransparentLayout.setVisibility(View.GONE);
                    }
                });

            }
        });
        mCardPositiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopManager.setPhotoPresenter(mPhotoPresenter);
                mTransparentLayout.setVisibility(View.VISIBLE);
                mPopManager.showYinCardWin(mCardPositiveBtn, mCardPositiveImg, new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        mTransparentLayout.setVisibility(View.GONE);
                    }
                });
            }
        });

        // 反面

        mCardNegativeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Back side: routes the result to mPhotoPresenterYb, whose listener fills
                // card_back.
                mPopManager.setPhotoPresenter(mPhotoPresenterYb);
                mTransparentLayout.setVisibility(View.VISIBLE);
                mPopManager.showYinCardWin(mCardNegativeBtn, mCardNegativeImg, new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        mTransparentLayout.setVisibility(View.GONE);
                    }
                });
            }
        });

        mCardNegativeImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPopManager.setPhotoPresenter(mPhotoPresenterYb);
                mTransparentLayout.setVisibility(View.VISIBLE);
                mPopManager.showYinCardWin(mCardNegativeBtn, mCardNegativeImg, new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        mTransparentLayout.setVisibility(View.GONE);
                    }
                });
            }
        });

        // 提交申请
        mBindApply.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checks run in this order, and the first failing check picks the toast. Example:
                // holder "A", card "6222" and confirmation " 6222 " pass, because the comparison
                // uses trimmed text. apply still receives the untrimmed card text.
                card = mCard.getText().toString();
                card2 = mCard2.getText().toString();
                card_account = mCardAccount.getText().toString();
                bank_title = mBankName.getText().toString();
                if (!"".equals(card_account.trim())) {
                    if (!"".equals(card.trim())) {
                        if (!"".equals(card2.trim())) {
                            if (card.trim().equals(card2.trim())) {
                                if (card_front != null && card_back != null) {
                                    // bank_title is sent for both the bank title and the card_bank
                                    // parameters.
                                    apply(card, bank_title, bank_title, card_account, card_front, card_back);
                                } else {
                                    Toast.makeText(getContext(), "请上传身份证", Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                Toast.makeText(getContext(), "银行卡卡号不一致", Toast.LENGTH_SHORT).show();

                            }
                        } else {
                            Toast.makeText(getContext(), "请填写银行卡卡号", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getContext(), "请填写银行卡卡号", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), "请填写开户人", Toast.LENGTH_SHORT).show();
                }
            }

        });

    }

    // 设置前置身份证照片
    private void SetBank(final String mImagePath) {
        // Shows a loading dialog and uploads the front image under the "bindbank" tag. An
        // Uploadfile result stores its file id in card_front and shows the local image as the
        // view's background, with the foreground cleared to transparent. Any other result only
        // closes the dialog and leaves card_front unchanged.
        dialogManager.showDialog(DialogStyle.LOADING, null, "正在上传...");
        mRegistPresenter.submitPic("bindbank", new File(mImagePath), new IAccountPresenterCallBack() {

            @Override
            public void callBackStats(int stats) {
            }

            @Override
            public boolean callbackResult(Object object) {
                dialogManager.dismissDialog();
                if (object != null && object instanceof Uploadfile) {
                    String pic_id = ((Uploadfile) object).getFile();
                    // Records a statistics event with true and 200 for each successful upload.
                    StatisticsIncident.getInstance().analysisRegisteredDataClick(getContext(), true, 200);
                    card_front = pic_id;
                    mCardPositiveImg.setBackgroundDrawable(new BitmapDrawable(mImagePath));
                    mCardPositiveImg.setImageResource(R.color.transparent);
                }
                return false;
            }

            @Override
            public void onErrer(int code, String error) {
                dialogManager.dismissDialog();
                // Upload errors go to the general error handler, and the previous card_front value
                // is kept.
                ErrorCodeOperate.newOperateCode(getContext(), code, error);

            }
        });
    }

    // 设置后置身份证照片
    private void SetBank2(final String mImagePath) {
        // Same flow as SetBank for the back image, storing the returned file id in card_back and
        // updating mCardNegativeImg.
        dialogManager.showDialog(DialogStyle.LOADING, null, "正在上传...");
        mRegistPresenter.submitPic("bindbank", new File(mImagePath), new IAccountPresenterCallBack() {

            @Override
            public void callBackStats(int stats) {
            }

            @Override
            public boolean callbackResult(Object object) {
                dialogManager.dismissDialog();
                if (object != null && object instanceof Uploadfile) {
                    String pic_id = ((Uploadfile) object).getFile();
                    StatisticsIncident.getInstance().analysisRegisteredDataClick(getContext(), true, 200);
                    card_back = pic_id;
                    mCardNegativeImg.setBackgroundDrawable(new BitmapDrawable(mImagePath));
                    mCardNegativeImg.setImageResource(R.color.transparent);
                }
                return false;
            }

            @Override
            public void onErrer(int code, String error) {
                dialogManager.dismissDialog();
                ErrorCodeOperate.newOperateCode(getContext(), code, error);

            }
        });
    }

    @Override
    public void loadData() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The popup is closed first. The result then goes to the presenter last set on the popup;
        // if none was set, only a toast is shown. super runs in both cases.
        mPopManager.dismissPopupWindow();
        if (mPopManager.getPhotoPresenter() != null) {
            mPopManager.getPhotoPresenter().onAcitivityResult(requestCode, resultCode, data);
        } else {
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void apply(String card, String bank_title, String card_bank, String card_account, String card_front,
                       String card_back) {
        // Any callBackStats call is treated as success: the stats value is not checked, the
        // success screen opens and this activity finishes. callbackResult ignores its argument.
        // Errors use the earning-specific error handler, not the one used for uploads.
        dialogManager.showDialog(DialogStyle.LOADING, null);
        mBindPresenter.getData(user_id, user_verify, card, bank_title, card_bank, card_account, card_front, card_back,
                new IAccountPresenterCallBack() {

                    @Override
                    public void callBackStats(int stats) {
                        dialogManager.dismissDialog();
                        // 跳转到绑定银行卡成功页面
                        ActivityUtil.startBindCardSuccessActivity(getContext());
                        finish();

                    }

                    @Override
                    public boolean callbackResult(Object obj) {
                        return false;
                    }

                    @Override
                    public void onErrer(int code, String error) {
                        dialogManager.dismissDialog();
                        ErrorCodeOperate.operateCodeEaring(getContext(), code, error);

                    }
                });
    }

    @Override
    public void onOptionSelect(int option1, int option2, int option3, Object bank_title) {
        // Only String selections change the label; others are ignored, so the previous bank name
        // stays.
        if (bank_title != null && bank_title instanceof String) {
            mBankName.setText((String) bank_title);
        }
    }

}
