/*
 * Shows and edits the signed-in user's profile: avatar, nickname, gender, bound phone, room id,
 * level icons, experience progress, bank card binding and real-name verification status. onCreate
 * sets up views, presenters and click handlers once. Every onResume reloads the user from
 * AccountManager and calls refreshData, which fills the views and starts the bank-card and
 * real-name queries. Those queries answer through callbacks that set bindCardState and
 * realNameState, and the click handlers read those states to decide whether to refetch or open the
 * next screen. An avatar change goes from the photo popup through onActivityResult and the photo
 * presenter into changeImageInfo, which uploads the file and then saves it to the profile.
 */
package com.mireto.telecast.presentation.view.personcenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.library.util.Device;
import com.mireto.telecast.library.util.ImageLoaderUtils;
import com.mireto.telecast.library.util.LevelClassify;
import com.mireto.telecast.library.util.NetPicTextView.NetImageGetter;
import com.mireto.telecast.library.util.NetPicTextView.NetTagHandler;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.IAccountBizCallBack;
import com.mireto.telecast.presentation.model.dto.CheckRealNameDto;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.model.dto.earning.BindBankDto;
import com.mireto.telecast.presentation.model.dto2.Uploadfile;
import com.mireto.telecast.presentation.presenter.ErrorCodeOperate;
import com.mireto.telecast.presentation.presenter.ExeCommonError;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.earning.IsBindCardPresenter;
import com.mireto.telecast.presentation.presenter.personcenter.PersonCenterPresenter;
import com.mireto.telecast.presentation.presenter.realname.CheckRealNamePresenter;
import com.mireto.telecast.presentation.presenter.regist.PhotoPresenter;
import com.mireto.telecast.presentation.presenter.regist.RegistPresenter;
import com.mireto.telecast.presentation.presenter.statistics.StatisticsIncident;
import com.mireto.telecast.presentation.presenter.task.TaskPresenter;
import com.mireto.telecast.presentation.view.BaseActivity;
import com.mireto.telecast.presentation.view.fragment.IViewOperater;
import com.mireto.telecast.presentation.view.widgets.cuspopupwindow.PopupWinManager;
import com.mireto.telecast.presentation.view.widgets.dialog.DialogManager;
import com.mireto.telecast.presentation.view.widgets.dialog.DialogStyle;
import com.mireto.telecast.presentation.view.widgets.dialog.NormalDialog;
import com.tendcloud.tenddata.TDGAAccount;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.io.File;
import java.util.List;

public class PersonInfoActivity extends BaseActivity implements IViewOperater {

    /**
     * Bound phone number. It is read from the intent extra first and overwritten from the stored
     * user on every refreshData, where null or empty means no phone is bound.
     */
    private String mMobile;
    private ImageView mIconImage;
    private TextView mAccountText, mNickText, mSexText, mCurrencyText, mBindNumText, mIdNameText, mRoomIdText,
            mLevelText;
    private LinearLayout mBackImage;
    private RelativeLayout mIconLayout, mNickLayout, mSexLayout, mBindNumberLayout, mChangePassLayout,
            mRoomIdLayout, mTransBackLayout, mLevelLayout;
    public RelativeLayout mCurrencyLayout;
	public TextView mRechargeCText,mTitleText;

