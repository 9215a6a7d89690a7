/*
 * Drives a chest widget for one room. Incoming messages request the chest list through ChestBiz;
 * the list is stored, aged against the time it arrived, and its first chest is shown through two
 * one-second Handler countdowns. During the first countdown (last_180) the chest is shut and not
 * clickable. During the second (last_5) it is open, and a click calls OpenChestBiz after a login
 * check. An award, or an error meaning the chest can no longer be opened, drops that chest and
 * moves on to the next. The first non-empty list plays a bounce-in animation before any countdown
 * starts, and isGetting blocks overlapping open requests.
 */
package com.mireto.telecast.presentation.presenter.play.chest;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.presentation.model.business.play.chest.ChestBiz;
import com.mireto.telecast.presentation.model.business.play.chest.OpenChestBiz;
import com.mireto.telecast.presentation.model.dto.MessDto;
import com.mireto.telecast.presentation.model.dto.chest.Chest;
import com.mireto.telecast.presentation.model.dto.chest.ChestAward;
import com.mireto.telecast.presentation.presenter.IBasePagerCallbackPresenter;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.view.widgets.dialog.DialogManager;

import io.vov.vitamio.utils.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 处理界面的逻辑对象
 * 
 */
public class ChestPresenter implements View.OnClickListener {
	/**
	 * Pixels per millisecond for the entrance slide. loadAnim divides the view's on-screen Y by
	 * this, so a view at y=600 slides in over 300 ms.
	 */
	private static final float SPEED = 2f;// 进入动画速度，单位：像素/毫秒

	/**
	 * Compared against the codes passed to the two error callbacks; list errors read 500 as "no
	 * chest in this room".
	 */
	private final int ERROR_101 = 101;// 参数错误
	private final int ERROR_403 = 403;// 验证失败
	private final int ERROR_400 = 400;// 请求失败
	private final int ERROR_500 = 500;// 你已经抢过宝箱了
	private final int ERROR_501 = 501;// 宝箱不存在
	private final int ERROR_502 = 502;// 宝箱已被领完
	private final int ERROR_503 = 503;// 宝箱未开抢

	private RelativeLayout mTimerContainer; // 计时容器

	private ImageView mCloseTimerBg;// 关闭的计时背景
	private TextView mCloseTimerTv;// 关闭的计时标题
	private TextView mCloseTimerTv2;// 关闭的计时内容

	private ImageView mOpenTimerBg;// 开启的计时背景

	private View mCloseChestImgContainer;// 关闭容器
	private ImageView mCloseChestImg;// 关闭的礼物ICON
	private TextView mCloseChestCount;// 多个宝箱
	private View mOpenChestImgContainer;// 打开容器
	private ImageView mOpenChestImg;// 开启的礼物ICON

	/**
	 * The chest being counted down, always taken from index 0 of mAllChests; null when nothing is
	 * shown.
	 */
	private Chest mCurrentChest = null;
	/**
	 * An empty list marks the first load, which plays the entrance animation instead of updating
	 * in place.
	 */
	private List<Chest> mAllChests = new ArrayList<Chest>();
	/**
	 * Handler() binds to the Looper of the thread that builds the presenter, so both countdown
	 * Runnables run on that thread.
	 */
	private Handler mHandler = new Handler();
	// 延时执行的时间
	private final int DELAY_TIME = 1000;

	/**
	 * Set while the entrance animation runs, so loadAnim does not start a second one.
	 */
	private boolean isStartAnim = false;
	private int CURRENT_SCREEN_ORITION = Configuration.ORIENTATION_PORTRAIT;// 当前屏幕方向

	private DialogManager mDialogManager;

	/**
	 * Epoch seconds when the latest non-empty list arrived; filterChest subtracts it from now to
	 * age each chest's countdowns.
	 */
	private long mLastCurrentTime = 0;// 单位秒
	/**
	 * True from a click until the open request ends or is given up; while true, further clicks
	 * only show a toast.
	 */
	private boolean isGetting = false;

	private Context mContext;
	private ChestBiz mChestListBiz;// 宝箱列表
	private OpenChestBiz mOpenChestBiz;// 打开宝箱

	private String mRoomId;// 房间ID
	private View mChestView;// 出礼金盒子的控制容器

	/**
	 * initData must run before setListener, which attaches callbacks to the business objects
	 * initData creates.
	 */
	public ChestPresenter(Context c, String roomid, View chestView) {

		this.mContext = c;
		mRoomId = roomid;
		mChestView = chestView;
		initView();
		initData();
		setListener();
	}

