/*
 * Shows the watch history of the signed-in user in a list. onCreate binds the action bar and list
 * views and creates the presenter in initView, then initData starts the request, so initView has
 * to run first for the presenter to exist. The presenter answers through a callback. When the
 * result is a List, a new adapter is built from it and set on the list view, and tapping an item
 * shows a toast with its nick. Errors are only logged.
 */
package com.mireto.telecast.presentation.view.personcenter;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.model.dto.WatchHistoryDto;
import com.mireto.telecast.presentation.presenter.IBasePagerCallbackPresenter;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.personcenter.WatchHistoryPresenter;
import com.mireto.telecast.presentation.view.BaseActivity;
import com.mireto.telecast.presentation.view.adapters.live.HistoryAdapter;
import com.mireto.telecast.presentation.view.fragment.IViewOperater;
import com.mireto.telecast.presentation.view.widgets.ResultsListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 观看记录界面
 */
public class WatchHistoryActivity extends BaseActivity implements IViewOperater {

	private TextView mTitle; // 标题Text
	private ImageView mBack; // 返回
	private ResultsListView mListView; // 历史列表
	private WatchHistoryPresenter mPresenter; // Presenter
	private HistoryAdapter mAdapter; // 适配器
	private List<WatchHistoryDto> mList; // 历史数据
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		initView();
		initData();
		setListener();
		loadData();
	}

	@Override
	public void initView() {
		mTitle = (TextView) findView(R.id.home_actionbar_title);
		mBack = (ImageView) findView(R.id.home_actionbar_back);
		mTitle.setText(R.string.watch_history);
		mListView = (ResultsListView) findView(R.id.history_listview);
		mPresenter = new WatchHistoryPresenter(this);
	}

	@Override
	public void initData() {
		mList = new ArrayList<WatchHistoryDto>();
		// The history request starts here, using the presenter and list view that initView has
		// already created.
		getData();
	}

	@Override
	public void setListener() {
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                WatchHistoryActivity.this.finish();
			}
		});
	}

	/**
	 * Left empty, because the only request is made from initData.
	 */
	@Override
	public void loadData() {

	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_watch_history;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The Umeng onResume call here pairs with onPause below, so analytics can track time spent
		// on this screen.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	public void getData() {
		User user = AccountManager.getInstance(this).getUser();
		// With no signed-in user the request is still sent, with an empty user id.
		String user_id = "";
		if (user != null) {
			user_id = user.getUser_id();
		}
		mPresenter.getWatchHistory(user_id, "", new IBasePagerCallbackPresenter() {
			@Override
			public boolean callbackResult(Object obj) {
				// A null result or one that is not a List leaves the current list and adapter as
				// they are.
				if (obj != null && obj instanceof List) {
					mList = (List<WatchHistoryDto>) obj;
					// Each successful result replaces the whole adapter instead of updating the
					// old one.
					mAdapter = new HistoryAdapter(WatchHistoryActivity.this.getContext(), mList);
					mListView.setAdapter(mAdapter, WatchHistoryActivity.this.getContext());
					Log.e("TAG", "hhmList==" + mList);

					mAdapter.setOnNormalItemClickListener(new HistoryAdapter.IOnNormalItemClickListener() {
						@Override
						public void onNormalItemClick(WatchHistoryDto item) {
							Toast.makeText(WatchHistoryActivity.this.getContext(), item.getNick(), Toast.LENGTH_SHORT).show();
						}
					});
				}
				Log.e("TAG", "obj==" + obj);
				// Returns false whether or not a list arrived.
				return false;
			}

			@Override
			public void callBackError(int opcode, String msg) {
				Log.e("TAG", "callBackError==" + msg);
			}
		});
	}
}
