/*
 * Shows one of two popup menus anchored above a given view: a settings menu whose three items
 * dismiss the popup and forward to an OnSettingListener, and a shield menu whose three rows toggle
 * shielding of gift, system and chat messages through the ShieldManager singleton. Both show
 * methods store their popup in the same field, which the settings click handler dismisses. In the
 * shield menu each icon's tag, "1" or "0", mirrors the current shield state so a click knows which
 * way to switch.
 */
package com.mireto.telecast.presentation.presenter.livemessage;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.presenter.livemessage.ShieldManager.ShieldMessageType;

public class PopupWindowManager implements OnClickListener {
	private static PopupWindowManager instance;

	private Context mContext;

	/**
	 * Replaced by each show call, so it always refers to the most recently shown popup.
	 */
	private PopupWindow popupWindow;
	/**
	 * May be null; onClick checks before each callback, and the popup is still dismissed.
	 */
	private OnSettingListener settingListener;

	public void setSettingListener(OnSettingListener settingListener) {
		this.settingListener = settingListener;
	}

	public PopupWindowManager(Context context) {
		mContext = context;
	}

	public enum Type {
		// 屏蔽设置
		PINGBI,
		// 设置菜单
		SETTING;
	}

	public void showPopupWindow(Type type, View view) {
		switch (type) {
		case PINGBI:
			showPingBiPopupWindow(view);
			break;
		case SETTING:
			showSettingPopupWindow(view);
			break;
		default:
			break;
		}
	}

