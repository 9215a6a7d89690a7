/*
 * Sends a report for a room through ReportBiz, handing the caller's callback straight to it, so
 * results go there rather than to this class.
 */
package com.mireto.telecast.presentation.presenter.play.play;

import android.content.Context;
import android.widget.Toast;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.telecast.presentation.model.business.play.ReportBiz;
import com.mireto.telecast.presentation.presenter.IBasePagerCallbackPresenter;

public class ReportPrestener extends BaseLoadListener {
	private Context mContext;
	private ReportBiz mPeportBiz;

	public ReportPrestener(Context context) {
		mContext = context;
		mPeportBiz = new ReportBiz();
	}

	public void report(String room_id, String content, IBasePagerCallbackPresenter callback) {
		// The toast is shown before the request is sent, whatever its outcome.
		Toast.makeText(mContext, "举报成功", Toast.LENGTH_SHORT).show();
		mPeportBiz.report(room_id, content, callback);
	}
}
