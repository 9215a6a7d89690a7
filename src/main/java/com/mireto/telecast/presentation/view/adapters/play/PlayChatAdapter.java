/*
 * Turns a list of live-room chat messages into ListView rows, choosing one of eight row layouts
 * per message. getItemViewType maps each message's numeric type, plus the current shield set, to a
 * layout constant. getView then inflates or reuses a row of that layout through a per-layout
 * holder and fills it from the message, building most text as inline HTML passed to Html.fromHtml.
 * The message list, shield set and host user id are set from outside; the list and shield setters
 * call notifyDataSetChanged, so the list redraws after each change. Gift rows draw the combo count
 * as a strip of digit images.
 */
package com.mireto.telecast.presentation.view.adapters.play;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.library.util.CommenUtils;
import com.mireto.telecast.library.util.Loger;
import com.mireto.telecast.library.util.NetPicTextView.NetImageGetter;
import com.mireto.telecast.library.util.NetPicTextView.NetTagHandler;
import com.mireto.telecast.library.util.StringFilter;
import com.mireto.telecast.presentation.model.dto.MessDto;
import com.mireto.telecast.presentation.view.fragment.play.PlayChatFragment;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

/**
 * Each row kind has its own holder class stored as the view tag, so a recycled row can be refilled
 * without repeated findViewById lookups.
 */
public class PlayChatAdapter extends BaseAdapter {

	/**
	 * Created once from the hosting Activity; rows are inflated with a null parent, so each
	 * layout's root width and height attributes are not applied.
	 */
	private LayoutInflater mInflater;
	private Activity mContext;
	/**
	 * Row layout ids returned by getItemViewType; they must stay in the range 0 to SIZE_TYPE - 1
	 * because ListView uses them as indexes into its recycler.
	 */
	public static final int TYPE_NORMAL = 1; // 普通聊天消息
	public static final int TYPE_GIFT = 2; // 送礼物消息
	public static final int TYPE_NOTICE = 0; // 房间系统公告消息
	public static final int TYPE_EMPTY = 3; // 无，用于填充消息屏蔽后列表ListView显示效果
	public static final int TYPE_GLOBAL = 4; // 房间全服消息
	public static final int TYPE_COMMEN = 5; // 点赞全服广播
	public static final int TYPE_MOUNT = 6;  // 坐骑消息
	public static final int TYPE_HONGBAO= 7;  // 红包消息
	/**
	 * Returned by getViewTypeCount; any new TYPE_ constant must be below this value, or the count
	 * must be raised with it.
	 */
	public static final int SIZE_TYPE = 8;  // 消息样式总数量，增加类型后这里也需要改变
	/**
	 * These two values live in a separate number space from the row types: they are the entries
	 * looked up in mShieldIds, not layout ids.
	 */
	public static final int TYPE_SHIELD_GIFT = 0; // 屏蔽礼物消息
	public static final int TYPE_SHIELD_CHAT = 1; // 屏蔽其他聊天消息
	/**
	 * Compared against the message's user id turned into a string, to mark the host's own chat
	 * lines with the anchor badge.
	 */
	private String room_user_id;
	/**
	 * The constructor and setData store the caller's list itself, so later changes the caller
	 * makes show up after the next notifyDataSetChanged.
	 */
	private LinkedList<MessDto> mMessDtoList = new LinkedList<MessDto>();
	/**
	 * Holds TYPE_SHIELD_GIFT and/or TYPE_SHIELD_CHAT; getItemViewType reads it on every call, so
	 * replacing it changes the layout chosen for rows that already exist.
	 */
	private Set<Integer> mShieldIds = new HashSet<Integer>();

	// 图片数组
	private int[] mNums = new int[] { R.drawable.studio_icon_zero, R.drawable.studio_icon_one, R.drawable.studio_icon_two,
			R.drawable.studio_icon_three, R.drawable.studio_icon_four, R.drawable.studio_icon_five, R.drawable.studio_icon_six,
			R.drawable.studio_icon_seven, R.drawable.studio_icon_eight, R.drawable.studio_icon_nine };
	/**
	 * Image placed after the digits to mark a combo count.
	 */
	private int mDoubleHitResId = R.drawable.studio_icon_lianji;

	/**
	 * Cache keyed by a digit character; getImageViewById reads it when choosing whether to reuse
	 * an ImageView.
	 */
	private Map<Character, ImageView> mStrMap = new HashMap<Character, ImageView>();
	/**
	 * Maps each digit 0-9 to the drawable at the same index of mNums; filled once by initGiftNums
	 * and read by controlImageViews.
	 */
	private Map<Integer, Integer> mIntMap = new HashMap<Integer, Integer>();