	private void initView() {
		mTimerContainer = (RelativeLayout) mChestView.findViewById(R.id.chest_time_container);

		mCloseTimerBg = (ImageView) mChestView.findViewById(R.id.chest_close_time_bg);
		mCloseTimerTv = (TextView) mChestView.findViewById(R.id.chest_timer_tv);
		mCloseTimerTv2 = (TextView) mChestView.findViewById(R.id.chest_timer_tv_2);

		mOpenTimerBg = (ImageView) mChestView.findViewById(R.id.chest_open_time_bg);

		mCloseChestImgContainer = mChestView.findViewById(R.id.chest_close_chest_container);
		mCloseChestImg = (ImageView) mChestView.findViewById(R.id.chest_close_icon);
		mCloseChestCount = (TextView) mChestView.findViewById(R.id.chest_count);
		mOpenChestImgContainer = mChestView.findViewById(R.id.chest_open_chest_container);
		mOpenChestImg = (ImageView) mChestView.findViewById(R.id.chest_open_icon);
	}

	private void setListener() {
		mChestListBiz.setCallBack(new ChestListCallBack());
		mOpenChestBiz.setCallBack(new OpenChestCallBack());
	}

	private void initData() {
		mChestListBiz = new ChestBiz(mContext);
		mOpenChestBiz = new OpenChestBiz(mContext);
		mDialogManager = new DialogManager(mContext);
	}

	/**
	 * 接收到消息后进行宝箱操作
	 * 
	 * @param obj
	 */
	public void messageCome(MessDto obj) {
		// Type 3 with prop 7 counts only when its room id, turned into a string, equals mRoomId;
		// prop 6 counts for any room; type 16 always triggers a refresh.
		if (obj.getType() == 3) {
			if (obj.getProp_id().equals("7") || obj.getProp_id().equals("6")) {
				if (obj.getProp_id().equals("7") && mRoomId.equals("" + obj.getRoom_id())) {// 只处理当前房间的
					checkChest();
				} else if (obj.getProp_id().equals("6")) {
					checkChest();
				}
			}
		} else if (obj.getType() == 16) {
			checkChest();
		}
	}

	/**
	 * Results come back through ChestListCallBack into pareseChestList.
	 */
	public void checkChest() {
		mChestListBiz.firstLoad(mRoomId);
	}

	/**
	 * When there is no chest, or no user is logged in, isGetting is reset so a later click can try
	 * again; otherwise it stays set until the open request answers.
	 */
	private void openChest() {
		if (mCurrentChest != null) {
			if (AccountManager.getInstance(mContext).getUser() == null) {
				ActivityUtil.startLoginActivity(mContext);
				isGetting = false;
			} else {
				mOpenChestBiz.firstLoad(mCurrentChest.getId());
			}
		} else {
			isGetting = false;
		}
	}

	/**
	 * 设置当前的方向
	 * 
	 * @param oriention
	 */
	@Deprecated
	public void setOriention(int oriention) {
		this.CURRENT_SCREEN_ORITION = oriention;
	}

	/**
	 * 宝箱领取成功，更新所需数据
	 * 
	 * @param obj
	 */
	public void operateChestAward(ChestAward obj) {
		String str = mContext.getResources().getString(R.string.string_chest_get_fyb_count, "" + obj.getCoin());
		Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
		// Adds the awarded coins to the locally cached balance.
		AccountManager.getInstance(mContext).setFyb(AccountManager.getInstance(mContext).getFyb() + obj.getCoin());

		// Only a pending click moves on to the next chest; an award arriving after isGetting was
		// reset leaves the display alone.
		if (isGetting) {
			finishCurrentTask();
		}
	}

	/**
	 * 解析出所有的宝箱
	 * 
	 * @param objs
	 */
	private void pareseChestList(List<Chest> objs) {
		// A null or empty list is ignored, so the current chest and its timers keep running.
		if (objs != null && objs.size() != 0) {
			mLastCurrentTime = System.currentTimeMillis() / 1000;
			if (mAllChests.size() == 0) {// 第一次加载
				mAllChests.addAll(objs);
				loadAnim();
			} else {// 已有数据，直接更新数据
				// Replacing the list and calling operateViewData restarts the countdowns from the
				// new server values.
				mAllChests.clear();
				mAllChests.addAll(objs);
				operateViewData();
			}
		}
	}

	/**
	 * 处理数据,更新界面
	 */
	private void operateViewData() {
		// Resets isGetting and restarts the display from the first surviving chest; with none
		// left, the widget is hidden.
		filterChest();
		isGetting = false;
		if (mAllChests.size() > 0) {
			mCurrentChest = mAllChests.get(0);
			// Timers are cleared before startTask so only one tick chain counts down the chest at
			// a time.
			clearAllTask();
			changeFirstView();
			startTask();
		} else {
			clearAllTask();
			hideView();
		}
	}

