/*
 * A RelativeLayout that triggers a focusable popup window. Clicking it or calling a show method
 * displays the popup either dropped down from an anchor or centred above it. Size and offsets come
 * from XML attributes read once in the constructor, which then builds the OperatePopupWindow.
 * Content must be supplied through setPopUpView before the anchored show methods run, because they
 * measure containerView. A PopStateListener receives onOpen from the show methods and onClose when
 * the window dismisses.
 */
package com.mireto.telecast.presentation.view.widgets.pop;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;

import com.mireto.telecast.R;

/**
 * 
 * 封装一个 可以加(显示/隐藏)动画的PopWindow
 */
public class AlertPopCustomImg extends RelativeLayout implements OnClickListener, OnDismissListener {
	/**
	 * Null until setPopUpView succeeds; each successful call replaces it with a freshly inflated
	 * container.
	 */
	private ViewGroup containerView;
	private OperatePopupWindow pop;
	private PopStateListener stateListener;

	private Context context;
	private int xoff;
	private int yoff;
	/**
	 * Read only in initPopWindow, so the size is fixed once the window is built.
	 */
	private int popWidht;
	private int popHeight;
	/**
	 * Initial style only; the anchored show methods overwrite it, and the last style set stays in
	 * effect for later shows.
	 */
	private int popAnimStyle = R.style.popAnim;
	private WindowManager mWindowManager;

	public AlertPopCustomImg(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		operateAttribute(attrs);
		// Any click on this layout shows the popup dropped down from the layout itself.
		setOnClickListener(this);
		initPopWindow();
	}

