/*
 * Drives the in-room reward claim. getIsCheck asks PumpkinBiz whether the room offers a reward;
 * depending on the enabled flag and login state, it shows the icon and may start a countdown.
 * getPumpkin lets a claim through only once that countdown has finished and a room id is set. Two
 * Timer/MyTimerTask pairs share the class: the countdown pair decrements timer_couting and sets
 * mTimerComplete, and the hide pair decrements timehideconut and asks the view to hide the icon.
 * Results reach the GetPumpkinInterface from the biz callbacks and from the timer tasks.
 */
package com.mireto.telecast.presentation.presenter.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.library.util.Loger;
import com.mireto.telecast.library.util.PreferencesUtils;
import com.mireto.telecast.presentation.model.BaseCallbackBiz;
import com.mireto.telecast.presentation.model.business.task.GetVerifyPicBiz;
import com.mireto.telecast.presentation.model.business.task.PumpkinBiz;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.model.dto2.task.IsCheckDto;
import com.mireto.telecast.presentation.model.dto2.task.PumpkinDto;
import com.mireto.telecast.presentation.model.dto2.task.VerifyPicDto;
import com.mireto.telecast.presentation.presenter.BaseCallbackPresenter;
import com.mireto.telecast.presentation.presenter.ExeCommonError;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.view.widgets.FormatCurrentData;
import com.mireto.telecast.presentation.view.widgets.dialog.SetVerifyDialog;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class PumpkinPresenter {
	private final String no_loginString = "请登录后再试";
	private PumpkinBiz mPumpkinBiz;
	private GetVerifyPicBiz mGetVerifyPicBiz;
	private SetVerifyDialog mSetVerifyDialog;
	private User mUser;
	/**
	 * Codes passed to onGetPumpkinError; VERIFY_ERROR is also matched against server error codes
	 * in mPumpkinOperateCallback.
	 */
	public static final int TASK_TIME_NO_COMPLETE = 1001;
	public static final int TASK_NO_LOGIN = 1002;
	public static final int VERIFY_ERROR = 1009;
	/**
	 * One second in milliseconds; both timers tick at this period, and every count is kept in
	 * milliseconds.
	 */
	private long timer_unit = 1000;
	protected int timer_branch = 120;
	/**
	 * This 10-second value is only seen if getPumpkin runs before startTimer; the message would
	 * then read 11 seconds.
	 */
	private long timer_couting = timer_unit*10;	
	/**
	 * Set true only by the countdown task when it reaches zero, and reset by startTimer;
	 * getPumpkin checks it before claiming.
	 */
	private boolean mTimerComplete = false;
	private Timer timer = null;
	private MyTimerTask timerTask;
	private GetPumpkinInterface mGetPumpkinInterface;
	private String mVerifyCodeId;
	private Context mContext;
	public IsCheckDto isCheckDto;
	private Handler handler;
	private String room_id = "";
	/**
	 * Matched as a server error code meaning the reward was already claimed in this room.
	 */
	public static final int GET_MULTI = 0x00002329;
	public static final int GET_COMPLETE = 0x0000232A;
	/**
	 * getIsCheck compares the room's enabled flag to this value; a match hides the reward.
	 */
	private final int PUMPKIN_HIDE_IS = 0;
	
	public PumpkinPresenter(Context context,GetPumpkinInterface getPumpkinInterface) {
		// The callback fields are initialised before the constructor body runs, so they are
		// non-null when passed here.
		mPumpkinBiz = new PumpkinBiz(mPumpkinOperateCallback);
		mGetVerifyPicBiz = new GetVerifyPicBiz(getmGetVerifyPicCallback);
		mContext = context;
		Loger.d("PumpkinPresenter---mContext--" + mContext.toString());
		// One random id per presenter, reused for every verify-picture request.
		mVerifyCodeId = UUID.randomUUID().toString();
		mGetPumpkinInterface = getPumpkinInterface;
		handler = new Handler();
	}

	public void setRoomId(String room_id){
		this.room_id = room_id;
	}
	
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the presenter; the
	 * timer tasks post their UI updates through it.
	 */
	Handler pumpkinHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			String verifyCode = (String) msg.obj;
			if(room_id != null && !"".equals(room_id)){
			}
			super.handleMessage(msg);
		};
	};
	
	public void getPumpkin() {
		// A new dialog is built on each call, capturing the isCheckDto known at that moment.
		mSetVerifyDialog = new SetVerifyDialog(mContext,isCheckDto,new SetVerifyDialog.onCompleteListener() {

			@Override
			public void comfirm(String verify_code) {
				// The user is reloaded only when one was already known; a null mUser goes straight
				// to the login prompt.
				if(mUser != null){
					mUser = AccountManager.getInstance(mContext).getUser();
				}
				if(mUser == null){
					Toast.makeText(mContext, "获取不到用户信息，请登录后重试", Toast.LENGTH_SHORT).show();
					ActivityUtil.startLoginActivity(mContext);	
					return ;
				}
				Message message = Message.obtain();
				message.obj = verify_code;
				pumpkinHandler.sendMessage(message);
			}

			@Override
			public void changeVerifyPic() {
				mGetVerifyPicBiz.getVerifyPic(mVerifyCodeId);
			}
		});
		// Login is checked afresh on every call, independent of the dialog's state.
		mUser = AccountManager.getInstance(mContext).getUser();
		if (mUser == null) {
			if (mGetPumpkinInterface != null) {
				mGetPumpkinInterface.onGetPumpkinError(TASK_NO_LOGIN, no_loginString);
			}
		} else {
			// 是否已经计时完毕
			if (!mTimerComplete) {
				// Uses integer division of the remaining milliseconds plus one, so 30000 ms left
				// reads as 31 seconds.
				String msg = "亲，您还需要观看" + (timer_couting /timer_unit +1)  + "秒才可以领取奖励";
				mGetPumpkinInterface.onGetPumpkinError(TASK_TIME_NO_COMPLETE, msg);
			} else {
				Loger.d("PumpkinPresenter---mContext--" + mContext.toString());
				// Even after the countdown, a claim needs a room id from setRoomId; a missing id
				// reuses the TASK_TIME_NO_COMPLETE code.
				if(room_id == null || room_id.isEmpty()){
					mGetPumpkinInterface.onGetPumpkinError(TASK_TIME_NO_COMPLETE, "该房间暂无法领取");
				}
				else{
					mPumpkinBiz.getPumpkin(room_id,mContext);
				}
			}
		}
	}
	/**
	 *倒计时
	 */
	public void startTimer(int receive_countdown,int mPumpkincount) {
		// Clears completion so that a restarted countdown blocks getPumpkin again.
		mTimerComplete = false;
		// The dialog exists only after getPumpkin has run, hence the null check.
		if(mSetVerifyDialog != null){
			mSetVerifyDialog.setPumpCount(mPumpkincount);
		}
		// Tasks created after this run in countdown mode; isTimeHide creates hide-mode tasks.
		isHidepumpkin = false;
		timer_branch = receive_countdown;
		// For example, a receive_countdown of 120 gives 120000 ms, which reaches zero after 120
		// ticks.
		timer_couting = timer_branch * timer_unit;
		timer = new Timer();
		timerTask = new MyTimerTask();
		// The first tick fires with no delay, so a second is subtracted straight away.
		timer.scheduleAtFixedRate(timerTask, 0, timer_unit);
	}
	
	/**
	 * Cancels only the countdown task; the hide task is stopped by stopTimerHide.
	 */
	public void  stopTimer(){
		if(timerTask != null){
			Loger.d("stoptimer");
			timerTask.cancel();
			
		}
	}
	
	public void  stopTimerHide(){
		if(timerTasks != null){
			timerTasks.cancel();
		}
	}
	
	private Timer timers = null;
	private long timehideconut;
	private MyTimerTask timerTasks;
	/**
	 * Defaults to 120 seconds and is replaced by the server's receive time in getIsCheck.
	 */
	private int timehides = 120;
	private boolean isHidepumpkin = false;
	
	public void isTimeHide(){
		// This must be set before the task is created, because MyTimerTask captures the flag when
		// it is constructed.
		isHidepumpkin = true;
		timehideconut = timer_unit* timehides;
		timers = new Timer();
		timerTasks = new MyTimerTask();
		timers.scheduleAtFixedRate(timerTasks, 0, timer_unit);
	}
	
	/**
	 * 判断是于否显示咕币
	 */
	public void getIsCheck(String room_id,final ImageView pumpkin_view) {
		mPumpkinBiz.getIsCheck(room_id, new BaseCallbackPresenter() {

			@Override
			public boolean callbackResult(Object obj) {
				isCheckDto = (IsCheckDto) obj;
				// Stored so that a later isTimeHide uses the server's receive time.
				timehides = isCheckDto.getReceive_time();
				int isPumpkinEnabled=isCheckDto.getEnabled();
				if(mUser==null){
					mUser = AccountManager.getInstance(mContext).getUser();
				}
				if(isPumpkinEnabled==PUMPKIN_HIDE_IS){
					mGetPumpkinInterface.isHidePumpkin(false);
					mGetPumpkinInterface.setPumpkinCountdown("", false);
					pumpkin_view.setVisibility(View.GONE);
				}else{
					// A logged-out user sees the "allow" picture with no countdown; a logged-in
					// user sees the "not allow" picture and a countdown starts.
					if(mUser ==null){
							mGetPumpkinInterface.isHidePumpkin(true);
							mGetPumpkinInterface.setPumpkinCountdown("", false);//不显示时间
							if(isCheckDto.getMaterial() != null){
								mGetPumpkinInterface.setPumplinIcon(isCheckDto.getMaterial().getBtn_pic_allow());
							}
							isShowPumpkinView(pumpkin_view);
						}
						else{
							mGetPumpkinInterface.isHidePumpkin(true);
							mGetPumpkinInterface.setPumpkinCountdown("00.00", true);
							if(isCheckDto.getMaterial() != null){
								mGetPumpkinInterface.setPumplinIcon(isCheckDto.getMaterial().getBtn_pic_not_allow());
							}
							startTimer(isCheckDto.getReceive_countdown(),isCheckDto.getCan_receive());
							isShowPumpkinView(pumpkin_view);
						}
				}
			
				return false;
			}

			@Override
			public void onErrer(int erroCode, String desc) {
				// After the common error handling, the icon is hidden exactly as in the disabled
				// case.
				ExeCommonError.exeCommonError(erroCode, desc, mContext, this.getClass());
				mGetPumpkinInterface.isHidePumpkin(false);
				mGetPumpkinInterface.setPumpkinCountdown("", false);
				pumpkin_view.setVisibility(View.GONE);
			}
		});
	
	}
	private void isShowPumpkinView(final ImageView pumpkin_view){
		// The preference is written false on first display and persists, so the activity picture
		// is shown only once; later calls hide the view.
		boolean isFirst = PreferencesUtils.loadPrefBoolean(mContext, "SHOW_PUMPKIN", true);
		if(isFirst){
			PreferencesUtils.savePrefBoolean(mContext, "SHOW_PUMPKIN", false);
			if(isCheckDto.getMaterial() != null){
				 ImageLoader.getInstance().displayImage(isCheckDto.getMaterial().getPic_activity(),
						 pumpkin_view);
			}
			pumpkin_view.setVisibility(View.VISIBLE);
		}else{
			pumpkin_view.setVisibility(View.GONE);
		}
	}
	
	BaseCallbackBiz getmGetVerifyPicCallback = new BaseCallbackBiz() {

		@Override
		public void dataResult(Object obj) {
			VerifyPicDto mVerifyPicDto = (VerifyPicDto) obj;
			String url = mVerifyPicDto.getImg_url();
			// The dialog is shown only when the server returns a non-empty image URL.
			if (url != null && !"".equals(url)) {

				if (!mSetVerifyDialog.isShowing()) {
					mSetVerifyDialog.show();
				}
				if (mSetVerifyDialog != null) {
					mSetVerifyDialog.setUrl(url);
				}
			}
		}

		@Override
		public void errerResult(int code, String msg) {
		}
	};

	BaseCallbackBiz mPumpkinOperateCallback = new BaseCallbackBiz() {

		@Override
		public void dataResult(Object obj) {
			PumpkinDto mGetPumpkinDao = (PumpkinDto) obj;
			Loger.d("mGetPumpkinDao--" + mGetPumpkinDao.toString());
			mGetPumpkinInterface.getPumpkinSuccess(mGetPumpkinDao.getQuantity(),mGetPumpkinDao.getText());
		}

		@Override
		public void errerResult(int code, String msg) {
			Loger.d("code---" + code + "-----msg---" + msg);
			// Each fallback message replaces only a null or empty server message.
			switch (code) {
			case VERIFY_ERROR:
				if (msg == null || "".equals(msg)) {
					msg = "图片验证码错误，请重试";
				}
				break;
			case GET_MULTI:
				if (msg == null || "".equals(msg)) {
					msg = "本房间领取过了";
				}
				break;
			default:
				if (msg == null || "".equals(msg)) {
					msg = "领取错误，请重试";
				}
				break;
			}

			mGetPumpkinInterface.onGetPumpkinError(code, msg);
		}

	};

	private class MyTimerTask extends TimerTask {
		/**
		 * Read from isHidepumpkin at construction, so changing the flag later does not affect a
		 * running task.
		 */
		private final boolean hideMode = isHidepumpkin;
		@Override
		public void run() {
			// Both timers run this class; each task keeps the mode isHidepumpkin had when it was
			// created.
			if(!hideMode){
			// Runs on the Timer thread; getPumpkin reads this same value for its message.
			timer_couting -= timer_unit;
			// The display update is posted to pumpkinHandler's thread instead of running on the
			// Timer thread.
			pumpkinHandler.post(new Runnable() {
				
				@Override
				public void run() {
					mGetPumpkinInterface.setPumpkinCountdown(FormatCurrentData.formatTime(timer_couting),true);
					// At zero, one final formatted value is posted and then the countdown text is
					// hidden.
					if(timer_couting <= 0){
						mGetPumpkinInterface.setPumpkinCountdown("", false);//不显示时间
					}
				}
			});
			if (timer_couting <= 0) {
				cancel();
				// Both the flag and getPumpkinTimeUp are set and called on the Timer thread, not
				// on the handler thread.
				mTimerComplete = true;
				mGetPumpkinInterface.getPumpkinTimeUp();
			}
		}else{
			// 隐藏倒计时结束后隐藏咕币
			timehideconut -= timer_unit;
			if (timehideconut <= 0) {
				cancel();
				// hidePumpkin is invoked directly from the Timer thread.
				mGetPumpkinInterface.hidePumpkin();
				
			}
		
		}
	}

	};

	/**
	 * Callbacks to the view; getPumpkinTimeUp and hidePumpkin arrive on a Timer thread, while the
	 * others come from the biz callbacks or the handler.
	 */
	public interface GetPumpkinInterface {

		void onGetPumpkinError(int code, String msg);

		void getPumpkinSuccess(int value,String text);

		void getPumpkinTimeUp();

		void setPumpkinCountdown(String string,boolean visibility);
		
		//隐藏咕币
		void isHidePumpkin(boolean isHide);

		void setPumplinIcon(String url);
		
		// 隐藏咕币
		void hidePumpkin();

	}

}
