/*
 * Floating title-bar window that shows one live-room chat or system message at a time and hands
 * animated gift messages to a separate presenter. getContentView inflates the layout, caches the
 * sub-views in fields and shows the info row with the current user's id. Only after that does it
 * register this window with MessageNotifyManager and a room-count listener, so those callbacks
 * find the fields already set. onMessageChanges reduces a list to its last message, and
 * onMessageCome rebuilds the display from it: the news, info and gift rows are all hidden, then at
 * most one is shown again, chosen by the message type. A click is passed on to FlowManager.
 */
package com.mireto.telecast.presentation.view.widgets.flowwindow.impl;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mireto.telecast.R;
import com.mireto.telecast.library.util.Device;
import com.mireto.telecast.library.util.GiftDecodeUtil;
import com.mireto.telecast.library.util.ImageLoaderUtils;
import com.mireto.telecast.library.util.WrapUtils;
import com.mireto.telecast.presentation.application.QikeApplication;
import com.mireto.telecast.presentation.model.dto.MessDto;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.livemessage.MessageCoreParse;
import com.mireto.telecast.presentation.presenter.livemessage.MessageNotifyManager;
import com.mireto.telecast.presentation.presenter.livemessage.gift.MoneyGiftPresenter;
import com.mireto.telecast.presentation.presenter.room.GetRoomNum;
import com.mireto.telecast.presentation.presenter.room.HouseManager;
import com.mireto.telecast.presentation.view.widgets.MarqueeHorizontalScrollView;
import com.mireto.telecast.presentation.view.widgets.flowwindow.AMoveMegFlowWindow;
import com.mireto.telecast.presentation.view.widgets.flowwindow.FlowManager;

import java.util.List;

/**
 * 
 * Desc: viewflow title<br>
 * 
 */
public class MessageTitleFlowWindow extends AMoveMegFlowWindow implements MessageNotifyManager.IOnMessageComeContainesAnimCallBack{

	/**
	 * Root container; operateViewAlpha fades only its background, not its children.
	 */
	private RelativeLayout mAllContainer;

	/**
	 * Marquee scroller, stopped at the start of every onMessageCome before the content changes.
	 */
	private MarqueeHorizontalScrollView scrollView;

	private ImageView newsIcon;

	private TextView newsNike, newsContent;

	private TextView infoContent;

	private TextView userNike, giftContent;

	private ImageView giftIcon;

	private TextView giftRepeat;

	/**
	 * Three alternative rows: onMessageCome hides all of them, then shows at most one for the
	 * message type.
	 */
	private View newsContainer, giftContainer, infoContainer;

	/**
	 * Created in getContentView over the special animation container; onAnimMessageCome feeds it
	 * animated gift messages, so it stays null until the view is built.
	 */
	private MoneyGiftPresenter mMoneyGiftPresenter;

	/**
	 * Viewer count, rewritten whenever the GetRoomNum listener registered in getContentView fires.
	 */
	private TextView mPerpleCount;

	private View mPerpleContainer;
	
	private ImageView mPerpleArrow;
	
	/**
	 * Key under which this window registers itself with MessageNotifyManager for message and
	 * animation callbacks.
	 */
	private final String FLOW_MEG_KEY="flow_title_msg_key";

	public MessageTitleFlowWindow(Context context) {
		super(context);
	}