	private void operateAttribute(AttributeSet attrs) {
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.alertpop);
		// Attributes are read by position: 0 and 1 are the x and y offsets, and 2 and 3 are the
		// width and height.
		xoff = ta.getInteger(0, 0);
		yoff = ta.getInteger(1, 0);
		popWidht = (int) ta.getDimension(2, WindowManager.LayoutParams.FILL_PARENT);
		popHeight = (int) ta.getDimension(3, WindowManager.LayoutParams.WRAP_CONTENT);
		mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}

	private void initPopWindow() {
		// Must run after operateAttribute so the window gets the XML size rather than zero.
		pop = new OperatePopupWindow(context, popWidht, popHeight, true);
		pop.setAnimationStyle(popAnimStyle);
		pop.setOnDismissListener(this);
	}

	/**
	 * 显示pop
	 */
	public void showPopWindow() {
		pop.showAsDropDown(this, xoff, yoff);
		if (null != stateListener) {
			stateListener.onOpen();
		}
	}

	/**
	 * 显示pop
	 */
	public void showPopWindow(View v) {
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		Rect anchorRect = new Rect(location[0], location[1], location[0] + v.getWidth(), location[1] + v.getHeight());

		// containerView is null until setPopUpView has run, so content must be set before this
		// method is called.
		containerView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		int rootWidth = containerView.getMeasuredWidth();
		int rootHeight = containerView.getMeasuredHeight();

		int screenWidth = mWindowManager.getDefaultDisplay().getWidth();
		int screenHeight = mWindowManager.getDefaultDisplay().getHeight();

		int xPos;
		int yPos;

		// 锚点在屏幕上半部时向下弹出，否则在锚点上方居中弹出
		if (location[1] <= screenHeight / 2) {
			// The style is set before showing, because a change on a visible window applies only
			// at its next show.
			setPopAnimStyle(R.style.b_morePopAnim);
			pop.showAsDropDown(v, xoff, yoff);
			if (null != stateListener) {
				stateListener.onOpen();
			}
		} else {
			// Centres horizontally: a 1080-pixel screen and a 600-pixel popup give an xPos of 240.
			xPos = (screenWidth - rootWidth) / 2;
			// Puts the popup's bottom edge on the anchor's top: a top of 1500 and a height of 400
			// give a yPos of 1100.
			yPos = anchorRect.top - rootHeight;
			// In this branch onOpen fires before the window is actually shown.
			if (null != stateListener) {
				stateListener.onOpen();
			}
			setPopAnimStyle(R.style.t_morePopAnim);
			pop.showAtLocation(v, Gravity.NO_GRAVITY, xPos, yPos);
		}
	}

	/**
	 * 显示pop;这里style可自定义
	 */
	public void showPopWindowByCustomAnim(View v, int style) {
		// Uses the same placement rule as showPopWindow(View), but applies the caller's style in
		// both directions.
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		Rect anchorRect = new Rect(location[0], location[1], location[0] + v.getWidth(), location[1] + v.getHeight());
		containerView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		int rootWidth = containerView.getMeasuredWidth();
		int rootHeight = containerView.getMeasuredHeight();
		int screenWidth = mWindowManager.getDefaultDisplay().getWidth();
		int screenHeight = mWindowManager.getDefaultDisplay().getHeight();
		int xPos;
		int yPos;
		// 锚点在屏幕上半部时向下弹出，否则在锚点上方居中弹出
		if (location[1] <= screenHeight / 2) {
			setPopAnimStyle(style);
			pop.showAsDropDown(v, xoff, yoff);
			if (null != stateListener) {
				stateListener.onOpen();
			}
		} else {
			xPos = (screenWidth - rootWidth) / 2;
			yPos = anchorRect.top - rootHeight;
			if (null != stateListener) {
				stateListener.onOpen();
			}
			setPopAnimStyle(style);
			pop.showAtLocation(v, Gravity.NO_GRAVITY, xPos, yPos);
		}
	}

	public void setPopAnimStyle(int style) {
		pop.setAnimationStyle(style);
	}

	/**
	 * Exposes the underlying window so callers can adjust or dismiss it directly.
	 */
	public PopupWindow getPop() {
		return pop;
	}


	/**
	 * 设置要显示的View
	 * 
	 * @param view
	 *            被显示的view
	 */
	public void setPopUpView(View view) {
		// A null view or window is ignored, and the earlier content stays.
		if (pop == null || view == null) {
			return;
		}
		// getLayout inflates a new container on each call, so the old content is dropped rather
		// than added to.
		containerView = pop.getLayout();
		if (null != containerView) {
			containerView.removeAllViews();
			containerView.addView(view);
			pop.setContentView(containerView);
		}
	}
	/**
	 * Returns null until content has been set.
	 */
	public View getConentView() {
	    return containerView;
	}
	/**
	 * 设置要显示的View
	 * 
	 * @param viewLayout
	 *            被显示的View
	 * @return 展示的被显示的View
	 */
	public View setPopUpView(int viewLayout) {
		// The layout is inflated with no parent, so the layout params of its root are not applied.
		View view = inflate(context, viewLayout, null);
		if (null == view) {
			return null;
		} else {
			setPopUpView(view);
			return view;
		}
	}

	/**
	 * 设置PopWindow的位置偏移值
	 * 
	 * @param x
	 *            x轴方向的偏移值
	 * @param y
	 *            y轴方向的偏移
	 */
	public void setPopXoffAndYoff(int x, int y) {
		// The new offsets affect only the drop-down paths (showPopWindow and an anchor in the
		// upper half).
		this.xoff = x;
		this.yoff = y;
	}

	@Override
	public void onClick(View v) {
		showPopWindow();
	}

	@Override
	public void onDismiss() {
		// Runs whenever the popup window is dismissed; onClose is reported only if a listener is
		// set.
		if (stateListener != null) {
			stateListener.onClose();
		}
	}

	public interface PopStateListener {
		void onClose();

		void onOpen();
	}

	/**
	 * Holds a single listener: a new call replaces the previous one, and null silences both
	 * events.
	 */
	public void setOnPopStateListener(PopStateListener stateListener) {
		this.stateListener = stateListener;
	}

}
