/*
 * Builds a drop-down popup that holds a list of chat hot words and shows it under a given view.
 * The window is created on the first call only and reused after that, so only the first call's
 * item-click listener is attached to the list. The popup is half the screen width measured in the
 * constructor and 150 dp tall.
 */
package com.mireto.telecast.presentation.presenter.play.play;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.Device;
import com.mireto.telecast.presentation.view.adapters.play.PlayChatHotWordAdapter;

public class PlayListViewPopupPresenter {

	private Activity mContext;
	/**
	 * Screen size read once in the constructor; index 0 is used as the width when sizing the
	 * popup.
	 */
	private int[] mWidthAndHeights;
	PopupWindow mReportPopupWindow;

	public PlayListViewPopupPresenter(Activity ctx) {
		this.mContext = ctx;
		mWidthAndHeights = Device.getScreenWidthAndHeight(ctx);
	}

	public void showHotWordPopWindow(View v, AdapterView.OnItemClickListener listener) {
		if (mReportPopupWindow == null) {
			// 加载弹出框的布局
			View contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_chat_hot_word, null);
			PlayChatHotWordAdapter mPlayChatHotWordAdapter = new PlayChatHotWordAdapter(mContext);
			ListView lv_hot_word = (ListView) contentView.findViewById(R.id.lv_hot_word);
			lv_hot_word.setAdapter(mPlayChatHotWordAdapter);
			lv_hot_word.setOnItemClickListener(listener);
			mReportPopupWindow = new PopupWindow(contentView, mWidthAndHeights[0] / 2, Device.dip2px(mContext, 150));
			mReportPopupWindow.setFocusable(true);
			mReportPopupWindow.setOutsideTouchable(true);
			// 设置一个透明的背景，不然无法实现点击弹框外，弹框消失
			mReportPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			// 设置好参数之后再show
			mReportPopupWindow.setAnimationStyle(R.style.PlayAnchDialogAnimation);
			mReportPopupWindow.update();
		}
		// Runs on every call and shows the cached window anchored below v.
		mReportPopupWindow.showAsDropDown(v);

	}
}