	@Override
	protected View getContentView() {
		View view = mInflater.inflate(R.layout.flow_msg_title_window, null);
		mAllContainer = (RelativeLayout) view.findViewById(R.id.flow_msg_title_container);
		RelativeLayout layout=(RelativeLayout) view.findViewById(R.id.chat_text_layout);
		scrollView = (MarqueeHorizontalScrollView) view.findViewById(R.id.flow_msg_title_scrollview);
		mPerpleContainer = view.findViewById(R.id.people_mun);
		mPerpleCount = (TextView) view.findViewById(R.id.chat_num);
		mPerpleArrow=(ImageView) view.findViewById(R.id.spread); 
		newsContainer = view.findViewById(R.id.flow_news_container);
		newsIcon = (ImageView) view.findViewById(R.id.flow_news_icon);
		newsNike = (TextView) view.findViewById(R.id.flow_news_user_nike);
		newsContent = (TextView) view.findViewById(R.id.flow_news_content);
		infoContainer = view.findViewById(R.id.flow_common_info_container);
		infoContent = (TextView) view.findViewById(R.id.flow_common_info_content);
		infoContent.setSingleLine(true);
		giftContainer = view.findViewById(R.id.flow_gift_container);
		userNike = (TextView) view.findViewById(R.id.flow_user_nike);
		giftContent = (TextView) view.findViewById(R.id.flow_gift_content);
		giftIcon = (ImageView) view.findViewById(R.id.flow_gift_icon);
		giftRepeat = (TextView) view.findViewById(R.id.flow_gift_repeat);

		// The gift animation presenter needs the animation container from this layout, so it can
		// only be created after inflation.
		View mAnimContainer = view.findViewById(R.id.flow_special_anim_container);
		mMoneyGiftPresenter = new MoneyGiftPresenter(mContext, mAnimContainer);

		// Default state before any message: only the info row, showing the user's id;
		// onMessageChanges restores the same state for an empty list.
		newsContainer.setVisibility(View.GONE);
		infoContainer.setVisibility(View.VISIBLE);
		giftContainer.setVisibility(View.GONE);
		User user = AccountManager.getInstance(QikeApplication.getApplication()).getUser();
		// Without a logged-in user the info row keeps whatever text the layout defines.
		if (user != null) {
			infoContent.setText(mContext.getResources().getString(R.string.string_chat_content_id, user.getUser_id()));
		}
		// Registered after all fields are assigned, so incoming message callbacks can use every
		// view.
		MessageNotifyManager.getInstance().registAnimGiftCallBack(FLOW_MEG_KEY, this);
		GetRoomNum.getRoomNum(mContext).registeListener(new GetRoomNum.NumChangeListener() {
			@Override
			public void onNumChangeListener(String num) {
				// The count arrives as a string and is shown with a suffix appended, e.g. "12"
				// becomes "12人".
				mPerpleCount.setText(num+"人");
			}
		});
		return view;
	}

	@Override
	public float getWidthPercent() {
		return (float) 0.7;
	}

	@Override
	protected int operateViewAlpha(float alpha) {
		// Maps alpha in 0..1 to 0..255 and applies it to the background only, e.g. 0.5 gives (int)
		// 127.5 = 127, so text and icons stay opaque; nothing happens before getContentView sets
		// the container.
		if (mAllContainer != null)
			mAllContainer.getBackground().setAlpha((int) (255 * alpha));
		return 2;
	};

	protected void operateSelfparams(WindowManager.LayoutParams mParams) {
		// Size is set after the base parameters, so the window wraps its content in both
		// directions and replaces whatever width and height the base chose.
		super.operateSelfparams(mParams);
		mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
	};

	@Override
	public void onClick(MotionEvent e, View v) {
		// Base click handling runs first, then FlowManager is asked to show the clicked-title
		// view.
		super.onClick(e, v);
		FlowManager.getInstance().showClickMsgTitle();
	}

