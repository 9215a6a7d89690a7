/*
 * Builds a borderless, untitled dialog whose window size and offset come from static fields set by
 * the nested builder. The builder's constructor resets those fields to 600 by 300 at offset 0, and
 * setSize and setOffset overwrite them. create() inflates the dialog layout, fills in the button,
 * message and content view, then calls the overridden setContentView, which copies the fields into
 * the window attributes. Because the fields are static, every dialog uses the values in force when
 * create() runs.
 */
package com.hpplay.link;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvono.link.R;

public class CustomDialog extends Dialog {
	/**
	 * Shared by every instance and read only in setContentView, so they must be set before that
	 * call.
	 */
	private static int width;
	private static int height;
	private static int offsetX;
	private static int offsetY;

	public CustomDialog(Context context, int theme) {
		super(context, theme);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		// Centers the window and then shifts it by the offsets; the dim amount of 0.6 darkens what
		// lies behind, and the transparent background lets the layout's own shape show.
		WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.width = width;
		layoutParams.height = height;
		layoutParams.x = offsetX;
		layoutParams.y = offsetY;
		layoutParams.dimAmount = 0.6f;
		this.getWindow().setAttributes(layoutParams);
		this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
	}

	public static class CustomDialogBuilder {
		private Context context;
		private String message;
		private View content;
		private String positiveText;
		DialogInterface.OnClickListener positiveListener;
		
		/**
		 * Resetting the statics here means each new builder starts from the defaults, not from the
		 * previous dialog's size.
		 */
		public CustomDialogBuilder(Context context) {
			this.context = context;
			offsetX = 0;
			offsetY = 0;
			width = 600;
			height = 300;
		}

		public CustomDialogBuilder setSize(int width, int height) {
			CustomDialog.width = width;
			CustomDialog.height = height;
			return this;
		}

		public CustomDialogBuilder setOffset(int offsetX, int offsetY) {
			CustomDialog.offsetX = offsetX;
			CustomDialog.offsetY = offsetY;
			return this;
		}

		public CustomDialogBuilder setContent(View content) {
			this.content = content;
			return this;
		}

		public CustomDialog create() {
			final CustomDialog dialog = new CustomDialog(context, R.style.custom_dialog);
			View layout = View.inflate(context, R.layout.custom_dialog_layout, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			if (positiveText != null) {
				((Button) layout.findViewById(R.id.positiveputton)).setText(positiveText);
			}
			((Button) layout.findViewById(R.id.positiveputton)).setOnClickListener(new DialogButtonClickListener(this,dialog));
			// The button stays visible when either a listener or a label is present; with neither,
			// it is removed from the layout.
			if (positiveListener == null && positiveText == null) {
				((Button) layout.findViewById(R.id.positiveputton)).setVisibility(View.GONE);
			}
			if (message != null) {
				((TextView) layout.findViewById(R.id.message)).setText(message);
			}

			// Replace the placeholder content with the given view
			if (content != null) {
				((RelativeLayout) layout.findViewById(R.id.content)).removeAllViews();
				((RelativeLayout) layout.findViewById(R.id.content)).addView(content, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT));
			}

			// This call applies the size and offset from the statics, so setSize and setOffset
			// must come before create().
			dialog.setContentView(layout);
			return dialog;
		}

	}
}
