/*
 * Popup window base that fixes size, focus and content during construction. Subclasses supply the
 * content through getLayout and may choose an animation through getAnimStyle. The window is set to
 * need the soft keyboard and to resize for it.
 */
package com.mireto.telecast.presentation.view.widgets.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.mireto.telecast.R;

public abstract class BasePopup extends PopupWindow {

    private ViewGroup mLayout;
    protected Context mContext;
    @SuppressWarnings("deprecation")
    public BasePopup(Context context, int width, int height, boolean focus) {
        super(context);
        // Assigned before getLayout runs, because subclass getLayout implementations inflate with
        // mContext while their own constructors have not yet finished.
        this.mContext = context;
        setWidth(width);
        setHeight(height);
        setFocusable(focus);
        mLayout = getLayout();
        if(null == mLayout){
            throw new RuntimeException("popwindow \u91cc\u9762\u7684\u5185\u5bb9\u5e03\u5c40\u4e0d\u80fd\u4e3a\u7a7a \u5b9e\u73b0\u62bd\u8c61\u65b9\u6cd5getLayout");
        }
        setContentView(mLayout);


        int AnimStyle = getAnimStyle();  
        // Zero means the subclass gives no style, so the shared popAnim default is used.
        if (AnimStyle == 0) {
            setAnimationStyle(R.style.popAnim); 
        } else {
            setAnimationStyle(AnimStyle); 
        } 

        setBackgroundDrawable(new BitmapDrawable());  
        
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
    
    protected int getAnimStyle()  
    {  
        return  0;  
    }  

    public  abstract ViewGroup getLayout() ;

}
