/*
 * Shows the WIFISTATE dialog through DialogManager and handles its two buttons. Cancel and confirm
 * each close the dialog, and if the remember choice is set, they save true or false to the
 * preference in SettingPresenterUtils. Confirm then starts playback in the hosting activity.
 */
package com.mireto.telecast.presentation.presenter.personcenter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.view.play.PlayDetailActivity;
import com.mireto.telecast.presentation.view.widgets.dialog.DialogManager;
import com.mireto.telecast.presentation.view.widgets.dialog.DialogStyle;

public class WifiStatePresenter implements DialogManager.OnClickListenerContent {

	private DialogManager mManger;
	private Activity mContext;
	public static ImageView mCheck;
	public WifiStatePresenter(Activity context) {
		mContext = context;
		mManger = new DialogManager(context);
	}

	public void showWifiState() {
		
		mManger.showDialog(DialogStyle.WIFISTATE, this);
	}

	public void dismissDialog() {
		mManger.dismissDialog();
	}

	@Override
	public void onClick(View v, Object... arg1) {
		switch (v.getId()) {
		case R.id.cancle:
			// The preference is written only while DialogManager's shared remember flag is set, so
			// otherwise the choice applies to this time only.
			if(DialogManager.isRememberChose) {
				SettingPresenterUtils.setWifyState(mContext, true);
			}
			mManger.dismissDialog();
			break;
		case R.id.confirm:
			if(DialogManager.isRememberChose) {
				SettingPresenterUtils.setWifyState(mContext, false);
			}
			mManger.dismissDialog();
			((PlayDetailActivity)mContext).playVide();
			break;
		default:
			break;
		}

	}
}