    public NormalDialog mNormalDialog;
    private Button mLogoutBtn;
    private RegistPresenter presenter;
    public PhotoPresenter mPhotoPresenter;
    private DialogManager dialogManager;
    /**
     * Signed-in user from AccountManager, reloaded in initView and in each onResume.
     * getBindCardInfo and checkRealName dereference it without a check, so it must be non-null
     * when they run.
     */
    private User mUser = null;
    TDGAAccount account;
    /**
     * Created fresh for each avatar save in changeImageInfo.
     */
    private PersonCenterPresenter mPersonCenterPresenter;
    private String mUserId;
    private String mNick;
    /**
     * Owns the photo and gender popups and holds the PhotoPresenter that onActivityResult forwards
     * results to.
     */
    private PopupWinManager mPopManager;
    private StatisticsIncident mStatisticsInstance;
    private ProgressBar mProgressBar;
    private TextView mPbCount;
    /**
     * Experience already earned and experience still needed for the next level, from intent extras
     * with defaults 0 and 100; their sum is taken as the level's total.
     */
    private int exp;
    private int next_exp;
    /**
     * Fallback gender and nickname from the intent, shown only when the stored user's values are
     * null or empty.
     */
    private String gender;
    private String nick;
    /**
     * Holds Java's default 0 until the first fetch. getBindCardInfo sets -1 while a request is
     * out, and its callbacks set the final value.
     */
    private int bindCardState;// -1 未获取，0待认证，1已有绑定信息，2认证失败,3未绑定，4获取信息失败
    /**
     * Follows the same default-0 and -1-while-loading rule as bindCardState, driven by
     * checkRealName.
     */
    private int realNameState;// -1 未获取，0待认证，1已有实名信息，2认证失败,3未实名，4获取信息失败
    /**
     * Last bank-card result. gotoBindCard opens the card detail screen only once this is non-null.
     */
    private BindBankDto bindBankDto = null;
    private IsBindCardPresenter mBindPresenter;
    private View mMyCardContainer;
    private View mRealNameContainer;
    private TextView myCardTv;
    private TextView mTvRealNameStatus;
    private CheckRealNamePresenter checkRealNamePresenter;
    /**
     * Last real-name result, set back to null on any query error. gotoRealName opens the status
     * screen only when it is set.
     */
    private CheckRealNameDto checkRealNameDto;

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_info;
    }

    @Override
    protected void onResume() {

        super.onResume();
        try {
            MobclickAgent.onResume(this);
            mUser = AccountManager.getInstance(getContext()).getUser();
            refreshData();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters. initView must run before initData because PhotoPresenter receives
        // mIconImage, and before setListener, which attaches this activity to the views found
        // there. The first refreshData comes from the onResume that follows.
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
        initData();
        setListener();
        loadData();
    }

    @Override
    public void initView() {
        // 初始化部分控件

        mStatisticsInstance = StatisticsIncident.getInstance();
        mTitleText = (TextView) findView(R.id.home_actionbar_title);
        mTitleText.setText(R.string.person_info);
        mBackImage = (LinearLayout) findView(R.id.ll_back);
        mIconLayout = (RelativeLayout) findView(R.id.user_icon_layout);
        mIconImage = (ImageView) findView(R.id.user_icon);
        mAccountText = (TextView) findView(R.id.user_account);
        mNickText = (TextView) findView(R.id.nick_name);
        mSexText = (TextView) findView(R.id.sex);
        mCurrencyLayout = (RelativeLayout) findView(R.id.currency_layout);
        mCurrencyText = (TextView) findView(R.id.user_currency);
        mRechargeCText = (TextView) findView(R.id.recharge_currency);
        mBindNumText = (TextView) findView(R.id.tv_bind_number);
        mIdNameText = (TextView) findView(R.id.tv_id_name);
        mRoomIdText = (TextView) findView(R.id.tv_room_id);
        mLevelText = (TextView) findView(R.id.tv_level_img);
        mLogoutBtn = (Button) findView(R.id.logout_btn);
        mNickLayout = (RelativeLayout) findView(R.id.nickname_layout);
        mSexLayout = (RelativeLayout) findView(R.id.clear_chach_layout);
        mBindNumberLayout = (RelativeLayout) findViewById(R.id.layout_bind_num);
        mChangePassLayout = (RelativeLayout) findViewById(R.id.layout_change_pass);
        mRoomIdLayout = (RelativeLayout) findViewById(R.id.layout_room_id);
        mTransBackLayout = (RelativeLayout) findView(R.id.transparent_back);
        mLevelLayout = (RelativeLayout) findView(R.id.level_layout);
        mUser = AccountManager.getInstance(getContext()).getUser();
        mProgressBar = (ProgressBar) findViewById(R.id.pb_progressbar);
        mPbCount = (TextView) findViewById(R.id.tv_pb_count);
        // Intent extras supply values the stored user may lack. next_exp defaults to 100, so the
        // progress total is nonzero when the extras are absent.
        Intent intent = getIntent();
        mMobile = intent.getStringExtra("mobile");
        exp = intent.getIntExtra("exp", 0);
        next_exp = intent.getIntExtra("next_exp", 100);
        nick = intent.getStringExtra("nick");
        gender = intent.getStringExtra("gender");
        UMGameAgent.init(this);
        // Needs mProgressBar and mPbCount, which are looked up just above.
        initProgress(exp, next_exp);
        if (mMobile == null && "".equals(mMobile)) {
            mUser = AccountManager.getInstance(getContext()).getUser();
            mMobile = mUser.getMobile();
        }
        mMyCardContainer = findViewById(R.id.person_info_my_card_container);
        myCardTv = (TextView) findViewById(R.id.person_info_my_card);
        mRealNameContainer = findViewById(R.id.person_info_real_name_container);
        mTvRealNameStatus = (TextView) findViewById(R.id.person_info_real_name_status);

    }

    /**
     * Shows exp as a share of exp plus next_exp. Example: exp 30 and next_exp 70 give 30 / 100 *
     * 100 = 30 percent and the label "30/100"; the defaults 0 and 100 give 0 percent and "0/100".
     * If both are 0 the division yields NaN, and the int cast turns that into 0.
     */
    private void initProgress(int exp, int next_exp) {
        // The cast to double comes before the division; integer division would give 0 for any exp
        // smaller than the total.
        double pb = (double) exp / (next_exp + exp) * 100;
        mProgressBar.setProgress((int) pb);
        LevelClassify.Level(next_exp);
        mPbCount.setText(exp + "/" + (next_exp + exp));

    }

    @Override
    public void initData() {
        // 初始化数据
        dialogManager = new DialogManager(getContext());
        // These presenters depend on views that initView has already found.
        presenter = new RegistPresenter(this.getContext());
        mPopManager = new PopupWinManager(getContext());
        mPhotoPresenter = new PhotoPresenter(getContext(), mIconImage);
        // Once the photo presenter has saved the chosen image, it hands the local path to
        // changeImageInfo, which uploads it.
        mPhotoPresenter.setOnImageSaveListener(new PhotoPresenter.OnImageSaveListener() {

            @Override
            public void onImageSave(String imagePath) {
                changeImageInfo(imagePath);
            }
        });
        // The popup manager keeps this same PhotoPresenter, so the photo popup and
        // onActivityResult both reach one instance.
        mPopManager.setPhotoPresenter(mPhotoPresenter);
        mBindPresenter = new IsBindCardPresenter(this);
        checkRealNamePresenter = new CheckRealNamePresenter();
        // Null means no real-name result has arrived yet.
        checkRealNameDto = null;

    }

	/**
	 * Fills every profile row from mUser, falls back to intent extras, then starts both status
	 * queries. It runs on each onResume, so it must tolerate repeated calls; the two queries guard
	 * themselves through their state fields.
	 */
	private void refreshData() {

        // 获取用户头像、昵称、性别、手机号
        if (mUser != null) {
            // Picks the account-type label from the login type. Each listed type shows the room id
            // row, and the three third-party logins also relabel the id caption.
            switch (AccountManager.getInstance(getContext()).getmLoginType()) {
                case QQ:
                    mAccountText.setText(R.string.login_qq);
                    mRoomIdLayout.setVisibility(View.VISIBLE);
                    mIdNameText.setText(R.string.userid);
                    break;
                case WEIBO:
                    mAccountText.setText(R.string.login_weibo);
                    mRoomIdLayout.setVisibility(View.VISIBLE);
                    mIdNameText.setText(R.string.userid);
                    break;
                case WEIXIN:
                    mAccountText.setText(R.string.login_weixin);
                    mRoomIdLayout.setVisibility(View.VISIBLE);
                    mIdNameText.setText(R.string.userid);
                    break;
                case NORMAL:
                    mAccountText.setText(R.string.telephone_login);
                    mRoomIdLayout.setVisibility(View.VISIBLE);
                    break;
                case ACCOUNT:
                    mAccountText.setText(R.string.account_login);
                    mRoomIdLayout.setVisibility(View.VISIBLE);
                default:
                    break;
            }
            mRoomIdText.setText(mUser.getUser_id());
            // The avatar is requested at 43dp, converted to pixels, for both width and height,
            // with tele_cache_title as the placeholder.
            int w = Device.dip2px(this, 43.0f);
            ImageLoaderUtils.realLoadImg2(mIconImage, R.drawable.tele_cache_title, w, w, mUser.getAvatar());
            if (mUser.getNick() != null && !mUser.getNick().isEmpty()) {
                mNickText.setText(mUser.getNick());
            } else {
                mNickText.setText(nick);
            }
            // Gender may be stored as man/woman or already as the Chinese 男/女. Both forms map to
            // the Chinese label, and any other value clears it.
            String sex = mUser.getGender();
            if (sex == null || sex.isEmpty()) {
                sex = gender;
            }
            if (sex != null && "man".equals(sex)) {
                mSexText.setText("男");
            } else if (sex != null && "woman".equals(sex)) {
                mSexText.setText("女");
            } else if (sex != null && "男".equals(sex)) {
                mSexText.setText("男");
            } else if (sex != null && "女".equals(sex)) {
                mSexText.setText("女");
            } else {
                mSexText.setText("");
            }
            mCurrencyText.setText("接口没有");
        }

        // A null or empty phone shows the binding prompt and keeps the row clickable. onClick
        // later checks for this exact prompt text.
        if (mUser != null) {
            mMobile = mUser.getMobile();
            if (mMobile == null || "".equals(mMobile)) {
                mBindNumText.setText(R.string.binding_number);
                mBindNumberLayout.setClickable(true);
            } else {
                mBindNumText.setText(mMobile);
                mBindNumberLayout.setClickable(false);
            }
        }
        // Level badge URLs from the intent become inline img tags. Example: URLs a and b give
        // "&nbsp;<img src="a" /><img src="b" />"; a missing or empty list gives "无&nbsp;".
        List<String> icons = getIntent().getStringArrayListExtra("icons");
        String html = "&nbsp;";
        if (icons == null || icons.size() == 0) {
            html = "无&nbsp;";
        }
        if (icons != null && icons.size() > 0) {
            for (String url : icons) {
                html += "<img src=\"" + url + "\" />";
            }
        }

        // NetImageGetter receives mLevelText along with the context, and NetTagHandler is passed
        // as the handler for tags Html.fromHtml does not know.
        Spanned span = Html.fromHtml(html, new NetImageGetter(getContext(), mLevelText), new NetTagHandler(
                getContext()));
        mLevelText.setText(span);
        // Both queries run on every refresh unless their state already records a settled result.
        getBindCardInfo();
        checkRealName();
    }

    @Override
    public void setListener() {
        // 处理监听事件
        mIconLayout.setOnClickListener(this);
        mBackImage.setOnClickListener(this);
        mNickLayout.setOnClickListener(this);
        mChangePassLayout.setOnClickListener(this);
        mSexLayout.setOnClickListener(this);
        mLogoutBtn.setOnClickListener(this);
        mLevelLayout.setOnClickListener(this);
        mBindNumberLayout.setOnClickListener(this);
        mMyCardContainer.setOnClickListener(this);
        mRealNameContainer.setOnClickListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
    }

    @Override
    public void loadData() {
        // 加载数据
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The photo popup is dismissed first. Then every result, whatever its request code, goes
        // to the shared PhotoPresenter, whose save listener leads to changeImageInfo.
        mPopManager.dismissPopupWindow();
        mPopManager.getPhotoPresenter().onAcitivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Makes two network calls: it uploads the image file, then writes the uploaded file into the
     * profile through resetIntro. The loading dialog opened here is dismissed on every path,
     * success or error.
     */
    private void changeImageInfo(final String imagePath) {
        dialogManager.showDialog(DialogStyle.LOADING, null, "设置中...");
        presenter.submitPic("avatar", new File(imagePath), new IAccountPresenterCallBack() {

            @Override
            public void onErrer(int businessCode, String erref) {
                // An upload error is reported three ways: through the common error handler, as a
                // statistics event with a failure flag, and through the code-specific handling.
                ExeCommonError.exeCommonError(businessCode, erref, PersonInfoActivity.this, getClass());
                mStatisticsInstance.analysisRegisteredDataClick(getContext(), false, businessCode);
                ErrorCodeOperate.newOperateCode(getContext(), businessCode, erref);
                dialogManager.dismissDialog();
            }

            @Override
            public boolean callbackResult(Object obj) {

                // A result that is null or not an Uploadfile only closes the dialog.
                if (obj != null && obj instanceof Uploadfile) {
                    final Uploadfile uploadfile = (Uploadfile) obj;
                    final String imgUrlString = uploadfile.getUrl();
                    // Reads the stored user again rather than the field, so the comparison uses
                    // the latest saved avatar.
                    final User mUser = AccountManager.getInstance(PersonInfoActivity.this).getUser();

                    if (mUser != null) {
                        String path = mUser.getAvatar();
                        // If the uploaded URL equals the current avatar there is nothing to save,
                        // so only the dialog is closed.
                        if (!imgUrlString.equals(path)) {
                            // mUserId and mNick keep their previous values when the stored user
                            // has none.
                            String id = mUser.getUser_id();
                            if (id != null) {
                                mUserId = id;
                            }
                            String nick = mUser.getNick();
                            if (nick != null) {
                                mNick = nick;
                            }
                            // The verify value goes in as sign, and intro, city and email are sent
                            // empty.
                            String sign = mUser.getUser_verify();
                            String intro = "";
                            String sex = mUser.getGender();
                            String city = "";
                            String email = "";

                            // Gender is sent in Chinese; values already in Chinese, or unknown
                            // ones, pass through unchanged.
                            if (sex != null && "man".equals(sex)) {
                                sex = "男";
                            } else if (sex != null && "woman".equals(sex)) {
                                sex = "女";
                            }

                            mPersonCenterPresenter = new PersonCenterPresenter(PersonInfoActivity.this);
                            // resetIntro receives the upload's file reference, not its URL.
                            mPersonCenterPresenter.resetIntro(mUserId, sign, mNick, intro, city, email,
                                    uploadfile.getFile(), sex, new IAccountPresenterCallBack() {

                                        @Override
                                        public boolean callbackResult(Object obj) {
                                            dialogManager.dismissDialog();
                                            Toast.makeText(PersonInfoActivity.this, "头像修改成功", Toast.LENGTH_SHORT).show();
                                            mStatisticsInstance.analysisRegisteredDataClick(getContext(), false, 200);
                                            // On success the stored user takes the new URL, the
                                            // view loads it, and updateUser saves it, so later
                                            // onResume calls show the same avatar.
                                            User mUser = AccountManager.getInstance(getContext()).getUser();
                                            mUser.setAvatar(imgUrlString);
                                            ImageLoader.getInstance().displayImage(mUser.getAvatar(), mIconImage);
                                            AccountManager.getInstance(PersonInfoActivity.this).updateUser(mUser);
                                            return false;
                                        }

                                        @Override
                                        public void onErrer(int businessCode, String content) {
                                            ExeCommonError.exeCommonError(businessCode, content, PersonInfoActivity.this, getClass());
                                            ErrorCodeOperate.newOperateCode(getContext(), businessCode, content);
                                            dialogManager.dismissDialog();
                                        }

                                        @Override
                                        public void callBackStats(int stats) {
                                        }
                                    });

                        } else {
                            dialogManager.dismissDialog();
                        }

                    } else {

                        Toast.makeText(getApplicationContext(), "加载图片错误", Toast.LENGTH_SHORT).show();
                        dialogManager.dismissDialog();
                    }

                } else {
                    dialogManager.dismissDialog();
                }
                return false;
            }

            @Override
            public void callBackStats(int stats) {

            }
        });

    }


    /**
     * Asks for confirmation before logging out. Confirm logs out, clears
     * TaskPresenter.mTimerComplete and closes this screen; cancel does nothing.
     */
    private void showLoginDialog() {

        mNormalDialog = new NormalDialog(PersonInfoActivity.this, new NormalDialog.onCompleteListener() {

            @Override
            public void comfirm() {
                AccountManager.getInstance(getContext()).logout();
                TaskPresenter.mTimerComplete = false;
                finish();
            }

            @Override
            public void cancel() {

            }
        }, "退出", "取消", "确定退出登录");
        mNormalDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The base class's click handling runs before the per-view cases.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.user_icon_layout:
                // The transparent back layer shows while a popup is open and is hidden again by
                // the popup's dismiss listener.
                mTransBackLayout.setVisibility(View.VISIBLE);
                mPopManager.showPhotoPopupWin(mIconLayout, mIconImage, new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        mTransBackLayout.setVisibility(View.INVISIBLE);
                    }
                }, null);
                break;
            case R.id.nickname_layout:
                ActivityUtil.startChangeNicknameActivity(getContext());
                break;
            case R.id.clear_chach_layout:
                mTransBackLayout.setVisibility(View.VISIBLE);
                mPopManager.showSexPopupWin(mSexLayout, new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        mTransBackLayout.setVisibility(View.INVISIBLE);
                    }
                }, new PopupWinManager.OnSelectItemListener() {

                    @Override
                    public void selectWhich(String str) {
                        // The chosen gender only updates the label here.
                        mSexText.setText(str);
                    }
                });
                break;
            case R.id.level_layout:
                ActivityUtil.startWebActivity(getContext(), Paths.NEWAPI + Paths.LEVEL, "等级经验");
                break;
            case R.id.person_info_my_card_container:
                gotoBindCard();
                break;
            case R.id.person_info_real_name_container:
                gotoRealName();
                break;
            case R.id.layout_bind_num:
                // The label text decides the branch. Only the binding prompt set by refreshData
                // opens the phone-binding flow, after logging a statistics event when a user is
                // loaded.
                String textContent = mBindNumText.getText().toString();
                if (textContent.equals(getResources().getString(R.string.binding_number))) {
                    mBindNumberLayout.setClickable(true);
                    if (null != mUser) {
                        StatisticsIncident.getInstance().analysisBindingPhoneClick(getContext(), mUser.getUser_id(),
                                mUser.getNick());
                    }
                    ActivityUtil.startBindNumberInfoActivity(getContext());
                } else {
                    mBindNumberLayout.setClickable(false);
                }
                break;
            case R.id.layout_change_pass:
                // The password change screen opens even when no user is loaded; only the
                // statistics event needs one.
                if (null != mUser) {
                    StatisticsIncident.getInstance().analysisModifyPasswordClick(getContext(), mUser.getUser_id(),
                            mUser.getNick(), mUser.getMobile());
                }
                ActivityUtil.startChangePassActivity(this);
                break;
            case R.id.logout_btn:
                showLoginDialog();
                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }

    /**
     * Maps bindCardState to an action. -1 ignores the tap while a fetch is out; 0, 1 and 2 open
     * the bound-card screen when a result is cached and refetch otherwise; 3 opens card binding; 4
     * and any other value refetch.
     */
    private void gotoBindCard() {
        switch (bindCardState) {
            case -1:
                break;
            case 0:
                if (bindBankDto == null) {
                    getBindCardInfo();
                } else {
                    ActivityUtil.startBindCardSuccessActivity(getContext());
                }
                break;

            case 1:
                if (bindBankDto == null) {
                    getBindCardInfo();
                } else {
                    ActivityUtil.startBindCardSuccessActivity(getContext());
                }
                break;
            case 2:
                if (bindBankDto == null) {
                    getBindCardInfo();
                } else {
                    ActivityUtil.startBindCardSuccessActivity(getContext());
                }
                break;
            case 3:
                ActivityUtil.startBindYinCardActivity(this);
                break;
            default:
                getBindCardInfo();
                break;
        }
    }

    /**
     * Works like gotoBindCard, but over realNameState and checkRealNameDto. It opens the status
     * screen, opens the verification screen for state 3, or refetches.
     */
    private void gotoRealName() {
        switch (realNameState) {
            case -1:
                break;
            case 0:
                if (checkRealNameDto == null) {
                    checkRealName();
                } else {
                    ActivityUtil.startRealNameStatusActivity(this);
                }
                break;

            case 1:
                if (checkRealNameDto == null) {
                    checkRealName();
                } else {
                    ActivityUtil.startRealNameStatusActivity(this);
                }
                break;
            case 2:
                if (checkRealNameDto == null) {
                    checkRealName();
                } else {
                    ActivityUtil.startRealNameStatusActivity(this);
                }
                break;
            case 3:
                ActivityUtil.startRealNameActivity(this);
                break;
            default:
                checkRealName();
                break;
        }
    }

    /**
     * Skipped once the card is known to be bound (state 1), so a confirmed card is not requested
     * again while this activity lives. Otherwise it shows a loading label and sets -1, which makes
     * gotoBindCard ignore taps until a callback arrives.
     */
    public void getBindCardInfo() {
        if (bindCardState != 1) {
            myCardTv.setText("正在获取绑定信息...");
            bindCardState = -1;
            mBindPresenter.isBindCard(mUser.getUser_id(), mUser.getUser_verify(), new IAccountPresenterCallBack() {

                @Override
                public void callBackStats(int stats) {
                }

                @Override
                public boolean callbackResult(Object obj) {
                    // A null result means no card is bound.
                    if (obj == null) {
                        myCardTv.setText(getContext().getResources().getText(R.string.bind_card));
                        bindCardState = 3;
                    } else if (obj instanceof BindBankDto) {
                        bindBankDto = (BindBankDto) obj;
                        // Status 0, 1 and 2 map straight to states 0, 1 and 2, with the bank name
                        // shown when bound. Any other status leaves the state at -1 and the
                        // loading label in place.
                        if (bindBankDto.getStatus() == 0) {
                            myCardTv.setText("待认证");
                            bindCardState = 0;
                        } else if (bindBankDto.getStatus() == 1) {
                            myCardTv.setText(bindBankDto.getBank());
                            bindCardState = 1;
                        } else if (bindBankDto.getStatus() == 2) {
                            myCardTv.setText("认证失败");
                            bindCardState = 2;
                        }
                    } else {
                        // A result of any other type counts as a failed fetch.
                        bindCardState = 4;
                        myCardTv.setText("获取绑定信息");
                        Toast.makeText(getContext(), "获取银行卡信息失败", Toast.LENGTH_SHORT).show();
                    }

                    return false;
                }

                @Override
                public void onErrer(int businessCode, String erref) {
                    // Business code 5020 is treated like a null result: no card bound. Every other
                    // code marks the fetch as failed, and both paths also run the common error
                    // handler.
                    if (businessCode == 5020) {
                        bindCardState = 3;
                        myCardTv.setText(getContext().getResources().getText(R.string.bind_card));
                    } else {
                        bindCardState = 4;
                        myCardTv.setText("获取绑定信息");
                        Toast.makeText(getContext(), "获取银行卡信息失败", Toast.LENGTH_SHORT).show();
                    }
                    ExeCommonError.exeCommonError(businessCode, erref, PersonInfoActivity.this, getClass());
                }
            });
        }
    }

    /**
     * Skipped once the status is settled as verified (1) or failed (2). Unlike the card query, a
     * failed verification is not requested again here, while a pending one (0) is.
     */
    public void checkRealName() {
        if (realNameState != 1 && realNameState != 2) {
            mTvRealNameStatus.setText("正在获取最新认证信息");
            realNameState = -1;
            checkRealNamePresenter.checkRealName(mUser.getUser_id(), mUser.getUser_verify(),
                    new IAccountBizCallBack() {

                        @Override
                        public void errerResult(int businessCode, String errerMsg) {
                            // Every error clears the cached result. Code 5033 means not yet
                            // verified (state 3, with a go-verify label); any other code marks the
                            // fetch as failed (state 4).
                            checkRealNameDto = null;
                            if (businessCode == 5033) {
                                realNameState = 3;
                                mTvRealNameStatus.setText("去认证");
                            } else {
                                realNameState = 4;
                                Toast.makeText(getContext(), "获取认证信息失败", Toast.LENGTH_SHORT).show();
                                mTvRealNameStatus.setText("获取认证信息");
                            }
                            ExeCommonError.exeCommonError(businessCode, errerMsg, PersonInfoActivity.this, getClass());
                        }

                        @Override
                        public void dataResult(Object object) {
                            // A null or wrong-typed result, or a status outside 0 to 2, changes
                            // nothing. The state stays -1, so gotoRealName ignores taps until the
                            // next refresh.
                            if (object != null && object instanceof CheckRealNameDto) {
                                checkRealNameDto = (CheckRealNameDto) object;
                                if (checkRealNameDto.getStatus() == 0) {
                                    mTvRealNameStatus.setText("待认证");
                                    realNameState = 0;
                                } else if (checkRealNameDto.getStatus() == 1) {
                                    realNameState = 1;
                                    mTvRealNameStatus.setText(checkRealNameDto.getReal_name());
                                } else if (checkRealNameDto.getStatus() == 2) {
                                    realNameState = 2;
                                    mTvRealNameStatus.setText("认证失败");
                                }
                            }

                        }

                        @Override
                        public void callBackStats(int stats) {

                        }
                    });
        }
    }

}
