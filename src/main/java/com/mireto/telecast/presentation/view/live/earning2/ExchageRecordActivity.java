/*
 * Shows the user's exchange records as a paged list with pull-to-refresh and load-more. The
 * activity is ExchageRecordPresenter's callback, so firstLoad and nextPage results arrive in
 * callbackResult or onErrer. The isRefresh and isLoadMore flags let only one request run at a time
 * and tell callbackResult whether to replace or append. PagePresenter works out from each page
 * whether more pages exist, which sets the footer state.
 */
package com.mireto.telecast.presentation.view.live.earning2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.model.dto.earning.ExchageRecordDto;
import com.mireto.telecast.presentation.presenter.ErrorCodeOperate;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.earning.ExchageRecordPresenter;
import com.mireto.telecast.presentation.presenter.page.PagePresenter;
import com.mireto.telecast.presentation.view.adapters.earning.ExchageRecordAdapter;
import com.mireto.telecast.presentation.view.live.LiveBaseActivity;
import com.mireto.telecast.presentation.view.widgets.ResultsListView;
import com.mireto.telecast.presentation.view.widgets.dialog.DialogManager;
import com.mireto.telecast.presentation.view.widgets.dialog.DialogStyle;

import java.util.List;

/**
 * 兑换记录
 * 
 */
public class ExchageRecordActivity extends LiveBaseActivity implements IAccountPresenterCallBack,
        ResultsListView.OnRefreshListener {

    private ResultsListView mListView;
    private ExchageRecordPresenter mPresenter;
    private ExchageRecordAdapter mAdapter;
    private PagePresenter pagePresenter;
    /**
     * At most one of these is true while a request is in flight; both false means idle.
     */
    private boolean isLoadMore = false;
    private boolean isRefresh = false;
    private DialogManager dialogManager;
    private View viewNoRecord;
    private LinearLayout mBackLayout;
    private TextView mTitleText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_exchage_record;
    }

    @Override
    public void initView() {
        mTitleText = (TextView) findViewById(R.id.title_text);
        mTitleText.setText("兑换记录");
        mListView = (ResultsListView) findViewById(R.id.record_listview);
        mBackLayout = (LinearLayout) findViewById(R.id.back_layout);
        viewNoRecord = findViewById(R.id.tv_norecode);
        mPresenter = new ExchageRecordPresenter(this);
        pagePresenter = new PagePresenter();
    }

    @Override
    public void initData() {
        // Without a logged-in user nothing is created: mAdapter and dialogManager stay null and no
        // load starts.
        User user = AccountManager.getInstance(this).getUser();
        if (user != null) {
            mAdapter = new ExchageRecordAdapter(getContext(), null);
            dialogManager = new DialogManager(getContext());
            mListView.setAdapter(mAdapter, getContext());
            mListView.initHeaderTime(ExchageRecordDto.class);
            dialogManager.showDialog(DialogStyle.LOADING, null);
            // Set before firstLoad so the first page replaces the adapter's data instead of being
            // appended.
            isRefresh = true;
            mPresenter.firstLoad();
        }
    }

    @Override
    public void setListener() {
        mBackLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });
        mListView.setonRefreshListener(this);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onRefresh() {
        // A pull during a pending request starts nothing and only stops the refresh indicator.
        if (!isRefresh && !isLoadMore) {
            isRefresh = true;
            mPresenter.firstLoad();
        } else {
            mListView.onRefreshComplete();
        }

    }

    @Override
    public void onUpload() {
        // Load-more runs only when idle. Footer 0 is shown while the next page is requested, and
        // footer 1 when PagePresenter reports no more pages.
        if (!isRefresh && !isLoadMore) {
            if (pagePresenter.checkHasMore()) {
                isLoadMore = true;
                mPresenter.nextPage();
                mListView.setFooterView(0);
            } else {
                mListView.setFooterView(1);
            }
        }

    }

    @Override
    public void callBackStats(int stats) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean callbackResult(Object obj) {
        dialogManager.dismissDialog();
        if (obj instanceof List && obj != null) {
            try {
                List<ExchageRecordDto> dtos = (List<ExchageRecordDto>) obj;
                // A refresh replaces the list and ends the pull indicator; otherwise the page is
                // appended, ending the load-more state.
                if (isRefresh) {
                    mAdapter.setData(dtos);
                    mListView.onRefreshComplete();
                    isRefresh = false;
                } else {
                    mAdapter.addData(dtos);
                    isLoadMore = false;
                }
                // The has-more decision is based on the page just received.
                pagePresenter.initPageData(dtos);
                if (pagePresenter.checkHasMore()) {
                    mListView.setFooterView(0);
                } else {
                    mListView.setFooterView(1);
                }
                mAdapter.notifyDataSetChanged();
                // The empty-record view follows the adapter's total count, not the size of this
                // page.
                if (mAdapter.getCount() <= 0) {
                    viewNoRecord.setVisibility(View.VISIBLE);
                } else {
                    viewNoRecord.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                viewNoRecord.setVisibility(View.VISIBLE);
            }
        } else {
            // A null or non-list result clears both flags, stops any refresh and shows the
            // empty-record view.
            if (isRefresh) {
                isRefresh = false;
                mListView.onRefreshComplete();
            }
            isLoadMore = false;
            viewNoRecord.setVisibility(View.VISIBLE);
        }
        return false;
    }

    @Override
    public void onErrer(int code, String error) {
        dialogManager.dismissDialog();
        // Both flags are reset so later refresh or load-more gestures work again. A failed
        // load-more switches the footer to state 1.
        if (isRefresh) {
            isRefresh = false;
            mListView.onRefreshComplete();
        }
        if (isLoadMore) {
            isLoadMore = false;
            mListView.setFooterView(1);
        }
        ErrorCodeOperate.newOperateCode(getContext(), code, error);
    }

}
