/*
 * Fetches the recommendation index through RecommandPresenter2 and fills a RecommandAdapter with a
 * banner list, a recommend list and sectioned room lists. Requests start from onResume,
 * pull-to-refresh and the network view's retry, and each one sets mIsRefresh so the next
 * successful callback clears the adapter before parseBean rebuilds it. parseBean also publishes
 * the gift-center URL, an application-wide name and sign-in data to HomeActivity. A footer row
 * opens GameListActivity with the full live list.
 */
package com.mireto.telecast.presentation.view.fragment.recommend;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.PreferencesUtils;
import com.mireto.telecast.module.network.Page;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.application.QikeApplication;
import com.mireto.telecast.presentation.model.dto2.Recommand.AnchorUser2;
import com.mireto.telecast.presentation.model.dto2.Recommand.GameInfos;
import com.mireto.telecast.presentation.model.dto2.Recommand.RecommandListdto2;
import com.mireto.telecast.presentation.model.dto2.Recommand.RecommendIndexDto2;
import com.mireto.telecast.presentation.model.dto2.game.RoomInfo2;
import com.mireto.telecast.presentation.presenter.ExeCommonError;
import com.mireto.telecast.presentation.presenter.IDataCallBack;
import com.mireto.telecast.presentation.presenter.person.MyPersonCenterPresenter;
import com.mireto.telecast.presentation.presenter.recommend.RecommandPresenter2;
import com.mireto.telecast.presentation.view.HomeActivity;
import com.mireto.telecast.presentation.view.adapters.index.RecommandAdapter;
import com.mireto.telecast.presentation.view.fragment.BaseFragment;
import com.mireto.telecast.presentation.view.game.GameListActivity;
import com.mireto.telecast.presentation.view.widgets.NetStateView;
import com.mireto.telecast.presentation.view.widgets.ResultsListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class RecommandFragement3 extends BaseFragment implements NetStateView.IRefreshListener, ResultsListView.OnRefreshListener, IDataCallBack {
	private ResultsListView mListview;
	private RecommandAdapter mAdapter;
	private Context mContext;
	private RecommandPresenter2 mPresenter;
	private NetStateView mNetview;
	/**
	 * Set before every request so that the first successful callback clears the old adapter data
	 * once, and so that success or error ends the pull-to-refresh animation.
	 */
	private boolean mIsRefresh = false;
	private View mBottomView;
	private MyPersonCenterPresenter mCenterPresenter;

	@Override
	public void initView() {
		mContext = getContext();

		mListview = (ResultsListView) findViewById(R.id.recommend_listview);

		mNetview = (NetStateView) findViewById(R.id.netstate);
		mNetview.setContentView(mListview);
		mNetview.show(NetStateView.NetState.LOADING);
		mBottomView = LayoutInflater.from(mContext).inflate(R.layout.include_recommend_bottom_all, null);
		mListview.addFooterView(mBottomView);
	}

	@Override
	public void initData() {
		mCenterPresenter = new MyPersonCenterPresenter(getContext());
		mPresenter = new RecommandPresenter2(mContext);
		mAdapter = new RecommandAdapter(mContext);
		mListview.initHeaderTime(RecommandFragement3.class);
		mListview.setAdapter(mAdapter, mContext);
		mPresenter.setOnPresenterCallBack(this);
		mBottomView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, GameListActivity.class);
				intent.putExtra("title", "全部直播");
				// GameListActivity reads these extras in onCreate: "title" becomes its action bar
				// text and "recommend_kk" is passed with every page request it makes.
				intent.putExtra("recommend_kk", "0");
				mContext.startActivity(intent);
			}
		});

		mCenterPresenter.isOneInstall();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {

		super.setUserVisibleHint(isVisibleToUser);
		// Analytics page timing follows the fragment's visibility under the name
		// "RecommendFragment".
		if (isVisibleToUser) {
			MobclickAgent.onPageStart("RecommendFragment");
		} else {
			MobclickAgent.onPageEnd("RecommendFragment");
		}

	}

	@Override
	public void setListener() {
		mNetview.setOnRefreshListener(this);
		mListview.setonRefreshListener(this);
	}

	@Override
	public void loadData() {

	}

	@Override
	public int getLayoutId() {
		return R.layout.tele_fragement_recommend2;
	}

	@Override
	public void onRefrsh(View view) {
		mIsRefresh = true;
		mNetview.show(NetStateView.NetState.LOADING);
		// Retry from the network error view shows the loading state again before requesting.
		mPresenter.startRequest();
	}

	@Override
	public void onRefresh() {
		mIsRefresh = true;
		mPresenter.startRequest();
		mCenterPresenter.isNewMyMassage();
	}

	@Override
	public void onUpload() {

	}

	@Override
	public void onResume() {
		super.onResume();
		// Every resume reloads the index, and the flag makes the response replace the list instead
		// of adding to it.
		mIsRefresh = true;
		mPresenter.startRequest();
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public boolean callbackResult(Object obj, Page page) {
		// A null result is ignored, so the network view keeps whatever state it had.
		if (obj != null) {
			RecommandListdto2 dto = (RecommandListdto2) obj;
			if (mIsRefresh) {
				mIsRefresh = false;
				mAdapter.clearData();
				mListview.onRefreshComplete();
			}
			parseBean(dto);
			mNetview.show(NetStateView.NetState.CONTENT);
		}
		return false;
	}

	private void parseBean(RecommandListdto2 dto) {
		if (dto != null) {
			mAdapter.setBannerList(dto.getData_1());
			// A non-empty data_2 is used as is; otherwise data_4 is reordered by exeAppList so
			// that entries found in QikeApplication.mAllList come first.
			if (dto.getData_2() != null && dto.getData_2().size() != 0) {
				mAdapter.setRecommendList(dto.getData_2());
			} else {
				mAdapter.setRecommendList(exeAppList((ArrayList<AnchorUser2>) dto.getData_4()));
			}
			List<RecommendIndexDto2> mSpaceRecommendDataDtos = new ArrayList<RecommendIndexDto2>();
			// Copies sections from index 2 onward and skips null entries; sections 0 and 1 are
			// re-added below at the front.
			for (int i = 2; dto.getData_3() != null && i < dto.getData_3().size(); i++) {
				if (dto.getData_3().get(i) != null) {
					mSpaceRecommendDataDtos.add(dto.getData_3().get(i));
				}
			}
			// The first two sections are hot lists shown without game info
			if (dto.getData_3() != null && dto.getData_3().size() > 1 && dto.getData_3().get(0) != null
					&& dto.getData_3().get(1) != null) {
				List<RoomInfo2> mHotListone = (List<RoomInfo2>) dto.getData_3().get(0).getRooms();
				List<RoomInfo2> mHotListtwo = (List<RoomInfo2>) dto.getData_3().get(1).getRooms();
				mSpaceRecommendDataDtos.add(0, new RecommendIndexDto2(new GameInfos(), mHotListone, dto.getData_3().get(0).getAllhot()));
				mSpaceRecommendDataDtos.add(1, new RecommendIndexDto2(new GameInfos(), mHotListtwo, dto.getData_3().get(1).getAllhot()));
			}
			mAdapter.setNormalList(mSpaceRecommendDataDtos);
			// The URL is kept both in the static Paths field and in preferences under
			// "GIFT_CENTER_URL".
			Paths.GIFT_CENTER_URL = dto.getGift_center_url();
			PreferencesUtils.savePrefString(mContext, "GIFT_CENTER_URL", Paths.GIFT_CENTER_URL);
			mListview.removeFooter();
			mAdapter.notifyDataSetChanged();
			QikeApplication.mActivityName = dto.getRoom_dyn_name();
			operateSignDay(dto);
		}
	}

	/**
	 * Runs only while the fragment is attached to a HomeActivity, so Paths.SIGN_URL is updated
	 * only in that case.
	 */
	private void operateSignDay(RecommandListdto2 day) {
		if (day != null) {
			FragmentActivity activity = getActivity();
			if (activity != null && activity instanceof HomeActivity) {
				Paths.SIGN_URL = day.getSign_url();
				((HomeActivity) activity).signDataCome(day.getSign_day(), day.getSign_url());
			}
		}
	}

	@Override
	public void callBackError(int code, String msg) {
		ExeCommonError.exeCommonError(code, msg, mContext, getClass());
		if (mIsRefresh) {
			mIsRefresh = false;
			mListview.onRefreshComplete();
		}
		// The error view replaces the list only when the adapter's checkNull is true; otherwise
		// the current list stays on screen.
		if (mAdapter != null && mAdapter.checkNull()) {
			mNetview.show(NetStateView.NetState.NETERROR);
		}
	}

	// Moves the entries also contained in QikeApplication.mAllList to the front
	private List<AnchorUser2> exeAppList(ArrayList<AnchorUser2> list) {
		// Both copies are shallow clones, so the caller's list is not reordered. Membership is
		// decided by equals. Example: list [a, b, c, d] with mAllList containing c and a:
		// removeAll leaves [b, d], retainAll leaves [a, c], and the result is [a, c, b, d], with
		// each group in its original order.
		if (QikeApplication.mAllList != null) {
			List<AnchorUser2> mRemoveAllList = (List<AnchorUser2>) list.clone();
			List<AnchorUser2> mRetainAllList = (List<AnchorUser2>) list.clone();
			mRemoveAllList.removeAll(QikeApplication.mAllList);
			mRetainAllList.retainAll(QikeApplication.mAllList);
			mRemoveAllList.addAll(0, mRetainAllList);
			return mRemoveAllList;
		} else {
			return list;
		}
	}
}
