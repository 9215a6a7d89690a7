/*
 * Binds text and system chat messages into list rows, choosing the look from the message's numeric
 * type. createView inflates the common row layout and stores a ViewHolder of its child views as
 * the tag. updateView reads that tag and rewrites the row, so it needs a view made by createView.
 * Type 1 is a user chat line with an optional hex text colour, and its nickname colour, badge and
 * click handler follow the same sender checks as the gift rows. The other listed types fill the
 * row with a system icon or a loaded image, fixed label colours and no click handler.
 */
package com.mireto.telecast.presentation.view.adapters.wrap;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ImageLoaderUtils;
import com.mireto.telecast.presentation.model.dto.MessDto;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.room.HouseManager;
import com.mireto.telecast.presentation.view.adapters.wrap.base.BaseViewObtion;
import com.mireto.telecast.presentation.view.widgets.HorizontalDynamicImageView;

/**
 * 普通文本消息，
 */
public class MsgItemWrap extends BaseViewObtion<MessDto> {

	@Override
	public View createView(MessDto data, int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, and the convertView argument is not reused.
		convertView = getView(R.layout.item_msg_common_wrap);
		ViewHolder vh = new ViewHolder();
		vh.msgcontainer = convertView.findViewById(R.id.item_common_msg_container);
		vh.userIconIv = (ImageView) convertView.findViewById(R.id.msg_user_icon);
		vh.usernikeTv = (TextView) convertView.findViewById(R.id.msg_user_nike);
		vh.msgcontentTv = (TextView) convertView.findViewById(R.id.msg_use_content);
		vh.identifyIv = (ImageView) convertView.findViewById(R.id.msg_identify_img);
		// 新加的装扮区域
		vh.userPrefixicos = (HorizontalDynamicImageView) convertView.findViewById(R.id.msg_user_prefixicos);

		convertView.setTag(vh);
		return convertView;
	}

	@Override
	public void updateView(final MessDto messDto, int position, View convertView) {
		ViewHolder vh = (ViewHolder) convertView.getTag();

		if (messDto != null) {
			// Types not listed here, such as 4 or 12, match no case and leave the row unchanged
			// from its last binding.
			switch (messDto.getType()) {
			case 1: // 1-用户普通聊天消息
				// 设置字体颜色
				User user = AccountManager.getInstance(mActivity).getUser();
				// An empty or null colour falls back to black. Otherwise the value gets a "#"
				// prefix, so "FF0000" becomes "#FF0000", and Color.parseColor throws
				// IllegalArgumentException if the result is not a colour it accepts.
				if (TextUtils.isEmpty(messDto.getColor())) {
					vh.msgcontentTv.setTextColor(mActivity.getResources().getColor(R.color.color_black));
				} else {
					vh.msgcontentTv.setTextColor(Color.parseColor("#" + messDto.getColor()));
				}

				// The logged-in user's own messages get the host nickname colour and badge and no
				// click handler. Every other sender gets a role-based look and a handler that
				// passes the message to onItemElementClick.
				if (user != null && user.getUser_id().equals(messDto.getUser_id())) {
					vh.usernikeTv.setTextColor(mActivity.getResources().getColor(R.color.color_zhibo_msg_zhubo_nick));
					vh.identifyIv.setImageResource(R.drawable.tanchuang_icon_zhubo);
					vh.identifyIv.setVisibility(View.VISIBLE);
					vh.msgcontainer.setOnClickListener(null);
				} else {
					// The house manager check wins over the super house manager check when both
					// hold, since the second check only runs when the first fails.
					boolean isHouseManger = HouseManager.getInstance().checkIsHouseManager(messDto.getUser_id());
					if (isHouseManger) {
						vh.usernikeTv.setTextColor(mActivity.getResources().getColor(
								R.color.color_flow_nike_other_common_f));
						vh.identifyIv.setVisibility(View.VISIBLE);
						vh.identifyIv.setImageResource(R.drawable.tanchuang_icon_fangzhu);
					} else {
						boolean isSuperHouseManger = HouseManager.getInstance().checkIsSuperHouseManager(
								messDto.getUser_id());
						if (isSuperHouseManger) {
							vh.usernikeTv.setTextColor(mActivity.getResources().getColor(
									R.color.color_flow_nike_other_common_c));
							vh.identifyIv.setVisibility(View.VISIBLE);
							vh.identifyIv.setImageResource(R.drawable.tanchuang_icon_chaoguan);
						} else {
							vh.usernikeTv.setTextColor(mActivity.getResources().getColor(
									R.color.color_zhibo_msg_normal_nick));
							vh.identifyIv.setVisibility(View.GONE);
						}
					}
					vh.msgcontainer.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							onItemElementClick(v, messDto);
						}
					});
				}
				// Avatar, nickname, content and decorations are set after the role branch, the
				// same way for every type 1 message.
				ImageLoaderUtils.displayImage(vh.userIconIv, R.drawable.tele_cache_title, messDto.getUser_avatar());
				vh.usernikeTv.setText(messDto.getUser_nick());

