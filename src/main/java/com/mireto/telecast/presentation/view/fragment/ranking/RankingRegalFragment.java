/*
 * Shows one ranking list, requested as type "14" unless loadDate is given another, in a
 * pull-to-refresh list wrapped by a network state view. initView sets up the views in the loading
 * state. initData creates the presenter and adapter, and loadDate sends no request before the
 * presenter exists. setListener makes this fragment the refresh listener of both widgets. A
 * non-null result fills the adapter and shows the list; an error ends any pending refresh and
 * shows the error page if no list was ever set. mIsRefresh links each refresh request to the next
 * response.
 */
package com.mireto.telecast.presentation.view.fragment.ranking;

import android.view.View;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.model.dto.ranking.BankingTypesDto;
import com.mireto.telecast.presentation.model.dto2.BankingTypesDto2;
import com.mireto.telecast.presentation.presenter.ExeCommonError;
import com.mireto.telecast.presentation.presenter.IBasePagerCallbackPresenter;
import com.mireto.telecast.presentation.presenter.rankinglist.RankTypepesenter;
import com.mireto.telecast.presentation.view.adapters.ranking.RankRegalAdapter;
import com.mireto.telecast.presentation.view.fragment.BaseFragment;
import com.mireto.telecast.presentation.view.ranking.RankingRegalActivity;
import com.mireto.telecast.presentation.view.widgets.NetStateView;
import com.mireto.telecast.presentation.view.widgets.ResultsListView;

import java.util.List;

/**
 * 大R 的排行榜的fragemnt
 */
public class RankingRegalFragment extends BaseFragment implements NetStateView.IRefreshListener,
        ResultsListView.OnRefreshListener {

    // 数据适配器
    private RankRegalAdapter mRankRegalAdapter;
    // 排行榜数据
    private List<BankingTypesDto> mRankingList;
    // 排行榜类表展示的 listview
    private ResultsListView mResultsLV;
    // 网络状态
    private NetStateView netstate;
    /**
     * True from a refresh request until the next result or error, so only that first response
     * clears old rows and stops the pull indicator.
     */
    private boolean mIsRefresh = false;
    // 排行榜的类型
    private String rankingType = "14";

    @Override
    public void initView() {
        mResultsLV = (ResultsListView) findViewById(R.id.lv_record_id);
        netstate = (NetStateView) findViewById(R.id.netstate_record);
        // The list becomes the state view's content before any state is shown.
        netstate.setContentView(mResultsLV);
        // The loading view stays up until a non-null result switches it to content,
        // or an error before any result to the network error page.
        netstate.show(NetStateView.NetState.LOADING);
        // Starting with the flag set means the first non-null result also clears the adapter and
        // calls onRefreshComplete, as a pull refresh would.
        mIsRefresh = true;

    }

    // 请求数据类
    private RankTypepesenter mRankTypepesenter;

    @Override
    public void initData() {
        // loadDate skips the request while this presenter is null, so a load before initData
        // leaves the loading view up.
        mRankTypepesenter = new RankTypepesenter();

        mRankRegalAdapter = new RankRegalAdapter(getContext());
        mResultsLV.initHeaderTime(RankingRegalActivity.class);

    }

    @Override
    public void setListener() {
        // Both widgets report to this fragment, so a pull on the list or a retry on the state view
        // starts a new request.
        mResultsLV.setonRefreshListener(this);
        netstate.setOnRefreshListener(this);
    }

    @Override
    public void loadData() {
        // Reuses the type last stored by loadDate; with no other call this requests "14".
        loadDate(rankingType);

    }

    /**
     * 加载数据
     *
     * @param type
     */
    public void loadDate(String type) {
        // Stored before the request so that later refreshes through loadData ask for the same
        // ranking.
        rankingType = type;
        if (mRankTypepesenter != null) {
            mRankTypepesenter.getRankTypeData(new IBasePagerCallbackPresenter() {
                                                  @Override
                                                  public boolean callbackResult(Object obj) {
                                                      // On a null result nothing happens: the loading view
                                                      // and a set mIsRefresh both stay until a later
                                                      // response.
                                                      if (obj != null) {
                                                          if (mIsRefresh) {
                                                              mIsRefresh = false;
                                                              // The adapter is cleared before setDate only when a
                                                              // refresh is pending.
                                                              mRankRegalAdapter.clearData();
                                                              mResultsLV.onRefreshComplete();
                                                          }
                                                          // The presenter must deliver a BankingTypesDto2; any
                                                          // other non-null object fails this cast.
                                                          BankingTypesDto2 dto = (BankingTypesDto2) obj;
                                                          List<BankingTypesDto> mRanking = dto.getList();
                                                          mRankRegalAdapter.setDate(mRanking);
                                                          // Setting the adapter makes getAdapter non-null,
                                                          // which the error callback uses to tell that a list
                                                          // was shown.
                                                          mResultsLV.setAdapter(mRankRegalAdapter);
                                                          netstate.show(NetStateView.NetState.CONTENT);
                                                      }
                                                      // Returns false whether or not data arrived.
                                                      return false;
                                                  }

                                                  @Override
                                                  public void callBackError(int errCode, String errMsg) {
                                                      // this.getClass() is the anonymous callback's class,
                                                      // not the fragment's.
                                                      ExeCommonError.exeCommonError(errCode, errMsg,
                                                              getContext(), this.getClass());
                                                      // An error ends the refresh. With nothing loaded yet the
                                                      // network error page replaces the loading view; a tap on
                                                      // it retries.
                                                      if (mIsRefresh) {
                                                          mIsRefresh = false;
                                                          mResultsLV.onRefreshComplete();
                                                      }
                                                      // setAdapter is only called on success, so a null
                                                      // adapter means no result has arrived yet.
                                                      if (mResultsLV.getAdapter() == null) {
                                                          netstate.show(NetStateView.NetState.NETERROR);
                                                      }
                                                  }
                                              }
                    , rankingType);
        }


    }

    @Override
    public int getLayoutId() {

        // The layout must contain lv_record_id and netstate_record, which initView casts to the
        // list and the state view.
        return R.layout.layout_newperson_fragment;
    }

    /**
     * Resets the state view to loading first, so a retry from the error page shows progress until
     * the next result or error.
     */
    public void onRefrsh(View v) {
        netstate.show(NetStateView.NetState.LOADING);
        onRefresh();
    }

    @Override
    public void onUpload() {

    }

    @Override
    public void onRefresh() {
        // Setting the flag first makes the next response clear old rows and end the pull
        // indicator; loadData then repeats the stored type.
        mIsRefresh = true;
        loadData();

    }
}