	/**
	 * 过滤掉过期的宝箱，并更新剩余时间
	 */
	private void filterChest() {
		if (mAllChests != null && mAllChests.size() > 0) {
			// Seconds since the list arrived. With count_down_180=10 and count_down_5=5: time 4
			// gives last_180=6 and last_5=5; time 10 gives 0 and 5; time 12 gives 0 and 3; time 15
			// removes the chest.
			int time = (int) (System.currentTimeMillis() / 1000 - mLastCurrentTime);
			Iterator<Chest> iterator = mAllChests.iterator();
			while (iterator.hasNext()) {
				Chest obj = iterator.next();
				if (time <= obj.getCount_down_180()) {
					obj.setLast_180(obj.getCount_down_180() - time);
					obj.setLast_5(obj.getCount_down_5());
				} else if (time < obj.getCount_down_180() + obj.getCount_down_5()) {
					obj.setLast_180(0);
					obj.setLast_5(obj.getCount_down_180() + obj.getCount_down_5() - time);
				} else {
					iterator.remove();
				}
			}
		}
	}

	/**
	 * 判断是否开启任务
	 */
	private void startTask() {
		// A chest still in its first phase gets a tick after DELAY_TIME; otherwise it goes
		// straight to the open phase, or is finished if that has run out too.
		if (mCurrentChest != null) {
			if (mCurrentChest.getLast_180() > 0) {
				changeFirstView();
				mHandler.postDelayed(mFirstTask, DELAY_TIME);
			} else {
				changeChestState();
			}
		}
	}

	/**
	 * 修改第一个界面view
	 */
	private void changeFirstView() {
		// Shut state: the click listener is removed, and a count badge appears only when more than
		// one chest is queued.
		mChestView.setVisibility(View.VISIBLE);

		mTimerContainer.setVisibility(View.VISIBLE);

		mCloseTimerTv.setVisibility(View.VISIBLE);
		mCloseTimerBg.setVisibility(View.VISIBLE);
		mCloseTimerTv2.setVisibility(View.VISIBLE);

		mOpenTimerBg.setVisibility(View.INVISIBLE);

		mCloseChestImgContainer.setVisibility(View.VISIBLE);
		mCloseChestImg.setVisibility(View.VISIBLE);
		mOpenChestImgContainer.setVisibility(View.INVISIBLE);

		mChestView.setOnClickListener(null);

		mCloseTimerBg.setBackgroundResource(R.drawable.box_timing);
		if (mCurrentChest != null) {
			mCloseTimerTv.setText("倒计时");
			// The format argument is the whole number of seconds left in the first phase.
			String str = mContext.getResources().getString(R.string.string_chest_timer_content, "" + mCurrentChest.getLast_180());
			mCloseTimerTv2.setText(str);
			if (mAllChests.size() > 1) {
				mCloseChestCount.setVisibility(View.VISIBLE);
				mCloseChestCount.setText("" + mAllChests.size());
			} else {
				mCloseChestCount.setVisibility(View.INVISIBLE);
			}
			if (mCurrentChest.getType() == 1) {// 金宝箱
				mCloseChestImg.setImageResource(R.drawable.gold_box_shut);
			} else {
				mCloseChestImg.setImageResource(R.drawable.silver_box_shut);
			}
		}
	}

	/**
	 * 进行倒计时3分钟恢复至5秒倒计时
	 */
	private void changeChestState() {
		// The pending first-phase tick is removed, so that chain stops once the open phase begins.
		mHandler.removeCallbacks(mFirstTask);
		if (mCurrentChest != null) {
			int secondTime = mCurrentChest.getLast_5();
			if (secondTime <= 0) {
				finishCurrentTask();
			} else {
				changeSecondView();
				mHandler.postDelayed(mSecondTask, DELAY_TIME);
			}
		}
	}

	/**
	 * 完成当前任务
	 */
	private void finishCurrentTask() {
		// The chest is removed by identity, then operateViewData re-filters the rest by elapsed
		// time and shows the next one, or hides the widget.
		if (mCurrentChest != null) {
			isGetting = false;
			mAllChests.remove(mCurrentChest);
			mCurrentChest = null;
			hideView();
			clearAllTask();
			operateViewData();
		}
	}

	/**
	 * 清除所有的任务信息.
	 */
	private void clearAllTask() {
		mHandler.removeCallbacks(mFirstTask);
		mHandler.removeCallbacks(mSecondTask);
	}

