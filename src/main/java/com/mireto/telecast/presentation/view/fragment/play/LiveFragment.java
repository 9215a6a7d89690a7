/*
 * Shows recommended live rooms for the current room on a tab of the play detail screen. The room
 * comes from setData(WatchRoomDto). The list is requested the first time the tab becomes visible,
 * then again on pull-to-refresh or on the net-state view's retry, using the room's user id and
 * game name. A result fills the adapter and switches NetStateView from loading to content, while
 * an error shows the network-error state only when the adapter holds no items. Tapping an item
 * opens that room's player and finishes the current activity.
 */
package com.mireto.telecast.presentation.view.fragment.play;

import android.content.Context;
import android.view.View;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.library.util.Loger;
import com.mireto.telecast.presentation.model.dto2.play.RoomInfoDto;
import com.mireto.telecast.presentation.model.dto2.play.RoomInfoListDto;
import com.mireto.telecast.presentation.model.dto2.play.WatchRoomDto;
import com.mireto.telecast.presentation.presenter.ExeCommonError;
import com.mireto.telecast.presentation.presenter.IBasePagerCallbackPresenter;
import com.mireto.telecast.presentation.presenter.play.play.GetPlayRoomRecommendListPrestener;
import com.mireto.telecast.presentation.presenter.statistics.StatisticsIncident;
import com.mireto.telecast.presentation.view.adapters.LiveFragmentAdapter;
import com.mireto.telecast.presentation.view.fragment.BaseFragment;
import com.mireto.telecast.presentation.view.play.PlayDetailActivity;
import com.mireto.telecast.presentation.view.widgets.NetStateView;
import com.mireto.telecast.presentation.view.widgets.ResultsListView;

import java.util.List;

public class LiveFragment extends BaseFragment implements NetStateView.IRefreshListener {
    private Context mContext;
    private ResultsListView mListView;
    private NetStateView mNetview;
    private LiveFragmentAdapter mAdapter;
    /**
     * Set by either refresh path, so the list's pull-to-refresh header is closed when the request
     * ends, whether it succeeds or fails.
     */
    private boolean mIsRefresh = false;
    private GetPlayRoomRecommendListPrestener mPresenter;

    private List<RoomInfoDto> mNormalList;
    WatchRoomDto mRoomInfoDto2;
    /**
     * Set only after a successful result; errors leave it false, so the next time the tab becomes
     * visible the request is tried again.
     */
    private boolean isDataLoaded = false;

    @Override
    public void initView() {
        mContext = getContext();
        mListView = (ResultsListView) findViewById(R.id.recommend_listview);
        mNetview = (NetStateView) findViewById(R.id.netstate);
        mNetview.setContentView(mListView);
        mNetview.show(NetStateView.NetState.LOADING);
    }

    @Override
    public void initData() {
        // The presenter is created lazily here and in loadNetData, so whichever runs first creates
        // it.
        if (mPresenter == null) {
            mPresenter = new GetPlayRoomRecommendListPrestener(mContext);
        }
        mAdapter = new LiveFragmentAdapter(mContext);
        mListView.setAdapter(mAdapter, mContext);
        mListView.initHeaderTime(LiveFragment.class);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Loger.d("LiveFragment--setUserVisibleHint");
            if (getActivity() != null) {
                ((PlayDetailActivity) getActivity()).changeGiftAnimVisible(false);
            }
            if (!isDataLoaded) {
                loadNetData();
            }

        }
    }

    @Override
    public void setListener() {
        mNetview.setOnRefreshListener(this);
        mAdapter.setOnNormalItemClickListener(new LiveFragmentAdapter.IOnNormalItemClickListener() {
            @Override
            public void onNormalItemClick(RoomInfoDto dto) {
                //  统计推荐直播间的点击
                StatisticsIncident.getInstance().analysisLiveLiveStudioClick(getActivity(), dto.getUser_id() + "");
                ActivityUtil.startMediaPlayerActivity(getContext(), dto.getUser_id() + "", null, "");
                // The current detail activity is closed after the new player starts, so going back
                // does not return to it.
                getActivity().finish();
            }
        });
        mListView.setonRefreshListener(new ResultsListView.OnRefreshListener() {
            // Loading further pages is a no-op; the list holds only the first result.
            public void onUpload() {
            }

            public void onRefresh() {
                mIsRefresh = true;
                Loger.d("onRefresh-----------");
                loadNetData();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.tele_fragement_live;
    }

    /**
     * Does nothing; only the WatchRoomDto overload stores a room.
     */
    public void setData(RoomInfoDto dto) {

    }

    public void setData(WatchRoomDto dto) {
        mRoomInfoDto2 = dto;
    }

    @Override
    public void loadData() {
    }

    private void loadNetData() {
        // Without a room, no request is sent, and a tab shown before setData keeps the loading
        // state that initView set.
        if (mRoomInfoDto2 == null) {
            return;
        }
        //获取直播房间号
        String room_id = mRoomInfoDto2.getRoom_info().getUser_id() + "";
        if (mPresenter == null) {
            mPresenter = new GetPlayRoomRecommendListPrestener(mContext);
        }
        mPresenter.GetRecommendList(new IBasePagerCallbackPresenter() {
            @Override
            public boolean callbackResult(Object obj) {
                // A result that is null or not a RoomInfoListDto is ignored, which leaves the view
                // in its loading state and isDataLoaded false.
                if (obj != null && obj instanceof RoomInfoListDto) {
                    RoomInfoListDto dto = (RoomInfoListDto) obj;
                    mNormalList = dto.getList();
                    mAdapter.setNormalList(mNormalList);
                    showContent();
                    isDataLoaded = true;
                }
                return false;
            }

            @Override
            public void callBackError(int errcode, String errmsg) {
                ExeCommonError.exeCommonError(errcode, errmsg, getActivity(), getClass());
                if (mIsRefresh) {
                    mIsRefresh = false;
                    mListView.onRefreshComplete();
                }
                // The error state appears only when the adapter is empty, so a failed refresh
                // keeps an earlier list on screen.
                if (mAdapter != null && mAdapter.getData() != null
                        && mAdapter.getData().size() == 0) {
                    mNetview.show(NetStateView.NetState.NETERROR);
                }
            }
        }, room_id, mRoomInfoDto2.getRoom_info().getGame_name());
    }

    /**
     * Closes any open refresh header, switches to the content state, redraws the adapter and
     * removes the list footer.
     */
    private void showContent() {
        if (mIsRefresh) {
            mIsRefresh = false;
            mListView.onRefreshComplete();
        }
        mNetview.show(NetStateView.NetState.CONTENT);
        mAdapter.notifyDataSetChanged();
        mListView.removeFooter();
    }

    @Override
    public void onRefrsh(View view) {
        // The retry from the error view switches back to the loading state before sending the
        // request again.
        mIsRefresh = true;
        mNetview.show(NetStateView.NetState.LOADING);
        loadNetData();
    }

}
