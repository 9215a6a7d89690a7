package com.mireto.telecast.library.util.viewparse;

import android.content.Context;
import android.view.View;

/**
 * 自动注入控件，该接口让实现自动findviewbyid的控件接口获取
 *
 *
 */
public interface ViewInjectable {

    /**
     *
     * 返回该控件所有的上下文内容
     *
     * @return Context
     */
    Context getContext();

    /**
     * 根据ID返回View
     *
     * @param ViewID
     * @return
     */
    View findView(int ViewID);
}
