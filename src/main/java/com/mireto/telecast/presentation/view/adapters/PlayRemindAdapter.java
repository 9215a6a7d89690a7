/*
 * Lists followed anchors, each with a push-notification switch, and opens an anchor's live room
 * when its row is tapped. A global flag set through setShowAll decides whether rows show each
 * anchor's own close_push state or show every switch off, and whether switch taps do anything. A
 * switch tap asks PlayRemindPresenter to flip that anchor's push setting using the user id and
 * verify token read once in the constructor. The JSON result returns the row position, which
 * notifyCheckPosition uses to update the icon and the stored close_push. changeAllRemind
 * overwrites close_push on every entry at once.
 */
package com.mireto.telecast.presentation.view.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.library.util.ImageLoaderUtils;
import com.mireto.telecast.library.util.Loger;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.model.dto2.attention.AttentionAnchor2;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.personcenter.PlayRemindPresenter;
import com.mireto.telecast.presentation.presenter.statistics.StatisticsIncident;
import com.mireto.telecast.presentation.view.personcenter.PlayRemindActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayRemindAdapter extends BaseAdapter {
    private PlayRemindActivity mContext;
    private List<AttentionAnchor2> mList;
    private PlayRemindPresenter mPushPresenter;
    /**
     * Stays empty unless a signed-in user is found at construction time; it is not refreshed
     * later.
     */
    private String user_id = "";
    private String user_verify = "";
    /**
     * 关注推送开关标志 false 关 true 开
     */
    private boolean isRemindAllOpen = true;
    public User user;
    /**
     * The identity_auth value that makes the real-name badge visible.
     */
    public int IV_REAL_ONE = 1;

    /**
     * Reads the current account only once. With no user, push requests are sent with empty id and
     * verify strings.
     */
    public PlayRemindAdapter(PlayRemindActivity context, List<AttentionAnchor2> list) {
        mContext = context;
        mList = list;
        mPushPresenter = new PlayRemindPresenter(mContext);

        user = AccountManager.getInstance(mContext).getUser();
        if (user != null) {
            user_id = user.getUser_id();
            user_verify = user.getUser_verify();
        }
    }


    /**
     * Replaces the list reference and redraws right away.
     */
    public void setData(List<AttentionAnchor2> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * 设置开关标志
     *
     * @param isOpen 关注推送开关标志 false 关 true 开
     */
    public void setShowAll(boolean isOpen, boolean isClickCloseAll) {
        // Turning the flag on with isClickCloseAll set resets every anchor to push-on ("0").
        // Turning it off leaves each stored state untouched, so those states reappear when the
        // flag is turned on again.
        isRemindAllOpen = isOpen;
        if (isOpen && isClickCloseAll) {
            changeAllRemind(true);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_attention_play_remind, null);
            holder.mIcon = (ImageView) convertView.findViewById(R.id.user_icon);
            holder.mSex = (ImageView) convertView.findViewById(R.id.user_sex);
            holder.mNickText = (TextView) convertView.findViewById(R.id.user_name);
            holder.mRoomId = (TextView) convertView.findViewById(R.id.room_id);
            holder.mFansCount = (TextView) convertView.findViewById(R.id.fans_count);
            holder.iv_real = (ImageView) convertView.findViewById(R.id.iv_real);
            holder.mRemindCheck = (ImageView) convertView.findViewById(R.id.remind_check);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }
        // Binding needs the entry and both its user and room info. When any of them is missing,
        // the reused row keeps its old content but still gets new click listeners.
        if (mList.size() > 0) {
            final AttentionAnchor2 dto = mList.get(position);
            if (dto != null && dto.getUser_info() != null && dto.getRoom_info() != null) {
                ImageLoaderUtils.realLoadImage(holder.mIcon, R.drawable.tele_cache_title, dto.getUser_info().getAvatar());

                if ("man".equals(dto.getUser_info().getGender())) {
                    holder.mSex.setImageResource(R.drawable.live_icon_nan);
                } else {
                    holder.mSex.setImageResource(R.drawable.live_icon_nv);
                }
                holder.mNickText.setText(dto.getUser_info().getNick());
                // A null id is shown as "0" instead of leaving the recycled row's text.
                if (dto.getUser_info().getId() != null) {
                    holder.mRoomId.setText(dto.getUser_info().getId());
                } else {
                    holder.mRoomId.setText("0");
                }

                if (dto.getCount_user_info() != null) {
                    holder.mFansCount.setText(dto.getCount_user_info().getFans());
                } else {
                    holder.mFansCount.setText("0");
                }

                // Only an identity_auth equal to IV_REAL_ONE (1) shows the badge; every other
                // value hides it.
                if (IV_REAL_ONE == dto.getUser_info().getIdentity_auth()) {
                    holder.iv_real.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_real.setVisibility(View.GONE);
                }

                // While the global flag is off, every switch is drawn off whatever its stored
                // value is. While it is on, a stored "0" shows on and any other value shows off.
                if (isRemindAllOpen) {   //1为关闭推送，0为打开推送
                    if ("0".equals(dto.getClose_push())) {
                        holder.mRemindCheck.setImageResource(R.drawable.tele_switch_on);
                    } else {
                        holder.mRemindCheck.setImageResource(R.drawable.tele_switch_off);
                    }
                }else{
                    holder.mRemindCheck.setImageResource(R.drawable.tele_switch_off);
                }
            }


            // Taps do nothing while the global flag is off. A stored "1" requests 0 (turn on) and
            // anything else requests 1. The room's user id is sent as the room id.
            holder.mRemindCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isRemindAllOpen && mList.get(position).getRoom_info() != null) {  // 1 关闭, 0打开
                        if ("1".equals(mList.get(position).getClose_push())) {
                            setFollowPush(mList.get(position).getRoom_info().getUser_id(), 0);
                        } else {
                            setFollowPush(mList.get(position).getRoom_info().getUser_id(), 1);
                        }
                    }
                }

                // position goes to the presenter with the request so that the result can name
                // which entry to update.
                private void setFollowPush(String room_id, final int i) {
                    mPushPresenter.setFollowPush(user_id, user_verify, room_id, i, position, new IAccountPresenterCallBack() {

                        @Override
                        public void callBackStats(int stats) {
                        }

                        @Override
                        public boolean callbackResult(Object obj) {
                            // The result's text is parsed as JSON and its "position" is read. Text
                            // that is not JSON, or a missing key, throws a JSONException, which is
                            // only printed. The callback returns false in every case.
                            if (obj != null) {
                                Loger.d("obj---" + obj.toString());
                                JSONObject json;
                                try {
                                    json = new JSONObject(obj.toString());
                                    int po = json.getInt("position");
                                    // The icon updated is the one captured when the row was bound.
                                    // notifyCheckPosition then redraws the list from the stored
                                    // value.
                                    notifyCheckPosition(po, i, holder.mRemindCheck);
                                } catch (JSONException e) {

                                    e.printStackTrace();
                                }
                            }
                            return false;
                        }

                        @Override
                        public void onErrer(int t, String err) {
                            // Any failure only shows a long toast and leaves the switch and stored
                            // state unchanged.
                            Toast.makeText(mContext, "失败", Toast.LENGTH_LONG).show();
                        }
                    });
                }

            });

            // 按钮跳转逻辑
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the player for the room's user id and records a statistics event,
                    // passing an empty nick when user info is missing.
                    if (dto != null && dto.getRoom_info() != null) {
                        ActivityUtil.startMediaPlayerActivity(mContext, dto.getRoom_info().getUser_id(), null, "");
                        //统计
                        StatisticsIncident.getInstance().analysisAttentionDetailsonClick(mContext, dto.getRoom_info().getUser_id(), dto.getUser_info() != null ? dto.getUser_info().getNick() : "");
                    }
                }
            });
        }

        return convertView;
    }

    /**
     * 推送单个按钮刷新数据逻辑：
     * 通过推送的position，找到数据列表中的节点，将参数i赋值给相应的节点,刷新当前按钮图标
     */
    private void notifyCheckPosition(int po, int i, ImageView imageView) {
        // i uses the close_push meaning: 0 draws the switch on and 1 draws it off.
        if (i == 0) {
            imageView.setImageResource(R.drawable.tele_switch_on);
        } else {
            imageView.setImageResource(R.drawable.tele_switch_off);
        }

        // Only the entry at index po gets the new close_push; a po outside the list changes
        // nothing.
        for (int j = 0; j < mList.size(); j++) {
            if (j == po) {
                mList.get(j).setClose_push("" + i);
            }
        }
        // The redraw re-renders every visible switch from the updated stored states.
        notifyDataSetChanged();
    }

    /**
     * 全局推送刷新数据逻辑：
     * 根据参数统一设置所有数据的推送状态，待所有数据赋值完成后刷新列表
     *
     * @param close_all true 时全部打开推送，false 时全部关闭推送
     */
    public void changeAllRemind(boolean close_all) {
        // Each entry is changed in place, so the objects in the caller's list change too; true
        // writes "0" and false writes "1".
        for (AttentionAnchor2 a : mList) {
            if (close_all) {
                a.setClose_push("0");
            } else {
                a.setClose_push("1");
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Caches one attention row's child views and is stored as that row's tag.
     */
    class ViewHolder {
        /**
         * 头像
         */
        ImageView mIcon;
        /**
         * 性别
         */
        ImageView mSex;
        /**
         * 名字
         */
        TextView mNickText;
        /**
         * 房间号
         */
        TextView mRoomId;
        /**
         * 粉丝数量
         */
        TextView mFansCount;
        /**
         * 推送开关
         */
        ImageView mRemindCheck;
        // 实名认证
        ImageView iv_real;

    }
}
