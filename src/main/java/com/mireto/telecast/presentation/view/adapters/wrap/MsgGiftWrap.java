/*
 * Binds gift-type chat messages into list rows. createView inflates the gift row layout and stores
 * a ViewHolder of its child views as the view's tag. updateView reads that tag back and fills the
 * row from a MessDto, so it needs a view that came from createView or the tag cast fails. Type 19
 * rows show a fixed icon and the message text. Other types show the prop image, a repeat count and
 * a formatted gift line. The sender's nickname colour, badge and click handling depend on whether
 * the sender is the logged-in user, a house manager, a super house manager or none of these.
 */
package com.mireto.telecast.presentation.view.adapters.wrap;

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
 * 礼物消息
 */
public class MsgGiftWrap extends BaseViewObtion<MessDto> {

	@Override
	public View createView(MessDto data, int position, View convertView, ViewGroup parent) {
		// The passed convertView is ignored and a fresh row is inflated on every call, so each
		// call builds a new ViewHolder.
		convertView = getView(R.layout.item_msg_gift_wrap);
		ViewHolder vh = new ViewHolder();
		vh.msgcontainer = convertView.findViewById(R.id.item_gift_all_container);
		vh.userIconIv = (ImageView) convertView.findViewById(R.id.msg_user_icon);
		vh.identifyIv = (ImageView) convertView.findViewById(R.id.msg_identify_img);
		vh.usernikeTv = (TextView) convertView.findViewById(R.id.msg_user_nike);
		vh.msgcontentTv = (TextView) convertView.findViewById(R.id.msg_use_content);
		vh.giftIcon = (ImageView) convertView.findViewById(R.id.item_gift_icon);
		vh.giftRepeat = (TextView) convertView.findViewById(R.id.item_gift_repeat);
		vh.userPrefixicos = (HorizontalDynamicImageView) convertView.findViewById(R.id.msg_user_prefixicos);
		convertView.setTag(vh);
		return convertView;
	}

	@Override
	public void updateView(final MessDto messDto, int position, View convertView) {
		ViewHolder vh = (ViewHolder) convertView.getTag();

		// A null message leaves the row exactly as it was last bound.
		if (messDto != null) {
			// 设置聊天信息的用户头像
			ImageLoaderUtils.displayImage(vh.userIconIv, R.drawable.tele_cache_title, messDto.getUser_avatar());
			// 19-红包弹幕
			if (messDto.getType() == 19) {
				ImageLoader.getInstance().displayImage(messDto.getIcon(), vh.giftIcon);
				vh.giftIcon.setImageResource(R.drawable.hb_danmu_icon);
				vh.giftRepeat.setVisibility(View.GONE);
				vh.msgcontentTv.setText(messDto.getContent());
			} else {
				ImageLoader.getInstance().displayImage(messDto.getProp_src(), vh.giftIcon);
				int count = messDto.getRepeat();
				// A repeat of 1 hides the counter, and a repeat of 3 shows the label as "x3". The
				// text is set either way, so a hidden label still holds the count.
				if (count == 1) {
					vh.giftRepeat.setVisibility(View.GONE);
				} else {
					vh.giftRepeat.setVisibility(View.VISIBLE);
				}
				vh.giftRepeat.setText("x" + messDto.getRepeat());
				vh.msgcontentTv.setText(mActivity.getResources().getString(R.string.string_receive_gift,
						messDto.getProp_name()));
			}
			// 设置聊天信用户昵称
			User user = AccountManager.getInstance(mActivity).getUser();
			// Each branch below sets the badge and the click listener, because a recycled row
			// would otherwise keep the values from the message it showed before.
			if (user != null && user.getUser_id().equals(messDto.getUser_id())) {
				vh.usernikeTv.setTextColor(mActivity.getResources().getColor(R.color.color_zhibo_msg_zhubo_nick));
				vh.identifyIv.setImageResource(R.drawable.tanchuang_icon_zhubo);
				vh.identifyIv.setVisibility(View.VISIBLE);
				// Clicks on the user's own message do nothing, and clearing the listener drops any
				// handler left from an earlier binding of this row.
				vh.msgcontainer.setOnClickListener(null);
			} else {
				// The house manager check runs first, so a sender who passes both checks gets the
				// house manager colour and badge.
				if (HouseManager.getInstance().checkIsHouseManager(messDto.getUser_id())) {
					vh.usernikeTv.setTextColor(mActivity.getResources().getColor(
							R.color.color_flow_nike_other_common_f));
					vh.identifyIv.setVisibility(View.VISIBLE);
					vh.identifyIv.setImageResource(R.drawable.tanchuang_icon_fangzhu);
				} else if (HouseManager.getInstance().checkIsSuperHouseManager(messDto.getUser_id())) {
					vh.usernikeTv.setTextColor(mActivity.getResources().getColor(
							R.color.color_flow_nike_other_common_c));
					vh.identifyIv.setVisibility(View.VISIBLE);
					vh.identifyIv.setImageResource(R.drawable.tanchuang_icon_chaoguan);
				} else {
					vh.usernikeTv.setTextColor(mActivity.getResources().getColor(R.color.color_zhibo_msg_normal_nick));
					vh.identifyIv.setVisibility(View.GONE);
				}
				vh.msgcontainer.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						onItemElementClick(v, messDto);
					}
				});
			}
			vh.usernikeTv.setText(messDto.getUser_nick());
			//设置装扮ICON
			vh.userPrefixicos.setImgs(messDto.getPrefixicos());
		}

	}

	class ViewHolder {
		View msgcontainer;
		ImageView userIconIv;
		ImageView identifyIv;
		TextView usernikeTv;
		TextView msgcontentTv;
		ImageView giftIcon;
		TextView giftRepeat;
		HorizontalDynamicImageView userPrefixicos; //用户装饰信息
	}
}
