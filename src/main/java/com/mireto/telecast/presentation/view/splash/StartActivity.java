/*
 * Runs a 2 s timer and the host fetch side by side. Each sets its own flag and calls goNext, which
 * moves on only when both are set, so whichever finishes last triggers the move. A successful
 * fetch applies and stores the host and asks WelcomBiz for a start picture. A failed or unexpected
 * answer applies the stored host instead.
 */
package com.mireto.telecast.presentation.view.splash;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.library.util.ImageLoaderUtils;
import com.mireto.telecast.library.util.PreferencesUtils;
import com.mireto.telecast.module.network.Page;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.application.QikeApplication;
import com.mireto.telecast.presentation.model.HostDetailDto;
import com.mireto.telecast.presentation.model.business.splash.WelcomBiz;
import com.mireto.telecast.presentation.model.dto.HostDto;
import com.mireto.telecast.presentation.model.dto.WelcomDto;
import com.mireto.telecast.presentation.presenter.IDataCallBack;
import com.mireto.telecast.presentation.presenter.splash.GetHostPresenter;
import com.mireto.telecast.presentation.presenter.splash.StartPresenter;
import com.mireto.telecast.presentation.view.BaseActivity;

/**
 * 启动页: fetches the host configuration (Paths.HOST), keeps it for the next start, shows the start
 * picture, then opens the first-run guide or the home screen. When the configuration cannot be
 * fetched, the one kept from an earlier start is used.
 */
public class StartActivity extends BaseActivity {

	/** The stored HostDto, as JSON. */
	private static final String HOST_DTO_KEY = "HOST_DTO";
	/** Set once the first-run guide has been shown. */
	public static final String NAVIGTION_SHOWN_KEY = "NAVIGTION_SHOWN";
	/** How long the start picture shows at least, in ms. */
	private static final long START_DELAY = 2000;

	private ImageView mStartImg;
	private Handler mHandler = new Handler();
	/**
	 * Set once the host answer, good or bad, has been handled.
	 */
	private boolean isHostDone = false;
	/**
	 * Set when START_DELAY has passed.
	 */
	private boolean isTimeUp = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		mStartImg = (ImageView) findViewById(R.id.start_img);
		// The instance is not kept here.
		new StartPresenter(this);
		// The stored host's picture shows at once, so a returning user sees it before the network
		// answers.
		HostDto stored = getHostDto(this);
		if (stored != null) {
			showStartPic(stored.getPic_android());
		}
		// The timer starts before the fetch, so the picture stays up at least START_DELAY even
		// when the host answers at once.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				isTimeUp = true;
				goNext();
			}
		}, START_DELAY);
		new GetHostPresenter().getHost(new IDataCallBack() {
			@Override
			public boolean callbackResult(Object obj, Page page) {
				// Any result that is not a HostDetailDto is handled like an error: the stored host
				// is applied.
				if (obj instanceof HostDetailDto) {
					HostDetailDto host = (HostDetailDto) obj;
					// Must run before saveHost, which copies Paths.BASEPATH, BASEPATH_2 and
					// SOCKET_URL, the values initLiveHost has just set from this host.
					initLiveHost(host);
					saveHost(StartActivity.this, host);
					showStartPic(host.getPic_android());
					// If this answers, its start_pic replaces the pic_android picture shown above.
					getStartPic();
				} else {
					// With no stored host, initLiveHost returns at once and Paths keeps its
					// current values.
					initLiveHost(getHostDto(StartActivity.this));
				}
				isHostDone = true;
				goNext();
				return true;
			}

			@Override
			public void callBackError(int errorCode, String stats) {
				initLiveHost(getHostDto(StartActivity.this));
				isHostDone = true;
				goNext();
			}
		});
	}

	private void getStartPic() {
		new WelcomBiz().getRecordDto(new IDataCallBack() {
			@Override
			public boolean callbackResult(Object obj, Page page) {
				if (obj instanceof WelcomDto) {
					showStartPic(((WelcomDto) obj).getStart_pic());
				}
				return true;
			}

			@Override
			public void callBackError(int errorCode, String stats) {
			}
		});
	}

	private void showStartPic(String url) {
		// An empty url keeps the current picture; isFinishing skips loads that arrive after goNext
		// has closed the page, such as a late getStartPic answer.
		if (!TextUtils.isEmpty(url) && !isFinishing()) {
			ImageLoaderUtils.displayImage(mStartImg, R.drawable.start_default_pic, url);
		}
	}

	private void goNext() {
		// Called by both the timer and the host callback, and does nothing until both flags are
		// set. Example: the host answers at 500 ms and returns here; the timer at 2000 ms finds
		// both set and moves on.
		if (!isHostDone || !isTimeUp || isFinishing()) {
			return;
		}
		// NavigtionActivity writes this flag when it opens, so only a start before that flag is
		// saved shows the guide.
		if (PreferencesUtils.loadPrefBoolean(this, NAVIGTION_SHOWN_KEY, false)) {
			ActivityUtil.startHomeActivity(this);
		} else {
			ActivityUtil.startNavigtionActivity(this);
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		// Drops the pending timer so its Runnable does not run after destroy.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * @return true when the live host data is not loaded
	 */
	public static boolean checkNull() {
		return QikeApplication.mHost == null;
	}

	/**
	 * @return the host configuration kept by the last successful fetch, or null
	 */
	public static HostDto getHostDto(Context context) {
		// An empty or missing string means no host has been stored yet.
		String json = PreferencesUtils.loadPrefString(context, HOST_DTO_KEY);
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			return JSON.parseObject(json, HostDto.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Points the app at the hosts of dto: newapi is the new API, api the old one (with the 1.0.8
	 * path), danmu the chat socket. A null dto changes nothing.
	 */
	public static void initLiveHost(HostDto dto) {
		if (dto == null) {
			return;
		}
		QikeApplication.mHost = dto;
		Paths.NEWAPI = dto.getNewapi();
		Paths.BASEPATH = dto.getApi();
		// Built from BASEPATH, so it must follow the line that sets it.
		Paths.BASEPATH_2 = Paths.BASEPATH + Paths.PATH_108;
		Paths.SOCKET_URL = dto.getDanmu();
		// Runs last so a test build's TEST_PATH replaces the fetched new API, whatever the host
		// says.
		Paths.NEWAPI = Paths.ISTEST ? Paths.TEST_PATH : Paths.NEWAPI;
	}

	/**
	 * Keeps the host for getHostDto and the base addresses under the keys QikeApplication reloads.
	 */
	private static void saveHost(Context context, HostDto dto) {
		PreferencesUtils.savePrefString(context, HOST_DTO_KEY, JSON.toJSONString(dto));
		// Taken from dto rather than Paths.NEWAPI, so the test override is never stored.
		PreferencesUtils.savePrefString(context, "NEWAPI", dto.getNewapi());
		PreferencesUtils.savePrefString(context, "BASEPATH", Paths.BASEPATH);
		PreferencesUtils.savePrefString(context, "BASEPATH_2", Paths.BASEPATH_2);
		PreferencesUtils.savePrefString(context, "SOCKET_URL", Paths.SOCKET_URL);
		// SIGN_URL and GIFT_CENTER_URL are not set from the host here; their current Paths values
		// are stored unchanged.
		PreferencesUtils.savePrefString(context, "SIGN_URL", Paths.SIGN_URL);
		PreferencesUtils.savePrefString(context, "GIFT_CENTER_URL", Paths.GIFT_CENTER_URL);
	}
}
