/*
 * Turns live-room messages into requests for chest and money-box lists and passes the results to
 * two display presenters. The constructor builds a ChestBiz and the two presenters, then registers
 * ChestListCallBack on the biz. messageCome and checkMoney only start requests through
 * ChestBiz.firstLoad; the result arrives later in ChestListCallBack, which hands the ChestDto to
 * dispatchMoneyBox. destoryMoney releases both presenters.
 */
package com.mireto.telecast.presentation.presenter.play.chest;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.mireto.telecast.library.util.Loger;
import com.mireto.telecast.presentation.model.business.play.chest.ChestBiz;
import com.mireto.telecast.presentation.model.dto.MessDto;
import com.mireto.telecast.presentation.model.dto.chest.Chest;
import com.mireto.telecast.presentation.model.dto.chest.ChestDto;
import com.mireto.telecast.presentation.presenter.IBasePagerCallbackPresenter;
import com.mireto.telecast.presentation.presenter.log.PushLogUtils;
import com.mireto.telecast.presentation.presenter.play.chest.element.ChestPresenter;
import com.mireto.telecast.presentation.presenter.play.chest.element.HBoxPresenter;

import java.util.List;

public class MoneyOperateManager {
	private static final String TAG ="MoneyOperateManager";
	private IMoneyOperate mChestPresenetr;
	private IMoneyOperate mHboxPresenetr;
	private ChestBiz mChestListBiz;
	private String mRoomId;
	private Context mContext;
	private final int ERROR_101 = 101;
	private final int ERROR_403 = 5045;
	private final int ERROR_400 = 5040;
	private final int ERROR_500 = 5041;
	public MoneyOperateManager(Context context, String roomid, View chestView, View hboxView) {
		this.mContext = context;
		this.mRoomId = roomid;
		// initData must run before setListener, because setListener dereferences mChestListBiz,
		// which is only created in initData.
		initData(chestView, hboxView);
		setListener();
	}

	private void setListener() {
		mChestListBiz.setCallBack(new ChestListCallBack());
	}

	private void initData(View chestView, View hboxView) {
		mChestListBiz = new ChestBiz(mContext);
		mChestPresenetr = new ChestPresenter(mContext, chestView);
		mHboxPresenetr = new HBoxPresenter(mContext, hboxView);
	}

	class ChestListCallBack implements IBasePagerCallbackPresenter {

		@Override
		public boolean callbackResult(Object obj) {
			// Logs the milliseconds since MoneyUtils.ALL_TIME; if checkMoneyTime never matched a
			// request, ALL_TIME is still 0 and this prints the whole current epoch time.
			Log.i(TAG, "___TIme_"+MoneyUtils.ALL_TIME+"___"+(System.currentTimeMillis()-MoneyUtils.ALL_TIME));
			if (obj != null && obj instanceof ChestDto) {
				ChestDto mDto = (ChestDto) obj;
				dispatchMoneyBox(mDto);
			}
			return false;
		}

		@Override
		public void callBackError(int errorCode, String message) {
			operateChestListError(errorCode);
		}
	}

	/**
	 * Only three codes are logged here; any other code reaches default and is dropped with no log
	 * or UI feedback.
	 */
	private void operateChestListError(int errorCode) {
		switch (errorCode) {
		case ERROR_101:
			PushLogUtils.i(TAG, "参数缺失");
			break;
		case ERROR_403:
			PushLogUtils.i(TAG, "用户验证失败");
			break;
		case ERROR_500:
			PushLogUtils.i(TAG, "当前房间没有要抢的红包");
			break;
		default:
			break;
		}
	}

	/**
	 * @param message
	 *            type=3：prop_id为7时只处理当前直播间的通知，prop_id为6时直接检查宝箱，
	 *            其他prop_id只在有效的effect_type时检查宝箱
	 *            
	 *            type=18钱宝箱、 type=19发红包 为新的自定义全局通知 18的走钱宝箱 19的走钱盒子
	 *            
	 */
	public void messageCome(MessDto message) {
		if (message != null) {
			// For type 3, a null prop_id is ignored entirely; a type that is not 3, 18 or 19 does
			// nothing.
			if (message.getType() == 3) {
				if (message.getProp_id() != null) {
					if (message.getProp_id().equals("7") || message.getProp_id().equals("6")) {
						// Prop "7" is handled only for this room: the message room id is turned
						// into a string and compared, so room 1001 against mRoomId "1002" triggers
						// no request.
						if (message.getProp_id().equals("7")
								&& mRoomId.equals("" + message.getRoom_id())) {
							checkChest();
						} else if (message.getProp_id().equals("6")) {
							checkChest();
						}
					} else if (isEffect(message)) {
						Loger.d("checkChest-------------" + message.toString());
						checkChest();
					}
				}
			} else if (message.getType() == 18) {
				checkChest();
			} else if (message.getType() == 19) {
				checkHBox();
			}
		}
	}

	private boolean isEffect(MessDto dto) {
		int type = dto.getEffect_type();
		return type == 1 || type == 2 || type == 3;
	}

	/** 请求全部宝箱和钱盒子 */
	public void checkMoney() {
		// The empty filter asks for both kinds at once; checkHBox and checkChest pass "money" and
		// "box" to narrow it.
		mChestListBiz.firstLoad(mRoomId, "");
	}

	/** 检查钱盒子 */
	private void checkHBox() {
		mChestListBiz.firstLoad(mRoomId, "money");
	}

	/** 检查宝箱 */
	private void checkChest() {
		mChestListBiz.firstLoad(mRoomId, "box");
	}
	/**分发宝箱和钱盒子列表，均带动画
	 * 
	 * @param mDto
	 */
	private void dispatchMoneyBox(ChestDto mDto) {
		if (mDto != null) {
			List<Chest> list = mDto.getList();
			List<Chest> list_money = mDto.getList_money();
			// Null or empty lists are skipped, so a presenter is only called when there is
			// something to show.
			if (list != null && list.size() > 0) {
				if (mChestPresenetr != null) {
					mChestPresenetr.pareseChestList(list,true);
				}
			}
			if (list_money != null && list_money.size() > 0) {
				if (mHboxPresenetr != null) {
					mHboxPresenetr.pareseChestList(list_money,true);
				}
			}

		}
	}

	public void destoryMoney() {
		if (mChestPresenetr != null) {
			mChestPresenetr.destoryChest();
		}
		if (mHboxPresenetr != null) {
			mHboxPresenetr.destoryChest();
		}
	}

}
