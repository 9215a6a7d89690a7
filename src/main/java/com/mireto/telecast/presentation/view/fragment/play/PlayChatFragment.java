/*
 * Runs the chat panel of a live room screen. It keeps a capped list of incoming chat messages and
 * feeds it to a list adapter. It sends gift-style message types to the hosting PlayDetailActivity
 * for animation. Room data from setRoomInfo fills the anchor header (nick, avatar, fans and online
 * counts, follow state) once the views exist. That same step starts a repeating audience-count
 * poll and fetches the admin lists that decide whether the current user may ban a chat author.
 * Task, pumpkin, gift-purchase and balance callbacks mostly post a code to myHandler, whose switch
 * performs the view updates.
 */
package com.mireto.telecast.presentation.view.fragment.play;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.library.util.CommenUtils;
import com.mireto.telecast.library.util.Device;
import com.mireto.telecast.library.util.DeviceUtils;
import com.mireto.telecast.library.util.Loger;
import com.mireto.telecast.library.util.PreferencesUtils;
import com.mireto.telecast.presentation.model.dto.AudiousDto;
import com.mireto.telecast.presentation.model.dto.MessDto;
import com.mireto.telecast.presentation.model.dto.PlayRoomTypeDto;
import com.mireto.telecast.presentation.model.dto.PlayRoomUserTypeDto;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.model.dto2.gift.GiftEffectBean;
import com.mireto.telecast.presentation.model.dto2.personcenter.MyPersonCenterDto;
import com.mireto.telecast.presentation.model.dto2.play.WatchRoomDto;
import com.mireto.telecast.presentation.model.dto2.play.WatchRoomInfoDto;
import com.mireto.telecast.presentation.model.dto2.tools.PropListBeanDto;
import com.mireto.telecast.presentation.presenter.ExeCommonError;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.mireto.telecast.presentation.presenter.IBasePagerCallbackPresenter;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.log.PushLogUtils;
import com.mireto.telecast.presentation.presenter.play.AttentionPresenter;
import com.mireto.telecast.presentation.presenter.play.AudiousPresenter;
import com.mireto.telecast.presentation.presenter.play.DmPresenter2;
import com.mireto.telecast.presentation.presenter.play.ISentMessageCallBack;
import com.mireto.telecast.presentation.presenter.play.NetService;
import com.mireto.telecast.presentation.presenter.play.SendRedPacketPresenter;
import com.mireto.telecast.presentation.presenter.play.gift.GiftBean;
import com.mireto.telecast.presentation.presenter.play.gift.GiftPresenter;
import com.mireto.telecast.presentation.presenter.play.notifycenter.GiftNotifyManager;
import com.mireto.telecast.presentation.presenter.play.notifycenter.MessageNotifyManager;
import com.mireto.telecast.presentation.presenter.play.play.BanTalkPrestener;
import com.mireto.telecast.presentation.presenter.play.play.CommenAnimationPresenter;
import com.mireto.telecast.presentation.presenter.play.play.GetRoomAdminListPrestener;
import com.mireto.telecast.presentation.presenter.play.play.PlayPopupWindowPresenter;
import com.mireto.telecast.presentation.presenter.play.play.ReportPrestener;
import com.mireto.telecast.presentation.presenter.play.play.SendMsgObserver;
import com.mireto.telecast.presentation.presenter.statistics.StatisticsIncident;
import com.mireto.telecast.presentation.presenter.task.ChatGetUserInfoPresenter;
import com.mireto.telecast.presentation.presenter.task.PumpkinPresenter;
import com.mireto.telecast.presentation.presenter.task.TaskPresenter;
import com.mireto.telecast.presentation.view.adapters.play.PlayChatAdapter;
import com.mireto.telecast.presentation.view.fragment.BaseFragment;
import com.mireto.telecast.presentation.view.play.PlayDetailActivity;
import com.mireto.telecast.presentation.view.play.SendMsgActivity;
import com.mireto.telecast.presentation.view.widgets.GiftBottomView2;
import com.mireto.telecast.presentation.view.widgets.HorizontalDynamicImageView;
import com.mireto.telecast.presentation.view.widgets.dialog.NormalDialog;
import com.tendcloud.tenddata.TDGAItem;
import com.umeng.analytics.game.UMGameAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressLint("ValidFragment")
public class PlayChatFragment extends BaseFragment implements MessageNotifyManager.IOnMessageComeCallBack,
        GiftNotifyManager.IOnGiftComeBack, View.OnClickListener, TaskPresenter.OperateTaskInterface,
        ChatGetUserInfoPresenter.GetChatUserInfoListener, ISentMessageCallBack, SendMsgActivity.SendMsgInterface,
        GiftBottomView2.OnGiftOperateListener, AccountManager.CloudChangeListener,
        CommenAnimationPresenter.AnchorInfoUpAndDownListener {

    /**
     * Codes for the switch in myHandler. Task callbacks and pumpkin callbacks send these with
     * sendEmptyMessage or sendMessage, and never change views themselves.
     */
    private final int HANDLER_TIME_UP = 101;//时间到啦
    private final int HANDLER_COMPLETE = 102;//任务完成
    private final int HANDLER_ALL_COMPLETE = 103;//任务全部完成
    private final int HANDLER_GET_USER_INFO_SUCCESS = 104;
    private final int HANDLER_SEND_MESSAGE = 105;
    private final int HANDLER_ERROR = 106;
    private final int HANDLER_PUMPKIN_COMPLETE = 107;//领取南瓜时间到啦
    private final int HANDLER_GET_PUMPKIN_SUCCESS = 108;//领取南瓜成功
    private final int HIDE_PUMPKIN_COMPLETE = 109;//南瓜领取时间已过

    /**
     * Roles for mUserType. getMyUserType picks one from the admin lists, and
     * ifThisUserShouldBeBaned reads it to decide what the ban popup may offer. Tourist is the
     * default and stays in place until an admin list result matches.
     */
    private final int USER_TOURIST = 201;//游客
    private final int USER_ADMIN = 202;//管理员
    private final int USER_SUPER_ADMIN = 203;//超级管理员
    private final int USER_OWNER = 204;//主播

    /**
     * Keys under which this fragment registers with GiftNotifyManager and MessageNotifyManager.
     * unRegisterChatSocket must pass the same keys to remove the registration.
     */
    private static final String CHAT_FRAGMENT_GIFT_KEY = "CHAT_FRAGMENT_GIFT";
    private static final String CHAT_FRAGMENT_MSG_KEY = "CHAT_FRAGMENT_MSG";

    /**
     * Values for MessDto's type_notice, set by addRoomAnnounce: SYSTEM_NOTICE for the startup info
     * and ROOM_NOTICE for the room intro.
     */
    public static final int SYSTEM_NOTICE = 1;//系统公告
    public static final int ROOM_NOTICE = 2;//房间公告
    private final int WHAT_GIFT_REPEAT = 1013;
    public final int IV_REAL_ONE = 1;
    private final int IS_ENTER_ROOM_WELCOME = 1;
    /**
     * Compared with the room's is_title in addRoomAnnounce. A match sets the user title on the
     * icon-style entry message a second time.
     */
    private final int IS_TITLE = 1;


    private ListView listview_chat;
    private PlayChatAdapter mPlayChatAdapter;
    private RelativeLayout rl_unread;
    private ImageView iv_sex;
    /**
     * Tapping this field does not edit in place. The listener in setListener opens
     * SendMsgActivity, and the typed text comes back through sendTransMsg.
     */
    public EditText et_input;
    private View include_bottom;
    private ImageView iv_task;
    private TextView tv_unread;
    private ImageView iv_shield;
    public TextView tv_hot_word;
    public ImageView iv_gift;
    public ImageView iv_pumpkin;
    public TextView retrieve_pumpkin;
    private ImageView show_pumpkin_view;
    private View view_bottom;
    private View view_v;
    private RelativeLayout rl_attention;//关注rl
    public RelativeLayout rl_hide;//收起个人信息
    private ImageView iv_room_user_head;//头像
    private TextView tv_room_nick;//昵称
    private TextView tv_room_nitro;//粉丝和在线人数
    private TextView title_play_id;//房间id
    private TextView retrieve_task;//领取的新手任务计时时间
    private TextView tv_gift_cloud;//当前的小云朵
    private HorizontalDynamicImageView title_view_id;//用户 等级  和 尊贵身份
    private ImageView iv_real;//实名认证的小 v
    private ImageView iv_chat_attention;
    private TextView tv_chat_attention;

    /**
     * Created once by initGiftWindow2 and reused on every later gift tap. It is dismissed after a
     * red packet is chosen, after the user's own prop "7" gift lands in this room, and from
     * onViewShouldDismiss.
     */
    private PopupWindow mGiftPopupWindow;

    /**
     * Logged-in user, or null for a guest. initData and onResume reload it. Actions such as
     * sending, gifting, following and shielding send the user to login while it is null.
     */
    private User mUser;
    /**
     * Current user's id as a string. getMyUserType compares it with manager ids converted to
     * strings and with the anchor id.
     */
    private String user_id;
    String user_name;
    private String user_verify;
    private Context mContext;
    /**
     * Shown as the anchor nick when the room data has a null or empty nick. initData loads it from
     * resources.
     */
    private String default_name;

    public GiftPresenter mGiftPresenter;
    private GiftBottomView2 mGiftBottomView;
    private TaskPresenter mTaskPresenter;
    private TaskPresenter.OperateTaskInterface mPlayerOperateTaskInterface;
    private ChatGetUserInfoPresenter mChatGetUserInfoPresenter;
    private PlayRoomTypeDto mPlayRoomTypeDto;
    private PlayPopupWindowPresenter mPlayPopupWindowPresenter;
    private CommenAnimationPresenter mCommenAnimationPresenter;
    private BanTalkPrestener mBanTalkPrestener;
    private ReportPrestener mReportPrestener;
    public GetRoomAdminListPrestener mGetRoomAdminListPrestener;
    /**
     * Gift and owned-prop lists, filled by getGiftList, onGiftBack and onPropBack. They seed
     * mGiftBottomView when initGiftWindow2 first creates it, and they are pushed into it again
     * whenever it already exists.
     */
    private List<GiftBean> mGiftBeanList;
    private List<GiftBean> mPropgifts;

    private WatchRoomDto mRoomInfoDto;
    /**
     * The room_info part of mRoomInfoDto, pulled out by fillInfoData. Follow state, admin lookups,
     * message sending, pumpkin and audience polling all read the anchor's user id from here.
     */
    private WatchRoomInfoDto mAnchorDto;
    /**
     * Backing list shared with mPlayChatAdapter: initData hands it over and onMessageCome passes
     * it again through setData. addMessDto2List keeps it at no more than mListSize entries. Item
     * clicks index it directly by list position.
     */
    private LinkedList<MessDto> mMessDtoList = new LinkedList<MessDto>();
    private DmPresenter2 mDmPresenter = null;
    /**
     * Maximum number of chat entries kept. With 300, the 301st message evicts the oldest, so the
     * size stays at 300.
     */
    public int mListSize = 300;
    /**
     * Latest gift effect list. It is passed to the bottom view when initGiftWindow2 creates it,
     * and onEffectListBack replaces it.
     */
    private List<GiftEffectBean> mGiftEffectBeanList = new ArrayList<GiftEffectBean>();
    public View mGiftView;
    private PlayDetailActivity mActivity;
    /**
     * Written on every scroll event. When true, a new message jumps the list to the bottom. When
     * false, the new message raises the unread badge instead.
     */
    private boolean mLastItemVisible;

    /**
     * Static, so the value is shared by all instances of this fragment. fillInfoData sets it from
     * room data, initAttentionInfo moves it by one on follow or unfollow, and setUserVisibleHint
     * redraws it.
     */
    public static int mFansNum = 0;
    /**
     * Static counter shared by all instances. Each message passed to addGiftAnim takes the current
     * value as its order id, and the counter then grows by one. A message taken at 5 leaves it at
     * 6.
     */
    public static int mGiftOrderId = 0;


    /**
     * Static string sets of manager ids. getMyUserType clears and rebuilds them each time an admin
     * list arrives. ifThisUserShouldBeBaned checks chat authors against them.
     */
    public static HashSet<String> mAdminSet = new HashSet<String>();
    public static HashSet<String> mSuperAdminSet = new HashSet<String>();

    private boolean isTop = true;
    /**
     * Set when SendMsgActivity is opened. The onPause that follows then keeps the task and pumpkin
     * timers running. The next onResume skips its refresh and clears the flag.
     */
    private boolean isGoToChatActivity = false;
    /**
     * Makes sure the audience poll is started only once. Without it, each fillInfoData call (from
     * setRoomInfo and from initView) would post another self-repeating runnable.
     */
    private boolean isUpdateAudienceNumRunning = false;
    /**
     * fillInfoData only touches views after initView sets this. Room data given earlier is kept
     * and drawn when initView runs.
     */
    private boolean isViewInited = false;
    /**
     * Online count kept as a string. setUserVisibleHint and initAttentionInfo turn it back into a
     * number with Integer.parseInt. It is replaced with each poll result and set to null in
     * onDestroy.
     */
    public String mAudienceNum = "0";
    private boolean isAnchorInfoShowing = false;
    /**
     * Unread counter shown in tv_unread. It is reset to 0 when the last rows become visible or
     * when the gift panel opens.
     */
    private int mUnReadNum = 0;
    private RelativeLayout rl_info;
    private View view_anchor_right;
    
    /**
     * Maps the key "userId,propId" to the highest repeat count seen so far. checkGiftShouldShow
     * uses it to filter repeated gift combo messages.
     */
    private Map<String, Integer> mCheckGiftRepeatMap = new HashMap<String, Integer>();
    /**
     * Cleared once the user hides the info header with rl_hide. After that,
     * showOrDismissUserInfoView no longer animates the header when the gift panel opens or closes.
     */
    private boolean isUserInfoShouldAnim = true;
    /**
     * False until the end of the first onResume. The first resume therefore skips
     * initTaskPresenter, and every later resume that did not come back from SendMsgActivity
     * restarts the task.
     */
    private boolean isTaskPresenterSholdRun = false;

    SendRedPacketPresenter sendRedPacketPresenter;

    /**
     * First visible index and that row's screen Y from the previous scroll event. The scroll
     * listener uses them to tell which way the list moved.
     */
    private int mListViewFirstItem = 0;
    private int mScreenY = 0;
    private boolean mIsScrollToUp = false;
    private AudiousPresenter mAudiousPresenter;


    /**
     * With this constructor mDmPresenter stays null and nothing registers for sent-message
     * callbacks. sendMsg, sendTransMsg and onClickSent each check mDmPresenter and skip sending
     * when it is null.
     */
    public PlayChatFragment() {
    }

    /**
     * Registers this fragment with SendMsgObserver and as DmPresenter2's sent-message callback, so
     * onSentMessage can deduct local balances. onDestroy detaches it from SendMsgObserver.
     * initData builds mAudiousPresenter again only if it is still null at that point.
     */
    public PlayChatFragment(DmPresenter2 mDmPresenter) {
        this.mDmPresenter = mDmPresenter;
        SendMsgObserver.getInstance().regist(this);
        mDmPresenter.setOnSentMessageCallBack(this);
        mAudiousPresenter = new AudiousPresenter(mContext);
        AccountManager.getInstance(mContext).setCloudChangeListener(this);
        mActivity = (PlayDetailActivity) getActivity();
    }

    @Override
    public int getLayoutId() {
        return R.layout.tele_fragement_play_chat;
    }

    /**
     * Online count string. It is "0" before any room data arrives and null after onDestroy.
     */
    public String getAudience() {
        return mAudienceNum;
    }

    /**
     * A second task listener. setTaskCountdown and the handler's time-up, complete, all-complete
     * and error cases forward their events to it.
     */
    public void setPlayerOperateCloudListener(TaskPresenter.OperateTaskInterface mPlayerOperateTaskInterface) {
        this.mPlayerOperateTaskInterface = mPlayerOperateTaskInterface;
    }

    /**
     * Stores the room and fills the header at once if views exist. Otherwise only mAnchorDto is
     * extracted, and initView draws it later.
     */
    public void setRoomInfo(WatchRoomDto mRoomInfoDto) {
        this.mRoomInfoDto = mRoomInfoDto;
        fillInfoData(false);
    }

    @Override
    public void initView() {
        // Binds every view used later. It ends by calling fillInfoData, so room data set before
        // the views existed is drawn now.
        et_input = (EditText) findViewById(R.id.et_input);
        view_anchor_right = findViewById(R.id.view_anchor_right);
        include_bottom = findViewById(R.id.include_bottom);
        listview_chat = (ListView) findViewById(R.id.listview_chat);
        rl_info = (RelativeLayout) findViewById(R.id.rl_info);
        rl_unread = (RelativeLayout) findViewById(R.id.rl_unread);
        rl_attention = (RelativeLayout) findViewById(R.id.rl_attention);
        rl_hide = (RelativeLayout) findViewById(R.id.rl_hide);
        view_bottom = findViewById(R.id.view_bottom);
        iv_room_user_head = (ImageView) findViewById(R.id.iv_room_user_head);
        tv_room_nick = (TextView) findViewById(R.id.tv_room_nick);
        tv_room_nitro = (TextView) findViewById(R.id.tv_room_nitro);
        view_v = findViewById(R.id.view_v);
        title_play_id = (TextView) findViewById(R.id.title_play_id);
        tv_hot_word = (TextView) findViewById(R.id.tv_hot_word);
        iv_shield = (ImageView) findViewById(R.id.iv_shield);
        tv_unread = (TextView) findViewById(R.id.tv_unread);
        iv_sex = (ImageView) findViewById(R.id.iv_sex);
        iv_task = (ImageView) findViewById(R.id.iv_task);
        retrieve_task = (TextView) findViewById(R.id.retrieve_task);
        iv_gift = (ImageView) findViewById(R.id.iv_gift);
        iv_pumpkin = (ImageView) findViewById(R.id.iv_pumpkin);
        retrieve_pumpkin = (TextView) findViewById(R.id.retrieve_pumpkin);
        show_pumpkin_view = (ImageView) findViewById(R.id.show_pumpkin_view);
        iv_chat_attention = (ImageView) findViewById(R.id.iv_chat_attention);
        tv_chat_attention = (TextView) findViewById(R.id.tv_chat_attention);

        iv_real = (ImageView) findViewById(R.id.iv_real);
        title_view_id = (HorizontalDynamicImageView) findViewById(R.id.title_view_id);
        ll_placeholder = findViewById(R.id.ll_placeholder);
        // Must be set before the fillInfoData call below; otherwise that call would skip all view
        // updates.
        isViewInited = true;
        fillInfoData(false);

    }


    /**
     * Needs both the presenter from initData and the anchor from room data. Until both exist it
     * does nothing. It passes the anchor id and the hint view to the pumpkin presenter's check.
     */
    public void setPumpkinStatus() {
        if (mPumpkinPresenter != null) {
            if (mAnchorDto != null) {
                mPumpkinPresenter.getIsCheck(mAnchorDto.getUser_id(), show_pumpkin_view);
            }
        }
    }

    /**
     * The global flag only changes the "global" extra, and the prop id is passed either way;
     * et_input uses -1 for plain chat. The result comes back to this fragment through
     * sendTransMsg.
     */
    private void go2SendMsgActivity(boolean isGlobalMsg, int propId) {
        Intent intent = new Intent(mContext, SendMsgActivity.class);
        if (isGlobalMsg) {
            intent.putExtra("global", 2081);
            intent.putExtra("prop_id", propId);
        } else {
            intent.putExtra("global", 2082);
            intent.putExtra("prop_id", propId);
        }
        startActivityForResult(intent, 1010);
        getActivity().overridePendingTransition(R.anim.dialog_in_no_anim, R.anim.dialog_out_no_anim);
        // Set after the activity starts, so the onPause that follows sees it and leaves the timers
        // running.
        isGoToChatActivity = true;
    }

    @Override
    public void onPause() {
        // Timers stop only when the pause is not caused by opening SendMsgActivity, so countdowns
        // continue while the user types.
        if (mTaskPresenter != null) {
            if (!isGoToChatActivity) {
                mTaskPresenter.stopTimer();
            }
        }
        if (mPumpkinPresenter != null) {
            if (!isGoToChatActivity) {
                mPumpkinPresenter.stopTimerHide();
                mPumpkinPresenter.stopTimer();
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {

        // When returning from SendMsgActivity this whole refresh is skipped. Otherwise it rechecks
        // the pumpkin, reloads the user and redraws the task icon for a logged-in user or a guest.
        if (!isGoToChatActivity) {
            setPumpkinStatus();
            mUser = AccountManager.getInstance(mContext).getUser();
            if (mUser != null) {
                user_id = mUser.getUser_id();
                user_verify = mUser.getUser_verify();
                // A logged-in user sees the countdown icon and a fresh balance request. A guest
                // sees the claim icon, a hidden countdown and an empty countdown forwarded to the
                // player listener.
                iv_task.setImageResource(R.drawable.studio_icon_daojishi);
                if (mChatGetUserInfoPresenter != null) {
                    mChatGetUserInfoPresenter.getChatUserInfo();
                }
            } else {
                iv_task.setImageResource(R.drawable.studio_icon_lingqu);
                retrieve_task.setVisibility(View.INVISIBLE);
                if (mPlayerOperateTaskInterface != null) {
                    mPlayerOperateTaskInterface.setTaskCountdown("", false);
                }
            }
            if (isTaskPresenterSholdRun) {
                initTaskPresenter();
            }
        }
        // Both flags are set after the check above. The first resume therefore never restarts the
        // task, and a return from SendMsgActivity clears the skip marker for the next resume.
        isTaskPresenterSholdRun = true;
        isGoToChatActivity = false;

        super.onResume();
    }

    public void initTaskPresenter() {
        Loger.d("-----initTaskPresenter-----");
        if (mTaskPresenter != null) {
            mTaskPresenter.initTask();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the panel becomes visible, gift animations are turned back on in the activity.
        // Fans, online count and follow state are then redrawn from the stored values, since they
        // may have changed while the panel was off screen.
        if (isVisibleToUser) {
            Loger.d("PlayChatFragment--setUserVisibleHint");
            if (getActivity() != null) {
                ((PlayDetailActivity) getActivity()).changeGiftAnimVisible(true);
            }
            if (mAnchorDto != null) {
                if (tv_chat_attention != null && rl_attention != null) {
                    // The stored online string is parsed back here; "0" before the first poll
                    // gives 0.
                    setFansAndAudiences(mFansNum, Integer.parseInt(mAudienceNum));
                    if (mAnchorDto.getIs_follow() == 1) {
                        tv_chat_attention.setText("已关注");
                        rl_attention.setBackgroundResource(R.drawable.bg_gray_round_conner);
                        iv_chat_attention.setVisibility(View.GONE);
                    } else {
                        tv_chat_attention.setText("关注");
                        rl_attention.setBackgroundResource(R.drawable.bg_red_round_conner_ff4546);
                        iv_chat_attention.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    private void fillInfoData(boolean isRestore) {
        // mAnchorDto is refreshed whenever room data is present, even before views exist. All the
        // view work below waits for isViewInited.
        if (mRoomInfoDto != null) {
            this.mAnchorDto = mRoomInfoDto.getRoom_info();
            Loger.d("mAnchorDto----" + mAnchorDto.toString());
        }
        if (mRoomInfoDto != null && isViewInited) {
            if (mAnchorDto.getUser_info() != null) {
                // Gives the adapter the anchor's user_info id so it can tell the anchor's own
                // messages apart.
                if (mPlayChatAdapter != null && mAnchorDto.getUser_info() != null) {
                    mPlayChatAdapter.setRoomUserId(mAnchorDto.getUser_info().getId());
                }
                if (mAnchorDto.getUser_info() != null) {
                    if (mAnchorDto.getUser_info().getAvatar() != null && !mAnchorDto.getUser_info().getAvatar().isEmpty()) {
                        ImageLoader.getInstance().displayImage(mAnchorDto.getUser_info()
                                .getAvatar(), iv_room_user_head);
                    }
                }

                if (mAnchorDto != null) {
                    // Each fill fetches the admin lists again, so mUserType and the admin sets
                    // follow the latest room. The pumpkin presenter receives the same anchor id.
                    getAdminsList(mAnchorDto.getUser_id() + "");
                    if (mPumpkinPresenter != null) {
                        mPumpkinPresenter.setRoomId(mAnchorDto.getUser_id() + "");
                    }
                }

                if (mAnchorDto != null) {
                    // The poll starts only once and only when the anchor has a user id. The first
                    // request runs 2 s later.
                    if (mAnchorDto.getUser_id() != null && !isUpdateAudienceNumRunning) {
                        startRequestAudienceNum();
                        isUpdateAudienceNumRunning = true;
                    }
                }

                if (mAnchorDto.getUser_info().getNick() != null && !"".equals(mAnchorDto.getUser_info().getNick())) {
                    tv_room_nick.setText(mAnchorDto.getUser_info().getNick());
                } else {
                    tv_room_nick.setText(default_name);
                }

                // An identity_auth of exactly 1 shows the verification badge; any other value
                // hides it.
                if (1 == mAnchorDto.getUser_info().getIdentity_auth()) {
                    iv_real.setVisibility(View.VISIBLE);
                } else {
                    iv_real.setVisibility(View.GONE);
                }

                mFansNum = mAnchorDto.getCount_user_info().getFans();
                if (mAudienceNum == null) {
                    mAudienceNum = "0";
                }

                // Only the first title image is shown. A null or empty title array hides both the
                // title view and its separator view_v.
                if (mAnchorDto.getTitle() != null && mAnchorDto.getTitle().length > 0) {
                    title_view_id.setVisibility(View.VISIBLE);
                    view_v.setVisibility(View.VISIBLE);
                    String imgs[] = new String[]{mAnchorDto.getTitle()[0]};
                    title_view_id.setImgs(imgs);
                } else {
                    title_view_id.setVisibility(View.GONE);
                    view_v.setVisibility(View.GONE);
                }

                // The room's audience count seeds mAudienceNum and the header. The next poll
                // result then replaces it.
                mAudienceNum = mAnchorDto.getAudience() + "";
                setFansAndAudiences(mFansNum, mAnchorDto.getAudience());

                // Only the exact value "man" picks the male icon. Any other value, including null,
                // shows the other icon.
                if ("man".equals(mAnchorDto.getUser_info().getGender())) {
                    iv_sex.setImageResource(R.drawable.live_icon_nan);
                } else {
                    iv_sex.setImageResource(R.drawable.live_icon_nv);
                }

                // is_follow of 1 shows the followed label on a grey background and hides the plus
                // icon. Any other value shows the red follow button.
                if (mAnchorDto.getIs_follow() == 1) {
                    tv_chat_attention.setText("已关注");
                    rl_attention.setBackgroundResource(R.drawable.bg_gray_round_conner);
                    iv_chat_attention.setVisibility(View.GONE);
                } else {
                    tv_chat_attention.setText("关注");
                    rl_attention.setBackgroundResource(R.drawable.bg_red_round_conner_ff4546);
                    iv_chat_attention.setVisibility(View.VISIBLE);
                }

                // 控制南瓜
                setPumpkinStatus();

            }
        }
    }


    //定义一个全局区分和记录房间用户身份的标签
    private int mUserType = USER_TOURIST;

    /**
     * Lets the hosting activity see whether the current pause comes from opening SendMsgActivity.
     */
    public boolean isGo2SendMsgActivity() {
        return isGoToChatActivity;
    }


    /**
     * Adds up to three entries to the end of the chat list: the startup info as a system notice,
     * the intro as a room notice, and the user's own entry message. onMessageCome calls it when a
     * type 102 message becomes the second entry.
     */
    private void addRoomAnnounce() {
        if (mAnchorDto != null) {
            //添加系统公告
            if (mAnchorDto.getStartup_info() != null && !mAnchorDto.getStartup_info().isEmpty()) {
                MessDto messDtoSystem = new MessDto();
                messDtoSystem.setType(0);
                messDtoSystem.setUser_nick(mAnchorDto.getUser_info().getNick());
                messDtoSystem.setContent(mAnchorDto.getStartup_info());
                messDtoSystem.setType_notice(SYSTEM_NOTICE);
                mMessDtoList.addLast(messDtoSystem);
            }
            //添加房间公告
            if (mAnchorDto.getIntro() != null && !mAnchorDto.getIntro().isEmpty()) {
                MessDto messDto = new MessDto();
                messDto.setType(0);
                messDto.setUser_nick(mAnchorDto.getUser_info().getNick());
                messDto.setContent(mAnchorDto.getIntro());
                messDto.setType_notice(ROOM_NOTICE);
                mMessDtoList.addLast(messDto);
            }

            // 自己进入房间的入场消息
            int types = PreferencesUtils.loadPrefInt(getContext(), "invisible", 1);
            if (mUser != null && types == 1
                    && mAnchorDto.getDanmu_content() != null && !mAnchorDto.getDanmu_content().isEmpty()) {
                MessDto messDto1 = new MessDto();
                messDto1.setUser_nick(mUser.getNick());
                messDto1.setContent(mAnchorDto.getDanmu_content());
                messDto1.setUser_title(mAnchorDto.getUser_title());
                messDto1.setIs_title(mAnchorDto.getIs_title());
                messDto1.setFront(mAnchorDto.getDanmu_front());
                messDto1.setApproach(mAnchorDto.getApproach());
                messDto1.setApproach_bg(mAnchorDto.getApproach_bg());
                if (mAnchorDto.getDanmu_icon() != null && !mAnchorDto.getDanmu_icon().isEmpty()) {
                    messDto1.setType(8);
                    messDto1.setContent_icon(mAnchorDto.getDanmu_icon());
                    if (IS_TITLE == mAnchorDto.getIs_title()) {
                        messDto1.setUser_title(mAnchorDto.getUser_title());
                    }
                } else {
                    messDto1.setType(13);
                }
                mMessDtoList.addLast(messDto1);
                // For type 8, exeAnimMessDto queues an animation only if a user title is set. Type
                // 13 matches no branch there and is only listed.
                exeAnimMessDto(messDto1);
            }
        }
    }

    @Override
    public void initData() {
        // mContext must be set first, because the presenters built next receive it.
        mContext = getContext();
        mPumpkinPresenter = new PumpkinPresenter(mContext, mGetPumpkinInterface);
        if (mAudiousPresenter == null) {
            mAudiousPresenter = new AudiousPresenter(mContext);
        }
        mGiftPresenter = new GiftPresenter(getContext());
        mTaskPresenter = new TaskPresenter(mContext, 2002, this);
        mReportPrestener = new ReportPrestener(getActivity());
        mPlayPopupWindowPresenter = new PlayPopupWindowPresenter(getActivity());
        mCommenAnimationPresenter = new CommenAnimationPresenter(getActivity(), this);
        mBanTalkPrestener = new BanTalkPrestener();
        default_name = mContext.getResources().getString(R.string.default_chat_name);

        mUser = AccountManager.getInstance(mContext).getUser();

        // Starts the header's slide-in animation on rl_info.
        mCommenAnimationPresenter.startDownInTopAnim(getActivity(), rl_info);

        if (mUser != null) {
            user_id = mUser.getUser_id();
            user_verify = mUser.getUser_verify();
        }
        //注册监听
        registerChatSocket();
        mChatGetUserInfoPresenter = new ChatGetUserInfoPresenter(mContext, this);
        mChatGetUserInfoPresenter.getChatUserInfo();
        // The adapter gets the same list object that addMessDto2List changes. onMessageCome then
        // passes it again through setData.
        mPlayChatAdapter = new PlayChatAdapter(getActivity(), mMessDtoList);
        listview_chat.setAdapter(mPlayChatAdapter);

        try {
            // The version code is only sent with failed cloud claims in onError. It stays 0 when
            // the package lookup throws.
            mVersionCode = DeviceUtils.getVersionCode(mContext);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void getGiftList() {
        // The callback replaces both lists from a PropListBeanDto result. The bottom view is
        // updated only when it already exists and the goods list is non-empty. Errors go to the
        // shared error handler and the log. firstPropLoad starts the request after the callback is
        // in place.
        mGiftPresenter.setPropCallBack(new IBasePagerCallbackPresenter() {

            @Override
            public boolean callbackResult(Object obj) {
                if (obj != null) {
                    if (obj instanceof PropListBeanDto) {
                        mGiftBeanList = ((PropListBeanDto) obj).getGoods();
                        mPropgifts = ((PropListBeanDto) obj).getMine();
                        if (mGiftBottomView != null && mGiftBeanList != null && mGiftBeanList.size() > 0) {
                            mGiftBottomView.setGiftData(mGiftBeanList);
                            mGiftBottomView.setPropData(mPropgifts);
                        }
                    }
                }

                return false;
            }

            @Override
            public void callBackError(int code, String msg) {
                ExeCommonError.exeCommonError(code, msg, getActivity(), getClass());
                Loger.d("-----code-----" + code + "---------msg-----" + msg);
            }
        });
        mGiftPresenter.firstPropLoad();
    }

    @Override
    public void setListener() {
        rl_attention.setOnClickListener(this);
        rl_hide.setOnClickListener(this);
        tv_hot_word.setOnClickListener(this);
        iv_task.setOnClickListener(this);
        iv_gift.setOnClickListener(this);
        iv_pumpkin.setOnClickListener(this);
        show_pumpkin_view.setOnClickListener(this);
        iv_shield.setOnClickListener(this);
        rl_unread.setOnClickListener(this);
        listview_chat.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Near the end counts as the bottom. With 50 items, first visible 40 and 9
                // visible, 40 + 9 = 49 ≥ 49, so it is true. Reaching the bottom hides the unread
                // badge and resets the count.
                mLastItemVisible = (totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
                if (mLastItemVisible) {
                    rl_unread.setVisibility(View.GONE);
                    mUnReadNum = 0;
                }

                // Direction is found in two ways. If the first visible index changed, a higher
                // index counts as scrolling up. If it did not change, the row's screen Y is
                // compared with the last one: moving from 400 to 380 counts as up, and an equal Y
                // leaves the result false.
                if (listview_chat.getChildCount() > 0) {
                    boolean isScrollToUp = false;
                    View view2 = listview_chat.getChildAt(firstVisibleItem);
                    if (view2 != null) {
                        int[] location = new int[2];
                        view2.getLocationOnScreen(location);
                        if (firstVisibleItem != mListViewFirstItem) {
                            if (firstVisibleItem > mListViewFirstItem) {
                                isScrollToUp = true;
                            } else {
                                isScrollToUp = false;
                            }
                            mListViewFirstItem = firstVisibleItem;
                            mScreenY = location[1];
                        } else {
                            if (mScreenY > location[1]) {
                                // 向上滑动
                                isScrollToUp = true;
                            } else if (mScreenY < location[1]) {
                                // 向下滑动
                                isScrollToUp = false;
                            }
                            mScreenY = location[1];
                        }
                        onScrollDirectionChanged(isScrollToUp);
                    }
                }
            }
        });
        listview_chat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Type 1 rows open the report popup. Whether it offers a ban follows from the
                // current user's role against the author. Type 2 rows with a non-empty mburl open
                // that page in the web activity.
                MessDto messDto = (MessDto) mMessDtoList.get(position);
                if (messDto.getType() == 1) {
                    ((PlayDetailActivity) getActivity()).setTrans(true);
                    boolean ifThisUserShouldBeBan = ifThisUserShouldBeBaned(messDto);
                    mPlayPopupWindowPresenter.showReportPopWindowReport(view_bottom, messDto, ifThisUserShouldBeBan, mOnReportUserPopupWindowListener, mOnBanTalkPopupWindowListener);

                } else if (messDto.getType() == 2) {
                    if (messDto.getMburl() != null && !"".equals(messDto.getMburl())) {
                        ActivityUtil.startWebActivity(mContext, messDto.getMburl(), "");
                    }
                }
            }
        });

        et_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guests go to login. Others open SendMsgActivity for plain chat, with prop id -1.
                if (mUser == null) {
                    toLoginActivity();
                } else {
                    go2SendMsgActivity(false, -1);
                }
            }
        });
    }

    private void onScrollDirectionChanged(boolean isScrollToUp) {
        // isScrollToUp为true，表示向上滑动
    }

    /**
     * isUp is true when the gift panel opens. After the user hides the header with rl_hide, this
     * does nothing.
     */
    private void showOrDismissUserInfoView(boolean isUp) {
        if (isUserInfoShouldAnim) {
            mCommenAnimationPresenter.startUserInfoAnim(getActivity(), rl_info, isUp);
        }
    }

    @Override
    public void loadData() {

    }

    //获取房间用户身份信息
    private void getAdminsList(String anchor_id) {
        // A new presenter is created on every call and kept in the public field. A PlayRoomTypeDto
        // result rebuilds roles through getMyUserType, and errors go to the shared error handler.
        mGetRoomAdminListPrestener = new GetRoomAdminListPrestener(getActivity());
        mGetRoomAdminListPrestener.GetRecommendList(anchor_id, new IBasePagerCallbackPresenter() {
            @Override
            public boolean callbackResult(Object obj) {
                if (obj instanceof PlayRoomTypeDto) {
                    mPlayRoomTypeDto = (PlayRoomTypeDto) obj;
                    getMyUserType(mPlayRoomTypeDto);
                }
                return false;
            }

            @Override
            public void callBackError(int code, String msg) {
                ExeCommonError.exeCommonError(code, msg, getActivity(), getClass());
            }
        });
    }

    //用户进房间 已经进房间的用户的id集合 和 页面中的当前用户的id 进行匹配来判断自己的身份
    private void getMyUserType(PlayRoomTypeDto mPlayRoomTypeDto) {
        // Both sets are emptied first, so each result replaces the last. For a guest (null
        // user_id) they stay empty and mUserType is left unchanged.
        mAdminSet.clear();
        mSuperAdminSet.clear();
        if (user_id != null) {
            // Matches are checked in order: admin, then super admin, then owner, and a later match
            // overrides an earlier one. A user in both manager lists ends as super admin, and the
            // anchor ends as owner. Ids are compared in string form.
            for (PlayRoomUserTypeDto mPlayRoomUserTypeDto : mPlayRoomTypeDto.getAdmin()) {//管理员
                mAdminSet.add(mPlayRoomUserTypeDto.getManager_id() + "");
                if (user_id.equals(mPlayRoomUserTypeDto.getManager_id() + "")) {
                    mUserType = USER_ADMIN;
                }
            }
            for (PlayRoomUserTypeDto mPlayRoomUserTypeDto : mPlayRoomTypeDto.getSuper_admin()) {//超级管理员
                mSuperAdminSet.add(mPlayRoomUserTypeDto.getManager_id() + "");
                if (user_id.equals(mPlayRoomUserTypeDto.getManager_id() + "")) {
                    mUserType = USER_SUPER_ADMIN;
                }
            }
            if (user_id.equals(mAnchorDto.getUser_id())) {
                mUserType = USER_OWNER;
            }
            Loger.d(mAdminSet.toString());
            Loger.d(mSuperAdminSet.toString());
        }
    }

    //根据当前用户身份和目标用户身份来判断能否禁言该用户
    private boolean ifThisUserShouldBeBaned(MessDto messDto) {
        // Roles allow banning as follows. An admin may ban anyone who is not an admin, a super
        // admin or the anchor. The owner may ban anyone except super admins and the anchor, so
        // admins can be banned. A super admin may ban anyone who is not a super admin. A tourist
        // may ban nobody.
        boolean isThisUserShouldBeBaned = false;
        String userId = messDto.getUser_id();
        if (mUserType != USER_TOURIST) {
            if (mUserType == USER_ADMIN) {
                if (!mAdminSet.contains(userId) && !mSuperAdminSet.contains(userId) && !mAnchorDto.getUser_id().equals(userId)) {
                    isThisUserShouldBeBaned = true;
                }
            } else if (mUserType == USER_OWNER) {
                if (!mSuperAdminSet.contains(userId) && !mAnchorDto.getUser_id().equals(userId)) {
                    isThisUserShouldBeBaned = true;
                }
            } else if (mUserType == USER_SUPER_ADMIN) {
                if (!mSuperAdminSet.contains(userId)) {
                    isThisUserShouldBeBaned = true;
                }
            }
        }
        return isThisUserShouldBeBaned;
    }

    private void setFansAndAudiences(int fans, int audiences) {
        // Both counts go through CommenUtils.transWithOne for display and are wrapped in coloured
        // font tags that Html.fromHtml turns into styled text.
        tv_room_nitro.setText(Html.fromHtml("粉丝<font color='#ff4546'>" + CommenUtils.transWithOne(fans) + "</font>   在线<font color='#ff4546'>" + (CommenUtils.transWithOne(audiences) + "</font> ")));
    }

    //注册聊天接受监听
    public void registerChatSocket() {
        GiftNotifyManager.getInstance().registGiftCallBack(CHAT_FRAGMENT_GIFT_KEY, this);
        MessageNotifyManager.getInstance().registGiftCallBack(CHAT_FRAGMENT_MSG_KEY, this);
    }

    //取消聊天接受监听
    public void unRegisterChatSocket() {
        // Uses the same keys as registerChatSocket, so exactly those two registrations are
        // removed.
        GiftNotifyManager.getInstance().unRegisteGiftCallBack(CHAT_FRAGMENT_GIFT_KEY);
        MessageNotifyManager.getInstance().unRegisteGiftCallBack(CHAT_FRAGMENT_MSG_KEY);

    }

    private void initGiftWindow2() {
        // The dimension resource sets the popup height, converted to int pixels. The view, data,
        // listener and window are built only on the first call. Later taps reuse them, and fresh
        // data arrives through the gift and prop callbacks.
        float height = mContext.getResources().getDimension(R.dimen.height_gift);
        Loger.d("height----" + height);
        if (mGiftPopupWindow == null) {
            mGiftView = LayoutInflater.from(mContext).inflate(R.layout.popup_chat_gift2, null);
            mGiftBottomView = (GiftBottomView2) mGiftView.findViewById(R.id.gbv_gift);
            mGiftBottomView.setGiftData(mGiftBeanList);
            mGiftBottomView.setActivity(getActivity());//设置给 底部view的父activity
            mGiftBottomView.setPropData(mPropgifts);
            mGiftBottomView.setGiftEffectList(mGiftEffectBeanList);
            mGiftBottomView.setOnGiftOperateListener(this);
            mGiftPopupWindow = new PopupWindow(mGiftView, ViewGroup.LayoutParams.MATCH_PARENT, (int) height);
            // Dismissing clears the bottom view's selection state and reverses what
            // showGiftPop(true) did.
            mGiftPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mGiftBottomView.clearViewState();
                    showGiftPop(false);
                    //恢复出礼物下面的状态
                }
            });
            // Focusable and outside-touchable with a transparent background drawable, so a tap
            // outside closes the panel and runs the dismiss listener.
            mGiftPopupWindow.setFocusable(true);
            mGiftPopupWindow.setOutsideTouchable(true);
            ColorDrawable dw = new ColorDrawable(mContext.getResources().getColor(R.color.transparent));
            mGiftPopupWindow.setBackgroundDrawable(dw);

            mGiftPopupWindow.setAnimationStyle(R.style.PlayAnchDialogAnimation);
            mGiftPopupWindow.update();
        }
        // The chat list is prepared before the popup appears at the bottom of view_bottom.
        showGiftPop(true);
        mGiftPopupWindow.showAtLocation(view_bottom, Gravity.BOTTOM, 0, 0);

    }

    private void showGiftPop(boolean isShow) {
        // Opening shows the placeholder that makes room for the panel and scrolls to the last
        // message. The scroll is posted so it runs after the layout change, and the unread badge
        // is cleared. Closing hides the placeholder. Both directions animate the header unless it
        // was hidden by the user.
        if (isShow) {
            showOrDismissUserInfoView(true);
            ll_placeholder.setVisibility(View.VISIBLE);
            listview_chat.post(new Runnable() {//滑动到最底部
                @Override
                public void run() {
                    listview_chat.setSelection(mPlayChatAdapter.getCount() - 1);
                }
            });
            rl_unread.setVisibility(View.GONE);
            mUnReadNum = 0;
        } else {
            showOrDismissUserInfoView(false);
            ll_placeholder.setVisibility(View.GONE);
        }
    }

    /**
     * 礼物是否可以展示出来
     *
     * @param messDto
     * @return
     */
    private boolean checkGiftShouldShow(MessDto messDto) {
        boolean ifShouldShow = false;
        // Example for the key "u1,5": repeat 3 on first sight is stored and shown. Repeat 5 is
        // higher, so it is stored and shown. Repeat 4 is hidden. Repeat 0 resets the entry to 0
        // and is shown, so a new combo can start.
        String tempStr = messDto.getUser_id() + "," + messDto.getProp_id();
        Loger.d("key--" + tempStr);
        if (mCheckGiftRepeatMap.containsKey(tempStr)) {
            Integer repeatNum = mCheckGiftRepeatMap.get(tempStr);
            if (messDto.getRepeat() > repeatNum) {
                mCheckGiftRepeatMap.put(tempStr, messDto.getRepeat());
                ifShouldShow = true;
            } else if (messDto.getRepeat() == 0) {
                mCheckGiftRepeatMap.put(tempStr, messDto.getRepeat());
                Loger.d("mCheckGiftRepeatMap--" + mCheckGiftRepeatMap.toString());
                ifShouldShow = true;
            } else {
                ifShouldShow = false;
            }
        } else {
            mCheckGiftRepeatMap.put(tempStr, messDto.getRepeat());
            Loger.d("mCheckGiftRepeatMap--" + mCheckGiftRepeatMap.toString());
            ifShouldShow = true;
        }
        return ifShouldShow;
    }


    @Override
    public void onMessageCome(MessDto msg) {
        Log.i("fy", "-------msg----------" + msg.toString());
        // For type 7, the content is shown as a long toast and the activity's socket is torn down.
        // The message still goes on through the rest of this method.
        if (msg.getType() == 7) {
            if (getActivity() != null && getActivity() instanceof PlayDetailActivity) {
                Toast.makeText(mContext, msg.getContent(), Toast.LENGTH_LONG).show();
                ((PlayDetailActivity) getActivity()).destroySocket();
            }
        }
        // Until the list holds something, every message except type 102 is dropped, so a type 102
        // message has to start the list.
        if (mMessDtoList.size() == 0 && msg.getType() != 102) {
            return;
        }
        // Type 21 messages are kept only when they carry the current user's id. Guests never see
        // them.
        if (msg.getType() == 21 && (mUser == null || msg.getUser_id() == null || !msg.getUser_id().equals(mUser.getUser_id()))) {
            return;
        }
        addMessDto2List(msg);
        // Announcements are added only when a type 102 message lands as the second entry, for
        // example two type 102 messages arriving one after the other into an empty list.
        if (msg.getType() == 102 && mMessDtoList.size() == 2) {
            addRoomAnnounce();
        }
        mPlayChatAdapter.setData(mMessDtoList);
        if (mLastItemVisible) {
            listview_chat.setSelection(listview_chat.getBottom());
            rl_unread.setVisibility(View.GONE);
            mUnReadNum = 0;
        } else {
            // The count goes up to 99. After that each message shows "99+" and the number no
            // longer grows.
            if (mUnReadNum < 99) {
                mUnReadNum++;
                tv_unread.setText("" + mUnReadNum);
            } else {
                tv_unread.setText(mUnReadNum + "+");
            }
            rl_unread.setVisibility(View.VISIBLE);
        }

        // Messages of type 10 or 11 trigger a fresh admin list fetch, which rebuilds the admin
        // sets and mUserType.
        if (msg.getType() == 10 || msg.getType() == 11) {
            if (mAnchorDto != null) {
                getAdminsList(mAnchorDto.getUser_id());
            }
        }

        // The playing flag is reset and the self flag is set before exeAnimMessDto, because its
        // type 3 branch reads isSelf. A guest never counts as self.
        msg.setGiftPlaying(false);
        if (msg.getUser_id() == null || mUser == null || !msg.getUser_id().equals(mUser.getUser_id())) {
            msg.setSelf(false);
        } else {
            msg.setSelf(true);
        }

        exeAnimMessDto(msg);

    }

    //处理动画对象
    private void exeAnimMessDto(MessDto msg) {
        Log.d("fy", "--1--" + msg);
        // Each branch that animates gives the message the next shared order id and hands it to the
        // activity's addGiftAnim. mActivity is resolved lazily. If the fragment has no activity,
        // the id is still used up but nothing is animated.
        if (msg != null) {
            if (msg.getType() == 3) {
                // The user's own type 3 message calls openPlayChatShield(0), whatever the prop
                // type. Only "fycoin" gifts go on to be animated.
                if (msg.isSelf()) {
                    mPlayPopupWindowPresenter.openPlayChatShield(0);
                }
                if ("fycoin".equals(msg.getProp_type())) {
                    msg.setOrder_id(mGiftOrderId + "");
                    mGiftOrderId++;
                    msg.setRepeatMax(msg.getRepeat());
                    // Prop "7" sent to a different room is tagged 2001, and every other fycoin
                    // gift 2002. The room id is turned into a string before it is compared with
                    // the anchor id.
                    if ("7".equals(msg.getProp_id()) && mAnchorDto != null && !((msg.getRoom_id() + "")
                            .equals(mAnchorDto.getUser_id()))) {
                        msg.setType_is_global(2001);
                    } else {
                        msg.setType_is_global(2002);
                    }
                    // When the user's own prop "7" gift arrives in this room, the gift panel is
                    // closed.
                    if ("7".equals(msg.getProp_id()) && mAnchorDto != null && mUser != null && ((msg.getRoom_id() + "")
                            .equals(mAnchorDto.getUser_id())) && ((msg.getUser_id() + "").equals(mUser.getUser_id()))) {
                        if (mGiftPopupWindow != null) {
                            mGiftPopupWindow.dismiss();

                        }
                    }
                    if (mActivity == null) {
                        mActivity = (PlayDetailActivity) getActivity();
                    }
                    if (mActivity != null) {
                        mActivity.addGiftAnim(msg);
                    }
                }
            }

            if (msg.getType() == 18) {
                msg.setOrder_id(mGiftOrderId + "");
                mGiftOrderId++;
                if (mActivity == null) {
                    mActivity = (PlayDetailActivity) getActivity();
                }
                if (mActivity != null) {
                    mActivity.addGiftAnim(msg);
                }
            }

            if (msg.getType() == 19) {
                msg.setOrder_id(mGiftOrderId + "");
                mGiftOrderId++;
                if (mActivity == null) {
                    mActivity = (PlayDetailActivity) getActivity();
                }
                if (mActivity != null) {
                    mActivity.addGiftAnim(msg);
                }
            }

            Log.d("fy", "--2--" + msg);
            if (msg.getType() == 8) {
                // Type 8 entry messages animate only when a non-empty user title is set; otherwise
                // they only appear in the list.
                if (msg.getUser_title() != null && !"".equals(msg.getUser_title())) {
                    msg.setOrder_id(mGiftOrderId + "");
                    mGiftOrderId++;
                    if (mActivity == null) {
                        mActivity = (PlayDetailActivity) getActivity();
                    }
                    if (mActivity != null) {
                        Log.d("fy", "--3--" + msg);
                        mActivity.addGiftAnim(msg);
                    }
                }
            }

            // Type 2 messages are always animated as 2002, with repeatMax copied from repeat, as
            // for fycoin gifts.
            if (msg.getType() == 2) {
                msg.setOrder_id(mGiftOrderId + "");
                mGiftOrderId++;
                msg.setType_is_global(2002);
                msg.setRepeatMax(msg.getRepeat());
                if (mActivity == null) {
                    mActivity = (PlayDetailActivity) getActivity();
                }
                if (mActivity != null) {
                    mActivity.addGiftAnim(msg);
                }
            }
        }
    }

    //将过来的聊天记录放入缓存集合等待填充到对应的地方
    private void addMessDto2List(MessDto msg) {
        // At the cap the oldest entry is removed before the new one is added. At 300 entries the
        // size stays 300 and the new message is last.
        if (mMessDtoList.size() >= mListSize) {
            mMessDtoList.removeFirst();
            mMessDtoList.addLast(msg);
        } else {
            mMessDtoList.addLast(msg);
        }
    }

    private void sendMsg(String msg) {
        // Plain chat is sent as type 1 to the anchor's room with empty gift fields. It is skipped
        // when there is no DmPresenter2 or no room data.
        if (mUser == null) {
            toLoginActivity();
        } else {
            if (mDmPresenter != null && mAnchorDto != null) {
                mDmPresenter.sentMessage(mAnchorDto.getUser_id(), msg, 1, "", "", "", 0, "", 0);
            }
        }
    }

    /**
     * 更改客户端的状态
     */
    private void initAttentionInfo(boolean attentionOrNot) {
        // Only the local state changes here: the follow flag, the button and the fans count, which
        // moves by one. A null online string is drawn as 0. On unfollow with zero fans the count
        // is neither lowered nor redrawn.
        if (attentionOrNot) {
            tv_chat_attention.setText("已关注");
            mAnchorDto.setIs_follow(1);
            rl_attention.setBackgroundResource(R.drawable.bg_gray_round_conner);
            iv_chat_attention.setVisibility(View.GONE);
            mFansNum++;
            if (mAudienceNum != null) {
                setFansAndAudiences(mFansNum, Integer.parseInt(mAudienceNum));
            } else {
                setFansAndAudiences(mFansNum, 0);
            }
        } else {
            tv_chat_attention.setText("关注");
            mAnchorDto.setIs_follow(0);
            rl_attention.setBackgroundResource(R.drawable.bg_red_round_conner_ff4546);
            iv_chat_attention.setVisibility(View.VISIBLE);
            if (mFansNum > 0) {
                mFansNum--;
                if (mAudienceNum != null) {
                    setFansAndAudiences(mFansNum, Integer.parseInt(mAudienceNum));
                } else {
                    setFansAndAudiences(mFansNum, 0);
                }
            }
        }
    }

    /**
     * 关注或者取消关注
     *
     * @param roomUserId
     */
    public void attention(final String roomUserId, final boolean isFollow) {
        // Guests go to login. Otherwise the follow or unfollow request is sent, and its outcome
        // updates the button state, the toasts and the statistics.
        AttentionPresenter mAttentionPresenter = new AttentionPresenter();
        if (mUser == null) {
            toLoginActivity();
        } else {
            mAttentionPresenter.attention(roomUserId, isFollow, new IAccountPresenterCallBack() {
                @Override
                public void onErrer(int code, String msg) {

                    ExeCommonError.exeCommonError(code, msg, getActivity(), getClass());

                    if (isFollow) {
                        // On a follow, error code 1301 switches the button to followed without
                        // changing the fans count. Any other error only shows the server message,
                        // or a default text when the message is null.
                        if (code == 1301) {
                            mAnchorDto.setIs_follow(1);
                            tv_chat_attention.setText("已关注");
                            rl_attention.setBackgroundResource(R.drawable.bg_gray_round_conner);
                            iv_chat_attention.setVisibility(View.GONE);
                        } else {
                            if (msg == null) {
                                Toast.makeText(mContext,
                                        "关注失败", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mContext,
                                        msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        if (msg == null) {
                            Toast.makeText(mContext,
                                    "取消关注失败", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext,
                                    msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public boolean callbackResult(Object obj) {
                    return false;
                }

                @Override
                public void callBackStats(int stats) {
                    // A follow succeeds only with status 200, which logs the statistic and raises
                    // the fans count. Status 102 only shows a toast and changes nothing. For an
                    // unfollow, any status counts as success.
                    if (isFollow) {
                        if (stats == 200) {
                            Toast.makeText(mContext,
                                    "关注成功", Toast.LENGTH_SHORT).show();
                            if (mAnchorDto != null) {
                                StatisticsIncident.getInstance().analysisLiveChatAttentionClick(getActivity(),
                                        mAnchorDto.getUser_info().getId() + "", mAnchorDto.getUser_info().getId() + "");
                            }
                            initAttentionInfo(true);


                        } else if (stats == 102) {
                            Toast.makeText(mContext,
                                    "已经关注过该主播", Toast.LENGTH_SHORT).show();
                        }


                    } else {
                        Toast.makeText(mContext,
                                "取消关注成功", Toast.LENGTH_SHORT).show();

                        initAttentionInfo(false);
                    }
                }

            });

        }
    }

    /**
     * Blocks repeated cloud claims. getCloud clears it, and onComplete, onError or the guest path
     * in getCloud set it again.
     */
    private boolean isCloudBtnCanClick = true;

    /**
     * A Handler made with no Looper binds to the thread that creates the fragment. Every code in
     * the first constant group is handled here.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // The task can now be claimed: the player listener is told and its countdown
                // cleared, and the claim icon replaces the countdown.
                case HANDLER_TIME_UP:
                    if (mPlayerOperateTaskInterface != null) {
                        mPlayerOperateTaskInterface.onTimeUp();
                        mPlayerOperateTaskInterface.setTaskCountdown("", false);
                    }
                    retrieve_task.setVisibility(View.INVISIBLE);
                    iv_task.setImageResource(R.drawable.studio_icon_lingqu);
                    break;
                // The new balance was stored by onComplete before this code was posted, so
                // getCloud here returns the updated amount.
                case HANDLER_COMPLETE:
                    if (mPlayerOperateTaskInterface != null) {
                        mPlayerOperateTaskInterface.onComplete(AccountManager.getInstance(mContext).getCloud());
                    }
                    iv_task.setImageResource(R.drawable.studio_icon_daojishi);
                    if (tv_gift_cloud != null) {
                        tv_gift_cloud.setText(Html.fromHtml("我的小云朵：<font color='#ff6600'>" + AccountManager.getInstance(mContext).getCloud() + "</font> "));
                    }
                    break;
                // Every task is done, so the task icon and its parent container are hidden.
                case HANDLER_ALL_COMPLETE:
                    if (mPlayerOperateTaskInterface != null) {
                        mPlayerOperateTaskInterface.onGetComplete();
                    }
                    iv_task.setVisibility(View.INVISIBLE);
                    ((View) iv_task.getParent()).setVisibility(View.INVISIBLE);
                    break;
                case HANDLER_GET_USER_INFO_SUCCESS:
                    if (tv_gift_cloud != null) {
                        tv_gift_cloud.setText(Html.fromHtml("我的小云朵：<font color='#ff6600'>" + AccountManager.getInstance(mContext).getCloud() + "</font> "));
                    }
                    break;
                case HANDLER_SEND_MESSAGE:
                    if (tv_gift_cloud != null) {
                        tv_gift_cloud.setText(Html.fromHtml("我的小云朵：<font color='#ff6600'>" + AccountManager.getInstance(mContext).getCloud() + "</font> "));
                    }
                    break;
                // Only a String payload is forwarded to the player listener. A guest returns
                // early, which also skips super.handleMessage.
                case HANDLER_ERROR:
                    if (mPlayerOperateTaskInterface != null) {
                        if (msg.obj != null && msg.obj instanceof String) {
                            mPlayerOperateTaskInterface.onError(msg.arg1, (String) msg.obj);
                        }
                    }
                    if (AccountManager.getInstance(getContext()).getUser() != null) {
                        if (iv_task != null) {
                            iv_task.setImageResource(R.drawable.studio_icon_daojishi);
                        }
                    } else {
                        return;
                    }
                    break;
                // The pumpkin can be claimed: the hide check runs, the countdown timer stops, the
                // icon switches to the allowed picture from isCheckDto and the countdown text is
                // hidden.
                case HANDLER_PUMPKIN_COMPLETE:
                    if (mPumpkinPresenter != null) {
                        mPumpkinPresenter.isTimeHide();
                        mPumpkinPresenter.stopTimer();
                        mGetPumpkinInterface.setPumplinIcon(mPumpkinPresenter.isCheckDto.getMaterial().getBtn_pic_allow());
                    }
                    mGetPumpkinInterface.setPumpkinCountdown("", false);
                    break;
                // After a successful claim the icon is hidden and the prop list is reloaded, so
                // the new item shows in the gift panel.
                case HANDLER_GET_PUMPKIN_SUCCESS:
                    mGetPumpkinInterface.isHidePumpkin(false);
                    mGetPumpkinInterface.setPumpkinCountdown("", false);
                    if (mGiftPresenter != null) {
                        mGiftPresenter.firstPropLoad();//成功的时候刷新 我的礼物
                    }
                    break;
                // The claim window has ended: a toast is shown, the hint view and the hide timer
                // are removed, and the pumpkin icon is hidden and disabled.
                case HIDE_PUMPKIN_COMPLETE:
                    if (mContext != null) {
                        Toast.makeText(mContext, "领取时间已过，请换直播间领取！", Toast.LENGTH_SHORT).show();
                    }

                    show_pumpkin_view.setVisibility(View.GONE);
                    if (mPumpkinPresenter != null) {
                        mPumpkinPresenter.stopTimerHide();
                    }
                    mGetPumpkinInterface.isHidePumpkin(false);
                    mGetPumpkinInterface.setPumpkinCountdown("", false);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };


    @Override
    public void onDestroy() {
        // Removing the audience runnable ends the 10-second poll, which would otherwise keep
        // posting itself. The observer and cloud listeners registered at construction are removed
        // as well.
        mTaskPresenter.stopTimer();
        mRequestAudienceHandler.removeCallbacks(mRequestAudienceRunnable);
        SendMsgObserver.getInstance().detach(this);
        AccountManager.getInstance(mContext).unRegisterCloudChangeListener(this);
        mAudienceNum = null;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_unread:
                // Jumps the list to its end; the scroll listener then hides the badge.
                listview_chat.setSelection(listview_chat.getBottom());
                break;
            case R.id.rl_hide:
                mCommenAnimationPresenter.startUpOutTopAnim(getActivity(), rl_info);
                // Hiding the header also stops the gift panel from animating it from now on.
                isUserInfoShouldAnim = false;
                break;
            case R.id.rl_attention:
                if (mAnchorDto != null) {
                    // Following yourself and following while offline are refused with a toast.
                    // Otherwise the current is_follow decides between unfollow and follow. A
                    // follow also opens the activity's share window.
                    if (mAnchorDto.getUser_id() != null && mAnchorDto.getUser_id() != null && mUser != null
                            && mAnchorDto.getUser_id().equals(mUser.getUser_id())) {
                        Toast.makeText(mContext,
                                "不能关注自己", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!Device.isOnline(mContext)) {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.string_no_line_hint), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (mAnchorDto.getIs_follow() == 1) {
                        attention(mAnchorDto.getUser_info().getId(), false);
                    } else {
                        attention(mAnchorDto.getUser_info().getId(), true);
                        if (mActivity == null) {
                            mActivity = (PlayDetailActivity) getActivity();
                        }
                        mActivity.setShareWindow();

                    }
                }
                break;
            case R.id.iv_gift:
                if (mUser == null) {
                    toLoginActivity();
                } else {
                    // The gift list is requested, the panel opened and the balances refreshed, so
                    // the prices and counts shown are current.
                    getGiftList();
                    initGiftWindow2();
                    if (mChatGetUserInfoPresenter != null) {
                        mChatGetUserInfoPresenter.getChatUserInfo();
                    }
                }
                break;
            case R.id.iv_pumpkin:
                getParty();
                break;
            case R.id.iv_task:
                // Needs network. While a claim is running, further taps only show a busy toast.
                if (NetService.isNetdevice(getContext())) {
                    if (isCloudBtnCanClick) {
                        getCloud();
                    } else {
                        Toast.makeText(mContext, "正在领取中...", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), "网络不稳定", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.show_pumpkin_view:
                show_pumpkin_view.setVisibility(View.GONE);
                break;
            case R.id.tv_hot_word:
                // Chosen hot words are sent as plain chat through
                // mHotWordPopupwindowClickListener.
                mPlayPopupWindowPresenter.showHotWordPopWindow(include_bottom, mHotWordPopupwindowClickListener);
                break;
            case R.id.iv_shield:
                if (mUser == null) {
                    toLoginActivity();
                } else {
                    mPlayPopupWindowPresenter.showShieldopWindow(view_anchor_right, monShieldPopupWindowStateChangedListener);
                }
                break;
        }
    }

    public void getCloud() {
        // The button is locked before the request. A guest is sent to login and the lock is
        // released, but getTask still runs whenever the presenter exists.
        isCloudBtnCanClick = false;
        if (mUser == null) {
            toLoginActivity();
            isCloudBtnCanClick = true;
        }
        if (mTaskPresenter != null) {
            mTaskPresenter.getTask();
        }
    }


    /**
     * A chosen hot word is sent as an ordinary chat message.
     */
    PlayPopupWindowPresenter.HotWordPopupwindowClickListener mHotWordPopupwindowClickListener = new PlayPopupWindowPresenter.HotWordPopupwindowClickListener() {
        @Override
        public void onHotWordMsgClick(String msg) {
            sendMsg(msg);
        }
    };

    /**
     * The set from the shield popup goes to the adapter, which filters with it. A non-empty set
     * shows the pressed shield icon.
     */
    PlayPopupWindowPresenter.onShieldPopupWindowStateChangedListener monShieldPopupWindowStateChangedListener = new PlayPopupWindowPresenter.onShieldPopupWindowStateChangedListener() {
        @Override
        public void onShieldPopStateChanged(Set<Integer> set) {
            if (set.size() > 0) {
                iv_shield.setImageResource(R.drawable.studio_icon_pingbi_pre);
            } else {
                iv_shield.setImageResource(R.drawable.studio_icon_pingbi);
            }
            if (mPlayChatAdapter != null) {
                mPlayChatAdapter.setShieldIds(set);
            }
        }
    };

    PlayPopupWindowPresenter.onReportUserPopupWindowListener mOnReportUserPopupWindowListener = new PlayPopupWindowPresenter.onReportUserPopupWindowListener() {
        @Override
        public void onReportUserPopupWindow(String room_id, String content) {
            report(room_id, content);
        }
    };

    /**
     * The message author is the target, and the anchor's user id is used as the room id. The time
     * is passed on as the expiry.
     */
    PlayPopupWindowPresenter.onBanTalkPopupWindowListener mOnBanTalkPopupWindowListener = new PlayPopupWindowPresenter.onBanTalkPopupWindowListener() {
        @Override
        public void onBanTalkUserPopupWindow(final MessDto messDto, final int time) {
            banTalk(messDto.getUser_id(), mAnchorDto.getUser_id(), time);
        }
    };

    private void report(final String room_id, final String content) {
        // The report statistic is logged on success and on error alike.
        mReportPrestener.report(room_id, content, new IBasePagerCallbackPresenter() {

            @Override
            public boolean callbackResult(Object obj) {
                StatisticsIncident.getInstance().analysisReportUser(getContext(), room_id, content);

                return false;
            }

            @Override
            public void callBackError(int code, String msg) {
                ExeCommonError.exeCommonError(code, msg, getActivity(), getClass());
                StatisticsIncident.getInstance().analysisReportUser(getContext(), room_id, content);

            }
        });
    }

    private void banTalk(final String forbid_user_id, final String room_id, final int expire) {
        // An expiry of 0 lifts a ban and any other value sets one, with a matching toast. The
        // statistic records target, operator and expiry. Any exception inside the success handler
        // is swallowed.
        mBanTalkPrestener.banTalk(forbid_user_id, room_id, expire, new IBasePagerCallbackPresenter() {

            @Override
            public boolean callbackResult(Object obj) {
                try {
                    if (expire == 0) {
                        Toast.makeText(getActivity(), "取消禁言成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "禁言成功", Toast.LENGTH_SHORT).show();
                    }
                    if (AccountManager.getInstance(getContext()).getUser() != null) {
                        user_name = AccountManager.getInstance(getContext()).getUser().getNick();
                    }
                    StatisticsIncident.getInstance().analysisGagUser(mContext, forbid_user_id, user_id, expire);

                } catch (Exception e) {
                }
                return false;
            }

            @Override
            public void callBackError(int code, String msg) {
                ExeCommonError.exeCommonError(code, msg, getActivity(), getClass());
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onTimeUp() {
        myHandler.sendEmptyMessage(HANDLER_TIME_UP);
    }

    @Override
    public void onGetComplete() {
        myHandler.sendEmptyMessage(HANDLER_ALL_COMPLETE);
    }

    @Override
    public void onComplete(Object obj) {//领取新手任务成功的回调
        // The button is unlocked first. Only an Integer result updates the stored cloud count,
        // posts the refresh and updates the bottom view.
        isCloudBtnCanClick = true;
        if (obj != null && obj instanceof Integer) {
            AccountManager.getInstance(mContext).setCloud(((Integer) obj).intValue());
            myHandler.sendEmptyMessage(HANDLER_COMPLETE);
            if (mGiftBottomView != null) {
                mGiftBottomView.changeFvbCount();
            }
        }
    }

    /**
     * Package version code, set in initData and sent only with failed cloud claim statistics.
     */
    int mVersionCode = 0;

    @Override
    public void onError(int errorCode, String msg) {
        ExeCommonError.exeCommonError(errorCode, msg, getActivity(), getClass());
        // The button is unlocked and HANDLER_ERROR is always posted. Code 1002 does nothing more
        // and 5105 only shows a toast. Every other code resets TaskPresenter's static timer flag,
        // restarts the task and logs the failure. A toast appears for all of them except 5101.
        isCloudBtnCanClick = true;
        Message m = new Message();
        m.arg1 = errorCode;
        m.obj = msg;
        m.what = HANDLER_ERROR;
        myHandler.sendMessage(m);
        if (errorCode == 1002) {
        } else if (errorCode == 5105) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        } else {
            TaskPresenter.mTimerComplete = false;
            initTaskPresenter();
            if (errorCode != 5101) {
                if (msg == null) {
                    Toast.makeText(mContext, "小云朵领取失败", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                }
            }
            if (mUser != null) {
                StatisticsIncident.getInstance().analysisGetCloudFail(mContext, mUser.getUser_id(), mVersionCode, errorCode, msg);
            } else {
                StatisticsIncident.getInstance().analysisGetCloudFail(mContext, "", mVersionCode, errorCode, msg);
            }
        }
    }

    @Override
    public void setTaskCountdown(String time, boolean isShowCloud) {
        if (mPlayerOperateTaskInterface != null) {
            mPlayerOperateTaskInterface.setTaskCountdown(time, isShowCloud);
        }
        if (isShowCloud) {
            if (time == null || time.isEmpty()) {
                retrieve_task.setVisibility(View.INVISIBLE);
            } else {
                retrieve_task.setVisibility(View.VISIBLE);
                retrieve_task.setText(time);
            }
        } else {
            retrieve_task.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void getChatUserInfoSuccess(MyPersonCenterDto mChatUserInfoDto) {
        // Both balance strings must be non-empty before parsing. The refresh is posted either way,
        // so the label redraws even with unchanged values.
        if (mChatUserInfoDto != null
                && (mChatUserInfoDto.getVirtual_money() != null && !mChatUserInfoDto.getVirtual_money().isEmpty())
                && (mChatUserInfoDto.getVirtual_fycoin() != null && !mChatUserInfoDto.getVirtual_fycoin().isEmpty())) {
            AccountManager.getInstance(mContext).setCloud(Integer.parseInt(mChatUserInfoDto.getVirtual_money()));
            AccountManager.getInstance(mContext).setFyb(Integer.parseInt(mChatUserInfoDto.getVirtual_fycoin()));
        }

        myHandler.sendEmptyMessage(HANDLER_GET_USER_INFO_SUCCESS);
    }

    @Override
    public void getChatUserInfoFail(int code, String msg) {
        ExeCommonError.exeCommonError(code, msg, getActivity(), getClass());
    }

    @Override
    public void onSentMessage(GiftBean mGiftBean, int mNum) {
        PushLogUtils.i("SendGiftProp", "计算礼物消耗");
        if ("fycoin".equals(mGiftBean.getType())) {
            if (AccountManager.getInstance(mContext).getFyb() >= mGiftBean.getCost() * mNum) {
                int mFybNum = AccountManager.getInstance(mContext).getFyb() - mGiftBean.getCost() * mNum;
                AccountManager.getInstance(mContext).setFyb(mFybNum);
                PushLogUtils.i("SendGiftProp", "计算本地飞云币消耗");
                if (mGiftBottomView != null) {
                    mGiftBottomView.changeFvbCount();
                }
                myHandler.sendEmptyMessage(HANDLER_SEND_MESSAGE);

                UMGameAgent.use(mGiftBean.getId(), 1, mGiftBean.getCost() * mNum);
                TDGAItem.onPurchase("" + mGiftBean.getId(), 1, mGiftBean.getCost() * mNum);
            } else {
                Toast("飞云币不足");
            }
        } else if ("fycloud".equals(mGiftBean.getType())) {
            if (AccountManager.getInstance(mContext).getCloud() >= mGiftBean.getCost() * mNum) {
                int mCloudNum = AccountManager.getInstance(mContext).getCloud() - mGiftBean.getCost() * mNum;
                AccountManager.getInstance(mContext).setCloud(mCloudNum);
                PushLogUtils.i("SendGiftProp", "计算本地小云朵消耗");
                if (mGiftBottomView != null) {
                    mGiftBottomView.changeFvbCount();
                }
                myHandler.sendEmptyMessage(HANDLER_SEND_MESSAGE);

                UMGameAgent.use(mGiftBean.getId(), 1, mGiftBean.getCost() * mNum);
            } else {
                Toast("小云朵不足");
            }
        }
    }

    @Override
    public void sendTransMsg(String msg, boolean flag, int mPropId) {
        if (flag) {//发送全局礼物
            if (mAnchorDto != null && mDmPresenter != null) {
                mDmPresenter.sentProp(mAnchorDto.getUser_id(), mPropId + "", 0, msg);
            }
        } else {
            if (msg != null && !"".equals(msg)) {
                if (mPlayPopupWindowPresenter != null) {
                    mPlayPopupWindowPresenter.openPlayChatShield(1);
                }
                sendMsg(msg);
            }
        }
    }

    /**
     * Runs the audience poll. onDestroy removes its callbacks.
     */
    Handler mRequestAudienceHandler = new Handler();

    /**
     * 2s后开始，每隔10s请求一次观众人数
     */
    private void startRequestAudienceNum() {
        mRequestAudienceHandler.postDelayed(mRequestAudienceRunnable, 2000);
    }

    public NormalDialog mNormalDialog;

    //点击礼物事件 和 确定事件
    @Override
    public void onClickSent(final GiftBean mGiftBean, final boolean isProp, final int mNum) {
        // The non-prop gift "100001" opens the red packet presenter, built once per fragment with
        // the anchor id, and closes the gift panel. Props "8" and "9" need text, so they open
        // SendMsgActivity in global mode. Everything else is sent directly.
        Loger.d("gift-----------" + mGiftBean.toString());
        Loger.d("isProp-----------" + isProp);
        Loger.d("quantity-----------" + mNum);
        if (!isProp && "100001".equals(mGiftBean.getId())) {
            if (sendRedPacketPresenter == null
                    && mAnchorDto != null) {
                sendRedPacketPresenter = new SendRedPacketPresenter(mContext, mAnchorDto.getUser_id());
            }
            if (sendRedPacketPresenter != null) {
                sendRedPacketPresenter.showSendRedPocket();
                if (mGiftPopupWindow != null) {
                    mGiftPopupWindow.dismiss();
                }
            }
        } else {
            if (isProp && "8".equals(mGiftBean.getId())) {
                go2SendMsgActivity(true, 8);
            } else if (isProp && "9".equals(mGiftBean.getId())) {
                go2SendMsgActivity(true, 9);
            } else {
                if (mDmPresenter != null) {
                    operateSentGift(mGiftBean, isProp, mNum, "");
                }
            }
        }
    }

    private void operateSentGift(final GiftBean mGiftBean, final boolean isProp, final int mNum, String string) {
        // A normal gift goes as a type 3 message with the gift's fields, using an empty room id
        // when room data is missing. A prop needs room data and is sent with an empty text.
        if (mGiftBean != null && !isProp) {
            if (mAnchorDto != null) {
                mDmPresenter.sentMessage(mAnchorDto.getUser_id(), "", 3, mGiftBean.getId(),
                        mGiftBean.getResource(), mGiftBean.getName(), mGiftBean.getCost(), mGiftBean.getType(), mNum);
            } else {
                mDmPresenter.sentMessage("", "", 3, mGiftBean.getId(),
                        mGiftBean.getResource(), mGiftBean.getName(), mGiftBean.getCost(), mGiftBean.getType(), mNum);
            }
        } else if (mGiftBean != null && isProp && mAnchorDto != null) {
            mDmPresenter.sentProp(mAnchorDto.getUser_id(), mGiftBean.getId(), mNum, string);
            TDGAItem.onUse(mGiftBean.getName(), 1);
        }
    }


    Runnable mRequestAudienceRunnable = new Runnable() {
        @Override
        public void run() {
            mRequestAudienceHandler.postDelayed(this, 10000);
            UpdateAudienceNum(mAnchorDto.getUser_id());
        }
    };

    public void UpdateAudienceNum(String anchor_id) {
        // On success the count string is parsed and stored again, so "0042" becomes "42", and the
        // header is redrawn. Errors go only to the shared error handler.
        mAudiousPresenter.getAudiousData(anchor_id, new IAccountPresenterCallBack() {

            @Override
            public void onErrer(int code, String msg) {
                ExeCommonError.exeCommonError(code, msg, getActivity(), getClass());
            }

            @Override
            public boolean callbackResult(Object obj) {
                if (obj != null && obj instanceof AudiousDto) {
                    AudiousDto mAudiousDto = (AudiousDto) obj;
                    String count = mAudiousDto.getCount();
                    mAudienceNum = (Integer.parseInt(count)) + "";
                    setFansAndAudiences(mFansNum, Integer.parseInt(count));
                }

                return false;
            }

            @Override
            public void callBackStats(int stats) {
            }

        });
    }

    //点击充值
    @Override
    public void onClickPay() {
        ActivityUtil.startRechargeActivity(getContext());
    }

    //获取道具信息回调
    @Override
    public void onPropBack(List<GiftBean> props) {
        // Keeps the prop list for the next panel creation and updates the open bottom view if
        // there is one.
        mPropgifts = props;
        if (mGiftBottomView != null) {
            mGiftBottomView.setPropData(mPropgifts);
        }
    }

    //获取礼物信息回调
    @Override
    public void onGiftBack(List<GiftBean> mGiftBeanList) {
        // Same pattern for the gift list: stored, and pushed into the bottom view if it exists.
        this.mGiftBeanList = mGiftBeanList;
        if (mGiftBottomView != null) {
            mGiftBottomView.setGiftData(mGiftBeanList);
        }
    }

    @Override
    public void onEffectListBack(List<GiftEffectBean> giftEffectBeanList) {
        // The effect list is stored for the next panel creation, given to the bottom view and
        // passed on to the activity's gift animation presenter.
        this.mGiftEffectBeanList = giftEffectBeanList;
        if (mGiftBottomView != null) {
            mGiftBottomView.setGiftEffectList(giftEffectBeanList);
        }
        if (mActivity == null) {
            mActivity = (PlayDetailActivity) getActivity();
        }
        if (mActivity != null) {
            mActivity.initGiftAnimPresenterGiftEffent(giftEffectBeanList);
        }

    }

    /**
     * 请求热词头返回
     *
     * @param hotWordsList
     */
    public void setHotWordsDate(List<String> hotWordsList) {
        // Passes the list on to the popup presenter; before initData this does nothing.
        if (mPlayPopupWindowPresenter != null) {
            mPlayPopupWindowPresenter.setHotWordsDate(hotWordsList);
        }
    }

    @Override
    public void onCloudChanged(int mCloud, int mFyb) {
        // Any balance change redraws the bottom view's counts.
        if (mGiftBottomView != null) {
            mGiftBottomView.changeFvbCount();
        }
    }

    @Override
    public void OnAnchorInfoUpOut() {
        // These header animation callbacks keep isAnchorInfoShowing in step with the header's
        // position.
        isAnchorInfoShowing = false;
    }

    @Override
    public void OnAnchorInfoDownIn() {
        isAnchorInfoShowing = true;
    }

    @Override
    public void onViewShouldDismiss() {
        if (mGiftPopupWindow != null) {
            mGiftPopupWindow.dismiss();
        }
    }


    /***************************************南瓜****************************************************/
    PumpkinPresenter mPumpkinPresenter;
    /**
     * Space holder shown while the gift panel is open and hidden when it closes.
     */
    View ll_placeholder;
    /**
     * Created as a field so it exists before initData passes it to PumpkinPresenter. The success,
     * time-up and hide callbacks post handler codes. The countdown, visibility and icon callbacks
     * change the fragment's views and copies of them on the activity.
     */
    PumpkinPresenter.GetPumpkinInterface mGetPumpkinInterface = new PumpkinPresenter.GetPumpkinInterface() {

        @Override
        public void getPumpkinSuccess(int count, String warn) {
            Loger.d("getPumpkinSuccess----" + count);
            // The server's warning text is shown before the success code is posted.
            Toast.makeText(mContext, warn, Toast.LENGTH_SHORT).show();
            myHandler.sendEmptyMessage(HANDLER_GET_PUMPKIN_SUCCESS);
        }

        @Override
        public void getPumpkinTimeUp() {
            myHandler.sendEmptyMessage(HANDLER_PUMPKIN_COMPLETE);
            Loger.d("getPumpkinTimeUp----");

        }

        @Override
        public void hidePumpkin() {
            myHandler.sendEmptyMessage(HIDE_PUMPKIN_COMPLETE);

        }

        @Override
        public void onGetPumpkinError(int errorCode, String msg) {
            ExeCommonError.exeCommonError(errorCode, msg, getActivity(), getClass());
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            Loger.d("code--" + errorCode + "---msg---" + msg);
        }

        @Override
        public void setPumpkinCountdown(String time, boolean isTimeShow) {
            if (mActivity == null) {
                mActivity = (PlayDetailActivity) getActivity();
            }
            if (time != null && !time.isEmpty() && isTimeShow) {

                retrieve_pumpkin.setVisibility(View.VISIBLE);
                retrieve_pumpkin.setText(time);
                if (mActivity != null) {
                    mActivity.mRetrievePumpkin.setVisibility(View.VISIBLE);
                    mActivity.mRetrievePumpkin.setText(time);
                }
            } else {

                retrieve_pumpkin.setVisibility(View.INVISIBLE);
                if (mActivity != null) {
                    mActivity.mRetrievePumpkin.setVisibility(View.INVISIBLE);
                }
            }
        }


        @Override
        public void isHidePumpkin(boolean isTimeShow) {
            if (mActivity == null) {
                mActivity = (PlayDetailActivity) getActivity();
            }
            if (isTimeShow) {
                iv_pumpkin.setVisibility(View.VISIBLE);
                ((View) iv_pumpkin.getParent()).setVisibility(View.VISIBLE);
                iv_pumpkin.setEnabled(true);
                if (mActivity != null) {
                    mActivity.mIvPartyIcon.setVisibility(View.VISIBLE);
                    ((View) mActivity.mIvPartyIcon.getParent()).setVisibility(View.VISIBLE);
                    mActivity.mIvPartyIcon.setEnabled(true);
                }

            } else {
                iv_pumpkin.setVisibility(View.INVISIBLE);
                ((View) iv_pumpkin.getParent()).setVisibility(View.INVISIBLE);
                iv_pumpkin.setEnabled(false);
                if (mActivity != null) {
                    mActivity.mIvPartyIcon.setVisibility(View.INVISIBLE);
                    ((View) mActivity.mIvPartyIcon.getParent()).setVisibility(View.INVISIBLE);
                    mActivity.mIvPartyIcon.setEnabled(false);
                }
            }
        }


        @Override
        public void setPumplinIcon(String url) {
            if (mActivity == null) {
                mActivity = (PlayDetailActivity) getActivity();
            }
            if (iv_pumpkin != null) {
                if (url != null && !url.isEmpty()) {
                    ImageLoader.getInstance().displayImage(url, iv_pumpkin);
                    if (mActivity != null) {
                        ImageLoader.getInstance().displayImage(url, mActivity.mIvPartyIcon);
                    }
                }

            }
        }
    };

    public void getParty() {
        // Guests go to login. Otherwise the claim is requested, the hint view is removed and the
        // hide timer is stopped.
        User user = AccountManager.getInstance(getContext()).getUser();
        if (user != null) {
            if (mPumpkinPresenter != null) {
                mPumpkinPresenter.getPumpkin();
                show_pumpkin_view.setVisibility(View.GONE);
                mPumpkinPresenter.stopTimerHide();
            }
        } else {
            ActivityUtil.startLoginActivity(getContext());
        }
    }

    private void toLoginActivity() {
        // Reads the context again so it works before initData has set mContext. It does nothing
        // when the fragment is not attached.
        mContext = getContext();
        if (mContext != null) {
            ActivityUtil.startLoginActivity(mContext);
        }
    }
}