	@Override
	public void onMessageCome(MessDto msg) {
		scrollView.stopMarquee();
		// Hide every row first so a row from the previous message never stays visible; a type with
		// no case falls to default and leaves all three hidden.
		newsContainer.setVisibility(View.GONE);
		infoContainer.setVisibility(View.GONE);
		giftContainer.setVisibility(View.GONE);
		String nike = msg.getUser_nick();
		// Nicknames over 5 characters are cut to 5 plus "...: ", e.g. "abcdefgh" becomes
		// "abcde...: ", while "ab" becomes "ab: "; a null or empty nickname stays as it is.
		if (!TextUtils.isEmpty(nike)) {
			if (nike.length()>5) {
				nike=nike.substring(0, 5)+"...: ";
			}else
				nike+=": ";
		}
		String targetNike=msg.getTarget_nick();
		// Target nicknames are cut the same way but get no colon, e.g. "abcdefgh" becomes
		// "abcde...".
		if (!TextUtils.isEmpty(targetNike)) {
			if(targetNike.length()>5)
				targetNike=targetNike.substring(0, 5)+"...";
		}

		// May be null when no one is logged in; every branch tests it before comparing ids.
		User user = AccountManager.getInstance(mContext).getUser();
		// Cases 1, 3, 8 and 19 pick the nickname colour (and, except in case 8, the badge) in the
		// same order: the current user first, then a house manager, then a super house manager,
		// else the common style.
		switch (msg.getType()) {
		case 1:
			infoContainer.setVisibility(View.VISIBLE);
			// The colour comes without a leading #, so "ff0000" is parsed as "#ff0000";
			// Color.parseColor throws IllegalArgumentException for a value it cannot parse.
			if (TextUtils.isEmpty(msg.getColor())) {
				infoContent.setTextColor(mContext.getResources().getColor(R.color.color_white));
			} else {
				infoContent.setTextColor(Color.parseColor("#" + msg.getColor()));

			}
			if (user != null && user.getUser_id().equals(msg.getUser_id())) {
				// WrapUtils receives the prefix to highlight and the full text, here the truncated
				// nickname followed by the content.
				WrapUtils.setSpecialText(getContext(), infoContent, msg, R.color.color_flow_nike_my, nike, nike + msg.getContent(),
						R.drawable.tanchuang_icon_zhubo);
			}else
			if (HouseManager.getInstance().checkIsHouseManager(msg.getUser_id())) {
				WrapUtils.setSpecialText(getContext(), infoContent, msg, R.color.color_flow_nike_other_common_f, nike, nike + msg.getContent(),
						R.drawable.tanchuang_icon_fangzhu);
			} else if (HouseManager.getInstance().checkIsSuperHouseManager(msg.getUser_id())) {
				setSpecialText(infoContent, msg, R.color.color_flow_nike_other_common_c, nike);
				WrapUtils.setSpecialText(getContext(), infoContent, msg, R.color.color_flow_nike_other_common_c, nike, nike + msg.getContent(),
						R.drawable.tanchuang_icon_chaoguan);
			} else {
				WrapUtils.setSpecialText(getContext(), infoContent, msg, R.color.color_flow_nike_other_common, nike, nike + msg.getContent(),
						MessDto.DEFAULT_PREFIX_ID);
			}
			break;
		case 2:
			// Uses the raw nickname rather than the truncated one, with ": " appended.
			newsContainer.setVisibility(View.VISIBLE);
			newsIcon.setVisibility(View.VISIBLE);
			newsIcon.setImageResource(R.drawable.qztz_1);
			newsNike.setTextColor(mContext.getResources().getColor(R.color.color_msg_red_bg));
			newsContent.setTextColor(mContext.getResources().getColor(R.color.color_msg_red_bg));
			newsNike.setText(msg.getUser_nick() + ": ");
			newsContent.setText(msg.getContent());

			break;
		case 3:
			giftContainer.setVisibility(View.VISIBLE);
			userNike.setText(nike);
			// Same precedence as case 1, but only the nickname is styled; the gift text goes in
			// giftContent.
			if (user != null && user.getUser_id().equals(msg.getUser_id())) {
				WrapUtils.setSpecialText(getContext(), userNike, msg, R.color.color_flow_nike_my, nike, nike, R.drawable.tanchuang_icon_zhubo);
			} else if (HouseManager.getInstance().checkIsHouseManager(msg.getUser_id())) {
				WrapUtils.setSpecialText(getContext(), userNike, msg, R.color.color_flow_nike_other_common_f, nike, nike, R.drawable.tanchuang_icon_fangzhu);
			} else if (HouseManager.getInstance().checkIsSuperHouseManager(msg.getUser_id())) {
				WrapUtils.setSpecialText(getContext(), userNike, msg, R.color.color_flow_nike_other_common_c, nike, nike,
						R.drawable.tanchuang_icon_chaoguan);
			} else {
				WrapUtils.setSpecialText(getContext(), userNike, msg, R.color.color_flow_nike_other_common, nike, nike,
						MessDto.DEFAULT_PREFIX_ID);
			}
			// Reset to a transparent drawable first so the previous gift's image is not left
			// showing while the new one loads.
			giftIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.drawable_trans));
			ImageLoader.getInstance().displayImage(msg.getProp_src(), giftIcon);
			// A repeat of 1 hides the counter; otherwise it shows, e.g. repeat 5 gives "x5". The
			// text is set in both cases.
			if (msg.getRepeat() == 1) {
				giftRepeat.setVisibility(View.GONE);
			} else {
				giftRepeat.setVisibility(View.VISIBLE);
			}
			giftRepeat.setText("x" + msg.getRepeat());
			giftContent.setText(mContext.getResources().getString(R.string.string_receive_gift, msg.getProp_name()));

