/*
 * Shows a dialog where the user picks a count and an amount from fixed options, then sends them as
 * a request for the room given at construction. The constructor loads the last-used count and
 * amount from preferences. The dialog is built once, the first time getDialog runs. dismissDialog
 * writes the current pair back to preferences. sendRedPacket checks the locally cached balance,
 * then calls SendRedPacketBiz with this object as the callback; callbackResult and onErrer handle
 * the outcome. Error 3004 refreshes the balance through ChatGetUserInfoPresenter, whose success
 * handler stores the new balances and opens ChargeActivity. init must be called with the hosting
 * activity to wire the view that opens the dialog.
 */
package com.mireto.telecast.presentation.presenter.play;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.PreferencesUtils;
import com.mireto.telecast.presentation.model.business.play.SendRedPacketBiz;
import com.mireto.telecast.presentation.model.dto2.personcenter.MyPersonCenterDto;
import com.mireto.telecast.presentation.presenter.BaseCallbackPresenter;
import com.mireto.telecast.presentation.presenter.ErrorCodeOperate;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.statistics.StatisticsIncident;
import com.mireto.telecast.presentation.presenter.task.ChatGetUserInfoPresenter;
import com.mireto.telecast.presentation.view.charge.ChargeActivity;
import com.mireto.telecast.presentation.view.widgets.dialog.SimpleDialog;

/**
 * Plays three roles at once: click listener for every view inside the dialog, result callback for
 * the send request, and listener for the balance refresh.
 */
