/*
 * Screen listing the anchors a user follows, with a fallback list of recommended live rooms.
 * initView chooses the follow layout or the recommendation layout depending on whether
 * AccountManager has a user. onResume re-reads the user and calls onRefresh, which sets mIsRefresh
 * and calls loadDat. loadDat asks AttentionListPresenter for online and offline follows, or for
 * recommended rooms when nobody is logged in. The follow callback pairs online anchors two to a
 * row for MyAttentionAdapter. When the user follows nobody, it requests the recommended list and
 * shows it with a "no follows" header. Otherwise noDataCallBack shows a login prompt header.
 */
package com.mireto.telecast.presentation.view.fragment.anchor;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.model.dto2.Recommand.HotLiveListRoom;
import com.mireto.telecast.presentation.model.dto2.Recommand.HotLiveRooms;
import com.mireto.telecast.presentation.model.dto2.Recommand.HotRoomInfos;
import com.mireto.telecast.presentation.model.dto2.attention.AttentionAnchor2;
import com.mireto.telecast.presentation.model.dto2.attention.AttentionOnLineOffLineDto;
import com.mireto.telecast.presentation.presenter.BaseCallbackPresenter;
import com.mireto.telecast.presentation.presenter.ExeCommonError;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.attention.AttentionListPresenter;
import com.mireto.telecast.presentation.presenter.statistics.StatisticsIncident;
import com.mireto.telecast.presentation.view.adapters.AttentionRecommandAdapter;
import com.mireto.telecast.presentation.view.adapters.MyAttentionAdapter;
import com.mireto.telecast.presentation.view.adapters.MyAttentionList;
import com.mireto.telecast.presentation.view.fragment.BaseFragment;
import com.mireto.telecast.presentation.view.game.GameListActivity;
import com.mireto.telecast.presentation.view.widgets.NetStateView;
import com.mireto.telecast.presentation.view.widgets.ResultsListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AttentionFragment extends BaseFragment implements ResultsListView.OnRefreshListener,
        NetStateView.IRefreshListener, MyAttentionAdapter.IOnNormalItemClickListener {

    private ResultsListView mListView;

    private NetStateView mNetview;

    private ListView mRecommandList;

    private MyAttentionAdapter mAdapter;

    private AttentionRecommandAdapter mRecomandAdapter;

    private AttentionListPresenter mAttentionPresenter;

    /**
     * Set by onRefresh. Only while it is true does the follow callback replace the stored lists
     * with the response's lists. showContent or onErrer clear it and end the pull-to-refresh
     * animation.
     */
    private boolean mIsRefresh = false;

    private User mUser;

    /**
     * Start empty in initData and are replaced by the response lists on each refresh.
     */
    private List<AttentionAnchor2> mOffLineList;

    public List<AttentionAnchor2> mOnLineList;

    /**
     * Rows for the follow list, each holding up to two online anchors.
     */
    List<MyAttentionList> afterExeDatas;

    public List<AttentionAnchor2> mTempOnLineList;

    /**
     * True when a logged-in user follows nobody. noDataCallBack uses it to show the "no follows"
     * header instead of the login header. onResume resets it.
     */
    private boolean isRecomandZero = false;

    /**
     * Page sizes passed to getAllAttentionList for online and offline follows.
     */
    private final int online_limit = 20;

    private final int offline_limit = 20;

    private RelativeLayout relative_layout;

    /**
     * Header inflated once in initView and attached again to mRecommandList each time recommended
     * rooms arrive.
     */
    View headView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_attention;
    }

    @Override
    public void initView() {
        relative_layout = (RelativeLayout) findViewById(R.id.relative_layout);
        mRecomandAdapter = new AttentionRecommandAdapter(getContext());
        mListView = (ResultsListView) findViewById(R.id.listview_attention);
        mRecommandList = (ListView) findViewById(R.id.mRecommandList);
        mNetview = (NetStateView) findViewById(R.id.netstate);
        headView = View.inflate(getContext(), R.layout.headview_layout_nodata, null);
        // The user is read once here to choose the starting layout; onResume reads it again before
        // every load.
        mUser = AccountManager.getInstance(getContext()).getUser();
        if (mUser != null) {
            initLoginView();
        } else {
            initNotLoginView();
        }
    }

    private void initNotLoginView() {
        relative_layout.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
        mNetview.setVisibility(View.GONE);
        mRecommandList.setVisibility(View.VISIBLE);
    }

    private void initLoginView() {
        relative_layout.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        mNetview.setVisibility(View.VISIBLE);
        // The net state view wraps the follow list so it can swap between loading, error and
        // content states, starting with loading.
        mNetview.setContentView(mListView);
        mNetview.show(NetStateView.NetState.LOADING);
    }

    @Override
    public void initData() {
        mAttentionPresenter = new AttentionListPresenter(getContext());
        mOffLineList = new ArrayList<AttentionAnchor2>();
        mOnLineList = new ArrayList<AttentionAnchor2>();
        mTempOnLineList = new ArrayList<AttentionAnchor2>();
        afterExeDatas = new ArrayList<MyAttentionList>();
        mAdapter = new MyAttentionAdapter(getContext());
        mListView.setAdapter(mAdapter, getContext());
        mListView.initHeaderTime(AttentionFragment.class);
        // The list has no footer, so onUpload is never needed for paging.
        mListView.removeFooter();// 去掉底部的加载更多
    }

    @Override
    public void setListener() {
        mListView.setonRefreshListener(this);
        mNetview.setOnRefreshListener(this);
        mAdapter.setOnNormalItemClickListener(this);
    }

    BaseCallbackPresenter getAllMyAttentionCallback = new BaseCallbackPresenter() {

        @Override
        public boolean callbackResult(Object obj) {
            // Only an AttentionOnLineOffLineDto is handled; any other result leaves the screen
            // unchanged. The callback returns false in every case.
            if (obj != null && obj instanceof AttentionOnLineOffLineDto) {
                AttentionOnLineOffLineDto dto = (AttentionOnLineOffLineDto) obj;
                // On a non-refresh delivery the existing lists are kept and laid out again instead
                // of the response's lists.
                if (mIsRefresh) {
                    mTempOnLineList.clear();
                    mOnLineList = dto.getOnline();
                    mOffLineList = dto.getOffline();
                    afterExeDatas.clear();
                }

                if (mOnLineList.size() + mOffLineList.size() == 0) {
                    // 没有关注的数据的时候，给一个默认的界面
                    // 请求默认数据
                    mAttentionPresenter.getAttentionList(noDataCallBack);
                    // 显示登录或者游戏直播
                    isRecomandZero = true;
                    showRecommendListView(true);
                } else {
                    // 显示关注的数据列表
                    showRecommendListView(false);
                    if (afterExeDatas.size() != 0)
                        afterExeDatas.clear();

                    // Row count is ceil(online/2). For example, 5 online anchors give ceil(2.5) =
                    // 3 rows: [0,1], [2,3], [4,null]. An odd count leaves the last row's second
                    // slot null.
                    Double temp = Math.ceil(mOnLineList.size() / 2.0);
                    for (int i = 0; i < temp; i++) {
                        AttentionAnchor2[] attentionAnchor2s = new AttentionAnchor2[2];
                        if (i * 2 < mOnLineList.size()) {
                            attentionAnchor2s[0] = (mOnLineList.get(i * 2));
                        }
                        if (i * 2 + 1 < mOnLineList.size()) {
                            attentionAnchor2s[1] = (mOnLineList.get(i * 2 + 1));
                        }
                        MyAttentionList beans = new MyAttentionList();
                        beans.setBeans(attentionAnchor2s);
                        afterExeDatas.add(beans);
                    }
                    // The adapter gets the paired online rows together with the raw offline and
                    // online lists.
                    mAdapter.setDataList(afterExeDatas, mOffLineList, mOnLineList);
                    showContent();
                }
            }
            return false;
        };

        @Override
        public void onErrer(int code, String msg) {
            // A failed refresh still ends the pull-to-refresh state before the common error
            // handling runs.
            if (mIsRefresh) {
                mIsRefresh = false;
                mListView.onRefreshComplete();
            }
            ExeCommonError.exeCommonError(code, msg, getActivity(), getClass());
            // The error view appears only when both adapter data sets exist and are empty, so a
            // failed refresh over a list already shown keeps that list visible.
            if (mAdapter != null && mAdapter.getData() != null && mAdapter.getData().size() == 0
                    && mAdapter.getData2() != null && mAdapter.getData2().size() == 0) {
                mNetview.show(NetStateView.NetState.NETERROR);
            }
        };
    };

    IAccountPresenterCallBack noDataCallBack = new IAccountPresenterCallBack() {

        @Override
        public void callBackStats(int completed) {

        }

        @Override
        public boolean callbackResult(Object obj) {
            // Groups rooms into rows of at most two. A room joins the last row while it holds
            // fewer than two; otherwise a new row starts. For example, 3 rooms give [r0,r1], [r2].
            // This local list shadows the field with the same name.
            if (obj != null && obj instanceof HotLiveRooms) {
                HotLiveRooms dto = (HotLiveRooms) obj;
                ArrayList<HotRoomInfos> roomInfos = (ArrayList<HotRoomInfos>) dto.getList();
                List<HotLiveListRoom> afterExeDatas = new ArrayList<HotLiveListRoom>();
                for (int i = 0; i < roomInfos.size(); i++) {
                    if (afterExeDatas.size() != 0
                            && afterExeDatas.get(afterExeDatas.size() - 1).getBeans().size() != 2) {
                        afterExeDatas.get(afterExeDatas.size() - 1).getBeans().add(roomInfos.get(i));
                    } else {
                        HotLiveListRoom beans = new HotLiveListRoom();
                        beans.setBeans(new ArrayList<HotRoomInfos>());
                        beans.getBeans().add(roomInfos.get(i));
                        afterExeDatas.add(beans);
                    }
                }
                mRecomandAdapter.setDatas(afterExeDatas);

                // The header is removed before it is added again, so repeated deliveries do not
                // stack copies of it.
                if (mRecommandList.getHeaderViewsCount() != 0) {
                    mRecommandList.removeHeaderView(headView);
                }
                // The flag chooses which part of the header is visible. The "no follows" part has
                // a button that opens GameListActivity with a title extra. The other part has a
                // login link.
                if (isRecomandZero) {
                    // 已登录但没有关注数据时，显示这个界面
                    headView.findViewById(R.id.layout_nodata).setVisibility(View.VISIBLE);
                    headView.findViewById(R.id.layout_notlogin).setVisibility(View.GONE);
                    headView.findViewById(R.id.look_onlive_attention).setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getContext(), GameListActivity.class);
                                    intent.putExtra("title", "\u70ed\u95e8\u76f4\u64ad");
                                    startActivity(intent);
                                }
                            });
                } else {
                    // 当没有登录的时显示登录
                    headView.findViewById(R.id.layout_nodata).setVisibility(View.GONE);
                    headView.findViewById(R.id.layout_notlogin).setVisibility(View.VISIBLE);
                    headView.findViewById(R.id.tv_login_attention).setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ActivityUtil.startLoginActivity(getContext());
                                }
                            });
                }

                // The header is added as non-selectable and before setAdapter, an order older
                // ListView versions require.
                mRecommandList.addHeaderView(headView, null, false);
                mRecommandList.setAdapter(mRecomandAdapter);
                mRecomandAdapter
                        .setOnNormalItemClickListener(new AttentionRecommandAdapter.IOnNormalItemClickListener() {

                            @Override
                            public void onNormalItemClick(HotRoomInfos dto) {
                                // Tapping a recommended room opens the player for that room's user
                                // id.
                                ActivityUtil.startMediaPlayerActivity(getContext(), dto.getUser_id(),
                                        null, "");
                            }
                        });
            }
            // 显示推荐的主播
            showRecommendListView(true);
            return false;
        }

        @Override
        public void onErrer(int code, String msg) {
            // Errors only go to the common handler; the current layout stays as it is.
            ExeCommonError.exeCommonError(code, msg, getActivity(), getClass());
        }
    };

    @Override
    public void loadData() {

    }

    /**
     * A logged-in user gets both follow lists, each limited to 20. Without a user, only the
     * recommended rooms are requested.
     */
    public void loadDat() {
        if (mUser != null) {
            mAttentionPresenter.getAllAttentionList(getAllMyAttentionCallback, online_limit,
                    offline_limit);
        } else {
            mAttentionPresenter.getAttentionList(noDataCallBack);
        }
    }

    @Override
    public void onRefrsh(View v) {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        mIsRefresh = true;
        loadDat();
    }

    @Override
    public void onUpload() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            MobclickAgent.onPageStart("AttentionFragment"); // 统计页面
        } else {
            MobclickAgent.onPageEnd("AttentionFragment");
        }
    }

    /**
     * Switches between two exclusive groups: the recommendation layout and list, or the follow
     * list inside its net state view.
     */
    private void showRecommendListView(boolean showRecommendListView) {
        if (showRecommendListView) {
            relative_layout.setVisibility(View.VISIBLE);
            mRecommandList.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            mNetview.setVisibility(View.GONE);
        } else {
            relative_layout.setVisibility(View.GONE);
            mRecommandList.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            mNetview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ends a pending pull-to-refresh, switches the net state view to its content and redraws the
     * follow list.
     */
    private void showContent() {
        if (mIsRefresh) {
            mListView.onRefreshComplete();
            mIsRefresh = false;
        }
        mNetview.show(NetStateView.NetState.CONTENT);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNormalItemClick(AttentionAnchor2 dto) {
        ActivityUtil.startMediaPlayerActivity(getContext(), dto.getTarget_uid(), null, "");
        // 添加打点
        StatisticsIncident.getInstance().analysisAttentionDetailsonClick(getContext(),
                dto.getTarget_uid(), dto.getUser_info().getNick());
    }

    @Override
    public void onResume() {
        // Every resume resets the flag, re-reads the user so a login or logout since creation
        // picks the right request, and reloads through onRefresh.
        super.onResume();
        isRecomandZero = false;
        mUser = AccountManager.getInstance(getContext()).getUser();
        MobclickAgent.onResume(getContext());// 友盟统计
        onRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getContext());// 友盟统计
    }

}