	/**
	 * Stores the Activity because click handlers later start another activity from it and finish
	 * it.
	 */
	public PlayChatAdapter(Activity context,
			LinkedList<MessDto> mMessDtoList2) {
		mContext = context;
		Loger.d("PlayChatAdapter" + "----" + this + "---------context----" + context.hashCode());
		mInflater = LayoutInflater.from(mContext);
		mMessDtoList = mMessDtoList2;
		initGiftNums();
	}

	/**
	 * Fills mIntMap so that, for example, digit 3 resolves to mNums[3].
	 */
	private void initGiftNums() {
		for (int i = 0; i < mNums.length; i++) {
			mIntMap.put(i, mNums[i]);
		}
	}

	/**
	 * HTML-escapes user-provided text such as nicknames before it is joined into markup for
	 * Html.fromHtml, so characters like < or & show as typed instead of being read as tags. A null
	 * input returns null.
	 */
	private static String htmlText(String text) {
		return text == null ? null : TextUtils.htmlEncode(text);
	}

	/**
	 * Builds a wrap_content ImageView showing either the combo badge or the digit image at
	 * mNums[id]; id must be 0-9 when doubleHit is false.
	 */
	private ImageView initImageView(int id, boolean doubleHit) {
		ImageView imageView = new ImageView(mContext);
		imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		if (doubleHit) {
			imageView.setImageResource(mDoubleHitResId);
		} else {
			imageView.setImageResource(mNums[id]);
		}
		return imageView;
	}

	/**
	 * Returns one ImageView per decimal digit of num plus a final combo badge. For example, num 25
	 * gives three views: the images for 2 and 5, then mDoubleHitResId.
	 */
	private ImageView[] getImageViewById(int num) {
		int length = ("" + num).length();
		// One slot more than the digit count, reserving the last index for the combo badge.
		ImageView[] mImageViewArray = new ImageView[length + 1];
		char[] source = ("" + num).toCharArray();
		for (int i = 0; i < source.length; i++) {
			if (mStrMap.get(i) != null && mStrMap.get(i).getParent() == null) {
				mImageViewArray[i] = mStrMap.get(source[i]);
			} else {
				mImageViewArray[i] = initImageView(Integer.parseInt(source[i] + ""), false);
			}
		}
		// 添加lianji
		mImageViewArray[length] = initImageView(0, true);
		// The last slot is always the badge view, built with id 0 and doubleHit true.
		return mImageViewArray;
	}

