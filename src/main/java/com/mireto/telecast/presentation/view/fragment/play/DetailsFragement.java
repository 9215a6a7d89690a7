/*
 * Shows the anchor's profile on the detail tab of a live room: nickname, avatar, gender, real-name
 * badge, fan count, room number and intro, with follow/unfollow, share and report actions. The
 * room arrives through setData(WatchRoomDto), and fillInfoData draws it only after initView has
 * bound the views, so whichever of the two runs last does the drawing. When the tab becomes
 * visible, the audience count is read from the PlayChatFragment given to setPlayChatFragment and
 * the fan count from the static PlayChatFragment.mFansNum, which the follow callbacks also change.
 * Follow and report requests go through presenters with callbacks, and the share action is handed
 * to a listener supplied from outside.
 */
package com.mireto.telecast.presentation.view.fragment.play;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.library.util.CommenUtils;
import com.mireto.telecast.library.util.Device;
import com.mireto.telecast.library.util.ImageLoaderUtils;
import com.mireto.telecast.library.util.Loger;
import com.mireto.telecast.presentation.model.dto.RoomInfoDto;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.model.dto2.play.WatchRoomDto;
import com.mireto.telecast.presentation.model.dto2.play.WatchRoomInfoDto;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.mireto.telecast.presentation.presenter.IBasePagerCallbackPresenter;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.play.AttentionPresenter;
import com.mireto.telecast.presentation.presenter.play.play.PlayPopupWindowPresenter;
import com.mireto.telecast.presentation.presenter.play.play.ReportPrestener;
import com.mireto.telecast.presentation.presenter.statistics.StatisticsIncident;
import com.mireto.telecast.presentation.view.fragment.BaseFragment;
import com.mireto.telecast.presentation.view.play.PlayDetailActivity;
import com.mireto.telecast.presentation.view.widgets.CircleImageView;
import com.mireto.telecast.presentation.view.widgets.dialog.NormalDialog;

public class DetailsFragement extends BaseFragment implements View.OnClickListener {

    private TextView mUserName;// 用户名
    private TextView mFans;// 用户的粉丝
    private TextView tv_home_num;
    private TextView mAudience;// 房间的观众
    private CircleImageView mUserIcon;// 用户头像
    private ImageView iv_real;//实名认证
    private ImageView mUserGender;// 用户的性别
    private TextView mNoticeContent;// 通告内容

    private TextView mAttentionText;// 关注的
    private RelativeLayout mAttentionBtn;// 关注按钮
    private ImageView mAttentionImage;// 关注图

    private TextView mTitleTextContext;// 标题 内容

    private Button mShareBtn;// 分享按钮
    private View.OnClickListener mClickListener;

    private WatchRoomDto roomInfoDto2;
    String user_name;
    private Context mContext;
    private User user;
    private String user_id;
    private String user_verify;
    private String anchor_id;
    private int followed;// 是否关注（1、已关注；0、未关注）
    private NormalDialog mNormalDialog;
    private int[] mWidthAndHeights;
    private View view_anchor;
    private TextView tv_details_report;
    private ListView lv_report;
    PopupWindow mReportPopupWindow1;
    /**
     * Fan count shown on screen; the follow and unfollow callbacks change it together with
     * PlayChatFragment.mFansNum so the two stay in step.
     */
    private int mCurrentFans;
    private ReportPrestener mReportPrestener;
    /**
     * Set at the end of initView; fillInfoData and setUserVisibleHint check it so they never touch
     * views that are not yet bound.
     */
    private boolean isViewInited = false;
    /**
     * Value of the anchor's identity_auth that shows the real-name badge; any other value hides
     * the badge.
     */
    private final int IV_REAL_ONE = 1;

    @Override
    public int getLayoutId() {
        return R.layout.video_details_fragment;
    }

    @Override
    public void initView() {
        view_anchor = findViewById(R.id.view_anchor);
        mUserIcon = (CircleImageView) findViewById(R.id.iv__usericon);
        mUserName = (TextView) findViewById(R.id.tv_username);
        mUserGender = (ImageView) findViewById(R.id.iv_usersex);
        mFans = (TextView) findViewById(R.id.tv_fans);
        tv_home_num = (TextView) findViewById(R.id.tv_home_num);
        mAudience = (TextView) findViewById(R.id.tv_audious);// 观众
        mNoticeContent = (TextView) findViewById(R.id.tv_noticecontent);
        mAttentionText = (TextView) findViewById(R.id.tv_attention_text);
        tv_details_report = (TextView) findViewById(R.id.tv_details_report);
        mAttentionImage = (ImageView) findViewById(R.id.iv_details_attention);
        mTitleTextContext = (TextView) findViewById(R.id.title_text_context);
        mShareBtn = (Button) findViewById(R.id.btn_details_share);
        mAttentionBtn = (RelativeLayout) findViewById(R.id.btn_details_attention);
        iv_real = (ImageView) findViewById(R.id.iv_real);
        tv_details_report.setOnClickListener(this);
        isViewInited = true;
        // Draws a room that setData stored before the views existed; if no room is set yet, the
        // call only refreshes the cached account fields.
        fillInfoData();
    }