	/**
	 * 点击宝箱
	 */
	private void clickGoldChest() {
		// The flag is set before the request starts, so a second click during the request only
		// shows a toast.
		if (isGetting) {
			Toast.makeText(mContext, "正在打开宝箱", Toast.LENGTH_SHORT).show();
		} else {
			isGetting = true;
			openChest();
		}
	}

	/**
	 * 隐藏界面
	 */
	private void hideView() {
		// The listener is removed as well, so the hidden view cannot trigger an open.
		mChestView.setOnClickListener(null);
		mChestView.setVisibility(View.INVISIBLE);
	}

	/**
	 * 修改为第二个界面的信息
	 */
	private void changeSecondView() {
		// Open state: the click listener is attached last, after the views and icon are set for
		// the current chest's type.
		mChestView.setVisibility(View.VISIBLE);
		mTimerContainer.setVisibility(View.VISIBLE);

		mCloseTimerBg.setVisibility(View.INVISIBLE);

		mCloseTimerTv.setVisibility(View.VISIBLE);
		mCloseTimerTv2.setVisibility(View.VISIBLE);
		mOpenTimerBg.setVisibility(View.VISIBLE);

		mCloseChestImgContainer.setVisibility(View.INVISIBLE);
		mOpenChestImgContainer.setVisibility(View.VISIBLE);
		mOpenChestImg.setVisibility(View.VISIBLE);
		mOpenTimerBg.setBackgroundResource(R.drawable.box_receive);
		if (mCurrentChest != null) {
			mCloseTimerTv.setText("开抢");
			String str = mContext.getResources().getString(R.string.string_chest_timer_content, "" + mCurrentChest.getLast_5());
			mCloseTimerTv2.setText(str);
			if (mCurrentChest.getType() == 1) {// 金宝箱
				mOpenChestImg.setImageResource(R.drawable.gold_box_open);
			} else {
				mOpenChestImg.setImageResource(R.drawable.silver_box_open);
			}
		}

		// onClick acts only when the clicked view's id is R.id.chest_layout_container.
		mChestView.setOnClickListener(this);
	}

