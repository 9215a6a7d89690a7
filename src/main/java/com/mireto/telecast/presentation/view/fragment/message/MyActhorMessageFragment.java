/*
 * Shows the logged-in user's messages as a paged list inside a NetStateView, fetched through
 * ActhorMessagePresenter 20 at a time. loadData and both refresh callbacks request page 1 with
 * mIsRefresh set, and onUpload requests the following page. getRecordListSuccess and
 * getRecordListFail handle the replies: they set the page counter and the end-of-list flag, and
 * they re-enable load-more. With no user, loadData opens the login screen instead of fetching.
 */
package com.mireto.telecast.presentation.view.fragment.message;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.presentation.model.ActhorMessageDto;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.presenter.ExeCommonError;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.mymessage.ActhorMessagePresenter;
import com.mireto.telecast.presentation.presenter.pay.ReschargeRecordPresenter;
import com.mireto.telecast.presentation.view.adapters.mymessage.AchorMessageAdapter;
import com.mireto.telecast.presentation.view.fragment.BaseFragment;
import com.mireto.telecast.presentation.view.widgets.NetStateView;
import com.mireto.telecast.presentation.view.widgets.ResultsListView;

import java.util.ArrayList;
import java.util.List;

public class MyActhorMessageFragment extends BaseFragment implements ResultsListView.OnRefreshListener,
        NetStateView.IRefreshListener, ReschargeRecordPresenter.LoadRescharListInterface {
    private AchorMessageAdapter messageAdapter;
    private Context mContext;
    private NetStateView mStateView;
    private ActhorMessagePresenter messagePresenter;
    private User mUser;
    private ResultsListView mListView;
    private List<ActhorMessageDto.ActhorMessage> mActhorMessages;// 主播消息

    /**
     * Set while a page-1 request is pending; the next success uses it to stop the pull-to-refresh
     * header, and a failure uses it to tell a refresh from a load-more.
     */
    private boolean mIsRefresh = false;
    private int PAGE_SIZE = 20;
    /**
     * Page last asked for or received; onUpload increments it before asking, and a failed
     * load-more decrements it back.
     */
    private int mCurrentPage = 1;
    /**
     * Cleared when a load-more request is sent and set again by either callback, so only one
     * load-more is in flight at a time.
     */
    private boolean mCanLoadMore = true;
    /**
     * True once a page shorter than PAGE_SIZE arrives; onUpload then only resets the footer, and
     * loadData clears it again.
     */
    private boolean mIsRefreshComplete = false;

    @Override
    public int getLayoutId() {
        return R.layout.tele_fragment_acthor_msg;
    }

    @Override
    public void initView() {
        mListView = (ResultsListView) findViewById(R.id.rank_listview);
        mStateView = (NetStateView) findViewById(R.id.netstate);
        if (mStateView != null) {
            mStateView.setContentView(mListView);
            mStateView.show(NetStateView.NetState.LOADING);
        }
        mContext = getContext();
    }

    @Override
    public void initData() {
        mIsRefresh = true;// 进入界面的时候,显示正在刷新带。
        mActhorMessages = new ArrayList<ActhorMessageDto.ActhorMessage>();
        messagePresenter = new ActhorMessagePresenter();
        messageAdapter = new AchorMessageAdapter(mContext, mActhorMessages);
        mListView.setAdapter(messageAdapter, getContext());
        // The user is read here and again in loadData, which opens login when it is null.
        mUser = AccountManager.getInstance(mContext).getUser();// 获取用户
    }

    @Override
    public void setListener() {
        mListView.setonRefreshListener(this);
        mStateView.setOnRefreshListener(this);
    }

    @Override
    public void loadData() {
        // 请求服务端数据，拿到acthor消息列表
        mUser = AccountManager.getInstance(mContext).getUser();// 获取用户
        if (mUser != null) {
            // Asks for page 1; the response clears the old items before appending, and sets
            // mCurrentPage only on success.
            mIsRefreshComplete = false;
            mIsRefresh = true;
            messagePresenter.getActhorMsgData(mUser.getUser_id(), mUser.getUser_verify(), 1, PAGE_SIZE, this);
        } else {
            ActivityUtil.startLoginActivity(mContext);
        }
    }

    @Override
    public void onRefrsh(View v) {
        loadData();
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onUpload() {
        // Example: after a full first page mCurrentPage is 1, so this asks for page 2; if 7 items
        // arrive, fewer than 20, the end flag is set and later scrolls send nothing.
        if (mCanLoadMore) {
            if (mIsRefreshComplete) {
                mListView.setFooterView(1);
            } else {
                mListView.setFooterView(0);
                ++mCurrentPage;
                messagePresenter.getActhorMsgData(mUser.getUser_id(), mUser.getUser_verify(), mCurrentPage, PAGE_SIZE,
                        this);
                mCanLoadMore = false;
            }
        }
    }

    @Override
    public void getRecordListSuccess(Object obj, int page) {
        if (obj != null) {
            // Only the first reply after a refresh clears the adapter; later pages append to what
            // is shown.
            if (mIsRefresh) {
                mIsRefresh = false;
                messageAdapter.clearData();
                mListView.onRefreshComplete();
            }
            // The counter takes the page number the presenter reports rather than the one
            // requested.
            mCurrentPage = page;
            ActhorMessageDto mActhorMessage = (ActhorMessageDto) obj;
            mActhorMessages.addAll(mActhorMessage.getList());
            messageAdapter.notifyDataSetChanged();
            if (mActhorMessages.size() > 0) {
                mStateView.show(NetStateView.NetState.CONTENT);
            } else {
                mStateView.show(NetStateView.NetState.EMPTY);
            }
            // A short page marks the end; a full page leaves paging open, even if the next page
            // turns out empty.
            if (mActhorMessage.getList().size() < PAGE_SIZE) {
                mListView.setFooterView(1);
                mIsRefreshComplete = true;
            } else {
                mListView.setFooterView(0);
            }
        }
        // Set even when obj is null, so a null reply does not leave load-more blocked.
        mCanLoadMore = true;
    }

    @Override
    public void getRecordListFail(int code, String msg) {
        ExeCommonError.exeCommonError(code, msg, getActivity(), getClass());
        mCanLoadMore = true;// 消息获取失败，则提示可重新发送。
        // A failed refresh only stops the header, since loadData never advanced the counter; a
        // failed load-more undoes onUpload's increment so the same page is asked for next time.
        if (mIsRefresh) {
            mIsRefresh = false;
            mListView.onRefreshComplete();
        } else {
            --mCurrentPage;
        }
        // Both branches show the empty view only when nothing is loaded. Only codes other than 400 also show the toast.
        if (400 == code) {
            if (mActhorMessages.isEmpty()) mStateView.show(NetStateView.NetState.EMPTY);
        } else {
            Toast.makeText(mContext, "网络错误，请稍后！", Toast.LENGTH_SHORT).show();
            if (mActhorMessages.isEmpty()) mStateView.show(NetStateView.NetState.EMPTY);
        }
    }
}
