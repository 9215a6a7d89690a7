/*
 * Builds the chat tab of the media player. initView inflates the chat layout and wires bottom-bar
 * buttons that it takes by child index from MediaPlayerActivity. onClick sends taps to a
 * login-gated countdown timer, the gift popup, a toggle for the extra buttons, the sliding drawer,
 * or collapsing the top attention bar. Many views, the gift arrays and the checked gift id are
 * static, so every instance shares them and other classes can read them. showChattingPresent must
 * fill res and texts before setRbs reads them by index.
 */
package com.mireto.telecast.presentation.view.mediaplayer.pager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.DrawerLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.view.mediaplayer.MediaPlayerActivity;
import com.mireto.telecast.presentation.view.mediaplayer.adapter.DanmuKuAdapter;
import com.mireto.telecast.presentation.view.mediaplayer.dto.HoritalPresentDto;
import com.mireto.telecast.presentation.view.mediaplayer.utils.ChattingAnimation;
import com.mireto.telecast.presentation.view.mediaplayer.utils.HorizonShowContent;
import com.mireto.telecast.presentation.view.mediaplayer.utils.MyDanmaKuUtils;
import com.mireto.telecast.presentation.view.mediaplayer.view.CircleBar;
import com.mireto.telecast.presentation.view.widgets.HorizontalListView;

import java.util.ArrayList;

public class ChattingPager extends BasePager implements View.OnClickListener {

	private static final String TAG = "TAG";
	protected static final int HIDELINEARLAYOUT = 0;

	public static ArrayList<HoritalPresentDto> mPresentList;
	/**
	 * Static count of collapse taps, shared by all instances; once it is above zero, initData
	 * stops making the top bar visible again.
	 */
	private static int isClickedPickUp = 0;
	public DrawerLayout drawer_layout;
	private HorizontalListView mHorizontalList;
	private RelativeLayout mRelativelayout;
	/**
	 * Gift drawables; index i matches texts[i] and the i-th radio button passed to setRbs.
	 */
	static   int[] res;
	/**
	 * Gift labels, one per entry in res; setRbs colors the last character of each.
	 */
	static   String[] texts;
	public static RadioGroup mRadioGroup;
	private CircleBar cb_chatting_count;

	public  static RadioButton rb1;

	public 	static RadioButton rb2;

	public static RadioButton rb3;

	public static RadioButton rb4;
	/**
	 * Tracks whether the time and gift buttons are currently shown; showChattingAdd flips it on
	 * each tap.
	 */
	private boolean isShowrelease = false;
	/**底部 弹幕和礼物的LinearLayout*/
	private LinearLayout ll_chatting_present_soso;
	private ImageView iv_chatting_present;
	private RelativeLayout rl_chatting_count;
	
	public ImageView iv_chatting_add;
	public static ImageView iv_chatting_time;

	private static PopupWindow window;

	private MyDanmaKuUtils mInstance;

	private DanmuKuAdapter adapter;
	
	/**
	 * Counts initData calls so the entry animation plays only on the first call.
	 */
	private int count = 0;
	
	public static EditText et_barrage_chatting;
	public static RelativeLayout mLayoutTop;
	public static ListView mListView;
	/**
	 * Id of the currently checked gift button, kept static so other classes can read it; the group
	 * reports -1 when none is checked.
	 */
	public static int btnCheckedId;
	private ImageView iv_pack_up;
	private View view_above;
	
	public ChattingPager(Activity activity) {
		super(activity);
	}

