/*
 * Builds and shows one modal dialog at a time for many screens. showDialog records a DialogStyle,
 * asks getDialog for a fresh SimpleDialog configured for that style, and calls a per-style operate
 * method that inflates a layout, fills it from positional arguments and wires its clicks. The
 * dialog is then shown only if the host Activity is not finishing. Every click goes through
 * setListener to the single OnClickListenerContent passed in, carrying the clicked View and any
 * extra values, so callers tell buttons apart by view id or tag. Some styles keep their views in
 * fields so that parseDialogView and updateCallFansStatus can later refresh the open dialog, and
 * mContext must be an Activity because it is cast to one.
 */
package com.mireto.telecast.presentation.view.widgets.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mireto.telecast.R;
import com.mireto.telecast.library.util.CommonUtil;
import com.mireto.telecast.library.util.DeviceUtils;
import com.mireto.telecast.library.util.GiftDecodeUtil;
import com.mireto.telecast.library.util.ImageLoaderUtils;
import com.mireto.telecast.presentation.model.dto.GameTag;
import com.mireto.telecast.presentation.model.dto.UserInfo;
import com.mireto.telecast.presentation.model.dto.live.HouseMBean;
import com.mireto.telecast.presentation.model.dto2.ween.WeenDto;
import com.mireto.telecast.presentation.model.dto2.ween.Ween_Material;
import com.mireto.telecast.presentation.presenter.update2.Inter.OnUploadListener;
import com.mireto.telecast.presentation.presenter.update2.UploadManager;
import com.mireto.telecast.presentation.view.adapters.BanListAdapter;
import com.mireto.telecast.presentation.view.adapters.GameTagAdapter;
import com.mireto.telecast.presentation.view.adapters.HouseMListAdapter2;

import java.util.List;

public class DialogManager
{
    /**
     * Static, so it is shared by every DialogManager and lasts for the process; the wifi-state
     * dialog's checkbox toggles it directly and never reports it through the listener, so callers
     * read it after a button click.
     */
    public static boolean isRememberChose = false;

    /**
     * When passed as the first SHARE argument, this selects the live-start share layout and its
     * title view instead of the default share layout and cancel title.
     */
    public static final String START_LIVE_SHARE = "start_live";

    /**
     * The dialog currently held by this manager; getDialog dismisses it and replaces it on every
     * showDialog, so one manager shows at most one dialog at a time.
     */
    private SimpleDialog mSimpleDialog;

    private Context mContext;

    private LayoutInflater mInflater;

    /**
     * Set at the start of showDialog, before getDialog runs, because getDialog reads it to choose
     * cancel behaviour, theme and size.
     */
    private DialogStyle mStyle;

    /**
     * This view and the WEEN_NG views that follow are assigned together in operateWeen and kept as
     * fields, so parseDialogView can refill them from a newer WeenDto while the dialog stays open.
     */
    private TextView mEveryCountTv;

    private TextView mRecengcountTv;

    private TextView mUsedCountTv;

    private TextView mHasCountTv;

    private TextView mStartHappyTv;

    private ImageView mWeenIcon;

    private TextView mWeenTitle;

    /**
     * True only after a call-fans dialog is built with status 1 (countdown), and set false by
     * status 5; status 2 leaves it as it was, and updateCallFansStatus changes nothing while it is
     * false.
     */
    private boolean isOpenUpdate = false;

    /**
     * Gates the call button of the call-fans dialog; it is reset to false on every call-fans build
     * and set true by status 2 or when updateCallFansStatus sees the countdown reach zero.
     */
    private boolean isCanClick = false;

    /**
     * Close button of the WEEN_NG dialog; parseDialogView requires it to be non-null before wiring
     * any click.
     */
    private TextView mCloseTv;

    /**
     * Set as the tag on the ban-list confirm button; dialog_house_list is shared with the game-tag
     * and house-manager lists, so the tag tells the caller which list the click came from.
     */
    public static final String CANCEL_BAN_TAG = "cancelban";

    /**
     * The restart dialog reuses dialog_live_common_info, which the permission and common-intro
     * dialogs also use, so these two tags separate restart clicks from clicks on the same view ids
     * elsewhere.
     */
    public static final String RESTART_CANCEL_TAG = "restart_cancel";

    public static final String RESTART_yes_TAG = "restart_yes";

    /**
     * One callback serves every style; objects is the per-button payload and is an empty array
     * when the button carries no extra data.
     */
    public interface OnClickListenerContent
    {
        public void onClick(View v, Object... object);
    }

