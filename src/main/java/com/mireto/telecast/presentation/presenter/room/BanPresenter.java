/*
 * Drives the room moderation dialogs: muting a user for a chosen period, lifting mutes from a
 * locally kept ban list, and appointing or removing room managers through the HouseManager
 * singleton. The constructor wires the BanBiz callbacks and registers three HouseManager callbacks
 * under fixed keys. destoryPrensenter must be called to unregister them and stop the ban-list
 * retry. DialogManager reports clicks back through onClick, which reads mRoomId and mDto, so
 * showBanView or showSetHouseManager must run before any ban or manager action. Ban results edit
 * mBanList in memory, and a failed ban-list load is retried ten seconds after each failure.
 */
package com.mireto.telecast.presentation.presenter.room;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.model.business.room.BanBiz;
import com.mireto.telecast.presentation.model.dto.MessDto;
import com.mireto.telecast.presentation.model.dto.UserInfo;
import com.mireto.telecast.presentation.model.dto.live.HouseDataBean;
import com.mireto.telecast.presentation.model.dto.live.HouseMBean;
import com.mireto.telecast.presentation.presenter.BaseCallbackPresenter;
import com.mireto.telecast.presentation.presenter.ErrorCodeOperate;
import com.mireto.telecast.presentation.view.widgets.dialog.DialogManager;
import com.mireto.telecast.presentation.view.widgets.dialog.DialogStyle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BanPresenter implements DialogManager.OnClickListenerContent {
	private Context mContext;
	private DialogManager manager;
	private BanBiz mBanBiz;
	/**
	 * Fixed registration keys; unRigistListener passes the same strings to HouseManager, so
	 * registration and removal must keep using identical values.
	 */
	private String HOUSE_KEY = "house_key";
	private String SET_H_KEY = "set_h_key";
	private String CANCEL_H_KEY = "cancel_h_key";
	private String mRoomId;
	private MessDto mDto;
	/**
	 * In-memory list shown by the BANLIST dialog: a successful load replaces it, and each ban
	 * result edits it.
	 */
	private List<UserInfo> mBanList = new ArrayList<UserInfo>();
	private Handler mhandler = new Handler();
	/**
	 * Last manager data reported by HouseManager; it stays null until a load succeeds, and until
	 * then showHouseList shows nothing.
	 */
	private HouseDataBean mDataBean;

	public BanPresenter(Context context) {
		mContext = context;
		manager = new DialogManager(context);
		mBanBiz = new BanBiz(context);
		mBanBiz.setOnBizCalLBack(new BanCallBack());
		mBanBiz.setOnBanListCallback(new BanListCallBack());
		registListener();
	}

	private void registListener() {
		HouseManager.getInstance().registGetHouseListCallBack(HOUSE_KEY,
				new HouseListCallBack());
		HouseManager.getInstance().registSetHCallBack(SET_H_KEY,
				new SetHCallBack());
		HouseManager.getInstance().registCancelHCallBack(CANCEL_H_KEY,
				new CancelHCallBack());
	}

	private void unRigistListener() {
		HouseManager.getInstance().unRegistGetHouseListCallBack(HOUSE_KEY);
		HouseManager.getInstance().unRegistSetHCallBack(SET_H_KEY);
		HouseManager.getInstance().unRegistCancelHCallBack(CANCEL_H_KEY);
	}

	/**
	 * Also cancels a ban-list reload already posted to mhandler, and drops the list callback so a
	 * load still in flight cannot post another.
	 */
	public void destoryPrensenter() {
		unRigistListener();
		mBanBiz.setOnBanListCallback(null);
		mhandler.removeCallbacks(mRunnable);
	}

	public void showBanView(String roomId, MessDto dto) {
		this.mRoomId = roomId;
		this.mDto = dto;
		// Only the nickname goes to the dialog; the room id and message are kept for the click
		// that follows.
		manager.showDialog(DialogStyle.BAN, this, dto.getUser_nick());
	}

	public void showBanListView() {
		manager.showDialog(DialogStyle.BANLIST, this, mBanList);
	}

	public void showSetHouseManager(String roomid, MessDto dto) {
		this.mRoomId = roomid;
		this.mDto = dto;
		// The flag is true when the user is not yet a manager; onClick later reads content[0] as
		// that flag to choose between SetH and cancelH.
		manager.showDialog(DialogStyle.SETHOUSEMANAGER, this,
				dto.getUser_nick(), !HouseManager.getInstance()
						.checkIsHouseManager(dto.getUser_id()));
	}

	public void showHouseList() {
		if (mDataBean != null)
			manager.showDialog(DialogStyle.HOUSE_M_LIST, this,
					mDataBean.getAdmin());
	}

	public void loadBanList() {
		mBanBiz.startBanList();
	}

	@Override
	public void onClick(View view, Object... content) {

		boolean isBan = false;
		// Durations are in seconds: 3600 is one hour, 86400 one day, and the "ever" button sends
		// 1296000, which is fifteen days.
		int time = 0;
		switch (view.getId()) {
		case R.id.tv_ban_onehour:
			isBan = true;
			time = 3600;

			break;
		case R.id.tv_ban_oneday:
			isBan = true;
			time = 86400;
			break;
		case R.id.tv_ban_ever:
			isBan = true;
			time = 1296000;
			break;
		case R.id.tv_ban_cancel:
			manager.dismissDialog();
			break;
		// One button id serves both the unban dialog and the manager-list dialog; a view tag of
		// "cancelban" selects the unban path.
		case R.id.tv_h_cancel_l:
			Object tag = view.getTag();
			if (tag != null && "cancelban".equals(tag)) {
				operateBanList(content);
			} else {
				operateHouse(content);
			}
			break;
		case R.id.tv_set_cancel_h:
			// content[0] must be a Boolean here, because a null would throw when it is unboxed.
			boolean isSet = (Boolean) content[0];
			if (isSet) {
				HouseManager.getInstance().SetH(mDto.getUser_id(),
						mDto.getUser_nick());
			} else {
				HouseManager.getInstance().cancelH(mDto.getUser_id(),
						mDto.getUser_nick());
			}
			manager.dismissDialog();
			break;
		case R.id.tv_ban:
			showBanView(mRoomId, mDto);
			break;
		}
		// Only the three duration buttons reach this point. The dialog closes as soon as the
		// request is sent, before any result arrives.
		if (isBan) {
			mBanBiz.startBan(mRoomId, time, mDto);
			manager.dismissDialog();
		}
	}

	private void operateBanList(Object... content) {
		if (content[0] == null) {
			Toast.makeText(mContext, "没有选中要解除禁言的用户", Toast.LENGTH_SHORT)
					.show();
			manager.dismissDialog();
		} else {
			UserInfo bean = (UserInfo) content[0];
			MessDto dto = new MessDto();
			dto.setUser_id(bean.getId());
			dto.setUser_nick(bean.getNick());
			// Lifting a mute is also sent through startBan, with a time of 1; pareseBanResult
			// later tells the two outcomes apart by the result's ban type.
			mBanBiz.startBan(mRoomId, 1, dto);
			manager.dismissDialog();
		}
	}

	@SuppressWarnings("unchecked")
	private void operateHouse(Object... content) {
		List<HouseMBean> mchecks = null;
		if (content[0] != null && content[0] instanceof List<?>) {
			mchecks = (List<HouseMBean>) content[0];
		}
		if (mchecks == null || mchecks.size() == 0) {
			Toast.makeText(mContext, "没有选中要取消的房管", Toast.LENGTH_SHORT).show();
			manager.dismissDialog();
			return;
		}
		// Builds comma-joined ids and nicknames in the same order. For example, managers A (id 7)
		// and B (id 9) give "7,9" and "A,B", so a single cancelH call covers all selected
		// managers.
		StringBuffer sb_managerid = new StringBuffer();
		StringBuffer sb_nike = new StringBuffer();
		for (int i = 0; i < mchecks.size(); i++) {
			sb_managerid.append(mchecks.get(i).getManager_id());
			sb_nike.append(mchecks.get(i).getUser_nick());
			if (i != mchecks.size() - 1) {
				sb_managerid.append(",");
				sb_nike.append(",");
			}
		}
		HouseManager.getInstance().cancelH(sb_managerid.toString(),
				sb_nike.toString());
		manager.dismissDialog();
	}

	private void pareseBanResult(Object obj) {
		HouseMBean mBean = (HouseMBean) obj;
		// Ban type 1 is treated as a mute; any other value is handled as an unmute.
		if (mBean.getBan_type() == 1) {
			Toast.makeText(mContext, "禁言成功", Toast.LENGTH_SHORT).show();
			UserInfo info = new UserInfo();
			info.setId(mBean.getForbid_user_id());
			info.setNick(mBean.getUser_nick());
			if (mBanList == null) {
				mBanList = new ArrayList<UserInfo>();
			}
			// Remove-then-add moves an existing equal entry to the end instead of duplicating it,
			// with equality judged by UserInfo.equals.
			if (mBanList.contains(info)) {
				mBanList.remove(info);
			}
			mBanList.add(info);
		} else {
			Toast.makeText(mContext, "解除禁言成功", Toast.LENGTH_SHORT).show();
			if (mBanList != null) {
				// The unmute path matches on id rather than equals, and it removes through the
				// iterator so entries can be dropped while the list is walked.
				Iterator<UserInfo> banIterator = mBanList.iterator();
				while (banIterator.hasNext()) {
					UserInfo next = banIterator.next();
					if (next.getId().equals(mBean.getForbid_user_id())) {
						banIterator.remove();
					}
				}
			}
		}
	}

	class BanListCallBack implements BaseCallbackPresenter {
		@Override
		public boolean callbackResult(Object obj) {
			if (obj != null) {
				// A successful load replaces the whole list, dropping entries that earlier ban
				// results added.
				mBanList = (List<UserInfo>) obj;
			}
			return false;
		}

		@Override
		public void onErrer(int code, String msg) {
			// Each failure schedules one reload after 10000 ms. If that reload fails as well,
			// another is scheduled, and this repeats until destoryPrensenter removes the pending
			// runnable and the list callback.
			mhandler.postDelayed(mRunnable, 1000 * 10);
			Log.i("test", "禁言列表加载失败 10s后重新加载");
		}
	}

	Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			loadBanList();
		}
	};

	class CancelHCallBack implements BaseCallbackPresenter {

		@Override
		public boolean callbackResult(Object obj) {
			Toast.makeText(mContext, "取消房管成功", Toast.LENGTH_SHORT).show();
			return false;
		}

		@Override
		public void onErrer(int code, String msg) {
			// Error codes are passed to ErrorCodeOperate, which reports them using the context.
			ErrorCodeOperate.operateCode(mContext, code, msg);
		}

	}

	class SetHCallBack implements BaseCallbackPresenter {

		@Override
		public boolean callbackResult(Object obj) {
			Toast.makeText(mContext, "任命房管成功", Toast.LENGTH_SHORT).show();
			return false;
		}

		@Override
		public void onErrer(int code, String msg) {

		}

	}

	class HouseListCallBack implements BaseCallbackPresenter {

		@Override
		public boolean callbackResult(Object obj) {
			// Results of other types are ignored, and the previous manager data stays in place.
			if (obj != null && obj instanceof HouseDataBean) {
				mDataBean = (HouseDataBean) obj;
			}
			return false;
		}

		@Override
		public void onErrer(int code, String msg) {

		}

	}

	class BanCallBack implements BaseCallbackPresenter {
		@Override
		public boolean callbackResult(Object obj) {
			// Only HouseMBean results are parsed; any other non-null result is dropped without a
			// toast.
			if (obj != null && obj instanceof HouseMBean) {
				pareseBanResult(obj);
			}
			return false;
		}

		@Override
		public void onErrer(int code, String msg) {
			Toast.makeText(mContext, "操作失败", Toast.LENGTH_SHORT).show();
		}
	}

}
