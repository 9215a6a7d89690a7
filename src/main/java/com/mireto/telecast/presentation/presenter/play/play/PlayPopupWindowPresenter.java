/*
 * Builds and shows the popup windows of a play screen: a hot-word list and a shield list, each
 * built once and then reused, and a chain of report windows rebuilt on every call. The screen
 * width read at construction sets the window widths, and heights are dp values converted with
 * Device.dip2px. Choices leave through the listener interfaces declared here. The report windows
 * cast the context to PlayDetailActivity and call setTrans(true) while a report or ban window
 * opens and setTrans(false) when it closes, so the context must be that activity.
 */
package com.mireto.telecast.presentation.presenter.play.play;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.Device;
import com.mireto.telecast.presentation.model.dto.MessDto;
import com.mireto.telecast.presentation.view.adapters.play.PlayChatHotWordAdapter;
import com.mireto.telecast.presentation.view.adapters.play.PlayReportAdapter;
import com.mireto.telecast.presentation.view.adapters.play.PlayShieldAdapter;
import com.mireto.telecast.presentation.view.play.PlayDetailActivity;

import java.util.List;
import java.util.Set;

public class PlayPopupWindowPresenter {
	private Activity mContext;
	private PopupWindow mShieldWindow;
	private PopupWindow mReportPopupWindow;
	private PopupWindow mReportPopupWindowReport;
	private PopupWindow mReportPopupWindowUser;
	PopupWindow mReportPopupWindowBanTalk;
	private PlayShieldAdapter mPlayShieldAdapter;
	private PlayChatHotWordAdapter mPlayChatHotWordAdapter;
	/**
	 * Screen size from Device.getScreenWidthAndHeight; only index 0 is read, as the full width of
	 * the report windows or, halved, the width of the hot-word and shield windows.
	 */
	private int[] mWidthAndHeights;
	private ListView lv_shield_word;
	private ListView lv_hot_word;
	/**
	 * Handed to the adapter only when the hot-word window is first built, so setHotWordsDate must
	 * come before the first showHotWordPopWindow call to take effect.
	 */
	private List<String> hotWordslist;

	public interface onShieldPopupWindowStateChangedListener {
		void onShieldPopStateChanged(Set<Integer> set);
	}
	public interface HotWordPopupwindowClickListener {//热词框点击信息监听
		 void onHotWordMsgClick(String msg);
	}
	/**
	 * Shield listener from the latest showShieldopWindow call; openPlayChetShield and
	 * openPlayChatShield notify it.
	 */
	onShieldPopupWindowStateChangedListener listener;

