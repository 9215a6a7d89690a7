/*
 * Shows one room's rank list, either weekly or total, fetched through RankPresenter and shown in a
 * ResultsListView wrapped by a NetStateView. onCreate reads the "type" and "room_id" arguments,
 * builds the presenter with this fragment as its callback, and starts the first load right away,
 * before any view exists. Results come back through callbackResult and callBackError. reFreshData
 * calls initView and initData itself, so the views and adapter exist whichever happens first.
 * mIsRefresh marks a request in flight, and onRefresh refuses to start a second one until it is
 * cleared.
 */
package com.mireto.telecast.presentation.view.live.rank;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.module.network.Page;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.model.dto.index.AnchorUser;
import com.mireto.telecast.presentation.model.dto.live.NewRankDto;
import com.mireto.telecast.presentation.model.dto.live.RankListDto;
import com.mireto.telecast.presentation.presenter.IDataCallBack;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.livemessage.RankPresenter;
import com.mireto.telecast.presentation.view.adapters.live.RankAdapter;
import com.mireto.telecast.presentation.view.fragment.BaseFragment;
import com.mireto.telecast.presentation.view.widgets.NetStateView;
import com.mireto.telecast.presentation.view.widgets.NetStateView.IRefreshListener;
import com.mireto.telecast.presentation.view.widgets.NetStateView.NetState;
import com.mireto.telecast.presentation.view.widgets.ResultsListView;
import com.mireto.telecast.presentation.view.widgets.ResultsListView.OnRefreshListener;

import java.util.ArrayList;

public class LiveWeekAndMonthRankFragment extends BaseFragment implements OnRefreshListener, IDataCallBack, IRefreshListener {
	private ResultsListView mListView;
	private Page mPage;
	private RankAdapter mAdapter;
	private NetStateView mStateView;
	/**
	 * Only 0 selects the week list; any other value selects the total list.
	 */
	private int type;// 0周榜1总榜
	/**
	 * Set true by onRefresh when a request starts, and cleared by the first result, empty result
	 * or error that follows.
	 */
	private boolean mIsRefresh = false;
	private String user_id;
	private String room_id;
	private RankPresenter rankPresenter;
	private Context mContext;
	private final int WEEK_TAB_INDEX = 0;
	private final int MONTH_TAB_INDEX = 1;
	private TextView noDataView;
	private ArrayList<AnchorUser> mAnchorUserList = new ArrayList<AnchorUser>();

	private boolean isLoadMore = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	      // Arguments must be set before the fragment is created; with no bundle, getInt would
	      // throw on null.
	      Bundle bundle = getArguments();  
	        type = bundle.getInt("type");
	        room_id = bundle.getString("room_id");
		if (rankPresenter == null) {
			// For example, type 0 requests "week", while types 1 or 5 both request "total".
			if (type == WEEK_TAB_INDEX) {
				rankPresenter = new RankPresenter(room_id, "week");
			} else {
				rankPresenter = new RankPresenter(room_id, "total");
			}
			rankPresenter.setCallBack(this);
		}
		onRefresh();
	}

	@Override
	public int getLayoutId() {
		return R.layout.tele_fragment_rank;
	}

	@Override
	public void initView() {
		// The null checks let initView be called repeatedly, from initData and reFreshData,
		// without looking the views up again.
		if (mListView == null) {
			mListView = (ResultsListView) findViewById(R.id.rank_listview);
			mStateView = (NetStateView) findViewById(R.id.netstate);
			if (mStateView != null) {
				mStateView.setContentView(mListView);
				mStateView.show(NetState.LOADING);
			}
		}
		if (noDataView == null) {
			noDataView = (TextView) findViewById(R.id.tv_noperson);
		}
	}

	public void setData(ArrayList<AnchorUser> users) {
		mAnchorUserList = users;
	}

	@Override
	public void initData() {
		// Adapter creation doubles as the "already initialised" flag; initView runs first so the
		// list exists before the adapter is attached.
		if (mAdapter == null) {
			mContext = this.getContext();
			mAdapter = new RankAdapter(mContext);
			initView();
			if (mListView != null) {
				mListView.setAdapter(mAdapter, mContext);
				mListView.initHeaderTime(RankListDto.class);
			}
			User mUser = AccountManager.getInstance(mContext).getUser();
			if (mUser != null) {
				user_id = mUser.getUser_id();
			}
		}
	}

	@Override
	public void setListener() {
		mListView.setonRefreshListener(this);
		mStateView.setOnRefreshListener(this);
	}

	@Override
	public void loadData() {

	}

	/**
	 * Switches to the error state only when the adapter holds no rows, so rows already shown stay
	 * visible after a failed reload.
	 */
	public void netError(int errorCode, String msg) {
		if (mAdapter != null && mAdapter.getDatas().size() == 0) {
			if (mStateView != null) {
				mStateView.show(NetState.NETERROR);
			}
		}
	}

	public void reFreshData(ArrayList<NewRankDto> list, Page page) {
		initView();
		initData();
		// A refresh replaces all rows with the new list; otherwise the list is appended to the
		// existing rows.
		if (mIsRefresh) {
			mIsRefresh = false;
			mAdapter.clearData();
			mListView.onRefreshComplete();
			mAdapter.setData(list);
		} else {
			isLoadMore = false;
			mAdapter.addData(list);
		}
		mAdapter.notifyDataSetChanged();
		if (mStateView != null) {
			mStateView.show(NetState.CONTENT);
		}
		if (mListView != null) {
			mListView.setFooterView(1);
		}
		// A null or empty result hides both the list and the state view and shows the "no person"
		// text instead.
		if (list == null || list.size() == 0) {
			if (noDataView != null) {
				noDataView.setVisibility(View.VISIBLE);
			}
			if (mListView != null) {
				mListView.setVisibility(View.GONE);
			}
			if (mStateView != null) {
				mStateView.setVisibility(View.GONE);
			}
		}

	}

	@Override
	public void onRefresh() {

		// While a request is pending, a new pull only stops the pull indicator, so the presenter
		// never gets overlapping firstLoad calls.
		if (isLoadMore || mIsRefresh) {
			mListView.onRefreshComplete();
			return;
		}
		mIsRefresh = true;
		rankPresenter.firstLoad();
	}

	@Override
	public void onUpload() {

	}

	/**
	 * A null or non-RankListDto result just clears the flags and leaves the adapter untouched; the
	 * return value is always false.
	 */
	@Override
	public boolean callbackResult(Object obj, Page page) {
		Log.e("test", "success");
		if (obj != null && obj instanceof RankListDto) {
			RankListDto rankDto = (RankListDto) obj;
			reFreshData(rankDto.getList(), page);
		} else {
			if (mIsRefresh) {
				mIsRefresh = false;
				mListView.onRefreshComplete();
			}
			if (isLoadMore) {
				isLoadMore = false;
			}
		}
		return false;
	}

	@Override
	public void callBackError(int errorCode, String errorMsg) {
		netError(errorCode, errorMsg);
		if (mIsRefresh) {
			mIsRefresh = false;
			mListView.onRefreshComplete();
		}
		if (isLoadMore) {
			isLoadMore = false;
		}

	}

	@Override
	public void onRefrsh(View view) {
		mStateView.show(NetState.LOADING);
		onRefresh();
	}
}
