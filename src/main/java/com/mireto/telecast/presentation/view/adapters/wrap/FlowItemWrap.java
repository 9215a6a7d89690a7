/*
 * Binds one chat-flow message row and chooses between two layouts inside the same inflated view:
 * an info container used only by type 1, and a news container used by every other handled type.
 * createView inflates the layout and stores the child views in a ViewHolder tag, and updateView
 * needs a view made there. updateView switches on the message type and sets container visibility,
 * text colors and text. It then hands the final styling to WrapUtils.setSpecialText, passing a
 * color, a prefix, the full text and an icon value. Unlisted types reach the default branch and
 * change nothing, and a null message does the same.
 */
package com.mireto.telecast.presentation.view.adapters.wrap;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.WrapUtils;
import com.mireto.telecast.presentation.model.dto.MessDto;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.log.PushLogUtils;
import com.mireto.telecast.presentation.presenter.room.HouseManager;
import com.mireto.telecast.presentation.view.adapters.wrap.base.BaseViewObtion;

public class FlowItemWrap extends BaseViewObtion<MessDto> {

    @Override
    public View createView(MessDto data, int position, View convertView,
            ViewGroup parent) {
        View mConvertView = getView(R.layout.item_flow_common_wrap);
        ViewHolder holder = new ViewHolder();
        // Both containers are kept as plain Views because only their visibility is changed.
        holder.newsContainer = mConvertView.findViewById(R.id.flow_news_container);
        holder.newsIcon = (ImageView) mConvertView.findViewById(R.id.flow_news_icon);
        holder.newsNike = (TextView) mConvertView.findViewById(R.id.flow_news_user_nike);
        holder.newsContent = (TextView) mConvertView.findViewById(R.id.flow_news_content);
        holder.newsContent.setSingleLine(false);//可以匹配内容换行
        holder.infoContainer = mConvertView.findViewById(R.id.flow_common_info_container);
        holder.infoContent = (TextView) mConvertView.findViewById(R.id.flow_common_info_content);

        mConvertView.setTag(holder);
        return mConvertView;
    }