	/**
	 * 加载动画
	 */
	private void loadAnim() {
		if (!isStartAnim) {
			int[] location = new int[2];
			mChestView.getLocationOnScreen(location);

			// Slides the view from the top edge of the screen (offset -y) back to its laid-out
			// position.
			ObjectAnimator translationUp = ObjectAnimator.ofFloat(mChestView, "translationY", -location[1], 0);
			translationUp.setInterpolator(new BounceInterpolator());

			AnimatorSet set = new AnimatorSet();
			translationUp.setDuration((int) (location[1] * 1.0 / SPEED));
			set.play(translationUp);
			set.setInterpolator(new BounceInterpolator());
			set.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
					// Shows only the shut icon of the first chest; the timer and count badge stay
					// hidden until operateViewData runs.
					isStartAnim = true;
					mChestView.setVisibility(View.VISIBLE);
					mCloseChestImgContainer.setVisibility(View.VISIBLE);
					mCloseChestImg.setVisibility(View.VISIBLE);
					mOpenChestImgContainer.setVisibility(View.INVISIBLE);
					mTimerContainer.setVisibility(View.INVISIBLE);
					mCloseChestCount.setVisibility(View.INVISIBLE);
					if (mAllChests != null && mAllChests.size() > 0) {
						Chest obj = mAllChests.get(0);
						if (obj.getType() == 1) {// 金宝箱
							mCloseChestImg.setImageResource(R.drawable.gold_box_shut);
						} else {
							mCloseChestImg.setImageResource(R.drawable.silver_box_shut);
						}
					}
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					isStartAnim = false;
					// Countdowns start only after the animation ends. A cancelled animation starts
					// none, so nothing is shown until another list arrives.
					operateViewData();
				}

				@Override
				public void onAnimationCancel(Animator animation) {
					isStartAnim = false;
				}
			});
			set.start();

		}
	}

	/**
	 * 处理开宝箱时的相应错误.
	 * 
	 * @param code
	 */
	private void operateOpenError(int code) {
		// 101, 500, 501 and 502 mean this chest cannot be opened, so it is dropped if a click is
		// pending. Any other code only resets isGetting, which keeps the chest and lets the user
		// click again.
		switch (code) {
		case ERROR_101:
			Log.i("test", "参数缺失");
			if (isGetting) {
				finishCurrentTask();
			}
			Toast.makeText(mContext, "领取失败" + code, Toast.LENGTH_SHORT).show();
			break;
		case ERROR_400:// 领取失败
			Log.i("test", "请求失败");
			isGetting = false;
			Toast.makeText(mContext, "领取失败" + code, Toast.LENGTH_SHORT).show();
			break;
		case ERROR_403:
			Log.i("test", "用户验证失败");
			isGetting = false;
			Toast.makeText(mContext, "领取失败" + code, Toast.LENGTH_SHORT).show();
			break;
		case ERROR_500:// 你已经抢过宝箱了
			Log.i("test", "你已经抢过宝箱了");
			if (isGetting) {
				finishCurrentTask();
			}
			Toast.makeText(mContext, "你已经抢过宝箱了", Toast.LENGTH_SHORT).show();
			break;
		case ERROR_501:// 宝箱不存在
			Log.i("test", "宝箱不存在");
			if (isGetting) {
				finishCurrentTask();
			}
			Toast.makeText(mContext, "领取失败" + code, Toast.LENGTH_SHORT).show();
			break;
		case ERROR_502:// 宝箱已被领完
			Toast.makeText(mContext, mContext.getResources().getString(R.string.string_chest_get_zero_count), Toast.LENGTH_SHORT).show();
			if (isGetting) {
				finishCurrentTask();
			}
			break;
		case ERROR_503:// 宝箱未开抢
			Log.i("test", "宝箱未开抢");
			isGetting = false;
			Toast.makeText(mContext, "宝箱未开抢", Toast.LENGTH_SHORT).show();
			break;
		default:
			isGetting = false;
			Toast.makeText(mContext, "领取失败" + code, Toast.LENGTH_SHORT).show();
			break;
		}
	}

	/**
	 * List errors are only logged; the display and timers are left unchanged.
	 */
	private void operateChestListError(int code) {
		switch (code) {
		case ERROR_101:
			Log.i("test", "参数缺失");
			break;
		case ERROR_403:
			Log.i("test", "用户验证失败");
			break;
		case ERROR_500:// 当前房间没有要抢的红包
			Log.i("test", "当前房间没有要抢的红包");
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chest_layout_container:
			clickGoldChest();
			break;
		default:
			break;
		}
	}

	/**
	 * 开宝箱回调
	 * 
	 */
	class OpenChestCallBack implements IBasePagerCallbackPresenter {
		@Override
		public boolean callbackResult(Object obj) {
			// Results that are not a ChestAward are ignored.
			if (obj != null && obj instanceof ChestAward) {
				operateChestAward((ChestAward) obj);
			}
			return false;
		}

		@Override
		public void callBackError(int ErrorCode, String message) {
			operateOpenError(ErrorCode);
		}
	}

	/**
	 * 列表回调
	 * 
	 */
	class ChestListCallBack implements IBasePagerCallbackPresenter {
		@SuppressWarnings("unchecked")
		@Override
		public boolean callbackResult(Object obj) {
			if (obj != null) {
				// The result is assumed to be a List of Chest; the unchecked cast is not verified
				// at runtime.
				List<Chest> list = (List<Chest>) obj;
				pareseChestList(list);
			}
			return false;
		}

		@Override
		public void callBackError(int ErrorCode, String message) {
			operateChestListError(ErrorCode);
		}
	}

	/**
	 * 3分钟任务计时
	 * */
	Runnable mFirstTask = new Runnable() {
		// Counts last_180 down once per second. From 2, the first tick shows 1 and reposts; the
		// next reaches 0 and hands over to changeChestState.
		public void run() {
			if (mCurrentChest != null) {
				int firstTime = mCurrentChest.getLast_180();
				firstTime -= 1;
				mCurrentChest.setLast_180(firstTime);
				if (mCurrentChest.getLast_180() <= 0) {// 变状态
					changeChestState();
				} else {
					changeFirstView();
					mHandler.postDelayed(mFirstTask, DELAY_TIME);
				}
			}
		}
	};

	/**
	 * 5秒任务计时
	 * */
	Runnable mSecondTask = new Runnable() {
		// Counts last_5 down once per second, redrawing and reposting while it stays positive; at
		// 0 the chest is dropped and the next one is shown.
		public void run() {
			if (mCurrentChest != null) {
				int secondTime = mCurrentChest.getLast_5();
				secondTime -= 1;
				mCurrentChest.setLast_5(secondTime);
				if (mCurrentChest.getLast_5() > 0) {
					changeSecondView();
					mHandler.postDelayed(mSecondTask, DELAY_TIME);
				} else {
					finishCurrentTask();// 结束当前宝箱
				}
			}
		}
	};
}