				vh.msgcontentTv.setText(messDto.getContent());
				// 设置用户装扮
				vh.userPrefixicos.setImgs(messDto.getPrefixicos());
				break;
			// Game messages keep the sender's avatar and nickname but use the system nickname
			// colour and a fixed badge.
			case 2: // 2-游戏消息
				ImageLoaderUtils.displayImage(vh.userIconIv, R.drawable.tele_cache_title, messDto.getUser_avatar());
				vh.usernikeTv.setText(messDto.getUser_nick());
				vh.usernikeTv.setTextColor(mActivity.getResources().getColor(R.color.color_zhibo_msg_system_nick));
				vh.identifyIv.setVisibility(View.VISIBLE);

				vh.identifyIv.setImageResource(R.drawable.qztz_1);
				vh.msgcontentTv.setText(messDto.getContent());
				vh.msgcontentTv.setTextColor(mActivity.getResources().getColor(R.color.color_black));
				vh.msgcontainer.setOnClickListener(null);
				// Clearing the decoration strip stops icons from a user row bound earlier from
				// showing on this row.
				vh.userPrefixicos.clearView();
				break;
			// The text is the sender's nickname followed by a formatted string built from the room
			// nickname and the prop name.
			case 3: // 3-系統消息
				vh.userIconIv.setImageResource(R.drawable.system_icon);
				vh.usernikeTv.setText(mActivity.getResources().getString(R.string.system_message));
				vh.usernikeTv.setTextColor(mActivity.getResources().getColor(R.color.color_zhibo_msg_system_nick));
				vh.identifyIv.setVisibility(View.VISIBLE);
				vh.identifyIv.setImageResource(R.drawable.tanchuang_icon_xitong);
				String nike = messDto.getRoom_nick();
				String giftNike = messDto.getProp_name();
				String contentStr = mActivity.getResources().getString(R.string.string_qz_news_gift, nike, giftNike);
				vh.msgcontentTv.setText(messDto.getUser_nick() + contentStr);
				vh.msgcontentTv.setTextColor(mActivity.getResources().getColor(R.color.color_black));
				vh.msgcontainer.setOnClickListener(null);
				vh.userPrefixicos.clearView();
				break;
			// Types 6 and 21 share this branch and show the message content as a system line.
			case 6: // 6-主播踢人
			case 21:
				vh.userIconIv.setImageResource(R.drawable.system_icon);
				vh.usernikeTv.setText(mActivity.getResources().getString(R.string.system_message));
				vh.usernikeTv.setTextColor(mActivity.getResources().getColor(R.color.color_zhibo_msg_system_nick));
				vh.identifyIv.setVisibility(View.VISIBLE);
				vh.identifyIv.setImageResource(R.drawable.tanchuang_icon_xitong);
				vh.msgcontentTv.setText(messDto.getContent());
				vh.msgcontentTv.setTextColor(mActivity.getResources().getColor(R.color.color_black));
				vh.msgcontainer.setOnClickListener(null);
				vh.userPrefixicos.clearView();
				break;
			case 9: // 9-禁言
				vh.userIconIv.setImageResource(R.drawable.system_icon);
				vh.usernikeTv.setText(mActivity.getResources().getString(R.string.system_message));
				vh.usernikeTv.setTextColor(mActivity.getResources().getColor(R.color.color_zhibo_msg_system_nick));
				vh.identifyIv.setVisibility(View.VISIBLE);
				vh.identifyIv.setImageResource(R.drawable.tanchuang_icon_xitong);
				// Types 9, 10 and 11 build their text the same way: the target's nickname followed
				// by a fixed string resource.
				vh.msgcontentTv.setText(messDto.getTarget_nick()
						+ mActivity.getResources().getString(R.string.ban_chat));
				vh.msgcontentTv.setTextColor(mActivity.getResources().getColor(R.color.color_black));
				vh.msgcontainer.setOnClickListener(null);
				vh.userPrefixicos.clearView();
				break;
			case 10: // 10-设置房管
				vh.userIconIv.setImageResource(R.drawable.system_icon);
				vh.usernikeTv.setText(mActivity.getResources().getString(R.string.system_message));
				vh.usernikeTv.setTextColor(mActivity.getResources().getColor(R.color.color_zhibo_msg_system_nick));
				vh.identifyIv.setVisibility(View.VISIBLE);
				vh.identifyIv.setImageResource(R.drawable.tanchuang_icon_xitong);
				vh.msgcontentTv.setText(messDto.getTarget_nick()
						+ mActivity.getResources().getString(R.string.string_set_housemanager));
				vh.msgcontentTv.setTextColor(mActivity.getResources().getColor(R.color.color_black));
				vh.msgcontainer.setOnClickListener(null);
				vh.userPrefixicos.clearView();
				break;
			case 11: // 11-取消房管
				vh.userIconIv.setImageResource(R.drawable.system_icon);
				vh.usernikeTv.setText(mActivity.getResources().getString(R.string.system_message));
				vh.usernikeTv.setTextColor(mActivity.getResources().getColor(R.color.color_zhibo_msg_system_nick));
				vh.identifyIv.setVisibility(View.VISIBLE);
				vh.identifyIv.setImageResource(R.drawable.tanchuang_icon_xitong);
				vh.msgcontentTv.setText(messDto.getTarget_nick()
						+ mActivity.getResources().getString(R.string.string_cancel_housemanager));
				vh.msgcontentTv.setTextColor(mActivity.getResources().getColor(R.color.color_black));
				vh.msgcontainer.setOnClickListener(null);
				vh.userPrefixicos.clearView();
				break;
			// Messages sent to all hosts are shown like plain system notices.
			case 14: // 14-发送给全体主播的消息（包括自己）
				vh.userIconIv.setImageResource(R.drawable.system_icon);
				vh.usernikeTv.setText(mActivity.getResources().getString(R.string.system_message));
				vh.usernikeTv.setTextColor(mActivity.getResources().getColor(R.color.color_zhibo_msg_system_nick));
				vh.identifyIv.setVisibility(View.VISIBLE);
				vh.identifyIv.setImageResource(R.drawable.tanchuang_icon_xitong);
				vh.msgcontentTv.setText(messDto.getContent());
				vh.msgcontentTv.setTextColor(mActivity.getResources().getColor(R.color.color_black));
				vh.msgcontainer.setOnClickListener(null);
				vh.userPrefixicos.clearView();
				break;
			case 18:
				vh.userIconIv.setImageResource(R.drawable.system_icon);
				// Unlike the other system-icon branches, the nickname comes from the message, and
				// the badge is loaded from its head picture with tele_cache_title as the
				// placeholder.
				vh.usernikeTv.setText(messDto.getUser_nick());
				vh.usernikeTv.setTextColor(mActivity.getResources().getColor(R.color.color_zhibo_msg_system_nick));
				vh.identifyIv.setVisibility(View.VISIBLE);
				ImageLoaderUtils.displayImage(vh.identifyIv, R.drawable.tele_cache_title, messDto.getHeadpic());
				vh.msgcontentTv.setText(messDto.getContent());
				vh.msgcontentTv.setTextColor(mActivity.getResources().getColor(R.color.color_black));
				vh.msgcontainer.setOnClickListener(null);
				vh.userPrefixicos.clearView();
				break;
			case 13:// 13-常规进入房间消息
				vh.userIconIv.setImageResource(R.drawable.system_icon);
				vh.usernikeTv.setText(mActivity.getResources().getString(R.string.system_message));
				vh.usernikeTv.setTextColor(mActivity.getResources().getColor(R.color.color_zhibo_msg_system_nick));
				vh.identifyIv.setVisibility(View.VISIBLE);
				vh.identifyIv.setImageResource(R.drawable.tanchuang_icon_xitong);
				// Entry notices show the user's nickname followed by a fixed suffix string.
				vh.msgcontentTv.setText(messDto.getUser_nick()
						+ mActivity.getResources().getString(R.string.string_common_user_come));
				vh.msgcontentTv.setTextColor(mActivity.getResources().getColor(R.color.color_black));
				vh.msgcontainer.setOnClickListener(null);
				vh.userPrefixicos.clearView();
				break;
			// Special events show the sender's avatar and a badge image loaded from content_icon.
			// The content starts with the nickname repeated, uses a red text colour and keeps the
			// sender's decorations.
			case 8: // 8-特殊事件消息
				ImageLoaderUtils.displayImage(vh.userIconIv, R.drawable.tele_cache_title, messDto.getUser_avatar());
				vh.identifyIv.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(messDto.getContent_icon(), vh.identifyIv);
				vh.usernikeTv.setText(messDto.getUser_nick());
				vh.usernikeTv.setTextColor(mActivity.getResources().getColor(R.color.color_zhibo_msg_system_nick));
				vh.msgcontentTv.setText(messDto.getUser_nick() + messDto.getContent());
				vh.msgcontentTv.setTextColor(mActivity.getResources().getColor(R.color.color_zhibo_msg_red));
				vh.msgcontainer.setOnClickListener(null);
				//设置装扮信息
				vh.userPrefixicos.setImgs(messDto.getPrefixicos());
				break;
			// 10000-普通系统消息
			case 10000:
				vh.userIconIv.setImageResource(R.drawable.system_icon);
				vh.usernikeTv.setText(mActivity.getResources().getString(R.string.system_message));
				vh.usernikeTv.setTextColor(mActivity.getResources().getColor(R.color.color_zhibo_msg_system_nick));
				vh.identifyIv.setVisibility(View.VISIBLE);
				vh.identifyIv.setImageResource(R.drawable.tanchuang_icon_xitong);
				vh.msgcontentTv.setText(messDto.getContent());
				vh.msgcontentTv.setTextColor(mActivity.getResources().getColor(R.color.color_black));
				vh.msgcontainer.setOnClickListener(null);
				vh.userPrefixicos.clearView();
				break;
			}
		}
	}

	/**
	 * Holds the child views found once in createView, so updateView can rebind without searching
	 * the layout again.
	 */
	class ViewHolder {
		View msgcontainer;
		ImageView userIconIv;
		ImageView identifyIv;
		TextView usernikeTv;
		TextView msgcontentTv;
		// 装扮
		HorizontalDynamicImageView userPrefixicos;
	}
}
