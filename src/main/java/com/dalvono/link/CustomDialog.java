/*
 * Builds a centered, untitled dialog from a layout and view ids obtained from MResource with
 * string keys, with an optional message, an optional positive button and an optional replacement
 * content view. Builder collects the text, listener and view. create() inflates the layout, wires
 * the button and then calls the overridden setContentView, which sizes and positions the window.
 * Size and offset live in static fields shared by every dialog. Each new Builder resets them to
 * 600 by 300 with no offset, so the size and offset setters must run after the Builder is made and
 * before create().
 */
package com.dalvono.link;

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

import com.dalvono.link.util.MResource;

public class CustomDialog extends Dialog {
	
	public CustomDialog(Context context, int theme) {
		super(context, theme);
		// The title feature is removed here, before create() adds any content, because window
		// features must be requested before content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		WindowManager.LayoutParams wl = this.getWindow().getAttributes();
		wl.gravity = Gravity.CENTER;
		wl.width = mWidth;
		wl.height = mHeight;
		wl.x = mAfterX;
		wl.y = mAfterY;
		wl.dimAmount = 0.6f;
		this.getWindow().setAttributes(wl);
		this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);// 去掉后就是灰色背景了
	}
	private static int mWidth;
	private static int mHeight;
	private static int mAfterX;
	private static int mAfterY;

	public static class Builder {
		private Context mContext;
		private String message;
		private String positiveButtonText;
		private View mContentView;
		DialogInterface.OnClickListener positiveButtonClickListener;

		/**
		 * Resetting the shared size and offset here also changes what any other pending Builder
		 * will apply when its create() runs.
		 */
		public Builder(Context context) {
			mContext = context;
			mAfterX = 0;
			mAfterY = 0;
			mWidth = 600;
			mHeight = 300;
		}
		
		public Builder setDiglogMatrix(int width,int height){
			mWidth = width;
			mHeight = height;
			return this;
		}

		public Builder setDiglogShowAfter(int x,int y){
			mAfterX = x;
			mAfterY = y;
			return this;
		}
		


		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setMessage(int message) {
			this.message = (String) mContext.getText(message);
			return this;
		}

		public Builder setPositiveButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = (String) mContext.getText(positiveButtonText);
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}
		
		public Builder setContentView(View v) {
			this.mContentView = v;
			return this;
		}
		public CustomDialog create() {
			MResource mMipcaResource = MResource.getInstance(mContext);
			final CustomDialog dialog = new CustomDialog(mContext,mMipcaResource.getStyleByResources("custom_dialog"));
			View layout = View.inflate(mContext,mMipcaResource.getLayoutByResources("custom_dialog_layout"), null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// The button text is replaced only when one was given; otherwise the layout's own text
			// stays.
			if (positiveButtonText != null) {
				((Button) layout.findViewById(mMipcaResource.getIdByResources("positiveputton"))).setText(positiveButtonText);
			}
			((Button) layout.findViewById(mMipcaResource.getIdByResources("positiveputton"))).setOnClickListener(new View.OnClickListener() {
				// The listener, if any, runs before dismiss, so it receives a dialog that is still
				// showing.
				@Override
				public void onClick(View v) {
					if (positiveButtonClickListener != null) {
						positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
					}
					dialog.dismiss();
				}
			});             
			// The button stays visible when either a text or a listener was set; only with neither
			// is it removed from the layout.
			if (positiveButtonClickListener == null&& positiveButtonText == null) {
				((Button) layout.findViewById(mMipcaResource.getIdByResources("positiveputton"))).setVisibility(View.GONE);
			}
			
			if (message != null) {
				((TextView) layout.findViewById(mMipcaResource.getIdByResources("message"))).setText(message);
			}
			// A supplied view replaces everything in the content container and fills it in both
			// directions.
			if (mContentView != null) {
				((RelativeLayout) layout.findViewById(mMipcaResource.getIdByResources("content"))).removeAllViews();
				((RelativeLayout) layout.findViewById(mMipcaResource.getIdByResources("content"))).addView(mContentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			}
			// This call goes through the override above, which is what applies the size, offset
			// and transparent background to the window.
			dialog.setContentView(layout);
			return dialog;
		}
	}

}
