/*
 * Shows one rank list for a live room, week or month depending on the type passed to the
 * constructor. The list is loaded through RankPresenter and shown in a ResultsListView wrapped by
 * a NetStateView. initView shows the loading state, initData builds the adapter and presenter and
 * starts the first load, and results come back through IDataCallBack into reFreshData or netError.
 * Pull-to-refresh and the state view's retry both set mIsRefresh so the next result replaces the
 * old rows. Loading needs both the presenter and room info, so whichever of initData or
 * setRoomUserData comes last starts it.
 */
package com.mireto.telecast.presentation.view.fragment.play;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.module.network.Page;
import com.mireto.telecast.presentation.model.dto.index.AnchorUser;
import com.mireto.telecast.presentation.model.dto2.play.WatchRoomDto;
import com.mireto.telecast.presentation.model.dto2.play.rank.RankDto;
import com.mireto.telecast.presentation.model.dto2.play.rank.RankUserDto;
import com.mireto.telecast.presentation.presenter.ExeCommonError;
import com.mireto.telecast.presentation.presenter.IDataCallBack;
import com.mireto.telecast.presentation.presenter.play.play.RankPresenter;
import com.mireto.telecast.presentation.view.adapters.RankAdapter;
import com.mireto.telecast.presentation.view.fragment.BaseFragment;
import com.mireto.telecast.presentation.view.widgets.NetStateView;
import com.mireto.telecast.presentation.view.widgets.ResultsListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: com.mireto.telecast.presentation.view.fragment.play.WeekAndMonthRankFragment.java
 * @Description: (周/月排行fragemnt)
 */
public class WeekAndMonthRankFragment extends BaseFragment implements ResultsListView.OnRefreshListener,
        NetStateView.IRefreshListener, IDataCallBack {

    private Context mContext;
    /**
     * 列表
     */
    private ResultsListView mListView;
    /**
     * 页面状态view
     */
    private NetStateView mStateView;
    /**
     * 适配器
     */
    private RankAdapter mAdapter;
    /**
     * 标示 , true 则是下拉刷新
     */
    private boolean mIsRefresh = false;
    /**
     * 分页
     */
    private Page mPage;
    /**
     * 标识数据是否已经加载完成
     */
    private boolean mDataLoaded = false;
    /**
     * 提示view
     */
    private TextView noDataView;
    /**
     * 数据集合
     */
    private ArrayList<AnchorUser> mUserList;
    /**
     * 排行榜类型
     */
    private int mType;
    /**
     * 直播间信息
     */
    private WatchRoomDto roomInfoDto;
    /**
     * 排行榜的数据提供者
     */
    private RankPresenter mPresenter;

    public WeekAndMonthRankFragment() {
    }

    /**
     * type is passed to the presenter unchanged; the container uses 0 for week and 1 for month.
     * dto may be null here and supplied later through setRoomUserData.
     */
    public WeekAndMonthRankFragment(int type, WatchRoomDto dto) {
        this.mType = type;
        roomInfoDto = dto;
    }

    @Override
    public int getLayoutId() {
        return R.layout.tele_fragment_rank;
    }

    @Override
    public void initView() {
        mListView = (ResultsListView) findViewById(R.id.rank_listview);
        mStateView = (NetStateView) findViewById(R.id.netstate);
        noDataView = (TextView) findViewById(R.id.tv_noperson);
        if (mStateView != null) {
            // Lets the state view swap between the list and its loading or error screens.
            mStateView.setContentView(mListView);
            mStateView.show(NetStateView.NetState.LOADING);
        }
    }

    @Override
    public void initData() {
        mContext = getContext();
        mAdapter = new RankAdapter(mContext);
        mPresenter = new RankPresenter();
        // Registering this fragment routes results to callbackResult and failures to
        // callBackError.
        mPresenter.setCallBack(this);
        if (mListView != null) {
            mListView.setAdapter(mAdapter, mContext);
            mListView.initHeaderTime(RankDto.class);
        }
        loadData();
    }

    @Override
    public void setListener() {
        mListView.setonRefreshListener(this);
        mStateView.setOnRefreshListener(this);
    }


    /**
     * 设置直播间信息
     */
    public void setRoomUserData(WatchRoomDto roomInfoDto) {
        this.roomInfoDto = roomInfoDto;
        loadData();
    }

    @Override
    public void loadData() {
        if (mPresenter != null && roomInfoDto != null) {
            // Requests the list for the room owner's user id with this fragment's type.
            mPresenter.firstLoad(roomInfoDto.getRoom_info().getUser_id(), mType);
        }
    }

    public void netError(int code, String msg) {
        // Ends a pending pull-to-refresh so the header stops even when the load fails.
        if (mIsRefresh) {
            mIsRefresh = false;
            mListView.onRefreshComplete();
        }
        ExeCommonError.exeCommonError(code, msg, getActivity(),
                this.getClass());
        // The error screen only replaces an empty list; rows already shown stay visible.
        if (mAdapter != null && mAdapter.getDatas().size() == 0
                && mStateView != null) {
            mStateView.show(NetStateView.NetState.NETERROR);
        }
    }

    public void reFreshData(List<RankUserDto> list, Page page) {
        // A null list changes nothing else, so the state view stays as it was, for example still
        // loading.
        mDataLoaded = true;
        if (list != null) {
            // On refresh the old rows are cleared only once a list arrives, so a failed refresh
            // keeps them.
            if (mIsRefresh && mAdapter != null && mListView != null) {
                mIsRefresh = false;
                mAdapter.clearData();
                mListView.onRefreshComplete();
            }
            if (mAdapter != null && list.size() > 0) {
                mAdapter.setData(list);
                mAdapter.notifyDataSetChanged();
            }
            if (mStateView != null) {
                mStateView.show(NetStateView.NetState.CONTENT);
            }
            if (mListView != null) {
                // Footer 1 is set after every load, the same value onUpload uses when no further
                // page exists.
                mListView.setFooterView(1);
            }
            // An empty result hides both the list and the state view and shows the no-data text
            // instead.
            if (list.size() == 0 && noDataView != null && mListView != null
                    && mStateView != null) {
                noDataView.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
                mStateView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRefrsh(View v) {
        // A retry from the error screen shows loading and then follows the pull-to-refresh path.
        mStateView.show(NetStateView.NetState.LOADING);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        mIsRefresh = true;
        loadData();
    }

    @Override
    public void onUpload() {
        // Picks footer 0 while mPage reports more pages than the current one, otherwise 1; with
        // mPage null it picks 1.
        if (mPage != null && mPage.getPageTotal() > mPage.getPage()) {
            mListView.setFooterView(0);
        } else {
            mListView.setFooterView(1);
        }
    }

    @Override
    public boolean callbackResult(Object obj, Page page) {
        RankDto mRankDto;
        if (obj != null) {
            // The presenter's object is treated as a RankDto; only its list and the page are
            // passed on.
            mRankDto = (RankDto) obj;
            reFreshData(mRankDto.getList(), page);
        }
        return false;
    }

    @Override
    public void callBackError(int code, String msg) {
        ExeCommonError.exeCommonError(code, msg, getActivity(),
                this.getClass());
        netError(code, msg);
    }


}
