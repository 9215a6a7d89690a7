/*
 * Lists live anchors, fetched through RecommendPresenter, in a list with two anchors per row.
 * loadData regroups the returned list into pairs for the adapter, and the network-state view
 * switches between loading, content and error. A pull-to-refresh and the network view's retry both
 * set mIsRefresh and reload, so the reply can end the pull animation. Tapping an anchor opens the
 * media player and closes the current activity.
 */
package com.mireto.telecast.presentation.view.fragment;

import android.content.Context;
import android.view.View;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.presentation.model.dto.AnchorDto;
import com.mireto.telecast.presentation.model.dto.LiveDtoBeans;
import com.mireto.telecast.presentation.presenter.IBasePagerCallbackPresenter;
import com.mireto.telecast.presentation.presenter.recommend.RecommendPresenter;
import com.mireto.telecast.presentation.presenter.statistics.StatisticsIncident;
import com.mireto.telecast.presentation.view.adapters.LiveFragmentAdapter;
import com.mireto.telecast.presentation.view.widgets.NetStateView;
import com.mireto.telecast.presentation.view.widgets.ResultsListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播界面
 * 
 * 
 */
public class LiveFragment extends BaseFragment implements NetStateView.IRefreshListener {

	private ResultsListView mListView;
	private LiveFragmentAdapter mAdapter;
	private RecommendPresenter mPresenter;
	private NetStateView mNetview;

	private Context mContext;
	// 存放获取到的主播数据
	private List<AnchorDto> mNormalList;
	/**
	 * Set when a reload starts from a pull or a retry; showContent and operateError clear it and
	 * end the list's refresh animation.
	 */
	private boolean mIsRefresh = false;

	@Override
	public void initView() {
		mContext = getContext();

		mListView = (ResultsListView) findViewById(R.id.recommend_listview);

		mNetview = (NetStateView) findViewById(R.id.netstate);
		// The network view shows or hides the list according to its state; it starts out showing
		// loading until the first reply.
		mNetview.setContentView(mListView);
		mNetview.show(NetStateView.NetState.LOADING);
	}

	@Override
	public void initData() {
		mPresenter = new RecommendPresenter(mContext);
		mAdapter = new LiveFragmentAdapter(mContext);
		mListView.setAdapter(mAdapter, mContext);
	}

	@Override
	public void setListener() {
		mNetview.setOnRefreshListener(this);
		mAdapter.setOnNormalItemClickListener(new LiveFragmentAdapter.IOnNormalItemClickListener() {
			@Override
			public void onNormalItemClick(AnchorDto dto) {
				ActivityUtil.startMediaPlayerActivity(getContext(),
						dto.getUser_id(), dto.getLive_url(), dto.getName());
				StatisticsIncident.getInstance()
				.analysisLiveLiveStudioClick(getActivity(), dto.getUser_id());
				// The host activity is closed after the player starts, so going back from the
				// player does not return here.
				getActivity().finish();
			}
		});
		mListView.setonRefreshListener(new ResultsListView.OnRefreshListener() {

			@Override
			public void onUpload() {
			}

			@Override
			public void onRefresh() {
				mIsRefresh = true;
				loadData();
			}
		});
	}

	@Override
	public void loadData() {

		mPresenter.getNormalList(new IBasePagerCallbackPresenter() {

			@Override
			public void callBackError(int code, String msg) {
				operateError(code);
			}

			@Override
			public boolean callbackResult(Object obj) {
				// 主播数据
				if (null != obj && obj instanceof List) {
					// Each successful reply replaces the whole list; an empty list gives an empty
					// adapter and still shows the content state.
					mNormalList = (List<AnchorDto>) obj;

					// 生成新的数据源，每两个一组
					List<LiveDtoBeans> datas = new ArrayList<LiveDtoBeans>();
					// A new group starts when none exists or the last one holds two: five anchors
					// a to e give [a,b], [c,d], [e].
					for (int i = 0; i < mNormalList.size(); i++) {
						if (datas.size() == 0
								|| datas.get(datas.size() - 1).getBeans()
										.size() == 2) {
							LiveDtoBeans beans = new LiveDtoBeans();
							beans.setBeans(new ArrayList<AnchorDto>());
							beans.getBeans().add(mNormalList.get(i));
							datas.add(beans);
						} else {
							datas.get(datas.size() - 1).getBeans()
									.add(mNormalList.get(i));
						}
					}

					mAdapter.setNormalList(datas);
					showContent();
				}
				return false;
			}
		});

	}

	/**
	 * The error page appears only when the adapter already has an empty data list; a failed
	 * refresh keeps the rows already shown.
	 */
	private void operateError(int code) {
		if (mIsRefresh) {
			mIsRefresh = false;
			mListView.onRefreshComplete();
		}
		if (mAdapter != null && mAdapter.getData() != null
				&& mAdapter.getData().size() == 0) {
			mNetview.show(NetStateView.NetState.NETERROR);
		}
	}

	/**
	 * Always shows the content state after a list reply, whether or not it came from a refresh.
	 */
	private void showContent() {
		if (mIsRefresh) {
			mIsRefresh = false;
			mListView.onRefreshComplete();
		}
		mNetview.show(NetStateView.NetState.CONTENT);
		mAdapter.notifyDataSetChanged();
		mListView.setFooterView(2);
	}

	@Override
	public int getLayoutId() {
		return R.layout.tele_fragement_live;
	}

	@Override
	public void onRefrsh(View v) {
		mIsRefresh = true;
		mNetview.show(NetStateView.NetState.LOADING);
		loadData();
	}

}