	/**
	 * Shows repeat as digit images in the first slots of imageViews and hides the rest; repeat
	 * zero or below hides every view. The caller passes exactly eight views.
	 */
	private void controlImageViews(ImageView[] imageViews, int repeat) {
		// A gift with no combo count hides the whole strip, including the badge.
		if (repeat <= 0) {
			for (int i = 0; i < imageViews.length; i++) {
				imageViews[i].setVisibility(View.GONE);
			}
		} else {
			// 大于0赋值
			int length = ("" + repeat).length();
			// Each character of the decimal string is a digit that indexes mIntMap. For example,
			// repeat 12 shows the images for 1 and 2 in slots 0 and 1 and hides slots 2 to 6.
			char[] source = ("" + repeat).toCharArray();
			// The loop hides slot 7 whenever repeat has fewer than eight digits; the next step
			// makes slot 7 visible again, so the eighth view always shows for a positive count.
			// Its image is left as it is unless repeat has eight digits.
			for (int i = 0; i < imageViews.length; i++) {
				if (i < length) {
					imageViews[i].setVisibility(View.VISIBLE);
					imageViews[i].setImageResource(mIntMap.get(Integer.parseInt(source[i] + "")));
				} else {
					imageViews[i].setVisibility(View.GONE);
				}
			}
			// 最后的点联显示
			imageViews[7].setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置主播用户id
	 * 
	 * @param room_user_id
	 */
	public void setRoomUserId(String room_user_id) {
		// Must be set before rows render; until then no chat line matches the anchor check in
		// getView.
		this.room_user_id = room_user_id;
	}

	/**
	 * Swaps in a new list reference and redraws the ListView.
	 */
	public void setData(LinkedList<MessDto> mMessDtoList) {
		this.mMessDtoList = mMessDtoList;
		notifyDataSetChanged();
	}

	/**
	 * 设置屏蔽名单
	 * 
	 * @param shieldIds
	 */
	public void setShieldIds(Set<Integer> shieldIds) {
		// Stores the caller's set itself, then redraws so rows that are already shown switch to or
		// from TYPE_EMPTY.
		mShieldIds = shieldIds;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Shielded messages still count here; they are drawn as empty rows, not removed from the
		// list.
		return mMessDtoList.size();
	}

	@Override
	public Object getItem(int position) {
		return mMessDtoList.get(position);
	}

	@Override
	public int getItemViewType(int position) {
		// Chooses the layout from the message type. Types 1, 2, 6, 10, 11, 13, 14, 21 and 102
		// share the normal layout, and getView tells them apart again. Type 0 (notice), 18 and 20
		// ignore the shield set. Any type not listed falls to TYPE_EMPTY.
		int type = 0;
		// 使用普通消息样式的消息类型
		if (mMessDtoList.get(position).getType() == 1 || mMessDtoList.get(position).getType() == 6 || mMessDtoList.get(position).getType() == 10
				|| mMessDtoList.get(position).getType() == 11 || mMessDtoList.get(position).getType() == 102
				|| mMessDtoList.get(position).getType() == 13 || mMessDtoList.get(position).getType() == 14 || mMessDtoList.get(position).getType() == 2
				|| mMessDtoList.get(position).getType() == 21) {
			// With chat shielded, these messages become empty rows, which keeps list positions
			// stable.
			if (mShieldIds.contains(TYPE_SHIELD_CHAT)) { // 屏蔽进入房间等全部消息
				type = TYPE_EMPTY;
			}else{
				type = TYPE_NORMAL;				
			}
		} else if (mMessDtoList.get(position).getType() == 8) { // vip座驾消息样式
			if (mShieldIds.contains(TYPE_SHIELD_CHAT)) { // 屏蔽进入房间等全部消息
				type = TYPE_EMPTY;
			}else{
				// A type 8 message uses the mount layout only when it has a non-empty user title.
				// For example, a type 8 message with user title "" goes to TYPE_NORMAL, and
				// getView's type 8 branch then draws it.
				if (mMessDtoList.get(position).getUser_title()!=null&&!"".equals(mMessDtoList.get(position).getUser_title())) { // 坐骑消息类型
					type = TYPE_MOUNT;
				}else{
					type = TYPE_NORMAL;				
				}
			}
		} else if (mMessDtoList.get(position).getType() == 3) { // 礼物消息样式
			if (mShieldIds.contains(TYPE_SHIELD_GIFT)) { // 屏蔽礼物消息
				type = TYPE_EMPTY;
			} else {
				// For example, a type 3 message with type_is_global 2001 and no gift shield gives
				// TYPE_GLOBAL; any other value gives TYPE_GIFT.
				if (mMessDtoList.get(position).getType_is_global() == 2001) { // 房间全服广播
					type = TYPE_GLOBAL;
				} else { // 房间局部广播
					type = TYPE_GIFT;
				}
			}
		} else if (mMessDtoList.get(position).getType() == 0) { // 系统提示
			// Notices are never hidden by the shield set.
			type = TYPE_NOTICE;
		} else if (mMessDtoList.get(position).getType() == 18) { // 全服广播点赞消息类型
			type = TYPE_COMMEN;
		}else if (mMessDtoList.get(position).getType() == 20) { // 全服广播守护送礼消息类型
			type = TYPE_GLOBAL;
		}else if (mMessDtoList.get(position).getType() == 19) { // 全服广播红包消息类型
			 if (mShieldIds.contains(TYPE_SHIELD_CHAT)) { // 屏蔽进入房间等全部消息
					type = TYPE_EMPTY;
				}else{
					type = TYPE_HONGBAO;				
				}
		}else {
			// Unknown message types render as blank rows, so the list never throws on an
			// unexpected type.
			type = TYPE_EMPTY;
		}
		return type;
	}

	@Override
	public int getViewTypeCount() {
		// ListView keeps one recycle pool per returned type value.
		return SIZE_TYPE;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// getItemViewType is called again here because the shield set may have changed since the
		// ListView asked; ListView only hands back a convertView made for the same type.
		int type = getItemViewType(position);
		ViewHolderNormal holderNormal = null;
		ViewHolderGift holderGift = null;
		ViewHolderNotice holderNotice = null;
		ViewHolderGlobal holderGlobal = null;
		ViewHolderCommen holderCommen = null;
		ViewHolderMount holderMount = null;
		ViewHolderHongbao holderHongbao = null;
		// Captured as final so the click listeners below can read the room id when tapped.
		final MessDto messDto = mMessDtoList.get(position);

		// A fresh row is inflated and its holder built; a recycled row reuses the holder stored in
		// its tag by this same switch.
		if (convertView == null) {
			switch (type) {
			case TYPE_NOTICE:
				// All layouts except the empty one store a holder as the tag; the second switch
				// below casts that tag based on type.
				convertView = mInflater.inflate(R.layout.item_chat_notice, null);
				holderNotice = new ViewHolderNotice();
				holderNotice.tv_notice_content = (TextView) convertView.findViewById(R.id.tv_content);
				convertView.setTag(holderNotice);
				break;
			case TYPE_NORMAL:
				convertView = mInflater.inflate(R.layout.item_chat_normal, null);
				holderNormal = new ViewHolderNormal();
				holderNormal.tv_nick = (TextView) convertView.findViewById(R.id.tv_nick);
				holderNormal.iv_type = (ImageView) convertView.findViewById(R.id.iv_type);
				holderNormal.iv_type_pre = (ImageView) convertView.findViewById(R.id.iv_type_pre);
				holderNormal.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
				holderNormal.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
				holderNormal.ll_container = (LinearLayout) convertView.findViewById(R.id.ll_container);
				convertView.setTag(holderNormal);
				break;

			case TYPE_GIFT:
				convertView = mInflater.inflate(R.layout.item_chat_present, null);
				holderGift = new ViewHolderGift();
				holderGift.tv_nick = (TextView) convertView.findViewById(R.id.tv_nick);
				holderGift.present_content = (TextView) convertView.findViewById(R.id.present_content);
				holderGift.iv_present_icon = (ImageView) convertView.findViewById(R.id.iv_present_icon);
				holderGift.iv_present_hit1 = (ImageView) convertView.findViewById(R.id.iv_present_hit1);
				holderGift.iv_present_hit2 = (ImageView) convertView.findViewById(R.id.iv_present_hit2);
				holderGift.iv_present_hit3 = (ImageView) convertView.findViewById(R.id.iv_present_hit3);
				holderGift.iv_present_hit4 = (ImageView) convertView.findViewById(R.id.iv_present_hit4);
				holderGift.iv_present_hit5 = (ImageView) convertView.findViewById(R.id.iv_present_hit5);
				holderGift.iv_present_hit6 = (ImageView) convertView.findViewById(R.id.iv_present_hit6);
				holderGift.iv_present_hit7 = (ImageView) convertView.findViewById(R.id.iv_present_hit7);
				holderGift.iv_present_hit8 = (ImageView) convertView.findViewById(R.id.iv_present_hit8);
				convertView.setTag(holderGift);
				break;

			case TYPE_EMPTY:
				// No holder is made for the empty layout, and no later step reads one.
				convertView = mInflater.inflate(R.layout.item_chat_empty, null);
				break;
			case TYPE_GLOBAL:
				convertView = mInflater.inflate(R.layout.item_chat_global, null);
				holderGlobal = new ViewHolderGlobal();
				holderGlobal.tv_global_content = (TextView) convertView.findViewById(R.id.tv_content);
				holderGlobal.iv_type_pre = (ImageView) convertView.findViewById(R.id.iv_type_pre);
				convertView.setTag(holderGlobal);
				break;
			case TYPE_COMMEN:
				// The like-broadcast row reuses the global layout but is pooled separately under
				// TYPE_COMMEN, so its tag always holds a ViewHolderCommen.
				convertView = mInflater.inflate(R.layout.item_chat_global, null);
				holderCommen = new ViewHolderCommen();
				holderCommen.tv_global_content = (TextView) convertView.findViewById(R.id.tv_content);
				holderCommen.iv_type_pre = (ImageView) convertView.findViewById(R.id.iv_type_pre);
				convertView.setTag(holderCommen);
				break;
			case TYPE_MOUNT:
				convertView = mInflater.inflate(R.layout.item_chat_mount, null);
				holderMount = new ViewHolderMount();
				holderMount.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
				holderMount.tv_front = (TextView) convertView.findViewById(R.id.tv_front);
				holderMount.tv_nick = (TextView) convertView.findViewById(R.id.tv_nick);
				holderMount.iv_type = (ImageView) convertView.findViewById(R.id.iv_type);
				convertView.setTag(holderMount);
				break;
			case TYPE_HONGBAO:
				convertView = mInflater.inflate(R.layout.item_chat_hongbao, null);
				holderHongbao = new ViewHolderHongbao();
				holderHongbao.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
				holderHongbao.tv_nick = (TextView) convertView.findViewById(R.id.tv_nick);
				holderHongbao.iv_type = (ImageView) convertView.findViewById(R.id.iv_type);
				convertView.setTag(holderHongbao);
				break;
			default:
				break;
			}
		} else {
			// The cast is safe only because ListView recycles rows within the same view type, and
			// each type always tags its row with the same holder class.
			switch (type) {
			case TYPE_NOTICE:
				holderNotice = (ViewHolderNotice) convertView.getTag();
				break;
			case TYPE_NORMAL:
				holderNormal = (ViewHolderNormal) convertView.getTag();
				break;
			case TYPE_GIFT:
				holderGift = (ViewHolderGift) convertView.getTag();
				break;
			case TYPE_GLOBAL:
				holderGlobal = (ViewHolderGlobal) convertView.getTag();
				break;
			case TYPE_COMMEN:
				holderCommen = (ViewHolderCommen) convertView.getTag();
				break;
			case TYPE_MOUNT:
				holderMount = (ViewHolderMount) convertView.getTag();
				break;
			case TYPE_HONGBAO:
				holderHongbao = (ViewHolderHongbao) convertView.getTag();
				break;
			default:
				break;
			}
		}
		// Each branch must set every varying view, such as visibility, text and background,
		// because a recycled row still shows the previous message's values.
		switch (type) {
		case TYPE_NOTICE:
			// An empty notice leaves the row's earlier text in place. Notice type 1 is grey and
			// type 2 red; any other value keeps the current color.
			if (messDto.getContent() != null && !"".equals(messDto.getContent())) {
				// 按公告类型设置文字颜色
				if (1 == messDto.getType_notice()) {
					holderNotice.tv_notice_content.setTextColor(Color.parseColor("#999999"));
				} else if (2 == messDto.getType_notice()) {
					holderNotice.tv_notice_content.setTextColor(Color.parseColor("#FF595B"));
				}
				holderNotice.tv_notice_content.setText(messDto.getContent().trim());
			}
			break;
		case TYPE_NORMAL:
			// Only type 8 messages without a user title get here. The row shows the icon, then
			// front text, the nick in blue and the content.
			if (messDto.getType() == 8) { // 座驾
				holderNormal.iv_type_pre.setVisibility(View.GONE);
				holderNormal.iv_type.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(messDto.getContent_icon(), holderNormal.iv_type);
				// The text is updated only when both nick and content exist.
				if (messDto.getUser_nick() != null && messDto.getContent() != null) {
					holderNormal.tv_content
							.setText(Html.fromHtml(messDto.getFront() + "&nbsp<font color='#29B6F6'>" + htmlText(messDto.getUser_nick().trim()) + "</font> "
									+ messDto.getContent().trim()));
				}
				holderNormal.tv_type.setVisibility(View.GONE);
			} else if (messDto.getType() == 6) { // 禁止发言
				holderNormal.iv_type_pre.setVisibility(View.GONE);
				holderNormal.iv_type.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(messDto.getContent_icon(), holderNormal.iv_type);
				// 优先解析禁言消息
				if (messDto.getContent() != null && !"".equals(messDto.getContent())) {
					holderNormal.tv_content.setText(Html.fromHtml("<font color='#ff6600'>" + messDto.getContent().trim() + "</font>"));
				} else { // 自行组装消息
					String ban = "禁言";
					// For example, expire 0 gives the lifted-ban wording, while any positive
					// expire gives the ban wording.
					if (messDto.getExpire() <= 0) {
						ban = "解除禁言";
					}
					holderNormal.tv_content.setText(Html.fromHtml("<font color='#ff6600'>" + htmlText(messDto.getTarget_nick().trim())
							+ "</font> 被<font color='#ff6600'>" + htmlText(messDto.getUser_nick()) + "</font>" + ban));
				}
				holderNormal.tv_type.setText(R.string.dm_system);
				holderNormal.tv_type.setBackgroundResource(R.drawable.bg_orange_round_conner_ff6600);
				holderNormal.tv_type.setVisibility(View.VISIBLE);
			} else if (messDto.getType() == 10) { // 任命房管
				holderNormal.iv_type_pre.setVisibility(View.GONE);
				holderNormal.iv_type.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(messDto.getContent_icon(), holderNormal.iv_type);
				holderNormal.tv_content
						.setText(Html.fromHtml("<font color='#ff6600'>" + htmlText(messDto.getTarget_nick().trim()) + "</font> " + "被任命为房管"));
				holderNormal.tv_type.setText(R.string.dm_system);
				holderNormal.tv_type.setBackgroundResource(R.drawable.bg_orange_round_conner_ff6600);
				holderNormal.tv_type.setVisibility(View.VISIBLE);
			} else if (messDto.getType() == 11) { // 撤销房管
				holderNormal.iv_type_pre.setVisibility(View.GONE);
				holderNormal.iv_type.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(messDto.getContent_icon(), holderNormal.iv_type);
				holderNormal.tv_content
						.setText(Html.fromHtml("<font color='#ff6600'>" + htmlText(messDto.getTarget_nick().trim()) + "</font> " + "被解除房管身份"));
				holderNormal.tv_type.setText(R.string.dm_system);
				holderNormal.tv_type.setBackgroundResource(R.drawable.bg_orange_round_conner_ff6600);
				holderNormal.tv_type.setVisibility(View.VISIBLE);
			} else if (messDto.getType() == 102) {
				// Types 102, 13, 14 and 21 hide every badge and show one colored line; only type
				// 13's nick is escaped, while the content of the others goes into the markup
				// unescaped.
				holderNormal.iv_type_pre.setVisibility(View.GONE);
				holderNormal.iv_type.setVisibility(View.GONE);
				holderNormal.tv_type.setVisibility(View.GONE);
				holderNormal.tv_content.setText(Html.fromHtml("<font color='#999999'>" + messDto.getContent() + "</font>"));
			} else if (messDto.getType() == 13) { // 房间用户进入房间
				holderNormal.iv_type_pre.setVisibility(View.GONE);
				holderNormal.iv_type.setVisibility(View.GONE);
				holderNormal.tv_type.setVisibility(View.GONE);
				holderNormal.tv_content.setText(Html.fromHtml("<font color='#999999'>" + messDto.getFront() + htmlText(messDto.getUser_nick()) + "进入直播间"
						+ "</font>"));
			} else if (messDto.getType() == 14) {
				holderNormal.iv_type_pre.setVisibility(View.GONE);
				holderNormal.iv_type.setVisibility(View.GONE);
				holderNormal.tv_type.setVisibility(View.GONE);
				holderNormal.tv_content.setText(Html.fromHtml("<font color='#999999'>" + messDto.getContent() + "</font>"));
			} else if (messDto.getType() == 21) {
				holderNormal.iv_type_pre.setVisibility(View.GONE);
				holderNormal.iv_type.setVisibility(View.GONE);
				holderNormal.tv_type.setVisibility(View.GONE);
				holderNormal.tv_content.setText(Html.fromHtml("<font color='#FF595B'>" + messDto.getContent() + "</font>"));
			} else if (messDto.getType() == 2) { // 喇叭消息
				holderNormal.iv_type_pre.setVisibility(View.VISIBLE);
				holderNormal.iv_type.setVisibility(View.GONE);
				String content = messDto.getContent();
				String nick = messDto.getUser_nick();
				if (content == null || "".equals(content)) {
					content = "我是一个大喇叭~~";
				}
				if (nick == null || "".equals(nick)) {
					nick = "飞云";
				}
				if (messDto.getMburl() != null && !"".equals(messDto.getMburl())) { // 有跳转链接时提示点击跳转
					content = "<font color='#FF595B'>" + htmlText(nick.trim()) + ":" + htmlText(content.trim()) + "，点击跳转</font>";
				} else {
					content = "<font color='#FF595B'>" + htmlText(nick.trim()) + ":" + htmlText(content.trim()) + "</font>";
				}
				holderNormal.tv_content.setText(Html.fromHtml(content));
				holderNormal.tv_type.setVisibility(View.GONE);
			} else {
				// Reached only for type 1, the plain chat line: prefix icons, blue nick, then text
				// in the message's own color when one is given.
				holderNormal.iv_type.setVisibility(View.GONE);
				holderNormal.iv_type_pre.setVisibility(View.GONE);
				// 以下为普通的聊天消息进行解析
				String content = "";
				// Each prefix URL becomes an img tag; NetImageGetter below fetches it into
				// tv_content.
				if (messDto.getPrefixicos() != null && messDto.getPrefixicos().length > 0) {// 前缀改用自定义网络图片，多张图片，避免手动添加
					for (String url : messDto.getPrefixicos()) {
						content += "<img src=\"" + url + "\" />&nbsp;";
					}
				}
				// The nick and content are trimmed without a null check, so a type 1 message must
				// carry both.
				String nick = StringFilter.filter(messDto.getUser_nick().trim());
				String txt = CommenUtils.Html2Text(messDto.getContent().trim());
				if (messDto.getColor() != null && !"".equals(messDto.getColor())) {
					content += "<font color='#29B6F6' DIR=ltr>" + nick + ":" + "</font> " + "<font color='#"
							+ messDto.getColor() + "' DIR=ltr>" + txt + "</font> ";
				} else {
					content += "<font color='#29B6F6' DIR=ltr>" + nick + ":" + "</font> " + txt;
				}
				// The image getter is bound to this row's TextView, so prefix images loaded over
				// the network land in the right view.
				Spanned spanned = Html.fromHtml(content, new NetImageGetter(mContext, holderNormal.tv_content), new NetTagHandler(mContext));
				holderNormal.tv_content.setText(spanned);

				// Badge priority is host, then room admin, then super admin, read from the static
				// sets on PlayChatFragment; a user in more than one gets only the first matching
				// badge.
				if ((messDto.getUser_id() + "").equals(room_user_id)) {
					holderNormal.tv_type.setText(R.string.dm_anchor);
					holderNormal.tv_type.setBackgroundResource(R.drawable.bg_purple_round_conner_b148db);
					holderNormal.tv_type.setVisibility(View.VISIBLE);
				} else if (PlayChatFragment.mAdminSet.contains(messDto.getUser_id() + "")) {
					holderNormal.tv_type.setText(R.string.dm_manager);
					holderNormal.tv_type.setBackgroundResource(R.drawable.bg_blue_round_conner_29b6f6);
					holderNormal.tv_type.setVisibility(View.VISIBLE);
				} else if (PlayChatFragment.mSuperAdminSet.contains(messDto.getUser_id() + "")) {
					holderNormal.tv_type.setText(R.string.dm_super_manager);
					holderNormal.tv_type.setBackgroundResource(R.drawable.bg_red_round_conner_ff4546);
					holderNormal.tv_type.setVisibility(View.VISIBLE);
				} else {
					holderNormal.tv_type.setVisibility(View.GONE);
				}
			}
			break;
		case TYPE_EMPTY:
			break;
		case TYPE_GIFT:
			// Nothing in the row is updated when the prop id is empty.
			if (!TextUtils.isEmpty(messDto.getProp_id())) {
				// The gift name and icon prefer the giftname and gifticon fields and fall back to
				// prop name and prop source when those are empty.
				String name = TextUtils.isEmpty(messDto.getGiftname()) ? messDto.getProp_name() : messDto.getGiftname();
				String icon = TextUtils.isEmpty(messDto.getGifticon()) ? messDto.getProp_src() : messDto.getGifticon();
				// isCombo is fixed to false here, so the text always takes the "one gift" form and
				// the count always comes from getRepeat.
				boolean isCombo = false;
				if (messDto.getUser_nick() != null) {
					holderGift.tv_nick.setText(messDto.getUser_nick().trim() + ":");
				}
				if (name != null) {
					if (isCombo) {
						holderGift.present_content.setText("送给主播" + name);
					} else {
						holderGift.present_content.setText("送给主播一个" + name);
					}
				}
				ImageLoader.getInstance().displayImage(icon, holderGift.iv_present_icon);

				// 控制连击的数字显示
				ImageView[] ivs = new ImageView[8];
				// The eight hit views go in layout order, so slot 0 shows the leading digit and
				// slot 7 is the one controlImageViews always makes visible.
				ivs[0] = holderGift.iv_present_hit1;
				ivs[1] = holderGift.iv_present_hit2;
				ivs[2] = holderGift.iv_present_hit3;
				ivs[3] = holderGift.iv_present_hit4;
				ivs[4] = holderGift.iv_present_hit5;
				ivs[5] = holderGift.iv_present_hit6;
				ivs[6] = holderGift.iv_present_hit7;
				ivs[7] = holderGift.iv_present_hit8;
				int repeat = 0;
				if (isCombo) {
					repeat = messDto.getQuantity();
				} else {
					repeat = messDto.getRepeat();
				}
				controlImageViews(ivs, repeat);
			}
			break;
		case TYPE_GLOBAL:
			// Type 20 shows plain content with no lead icon.
			if (mMessDtoList.get(position).getType() == 20) { //守护的全服
				holderGlobal.iv_type_pre.setVisibility(View.GONE);
				String content = messDto.getContent();
				holderGlobal.tv_global_content.setText(content);
				// Setting a listener here replaces the one a recycled row may still have from a
				// message that opens another room.
				holderGlobal.tv_global_content.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
					}
				});
			} else {
			// Builds the rocket broadcast sentence from sender nick, room nick and repeat count;
			// only the plain string ss is set on the view, and the lead icon comes from
			// iv_type_pre.
			holderGlobal.iv_type_pre.setVisibility(View.VISIBLE);
			String s = "<img src='2130838012'/>";
			Html.ImageGetter imgGetter = new Html.ImageGetter() {
				@Override
				public Drawable getDrawable(String source) {
					int id = Integer.parseInt(source);
					Drawable d = mContext.getResources().getDrawable(id);
					d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
					return d;
				}
			};
			String ss = " " + messDto.getUser_nick() + " 送给 " + messDto.getRoom_nick() + " " + messDto.getRepeat() + "个火箭，触发宝箱技能，点击进入直播间领取宝箱~";
			s += ss;
			Html.fromHtml(s, imgGetter, null);
			holderGlobal.tv_global_content.setText(ss);
			// Tapping opens the message's room in the media player and finishes the current
			// activity.
			holderGlobal.tv_global_content.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					ActivityUtil.startMediaPlayerActivity(mContext, messDto.getRoom_id() + "", null, "");
					mContext.finish();
				}
			});
			}
			break;
		case TYPE_COMMEN:
			// The sender's head picture goes in as an inline image that NetImageGetter loads,
			// followed by the escaped nick and raw content.
			String s = "<img src='" + messDto.getHeadpic() + "'/>";
			String ss = " " + htmlText(messDto.getUser_nick()) + messDto.getContent();
			s += ss;
			// Bound to this row's TextView so the loaded avatar draws in the right row.
			Spanned span = Html.fromHtml(s, new NetImageGetter(mContext, holderCommen.tv_global_content), new NetTagHandler(mContext));
			holderCommen.iv_type_pre.setVisibility(View.GONE);
			holderCommen.tv_global_content.setText(span);
			holderCommen.tv_global_content.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					ActivityUtil.startMediaPlayerActivity(mContext, messDto.getRoom_id() + "", null, "");
					mContext.finish();
				}
			});
			break;
		case TYPE_MOUNT:
			// Text views are set without HTML, so nick and content show exactly as given.
			holderMount.tv_front.setText(messDto.getFront());
			holderMount.tv_nick.setText(messDto.getUser_nick());
			holderMount.tv_content.setText(messDto.getContent());
			ImageLoader.getInstance().displayImage(messDto.getContent_icon(), holderMount.iv_type);
			// The content icon is requested first, and a non-empty url then replaces it in the
			// same ImageView.
			if(messDto.getUrl()!=null&&!"".equals(messDto.getUrl())){
				ImageLoader.getInstance().displayImage(messDto.getUrl(), holderMount.iv_type);
			}
			break;
		case TYPE_HONGBAO:
			// The red-packet row takes nick, content and icon directly from the message, with no
			// formatting.
			holderHongbao.tv_nick.setText(messDto.getUser_nick());
			holderHongbao.tv_content.setText(messDto.getContent());
			ImageLoader.getInstance().displayImage(messDto.getIcon(), holderHongbao.iv_type);
			break;
		default:
			break;
		}
		return convertView;
	}

	/**
	 * Views of the shared normal layout; each getView branch toggles iv_type, iv_type_pre and
	 * tv_type for its message kind.
	 */
	class ViewHolderNormal {
		ImageView iv_type;
		ImageView iv_type_pre;
		TextView tv_type;
		TextView tv_nick;
		TextView tv_content;
		LinearLayout ll_container;
	}

	class ViewHolderMount {
		ImageView iv_type;
		TextView tv_nick;
		TextView tv_front;
		TextView tv_content;
	}
	
	class ViewHolderHongbao {
		ImageView iv_type;
		TextView tv_nick;
		TextView tv_content;
	}

	/**
	 * Eight hit views, the most digits controlImageViews can show.
	 */
	class ViewHolderGift {
		TextView tv_nick;
		TextView present_content;
		ImageView iv_present_icon;
		ImageView iv_present_hit1;
		ImageView iv_present_hit2;
		ImageView iv_present_hit3;
		ImageView iv_present_hit4;
		ImageView iv_present_hit5;
		ImageView iv_present_hit6;
		ImageView iv_present_hit7;
		ImageView iv_present_hit8;
	}

	/**
	 * TYPE_EMPTY rows never set a tag, so no code creates this holder.
	 */
	class ViewHolderEmpty {
		@SuppressWarnings("unused")
		View view;
	}

	/**
	 * Only the text changes per notice; its color is changed only for notice types 1 and 2.
	 */
	class ViewHolderNotice {
		TextView tv_notice_content;
	}

	class ViewHolderGlobal {
		TextView tv_global_content;
		ImageView iv_type_pre;
	}

	class ViewHolderCommen {
		TextView tv_global_content;
		ImageView iv_type_pre;
	}
}