	public PlayPopupWindowPresenter(Activity context) {
		mContext = context;
		mWidthAndHeights = Device.getScreenWidthAndHeight(mContext);
	}
	public void setHotWordsDate(List<String> hotWords) {
		hotWordslist=hotWords;
	}
	/**
	 * Shows the hot-word list below v, building the window on the first call only; later calls
	 * reuse it, so the row click handler keeps the listener passed on that first call.
	 */
	public void showHotWordPopWindow(View v,final HotWordPopupwindowClickListener listener) {
		if (mReportPopupWindow == null) {
			View anchorContainerReport = LayoutInflater.from(mContext).inflate(R.layout.popup_chat_hot_word, null);
			mPlayChatHotWordAdapter = new PlayChatHotWordAdapter(mContext);
			lv_hot_word = (ListView) anchorContainerReport.findViewById(R.id.lv_hot_word);
			lv_hot_word.setAdapter(mPlayChatHotWordAdapter);
			mPlayChatHotWordAdapter.setmHotWordsDate(hotWordslist);
			lv_hot_word.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Reads the word from the adapter's static list by the clicked position; a
					// null entry is not sent, but the row is still checked and the window
					// dismissed.
					String msg=PlayChatHotWordAdapter.mHotWords.get(position);
					if(msg!=null&&listener!=null){//监听点击事件显示信息
						listener.onHotWordMsgClick(msg);
					}
					mPlayChatHotWordAdapter.setChecked(position);
					mReportPopupWindow.dismiss();
				}
			});
			// Half the screen width wide and 150 dp tall; for example, on a 1080-pixel-wide screen
			// the window is 540 pixels wide.
			mReportPopupWindow = new PopupWindow(anchorContainerReport, mWidthAndHeights[0] / 2,
					Device.dip2px(mContext, 150));
			mReportPopupWindow.setFocusable(true);
			mReportPopupWindow.setOutsideTouchable(true);
			mReportPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mReportPopupWindow.setAnimationStyle(R.style.PlayAnchDialogAnimation);
			mReportPopupWindow.update();
		}
		mReportPopupWindow.showAsDropDown(v);
	}
	/**
	 * Shows the shield list below v, building it on the first call. The listener field is replaced
	 * on each call, while the row click handler keeps the listener given when the window was
	 * built.
	 */
	public void showShieldopWindow(View v, final onShieldPopupWindowStateChangedListener listener) {
		this.listener = listener;
		if (mShieldWindow == null) {
			View anchorContainerReport = LayoutInflater.from(mContext).inflate(R.layout.popup_shield_word, null);
			mPlayShieldAdapter = new PlayShieldAdapter(mContext);
			lv_shield_word = (ListView) anchorContainerReport.findViewById(R.id.lv_shield_word);
			lv_shield_word.setAdapter(mPlayShieldAdapter);
			lv_shield_word.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Marks the row through the adapter, then passes the adapter's whole set of
					// checked ids, not just this position.
					mPlayShieldAdapter.setChecked(position);
					if (listener != null) {
						listener.onShieldPopStateChanged(mPlayShieldAdapter.getCheckedIds());
					}
				}
			});
			// Half the screen width wide and 90 dp tall.
			mShieldWindow = new PopupWindow(anchorContainerReport, mWidthAndHeights[0] / 2,
					Device.dip2px(mContext, 90));
			mShieldWindow.setFocusable(true);
			mShieldWindow.setOutsideTouchable(true);
			mShieldWindow.setBackgroundDrawable(new BitmapDrawable());
			mShieldWindow.setAnimationStyle(R.style.PlayAnchDialogAnimation);
			mShieldWindow.update();
		}
		mShieldWindow.showAsDropDown(v);

	}

	/**
	 * Checks entry id in the shield adapter and reports the checked set; it does nothing until
	 * showShieldopWindow has built the adapter.
	 */
	public void openPlayChetShield(int id) {
		if (mPlayShieldAdapter != null) {
			mPlayShieldAdapter.setChecked(id);
			if (listener != null) {
				listener.onShieldPopStateChanged(mPlayShieldAdapter.getCheckedIds());
			}
		}
	}

	/**
	 * Opens shield entry 0 or 1 through openShieldMsg; any other id changes nothing, yet the
	 * listener is still sent the current checked set. Like openPlayChetShield, it does nothing
	 * before the shield window exists.
	 */
	public void openPlayChatShield(int id) {
		if (mPlayShieldAdapter != null) {
			switch (id) {
			case 0:
				mPlayShieldAdapter.openShieldMsg(0);
				break;
			case 1:
				mPlayShieldAdapter.openShieldMsg(1);
				break;

			default:
				break;
			}
			if (listener != null) {
				listener.onShieldPopStateChanged(mPlayShieldAdapter.getCheckedIds());
			}
		}

	}

	/**
	 * 举报
	 */
	public void showReportPopWindowReport(final View v, final MessDto messDto, final boolean ifThisUserShouldBeBaned,
			final onReportUserPopupWindowListener userListener, final onBanTalkPopupWindowListener banTalkListener) {
		int reportPopupWindowHeight;
		View anchorContainerReport = null;
		PlayReportAdapter mPlayReportAdapter = null;
		// When the user may be banned, the window is 230 dp tall and the adapter gets type 4;
		// otherwise it is 180 dp tall with type 0. Both branches use the same layout.
		if (ifThisUserShouldBeBaned) {
			reportPopupWindowHeight = 230;
			anchorContainerReport = LayoutInflater.from(mContext).inflate(R.layout.popup_report, null);
			mPlayReportAdapter = new PlayReportAdapter(mContext, messDto.getUser_nick(), messDto.getUser_id(),
					4);

		} else {
			reportPopupWindowHeight = 180;
			anchorContainerReport = LayoutInflater.from(mContext).inflate(R.layout.popup_report, null);
			mPlayReportAdapter = new PlayReportAdapter(mContext, messDto.getUser_nick(), messDto.getUser_id(),
					0);

		}
		TextView tv_cancel = (TextView) anchorContainerReport.findViewById(R.id.tv_cancel);
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mReportPopupWindowReport.dismiss();
				((PlayDetailActivity) mContext).setTrans(false);
			}
		});
		final ListView lv_report = (ListView) anchorContainerReport.findViewById(R.id.lv_report);
		lv_report.setAdapter(mPlayReportAdapter);
		lv_report.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 only calls setTrans(true) and leaves the window open. Positions 1 and
				// 2 dismiss first, which runs the dismiss listener's setTrans(false), then open
				// the next window, which sets it back to true.
				switch (position) {
				case 0:
					((PlayDetailActivity) mContext).setTrans(true);
					break;
				case 1:// 举报某人
					((PlayDetailActivity) mContext).setTrans(true);
					mReportPopupWindowReport.dismiss();
					showReportPopWindowUser(v, messDto.getUser_nick(), messDto.getUser_id(), 2,
							330, userListener);

					break;
				case 2:// 禁言某人
					((PlayDetailActivity) mContext).setTrans(true);
					mReportPopupWindowReport.dismiss();
					// The ban window opens only when the ban flag was set; otherwise position 2
					// just closes this window.
					if (ifThisUserShouldBeBaned) {
						showReportPopWindowBanTalk(v, messDto, banTalkListener);
					}
					break;
				}
			}
		});
		// A new window is built on every call and replaces the reference to any earlier one; it is
		// full screen width, with the height chosen above converted from dp.
		mReportPopupWindowReport = new PopupWindow(anchorContainerReport, mWidthAndHeights[0],
				Device.dip2px(mContext, reportPopupWindowHeight));
		mReportPopupWindowReport.setFocusable(true);	
		mReportPopupWindowReport.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				((PlayDetailActivity) mContext).setTrans(false);
			}
		});
		mReportPopupWindowReport.setOutsideTouchable(true);
		mReportPopupWindowReport.setBackgroundDrawable(new BitmapDrawable());
		mReportPopupWindowReport.setAnimationStyle(R.style.PlayAnchDialogAnimation);
		mReportPopupWindowReport.update();
		// Shown at the bottom of the window holding v, not below v.
		mReportPopupWindowReport.showAtLocation(v, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 举报用户的popupwindow
	 */
	public void showReportPopWindowUser(final View v, final String room_nick, final String room_id, int type,
			int height, final onReportUserPopupWindowListener listener) {
		((PlayDetailActivity) mContext).setTrans(true);
		// Built anew on each call; the type and height come from the caller, for example 2 and 330
		// dp from the report window.
		View anchorContainerReport = LayoutInflater.from(mContext).inflate(R.layout.popup_report_user, null);
		PlayReportAdapter mPlayReportAdapter = new PlayReportAdapter(mContext, room_nick, room_id, type);
		// Choosing an entry closes the window, then sends room_id and the string the adapter gives
		// for that entry to the listener, if one was given.
		mPlayReportAdapter.setListener(new PlayReportAdapter.OnClickReportListener() {
			@Override
			public void OnItemClick(String str) {
				mReportPopupWindowUser.dismiss();
				if (listener != null) {
					listener.onReportUserPopupWindow(room_id, str);
				}
			}
		});
		TextView tv_cancel = (TextView) anchorContainerReport.findViewById(R.id.tv_cancel);
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The setTrans(false) after dismiss repeats what the dismiss listener already
				// does.
				mReportPopupWindowUser.dismiss();
				((PlayDetailActivity) mContext).setTrans(false);
			}
		});
		final ListView lv_report = (ListView) anchorContainerReport.findViewById(R.id.lv_report);
		lv_report.setAdapter(mPlayReportAdapter);
		mReportPopupWindowUser = new PopupWindow(anchorContainerReport, mWidthAndHeights[0], Device.dip2px(mContext,
				height));
		mReportPopupWindowUser.setFocusable(true);
		mReportPopupWindowUser.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				((PlayDetailActivity) mContext).setTrans(false);
			}
		});
		mReportPopupWindowUser.setOutsideTouchable(true);
		mReportPopupWindowUser.setBackgroundDrawable(new BitmapDrawable());
		mReportPopupWindowUser.setAnimationStyle(R.style.PlayAnchDialogAnimation);
		mReportPopupWindowUser.update();
		mReportPopupWindowUser.showAtLocation(v, Gravity.BOTTOM, 0, 0);
	}

	/*
	 * 禁言的popupwindow
	 */
	private void showReportPopWindowBanTalk(final View v, final MessDto messDto,
			final onBanTalkPopupWindowListener listener) {
		((PlayDetailActivity) mContext).setTrans(true);
		View anchorContainerReport = LayoutInflater.from(mContext).inflate(R.layout.popup_ban_talk, null);
		PlayReportAdapter mPlayReportAdapter = new PlayReportAdapter(mContext, messDto.getUser_nick(),
				messDto.getUser_id(), 3);
		TextView tv_cancel = (TextView) anchorContainerReport.findViewById(R.id.tv_cancel);
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mReportPopupWindowBanTalk.dismiss();
			}
		});
		final ListView lv_report = (ListView) anchorContainerReport.findViewById(R.id.lv_report);
		lv_report.setAdapter(mPlayReportAdapter);
		lv_report.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is ignored and keeps the window open; any other position closes it
				// and sends a ban length in seconds.
				if (position != 0) {
					mReportPopupWindowBanTalk.dismiss();
					// 禁言时长（秒）
					int time = 0;
					switch (position) {
					case 1:
						// 3600 s, one hour.
						time = 3600;
						break;
					case 2:
						// 86400 s, one day.
						time = 86400;
						break;
					case 3:
						// 15 days, 1,296,000 s, well inside int range.
						time = 86400 * 15;
						break;
					case 4:
						// Position 4 sends 0, and any position past 4 also reaches the listener
						// with 0, because time starts at 0.
						time = 0;
						break;
					}
					if (listener != null) {
						listener.onBanTalkUserPopupWindow(messDto, time);
					}
				}
			}
		});
		// Fixed at 330 dp tall and full screen width.
		mReportPopupWindowBanTalk = new PopupWindow(anchorContainerReport, mWidthAndHeights[0], Device.dip2px(mContext,
				330));
		mReportPopupWindowBanTalk.setFocusable(true);
		mReportPopupWindowBanTalk.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				((PlayDetailActivity) mContext).setTrans(false);
			}
		});
		mReportPopupWindowBanTalk.setOutsideTouchable(true);
		mReportPopupWindowBanTalk.setBackgroundDrawable(new BitmapDrawable());
		mReportPopupWindowBanTalk.setAnimationStyle(R.style.PlayAnchDialogAnimation);
		mReportPopupWindowBanTalk.update();
		mReportPopupWindowBanTalk.showAtLocation(v, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * userId receives the room_id passed to showReportPopWindowUser, and reportId the adapter's
	 * string for the chosen entry.
	 */
	public interface onReportUserPopupWindowListener {
		/**
		 * 点击舉報用戶
		 * 
		 * @param userId
		 * @param reportId
		 */
		void onReportUserPopupWindow(String userId, String reportId);
	}

	/**
	 * time is 0, 3600, 86400 or 1,296,000 seconds, set by the chosen row of the ban window.
	 */
	public interface onBanTalkPopupWindowListener {
		/**
		 * 点击禁言
		 * 
		 * @param messDto
		 * @param time
		 */
		void onBanTalkUserPopupWindow(MessDto messDto, int time);
	}
}