public class SendRedPacketPresenter implements View.OnClickListener, BaseCallbackPresenter,
        ChatGetUserInfoPresenter.GetChatUserInfoListener {

    private Context mContext;
    private View mRedPacketViewContainer;
    /**
     * Passed unchanged with every send request.
     */
    private String room_id;
    /**
     * Created once and reused; the dialog's child views are inflated only at that moment, so the
     * view fields stay null until getDialog has run.
     */
    private SimpleDialog mSimpleDialog;
    private LayoutInflater layoutInflater;

    private TextView mTvSendNum;
    private TextView mTvSendMoney;
    private View mViewNumMore;
    private View mViewMoneyMore;
    private View mViewSend;

    private View mViewNumsContainer;
    private View mViewMoneysContainer;
    private View mViewNum10;
    private View mViewNum20;
    private View mViewNum30;
    private View mViewNum40;
    private View mViewNum50;

    private View mViewMoney1;
    private View mViewMoney2;

    private View mViewMoney5;
    private View mViewMoney6;
    private View mViewMoney8;

    private ImageView mIvNum;
    private ImageView mIvMoney;

    /**
     * Defaults used only until initDate replaces them from preferences. Both are kept as strings,
     * and money is parsed to a number only at send time.
     */
    private String count = "20";
    private String money = "20170";
    private SendRedPacketBiz sendRedPacketBiz;
    /**
     * Created lazily on the first error code 3004 and reused afterwards.
     */
    private ChatGetUserInfoPresenter refreshFyb;

    /**
     * mContext is later cast to Activity in showSendRedPocket, so the context passed here must be
     * an Activity.
     */
    public SendRedPacketPresenter(Context context, String room_id) {
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
        this.room_id = room_id;
        initDate();
    }

    public void showSendRedPocket() {
        // getDialog first dismisses any dialog already showing, which also saves the current
        // selection, then builds the dialog if it does not exist yet.
        getDialog();
        // Show is skipped while the activity is finishing, and it is wrapped in a try because the
        // window may already be gone.
        if (mContext != null && !((Activity) mContext).isFinishing()) {
            try {
                mSimpleDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public SimpleDialog getDialog() {
        // Dismissing first means repeated calls never stack a second show, and it persists the
        // current count and money.
        dismissDialog();
        if (mSimpleDialog == null) {
            mSimpleDialog = new SimpleDialog(mContext);
            mSimpleDialog.setCancelable(true);
            mSimpleDialog.setCanceledOnTouchOutside(true);
            mSimpleDialog.setBottomViewVisibility(false);
            mSimpleDialog.setTopViewVisibility(false);
            // initView calls mSimpleDialog.createOrUpdate, so it must run after the field is
            // assigned.
            initView();
        }
        return mSimpleDialog;
    }

    private void initView() {
        // Inflated without a parent; the view is attached to the dialog later through
        // createOrUpdate.
        View view = layoutInflater.inflate(R.layout.dialog_send_red_packet, null);
        mTvSendNum = (TextView) view.findViewById(R.id.id_send_red_packet_num);
        mTvSendNum.setOnClickListener(this);
        // The first label is the bare stored number, while the option handlers below set the
        // number followed by a unit suffix.
        mTvSendNum.setText(count);
        mTvSendMoney = (TextView) view.findViewById(R.id.id_send_red_packet_money);
        mTvSendMoney.setText(money);
        mTvSendMoney.setOnClickListener(this);

        mViewNumMore = view.findViewById(R.id.id_send_red_packet_num_down);
        mViewNumMore.setOnClickListener(this);
        mViewMoneyMore = view.findViewById(R.id.id_send_red_packet_money_down);
        mViewMoneyMore.setOnClickListener(this);
        mViewSend = view.findViewById(R.id.id_send_red_packet_send);
        mViewSend.setOnClickListener(this);
        mViewNumsContainer = view.findViewById(R.id.id_send_red_packet_num_container);
        mViewMoneysContainer = view.findViewById(R.id.id_send_red_packet_money_container);

        mViewNum10 = view.findViewById(R.id.id_send_red_packet_num10);
        mViewNum10.setOnClickListener(this);
        mViewNum20 = view.findViewById(R.id.id_send_red_packet_num20);
        mViewNum20.setOnClickListener(this);
        mViewNum30 = view.findViewById(R.id.id_send_red_packet_num30);
        mViewNum30.setOnClickListener(this);
        mViewNum40 = view.findViewById(R.id.id_send_red_packet_num40);
        mViewNum40.setOnClickListener(this);
        mViewNum50 = view.findViewById(R.id.id_send_red_packet_num50);
        mViewNum50.setOnClickListener(this);
        mViewMoney1 = view.findViewById(R.id.id_send_red_packet_money1);
        mViewMoney1.setOnClickListener(this);
        mViewMoney2 = view.findViewById(R.id.id_send_red_packet_money2);
        mViewMoney2.setOnClickListener(this);
        mViewMoney5 = view.findViewById(R.id.id_send_red_packet_money5);
        mViewMoney5.setOnClickListener(this);
        mViewMoney6 = view.findViewById(R.id.id_send_red_packet_money6);
        mViewMoney6.setOnClickListener(this);
        mViewMoney8 = view.findViewById(R.id.id_send_red_packet_money8);
        mViewMoney8.setOnClickListener(this);

        mIvNum = (ImageView) view.findViewById(R.id.id_send_red_packet_num_img);
        mIvMoney = (ImageView) view.findViewById(R.id.id_send_red_packet_money_img);

        mSimpleDialog.createOrUpdate(view, 2);
    }

    private void initDate() {
        // Same keys as saveDate; the defaults match the field initializers, so a first run shows
        // 20 and 20170.
        count = PreferencesUtils.loadPrefString(mContext, "key_red_packet_count", "20");
        money = PreferencesUtils.loadPrefString(mContext, "key_red_packet_money", "20170");
    }

    /**
     * Called only from dismissDialog, after a successful dismiss, so it stores whatever count and
     * money are current at that moment.
     */
    private void saveDate() {
        PreferencesUtils.savePrefString(mContext, "key_red_packet_count", count);
        PreferencesUtils.savePrefString(mContext, "key_red_packet_money", money);
    }

    public void dismissDialog() {
        if (mSimpleDialog != null && mSimpleDialog.isShowing()) {
            try {
                mSimpleDialog.dismiss();
                // Runs after dismiss, so if dismiss throws, the selection is not saved.
                saveDate();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The label and its arrow both toggle the same dropdown. Each option view stores its
        // value, closes its list and resets the arrow.
        switch (v.getId()) {
            case R.id.id_send_red_packet_num:
                selectNum();
                break;
            case R.id.id_send_red_packet_num_down:
                selectNum();
                break;
            case R.id.id_send_red_packet_money:
                selectMoney();
                break;
            case R.id.id_send_red_packet_money_down:
                selectMoney();
                break;
            case R.id.id_send_red_packet_send:
                sendRedPacket();
                break;
            case R.id.id_send_red_packet_num10:
                mViewNumsContainer.setVisibility(View.GONE);

                mIvNum.setImageResource(R.drawable.hb_downarrow);
                // count holds only the digits, for example "10", while the label adds the suffix.
                // The value sent is count, not the label text.
                count = "10";
                mTvSendNum.setText("10个");
                break;
            case R.id.id_send_red_packet_num20:
                mViewNumsContainer.setVisibility(View.GONE);
                count = "20";
                mTvSendNum.setText("20个");
                mIvNum.setImageResource(R.drawable.hb_downarrow);
                break;
            case R.id.id_send_red_packet_num30:
                mViewNumsContainer.setVisibility(View.GONE);
                count = "30";
                mTvSendNum.setText("30个");
                mIvNum.setImageResource(R.drawable.hb_downarrow);
                break;
            case R.id.id_send_red_packet_num40:
                mViewNumsContainer.setVisibility(View.GONE);
                count = "40";
                mTvSendNum.setText("40个");
                mIvNum.setImageResource(R.drawable.hb_downarrow);
                break;
            case R.id.id_send_red_packet_num50:
                mViewNumsContainer.setVisibility(View.GONE);
                mIvNum.setImageResource(R.drawable.hb_downarrow);
                count = "50";
                mTvSendNum.setText("50个");
                break;
            case R.id.id_send_red_packet_money1:
                mViewMoneysContainer.setVisibility(View.GONE);

                mIvMoney.setImageResource(R.drawable.hb_downarrow);
                // The amount is the literal set here and is not derived from the view id; for
                // example, money1 sets "10000". The label shows the same string.
                money = "10000";
                mTvSendMoney.setText(money);
                break;
            case R.id.id_send_red_packet_money2:
                mViewMoneysContainer.setVisibility(View.GONE);

                mIvMoney.setImageResource(R.drawable.hb_downarrow);
                money = "20170";
                mTvSendMoney.setText(money);
                break;

            case R.id.id_send_red_packet_money5:
                mViewMoneysContainer.setVisibility(View.GONE);

                mIvMoney.setImageResource(R.drawable.hb_downarrow);
                money = "52000";
                mTvSendMoney.setText(money);
                break;

            case R.id.id_send_red_packet_money6:
                mViewMoneysContainer.setVisibility(View.GONE);

                mIvMoney.setImageResource(R.drawable.hb_downarrow);
                money = "66666";
                mTvSendMoney.setText(money);
                break;

            case R.id.id_send_red_packet_money8:
                mViewMoneysContainer.setVisibility(View.GONE);

                mIvMoney.setImageResource(R.drawable.hb_downarrow);
                money = "88888";
                mTvSendMoney.setText(money);
                break;
            default:
                break;
        }
    }

    /**
     * Toggles the count list. Opening it also closes the amount list, so at most one list is open
     * at a time.
     */
    private void selectNum() {
        if (mViewNumsContainer.getVisibility() == View.GONE) {
            mViewMoneysContainer.setVisibility(View.GONE);
            mViewNumsContainer.setVisibility(View.VISIBLE);
            mIvNum.setImageResource(R.drawable.hb_uparrow);
            mIvMoney.setImageResource(R.drawable.hb_downarrow);
        } else {
            mViewNumsContainer.setVisibility(View.GONE);
            mIvNum.setImageResource(R.drawable.hb_downarrow);
        }
    }

    private void selectMoney() {
        if (mViewMoneysContainer.getVisibility() == View.GONE) {
            mViewNumsContainer.setVisibility(View.GONE);
            mViewMoneysContainer.setVisibility(View.VISIBLE);
            mIvMoney.setImageResource(R.drawable.hb_uparrow);
            mIvNum.setImageResource(R.drawable.hb_downarrow);
        } else {
            mViewMoneysContainer.setVisibility(View.GONE);
            mIvMoney.setImageResource(R.drawable.hb_downarrow);
        }
    }

    private void sendRedPacket() {
        int parseMoney = 0;
        try {
            // For example, "20170" parses to 20170. A non-numeric stored value lands in the catch,
            // which shows a toast and sends nothing.
            parseMoney = Integer.parseInt(money);
        } catch (Exception e) {
            Toast.makeText(mContext, "金额设置错误", Toast.LENGTH_SHORT).show();
            return;
        }
        // Compares the cached balance from AccountManager, not a fresh server value. With a
        // balance of 10000 and money "20170", it shows the hint, opens ChargeActivity and sends
        // nothing.
        if (!(AccountManager.getInstance(mContext).getFyb() >= parseMoney)) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.string_no_score_hint_fyb),
                    Toast.LENGTH_SHORT).show();
            mContext.startActivity(new Intent(mContext, ChargeActivity.class));
            return;
        }
        // If a list is open, a tap on send only closes both lists. A second tap is needed to
        // actually send.
        if (mViewMoneysContainer.getVisibility() == View.VISIBLE
                || mViewNumsContainer.getVisibility() == View.VISIBLE) {
            mViewNumsContainer.setVisibility(View.GONE);
            mIvNum.setImageResource(R.drawable.hb_downarrow);
            mViewMoneysContainer.setVisibility(View.GONE);
            mIvMoney.setImageResource(R.drawable.hb_downarrow);
        } else {
            if (sendRedPacketBiz == null) {
                sendRedPacketBiz = new SendRedPacketBiz();
            }
            // The start event is logged before the request, using the same money string that is
            // sent.
            StatisticsIncident.getInstance().analysisStartSentHBox(mContext, money);
            sendRedPacketBiz.sendRedPacket(mContext, this, room_id, money, count);
        }
    }

    /**
     * On success it shows a toast, dismisses the dialog (which saves the selection) and logs the
     * success event.
     */
    @Override
    public boolean callbackResult(Object msg) {
        Toast.makeText(mContext, "发送成功!", Toast.LENGTH_SHORT).show();
        dismissDialog();
        StatisticsIncident.getInstance().analysisSuccessSentHBox(mContext, money);
        return false;
    }

    @Override
    public void onErrer(int code, String msg) {
        // Code 3004 triggers a balance refresh from the server plus the insufficient-balance hint.
        // Any other code goes to ErrorCodeOperate. The failure event is logged for every code.
        if (code == 3004) {
            refreshFyb();
            Toast.makeText(mContext, mContext.getResources().getString(R.string.string_no_score_hint_fyb),
                    Toast.LENGTH_SHORT).show();
        } else {
            ErrorCodeOperate.newOperateCode(mContext, code, msg);
        }
        StatisticsIncident.getInstance().analysisFailedSentHBox(mContext, money, code + "", msg);
    }

    /**
     * Reuses one presenter; each call starts a new fetch whose result arrives in
     * getChatUserInfoSuccess or getChatUserInfoFail.
     */
    private void refreshFyb() {
        if (refreshFyb == null) {
            refreshFyb = new ChatGetUserInfoPresenter(mContext, this);
        }
        refreshFyb.getChatUserInfo();
    }

    /**
     * The activity must contain red_packet_view_container. If findViewById returns null, the
     * setOnClickListener call throws.
     */
    public void init(Activity activity) {
        mRedPacketViewContainer = activity.findViewById(R.id.red_packet_view_container);
        mRedPacketViewContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 打开发送红包界面
                showSendRedPocket();
            }
        });
    }

    @Override
    public void getChatUserInfoSuccess(MyPersonCenterDto mChatUserInfoDto) {
        // Updates both balances only when both fields are non-null and non-empty, then opens
        // ChargeActivity. Otherwise nothing happens. Integer.parseInt throws on a non-numeric
        // value.
        if (mChatUserInfoDto != null) {
            if (mChatUserInfoDto.getVirtual_money() != null && !mChatUserInfoDto.getVirtual_money().isEmpty()) {
                if (mChatUserInfoDto.getVirtual_fycoin() != null && !mChatUserInfoDto.getVirtual_fycoin().isEmpty()) {
                    AccountManager.getInstance(mContext).setCloud(Integer.parseInt(mChatUserInfoDto.getVirtual_money()));
                    AccountManager.getInstance(mContext)
                            .setFyb(Integer.parseInt(mChatUserInfoDto.getVirtual_fycoin()));
                    mContext.startActivity(new Intent(mContext, ChargeActivity.class));
                }
            }
        }
    }

    @Override
    public void getChatUserInfoFail(int code, String msg) {
        ErrorCodeOperate.newOperateCode(mContext, code, msg);
    }

}
