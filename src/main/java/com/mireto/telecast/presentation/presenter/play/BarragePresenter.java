/*
 * Wraps a BarrageView so the screen can show or hide it, ask whether it is open, and send text to
 * it. Each call does nothing, or reports closed, when the view is null.
 */
package com.mireto.telecast.presentation.presenter.play;

import android.content.Context;
import android.view.View;

import com.mireto.telecast.presentation.view.widgets.barrage.BarrageView;

/**
 * 控制弹幕
 */
public class BarragePresenter {
	
	private Context mContext;
	
	private BarrageView mBarrageView;
	
	public BarragePresenter(BarrageView mBarrageView, Context context) {
		mContext = context;
		this.mBarrageView = mBarrageView;
	}
	
	
	/** 设置弹幕关或者开*/
	public void setBarrageViewIsOpen(boolean open) {
		// Visibility and the view's own on/off state are set together, so that they stay in step.
		if(mBarrageView != null) {
			mBarrageView.setVisibility(open ? View.VISIBLE : View.GONE);
			mBarrageView.setOnOrOFF(open);
		}
	}
	
	/** 弹幕是否打开*/
	public boolean isOpenBarrageView() {
		// A null view counts as closed.
		return mBarrageView != null ? mBarrageView.isOpenBarrage() : false;
	}

	/**
	 * 发送弹幕文字
	 * @param msg
	 */
	public void sentBarrageText(String msg,int colorId,String icon){
		if(mBarrageView!=null){
			mBarrageView.sentBarrageView(msg,colorId,icon);
		}
	}
}