	@Override
	public void initData() {
		// 初始化侧滑菜单
		HorizonShowContent.initDrawerLayout(drawer_layout);
		count++;
		// Only the first call animates the top bar in; later calls skip the animation.
		if (count == 1) {
			ChattingAnimation.showAttentionUpAnimation(mLayoutTop);
		}
		// Keeps the top bar visible until the user has collapsed it at least once.
		if (isClickedPickUp == 0) {
			mLayoutTop.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.iv_chatting_time:
			// The countdown needs a logged-in user; otherwise the login screen opens instead.
			if (AccountManager.getInstance(activity).getUser() != null) {
				// The current screen orientation is passed so the countdown can choose how to show
				// itself.
				int mCurrentOrientation = activity.getResources().getConfiguration().orientation;
				HorizonShowContent.showCountDownTimer(activity,mCurrentOrientation);
			} else {
				ActivityUtil.startLoginActivity(activity);
			}
			break;
		case R.id.iv_chatting_present:
			showChattingPresent();
			break;
		case R.id.iv_chatting_add:
			showChattingAdd();
			break;
		case R.id.cb_chatting_count:

			// 打开侧滑菜单
			Log.i(TAG, "cb_chatting_count_down");
			HorizonShowContent.showSlidingMenu(drawer_layout);
			break;
		case R.id.iv_pack_up:
			ChattingAnimation.hideAttentionUpAnimation(mLayoutTop);
			// 记录点击收起的次数
			isClickedPickUp++;
			break;
		}
	}
	public void showChattingAdd() {
		// Each tap flips between showing the time and gift buttons with the release icon, and
		// hiding them with the add icon.
		if (!isShowrelease) {
			iv_chatting_time.setVisibility(View.VISIBLE);
			iv_chatting_present.setVisibility(View.VISIBLE);
			isShowrelease = true;
			iv_chatting_add.setBackgroundResource(R.drawable.video_release);
		} else {
			iv_chatting_time.setVisibility(View.GONE);
			iv_chatting_present.setVisibility(View.GONE);
			isShowrelease = false;
			iv_chatting_add.setBackgroundResource(R.drawable.video_add);
		}
	}
	/**
	 * 点击礼物，弹出popupwindow
	 */
	public  void showChattingPresent() {
		// The popup layout is inflated again on every tap, so the static radio group and buttons
		// always point at the latest popup.
		View view = View.inflate(activity,
				R.layout.video_chatting_present, null);
		mRadioGroup = (RadioGroup) view.findViewById(R.id.radiogroup);
		rb1 = (RadioButton) view.findViewById(R.id.rb1);
		rb2 = (RadioButton) view.findViewById(R.id.rb2);
		rb3 = (RadioButton) view.findViewById(R.id.rb3);
		rb4 = (RadioButton) view.findViewById(R.id.rb4);
		//资源数组
		res = new int[]{
				R.drawable.bull_selector,
				R.drawable.kiss_selector,
				R.drawable.heart_selector,
				R.drawable.mall_selector};
		//文字数组
		texts = new String[]{
				"50朵",
				"188朵",
				"666朵",
				"1314朵"};
		// The order rb1 to rb4 must match the order of res and texts, because setRbs pairs them by
		// index.
		final RadioButton[] rbs = {rb1,rb2,rb3,rb4};
		setRbs(rbs);
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				btnCheckedId = mRadioGroup.getCheckedRadioButtonId();
				Log.e(TAG, "btnCheckedId=="+btnCheckedId);
			}
			
		});
		// The popup is shown only after the buttons are styled and the listener is set.
		showPopUpWindow(view);
	}
	
	/**
	 * Needs res and texts to be set with at least rbs.length entries.
	 */
	public static void setRbs(RadioButton[] rbs){
		// Reads density from the first button, so rbs must not be empty.
		float  density =rbs[0].getResources().getDisplayMetrics().density; 
		for(int i=0;i<rbs.length;i++){
			SpannableString s = new SpannableString(texts[i]);
			// Colors only the last character black; for "50朵", of length 3, the span runs from 2
			// to 3 and covers 朵.
			s.setSpan(new ForegroundColorSpan(Color.BLACK), (texts[i].length()-1), texts[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			rbs[i].setText(s);
			Drawable drawable = rbs[i].getResources().getDrawable(
					res[i]);
			// Sizes each icon to 40 dp square; at density 2.0 that is 80 by 80 pixels.
			drawable.setBounds(0, 0, (int)(density*40), (int)(density*40));
			// setCompoundDrawables uses the bounds set just above, and the icon sits above the
			// label.
			rbs[i].setCompoundDrawables(null, drawable, null, null);
		}
		
	}
	

	@Override
	public View initView() {

		View view = View.inflate(activity, R.layout.video_chatting_pager,
				null);

		mRelativelayout = (RelativeLayout) view.findViewById(R.id.rl_chat_attention);
		// The same view id is stored in both fields; mLayoutTop is the static one that the
		// animations and initData use.
		mLayoutTop = (RelativeLayout) view.findViewById(R.id.rl_chat_attention);
		iv_pack_up = (ImageView) view.findViewById(R.id.iv_pack_up);
		et_barrage_chatting = (EditText) view.findViewById(R.id.et_barrage_chatting);
		view_above = view.findViewById(R.id.view_above);
		mListView = (ListView) view.findViewById(R.id.chatting_listview);
		
		//侧滑事件
		drawer_layout = ((MediaPlayerActivity) activity).getDrawerLayout();
		//底部弹幕和礼物的布局
		ll_chatting_present_soso = ((MediaPlayerActivity) activity).getPresentLinearLayout();
		
		// These controls are found by position in the bottom bar: 0 is time, 1 is gift, 2 is add,
		// 3 is the count container. Reordering that layout changes which view gets which role.
		iv_chatting_present = (ImageView) ll_chatting_present_soso.getChildAt(1);
		rl_chatting_count = (RelativeLayout) ll_chatting_present_soso.getChildAt(3);
		// The circle bar is searched inside child 3, not directly in the bar.
		cb_chatting_count = (CircleBar) rl_chatting_count.findViewById(R.id.cb_chatting_count);
		iv_chatting_add = (ImageView) ll_chatting_present_soso.getChildAt(2);
		iv_chatting_time = (ImageView) ll_chatting_present_soso.getChildAt(0);
		
		// 设置监听事件
		iv_chatting_present.setOnClickListener(this);
		cb_chatting_count.setOnClickListener(this);
		iv_chatting_add.setOnClickListener(this);
		iv_chatting_time.setOnClickListener(this);
			
		iv_pack_up.setOnClickListener(this);

		return view;
	}
	
	
	/**
	 * 设置 popupwindow
	 * 
	 * @param view
	 */
	private void showPopUpWindow(View view) {
		// Shows the pressed gift icon while the popup is open; the dismiss listener below restores
		// the normal icon.
		iv_chatting_present.setBackgroundResource(R.drawable.video_present_press);
		// A new window replaces the static reference each time the gift popup opens.
		window = new PopupWindow();
		window.setWidth(LayoutParams.MATCH_PARENT);
		window.setHeight(LayoutParams.WRAP_CONTENT);
		window.setContentView(view);
		window.setTouchable(true);
		window.setOutsideTouchable(true);
		// A non-null background lets taps outside the window dismiss it on older platform
		// versions.
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setAnimationStyle(R.style.anim_menu_bottombar);
		// Anchored at the bottom of the window that holds the gift button, at full width.
		window.showAtLocation(iv_chatting_present, Gravity.BOTTOM, 0, 0);
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				iv_chatting_present.setBackgroundResource(R.drawable.video_present);
			}
		});
		
	}
	
	//动画展示隐藏关注检查动画
	 @SuppressLint("NewApi")
	public static void showTopAttention(){
		 // Static: depends on MediaPlayerActivity.rg_video_content being set.
		 View radiogroup = MediaPlayerActivity.rg_video_content;
		  // Static, so MediaPlayerActivity.rg_video_content must already be set before this is
		  // called.
		  ChattingAnimation.showChattingTopAnimation(radiogroup.getContext(), radiogroup);
	 }
	 @SuppressLint("NewApi")
	public static void hideTopAttention(){
		 View radiogroup = MediaPlayerActivity.rg_video_content;
		 ChattingAnimation.hideChattingTopAnimation(radiogroup.getContext(), radiogroup);
	 }


	/**
	 * Returns the chat list from the most recently built ChattingPager, since the field is static.
	 */
	public static ListView getListView() {
		return mListView;
	}
	
}
