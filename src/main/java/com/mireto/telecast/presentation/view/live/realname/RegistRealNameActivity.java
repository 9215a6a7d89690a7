/*
 * Runs a real-name verification form that collects a name, phone number, SMS code, ID number and
 * three ID photos, then submits them together. Tapping a photo slot points the shared popup
 * manager at one of three photo presenters; onActivityResult hands the picked image to that
 * presenter, whose save listener uploads it and stores the returned file address in card_front,
 * card_back or card_hand. The SMS code button calls getVerify, and on success setTimer starts a
 * background countdown thread that shares second and isCanGetVerify with the UI thread.
 * commintBind checks every field and photo address before calling RealNamePresenter, and on its
 * status callback opens the status screen and closes this one.
 */
package com.mireto.telecast.presentation.view.live.realname;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.library.util.RegExpUtil;
import com.mireto.telecast.presentation.model.IAccountBizCallBack;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.model.dto2.Uploadfile;
import com.mireto.telecast.presentation.presenter.ErrorCodeOperate;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.realname.RealNamePresenter;
import com.mireto.telecast.presentation.presenter.regist.PhotoPresenterYb;
import com.mireto.telecast.presentation.presenter.regist.RegistPresenter;
import com.mireto.telecast.presentation.presenter.retrievepass.RetrievePassPresenter;
import com.mireto.telecast.presentation.view.live.LiveBaseActivity;
import com.mireto.telecast.presentation.view.widgets.cuspopupwindow.PopupWinManagerYb;
import com.mireto.telecast.presentation.view.widgets.dialog.DialogManager;
import com.mireto.telecast.presentation.view.widgets.dialog.DialogStyle;

import java.io.File;

public class RegistRealNameActivity extends LiveBaseActivity {
    private TextView mTvTitle;
    private TextView mTvGetVerify;
    private View mViewGetVerifyConatiner;
    private TextView mTvCardType;
    private EditText mEtName;
    private EditText mEtPhoneNum;
    private EditText mEtVerifyNum;
    private EditText mEtCardNum;
    private ImageView mIvUp;
    private ImageView mIvHand;
    /**
     * Gate for the SMS code button: false while a code request is in flight or the countdown runs,
     * true otherwise; it is also the loop condition of the countdown thread.
     */
    private boolean isCanGetVerify;
    private Thread thread;

