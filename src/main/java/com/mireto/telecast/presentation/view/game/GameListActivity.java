/*
 * Shows a paged, pull-to-refresh list of live rooms for the category passed as "recommend_kk",
 * with the "title" extra as its heading. doFirstLoad requests page 1, and onUpload requests
 * mCurrentPage on load-more. GameListPresenter answers through getGameListSuccess or
 * getGameListFail. Each page's rooms are grouped into rows of two and appended to mGameListDatas,
 * which the adapter renders. mCanLoadMore and mIsRefreshComplete allow only one load-more at a
 * time and stop requests after a short page.
 */
package com.mireto.telecast.presentation.view.game;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.presentation.model.dto2.Recommand.HotLiveListRoom;
import com.mireto.telecast.presentation.model.dto2.Recommand.HotLiveRooms;
import com.mireto.telecast.presentation.model.dto2.Recommand.HotRoomInfos;
import com.mireto.telecast.presentation.presenter.ExeCommonError;
import com.mireto.telecast.presentation.presenter.game.GameListPresenter;
import com.mireto.telecast.presentation.view.BaseActivity;
import com.mireto.telecast.presentation.view.adapters.GameListAdapter;
import com.mireto.telecast.presentation.view.search.SearchActivity;
import com.mireto.telecast.presentation.view.widgets.NetStateView;
import com.mireto.telecast.presentation.view.widgets.ResultsListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class GameListActivity extends BaseActivity implements View.OnClickListener,
		ResultsListView.OnRefreshListener, NetStateView.IRefreshListener, GameListPresenter.LoadGameListInterface {

	private LinearLayout ll_back;
	private ResultsListView lv_game_list;
	private NetStateView netstate;
	private GameListAdapter mGameListAdapter;
	private GameListPresenter mGameListPresenter;
	/**
	 * A page with fewer rooms than this marks the end of the list.
	 */
	private int PAGE_SIZE = 20;
	/**
	 * Page to request next; set to the returned page plus one after each success.
	 */
	private int mCurrentPage = 1;
	private boolean mIsRefresh = false;
	/**
	 * False while a load-more request is outstanding; both success and failure set it back to
	 * true.
	 */
	private boolean mCanLoadMore = true;
	/**
	 * True after a short page; onUpload then only shows footer state 1 and sends no request.
	 */
	private boolean mIsRefreshComplete = false;
	private List<HotLiveListRoom> mGameListDatas = new ArrayList<HotLiveListRoom>();
	private TextView home_actionbar_title;
	private String title = "";
	private String recommend_kk = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_list);
		title = getIntent().getStringExtra("title");
		// If the extra is absent, getStringExtra returns null, which replaces the "0" default.
		recommend_kk = getIntent().getStringExtra("recommend_kk");
		initView();
		initData();
	}

	private void initView() {
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		lv_game_list = (ResultsListView) findViewById(R.id.lv_game_list);
		netstate = (NetStateView) findViewById(R.id.netstate);
		home_actionbar_title = (TextView) findViewById(R.id.home_actionbar_title);
		home_actionbar_title.setText(title);
		ll_back.setOnClickListener(this);
		lv_game_list.setonRefreshListener(this);
		netstate.setContentView(lv_game_list);
		netstate.setOnRefreshListener(this);
		netstate.show(NetStateView.NetState.LOADING);
	}

	private void initData() {
		mGameListAdapter = new GameListAdapter(this);
		mGameListAdapter.setNormalList(mGameListDatas);
		lv_game_list.setAdapter(mGameListAdapter, this);
		lv_game_list.initHeaderTime(SearchActivity.class);
		mGameListPresenter = new GameListPresenter(this);
		mGameListPresenter.setLoadGameListInterface(this);
		mGameListAdapter
				.setOnNormalItemClickListener(new GameListAdapter.IOnNormalItemClickListener() {

					@Override
					public void onNormalItemClick(HotRoomInfos dto) {
						ActivityUtil.startMediaPlayerActivity(getContext(),
								dto.getUser_id(), null, "");
					}
				});
		doFirstLoad();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onRefrsh(View view) {
		doFirstLoad();
	}

	@Override
	public void onRefresh() {
		doFirstLoad();
	}

	private void doFirstLoad() {
		mCurrentPage = 1;
		mIsRefreshComplete = false;
		mIsRefresh = true;
		// A fresh list is created, and the adapter keeps the old one until a successful response
		// passes the new list to setNormalList.
		mGameListDatas = new ArrayList<HotLiveListRoom>();
		mGameListPresenter.startRequest(mCurrentPage, PAGE_SIZE, recommend_kk);
	}

	@Override
	public void onUpload() {
		if (mCanLoadMore) {
			if (mIsRefreshComplete) {
				lv_game_list.setFooterView(1);
			} else {
				lv_game_list.setFooterView(0);
				mGameListPresenter.startRequest(mCurrentPage, PAGE_SIZE,
						recommend_kk);
				// Blocks further load-more calls until this request succeeds or fails, so
				// scrolling does not send the same page twice.
				mCanLoadMore = false;
			}
		}
	}

	@Override
	public void getGameListSuccess(Object obj, int page) {
		if (obj != null && obj instanceof HotLiveRooms) {
			HotLiveRooms dto = (HotLiveRooms) obj;
			ArrayList<HotRoomInfos> roomInfos = (ArrayList<HotRoomInfos>) dto
					.getList();
			// Page 1 is a refresh: it ends the pull animation and drops earlier rows.
			if (page == 1) {
				mIsRefresh = false;
				mGameListDatas.clear();
				lv_game_list.onRefreshComplete();
			}
			mCurrentPage = page + 1;
			// Group the rooms into rows of two
			List<HotLiveListRoom> datas = new ArrayList<HotLiveListRoom>();
			// Example: 5 rooms r1 to r5 become [[r1, r2], [r3, r4], [r5]]. Each page is grouped
			// separately, and a full page of 20 is even, so only a short final page can leave a
			// one-room row.
			for (int i = 0; i < roomInfos.size(); i++) {
				if (datas.size() == 0
						|| datas.get(datas.size() - 1).getBeans().size() == 2) {
					HotLiveListRoom beans = new HotLiveListRoom();
					beans.setBeans(new ArrayList<HotRoomInfos>());
					beans.getBeans().add(roomInfos.get(i));
					datas.add(beans);
				} else {
					datas.get(datas.size() - 1).getBeans()
							.add(roomInfos.get(i));
				}
			}
			mGameListDatas.addAll(datas);
			mGameListAdapter.setNormalList(mGameListDatas);
			netstate.show(NetStateView.NetState.CONTENT);

			// A short page sets footer state 1 and marks the list complete; a full page sets state
			// 0 so that scrolling can load the next page.
			if (roomInfos.size() < PAGE_SIZE) {
				lv_game_list.setFooterView(1);
				mIsRefreshComplete = true;
			} else {
				lv_game_list.setFooterView(0);
			}
			mCanLoadMore = true;
		}
	}

	@Override
	public void getGameListFail(int code, String msg) {
		ExeCommonError.exeCommonError(code, msg, this, getClass());
		// The server message is shown when non-empty; otherwise a fixed fallback text is shown.
		if (msg != null && !"".equals(msg)) {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
		}
		// mCurrentPage is unchanged on failure, so the next load-more asks for the same page
		// again.
		mCanLoadMore = true;
		if (mIsRefresh) {
			mIsRefresh = false;
			lv_game_list.onRefreshComplete();
		}
	}
}
