/*
 * Binds a gift message row in the chat flow, with a nickname label, a gift icon loaded through
 * ImageLoader, a content line and a repeat count. createView inflates the layout and keeps the
 * child views in a ViewHolder tag, which updateView reads back. updateView shortens the nickname
 * and picks a color and badge by the sender's role. It then fills the icon and text in one of two
 * ways, chosen by message type. A null message leaves the row as it was.
 */
package com.mireto.telecast.presentation.view.adapters.wrap;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mireto.telecast.R;
import com.mireto.telecast.library.util.WrapUtils;
import com.mireto.telecast.presentation.model.dto.MessDto;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.room.HouseManager;
import com.mireto.telecast.presentation.view.adapters.wrap.base.BaseViewObtion;

public class FlowGiftWrap extends BaseViewObtion<MessDto> {

    @Override
    public View createView(MessDto data, int position, View convertView, ViewGroup parent) {
        View mConvertView = getView(R.layout.item_flow_gift_wrap);
        ViewHolder holder = new ViewHolder();
        holder.userNike = (TextView) mConvertView.findViewById(R.id.flow_user_nike);
        holder.giftContent = (TextView) mConvertView.findViewById(R.id.flow_gift_content);
        holder.giftIcon = (ImageView) mConvertView.findViewById(R.id.flow_gift_icon);
        holder.giftRepeat = (TextView) mConvertView.findViewById(R.id.flow_gift_repeat);
        mConvertView.setTag(holder);
        return mConvertView;
    }

    @Override
    public void updateView(MessDto data, int position, View convertView) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (data != null) {
            String nike = data.getUser_nick();
            if (!TextUtils.isEmpty(nike)) {
                // Names longer than five characters are cut, so "Alexander" becomes "Alexa...: "
                // and "Tom" becomes "Tom: "; null or empty names pass through unchanged.
                if (nike.length() > 5) {
                    nike = nike.substring(0, 5) + "...: ";
                } else {
                    nike += ": ";
                }
            }
            User user = AccountManager.getInstance(getContext()).getUser();

            holder.userNike.setText(nike);
            // The checks run in order and the first match wins: the current user's own messages,
            // then house managers, then super house managers, then everyone else. A null user
            // skips the first test.
            if (user != null && user.getUser_id().equals(data.getUser_id())) {
                WrapUtils.setSpecialText(getContext(), holder.userNike, data, R.color.color_flow_nike_my, nike, nike, R.drawable.tanchuang_icon_zhubo);
            } else if (HouseManager.getInstance().checkIsHouseManager(
                    data.getUser_id())) {
                WrapUtils.setSpecialText(getContext(), holder.userNike, data, R.color.color_flow_nike_other_common_f, nike, nike,
                        R.drawable.tanchuang_icon_fangzhu);
            } else if (HouseManager.getInstance().checkIsSuperHouseManager(
                    data.getUser_id())) {
                WrapUtils.setSpecialText(getContext(), holder.userNike, data, R.color.color_flow_nike_other_common_c, nike, nike,
                        R.drawable.tanchuang_icon_chaoguan);
            } else {
                // Everyone else gets the common color, with MessDto.DEFAULT_PREFIX_ID in place of
                // a badge drawable.
                WrapUtils.setSpecialText(getContext(), holder.userNike, data, R.color.color_flow_nike_other_common, nike, nike, MessDto.DEFAULT_PREFIX_ID);
            }
            // Both text colors are set before the type branch, so either branch shows the same
            // color.
            holder.giftRepeat.setTextColor(getContext().getResources().getColor(R.color.color_msg_red_bg));
            holder.giftContent.setTextColor(getContext().getResources().getColor(R.color.color_msg_red_bg));

            // Type 19 takes both its icon and its text straight from the message.
            if (data.getType() == 19) {
                ImageLoader.getInstance().displayImage(data.getIcon(), holder.giftIcon);
                holder.giftRepeat.setVisibility(View.GONE);// 此类型不显示数量
                holder.giftContent.setText(data.getContent());
            } else {
                ImageLoader.getInstance().displayImage(data.getProp_src(), holder.giftIcon);
                // The count is hidden only when it is exactly 1, but the "x" text is set either
                // way; a repeat of 3 shows "x3".
                if (data.getRepeat() == 1) {
                    holder.giftRepeat.setVisibility(View.GONE);
                } else {
                    holder.giftRepeat.setVisibility(View.VISIBLE);
                }
                holder.giftRepeat.setText("x" + data.getRepeat());
                // The content line comes from a string resource formatted with the gift's prop
                // name.
                holder.giftContent.setText(getContext().getResources().getString(R.string.string_receive_gift, data.getProp_name()));
            }
        }
    }

    class ViewHolder {
        TextView userNike;
        TextView giftRepeat;
        TextView giftContent;
        ImageView giftIcon;
    }
}
