/*
 * Loads a three-part layout into a titleless dialog and keeps its top bar, bottom bar and content
 * frame. Both createOrUpdate forms build layout params and go through setContent, which keeps at
 * most one content view. The bars, window size and animation can then be changed at any time after
 * construction.
 */
package com.mireto.telecast.presentation.view.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.mireto.telecast.R;

/**
 * A dialog made of a top bar, a content area and a bottom bar. The content is set, or replaced,
 * with createOrUpdate; the window can be resized and given its own animation.
 */
public class SimpleDialog extends Dialog {

    /** Content mode: the content fills the whole window. */
    private static final int CONTENT_FILL = 1;

    private View mTopView;
    private View mBottomView;
    private FrameLayout mContent;

    public SimpleDialog(Context context) {
        this(context, R.style.MyDialog);
    }

    public SimpleDialog(Context context, int theme) {
        super(context, theme);
        // Has to precede setContentView, because the platform rejects window features once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.core_simple_dialog);
        mTopView = findViewById(R.id.simple_dialog_top);
        mBottomView = findViewById(R.id.simple_dialog_bottom);
        mContent = (FrameLayout) findViewById(R.id.simple_dialog_content);
    }

    public void setTopViewVisibility(boolean visible) {
        mTopView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setBottomViewVisibility(boolean visible) {
        mBottomView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Puts the view in the content area, as wide as width (a layout width such as -1, match parent)
     * and as high as it needs.
     */
    public void createOrUpdate(int width, View view) {
        setContent(view, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Puts the view in the content area: mode 1 makes it fill the window, any other mode keeps the
     * view's own size.
     */
    public void createOrUpdate(View view, int mode) {
        // Example: mode 1 gives -1 by -1, match parent both ways; mode 0 or 2 gives -2 by -2, wrap
        // content.
        int size = mode == CONTENT_FILL ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        setContent(view, new FrameLayout.LayoutParams(size, size));
    }

    private void setContent(View view, FrameLayout.LayoutParams params) {
        // Clearing the frame makes a later call replace the content rather than stack on it.
        mContent.removeAllViews();
        // A view still inside another parent cannot be added, so it is detached first; a caller
        // can pass the same view again or move it between dialogs.
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        mContent.addView(view, params);
    }

    /**
     * Window size in pixels; -1 is match parent and -2 wrap content.
     */
    public void changeSize(int width, int height) {
        // Changes the window's current attributes and hands them back so the window applies the
        // new size.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = width;
        lp.height = height;
        getWindow().setAttributes(lp);
    }

    public void setDialogAnim(int animStyle) {
        getWindow().setWindowAnimations(animStyle);
    }
}