			giftRepeat.setTextColor(mContext.getResources().getColor(R.color.color_msg_red_bg));
			giftContent.setTextColor(mContext.getResources().getColor(R.color.color_msg_red_bg));
			break;
		case 8:
			newsContainer.setVisibility(View.VISIBLE);
			newsIcon.setVisibility(View.VISIBLE);
			// The icon comes from the message's content icon URL, and the nickname gets the
			// precedence colour without a badge.
			ImageLoader.getInstance().displayImage(msg.getContent_icon(), newsIcon);
			newsNike.setText(nike);
			newsContent.setText(msg.getContent());
			newsContent.setTextColor(mContext.getResources().getColor(R.color.color_msg_red_bg));
			if (user != null && user.getUser_id().equals(msg.getUser_id())) {
				newsNike.setTextColor(mContext.getResources().getColor(R.color.color_flow_nike_my));
			} else if (HouseManager.getInstance().checkIsHouseManager(msg.getUser_id())) {
				newsNike.setTextColor(mContext.getResources().getColor(R.color.color_flow_nike_other_common_f));
			} else if (HouseManager.getInstance().checkIsSuperHouseManager(msg.getUser_id())) {
				newsNike.setTextColor(mContext.getResources().getColor(R.color.color_flow_nike_other_common_c));
			} else {
				newsNike.setTextColor(mContext.getResources().getColor(R.color.color_flow_nike_other_common));
			}

