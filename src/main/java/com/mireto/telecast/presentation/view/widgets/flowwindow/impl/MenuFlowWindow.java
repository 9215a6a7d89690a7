/*
 * Builds the floating menu panel and sends each button's click, through one handler, to a
 * FlowManager or ActivityUtil action: hiding the menu, going home, toggling the Dm display flag,
 * cleaning running apps, and flipping private mode in PushManager. Every show variant first
 * registers a private-mode listener with PushManager under the fixed key "MenuFlowWindow" and then
 * redraws the lock icon. As a result, the icon follows the PushManager state whenever the menu is
 * visible.
 */
package com.mireto.telecast.presentation.view.widgets.flowwindow.impl;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.library.util.CleanUtil;
import com.mireto.telecast.presentation.presenter.livepush.PushManager;
import com.mireto.telecast.presentation.presenter.livepush.PushPresenter;
import com.mireto.telecast.presentation.view.widgets.flowwindow.ACommonFlowWindow;
import com.mireto.telecast.presentation.view.widgets.flowwindow.FlowManager;

public class MenuFlowWindow extends ACommonFlowWindow implements View.OnClickListener {

	private ImageView mHideDmIv;
	/**
	 * Local toggle for the Dm display; it is never read back from FlowManager, so each new window
	 * instance starts with it off.
	 */
	private boolean isCloseDm = false;
	private ImageView mPrivateTypeImg;

	public MenuFlowWindow(Context context) {
		super(context);
	}

	@Override
	protected boolean isMatchParent() {
		return false;
	}

	@Override
	protected View getContentView() {
		View view = mInflater.inflate(R.layout.flow_menu_window, null);
		ImageView ivHide = (ImageView) view.findViewById(R.id.hide_self_btn);
		ImageView imgeHome = (ImageView) view.findViewById(R.id.float_home);
		ImageView imgeClose = (ImageView) view.findViewById(R.id.float_hide);
		ImageView imgeRecycle = (ImageView) view.findViewById(R.id.float_recycle);
		// Kept as a field so operateCloseDm can swap this icon's image on every toggle.
		mHideDmIv = (ImageView) view.findViewById(R.id.float_hide);

		View imageHomeContainer = view.findViewById(R.id.float_home_container);
		View imageHideContainer = view.findViewById(R.id.float_hide_container);
		View imageRecycelContainer = view.findViewById(R.id.float_recycle_container);
		View switchDmContainer = view.findViewById(R.id.float_private_container);
		// Most listeners sit on the container views rather than the icons, so onClick switches on
		// container ids; hide_self_btn is the only icon wired directly.
		switchDmContainer.setOnClickListener(this);
		
		View imageClose = view.findViewById(R.id.float_close_container);
		
		mPrivateTypeImg = (ImageView) view.findViewById(R.id.float_private_img);
		ivHide.setOnClickListener(this);
		imageHomeContainer.setOnClickListener(this);
		imageClose.setOnClickListener(this);
		imageHideContainer.setOnClickListener(this);
		imageRecycelContainer.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hide_self_btn:
			operateHideSelf();
			break;
		case R.id.float_home_container:
			operateGoHome();
			break;
		case R.id.float_hide_container:
			operateCloseDm();
			break;
		case R.id.float_recycle_container:
			operateRecycle();
			break;
		case R.id.float_private_container:
			operatePrivateMode();
			break;
		case R.id.float_close_container:
			operateGoHomeClose();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Reads the current private state and writes its inverse; the lock icon is not touched here
	 * and is redrawn only by changePrivateModeView.
	 */
	private void operatePrivateMode() {
		boolean privateType = PushManager.getInstance().checkPrivateType();
		PushManager.getInstance().setPrivateType(!privateType);
	}
	
	/**
	 * Same first step as operateGoHome, but it launches the main message activity through the
	 * ByClose variant instead.
	 */
	private void operateGoHomeClose(){
		FlowManager.getInstance().showClickMenuHome();
		ActivityUtil.startMainMessageActivityByClose(mContext);
	}
	
	/**
	 * Reads the PushManager state fresh on each call, so it can be called from any listener
	 * callback without keeping local state.
	 */
	private void changePrivateModeView() {
		if(PushManager.getInstance().checkPrivateType()) {
			mPrivateTypeImg.setImageResource(R.drawable.icon_suo_n);
		} else {
			mPrivateTypeImg.setImageResource(R.drawable.icon_suo_h);
		}
	}
	
	@Override
	public void show() {
		super.show();
		// The listener is registered before the icon refresh, and on every show, always under the
		// same key.
		setPrivateListener();
		changePrivateModeView();
	}
	
	@Override
	public void showAtLastLocation() {
		super.showAtLastLocation();
		setPrivateListener();
		changePrivateModeView();
	}

	private void setPrivateListener() {
		// All three callbacks ignore the time argument and only redraw the lock icon from the
		// current PushManager state.
		PushManager.getInstance().registOnPrivateListener("MenuFlowWindow", new PushPresenter.OnPrivateTimerListener() {
			@Override
			public void onStartPrivate(int time) {
				changePrivateModeView();
			}

			@Override
			public void onProgressPrivate(int time) {
				changePrivateModeView();
			}

			@Override
			public void onStopPrivate() {
				changePrivateModeView();
			}
		});
	}
	
	@Override
	public void showAtLocation(int x, int y) {
		super.showAtLocation(x, y);
		setPrivateListener();
		changePrivateModeView();
	}
	
	private void operateRecycle() {
		// Takes element 2 of the array returned by killRunnintAppInfo and casts it to Integer,
		// then passes it to FlowManager as the recycle figure.
		int reclyePer = (Integer) CleanUtil.killRunnintAppInfo(mContext)[2];
		FlowManager.getInstance().showClickMenuRecyle(reclyePer);
	}

	private void operateCloseDm() {
		// The flag flips first, so the image and FlowManager both get the new state; on the first
		// click false becomes true, the guanbihuifu image shows, and showClickCloseDm(true) is
		// called.
		isCloseDm = !isCloseDm;
		mHideDmIv.setImageResource(isCloseDm ? R.drawable.tanchuang_icon_guanbihuifu : R.drawable.tanchuang_icon_huifu);
		FlowManager.getInstance().showClickCloseDm(isCloseDm);
	}

	private void operateGoHome() {
		FlowManager.getInstance().showClickMenuHome();
		ActivityUtil.startMainMessageActivity(mContext, null);
	}

	private void operateHideSelf() {
		FlowManager.getInstance().showClickMenuHide();
	}

}
