/*
 * Starts the live console when it is given a session, with the current live session from TagCache
 * as the fallback when the intent brings none.
 */
package com.mireto.telecast.module.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.presentation.model.dto.LiveScreenDto;
import com.mireto.telecast.presentation.presenter.log.PushLogUtils;
import com.mireto.telecast.presentation.presenter.room.TagCache;
import com.mireto.telecast.presentation.view.live.message.MainMessageActivity;

/**
 * Runs a live session: started with the session's LiveScreenDto once the push URL is known, it
 * opens the console (MainMessageActivity), which pushes and shows the floating windows while the
 * streamer is in the game. The console stops it when the broadcast ends.
 */
public class LiveService extends Service {
	private static final String TAG = "LiveService";

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means no client can bind to the service.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LiveScreenDto dto = null;
		// The intent may be null, and then the session comes only from TagCache.
		if (intent != null) {
			dto = (LiveScreenDto) intent.getSerializableExtra(ActivityUtil.LIVE_DATA_KEY);
		}
		if (dto == null) {
			dto = TagCache.getInstance().getCurrentLiveDto();
		}
		// A console that is already open blocks a second one, and with no session at all nothing
		// starts.
		if (dto != null && MainMessageActivity.msgActivity == null) {
			PushLogUtils.i(TAG, "start live: " + dto.getRtmp_url());
			ActivityUtil.startMainMessageActivity(this, dto);
		}
		// The system does not recreate the service after it has been killed.
		return Service.START_NOT_STICKY;
	}
}