			break;
		case 6: {// 不显示头像
			// System-style line: the nickname view is blank and the content is styled with an
			// empty prefix and the system badge.
			newsContainer.setVisibility(View.VISIBLE);
			newsIcon.setVisibility(View.GONE);
			{
				newsNike.setTextColor(mContext.getResources().getColor(R.color.color_flow_nike_other_common_s));
			}
			newsContent.setTextColor(mContext.getResources().getColor(R.color.color_msg_red_bg));
			newsNike.setText("");
			newsContent.setText(msg.getContent());
			WrapUtils.setSpecialText(getContext(), newsContent, msg, R.color.color_flow_nike_other_common_s, "", "" + msg.getContent(),
					R.drawable.tanchuang_icon_xitong);
		}
			break;
		case 11: {// 用户被取消房管
			// The final content is the target nickname plus a fixed string, styled by WrapUtils
			// with the target as the highlighted prefix; the nickname view is left empty.
			newsContainer.setVisibility(View.VISIBLE);
			newsIcon.setVisibility(View.GONE);
			{
				newsNike.setTextColor(mContext.getResources().getColor(R.color.color_flow_nike_other_common_s));
			}
			newsContent.setTextColor(mContext.getResources().getColor(R.color.color_msg_red_bg));
			newsNike.setText(targetNike);
			newsContent.setText(mContext.getResources().getString(R.string.string_cancel_housemanager));
			newsNike.setText("");
			String str_cancel_house = getContext().getResources().getString(R.string.string_cancel_housemanager);
			WrapUtils.setSpecialText(getContext(), newsContent, msg, R.color.color_flow_nike_other_common_s, targetNike, targetNike + str_cancel_house,
					R.drawable.tanchuang_icon_xitong);
		}
			break;
		case 13: {// 普通用户号进次房间
			// Same layout as case 11, but the prefix is the sender's untruncated nickname followed
			// by a fixed arrival string.
			newsContainer.setVisibility(View.VISIBLE);
			newsIcon.setVisibility(View.GONE);
			{
				newsNike.setTextColor(mContext.getResources().getColor(R.color.color_flow_nike_other_common_s));
			}
			newsContent.setTextColor(mContext.getResources().getColor(R.color.color_msg_red_bg));
			newsNike.setText(msg.getUser_nick());
			newsContent.setText(mContext.getResources().getString(R.string.string_common_user_come));
			String str_come = getContext().getResources().getString(R.string.string_common_user_come);
			newsNike.setText("");
			WrapUtils.setSpecialText(getContext(), newsContent, msg, R.color.color_flow_nike_other_common_s, msg.getUser_nick(),
					msg.getUser_nick() + str_come, R.drawable.tanchuang_icon_xitong);
		}
			break;
		case 10000:
			// Plain content with no badge, coloured with color_msg_recemoney_bg instead of the
			// color_msg_red_bg used by the other system lines.
			newsContainer.setVisibility(View.VISIBLE);
			newsIcon.setVisibility(View.GONE);
			{
				newsNike.setTextColor(mContext.getResources().getColor(R.color.color_flow_nike_other_common_s));
			}
			newsContent.setTextColor(mContext.getResources().getColor(R.color.color_msg_recemoney_bg));
			newsNike.setText("");
			newsContent.setText(msg.getContent());
			break;
		case 21: {
			// Same rendering as case 6.
			newsContainer.setVisibility(View.VISIBLE);
			newsIcon.setVisibility(View.GONE);
			{
				newsNike.setTextColor(mContext.getResources().getColor(R.color.color_flow_nike_other_common_s));
			}
			newsContent.setTextColor(mContext.getResources().getColor(R.color.color_msg_red_bg));
			newsNike.setText("");
			newsContent.setText(msg.getContent());
			WrapUtils.setSpecialText(getContext(), newsContent, msg, R.color.color_flow_nike_other_common_s, "", "" + msg.getContent(),
					R.drawable.tanchuang_icon_xitong);
		}
			break;
		case 9: {
			// Same pattern as case 11, with the target nickname followed by the ban_chat string.
			newsContainer.setVisibility(View.VISIBLE);
			newsIcon.setVisibility(View.GONE);
			{
				newsNike.setTextColor(mContext.getResources().getColor(R.color.color_flow_nike_other_common_s));
			}
			newsContent.setTextColor(mContext.getResources().getColor(R.color.color_msg_red_bg));
			newsNike.setText(targetNike);
			newsContent.setText(mContext.getResources().getString(R.string.ban_chat));
			newsNike.setText("");
			String str_ban_info = getContext().getResources().getString(R.string.ban_chat);
			WrapUtils.setSpecialText(getContext(), newsContent, msg, R.color.color_flow_nike_other_common_s, targetNike, targetNike + str_ban_info,
					R.drawable.tanchuang_icon_xitong);
		}
			break;
		case 10: {// 成为房管消息
			// Same pattern as case 11, with the string_set_housemanager text.
			newsContainer.setVisibility(View.VISIBLE);
			newsIcon.setVisibility(View.GONE);
			{
				newsNike.setTextColor(mContext.getResources().getColor(R.color.color_flow_nike_other_common_s));
			}
			newsContent.setTextColor(mContext.getResources().getColor(R.color.color_msg_red_bg));
			newsNike.setText(targetNike);
			newsContent.setText(mContext.getResources().getString(R.string.string_set_housemanager));
			newsNike.setText("");
			String str_set_house = getContext().getResources().getString(R.string.string_set_housemanager);
			WrapUtils.setSpecialText(getContext(), newsContent, msg, R.color.color_flow_nike_other_common_s, targetNike, targetNike + str_set_house,
					R.drawable.tanchuang_icon_xitong);
		}
			break;
		case 14: {
			// Same rendering as type 10000: plain content in color_msg_recemoney_bg.
			newsContainer.setVisibility(View.VISIBLE);
			newsIcon.setVisibility(View.GONE);
			newsNike.setTextColor(mContext.getResources().getColor(R.color.color_flow_nike_other_common_s));
			newsContent.setTextColor(mContext.getResources().getColor(R.color.color_msg_recemoney_bg));
			newsNike.setText("");
			newsContent.setText(msg.getContent());
			break;
		}
		case 19: {
			// Gift-row layout like case 3, but the icon comes from getIcon, the counter is always
			// hidden and the content text is shown as is.
			giftContainer.setVisibility(View.VISIBLE);
			userNike.setText(nike);
			if (user != null && user.getUser_id().equals(msg.getUser_id())) {
				WrapUtils.setSpecialText(getContext(), userNike, msg, R.color.color_flow_nike_my, nike, nike, R.drawable.tanchuang_icon_zhubo);
			} else if (HouseManager.getInstance().checkIsHouseManager(msg.getUser_id())) {
				WrapUtils.setSpecialText(getContext(), userNike, msg, R.color.color_flow_nike_other_common_f, nike, nike, R.drawable.tanchuang_icon_fangzhu);
			} else if (HouseManager.getInstance().checkIsSuperHouseManager(msg.getUser_id())) {
				WrapUtils.setSpecialText(getContext(), userNike, msg, R.color.color_flow_nike_other_common_c, nike, nike,
						R.drawable.tanchuang_icon_chaoguan);
			} else {
				WrapUtils.setSpecialText(getContext(), userNike, msg, R.color.color_flow_nike_other_common, nike, nike,
						MessDto.DEFAULT_PREFIX_ID);
			}
			ImageLoader.getInstance().displayImage(msg.getIcon(), giftIcon);
			giftRepeat.setVisibility(View.GONE);
			giftContent.setText(msg.getContent());
		}
			break;
		case 18:
			// News row with the sender's head picture, loaded through ImageLoaderUtils with a
			// drawable resource passed alongside the URL.
			newsContainer.setVisibility(View.VISIBLE);
			newsIcon.setVisibility(View.VISIBLE);
			ImageLoaderUtils.displayImage(newsIcon, R.drawable.tele_cache_title, msg.getHeadpic());
			newsNike.setTextColor(mContext.getResources().getColor(R.color.color_msg_red_bg));
			newsContent.setTextColor(mContext.getResources().getColor(R.color.color_msg_red_bg));
			newsNike.setText("" + msg.getUser_nick());
			newsContent.setText(msg.getContent());
			break;
		default:
			break;
		}
	}

	/**
	 * Sets the decoded text at once. When the message carries prefix data, it decodes that text
	 * again asynchronously with images sized to 14 dp and replaces the text when loading finishes.
	 * One MessageCoreParse is kept per TextView in its tag and reused on later calls; a tag of
	 * another type is replaced.
	 */
	private void setSpecialText(final TextView tv, final MessDto msg, int mcolor, String nike) {
		tv.setText(GiftDecodeUtil.decodeContanisGiftMsg(mContext, nike, mcolor, nike + msg.getContent()));
		MessageCoreParse coreParse = null;
		if (tv.getTag() != null && (tv.getTag() instanceof MessageCoreParse)) {
			coreParse = (MessageCoreParse) tv.getTag();
		} else {
			coreParse = new MessageCoreParse();
			tv.setTag(coreParse);
		}
		// A null or empty prefix array means no asynchronous pass, and the immediate text stays.
		if (msg.getPrefixuser_bz() != null && msg.getPrefixuser_bz().length > 0)
			coreParse.decodeContainsGiftMsg(mContext, nike, mcolor, nike + msg.getContent(), -1, Device.dip2px(mContext, 14), msg.getPrefixuser_bz(),
					new MessageCoreParse.OnContainsImgLoadListener() {
						@Override
						public void onLoadFinish(SpannableString value, String id) {
							// The result is applied only when its id equals the unique id derived
							// from this message's prefix data.
							if (GiftDecodeUtil.getUniqueId(msg.getPrefixuser_bz()).equals(id)) {
								tv.setText(value);
							}
						}
					});
	}

	@Override
	public void onMessageChanges(List<MessDto> msgs) {
		// Only the newest message, the last element, is shown, e.g. a list of 3 shows index 2.
		if (msgs != null && msgs.size() > 0) {
			this.onMessageCome(msgs.get((msgs.size() - 1)));
		}else{
			
			// A null or empty list restores the default info row built in getContentView.
			newsContainer.setVisibility(View.GONE);
			infoContainer.setVisibility(View.VISIBLE);
			giftContainer.setVisibility(View.GONE);
			User user = AccountManager.getInstance(QikeApplication.getApplication()).getUser();
			if (user != null) {
				infoContent.setText(mContext.getResources().getString(R.string.string_chat_content_id, user.getUser_id()));
			}
		}
		
		
	}

	@Override
	public void onAnimMessageCome(MessDto msg) {
		// Guards against a call before getContentView has created the presenter.
		if(mMoneyGiftPresenter!=null){
			mMoneyGiftPresenter.addGift(msg);
		}
		
	}

	/**
	 * Gives WrapUtils and resource lookups the window's context.
	 */
	public Context getContext() {
		return mContext;
	}
}
