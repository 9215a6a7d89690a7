/*
 * Static helpers for the player screen's gift bar and side drawer. showSendPresent shows a given
 * view in a full-width popup along the bottom. showHorizontal fills a HorizontalListView from
 * ChattingPager.mPresentList and sends taps to itemSendPresent. The remaining methods show toasts,
 * or open and lock the end-side DrawerLayout. That drawer is locked again after closing only if
 * initDrawerLayout has installed its listener.
 */
package com.mireto.telecast.presentation.view.mediaplayer.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.view.mediaplayer.MediaPlayerActivity;
import com.mireto.telecast.presentation.view.mediaplayer.adapter.HorizonalPresentBaseAdapter;
import com.mireto.telecast.presentation.view.mediaplayer.pager.ChattingPager;
import com.mireto.telecast.presentation.view.widgets.HorizontalListView;

/**
 * 点击礼物button 屏幕下方弹出水平listview
 * 
 */
public class HorizonShowContent {
	/**
	 * Public and static, it holds the popup from the latest showSendPresent call. Each call
	 * replaces it.
	 */
	public static PopupWindow window;
	public static Context context;

	/**
	 * 获取poupwindow
	 * 
	 * @param view_position
	 */
	public static void showSendPresent(View view_position, View anchor) {

		// view_position is the popup's content; anchor is the view passed to showAtLocation.
		window = new PopupWindow();

		window.setWidth(LayoutParams.MATCH_PARENT);
		window.setHeight(LayoutParams.WRAP_CONTENT);
		window.setContentView(view_position);
		window.setTouchable(true);
		window.setOutsideTouchable(true);
		// The background drawable and setOutsideTouchable together let a tap outside the popup
		// close it.
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setAnimationStyle(R.style.anim_menu_bottombar);
		// showAtLocation uses the anchor only for its window. Gravity.BOTTOM with offsets 0,0 pins
		// the popup to the bottom of that window.
		window.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 显示礼物列表
	 */
	public static void showHorizontal(HorizontalListView horizon_listview,
			final Context context) {
		// 显示礼物列表
		horizon_listview.setAdapter(new HorizonalPresentBaseAdapter(context,
				ChattingPager.mPresentList));
		// 设置item 的点击事件
		horizon_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position and id are ignored, so every gift item leads to the same toast.
				itemSendPresent(context);
			}
		});

	}

	/**
	 * 单击礼物颗粒
	 */
	public static void itemSendPresent(Context context) {
		Toast.makeText(context, "item的点击", Toast.LENGTH_SHORT).show();

	}

	/**
	 * 充值提示
	 */
	public static void showRecharge(Context mContext) {
		Toast.makeText(mContext, "充值", Toast.LENGTH_SHORT).show();
	}

	/**
	 * 显示领取时间
	 */
	public static void showCountDownTimer(Context context,
			int mCurrentOrientation) {
		// The number shown in the parentheses is MediaPlayerActivity.MINUNTILFINISHED divided by
		// 1000.
		Toast.makeText(context,
				"距离下次领取时间还剩下(" + MediaPlayerActivity.MINUNTILFINISHED / 1000
						+ ")...", Toast.LENGTH_SHORT).show();
	}

	/**
	 * 显示侧滑菜单
	 */
	public static void showSlidingMenu(final DrawerLayout drawer_layout) {
		// openDrawer works even while the drawer is locked closed, because DrawerLayout lock modes
		// restrict only user gestures. Unlocking all edges afterwards lets the user swipe it shut.
		drawer_layout.openDrawer(Gravity.END);
		drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
	}

	/**
	 * 初始化DrawerLayout设置
	 */
	public static void initDrawerLayout(final DrawerLayout drawer_layout) {
		// 默认锁定drawer
		drawer_layout.setDrawerLockMode(
				DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
		// The listener relocks the drawer whenever it closes, so a swipe alone cannot open
		// it.
		drawer_layout.setDrawerListener(new DrawerLayout.DrawerListener() {

			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
			}

			@Override
			public void onDrawerStateChanged(int newState) {
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				// All edges are unlocked while the drawer is open, so it can be dragged closed by
				// hand.
				drawer_layout
						.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
			}

			@Override
			public void onDrawerClosed(View drawerView) {
				// The END edge is locked first and then every edge. After the second call, the
				// drawer opens again only through showSlidingMenu.
				drawer_layout.setDrawerLockMode(
						DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
				drawer_layout
						.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			}
		});

	}

}
