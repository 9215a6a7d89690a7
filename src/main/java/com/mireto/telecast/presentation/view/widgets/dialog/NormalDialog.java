/*
 * A two-button dialog showing a passed-in message and button labels; either button notifies an
 * optional listener and then closes the dialog. The constructor stores the texts, onCreate
 * inflates the layout and init binds and labels the views, and onClick routes each tap by view id.
 */
package com.mireto.telecast.presentation.view.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mireto.telecast.R;

public class NormalDialog extends Dialog implements View.OnClickListener {

	String cancleMsg;
	String OKMsg ;
	protected TextView logout;
	protected TextView cancle;;
	protected String title;
	protected TextView tv_dialogname;
	protected onCompleteListener mListener;

	public NormalDialog(Context context,
			onCompleteListener listener,String okmsg, String cancleMsg, String title) {
		super(context, R.style.MyDialog);
		mListener = listener;
		this.title = title;
		this.cancleMsg = cancleMsg ;
		this.OKMsg = okmsg ;
		// An outside tap dismisses the dialog without calling comfirm or cancel.
		setCanceledOnTouchOutside(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be inflated before init, which looks up its views.
		setContentView(R.layout.dialog_common_intro);
		init();
		super.onCreate(savedInstanceState);
	}

	private void init() {
		cancle = (TextView) findViewById(R.id.cancle);
		tv_dialogname = (TextView) findViewById(R.id.tv_dialogname);
		logout = (TextView) findViewById(R.id.logout);
		logout.setText(OKMsg);
		cancle.setText(cancleMsg);
		tv_dialogname.setText(title);
		cancle.setOnClickListener(this);
		logout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The listener runs before dismiss on both buttons, so it sees the dialog still showing.
		switch (v.getId()) {
		case R.id.logout:
			if (mListener != null)
			{
				mListener.comfirm();
			}
			dismiss();
			break;
		case R.id.cancle:
			if (mListener != null)
				mListener.cancel();
			dismiss();
			break;
		default:
			break;
		}
	}

	public interface onCompleteListener {
		void comfirm();

		void cancel();
	}

}
