/*
 * Queues gift messages whose quantity is above one and replays each as a run of single
 * notifications. addQuentityGift puts accepted messages into the shared mGifts list, with the
 * current user's gifts at the front, and starts a background thread if none is running. That
 * thread takes one message at a time, but only while isStartLooper_inner is false.
 * operateLooperData expands the message into numbered clones, and the Handler passes them to
 * DmPresenter one every TIME_DELAY milliseconds, clearing the flag when done so the next message
 * can start. The thread ends once the list is empty.
 */
package com.mireto.telecast.presentation.presenter.livemessage.gift;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.mireto.telecast.library.util.CommonUtil;
import com.mireto.telecast.presentation.model.dto.MessDto;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.livemessage.DmPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物多个数的 列表 展示
 * 
 */
public class QuentityGiftPresenter {
	private Context mContext;
	private String TAG = "QUENTITY_GIFT";
	private final long TIME_DELAY = 200;

	List<MessDto> mGifts = new ArrayList<MessDto>();

	private Handler mHandler = new Handler();

	public QuentityGiftPresenter(Context context) {
		this.mContext = context;
	}

	/**
	 * 添加待展示的 礼物
	 * 
	 * @return 是否加入了待展示列表
	 */

	public boolean addQuentityGift(MessDto dto) {
		boolean flag = true;
		// Only type 3 messages with quantity above 1 are queued; null or any other message returns
		// false.
		if (dto != null && dto.getType() == 3 && dto.getQuantity() > 1) {
			User user = AccountManager.getInstance(mContext).getUser();
			synchronized (mGifts) {
			if (user != null && user.getUser_id().equals(dto.getUser_id())) {// 当前用户送的礼物排在最前面
				mGifts.add(0, dto);
			} else {
				mGifts.add(dto);
			}
			// Spawns a thread only when isStartLooper is false, so adds made while a thread runs
			// just lengthen the queue.
			startLooperThread();// 开始循环子线程
			}
		} else {
			flag = false;
		}
		return flag;
	}

	private boolean isStartLooper = false;

	private void startLooperThread() {
		if (!isStartLooper) {
			isStartLooper = true;
			new Thread() {
				public void run() {
					super.run();
					Log.i(TAG, "开始轮训");
					isStartLooper = true;
					while (true) {
						// While a previous gift is still being replayed, the loop only sleeps,
						// polling every 100 ms.
						if (!isStartLooper_inner) {
							synchronized (mGifts) {
							if (mGifts != null && mGifts.size() > 0) {
								Log.i(TAG, "读取数据");
								MessDto messDto = mGifts.remove(0);
								operateLooperData(messDto);
							} else {
								// 无数据 结束
								Log.i(TAG, "无数据 break");
								// Reset before exiting so the next addQuentityGift starts a fresh
								// thread.
								isStartLooper = false;
								Log.i(TAG, "结束轮训");
								break;
							}
							}
						}
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				};
			}.start();
		}
	}

	// 是否轮训处理数据
	private boolean isStartLooper_inner = false;

	private void operateLooperData(final MessDto messDto) {

		if (messDto != null) {
			final List<MessDto> dtos = new ArrayList<MessDto>();
			for (int i = 1; i <= messDto.getQuantity(); i++) {
				MessDto dto = createDto(i, messDto);
				dtos.add(dto);
			}
			isStartLooper_inner = true;
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (dtos != null && dtos.size() > 0) {
						MessDto removeDto = dtos.remove(0);
						DmPresenter.getInstance(mContext).notifyMeg(removeDto);
						if (dtos != null && dtos.size() > 0) {
							mHandler.postDelayed(this, TIME_DELAY);
						} else {
							isStartLooper_inner = false;
						}
					} else {
						isStartLooper_inner = false;
					}
				}
			}, TIME_DELAY);
		}
	}

	// 根据原对象将其克隆

	private MessDto createDto(int i, MessDto messDto) {

		MessDto dto = CommonUtil.clone(messDto);
		// Repeat counts on from the original: quantity 3 with repeat 5 gives clones with repeat 5,
		// 6 and 7, sent 200, 400 and 600 ms later.
		dto.setRepeat(messDto.getRepeat() + i - 1);
		return dto;
	}

}
