/*
 * Lists live-service entries that are fetched once from OnliveServicePresenter when the screen is
 * created. initData creates an empty list and binds an adapter to that same list object. The
 * loadData callback appends to it and calls notifyDataSetChanged, so the list must never be
 * replaced by a new one. The NetStateView shows loading at first, then content on success, or the
 * empty state on error. Umeng session tracking is paired in onResume and onPause.
 */
package com.mireto.telecast.presentation.view.personcenter;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.model.dto2.personcenter.OnliveServiceDto;
import com.mireto.telecast.presentation.presenter.BaseCallbackPresenter;
import com.mireto.telecast.presentation.presenter.ExeCommonError;
import com.mireto.telecast.presentation.presenter.personcenter.OnliveServicePresenter;
import com.mireto.telecast.presentation.view.BaseActivity;
import com.mireto.telecast.presentation.view.adapters.OnliveServiceAdapter;
import com.mireto.telecast.presentation.view.fragment.IViewOperater;
import com.mireto.telecast.presentation.view.widgets.NetStateView;
import com.mireto.telecast.presentation.view.widgets.ResultsListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class OnliveServiceActivity extends BaseActivity implements
		IViewOperater {
	public TextView mTitle;
	private LinearLayout ll_back;
	private OnliveServicePresenter mliveServicePresenter;
	private ResultsListView mListView;
	private NetStateView mNetstate;
	private List<OnliveServiceDto.LiveService> mRecharListData;
	private OnliveServiceAdapter mServiceAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_onlive_service);
		initView();
		initData();
		setListener();
		loadData();
	}

	@Override
	public void initView() {
		mTitle = (TextView) findView(R.id.home_actionbar_title);
		mTitle.setText(R.string.onlive_service);
		ll_back = (LinearLayout) findView(R.id.ll_back);
		mListView = (ResultsListView) findViewById(R.id.lv_service_id);
		// The light grey cache hint is used for the list's fading edges while it scrolls.
		mListView.setCacheColorHint(Color.parseColor("#f5f5f5"));
		mNetstate = (NetStateView) findViewById(R.id.netstate_service);
		mNetstate.setContentView(mListView);
		mNetstate.show(NetStateView.NetState.LOADING);

	}

	@Override
	public void initData() {
		// The adapter holds this exact list object, and loadData's callback mutates it in place.
		mRecharListData = new ArrayList<OnliveServiceDto.LiveService>();
		mliveServicePresenter = new OnliveServicePresenter();
		mServiceAdapter = new OnliveServiceAdapter(this, mRecharListData);
		mListView.setAdapter(mServiceAdapter);
	}

	@Override
	public void setListener() {
		ll_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	public void loadData() {
		// This runs only from onCreate, and the screen does not reload on resume.
		mliveServicePresenter.getServiceDate(new BaseCallbackPresenter() {

			@Override
			public boolean callbackResult(Object obj) {
				if (obj != null) {
					mNetstate.show(NetStateView.NetState.CONTENT);
					OnliveServiceDto mOnliveServiceDto = (OnliveServiceDto) obj;
					// addAll appends rather than replaces, so the list starts empty only because
					// loadData runs once; a second call would add duplicate entries.
					mRecharListData.addAll(mOnliveServiceDto.getList());
					mServiceAdapter.notifyDataSetChanged();
				}
				return false;
			}

			@Override
			public void onErrer(int code, String msg) {
				ExeCommonError.exeCommonError(code, msg,
						OnliveServiceActivity.this, OnliveServiceActivity.class);
				// After the shared error handling, the empty state is shown rather than a
				// network-error state.
				mNetstate.show(NetStateView.NetState.EMPTY);
			}
		});

	}

	@Override
	public int getLayoutId() {
		// The layout comes from setContentView in onCreate, so this returns 0.
		return 0;
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