    /**
     * Countdown length in seconds before another SMS code can be requested.
     */
    private static final int DEFAULT_WAIT_TIME = 60;
    /**
     * Seconds left in the countdown; written by the countdown thread and read inside runOnUiThread
     * callbacks.
     */
    private int second;
    private PopupWinManagerYb popupWinManager;
    /**
     * Photo presenter for the front of the card; its saved image ends up in mIvUp and card_front.
     */
    private PhotoPresenterYb mPhotoPresenter;
    /**
     * Photo presenter for the hand-held card photo; its saved image ends up in mIvHand and
     * card_hand.
     */
    private PhotoPresenterYb mPhotoPresenter3;
    private DialogManager dialogManager;
    /**
     * Server file address of the uploaded front photo; stays null until upLoadPic1 succeeds, and
     * commintBind refuses to submit while it is empty.
     */
    private String card_front;
    /**
     * Server file address of the uploaded back photo, set by upLoadPic2.
     */
    private String card_back;
    private ImageView mIvDown;
    private RetrievePassPresenter mPassPresenter;
    /**
     * Server file address of the uploaded hand-held photo, set by upLoadPicHand.
     */
    private String card_hand;
    /**
     * Photo presenter for the back of the card; its saved image ends up in mIvDown and card_back.
     */
    private PhotoPresenterYb mPhotoPresenterYb;
    private RealNamePresenter realNamePresenter;
    private RegistPresenter mRegistPresenter;
    private View mViewBind;
    private View mViewBack;
    /**
     * Card type sent to realName; set to 1 in initData and not assigned anywhere else in this
     * class.
     */
    private int cardType;
    private View mViewCardTypeContainer;
    /**
     * Local paths reported by the three save listeners, kept for the matching slot even when the
     * file turns out not to exist.
     */
    private String imagePath1;
    private String imagePath2;
    private String imagePath3;
    /**
     * Overlay shown while a photo popup is open and hidden again by each popup's dismiss listener.
     */
    private View mTransBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_regist_real_name;
    }

    @Override
    public void initView() {
        mTvTitle = (TextView) findViewById(R.id.title_text);
        mTvGetVerify = (TextView) findViewById(R.id.regist_real_name_get_verify_item);
        mViewGetVerifyConatiner = findViewById(R.id.regist_real_name_get_verify);
        mTvCardType = (TextView) findViewById(R.id.regist_real_name_card_type);
        mEtName = (EditText) findViewById(R.id.regist_real_name_name);
        mEtPhoneNum = (EditText) findViewById(R.id.regist_real_name_phone_num);
        mEtVerifyNum = (EditText) findViewById(R.id.regist_real_name_verify_num);
        mEtCardNum = (EditText) findViewById(R.id.regist_real_name_card_num);
        mIvUp = (ImageView) findViewById(R.id.regist_real_name_up_pic);
        mIvDown = (ImageView) findViewById(R.id.regist_real_name_down_pic);
        mIvHand = (ImageView) findViewById(R.id.regist_real_name_hand_pic);
        mViewBind = findViewById(R.id.regist_real_name_bind);
        mViewBack = findViewById(R.id.back_btn);
        mViewCardTypeContainer = findViewById(R.id.regist_real_name_card_type_container);
        mTransBackLayout = findViewById(R.id.transparent_back);
        

    }

    @Override
    public void initData() {
        mTvTitle.setText("申请认证");
        dialogManager = new DialogManager(getContext());
        // Each slot gets its own presenter instance, built with 5, 6 or 7, so a result can be told
        // apart by which presenter the popup manager holds.
        mPhotoPresenter = new PhotoPresenterYb(getContext(), 5);
        mPhotoPresenterYb = new PhotoPresenterYb(getContext(), 6);
        mPhotoPresenter3 = new PhotoPresenterYb(getContext(), 7);
        popupWinManager = new PopupWinManagerYb(getContext());
        mPassPresenter = new RetrievePassPresenter(this);
        // The code button starts enabled; getVerify clears this flag and the countdown or an error
        // sets it back.
        isCanGetVerify = true;
        realNamePresenter = new RealNamePresenter();
        mRegistPresenter = new RegistPresenter(getContext());
        cardType = 1;

    }

    @Override
    public void setListener() {
        mIvDown.setOnClickListener(this);
        mIvUp.setOnClickListener(this);
        mIvHand.setOnClickListener(this);
        mViewGetVerifyConatiner.setOnClickListener(this);
        mViewBind.setOnClickListener(this);
        mViewBack.setOnClickListener(this);
        mViewCardTypeContainer.setOnClickListener(this);
        // Each listener records the path and starts an upload only when the path is non-null and
        // the file exists; otherwise nothing happens and the slot keeps its previous address.
        mPhotoPresenter.setOnImageSaveListener(new PhotoPresenterYb.OnImageSaveListener() {

            @Override
            public void onImageSave(String imagePath) {
                imagePath1 = imagePath;
                if (imagePath1 != null) {
                    File file = new File(imagePath1);
                    if (file.exists()) {
                        upLoadPic1(imagePath1);
                    }
                }
            }
        });
        mPhotoPresenterYb.setOnImageSaveListener(new PhotoPresenterYb.OnImageSaveListener() {

            @Override
            public void onImageSave(String imagePath) {
                imagePath2 = imagePath;
                if (imagePath2 != null) {
                    File file = new File(imagePath2);
                    if (file.exists()) {
                        upLoadPic2(imagePath2);
                    }
                }
            }
        });
        mPhotoPresenter3.setOnImageSaveListener(new PhotoPresenterYb.OnImageSaveListener() {

            @Override
            public void onImageSave(String imagePath) {
                imagePath3 = imagePath;
                if (imagePath3 != null) {
                    File file = new File(imagePath3);
                    if (file.exists()) {
                        upLoadPicHand(imagePath3);
                    }
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting the flag makes the countdown thread's while check fail on its next pass, so the
        // thread stops after the activity is gone instead of looping on.
        if (!isCanGetVerify) {
            isCanGetVerify = true;;
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Dispatches by view id to the form actions; super.onClick runs first so the base
        // activity's own handling is kept.
        switch (v.getId()) {
        case R.id.regist_real_name_get_verify:

            getVerify();

            break;
        case R.id.regist_real_name_card_type_container:

            selectCardType();

            break;
        case R.id.regist_real_name_hand_pic:
            selectHandCardPic(v);

            break;
        case R.id.regist_real_name_up_pic:
            selectUpCardPic(v);

            break;
        case R.id.regist_real_name_down_pic:

            selectDownCardPic(v);

            break;
        case R.id.regist_real_name_bind:
            // 绑定申请
            commintBind();
            break;
        case R.id.back_btn:
            // 返回
            finish();
            break;
        default:
            break;
        }
    }

    /**
     * Validates in a fixed order (name, phone, code, card number, hand photo, front photo, back
     * photo); the first failure shows a toast and stops. If no user is logged in, the method does
     * nothing.
     */
    private void commintBind() {
        User user = AccountManager.getInstance(this).getUser();
        if (user != null) {
            String realName = mEtName.getText().toString();
            if (TextUtils.isEmpty(realName)) {
                Toast.makeText(this, "真实姓名不能为空", Toast.LENGTH_SHORT).show();
            } else {
                String mobile = mEtPhoneNum.getText().toString();
                if (TextUtils.isEmpty(mobile)) {
                    Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    String code = mEtVerifyNum.getText().toString();
                    if (TextUtils.isEmpty(code)) {
                        Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        String cardNum1 = mEtCardNum.getText().toString();
                        if (TextUtils.isEmpty(cardNum1)) {
                            Toast.makeText(this, "证件号不能为空", Toast.LENGTH_SHORT).show();
                        } else {
                            // Spaces are stripped before the length check, so "1101 0119 9001 0112
                            // 34" becomes 18 characters and passes the 14 to 20 range, while a
                            // 13-character number gets the invalid-ID toast.
                            String cardNum = cardNum1.replace(" ", "");
                            if (cardNum.length() >= 14 && cardNum.length() <= 20) {
                                // Photos are checked by their uploaded addresses, not by the local
                                // paths, so a photo whose upload failed still counts as missing.
                                if (TextUtils.isEmpty(card_hand)) {
                                    Toast.makeText(this, "请上传手持证件照", Toast.LENGTH_SHORT).show();
                                } else
                                if (TextUtils.isEmpty(card_front)) {
                                    Toast.makeText(this, "请上传证件照正面", Toast.LENGTH_SHORT).show();
                                } else
                                    if (TextUtils.isEmpty(card_back)) {
                                        Toast.makeText(this, "请上传证件照反面", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // Sends the user's id and verify token with the stripped
                                        // card number and the three uploaded photo addresses.
                                        realNamePresenter.realName(user.getUser_id(), user.getUser_verify(), card_front,
                                                card_back, cardNum, cardType, realName, mobile, code, card_hand,
                                                new IAccountBizCallBack() {

                                                    // The result object is ignored; success is handled
                                                    // in callBackStats.
                                                    @Override
                                                    public void dataResult(Object obj) {

                                                    }

                                                    @Override
                                                    public void errerResult(int code, String msg) {
                                                        // Server error codes are handled by the shared
                                                        // person-info error handler, and the form stays open
                                                        // for another try.
                                                        ErrorCodeOperate.operateCodePersonInfo(getContext(), code, msg);
                                                    }

                                                    @Override
                                                    public void callBackStats(int status) {
                                                        // Any status callback is treated as a successful
                                                        // submission: toast, open the status screen, then
                                                        // finish this one.
                                                        Toast.makeText(getContext(), "已提交申请", Toast.LENGTH_SHORT).show();
                                                        ActivityUtil.startRealNameStatusActivity(RegistRealNameActivity.this);
                                                        finish();
                                                    }
                                                });
                                    }
                            } else {
                                Toast.makeText(this, "请输入正确的身份证号", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The presenter must be set on the popup manager before it is shown, because onActivityResult
     * forwards the picked image to whichever presenter the manager holds at that moment.
     */
    private void selectHandCardPic(View view) {
        popupWinManager.setPhotoPresenter(mPhotoPresenter3);
        mTransBackLayout.setVisibility(View.VISIBLE);
        popupWinManager.showPhotoPopupWin(view,new PopupWindow.OnDismissListener() {
            
            @Override
            public void onDismiss() {
                mTransBackLayout.setVisibility(View.INVISIBLE);
            }
        } , 800, 799);
    }

    /**
     * Same flow as the hand photo, routed to the back-of-card presenter.
     */
    private void selectDownCardPic(View view) {
        popupWinManager.setPhotoPresenter(mPhotoPresenterYb);
        mTransBackLayout.setVisibility(View.VISIBLE);
        popupWinManager.showPhotoPopupWin(view,new PopupWindow.OnDismissListener() {
            
            @Override
            public void onDismiss() {
                mTransBackLayout.setVisibility(View.INVISIBLE);
            }
        } , 800, 799);

    }

    /**
     * Same flow as the hand photo, routed to the front-of-card presenter.
     */
    private void selectUpCardPic(View view) {
        popupWinManager.setPhotoPresenter(mPhotoPresenter);
        mTransBackLayout.setVisibility(View.VISIBLE);
        popupWinManager.showPhotoPopupWin(view, new PopupWindow.OnDismissListener() {
            
            @Override
            public void onDismiss() {
                mTransBackLayout.setVisibility(View.INVISIBLE);
            }
        }, 800, 799);
        

    }

    private void selectCardType() {

    }

    /**
     * Taps are ignored while a request or countdown is active; the number must be non-empty and
     * pass RegExpUtil.isMobile before any request is sent.
     */
    private void getVerify() {
        if (isCanGetVerify) {
            String phoneNum = mEtPhoneNum.getText().toString();
            if (TextUtils.isEmpty(phoneNum)) {
                Toast.makeText(this, "号码不能为空", Toast.LENGTH_SHORT).show();
            } else {
                if (!RegExpUtil.isMobile(phoneNum)) {
                    Toast.makeText(this, "请输入正确的电话号码!", Toast.LENGTH_SHORT).show();
                } else {
                    // The flag is cleared before the network call so repeated taps during the
                    // request are ignored; the button is greyed at the same time.
                    isCanGetVerify = false;
                    mTvGetVerify.setBackgroundResource(R.drawable.bg_cccccc_60);
                    dialogManager.showDialog(DialogStyle.LOADING, null);
                    mPassPresenter.getNumVerify(phoneNum, new IAccountPresenterCallBack() {

                        @Override
                        public boolean callbackResult(Object obj) {
                            return false;
                        }

                        // On failure the button is re-enabled and restored right away, with no
                        // countdown.
                        @Override
                        public void onErrer(int code, String msg) {
                            dialogManager.dismissDialog();
                            isCanGetVerify = true;
                            mTvGetVerify.setText("获取");
                            mTvGetVerify.setBackgroundResource(R.drawable.bg_ff366e_60);
                            ErrorCodeOperate.newOperateCode(getContext(), code, msg);
                        }

                        // On success the countdown restarts from DEFAULT_WAIT_TIME.
                        @Override
                        public void callBackStats(int status) {
                            dialogManager.dismissDialog();
                            Toast.makeText(getContext(), "短信已发送，请查收！", Toast.LENGTH_SHORT).show();
                            second = DEFAULT_WAIT_TIME;
                            setTimer();
                        }
                    });

                }

            }
        }
    }

    /**
     * Each loop pass either ends the countdown when second is 1 or decrements and shows the new
     * value, then sleeps one second. Starting at 60 the label shows 59 down to 1 over 59 passes,
     * and on the 60th pass it goes back to the normal text and the loop ends.
     */
    private void setTimer() {
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!isCanGetVerify) {

                    if (second == 1) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                mTvGetVerify.setText("获取");
                                mTvGetVerify.setBackgroundResource(R.drawable.bg_ff366e_60);
                            }
                        });
                        // Setting the flag both re-enables getVerify and ends this while loop on
                        // its next check; second is reset for the next run.
                        isCanGetVerify = true;
                        second = DEFAULT_WAIT_TIME;
                    } else {
                        // The decrement happens on this thread, and the UI runnable reads second
                        // when it runs, so the label shows whatever value is current at that
                        // moment.
                        second--;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mTvGetVerify.setText(second + "秒");
                            }
                        });

                    }
                    // An interrupt ends the countdown early by setting the flag and restoring the
                    // button, which also ends the loop.
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        isCanGetVerify = true;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                mTvGetVerify.setText("获取");
                                mTvGetVerify.setBackgroundResource(R.drawable.bg_ff366e_60);
                            }
                        });

                    }
                }
            }
        });
        thread.start();
    }

    /**
     * Uploads the hand-held photo under the "identity" type with a loading dialog shown. When the
     * result is an Uploadfile, its file address is stored in card_hand and the local image is
     * shown as the preview.
     */
    private void upLoadPicHand(final String mImagePath) {
        dialogManager.showDialog(DialogStyle.LOADING, null, "正在上传...");
        mRegistPresenter.submitPic("identity", new File(mImagePath), new IAccountPresenterCallBack() {

            @Override
            public boolean callbackResult(Object obj) {
                dialogManager.dismissDialog();
                if (obj != null) {
                    if (obj instanceof Uploadfile) {
                        // 保存上传后的证件照地址
                        String iconUrl = ((Uploadfile) obj).getFile();
                        card_hand = iconUrl;
                        mIvHand.setImageDrawable(new BitmapDrawable(mImagePath));
                    }
                }
                return false;
            }

            // On failure card_hand keeps its earlier value, so a photo uploaded before stays valid
            // for submission.
            @Override
            public void onErrer(int code, String msg) {
                dialogManager.dismissDialog();
                ErrorCodeOperate.newOperateCode(getContext(), code, msg);
            }

            @Override
            public void callBackStats(int status) {

            }
        });
    }

    /**
     * Same upload flow as upLoadPicHand, storing the returned address in card_front and previewing
     * in mIvUp.
     */
    private void upLoadPic1(final String mImagePath) {
        dialogManager.showDialog(DialogStyle.LOADING, null, "正在上传...");
        mRegistPresenter.submitPic("identity", new File(mImagePath), new IAccountPresenterCallBack() {

            @Override
            public boolean callbackResult(Object obj) {
                dialogManager.dismissDialog();
                if (obj != null) {
                    if (obj instanceof Uploadfile) {
                        // 保存上传后的证件照地址
                        String iconUrl = ((Uploadfile) obj).getFile();
                        card_front = iconUrl;
                        mIvUp.setImageDrawable(new BitmapDrawable(mImagePath));
                    }
                }
                return false;
            }

            @Override
            public void onErrer(int code, String msg) {
                dialogManager.dismissDialog();
                ErrorCodeOperate.newOperateCode(getContext(), code, msg);
            }

            @Override
            public void callBackStats(int status) {

            }
        });
    }

    /**
     * Same upload flow as upLoadPicHand, storing the returned address in card_back and previewing
     * in mIvDown.
     */
    private void upLoadPic2(final String mImagePath) {
        dialogManager.showDialog(DialogStyle.LOADING, null, "正在上传...");
        mRegistPresenter.submitPic("identity", new File(mImagePath), new IAccountPresenterCallBack() {

            @Override
            public boolean callbackResult(Object obj) {
                dialogManager.dismissDialog();
                if (obj != null) {
                    if (obj instanceof Uploadfile) {
                        // 保存上传后的证件照地址
                        String iconUrl = ((Uploadfile) obj).getFile();
                        card_back = iconUrl;
                        mIvDown.setImageDrawable(new BitmapDrawable(mImagePath));
                    }
                }
                return false;
            }

            @Override
            public void onErrer(int code, String msg) {
                dialogManager.dismissDialog();
                ErrorCodeOperate.newOperateCode(getContext(), code, msg);
            }

            @Override
            public void callBackStats(int status) {

            }
        });
    }

    /**
     * Closes the photo popup and forwards the camera or gallery result to the presenter set by the
     * last select method; that presenter's save listener then starts the upload. If no presenter
     * is set, a save-failed toast is shown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        popupWinManager.dismissPopupWindow();
        if (popupWinManager.getPhotoPresenter() != null) {
            popupWinManager.getPhotoPresenter().onAcitivityResult(requestCode, resultCode, data);
        } else {
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