	// 设置界面
	 private void showSettingPopupWindow(View view){
	 	 // Inflated without a parent; the popup supplies the window.
	 	 View contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_setting, null);
	 	 View changeBgView = contentView.findViewById(R.id.pop_setting_change_bg);  //播放器换背景
	 	 View manageHouse = contentView.findViewById(R.id.pop_setting_manage_house); //弹幕设置
	 	 View cancelBan = contentView.findViewById(R.id.pop_setting_cancel_ban); //永久屏蔽设置
		 // All three items share this class's onClick, which tells them apart by view id.
		 changeBgView.setOnClickListener(this);
		 manageHouse.setOnClickListener(this);
		 cancelBan.setOnClickListener(this);
		 // Created focusable, so the popup takes key input while it is showing.
		 popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		 popupWindow.setTouchable(true);
		 // The interceptor returns false, so touches are not consumed here and reach the popup's
		 // normal handling.
		 popupWindow.setTouchInterceptor(new OnTouchListener() {
		 @Override
		 public boolean onTouch(View v, MotionEvent event) {
		 return false;
		 }
		 });
		 popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.transparent));
		 int[] location = new int[2];
		 // Measuring with a zero spec (unspecified) yields the wrap-content size before the popup
		 // is laid out; the position below depends on it.
		 contentView.measure(0, 0);
		 view.getLocationOnScreen(location);
		 // Right edge aligned with the anchor's right edge, bottom 5 px above the anchor's top.
		 // Example: anchor at (100, 800), width 60, content 200 by 300 gives x = 100 + 60 - 200 =
		 // -40 and y = 800 - 300 - 5 = 495.
		 popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0] + view.getWidth() - contentView.getMeasuredWidth(), location[1]
		 - contentView.getMeasuredHeight() - 5);
	 }

	// 屏蔽
	private void showPingBiPopupWindow(View view) {
		View contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_pingbi, null);
		
		ImageView ivGift = (ImageView) contentView.findViewById(R.id.id_pingbi_gift_img);
		ImageView ivChat = (ImageView) contentView.findViewById(R.id.id_pingbi_chat_img);
		ImageView ivSysMsg = (ImageView) contentView.findViewById(R.id.id_pingbi_sysmsg_img);
		// 根据当前各类消息的屏蔽状态设置图标
		ShieldManager aShieldManager = ShieldManager.getInstance();
		// Tag "1" marks a shielded type, "0" an unshielded one; the click handlers read this tag
		// rather than asking ShieldManager again.
		if(aShieldManager.getIsGiftShield()){
			ivGift.setImageResource(R.drawable.zhibo_icon_pingbi_h);
			ivGift.setTag("1");
		}
		else {
			ivGift.setImageResource(R.drawable.zhibo_icon_pingbi_n);
			ivGift.setTag("0");
		}		
		if(aShieldManager.getIsChatShield()){
			ivChat.setImageResource(R.drawable.zhibo_icon_pingbi_h);
			ivChat.setTag("1");
		}
		else {
			ivChat.setImageResource(R.drawable.zhibo_icon_pingbi_n);
			ivChat.setTag("0");
		}
		if(aShieldManager.getIsSystemShield()){
			ivSysMsg.setImageResource(R.drawable.zhibo_icon_pingbi_h);
			ivSysMsg.setTag("1");
		}
		else {
			ivSysMsg.setImageResource(R.drawable.zhibo_icon_pingbi_n);
			ivSysMsg.setTag("0");
		}
		
		
		// 弹出框中的条目点击时状态切换
		LinearLayout l1 = (LinearLayout) contentView.findViewById(R.id.id_pingbi_gift);
		l1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// v is the clicked row, so the icon is looked up inside it.
				ImageView iv = (ImageView) v.findViewById(R.id.id_pingbi_gift_img);
				// 拿到tag，将img状态切换
				String tag = (String) iv.getTag();
				// Only tag "0" switches to shielded; any other tag, null included, is treated as
				// shielded and switches off.
				if (tag != null && "0".equals(tag)) {
					iv.setImageResource(R.drawable.zhibo_icon_pingbi_h);
					iv.setTag("1");
					// The icon and tag change first, then ShieldManager is told with the context;
					// both sides should stay in step.
					ShieldManager.getInstance().setShieldMessage(ShieldMessageType.ShieldGift,mContext);
				} else {
					iv.setImageResource(R.drawable.zhibo_icon_pingbi_n);
					iv.setTag("0");
					ShieldManager.getInstance().unShieldMessage(ShieldMessageType.ShieldGift,mContext);
				}
			}
		});
		
		LinearLayout l2 = (LinearLayout) contentView.findViewById(R.id.id_pingbi_sysmsg);
		l2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ImageView iv = (ImageView) v.findViewById(R.id.id_pingbi_sysmsg_img);
				// 拿到tag，将img状态切换
				String tag = (String) iv.getTag();
				if (tag != null && "0".equals(tag)) {
					iv.setImageResource(R.drawable.zhibo_icon_pingbi_h);
					iv.setTag("1");
					ShieldManager.getInstance().setShieldMessage(ShieldMessageType.ShieldSystem,mContext);
				} else {
					iv.setImageResource(R.drawable.zhibo_icon_pingbi_n);
					iv.setTag("0");
					ShieldManager.getInstance().unShieldMessage(ShieldMessageType.ShieldSystem,mContext);
				}
			}
		});
		
		// The chat row maps to ShieldContent, not to a type named after chat.
		LinearLayout l3 = (LinearLayout) contentView.findViewById(R.id.id_pingbi_chat);
		l3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ImageView iv = (ImageView) v.findViewById(R.id.id_pingbi_chat_img);
				// 拿到tag，将img状态切换
				String tag = (String) iv.getTag();
				if (tag != null && "0".equals(tag)) {
					iv.setImageResource(R.drawable.zhibo_icon_pingbi_h);
					iv.setTag("1");
					ShieldManager.getInstance().setShieldMessage(ShieldMessageType.ShieldContent,mContext);
				} else {
					iv.setImageResource(R.drawable.zhibo_icon_pingbi_n);
					iv.setTag("0");
					ShieldManager.getInstance().unShieldMessage(ShieldMessageType.ShieldContent,mContext);
				}
			}
		});		
		
		popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setTouchable(true);
		popupWindow.setTouchInterceptor(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.transparent));

		// 设置弹出框的左右边界
		int[] location = new int[2];
		contentView.measure(0,0);
		view.getLocationOnScreen(location);
		// Centered horizontally over the anchor: anchor x 100, width 60, content width 200 gives x
		// = 100 + 30 - 100 = 30; vertical placement matches the settings popup.
		popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0] + view.getWidth() / 2 - contentView.getMeasuredWidth() / 2, location[1] - contentView.getMeasuredHeight() - 5);

	}

	@Override
	public void onClick(View v) {
		// Only the settings popup's items reach here; the shield rows have their own listeners.
		// Other ids are ignored.
		switch (v.getId()) {
		case R.id.pop_setting_change_bg: // 播放器换背景
			// The popup is dismissed before the callback, so a listener that opens another screen
			// does not find this one still showing.
			dissmissWindow();
			if (null != settingListener) {
				settingListener.onChangeBgSetting();
			}
			break;
		case R.id.pop_setting_manage_house://弹幕设置
			dissmissWindow();
			if (null != settingListener) {
				settingListener.onManageHouseSetting();
			}
			break;
		case R.id.pop_setting_cancel_ban://永久屏蔽设置
			dissmissWindow();
			if (null != settingListener) {
				settingListener.onCancelBanSetting();
			}
			break;
		}
	}
	
	private void dissmissWindow(){
		// Null until one of the show methods has run.
		if(null != popupWindow){
			popupWindow.dismiss();
		}
	}
	
	public static interface OnSettingListener{
		// 播放器换背景
		public void onChangeBgSetting();
		// 弹幕设置
		public void onManageHouseSetting();
		// 永久屏蔽设置
		public void onCancelBanSetting();
	}
}
