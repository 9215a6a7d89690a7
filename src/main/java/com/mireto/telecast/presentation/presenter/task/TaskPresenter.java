/*
 * Runs a sequence of up to six timed watch tasks, or a login task, for the signed-in user, and
 * reports every outcome to an OperateTaskInterface listener. The constructor calls initTask. On
 * first use it fetches the task list, caches it in the static mTaskDtoList and marks the static
 * isInited flag. It then fetches the user's completed tasks and picks the first uncompleted task
 * and its wait time. For watch tasks it starts a one-second Timer countdown. When the countdown
 * reaches zero, the static mTimerComplete flag lets getTask claim the award. A successful claim,
 * or an "already claimed" error, moves on to the next id and restarts the countdown.
 */
package com.mireto.telecast.presentation.presenter.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.mireto.telecast.library.util.Loger;
import com.mireto.telecast.presentation.model.BaseCallbackBiz;
import com.mireto.telecast.presentation.model.business.task.TaskBiz;
import com.mireto.telecast.presentation.model.dto.TaskMyCompleteDto;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.model.dto2.play.task.TaskDto;
import com.mireto.telecast.presentation.model.dto2.play.task.TaskListDto;
import com.mireto.telecast.presentation.presenter.BaseCallbackPresenter;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.view.widgets.FormatCurrentData;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashSet;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TaskPresenter {

	/** 未登录 **/
	public static final int TASK_NO_LOGIN = 1002;
	/** 在周期内重复领取奖励 **/
	public static final int TASK_NO_GET_ALREADY_COMPLETE = 5101;
	/** 同一ip设备已领取相同奖励 **/
	public static final int TASK_MULTI_IP = 5102;

	/** 领取失败 **/
	public static final int TASK_GET_FAIL = 5103;
	/** 时间未到 **/
	public static final int TASK_TIME_NO_COMPLETE = 5104;
	/** 时间未到 **/
	public static final int TASK_TIME_NO_COMPLETE_MANNEL = 5105;

	/**
	 * Message passed to onError with TASK_NO_LOGIN whenever no user is signed in.
	 */
	private final String no_loginString = "请登录后再试";
	public static final int TASK_TYPE_LOGIN = 2001;
	public static final int TASK_TYPE_WATCH = 2002;

	/**
	 * Default task ids, replaced by initIdAndTime with the ids of the first six list entries;
	 * startNextTask advances with currentTaskId++, so the sequence assumes consecutive ids ending
	 * at TASK_ID_6.
	 */
	private int TASK_ID_1 = 7;
	private int TASK_ID_2 = 8;
	private int TASK_ID_3 = 9;
	private int TASK_ID_4 = 10;
	private int TASK_ID_5 = 11;
	private int TASK_ID_6 = 12;

	/**
	 * Award amounts, read only by showToast to build the claim message.
	 */
	private int TASK_AWARD_1 = 50;
	private int TASK_AWARD_2 = 100;
	private int TASK_AWARD_3 = 150;
	private int TASK_AWARD_4 = 200;
	private int TASK_AWARD_5 = 250;
	private int TASK_AWARD_6 = 300;

	/**
	 * Countdown lengths in milliseconds, e.g. 60 * 5 * 1000 = 300000 ms for the second task; the
	 * first task always waits one second.
	 */
	private long TIME_STAMP_1 = 1 * 1000;
	private long TIME_STAMP_2 = 60 * 5 * 1000;
	private long TIME_STAMP_3 = 60 * 10 * 1000;
	private long TIME_STAMP_4 = 60 * 15 * 1000;
	private long TIME_STAMP_5 = 60 * 20 * 1000;
	private long TIME_STAMP_6 = 60 * 30 * 1000;
	private final int minute = 60;

	/**
	 * Full length of the current task's countdown; judgeIfTimeUp measures elapsed time against it.
	 */
	private long currentTimeStamp = TIME_STAMP_1;

	private int currentTaskId = TASK_ID_1;
	private boolean isAllTaskComplete = false;
	private int mCurrentTaskType = TASK_TYPE_LOGIN;

	/**
	 * Tick length in ms; timer_couting holds the remaining ms and loses one unit per tick.
	 */
	private long timer_unit = 1000;
	private long timer_couting = TIME_STAMP_1;

	private TaskBiz mTaskBiz;
	OperateTaskInterface mOperateTaskInterface;

	/** 任务完成计时器是否已经结束 */
	public static boolean mTimerComplete = false;
	/** 是否完成对任务信息的初始化 */
	public static boolean isInited = false;
	/**
	 * Ids the server reports as already completed; mCompleteTaskSet holds the same ids for
	 * contains lookups in processTime.
	 */
	private int[] mCompleteTasks = null;
	public static List<TaskDto> mTaskDtoList = null;
	private HashSet<Integer> mCompleteTaskSet;

	private TimerTask timerTask;

	Context mContext;
	private User mUser = null;

	// 是否需要计时器继续他的任务
	private boolean mShouldTimerRunning = true;
	private boolean isTimerRunning = false;
	
	/**
	 * Gates the debug toast in updateBarHandler that shows the remaining minutes and seconds.
	 */
	private boolean isDebug = false;

	/** 发送请求的时间 */
	private long mPreRequestTime = -1;

	/** 时间间隔 */
	private long mIntervaTime = -1;
	/**
	 * One Timer is reused across tasks; each startTimer call schedules a fresh MyTimerTask on it.
	 */
	private Timer timer = null;

	/**
	 * @param context
	 * @param taskType
	 *            任务类型
	 * @param operateTaskInterface
	 */
	public TaskPresenter(Context context, int taskType, OperateTaskInterface operateTaskInterface) {
		super();
		mTaskBiz = new TaskBiz(context);
		this.mContext = context;
		this.mCurrentTaskType = taskType;
		this.mOperateTaskInterface = operateTaskInterface;
		// Starts the elapsed-time baseline at construction; a successful claim resets it.
		mPreRequestTime = System.currentTimeMillis();
		initTask();
	}

	/**
	 * With no signed-in user it only reports TASK_NO_LOGIN. Otherwise the network list fetch
	 * happens once per process, and later presenters reuse the cached list and only re-fetch
	 * completed tasks.
	 */
	public void initTask() {
		mUser = AccountManager.getInstance(mContext).getUser();
		if (mUser == null) {
			// 未登录
			if (mOperateTaskInterface != null) {
				mOperateTaskInterface.onError(TASK_NO_LOGIN, no_loginString);
			}
		} else {
			// Watch presenters restart from the first id; if a previous countdown already
			// finished, the listener hears onTimeUp at once.
			if (mCurrentTaskType == TASK_TYPE_WATCH) {
				currentTaskId = TASK_ID_1;
				if (mTimerComplete) {
					mOperateTaskInterface.onTimeUp();
				}
			}
			if (isInited) {
				initIdAndTime();
				getThisCompleteTasks();
			} else {
				getThisTaskList();
			}
		}
	}

	/**
	 * 通过网络请求的方式，初始化当前可以的任务的id
	 */
	private void getThisTaskList() {
		getTaskList(new BaseCallbackPresenter() {

			@Override
			public boolean callbackResult(Object obj) {
				// Replaces the shared list, then derives ids, awards and times before the
				// completed-task lookup needs them; on error nothing is set and isInited stays
				// false.
				if (obj != null && obj instanceof TaskListDto) {
					TaskListDto taskListDto = (TaskListDto) obj;
					mTaskDtoList = taskListDto.getList();
					initIdAndTime();
					if (mUser!=null) {
						getThisCompleteTasks();
					}
					
				}
				return false;
			}

			@Override
			public void onErrer(int code, String msg) {
			}
		});
	}

	/**
	 * Needs a non-null mUser. isInited becomes true only after this request succeeds, which
	 * releases any waiting timer ticks.
	 */
	private void getThisCompleteTasks() {
		getCompleteTaskList(mUser.getUser_id(), mUser.getUser_verify(), new BaseCallbackPresenter() {
			@Override
			public boolean callbackResult(Object obj) {
				// 获取已经完成的任务列表后，根据任务列表获取当前任务和他的计时时间
				if (obj != null && obj instanceof TaskMyCompleteDto) {
					mCompleteTasks = ((TaskMyCompleteDto) obj).getOnline();
					mCompleteTaskSet = new HashSet<Integer>();
					if (mCompleteTasks != null) {
						for (int i = 0; i < mCompleteTasks.length; i++) {
							mCompleteTaskSet.add(mCompleteTasks[i]);
						}
					}
					isInited = true;
					if (mCurrentTaskType == TASK_TYPE_WATCH) {
						processTime();
					}
				}
				return false;
			}

			@Override
			public void onErrer(int code, String msg) {
				Loger.d("code----" + code + "-------" + msg);
			}
		});
	}

	/**
	 * Adapts the business-layer callback to the presenter callback, forwarding data and errors
	 * unchanged.
	 */
	public void getTaskList(final BaseCallbackPresenter callback) {
		mTaskBiz.getTaskList(new BaseCallbackBiz() {

			@Override
			public void errerResult(int code, String msg) {
				callback.onErrer(code, msg);
			}

			@Override
			public void dataResult(Object result) {
				callback.callbackResult(result);
			}
		});
	}

	/**
	 * Same adaptation as getTaskList, for the completed-task request.
	 */
	public void getCompleteTaskList(String user_id, String user_verify, final BaseCallbackPresenter callback) {
		mTaskBiz.getCompleteTasks(user_id, user_verify, new BaseCallbackBiz() {

			@Override
			public void errerResult(int code, String msg) {
				callback.onErrer(code, msg);
			}

			@Override
			public void dataResult(Object result) {
				callback.callbackResult(result);
			}
		});
	}

	/**
	 * Watch tasks are claimed only after the countdown ends. Login-type presenters go straight to
	 * the request.
	 */
	public void getTask() {
		if (mUser == null) {
			mOperateTaskInterface.onError(TASK_NO_LOGIN, no_loginString);
		} else {
			updateBarHandler.sendEmptyMessage(0);
			Log.d("fy", "mTimerComplete------------"+ mTimerComplete +"mCurrentTaskType----------"+mCurrentTaskType);
			// 登陆任务不计算倒计时
			if (!mTimerComplete && mCurrentTaskType == TASK_TYPE_WATCH) {
				// timer还未走完继续等待,此时获取任务肯定不成功
				mOperateTaskInterface.onError(TASK_TIME_NO_COMPLETE_MANNEL, "亲，您还需要观看" + (timer_couting / 60 / timer_unit + 1) + "分钟才可以领取奖励");
			} else {
				// The wait message rounds up to minutes: timer_couting 125000 gives 125000 / 60 /
				// 1000 = 2, plus 1, so 3 minutes.
				mTaskBiz.getTask(currentTaskId, new BaseCallbackBiz() {

					@Override
					public void errerResult(int code, String msg) {
						mOperateTaskInterface.onError(code, msg);
						// A reward already claimed in this period counts as done, so the sequence
						// advances instead of stalling on this id.
						if (code == TASK_NO_GET_ALREADY_COMPLETE) {
							Loger.d("code == TASK_NO_GET_ALREADY_COMPLETE----" + TASK_NO_GET_ALREADY_COMPLETE);
							startNextTask();
						}
					}

					@Override
					public void dataResult(Object result) {
						mOperateTaskInterface.onComplete(result);
						// Resets the baseline so the next countdown is measured from this claim.
						mPreRequestTime = System.currentTimeMillis();
						startNextTask();
						// The result is cast to Integer, so the request must deliver the award
						// count; it is reported to Umeng game analytics.
						UMGameAgent.bonus(((Integer)result).intValue(), 2);
					}
				});
			}
		}
	}

	/**
	 * Only watch presenters advance. The toast uses the id just claimed, so it must run before the
	 * increment.
	 */
	private void startNextTask() {
		// 如果不是完成的观看任务就不需要进行后面的计算
		if (mCurrentTaskType == TASK_TYPE_WATCH) {
			showToast();
			currentTaskId++;
			// Past the last id, the id is pinned to TASK_ID_6 and the listener hears that all
			// tasks are done. Otherwise the next countdown is loaded, the completion flag cleared
			// and the timer restarted.
			if (currentTaskId > TASK_ID_6) {
				// 所有任务都完成
				isAllTaskComplete = true;
				currentTaskId = TASK_ID_6;
				mOperateTaskInterface.onGetComplete();
			} else {
				initTimerStatus();
				mTimerComplete = false;
				startTimer();
			}
		}
	}

	/**
	 * 初始化任务列表的Id 数据
	 */
	private void initIdAndTime() {
		// Needs at least six entries; with fewer, the defaults stay. A task_time of 5 becomes 5 *
		// 60 * 1000 = 300000 ms. The first entry's time is ignored.
		if (mTaskDtoList.size() > 5) {
			TASK_ID_1 = mTaskDtoList.get(0).getId();
			TASK_ID_2 = mTaskDtoList.get(1).getId();
			TASK_ID_3 = mTaskDtoList.get(2).getId();
			TASK_ID_4 = mTaskDtoList.get(3).getId();
			TASK_ID_5 = mTaskDtoList.get(4).getId();
			TASK_ID_6 = mTaskDtoList.get(5).getId();

			TASK_AWARD_1 = mTaskDtoList.get(0).getAward();
			TASK_AWARD_2 = mTaskDtoList.get(1).getAward();
			TASK_AWARD_3 = mTaskDtoList.get(2).getAward();
			TASK_AWARD_4 = mTaskDtoList.get(3).getAward();
			TASK_AWARD_5 = mTaskDtoList.get(4).getAward();
			TASK_AWARD_6 = mTaskDtoList.get(5).getAward();

			TIME_STAMP_1 = 1 * timer_unit;
			TIME_STAMP_2 = mTaskDtoList.get(1).getTask_time() * 60 * timer_unit;
			TIME_STAMP_3 = mTaskDtoList.get(2).getTask_time() * 60 * timer_unit;
			TIME_STAMP_4 = mTaskDtoList.get(3).getTask_time() * 60 * timer_unit;
			TIME_STAMP_5 = mTaskDtoList.get(4).getTask_time() * 60 * timer_unit;
			TIME_STAMP_6 = mTaskDtoList.get(5).getTask_time() * 60 * timer_unit;
		}
	}

	/**
	 * Picks the first id in sequence that is not in the completed set. When the server returns no
	 * completed list, timer_couting keeps its previous value. When every task is done, startTimer
	 * schedules nothing because isAllTaskComplete is set.
	 */
	private void processTime() {
		if (mCompleteTasks == null) {
			currentTimeStamp = TIME_STAMP_1;
			currentTaskId = TASK_ID_1;
		} else {
			if (!mCompleteTaskSet.contains(TASK_ID_1)) {
				currentTimeStamp = TIME_STAMP_1;
				currentTaskId = TASK_ID_1;
			} else if (!mCompleteTaskSet.contains(TASK_ID_2)) {
				currentTimeStamp = TIME_STAMP_2;
				currentTaskId = TASK_ID_2;
			} else if (!mCompleteTaskSet.contains(TASK_ID_3)) {
				currentTimeStamp = TIME_STAMP_3;
				currentTaskId = TASK_ID_3;
			} else if (!mCompleteTaskSet.contains(TASK_ID_4)) {
				currentTimeStamp = TIME_STAMP_4;
				currentTaskId = TASK_ID_4;
			} else if (!mCompleteTaskSet.contains(TASK_ID_5)) {
				currentTimeStamp = TIME_STAMP_5;
				currentTaskId = TASK_ID_5;
			} else if (!mCompleteTaskSet.contains(TASK_ID_6)) {
				currentTimeStamp = TIME_STAMP_6;
				currentTaskId = TASK_ID_6;
			} else {
				// 所有任务都完成
				isAllTaskComplete = true;
				mOperateTaskInterface.onGetComplete();
			}
			timer_couting = currentTimeStamp;
		}
		startTimer();
	}

	/**
	 * Maps the current id to its countdown; an id matching none of the six keeps the previous
	 * duration.
	 */
	private void initTimerStatus() {
		if (currentTaskId == TASK_ID_1) {
			currentTimeStamp = TIME_STAMP_1;
		} else if (currentTaskId == TASK_ID_2) {
			currentTimeStamp = TIME_STAMP_2;
		} else if (currentTaskId == TASK_ID_3) {
			currentTimeStamp = TIME_STAMP_3;
		} else if (currentTaskId == TASK_ID_4) {
			currentTimeStamp = TIME_STAMP_4;
		} else if (currentTaskId == TASK_ID_5) {
			currentTimeStamp = TIME_STAMP_5;
		} else if (currentTaskId == TASK_ID_6) {
			currentTimeStamp = TIME_STAMP_6;
		}
		timer_couting = currentTimeStamp;
	}

	/**
	 * The no-argument Handler binds to the constructing thread's looper, so posts from the Timer
	 * thread run there. Debug example: 125000 ms shows 2 minutes and 5 seconds.
	 */
	Handler updateBarHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (isDebug) {
				long min = (long) Math.floor(timer_couting / (minute * timer_unit));
				long s = (timer_couting % (minute * timer_unit)) / timer_unit;
				Toast.makeText(mContext, "还有" + min + "分-" + s + "秒", Toast.LENGTH_SHORT).show();
			}
		};
	};

	/**
	 * An award of 0 means the id matched no known task, so no toast is shown.
	 */
	private void showToast() {
		int award = 0;
		if (currentTaskId == TASK_ID_1) {
			award = TASK_AWARD_1;
		} else if (currentTaskId == TASK_ID_2) {
			award = TASK_AWARD_2;
		} else if (currentTaskId == TASK_ID_3) {
			award = TASK_AWARD_3;
		} else if (currentTaskId == TASK_ID_4) {
			award = TASK_AWARD_4;
		} else if (currentTaskId == TASK_ID_5) {
			award = TASK_AWARD_5;
		} else if (currentTaskId == TASK_ID_6) {
			award = TASK_AWARD_6;
		}
		if (award != 0) {
			Toast.makeText(mContext, "恭喜您，成功领取" + award + "个小云朵", Toast.LENGTH_SHORT).show();
		}
		updateBarHandler.sendEmptyMessage(0);
	}

	/**
	 * Recomputes the remaining time from wall-clock time: with currentTimeStamp 300000 and 200000
	 * ms elapsed since the baseline, timer_couting becomes 100000. Nothing changes once the full
	 * duration has passed.
	 */
	private void judgeIfTimeUp() {
		if (mPreRequestTime == -1) {
			Loger.d("mPreRequestTime == -1L");
		} else {
			mIntervaTime = System.currentTimeMillis() - mPreRequestTime;
			if (mIntervaTime < currentTimeStamp) {
				timer_couting = currentTimeStamp - mIntervaTime;
			}
		}
	}

	/**
	 * Clears any pause. It schedules ticks every timer_unit from now only if tasks remain and the
	 * current countdown has not finished, and first shows "00:00".
	 */
	public void startTimer() {
		mShouldTimerRunning = true;
		if (mCurrentTaskType == TASK_TYPE_WATCH) {
			if (timer == null) {
				timer = new Timer();
			}

			timerTask = new MyTimerTask();
			if (!isAllTaskComplete && !mTimerComplete) {
				mOperateTaskInterface.setTaskCountdown("00:00", true);
				timer.scheduleAtFixedRate(timerTask, 0, timer_unit);
			}
		}
	}

	/**
	 * Ticks keep firing while paused, but they skip the decrement and all callbacks.
	 */
	public void pauseTimer() {
		mShouldTimerRunning = false;
	}

	public void resumeTimer() {
		mShouldTimerRunning = true;
	}

	/**
	 * Cancels only the current task; the shared Timer stays alive for later startTimer calls.
	 */
	public void stopTimer() {
		if (timerTask != null) {
			timerTask.cancel();
			mShouldTimerRunning = false;
		}
	}

	/**
	 * Runs on the Timer thread. Each tick waits in a loop until isInited is true, then counts down
	 * one unit. Display updates are posted to updateBarHandler's thread.
	 */
	private class MyTimerTask extends TimerTask {
		@Override
		public void run() {
			// 必须要初始化完成后才能开始调用
			while (isInited == false) {
			}
			if (mShouldTimerRunning) {
				timer_couting = timer_couting - timer_unit;
				updateBarHandler.post(new Runnable() {

					@Override
					public void run() {
						mOperateTaskInterface.setTaskCountdown(FormatCurrentData.formatTime(timer_couting), true);
					}
				});
				// Fires the debug message each time the remaining time is a whole multiple of 10
				// seconds.
				if ((timer_couting % (timer_unit * 10)) == 0) {
					updateBarHandler.sendEmptyMessage(0);
				}
				// At zero the task cancels itself, so it never ticks again. The listener's
				// onTimeUp is called on the Timer thread, and the completion flag then lets
				// getTask claim the award.
				if (timer_couting <= 0) {
					judgeIfTimeUp();
					this.cancel();
					mOperateTaskInterface.onTimeUp();
					mTimerComplete = true;
				}
			}
		}
	}

	/**
	 * Listener for presenter events. onComplete receives the claimed award as an Integer, and
	 * onError receives both server codes and the TASK_* codes above.
	 */
	public interface OperateTaskInterface {
		/**
		 * 获取任务成功后的回掉
		 */
		public void onComplete(Object obj);

		/**
		 * 获取任务失败后的回掉
		 **/
		public void onError(int code, String msg);

		/**
		 * 一定时间之后完成了所有的任务
		 */
		public void onGetComplete();

		/**
		 * 完成了这个时间段的观看任务
		 */
		public void onTimeUp();

		/**
		 * 设置计时器的倒计时
		 */
		public void setTaskCountdown(String value, boolean isChanged);
	}

}
