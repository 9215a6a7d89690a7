/*
 * Shows update notes with an update button and, unless the update is forced, a close icon. Back
 * and outside taps can't cancel the dialog. performUpdate switches the button to a progress state
 * and calls listener.update, and the caller then feeds setProgress. In forced mode, init starts
 * the update during onCreate, so the listener must be set before show. In optional mode,
 * performUpdate dismisses the dialog first.
 */
package com.mireto.telecast.presentation.view.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mireto.telecast.R;

public class UpdateDialog extends Dialog implements View.OnClickListener {
	private TextView tv_content;

	private ImageView iv_cancel;

	private TextView tv_update;

	private ProgressBar pb_progress;

	private boolean forceUpgrade;

	UpdateListener listener;
	private Context context;
	String content;

	public UpdateDialog(Context context, String content, boolean forceUpgrade) {
		super(context, R.style.UpdateDialog);
		this.forceUpgrade = forceUpgrade;
		this.context = context;
		this.content = content;
		setCanceledOnTouchOutside(false);
		setCancelable(false);
	}

	public void setListener(UpdateListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.app_update_dialog);
		init();
		super.onCreate(savedInstanceState);
	}

	private void init() {
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_update = (TextView) findViewById(R.id.tv_update);
		iv_cancel = (ImageView) findViewById(R.id.iv_cancel);
		pb_progress = (ProgressBar) findViewById(R.id.pb_progress);

		tv_update.setOnClickListener(this);
		iv_cancel.setOnClickListener(this);
		tv_content.setText(content);
		// A forced update hides the close icon and starts at once, leaving the user no way out of
		// the dialog.
		if (forceUpgrade) {
			iv_cancel.setVisibility(View.INVISIBLE);
			performUpdate();
		} else {
			iv_cancel.setVisibility(View.VISIBLE);
		}
	}

	private void showProgress() {
		pb_progress.setVisibility(View.VISIBLE);
		tv_update.setText("正在升级中");
		// Stops further taps from calling update again while it runs.
		tv_update.setClickable(false);
	}

	/**
	 * Requires onCreate to have run, since pb_progress is bound there.
	 */
	public void setProgress(int progress) {
		pb_progress.setProgress(progress);
	}

	public void performUpdate() {
		// In optional mode the dialog closes before the progress bar is shown, so later
		// setProgress calls update a bar that isn't on screen.
		if (!forceUpgrade) {
			dismiss();
		}
		showProgress();
		if (listener != null) {
			listener.update();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_update:
			performUpdate();
			break;
		case R.id.iv_cancel:
			dismiss();
			break;
		default:
			break;
		}
	}

	public interface UpdateListener {
		void update();
	}

}