    /**
     * Set through setPlayChatFragment; setUserVisibleHint reads the audience from it without a
     * null check, so it must be set before the tab is shown with a room.
     */
    PlayChatFragment mPlayChatFragment;
    PlayPopupWindowPresenter mPlayPopupWindowPresenter;
    public void setPlayChatFragment(PlayChatFragment playChatFragment) {
        this.mPlayChatFragment = playChatFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void initData() {
        mContext = getContext();
        mPlayPopupWindowPresenter = new PlayPopupWindowPresenter(getActivity());
        mReportPrestener = new ReportPrestener(getActivity());
        mWidthAndHeights = Device.getScreenWidthAndHeight(getActivity());
    }

    /**
     * Ignores both arguments and only redraws whatever WatchRoomDto is already stored.
     */
    public void setData(RoomInfoDto dto, boolean isRestore) {
        fillInfoData();
    }

    public void setData(WatchRoomDto dto) {
        roomInfoDto2 = dto;
        fillInfoData();
    }

    /**
     * Re-reads the logged-in user's id and verify flag on every call, then copies the anchor's
     * data into the views only when a room is set and the views are bound. An empty nickname or
     * intro keeps the text that was already shown. A null gender leaves the icon unchanged, and
     * any non-null value other than "man" shows the female icon.
     */
    public void fillInfoData() {
        user = AccountManager.getInstance(mContext).getUser();
        if (user != null) {
            user_id = user.getUser_id();
            user_verify = user.getUser_verify();
        }
        if (roomInfoDto2 != null && isViewInited) {
            if (roomInfoDto2.getRoom_info() != null &&
                    roomInfoDto2.getRoom_info().getUser_info() != null) {
                if(!"".equals(roomInfoDto2.getRoom_info().getUser_info().getNick())){
                    mUserName.setText(roomInfoDto2.getRoom_info().getUser_info().getNick());
                }
                ImageLoaderUtils.realLoadImage(mUserIcon,R.drawable.tele_cache_title,
                        roomInfoDto2.getRoom_info().getUser_info().getAvatar());
                String gender = roomInfoDto2.getRoom_info().getUser_info().getGender();
                if (gender != null) {
                    if ("man".equals(gender)) {
                        mUserGender.setImageResource(R.drawable.live_icon_nan);
                    } else {
                        mUserGender.setImageResource(R.drawable.live_icon_nv);

                    }
                }
                if(IV_REAL_ONE == roomInfoDto2.getRoom_info().getUser_info().getIdentity_auth()){
                    iv_real.setVisibility(View.VISIBLE);
                }else{
                    iv_real.setVisibility(View.GONE);
                }
                // The fan count is stored in mCurrentFans as well as displayed, because later
                // follow and unfollow steps start from this number.
                mCurrentFans = roomInfoDto2.getRoom_info().getCount_user_info().getFans();
                String fansed = CommenUtils.transWithOne(mCurrentFans);
                mFans.setText(fansed);
                String ausious =  roomInfoDto2.getRoom_info().getAudience() + "";
                String audience = CommenUtils.transWithOne(Integer.parseInt(ausious));
                String homeNum = roomInfoDto2.getRoom_info().getUser_info().getId();
                tv_home_num.setText(homeNum + "");

                if(roomInfoDto2.getRoom_info().getIntro() != null
                        && !"".equals(roomInfoDto2.getRoom_info().getIntro())){
                    mNoticeContent.setText(roomInfoDto2.getRoom_info().getIntro().trim());
                }
                // Kept as a string so the follow handler can compare it with user_id, and used as
                // the target id in attention.
                anchor_id = roomInfoDto2.getRoom_info().getUser_id() + "";
                // Caches the follow flag; the follow click handler reloads it from room_info
                // before each use.
                followed = roomInfoDto2.getRoom_info().getIs_follow();
            }
        }
    }

    /**
     * MethodName: setUserVisibleHint <br/>
     * MethodDescrip: 刷新观众、粉丝和关注状态 <br/>
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes the audience, fan count and follow button each time the tab is shown, and only
        // once both a room and bound views exist.
        if (isVisibleToUser && roomInfoDto2 != null && isViewInited) {
            Loger.d("DetailsFragment--setUserVisibleHint");
            if (getActivity() != null) {
                ((PlayDetailActivity) getActivity()).changeGiftAnimVisible(false);
            }
            String audienceString = mPlayChatFragment.getAudience();
            // The audience string from the chat fragment is parsed with Integer.parseInt, so it
            // has to be a plain decimal integer; any other text throws NumberFormatException.
            mAudience.setText(CommenUtils.transWithOne(Integer.parseInt(audienceString)));
            WatchRoomInfoDto room_info = roomInfoDto2.getRoom_info();
            // Takes the shared static count, which includes any follow or unfollow change made
            // since the room was loaded.
            mCurrentFans = PlayChatFragment.mFansNum;
            setFans(mCurrentFans);
            if (room_info != null) {
                followed = room_info.getIs_follow();
                // Flag 0 shows the red "关注" button with its icon; any other value shows the gray
                // "已关注" button without the icon.
                if (followed == 0) {
                    mAttentionBtn.setBackgroundResource(R.drawable.bg_red_round_conner_ff4546);
                    mAttentionText.setText("关注");
                    mAttentionImage.setVisibility(View.VISIBLE);
                } else {
                    mAttentionBtn.setBackgroundResource(R.drawable.bg_gray_round_conner);
                    mAttentionImage.setVisibility(View.GONE);
                    mAttentionText.setText("已关注");
                }
            }
        }
    }

    private void setFans(int fans){
        String fansed = CommenUtils.transWithOne(fans);
        mFans.setText(fansed);
    }

    /**
     * Does nothing when called before initView or with a null or empty title; otherwise shows the
     * title after the "标题: " prefix.
     */
    public void setTitleText(String title) {
        if (mTitleTextContext != null && title != null && !title.isEmpty()) {
            mTitleTextContext.setText("标题: " + title);
        }
    }
    @Override
    public void setListener() {
        /**
         *点击关注、或取消关注
         **/
        mAttentionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (roomInfoDto2 != null) {
                    final WatchRoomInfoDto room_info = roomInfoDto2.getRoom_info();
                    if (room_info != null) {
                        // The callbacks in attention write the new state into room_info rather
                        // than this field, so it is reloaded here before deciding between follow
                        // and unfollow.
                        followed = room_info.getIs_follow();
                    }

                    if (followed == 0) {
                        User user = AccountManager.getInstance(mContext).getUser();
                        if (user != null) {
                            user_id = user.getUser_id();
                            user_verify = user.getUser_verify();
                            // Both ids are compared as strings; anchor_id was built with
                            // getUser_id() + "", so a user id "123" matches an anchor id 123. Only
                            // the follow path checks this, and unfollow goes straight to the
                            // request.
                            if (user_id.equals(anchor_id)) {
                                Toast.makeText(mContext, "自己不能关注自己", Toast.LENGTH_SHORT).show();
                            } else {
                                attention(room_info, true);
                            }
                        } else {
                            // With no logged-in account, the click opens the login screen instead
                            // of sending a request.
                            toLoginActivity();
                        }
                    } else {
                        User user = AccountManager.getInstance(mContext).getUser();
                        if (user != null) {
                            user_id = user.getUser_id();
                            user_verify = user.getUser_verify();
                            attention(room_info, false);
                        } else {
                            toLoginActivity();
                        }
                    }
                }
            }
        });

        mShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share statistic is logged, and the click forwarded, only when
                // setOnClickShareBtnListener has supplied a listener.
                if (mClickListener != null) {
                    StatisticsIncident.getInstance().analysisLiveDetailShareClick(mContext, "详情页分享");

                    mClickListener.onClick(v);
                }
            }
        });
    }

    /**
     * Sends a follow (isFollow true) or unfollow request for anchor_id and updates room_info, the
     * button and both fan counters from the result. A new presenter is created on each call.
     */
    private void attention(final WatchRoomInfoDto room_info, final boolean isFollow) {
        AttentionPresenter mAttentionPresenter = new AttentionPresenter();

        mAttentionPresenter.attention(anchor_id, isFollow, new IAccountPresenterCallBack() {

            @Override
            public boolean callbackResult(Object obj) {
                return false;
            }

            @Override
            public void onErrer(int errcode, String errmsg) {
                if (isFollow) {
                    // For a follow, error code 1301 switches the button to the followed state as a
                    // success would, but leaves both fan counters unchanged; every other error
                    // only shows a toast.
                    if (errcode == 1301) {
                        room_info.setIs_follow(1);
                        mAttentionBtn.setBackgroundResource(R.drawable.bg_gray_round_conner);
                        mAttentionText.setText("已关注");
                        mAttentionImage.setVisibility(View.GONE);
                    } else {
                        Toast.makeText(mContext, "关注失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "取消关注失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void callBackStats(int status) {
                // Only status 200 changes anything; any other status leaves the button and the
                // counts as they were.
                if (status == 200) {
                    if (isFollow) {
                        Toast.makeText(mContext, "关注成功", Toast.LENGTH_SHORT).show();
                        StatisticsIncident.getInstance().analysisLiveDetailAttentionClick(mContext,
                                roomInfoDto2.getRoom_info().getUser_info().getId() + "",
                                roomInfoDto2.getRoom_info().getUser_info().getId() + "");

                        room_info.setIs_follow(1);
                        mAttentionBtn.setBackgroundResource(R.drawable.bg_gray_round_conner);
                        mAttentionText.setText("已关注");
                        mAttentionImage.setVisibility(View.GONE);
                        // The local count and the static count both go up, so the next
                        // setUserVisibleHint, which reads mFansNum, shows the same number. For
                        // example, 10 fans becomes 11 on screen and in mFansNum.
                        mCurrentFans ++ ;
                        PlayChatFragment.mFansNum ++ ;

                        setFans(mCurrentFans);
                    } else {
                        Toast.makeText(mContext, "取消关注", Toast.LENGTH_SHORT).show();
                        room_info.setIs_follow(0);
                        mAttentionBtn.setBackgroundResource(R.drawable.bg_red_round_conner_ff4546);
                        mAttentionText.setText("关注");
                        mAttentionImage.setVisibility(View.VISIBLE);
                        // The counts are decreased only while the local count is above zero, so
                        // they never go negative. At 0, the button still switches to "关注" but the
                        // number stays at 0.
                        if (mCurrentFans > 0) {
                            mCurrentFans-- ;
                            PlayChatFragment.mFansNum-- ;
                            System.out.println("mCurrentFans--" + mCurrentFans);
                            System.out.println("PlayChatFragment.mFansNum--" + PlayChatFragment.mFansNum);
                            setFans(mCurrentFans);
                        }
                    }

                }
            }
        });
    }

    public void setOnClickShareBtnListener(View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    @Override
    public void loadData() {
    }

    /**
     * Sends the report for the room chosen in the popup. On both success and error, the same
     * report statistic is logged with the cached user_id and the current nickname; if nobody is
     * logged in, user_name keeps its earlier value, which may be null.
     */
    private void report(String room_id, String content) {

        mReportPrestener.report(room_id, content, new IBasePagerCallbackPresenter() {
            @Override
            public boolean callbackResult(Object obj) {
                if (AccountManager.getInstance(getContext()).getUser() != null) {
                    user_name
                            = AccountManager.getInstance(getContext()).getUser().getNick();
                }

                StatisticsIncident.getInstance().analysisReportLive(DetailsFragement.this.getContext(), user_id, user_name);

                return false;
            }

            @Override
            public void callBackError(int errorCode, String message) {
                if (AccountManager.getInstance(getContext()).getUser() != null) {
                    user_name
                            = AccountManager.getInstance(getContext()).getUser().getNick();
                }
                StatisticsIncident.getInstance().analysisReportLive(DetailsFragement.this.getContext(), user_id, user_name);
            }
        });
    }

    private void toLoginActivity() {
        ActivityUtil.startLoginActivity(mContext);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the report popup at view_anchor with the anchor's nickname and id; the room id
            // and content chosen there are passed on to report.
            case R.id.tv_details_report:

                if(roomInfoDto2 != null){
                    if(roomInfoDto2.getRoom_info() != null){
                        mPlayPopupWindowPresenter.showReportPopWindowUser(
                                view_anchor, roomInfoDto2.getRoom_info().getUser_info().getNick(),
                                roomInfoDto2.getRoom_info().getUser_info().getId(), 1, 380,
                                new PlayPopupWindowPresenter.onReportUserPopupWindowListener() {
                                    @Override
                                    public void onReportUserPopupWindow(String room_id, String content) {
                                        report(room_id,content);
                                    }
                                });

                    }
                }
                break;
        }
    }

}