    /**
     * The context is later cast to Activity in showDialog and getDialog, so a non-Activity context
     * fails there with a ClassCastException.
     */
    public DialogManager(Context context)
    {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * The meaning, order and required count of objects depend on the style; each operate method
     * reads its own positional arguments, and several index into them without checking the length.
     */
    public void showDialog(DialogStyle style, final OnClickListenerContent listener,
            Object... objects)
    {
        mStyle = style;
        // getDialog first dismisses any dialog this manager is showing, then builds a new one
        // whose window settings depend on mStyle.
        mSimpleDialog = getDialog();
        // Both SimpleDialog top and bottom views are hidden for every style, because each operate
        // method supplies the whole content view itself.
        mSimpleDialog.setBottomViewVisibility(false);
        mSimpleDialog.setTopViewVisibility(false);
        // Styles with no case here, such as UP, fall to default and get no content view from this
        // switch, although getDialog still configures a window for UP.
        switch (style)
        {
            case EXIT:
                exit(listener);
                break;
            case SHARE:
                operateShare(listener, objects);
                break;
            case WIFISTATE:
                operateWifiState(listener);
                break;
            case UPLOAD:
                operateUpload(listener, objects);
                break;
            case BAN:
                operateBan(listener, objects);
                break;
            case SETHOUSEMANAGER:
                operateHouseManager(listener, objects);
                break;
            case HOUSE_M_LIST:
                operateHouseList(listener, objects);
                break;
            case UPDATAINFO_BEFORE:
                operateUpdataInfo1(listener, objects);
                break;

            case UPDATAINFO_LIST:
                operateTagList(listener, objects);
                break;
            case LOADING:
                operateLoading(listener, objects);
                break;
            case COMMON_INTOR:
                operateCommonIntro(listener, objects);
                break;
            case COMMON_IMAGE:
                operateShowImage(listener, objects);
                break;
            case RESTART:
                operateRestart(listener, objects);
                break;
            case BANLIST:
                opereteBanList(listener, objects);
                break;
            case CALLFANS:
                operateCallFans(listener, objects);
                break;
            case WINDOWPERMISSIION:
                operatePermisson(listener);
                break;
            case WEEN_NG:
                operateWeen(listener, objects);
                break;
            case OPEN_RED_PACKET:
                operateOpenRedPacket(listener, objects);
                break;
            default:
                break;
        }

        mSimpleDialog.dismiss();
        // The Activity cast assumes an Activity context; nothing is shown on a finishing Activity,
        // and any exception from show is printed and swallowed, so a failed show leaves the caller
        // running without a dialog.
        if (mContext != null && !((Activity) mContext).isFinishing())
            try
            {
                mSimpleDialog.show();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
    }

    /**
     * Arguments are read only when present: [0] avatar URL, [1] sender name formatted into the tip
     * string, [2] verification image URL, [3] a code to prefill. For example, two arguments set
     * the avatar and the tip, leave the code image and the edit box empty, and still wire both
     * clicks. With objects null, no click handlers are set and only the layout shows. Tapping the
     * code image reports just that view; the open button reports its view plus the typed code
     * text.
     */
    private void operateOpenRedPacket(final OnClickListenerContent listener, Object[] objects)
    {
        View mView = mInflater.inflate(R.layout.dialog_open_red_packet, null);
        final ImageView mIvAvatar = (ImageView) mView.findViewById(R.id.id_open_red_package_avatar);
        TextView mTvTips = (TextView) mView.findViewById(R.id.id_open_red_package_tip);
        // 验证码
        final ImageView mIvVerifyCode = (ImageView) mView
                .findViewById(R.id.id_open_red_package_vertify_code);
        final EditText mEtCode = (EditText) mView.findViewById(R.id.id_open_red_package_code);
        final View mViewOpen = mView.findViewById(R.id.id_open_red_packet_open);
        if (objects != null)
        {
            if (objects.length > 0)
            {
                ImageLoaderUtils.realLoadImage(mIvAvatar, R.drawable.fy_icon, (String) objects[0]);
            }
            if (objects.length > 1)
            {
                mTvTips.setText(mContext.getString(R.string.string_red_packet_who_send,
                        (String) objects[1]));
            }
            if (objects.length > 2)
            {
                ImageLoaderUtils.realLoadImage(mIvVerifyCode, R.drawable.drawable_trans_,
                        (String) objects[2]);
            }
            // Reading index 3 is guarded by the length check, and the cast throws
            // ClassCastException if that argument is not a String.
            String str = objects.length > 3 ? (String) objects[3] : null;
            if (objects.length > 3 && !TextUtils.isEmpty(str))
            {
                mEtCode.setText(str);
                // Puts the cursor after the prefilled code so that typing appends to it.
                mEtCode.setSelection(str.length());
            }
            mIvVerifyCode.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    setListener(listener, mIvVerifyCode);
                }
            });
            mViewOpen.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    setListener(listener, mViewOpen, mEtCode.getText().toString());
                }
            });

        }
        mSimpleDialog.createOrUpdate(mView, 2);
    }

    /**
     * Holds the listener of the latest WEEN_NG showDialog; the click handlers built in
     * parseDialogView read this field at click time, so a later WEEN_NG show redirects earlier
     * handlers too.
     */
    OnClickListenerContent mWeenlistener;

    /**
     * objects[0] must be a WeenDto to fill the views now; without one the layout defaults stay
     * until a caller passes data to parseDialogView.
     */
    private void operateWeen(OnClickListenerContent listener, Object[] objects)
    {
        View mView = mInflater.inflate(R.layout.dialog_ween_layout, null);
        mEveryCountTv = (TextView) mView.findViewById(R.id.ween_content_1);
        mRecengcountTv = (TextView) mView.findViewById(R.id.ween_content_ng_count);
        mUsedCountTv = (TextView) mView.findViewById(R.id.ween_content_bx_used_count);
        mHasCountTv = (TextView) mView.findViewById(R.id.ween_content_bx_use_count);
        mStartHappyTv = (TextView) mView.findViewById(R.id.dialog_ween_start_happy);
        mCloseTv = (TextView) mView.findViewById(R.id.dialog_ween_btn_close);
        mWeenIcon = (ImageView) mView.findViewById(R.id.dialog_ween_icon);
        mWeenTitle = (TextView) mView.findViewById(R.id.ween_title);
        mWeenlistener = listener;
        if (objects != null && objects.length > 0 && objects[0] instanceof WeenDto)
        {
            parseDialogView((WeenDto) objects[0]);
        }
        mSimpleDialog.createOrUpdate(mView, 1);
    }

    /**
     * Public so a caller can refresh an already open WEEN_NG dialog; it does nothing until
     * operateWeen has assigned the views, which it does all at once. TargetApi is needed because
     * View.setBackground(Drawable) arrives in API level 16.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void parseDialogView(WeenDto dto)
    {
        if (dto != null && mRecengcountTv != null && mUsedCountTv != null && mHasCountTv != null
                && mStartHappyTv != null && mCloseTv != null)
        {
            Ween_Material material = dto.getMaterial();
            // A null material leaves every view, including the counters and both buttons' click
            // handlers, untouched.
            if (material != null)
            {
                mWeenTitle.setText(material.getTitle());
                mEveryCountTv.setText(material.getIntro());
                mStartHappyTv.setText(material.getBtn());
                ImageLoader.getInstance().displayImage(material.getPic_cover(), mWeenIcon);

                // 已领取的数量
                String receNa = CommonUtil.getPercentPoint(dto.getPumpkin_count() + "");
                String receCount = mContext.getResources().getString(
                        R.string.string_ween_has_rece_count, receNa);
                mRecengcountTv.setText(GiftDecodeUtil.decodeContanisGiftMsg(mContext, receNa,
                        R.color.color_ff3300, receCount));
                // 已使用的红包
                String used_hb_count = mContext.getResources().getString(
                        R.string.string_ween_has_kq_count, dto.getUsed_hongbao() + "");
                // The used count is formatted the same way as the received count, but with the raw
                // number text instead of a getPercentPoint result.
                mUsedCountTv.setText(GiftDecodeUtil.decodeContanisGiftMsg(mContext,
                        dto.getUsed_hongbao() + "", R.color.color_ff3300, used_hb_count));
                // 剩余的红包
                String usable_hb_count = mContext.getResources().getString(
                        R.string.string_ween_has_sy_count, dto.getUsable_hongbao() + "");
                mHasCountTv.setText(GiftDecodeUtil.decodeContanisGiftMsg(mContext,
                        dto.getUsable_hongbao() + "", R.color.color_ff3300, usable_hb_count));

                // 还有剩余红包时按钮显示为可点击样式
                boolean isHasHb = dto.getUsable_hongbao() > 0;
                mStartHappyTv.setBackground(mContext.getResources().getDrawable(
                        isHasHb ? R.drawable.shape_check_ween_bg : R.drawable.shape_enable_ween_bg));
                mStartHappyTv.setTextColor(mContext.getResources().getColor(
                        isHasHb ? R.color.color_ween_text_check : R.color.color_ween_text_normal));
                mStartHappyTv.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The listener receives the start button and a Boolean that is true only
                        // when the usable count was above zero when the view was filled.
                        setListener(mWeenlistener, v, isHasHb);
                    }
                });

                mCloseTv.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        setListener(mWeenlistener, v);
                    }
                });
            }
        }
    }

    /**
     * Reuses the common info layout with fixed texts; both buttons report only their view, so the
     * caller tells them apart by the tv_cancel_common and tv_yes_common ids.
     */
    private void operatePermisson(final OnClickListenerContent listener)
    {
        View mView = mInflater.inflate(R.layout.dialog_live_common_info, null);
        TextView contentTv = (TextView) mView.findViewById(R.id.dialog_content);
        TextView mCancelTv = (TextView) mView.findViewById(R.id.tv_cancel_common);
        TextView mYesTv = (TextView) mView.findViewById(R.id.tv_yes_common);
        contentTv.setText(mContext.getResources()
                .getString(R.string.string_window_permission_info));
        mCancelTv.setText(mContext.getResources().getString(R.string.string_goon_live));
        mYesTv.setText(mContext.getResources().getString(R.string.string_open_permisson));

        mCancelTv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setListener(listener, v);
            }
        });
        mYesTv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setListener(listener, v);
            }
        });
        mSimpleDialog.createOrUpdate(-1, mView);
    }

    /**
     * objects[0] is required and must be a List of UserInfo; null or empty objects throw before
     * the dialog is built. The confirm button reports the adapter's checked item at click time,
     * not at build time.
     */
    private void opereteBanList(final OnClickListenerContent listener, Object[] objects)
    {
        View mView = mInflater.inflate(R.layout.dialog_house_list, null);
        ((TextView) mView.findViewById(R.id.tv_house_title)).setText("禁言管理");
        ListView mListView = (ListView) mView.findViewById(R.id.house_listview);
        // The cast is unchecked, so a list of another element type fails only later, when the
        // adapter reads its items.
        List<UserInfo> data = (List<UserInfo>) objects[0];
        final BanListAdapter adapter = new BanListAdapter(mContext, data);

        mListView.setAdapter(adapter);
        TextView mCacncel = (TextView) mView.findViewById(R.id.tv_ban_cancel);
        TextView mCacncelHouse = (TextView) mView.findViewById(R.id.tv_h_cancel_l);
        mCacncelHouse.setText("取消禁言");
        mCacncel.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                setListener(listener, v);
            }
        });
        mCacncelHouse.setTag(CANCEL_BAN_TAG);
        mCacncelHouse.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                setListener(listener, v, adapter.getCheckBean());
            }
        });
        mSimpleDialog.createOrUpdate(-1, mView);
    }

    /**
     * getDialog makes this style non-cancelable by back or outside touch, so one of the two tagged
     * buttons and the caller's listener decide when it closes. Without an argument a fixed default
     * text is shown.
     */
    private void operateRestart(final OnClickListenerContent listener, Object[] objects)
    {
        View mView = mInflater.inflate(R.layout.dialog_live_common_info, null);
        TextView contentTv = (TextView) mView.findViewById(R.id.dialog_content);
        TextView mCancelTv = (TextView) mView.findViewById(R.id.tv_cancel_common);
        TextView mYesTv = (TextView) mView.findViewById(R.id.tv_yes_common);
        mCancelTv.setTag(RESTART_CANCEL_TAG);
        mYesTv.setTag(RESTART_yes_TAG);
        if (objects != null && objects.length > 0)
        {
            String content = (String) objects[0];
            contentTv.setText(content);
        }
        else
            contentTv.setText("后台正在重启....");

        mCancelTv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setListener(listener, v);
            }
        });
        mYesTv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setListener(listener, v);
            }
        });
        mSimpleDialog.createOrUpdate(-1, mView);
    }

    /**
     * Optional arguments: [0] message, [1] left button text, [2] right button text; any missing
     * one keeps the layout's text. For example, {"msg"} sets only the message and leaves both
     * button labels as designed.
     */
    private void operateCommonIntro(final OnClickListenerContent listener, Object[] objects)
    {
        View mView = mInflater.inflate(R.layout.dialog_live_common_info, null);
        TextView contentTv = (TextView) mView.findViewById(R.id.dialog_content);
        TextView mCancelTv = (TextView) mView.findViewById(R.id.tv_cancel_common);
        TextView mYesTv = (TextView) mView.findViewById(R.id.tv_yes_common);
        if (objects != null && objects.length > 0)
        {
            String content = (String) objects[0];
            contentTv.setText(content);
        }
        if (objects != null && objects.length > 1)
        {
            String left = (String) objects[1];
            mCancelTv.setText(left);
        }
        if (objects != null && objects.length > 2)
        {
            String right = (String) objects[2];
            mYesTv.setText(right);
        }
        mCancelTv.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                setListener(listener, v);
            }
        });
        mYesTv.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                setListener(listener, v);
            }
        });
        mSimpleDialog.createOrUpdate(-1, mView);
    }

    /**
     * objects[0], when present, must be an Integer drawable resource id; tapping the image reports
     * the view with one placeholder Object as payload.
     */
    private void operateShowImage(final OnClickListenerContent listener, Object[] objects)
    {
        View mView = mInflater.inflate(R.layout.dialog_common_image, null);
        ImageView ivImage = (ImageView) mView.findViewById(R.id.id_dialog_common_image_iv);
        if (objects != null && objects.length > 0)
        {
            int imageId = (Integer) objects[0];
            ivImage.setImageResource(imageId);
        }
        ivImage.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                setListener(listener, v, new Object());
            }
        });
        mSimpleDialog.createOrUpdate(mView, 2);
    }

    /**
     * The call-fans views are kept as fields so updateCallFansStatus can change the open dialog
     * from outside; it sets them to null once the dialog is no longer showing.
     */
    private EditText callContent;

    private TextView call;

    private TextView callTips;

    /**
     * Positional arguments: [0] Integer status, [1] Integer auto-call flag (1 means checked), [2]
     * String prefill text, [3] Integer seconds left for status 1 or String message for status 5.
     * Each is type-checked with instanceof and falls back to a default when missing or of another
     * type. With objects null or empty no view is built, and the dialog from getDialog is shown
     * without content.
     */
    private void operateCallFans(final OnClickListenerContent listener, Object[] objects)
    {
        if (objects != null && objects.length > 0)
        {
            // Reset first so the enabled state of an earlier status-2 dialog does not carry into
            // this one.
            isCanClick = false;
            int status = 0;

            View mView = mInflater.inflate(R.layout.dialog_call_fans, null);

            if (objects.length > 0 && objects[0] != null && objects[0] instanceof Integer)
            {
                status = (Integer) objects[0];
            }

            int isCheck = 0; // 是否选中
            if (objects.length > 1 && objects[1] != null && objects[1] instanceof Integer)
            {
                isCheck = (Integer) objects[1];
            }

            final ImageView ivCheckBox = (ImageView) mView.findViewById(R.id.call_fans_dialog_checkbox);
            // Only the value 1 switches to the selected image; any other value keeps the layout's
            // default image.
            if (isCheck == 1)
            {
                ivCheckBox.setImageResource(R.drawable.icon_select_pre);
            }

            final View v = mView.findViewById(R.id.call_fans_dialog_auto);
            // The view's tag holds the current checkbox state and is toggled on each click. For
            // example, isCheck 3 gives tag 3, and the first click takes the else branch, shows
            // unchecked, sets 0 and reports 0.
            v.setTag(isCheck);

            v.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View view)
                {
                    // The tag is cast to Integer here; any exception from the toggle is printed
                    // instead of crashing the click.
                    try
                    {
                        int tag = (Integer) v.getTag();
                        if (tag == 0)
                        {
                            ivCheckBox.setImageResource(R.drawable.icon_select_pre);
                            v.setTag(1);
                            // 开关，是否自动召唤
                            setListener(listener, v, 1);
                        }
                        else
                        {
                            ivCheckBox.setImageResource(R.drawable.icon_select_n);
                            v.setTag(0);
                            // 开关，是否自动召唤
                            setListener(listener, v, 0);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                }

            });

            String content = "";
            if (objects.length > 2 && objects[2] != null && objects[2] instanceof String)
            {
                content = (String) objects[2];
            }
            callTips = (TextView) mView.findViewById(R.id.call_fans_dialog_tips);
            callContent = (EditText) mView.findViewById(R.id.call_fans_dialog_content);
            callContent.setText(content);
            call = (TextView) mView.findViewById(R.id.call_fans_dialog_calling);
            call.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    // Clicks are ignored until status 2 or the countdown enables the button; the
                    // payload starts with 2, while the auto toggle sends 1 or 0, so the caller can
                    // also tell the two actions apart by the first value.
                    if (isCanClick)
                    {
                        // 开始召唤，附带输入内容
                        setListener(listener, v, 2, callContent.getText().toString());
                    }

                }

            });

            // Status 1 shows a countdown label, for example 30 seconds gives the label text with
            // (30s), and turns on external updates; status 2 enables the button and input at once;
            // status 5 turns updates off and shows the given message or a default string; any
            // other status keeps the layout defaults.
            switch (status)
            {
                case 1: // 还未到下次召唤时间
                    isOpenUpdate = true;
                    int needTime = 0;
                    if (objects.length > 3 && objects[3] != null && objects[3] instanceof Integer)
                    {
                        needTime = (Integer) objects[3];
                    }
                    call.setText("开始召唤(" + needTime + "s)");
                    break;
                case 2: // 可以开始召唤
                    // 显示黄色
                    callTips.setVisibility(View.GONE);
                    callContent.setVisibility(View.VISIBLE);
                    call.setTextColor(Color.parseColor("#773d00"));
                    call.setBackgroundResource(R.drawable.bg_f7e220_60);
                    // 且有输入框
                    isCanClick = true;
                    break;
                case 5: // 不允许召唤
                    isOpenUpdate = false;
                    String s = null;
                    if (objects.length > 3 && objects[3] != null && objects[3] instanceof String)
                    {
                        s = (String) objects[3];
                    }
                    if (s != null && !"".equals(s))
                    {
                        callTips.setText(s);
                    }
                    else
                    {
                        callTips.setText(mContext.getString(R.string.string_call_fans_not_in_time));
                    }
                    break;

                default:
                    break;
            }

            mSimpleDialog.createOrUpdate(-1, mView);
        }

    }

    /**
     * Meant to be called repeatedly by the caller with the seconds left; it only acts while
     * isOpenUpdate is true and the current dialog is showing. For example, 5 sets the label text
     * with (5s), and 0 or less switches to the same enabled state as status 2. isOpenUpdate stays
     * true afterwards, so further calls with zero reapply that state.
     */
    public void updateCallFansStatus(int needTime)
    {
        if (callTips != null && callContent != null && call != null)
        {

            if (isOpenUpdate)
            {
                if (mSimpleDialog != null && mSimpleDialog.isShowing())
                {

                    if (needTime <= 0)
                    {
                        // 显示黄色
                        callTips.setVisibility(View.GONE);
                        callContent.setVisibility(View.VISIBLE);
                        call.setTextColor(Color.parseColor("#773d00"));
                        call.setBackgroundResource(R.drawable.bg_f7e220_60);
                        // 且有输入框
                        isCanClick = true;
                        call.setText("开始召唤");
                    }
                    else
                    {
                        call.setText("开始召唤(" + needTime + "s)");
                    }
                }
                else
                {
                    // Once the dialog is no longer showing, the views are released, and the null
                    // check at the top makes later calls do nothing until a new call-fans dialog
                    // is built.
                    callTips = null;
                    callContent = null;
                    call = null;
                }
            }
        }
    }

    /**
     * Shows only a text from objects[0]; there are no clickable views, so closing is left to
     * dismissDialog or to an outside touch, which getDialog allows for this style.
     */
    private void operateLoading(final OnClickListenerContent listener, Object[] objects)
    {
        View mView = mInflater.inflate(R.layout.dialog_common_loading, null);
        TextView minfoTv = (TextView) mView.findViewById(R.id.loading_info_title);
        if (objects != null && objects.length > 0)
        {
            String info = (String) objects[0];
            minfoTv.setText(info);
        }
        mSimpleDialog.createOrUpdate(-1, mView);
    }

    /**
     * objects[0] must be a List of GameTag, and objects[1] is read without a length check, so at
     * least two arguments are required; [1] is the preselected tag or null. Confirm reports the
     * adapter's checked tag at click time.
     */
    private void operateTagList(final OnClickListenerContent listener, Object[] objects)
    {
        View mView = mInflater.inflate(R.layout.dialog_house_list, null);
        ((TextView) mView.findViewById(R.id.tv_house_title)).setText("选择游戏");
        ListView mListView = (ListView) mView.findViewById(R.id.house_listview);
        List<GameTag> data = (List<GameTag>) objects[0];
        GameTag tag = null;
        if (objects[1] != null)
        {
            tag = (GameTag) objects[1];
        }
        final GameTagAdapter adapter = new GameTagAdapter(mContext, data, tag);
        mListView.setAdapter(adapter);
        TextView mCacncel = (TextView) mView.findViewById(R.id.tv_ban_cancel);
        TextView mCacncelHouse = (TextView) mView.findViewById(R.id.tv_h_cancel_l);
        mCacncelHouse.setText(mContext.getResources().getString(R.string.string_ban_yes));
        mCacncel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setListener(listener, v);
            }
        });
        mCacncelHouse.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setListener(listener, v, adapter.getCheckBean());
            }
        });
        mSimpleDialog.createOrUpdate(-1, mView);
    }

    /**
     * objects[0] is the title (may be null) and objects[1] a GameTag or null; both indexes are
     * read unchecked. OK and the game row both report the current title text and the tag given at
     * build time, so the caller tells them apart by view id.
     */
    private void operateUpdataInfo1(final OnClickListenerContent mListener, Object[] objects)
    {
        View mView = mInflater.inflate(R.layout.dialog_updata_info_1, null);
        final EditText titleEt = (EditText) mView.findViewById(R.id.updata_info_title);
        final TextView gameTv = (TextView) mView.findViewById(R.id.updata_info_game);
        RelativeLayout gameTvContainer = (RelativeLayout) mView
                .findViewById(R.id.updata_info_game_container);

        String title = (String) objects[0];
        titleEt.setText(title);
        // Places the cursor at the end of the title, for example 3 for "abc"; a null or empty
        // title gives position 0 and avoids calling length on null.
        titleEt.setSelection(TextUtils.isEmpty(title) ? 0 : title.length());
        GameTag tag = null;
        if (objects[1] != null)
        {
            tag = (GameTag) objects[1];
            gameTv.setText(tag.getName());
        }
        TextView cancelTv = (TextView) mView.findViewById(R.id.tv_cancel);
        TextView ok = (TextView) mView.findViewById(R.id.tv_yes);
        cancelTv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setListener(mListener, v);
            }
        });
        // tag is reassigned above, so this effectively final copy is what the anonymous click
        // handlers can capture.
        final GameTag finalTag = tag;
        ok.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setListener(mListener, v, titleEt.getText().toString(), finalTag);
            }
        });
        gameTvContainer.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setListener(mListener, v, titleEt.getText().toString(), finalTag);
            }
        });
        mSimpleDialog.createOrUpdate(-1, mView);
    }

    /**
     * objects[0] must be a List of HouseMBean; confirm reports getCheckBeans, the plural form of
     * the adapter's selection, while cancel reports only its view.
     */
    private void operateHouseList(final OnClickListenerContent listener, Object[] objects)
    {
        View mView = mInflater.inflate(R.layout.dialog_house_list, null);
        ((TextView) mView.findViewById(R.id.tv_house_title)).setText("管理房管");
        ListView mListView = (ListView) mView.findViewById(R.id.house_listview);
        List<HouseMBean> data = (List<HouseMBean>) objects[0];
        final HouseMListAdapter2 adapter = new HouseMListAdapter2(mContext, data);
        mListView.setAdapter(adapter);
        TextView mCacncel = (TextView) mView.findViewById(R.id.tv_ban_cancel);
        TextView mCacncelHouse = (TextView) mView.findViewById(R.id.tv_h_cancel_l);
        mCacncel.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                setListener(listener, v);
            }
        });
        mCacncelHouse.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                setListener(listener, v, adapter.getCheckBeans());
            }
        });
        mSimpleDialog.createOrUpdate(-1, mView);
    }

    /**
     * objects[0] supplies the title through toString, so a null first argument throws, while an
     * empty one is replaced by a fixed literal; objects[1] must be a Boolean that picks the set or
     * cancel label and is passed back when that button is clicked.
     */
    private void operateHouseManager(final OnClickListenerContent mListener, Object[] objects)
    {
        View mView = mInflater.inflate(R.layout.dialog_house_manager, null);
        String title = objects[0].toString();
        final boolean isSetHouse = (Boolean) objects[1];
        if (TextUtils.isEmpty(title))
        {
            title = "提示";
        }
        TextView titleView = (TextView) mView.findViewById(R.id.tv_ban_title);
        TextView setorcancel = (TextView) mView.findViewById(R.id.tv_set_cancel_h);
        TextView ban = (TextView) mView.findViewById(R.id.tv_ban);
        titleView.setText(title);
        setorcancel
                .setText(mContext.getResources().getString(
                        isSetHouse ? R.string.string_set_house : R.string.string_cancel_house));
        setorcancel.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                setListener(mListener, v, isSetHouse);
            }
        });
        ban.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setListener(mListener, v);
            }
        });
        mView.findViewById(R.id.tv_ban_cancel).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setListener(mListener, v);
            }
        });
        mSimpleDialog.createOrUpdate(-1, mView);
    }

    /**
     * objects[0] supplies the title through toString, with an empty value replaced by a fixed
     * literal; the four duration and cancel buttons report only their view, so the caller maps the
     * view id to the action.
     */
    private void operateBan(final OnClickListenerContent mListener, Object[] objects)
    {
        View mView = mInflater.inflate(R.layout.dialog_ban_2, null);
        String title = objects[0].toString();
        if (TextUtils.isEmpty(title))
        {
            title = "提示";
        }
        TextView titleView = (TextView) mView.findViewById(R.id.tv_ban_title);
        TextView banOneHour = (TextView) mView.findViewById(R.id.tv_ban_onehour);
        TextView banOneday = (TextView) mView.findViewById(R.id.tv_ban_oneday);
        TextView banever = (TextView) mView.findViewById(R.id.tv_ban_ever);
        titleView.setText(title);
        banOneHour.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                setListener(mListener, v);
            }
        });
        banOneday.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setListener(mListener, v);
            }
        });
        banever.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setListener(mListener, v);
            }
        });

        mView.findViewById(R.id.tv_ban_cancel).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setListener(mListener, v);
            }
        });
        mSimpleDialog.createOrUpdate(-1, mView);
    }

    /**
     * Arguments: [0] Boolean forced flag, [1] message text, [2] path passed back to the listener.
     * getDialog makes this style non-cancelable. In forced mode the cancel and update buttons are
     * hidden, the progress area shows, and progress callbacks are registered under the fixed key
     * upload_key; otherwise that key is unregistered so callbacks from an earlier forced dialog
     * stop updating these views.
     */
    private void operateUpload(final OnClickListenerContent listener, Object[] objects)
    {
        View mView = mInflater.inflate(R.layout.dialog_upload_view, null);
        TextView tv_content = (TextView) mView.findViewById(R.id.tv_content);
        TextView tv_update = (TextView) mView.findViewById(R.id.tv_update);
        ImageView iv_cancel = (ImageView) mView.findViewById(R.id.iv_cancel);
        final ProgressBar pb_progress = (ProgressBar) mView.findViewById(R.id.pb_progress);
        View mProgressContainer = mView.findViewById(R.id.progress_container);
        final TextView mProgressTv = (TextView) mView.findViewById(R.id.tv_progress_load);
        boolean isForeceUpdate = (Boolean) objects[0];
        String content = (String) objects[1];
        final String path = (String) objects[2];
        tv_content.setText(content);
        iv_cancel.setVisibility(isForeceUpdate ? View.INVISIBLE : View.VISIBLE);
        tv_update.setVisibility(isForeceUpdate ? View.INVISIBLE : View.VISIBLE);
        mProgressContainer.setVisibility(isForeceUpdate ? View.VISIBLE : View.GONE);
        if (isForeceUpdate)
        {
            // 强制更新，不允许取消消失
            UploadManager.getInstance().registOnUploadListener("upload_key",
                    new OnUploadListener()
                    {
                        @Override
                        public void onStartUpload()
                        {
                            mProgressTv.setText("正在升级");
                            pb_progress.setProgress(0);
                        }

                        @Override
                        public void onUploadProgress(long total, long size, int percent)
                        {
                            pb_progress.setProgress(percent);
                            // The bar and label follow the reported percent directly, for example
                            // 42 sets progress 42 and appends 42% to the label text.
                            mProgressTv.setText("正在升级" + percent + "%");
                        }

                        @Override
                        public void onUploadFinish(String path)
                        {
                            /**
                             * 升级完成了
                             */
                            DialogManager.this.dismissDialog();
                        }

                        @Override
                        public void onUploadError(String msg)
                        {
                            mProgressTv.setText("更新错误，点击重试");
                            // On error the progress label becomes a retry target that reports
                            // itself with the path, so the caller can start the download again.
                            mProgressTv.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    setListener(listener, v, path);
                                }
                            });
                        }

                        @Override
                        public void onUploadCancel()
                        {
                            /**
                             * 升级被取消了
                             */
                            DialogManager.this.dismissDialog();
                        }

                    });
        }
        else
        {
            UploadManager.getInstance().unRegistOnUploadListener("upload_key");
        }
        // In forced mode this button is invisible but still wired; it reports the path and the
        // forced flag.
        tv_update.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setListener(listener, v, path, isForeceUpdate);
            }
        });
        iv_cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setListener(listener, v);
            }
        });

        mSimpleDialog.createOrUpdate(-1, mView);
    }

    /**
     * objects[0], if present, must be a String; only START_LIVE_SHARE picks the live layout and
     * the share_start_title container, and anything else uses the default layout and
     * share_cancel_title. Both layouts must contain all seven share container ids, otherwise the
     * setOnClickListener calls below throw. Every container reports only its view, so the caller
     * dispatches by view id.
     */
    private void operateShare(final OnClickListenerContent mListener, Object[] objects)
    {
        boolean isLiveShare = false;
        if (objects != null && objects.length > 0)
        {
            String tag = (String) objects[0];
            isLiveShare = START_LIVE_SHARE.equals(tag);
        }
        View mView = mInflater.inflate(
                isLiveShare ? R.layout.share_dialog_live_layout : R.layout.zeze_share_dialog_layout,
                null);

        RelativeLayout share2qqContainer = (RelativeLayout) mView
                .findViewById(R.id.share_to_qq_container);
        RelativeLayout share2qqZoneContainer = (RelativeLayout) mView
                .findViewById(R.id.share_to_qqzone_container);
        RelativeLayout share2WxContainer = (RelativeLayout) mView
                .findViewById(R.id.share_to_wx_container);
        RelativeLayout share2WxFContainer = (RelativeLayout) mView
                .findViewById(R.id.share_to_wxfriend_container);
        RelativeLayout share2SinaContainer = (RelativeLayout) mView
                .findViewById(R.id.share_to_sina_container);

        RelativeLayout share2Account = (RelativeLayout) mView.findViewById(R.id.share_to_account_container);
        
        RelativeLayout share2Copy = (RelativeLayout)mView.findViewById(R.id.share_to_copy_container);
        View mTitleContainer = (View) mView.findViewById(isLiveShare ? R.id.share_start_title
                : R.id.share_cancel_title);
        mTitleContainer.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setListener(mListener, v);
            }
        });
        share2qqContainer.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setListener(mListener, v);
            }
        });
        share2qqZoneContainer.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setListener(mListener, v);
            }
        });
        share2WxContainer.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setListener(mListener, v);
            }
        });
        share2WxFContainer.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setListener(mListener, v);
            }
        });
        share2SinaContainer.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setListener(mListener, v);
            }
        });
        share2Account.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setListener(mListener,v);
            }
        });
        share2Copy.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setListener(mListener,v);
            }
        });

        mSimpleDialog.createOrUpdate(-1, mView);
    }

    /**
     * getDialog lets this style close by back but not by outside touch. The checkbox toggles the
     * static isRememberChose at once and swaps the icon, without calling the listener; cancel and
     * confirm report only their view.
     */
    private void operateWifiState(final OnClickListenerContent mListener)
    {
        View mView = mInflater.inflate(R.layout.wifi_state_dialog, null);
        TextView cancle = (TextView) mView.findViewById(R.id.cancle);
        TextView confirm = (TextView) mView.findViewById(R.id.confirm);
        ImageView mCheckView = (ImageView) mView.findViewById(R.id.iv_check);
        LinearLayout mCheck = (LinearLayout) mView.findViewById(R.id.check);

        // The initial icon reflects the static flag, so a choice made in an earlier dialog is
        // shown again here.
        if (isRememberChose)
        {
            mCheckView.setBackgroundResource(R.drawable.icon_select_pre);
        }
        else
        {
            mCheckView.setBackgroundResource(R.drawable.icon_select_n);
        }
        cancle.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // 取消
                setListener(mListener, v);
            }
        });

        confirm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // 确定
                setListener(mListener, v);
            }
        });

        mCheck.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (isRememberChose)
                {
                    isRememberChose = false;
                    mCheckView.setBackgroundResource(R.drawable.icon_select_n);
                }
                else
                {
                    isRememberChose = true;
                    mCheckView.setBackgroundResource(R.drawable.icon_select_pre);
                }
            }
        });
        mSimpleDialog.createOrUpdate(-1, mView);
    }

    /**
     * Only inflates the exit layout; no click handlers are set here, so the listener receives
     * nothing from this style.
     */
    private void exit(final OnClickListenerContent listener)
    {
        View view = mInflater.inflate(R.layout.dialog_exit, null);
        mSimpleDialog.createOrUpdate(-1, view);

    }

    /**
     * Registration form: the account field is prefilled from the device number, each input's
     * backing image highlights on focus, and the code button checks that the account is non-empty
     * and at least 11 characters before passing the account and the two resend timer TextViews to
     * the listener. The register button requires a password of at least 6 characters and a
     * non-empty code, and shows a toast for each failed check.
     */
    private void regist(final OnClickListenerContent listener)
    {
        View view = mInflater.inflate(R.layout.dialog_regist, null);
        mSimpleDialog.createOrUpdate(-1, view);
        final EditText accountEdit = (EditText) view.findViewById(R.id.regist_account);
        final EditText pwdEdit = (EditText) view.findViewById(R.id.regist_pwd);
        RelativeLayout verifyCodeBtn = (RelativeLayout) view.findViewById(R.id.regist_verifycode_btn);
        final EditText verifyCodeEdit = (EditText) view.findViewById(R.id.regist_verifycode_edit);
        final TextView timerSmall = (TextView) view.findViewById(R.id.regist_resend_small);
        final TextView timerBig = (TextView) view.findViewById(R.id.regist_resend_big);
        Button registBtn = (Button) view.findViewById(R.id.regist_btn);
        TextView loginBtn = (TextView) view.findViewById(R.id.regist_login);

        ImageView accountBg = (ImageView) view.findViewById(R.id.regist_account_bg);
        ImageView pwdBg = (ImageView) view.findViewById(R.id.regist_pwd_bg);
        ImageView verifyBg = (ImageView) view.findViewById(R.id.regist_verify_bg);

        // A 14-character number is cut with substring(3, 14) to its last 11 characters; a number
        // of any other length, or an empty one, is used as returned.
        String num = getNumber();
        if (!TextUtils.isEmpty(num) && num.length() == 14)
        {
            num = num.substring(3, 14);
        }
        accountEdit.setText(num);

        loginBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Each field lights up a separate ImageView placed behind it rather than its own
        // background.
        accountEdit.setOnFocusChangeListener(new EditBgListener(accountBg));
        pwdEdit.setOnFocusChangeListener(new EditBgListener(pwdBg));
        verifyCodeEdit.setOnFocusChangeListener(new EditBgListener(verifyBg));

        verifyCodeBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (TextUtils.isEmpty(accountEdit.getText().toString()))
                {
                    Toast(R.string.account_noempty);
                }
                else
                {
                    if (accountEdit.getText().toString().length() < 11)
                    {
                        Toast(R.string.phonenum_wrong_format);
                    }
                    else
                    {
                        setListener(listener, v, accountEdit.getText().toString(), timerBig,
                                timerSmall);
                    }

                }
            }
        });
        registBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String pwd = pwdEdit.getText().toString();
                String verifyCode = verifyCodeEdit.getText().toString();
                if (TextUtils.isEmpty(pwd))
                {
                    Toast(R.string.pwd_noempty);
                }
                else
                {
                    if (pwd.length() < 6)
                    {
                        Toast(R.string.pwd_length);
                    }
                    else
                    {
                        if (TextUtils.isEmpty(verifyCode))
                        {
                            Toast(R.string.verifycode_lenght);
                        }
                        else
                        {
                            if (verifyCode.length() != 4)
                            {
                                Toast(R.string.verifycode_lenght);
                            }
                            setListener(listener, v, accountEdit.getText().toString(), pwd,
                                    verifyCode);
                        }
                    }
                }

            }
        });
        loginBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setListener(listener, v);
            }
        });
    }

    /**
     * Swaps the background of the given view between a highlighted drawable when the watched field
     * gains focus and a grey one when it loses focus; a null view is ignored.
     */
    private class EditBgListener implements View.OnFocusChangeListener
    {
        private View mView;

        public EditBgListener(View view)
        {
            mView = view;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus)
        {
            if (mView != null)
            {
                if (hasFocus)
                {
                    mView.setBackgroundResource(R.drawable.all_input_green);
                }
                else
                {
                    mView.setBackgroundResource(R.drawable.all_input_gry);
                }
            }
        }
    }

    /**
     * TelephonyManager.getLine1Number can return null or an empty string, which is why regist
     * checks the result with TextUtils.isEmpty before using it.
     */
    private String getNumber()
    {
        TelephonyManager phoneMgr = (TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        return phoneMgr.getLine1Number();
    }

    /**
     * Every click handler in this class ends here; a null listener drops the click silently, and
     * with no extra values the listener receives an empty array.
     */
    protected void setListener(final OnClickListenerContent listener, View v, Object... objects)
    {
        if (listener != null)
        {
            listener.onClick(v, objects);
        }
    }

    /**
     * Always dismisses the current dialog and builds a new one from mStyle: EXIT and WIFISTATE
     * block only outside touches, UPLOAD and RESTART block both back and outside touches, UP and
     * SHARE use the top theme with width and animation changes, WEEN_NG is resized to the screen
     * values, and every other style, including a null mStyle, closes on outside touch. Called
     * directly before any showDialog, it uses the last style or the default branch.
     */
    public SimpleDialog getDialog()
    {
        dismissDialog();
        mSimpleDialog = null;
        if (mStyle == DialogStyle.EXIT || mStyle == DialogStyle.WIFISTATE)
        {
            mSimpleDialog = new SimpleDialog(mContext);
            mSimpleDialog.setCanceledOnTouchOutside(false);
        }
        else if (mStyle == DialogStyle.UPLOAD || mStyle == DialogStyle.RESTART)
        {
            mSimpleDialog = new SimpleDialog(mContext);
            mSimpleDialog.setCancelable(false);
            mSimpleDialog.setCanceledOnTouchOutside(false);
        }
        else if (mStyle == DialogStyle.UP || mStyle == DialogStyle.SHARE)
        {
            mSimpleDialog = new SimpleDialog(mContext, R.style.MyTopciDialog);
            mSimpleDialog.setCanceledOnTouchOutside(true);
            // The width comes from the first value returned by
            // DeviceUtils.getScreenWidthAndHeight, with -1 passed for the other dimension; the
            // Activity cast again requires an Activity context.
            mSimpleDialog.changeSize(DeviceUtils.getScreenWidthAndHeight((Activity) mContext)[0],
                    -1);
            mSimpleDialog.setDialogAnim(R.style.dialogWindowAnim);
        }
        else if (mStyle == DialogStyle.WEEN_NG)
        {
            mSimpleDialog = new SimpleDialog(mContext);
            mSimpleDialog.setCanceledOnTouchOutside(true);
            // Both values from DeviceUtils.getScreenWidthAndHeight are passed, so this dialog is
            // sized to the screen dimensions rather than its content.
            mSimpleDialog.changeSize(DeviceUtils.getScreenWidthAndHeight((Activity) mContext)[0],
                    DeviceUtils.getScreenWidthAndHeight((Activity) mContext)[1]);
        }
        else
        {
            mSimpleDialog = new SimpleDialog(mContext);
            mSimpleDialog.setCanceledOnTouchOutside(true);
        }
        return mSimpleDialog;
    }

    /**
     * Acts only when a dialog exists and is showing; any exception from dismiss is printed and
     * swallowed, so callers can call this at any time.
     */
    public void dismissDialog()
    {
        if (mSimpleDialog != null && mSimpleDialog.isShowing())
        {
            try
            {
                mSimpleDialog.dismiss();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks up the string resource and shows it as a short toast on mContext; used by the
     * registration form's validation.
     */
    protected void Toast(int resId)
    {
        Toast.makeText(mContext, mContext.getResources().getString(resId), Toast.LENGTH_SHORT)
                .show();
    }
}
