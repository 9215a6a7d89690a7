/*
 * Shows a panel of share targets for a live room and hands the chosen one to the Umeng share
 * wrapper. The onCreate method finds the views, reads the room id, title, avatar URL and nickname
 * from the launching Intent, and then wires the click handlers. Each target click logs a
 * statistics event named after the target and shares a link made of a fixed base address plus the
 * room id. One shared listener shows a toast with the outcome and closes the screen. The
 * onActivityResult method forwards results to UMShareAPI so the SDK can finish shares that go
 * through other apps.
 */
package com.mireto.telecast;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mireto.k7ktelecastumeng.social.UmengSocial;
import com.mireto.telecast.presentation.model.dto.RoomInfoDto;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.statistics.StatisticsIncident;
import com.mireto.telecast.presentation.view.BaseActivity;
import com.mireto.telecast.presentation.view.fragment.IViewOperater;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享
 * 
 */
public class ShareActivity extends BaseActivity implements IViewOperater {
	private TextView cancleBtn;
	private LinearLayout qq, weixin, weixinCircle, qZone, weibo;
	private RelativeLayout mShareBack;
	private String room_id;
	private String videoName;
	private String avatarUrl;
	private String Nick;
	private UmengSocial umengSocial;
	private static final String SHARE_URL = "http://m.liveshare.example/";
	private String shareUrl = "http://www.liveshare.example/room/";

	private RoomInfoDto roomInfoDto;
	private WindowManager.LayoutParams layoutParams;
	private User mUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = View.inflate(this, R.layout.activity_share, null);
		setContentView(view);
		initView();
		// Must run before any click can happen, because it creates umengSocial and fills the
		// fields the handlers read.
		initData();
		// Listeners are set after initView because they attach to the views it looks up.
		setListener();
		loadData();
	}

	/**
	 * 参数设置
	 * 
	 * @param v
	 */
	public void initParams(View v) {
		// Builds half-transparent, top-left, non-focusable system-alert parameters and applies
		// them to a view already added through the WindowManager.
		layoutParams = new WindowManager.LayoutParams();

		layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		layoutParams.format = PixelFormat.RGBA_8888;
		layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		WindowManager mWM = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		layoutParams.alpha = 0.5f;
		try {
			// updateViewLayout throws IllegalArgumentException when v is not attached to the
			// window manager; that case is ignored and the view is left unchanged.
			mWM.updateViewLayout(v, layoutParams);
		} catch (IllegalArgumentException e) {
		}
	}

	@Override
	public void loadData() {

	}

	@Override
	public void finish() {
		super.finish();
		// Passing 0 gives the incoming screen no animation, while this one leaves with the close
		// animation.
		overridePendingTransition(0, R.anim.activity_close);
	}

	@Override
	public void initView() {
		cancleBtn = (TextView) findViewById(R.id.cancle);
		qq = (LinearLayout) findViewById(R.id.qq);
		weixin = (LinearLayout) findViewById(R.id.weixin);
		weixinCircle = (LinearLayout) findViewById(R.id.weixincircle);
		qZone = (LinearLayout) findViewById(R.id.qzone);
		weibo = (LinearLayout) findViewById(R.id.weibo);
		mShareBack = (RelativeLayout) findViewById(R.id.share_back);

	}

	@Override
	public void initData() {
		// Created with this activity as its host; onActivityResult below forwards share results to
		// the SDK.
		umengSocial = new UmengSocial(this);
		Intent intent = getIntent();
		// Any extra that was not supplied is null and is passed as it is to the share calls.
		room_id = intent.getStringExtra("room_id");
		videoName = intent.getStringExtra("videoName");
		avatarUrl = intent.getStringExtra("avatarUrl");
		Nick = intent.getStringExtra("Nick");
		Log.e("TAG", "Nick==" + Nick);
	}

	@Override
	public void setListener() {
		cancleBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mUser = AccountManager.getInstance(this).getUser();
		qq.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The event label is the target's constant name as a string, so statistics can
				// tell the targets apart.
				StatisticsIncident.getInstance().analysisLiveDetailShareClick(
						ShareActivity.this, "SHARE_MEDIA.QQ");
				// Passes the target, a link made of the base address and the room id, then the
				// avatar URL, nickname and title from the Intent, and the shared listener.
				umengSocial.umengShare(SHARE_MEDIA.QQ, SHARE_URL + room_id,
						avatarUrl, Nick, videoName, umShareListener);
			}
		});
		qZone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				StatisticsIncident.getInstance().analysisLiveDetailShareClick(
						ShareActivity.this, "SHARE_MEDIA.QZONE");
				umengSocial.umengShare(SHARE_MEDIA.QZONE, SHARE_URL + room_id,
						avatarUrl, Nick, videoName, umShareListener);
			}
		});
		weixin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				StatisticsIncident.getInstance().analysisLiveDetailShareClick(
						ShareActivity.this, "SHARE_MEDIA.WEIXIN");
				umengSocial.umengShare(SHARE_MEDIA.WEIXIN, SHARE_URL + room_id,
						avatarUrl, Nick, videoName, umShareListener);
			}
		});
		weixinCircle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				StatisticsIncident.getInstance().analysisLiveDetailShareClick(
						ShareActivity.this,
						"SHARE_MEDIA.WEIXIN_CIRCLE");
				umengSocial.umengShare(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_URL
						+ room_id, avatarUrl, Nick, videoName, umShareListener);
			}
		});
		// Tapping the backdrop closes the panel, just as the cancel button does.
		mShareBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * All three outcomes show a toast naming the platform and then finish, so the panel closes
	 * after any share attempt.
	 */
	UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Toast.makeText(ShareActivity.this, platform + " 分享成功啦!",
					Toast.LENGTH_SHORT).show();
			finish();
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(ShareActivity.this, platform + " 分享失败啦!",
					Toast.LENGTH_SHORT).show();
			finish();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(ShareActivity.this, platform + " 分享取消了!",
					Toast.LENGTH_SHORT).show();
			finish();
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Passes the result on to the share SDK, which launched the target app's screen and needs
		// its result to report an outcome to umShareListener.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public int getLayoutId() {
		return 0;
	}
}
