/*
 * Static helpers for the chat area. Two of them slide a view vertically over 1000 ms and keep its
 * final offset. The other two build a full-width popup, 60 dp tall, from the video_chat_attention
 * layout and show it directly below a given view. Both popup methods assign their new PopupWindow
 * to the shared static window field.
 */
package com.mireto.telecast.presentation.view.mediaplayer.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

import com.mireto.telecast.R;

/**
 * 聊天区域的动画
 * 
 */
public class ChattingAnimation {
	/**
	 * Holds the PopupWindow created by the most recent showChattingTopAnimation or
	 * hideChattingTopAnimation call. Each call replaces it with a new instance.
	 */
	private static PopupWindow window;

	/**
	 * 显示弹慕
	 * 
	 * @param llayout_danmu_content
	 */
	public static void showAttentionUpAnimation(View llayout_danmu_content) {
		// Y runs from -1 to 0 of the view's own height, so the view slides down into place from
		// one full height above. For example, a 200 px tall view starts 200 px higher.
		TranslateAnimation ta = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, -1,
				TranslateAnimation.RELATIVE_TO_SELF, 0);
		ta.setDuration(1000);
		ta.setFillAfter(true);
		llayout_danmu_content.startAnimation(ta);
	}

	/**
	 * 弹慕消失
	 * 
	 * @param llayout_danmu_content
	 */
	public static void hideAttentionUpAnimation(View llayout_danmu_content) {
		// Y runs from 0 to -1 of the parent's height, so the view moves up by the parent's full
		// height. Inside a 600 px parent, it ends 600 px above its layout position.
		TranslateAnimation ta = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_PARENT, 0,
				TranslateAnimation.RELATIVE_TO_PARENT, 0,
				TranslateAnimation.RELATIVE_TO_PARENT, 0,
				TranslateAnimation.RELATIVE_TO_PARENT, -1);
		ta.setDuration(1000);
		// Without fill-after, the view would jump back to its layout position after 1000 ms. Like
		// any view animation, this moves only the drawing, not the view's touch area.
		ta.setFillAfter(true);
		llayout_danmu_content.startAnimation(ta);
	}

	/**
	 * 聊天区域顶部显示
	 */
	public static void showChattingTopAnimation(Context context,
			View view_position) {
		window = new PopupWindow();
		View contentView = View.inflate(context, R.layout.video_chat_attention,
				null);
		window.setWidth(LayoutParams.MATCH_PARENT);
		window.setHeight(PxUtils.dip2px(context, 60));
		window.setContentView(contentView);
		window.setTouchable(true);
		// A background drawable is set because older Android versions need one before outside
		// touches or the back key can dismiss a PopupWindow.
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setAnimationStyle(R.style.anim_menu_topbar);
		
		// 获取控件的位置（绝对位置）
		int[] location=new int[2];
		view_position.getLocationOnScreen(location);
		// With offsets 0,0, the popup's top-left corner sits at the anchor's bottom-left corner.
		window.showAsDropDown(view_position, 0, 0);
	}

	public static void hideChattingTopAnimation(Context context,
			View view_position) {
		window = new PopupWindow();
		View contentView = View.inflate(context, R.layout.video_chat_attention,
				null);
		window.setWidth(LayoutParams.MATCH_PARENT);
		window.setHeight(PxUtils.dip2px(context, 60));
		window.setContentView(contentView);
		window.setTouchable(true);
		// This is the only difference from showChattingTopAnimation: together with the background
		// drawable, it lets a touch outside the popup dismiss it.
		window.setOutsideTouchable(true);
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setAnimationStyle(R.style.anim_menu_topbar);
		
		// 获取控件的位置（绝对位置）
		int[] location=new int[2];
		view_position.getLocationOnScreen(location);
		window.showAsDropDown(view_position,0,0);
	}
}