    @Override
    public void updateView(MessDto data, int position, View convertView) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (data != null) {
            // The user is fetched once per bind and shared by the role checks in types 1 and 8. A
            // null user means the own-message branch never matches.
            User user = AccountManager.getInstance(getContext()).getUser();
            String nike = data.getUser_nick();
            if (!TextUtils.isEmpty(nike)) {
                // This uses the same shortening as the gift row: "Alexander" becomes "Alexa...: ".
                // Only type 8 reads this value, and there the label is cleared right after.
                if (nike.length() > 5) {
                    nike = nike.substring(0, 5) + "...: ";
                } else {
                    nike += ": ";
                }
            }
            String targetNike = data.getTarget_nick();
            // The target name is shortened without a trailing colon, so "Christopher" becomes
            // "Chris...". Types 9, 10 and 11 put it in the nickname label and then clear the
            // label, while their styled text uses the full getTarget_nick().
            if (! TextUtils.isEmpty(targetNike) &&  targetNike.length() > 5) {
                targetNike = targetNike.substring(0, 5) + "...";
            }
            switch (data.getType()) {
                case 1:// 普通消息
                    // Every branch sets the visibility of both containers, because the same row
                    // view can be bound to messages of different types.
                    holder.infoContainer.setVisibility(View.VISIBLE);
                    holder.newsContainer.setVisibility(View.GONE);

                    // A message color is a hex string stored without the leading '#', so "ff8800"
                    // becomes "#ff8800". An empty or null color falls back to white.
                    if (TextUtils.isEmpty(data.getColor())) {
                        holder.infoContent.setTextColor(getContext().getResources().getColor(R.color.color_white));
                    }else {
                        holder.infoContent.setTextColor(Color.parseColor("#"+data.getColor()));
                    }

                    // Unlike the shortened nike, this prefix keeps the full nickname, e.g.
                    // "Alexander: ". The text passed on is that prefix followed by the message
                    // content.
                    String myNike = data.getUser_nick() + ": ";
                    // The role checks run in order and the first match wins, so a current user who
                    // is also a house manager still gets the own-message color and badge. Each
                    // role branch except the own-message one also writes a log line through MLog.
                    if (user != null && user.getUser_id().equals(data.getUser_id())) {
                        WrapUtils.setSpecialText(getContext(), holder.infoContent, data, R.color.color_flow_nike_my, myNike, myNike + data.getContent(), R.drawable.tanchuang_icon_zhubo);
                    } else if (HouseManager.getInstance().checkIsHouseManager(data.getUser_id())) {
                        MLog("_房管_");
                        WrapUtils.setSpecialText(getContext(), holder.infoContent, data, R.color.color_flow_nike_other_common_f, myNike, myNike + data.getContent(), R.drawable.tanchuang_icon_fangzhu);
                    } else if (HouseManager.getInstance().checkIsSuperHouseManager(data.getUser_id())) {
                    	MLog("_超管_");
                        WrapUtils.setSpecialText(getContext(), holder.infoContent, data, R.color.color_flow_nike_other_common_c, myNike, myNike + data.getContent(), R.drawable.tanchuang_icon_chaoguan);
                    } else {
                    	MLog("_普通_");
                        // Everyone else gets the common color, with MessDto.DEFAULT_PREFIX_ID in
                        // place of a badge drawable.
                        WrapUtils.setSpecialText(getContext(), holder.infoContent, data, R.color.color_flow_nike_other_common, myNike, myNike + data.getContent(), MessDto.DEFAULT_PREFIX_ID);
                    }
                    break;
                case 2:// qz
                    holder.infoContainer.setVisibility(View.GONE);
                    holder.newsContainer.setVisibility(View.VISIBLE);
                    holder.newsIcon.setVisibility(View.VISIBLE);
                    holder.newsIcon.setImageResource(R.drawable.qztz_1);
                    // Both colors are the red message color. The prefix is the full nickname with
                    // ": ", e.g. "Tom: " followed by the content.
                    holder.newsNike.setTextColor(getContext().getResources().getColor(R.color.color_msg_red_bg));
                    holder.newsContent.setTextColor(getContext().getResources().getColor(R.color.color_msg_red_bg));
                    holder.newsNike.setText(data.getUser_nick() + ": ");
                    holder.newsContent.setText(data.getContent());
                    // The label ends empty and the icon ends hidden here; the nickname and the
                    // qztz_1 badge are carried only in the arguments to setSpecialText.
                    holder.newsNike.setText("");
                    holder.newsIcon.setVisibility(View.GONE);
                    WrapUtils.setSpecialText(getContext(), holder.newsContent, data, R.color.color_msg_red_bg, data.getUser_nick() + ": ", data.getUser_nick() + ": " + data.getContent(), R.drawable.qztz_1);
                    break;
                case 3:// qzgift
                    holder.infoContainer.setVisibility(View.GONE);
                    holder.newsContainer.setVisibility(View.VISIBLE);
                    holder.newsIcon.setVisibility(View.GONE);
                    holder.newsNike.setTextColor(getContext().getResources().getColor(R.color.color_flow_nike_other_common_s));
                    holder.newsContent.setTextColor(getContext().getResources().getColor(R.color.color_msg_red_bg));
                    holder.newsNike.setText(data.getUser_nick());
                    String room_nike = data.getRoom_nick();
                    String gift_name = data.getProp_name();
                    // The content is a string resource filled with the room nickname and the prop
                    // name. The full text joins the user nickname to it with no separator.
                    String content = getContext().getResources().getString(R.string.string_qz_news_gift, room_nike, gift_name);
                    holder.newsContent.setText(content);
                    holder.newsNike.setText("");
                    // This system badge drawable is shared by types 3, 6, 9, 10, 11, 13 and 21.
                    WrapUtils.setSpecialText(getContext(), holder.newsContent, data, R.color.color_flow_nike_other_common_s, data.getUser_nick(), data.getUser_nick() + content, R.drawable.tanchuang_icon_xitong);
                    break;
                case 6:
                    // Types 6 and 21 render the same way: an empty prefix, the raw content, and
                    // the system badge.
                    holder.infoContainer.setVisibility(View.GONE);
                    holder.newsContainer.setVisibility(View.VISIBLE);
                    holder.newsIcon.setVisibility(View.GONE);
                    holder.newsNike.setTextColor(getContext().getResources().getColor(R.color.color_flow_nike_other_common_s));
                    holder.newsContent.setTextColor(getContext().getResources().getColor(R.color.color_msg_red_bg));
                    holder.newsNike.setText("");
                    holder.newsContent.setText(data.getContent());
                    // Prepending "" turns a null content into the text "null" instead of passing
                    // null.
                    WrapUtils.setSpecialText(getContext(), holder.newsContent, data, R.color.color_flow_nike_other_common_s, "", "" + data.getContent(), R.drawable.tanchuang_icon_xitong);
                    break;
                case 8:
                    holder.infoContainer.setVisibility(View.GONE);
                    holder.newsContainer.setVisibility(View.VISIBLE);
                    holder.newsIcon.setVisibility(View.VISIBLE);
                    holder.newsContent.setTextColor(getContext().getResources().getColor(R.color.color_msg_red_bg));
                    // The role color is chosen with the same ordered checks as type 1, but only
                    // the color is used. The last argument to setSpecialText is the message's own
                    // content icon instead of a fixed drawable.
                    int nike_color;
                    if (user != null && user.getUser_id().equals(data.getUser_id())) {
                        nike_color = R.color.color_flow_nike_my;
                    } else if (HouseManager.getInstance().checkIsHouseManager(data.getUser_id())) {
                        nike_color = R.color.color_flow_nike_other_common_f;
                    } else if (HouseManager.getInstance().checkIsSuperHouseManager(data.getUser_id())) {
                        nike_color = R.color.color_flow_nike_other_common_c;
                    } else {
                        nike_color = R.color.color_flow_nike_other_common;
                    }
                    holder.newsNike.setText(nike);
                    holder.newsContent.setText(data.getContent());
                    holder.newsNike.setText("");
                    holder.newsIcon.setVisibility(View.GONE);
                    // The prefix is the untruncated nickname with no colon, so nickname "Tom" and
                    // content "hi" give the full text "Tomhi".
                    WrapUtils.setSpecialText(getContext(), holder.newsContent, data, nike_color, data.getUser_nick(), data.getUser_nick() + data.getContent(), data.getContent_icon());
                    break;
                case 9:// banchat
                    // Types 9, 10 and 11 follow the same pattern and differ only in the string
                    // resource appended after the target's full nickname.
                    holder.infoContainer.setVisibility(View.GONE);
                    holder.newsContainer.setVisibility(View.VISIBLE);
                    holder.newsIcon.setVisibility(View.GONE);
                    holder.newsNike.setTextColor(getContext().getResources().getColor(R.color.color_flow_nike_other_common_s));
                    holder.newsContent.setTextColor(getContext().getResources().getColor(R.color.color_msg_red_bg));
                    holder.newsNike.setText(targetNike);
                    holder.newsContent.setText(getContext().getResources().getString(R.string.ban_chat));
                    holder.newsNike.setText("");
                    // The resource string is appended to the untruncated target nickname, e.g.
                    // "Christopher" followed by the ban text, while the shortened "Chris..." set
                    // above has already been cleared.
                    String str_ban_info = getContext().getResources().getString(R.string.ban_chat);
                    WrapUtils.setSpecialText(getContext(), holder.newsContent, data, R.color.color_flow_nike_other_common_s, data.getTarget_nick(), data.getTarget_nick() + str_ban_info, R.drawable.tanchuang_icon_xitong);
                    break;
                case 10:// set housemanager
                    holder.infoContainer.setVisibility(View.GONE);
                    holder.newsContainer.setVisibility(View.VISIBLE);
                    holder.newsIcon.setVisibility(View.GONE);
                    holder.newsNike.setTextColor(getContext().getResources().getColor(R.color.color_flow_nike_other_common_s));
                    holder.newsContent.setTextColor(getContext().getResources().getColor(R.color.color_msg_red_bg));
                    holder.newsNike.setText(targetNike);
                    holder.newsContent.setText(getContext().getResources().getString(R.string.string_set_housemanager));
                    holder.newsNike.setText("");
                    // Here the appended string is the set-house-manager resource; type 11 uses the
                    // cancel resource in the same way.
                    String str_set_house = getContext().getResources().getString(R.string.string_set_housemanager);
                    WrapUtils.setSpecialText(getContext(), holder.newsContent, data, R.color.color_flow_nike_other_common_s, data.getTarget_nick(), data.getTarget_nick() + str_set_house, R.drawable.tanchuang_icon_xitong);
                    break;
                case 11:// cancel housemanager
                    holder.infoContainer.setVisibility(View.GONE);
                    holder.newsContainer.setVisibility(View.VISIBLE);
                    holder.newsIcon.setVisibility(View.GONE);
                    holder.newsNike.setTextColor(getContext().getResources().getColor(R.color.color_flow_nike_other_common_s));
                    holder.newsContent.setTextColor(getContext().getResources().getColor(R.color.color_msg_red_bg));
                    holder.newsNike.setText(targetNike);
                    holder.newsContent.setText(getContext().getResources().getString(R.string.string_cancel_housemanager));
                    holder.newsNike.setText("");
                    String str_cancel_house = getContext().getResources().getString(R.string.string_cancel_housemanager);
                    WrapUtils.setSpecialText(getContext(), holder.newsContent, data, R.color.color_flow_nike_other_common_s, data.getTarget_nick(), data.getTarget_nick() + str_cancel_house, R.drawable.tanchuang_icon_xitong);
                    break;
                case 13:// enter room
                    holder.infoContainer.setVisibility(View.GONE);
                    holder.newsContainer.setVisibility(View.VISIBLE);
                    holder.newsIcon.setVisibility(View.GONE);
                    holder.newsNike.setTextColor(getContext().getResources().getColor(R.color.color_flow_nike_other_common_s));
                    holder.newsContent.setTextColor(getContext().getResources().getColor(R.color.color_msg_red_bg));
                    holder.newsNike.setText(data.getUser_nick());
                    holder.newsContent.setText(getContext().getResources().getString(R.string.string_common_user_come));
                    // The arrival text is the user's full nickname followed by this string
                    // resource, styled with the system badge.
                    String str_come = getContext().getResources().getString(R.string.string_common_user_come);
                    holder.newsNike.setText("");
                    WrapUtils.setSpecialText(getContext(), holder.newsContent, data, R.color.color_flow_nike_other_common_s, data.getUser_nick(), data.getUser_nick() + str_come, R.drawable.tanchuang_icon_xitong);
                    break;
                case 14:
                    // Types 14 and 10000 skip setSpecialText and show the raw content in the
                    // recemoney color, with an empty nickname label.
                    holder.infoContainer.setVisibility(View.GONE);
                    holder.newsContainer.setVisibility(View.VISIBLE);
                    holder.newsIcon.setVisibility(View.GONE);
                    holder.newsNike.setTextColor(getContext().getResources().getColor(R.color.color_flow_nike_other_common_s));
                    holder.newsContent.setTextColor(getContext().getResources().getColor(R.color.color_msg_recemoney_bg));
                    holder.newsNike.setText("");
                    holder.newsContent.setText(data.getContent());
                    break;
                case 18:
                    holder.infoContainer.setVisibility(View.GONE);
                    holder.newsContainer.setVisibility(View.VISIBLE);
                    holder.newsIcon.setVisibility(View.VISIBLE);
                    holder.newsNike.setTextColor(getContext().getResources().getColor(R.color.color_msg_red_bg));
                    holder.newsContent.setTextColor(getContext().getResources().getColor(R.color.color_msg_red_bg));
                    holder.newsNike.setText("" + data.getUser_nick());
                    holder.newsContent.setText(data.getContent());
                    holder.newsNike.setText("");
                    holder.newsIcon.setVisibility(View.GONE);
                    // The last argument is the message's head picture value instead of a drawable
                    // resource. The prefix is the bare nickname, so the full text joins nickname
                    // and content directly.
                    WrapUtils.setSpecialText(getContext(), holder.newsContent, data, R.color.color_msg_red_bg, "" + data.getUser_nick(), data.getUser_nick() + data.getContent(), data.getHeadpic());
                    break;
                case 21:
                    holder.infoContainer.setVisibility(View.GONE);
                    holder.newsContainer.setVisibility(View.VISIBLE);
                    holder.newsIcon.setVisibility(View.GONE);
                    holder.newsNike.setTextColor(getContext().getResources().getColor(R.color.color_flow_nike_other_common_s));
                    holder.newsContent.setTextColor(getContext().getResources().getColor(R.color.color_msg_red_bg));
                    holder.newsNike.setText("");
                    holder.newsContent.setText(data.getContent());
                    WrapUtils.setSpecialText(getContext(), holder.newsContent, data, R.color.color_flow_nike_other_common_s, "", "" + data.getContent(), R.drawable.tanchuang_icon_xitong);
                    break;
                case 10000:
                    // Rendered exactly like type 14.
                    holder.infoContainer.setVisibility(View.GONE);
                    holder.newsContainer.setVisibility(View.VISIBLE);
                    holder.newsIcon.setVisibility(View.GONE);
                    holder.newsNike.setTextColor(getContext().getResources().getColor(R.color.color_flow_nike_other_common_s));
                    holder.newsContent.setTextColor(getContext().getResources().getColor(R.color.color_msg_recemoney_bg));
                    holder.newsNike.setText("");
                    holder.newsContent.setText(data.getContent());
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Writes one line under the "item" tag through PushLogUtils.i. Only the role branches of type
     * 1 call it.
     */
    private void MLog(String meg){
    	PushLogUtils.i("item",meg);
    }
    
    /**
     * Holds the child views looked up once in createView, so updateView avoids repeated
     * findViewById calls. infoContainer and newsContainer are the two alternative layouts toggled
     * per message type.
     */
    class ViewHolder {
        View infoContainer;
        TextView infoContent;
        View newsContainer;
        ImageView newsIcon;
        TextView newsContent;
        TextView newsNike;
    }
}
