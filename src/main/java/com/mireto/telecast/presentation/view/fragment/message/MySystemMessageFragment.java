/*
 * Shows the logged-in user's system messages as a paged list inside a NetStateView, fetched
 * through SystemMessagePresenter 20 per page. A tapped message is handed to the presenter's
 * setMessageJump. loadData and both refresh callbacks ask for page 1 with mIsRefresh set, so the
 * next success replaces the list, and onUpload asks for the next page. The success and failure
 * callbacks set the page counter and end-of-list flag and re-enable load-more. A failure keeps
 * loaded items visible and shows the empty view only when none are loaded.
 */
package com.mireto.telecast.presentation.view.fragment.message;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.presentation.model.dto.SystemMessageDto;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.presenter.ExeCommonError;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.mymessage.SystemMessagePresenter;
import com.mireto.telecast.presentation.presenter.pay.ReschargeRecordPresenter;
import com.mireto.telecast.presentation.view.adapters.mymessage.SystemMessageAdapter;
import com.mireto.telecast.presentation.view.fragment.BaseFragment;
import com.mireto.telecast.presentation.view.personcenter.MyMessageActivity;
import com.mireto.telecast.presentation.view.widgets.NetStateView;
import com.mireto.telecast.presentation.view.widgets.ResultsListView;

import java.util.ArrayList;
import java.util.List;

public class MySystemMessageFragment extends BaseFragment implements ResultsListView.OnRefreshListener,
        NetStateView.IRefreshListener, ReschargeRecordPresenter.LoadRescharListInterface {
    private SystemMessageAdapter messageAdapter;
    private Context mContext;
    private NetStateView mStateView;
    private SystemMessagePresenter messagePresenter;
    private User mUser;
    private ResultsListView mListView;
    private List<SystemMessageDto.SystemMeg> mSystemMessageTypes;

    /**
     * True while a page-1 request is pending; the next reply uses it to clear old items, and a
     * failure uses it to tell a refresh from a load-more.
     */
    private boolean mIsRefresh = false;
    private int PAGE_SIZE = 20;
    private int mCurrentPage = 1;
    /**
     * Keeps one load-more in flight: cleared when a request is sent, set again by both callbacks.
     */
    private boolean mCanLoadMore = true;
    /**
     * Set when a reply holds fewer than PAGE_SIZE items; while set, onUpload sends no request.
     */
    private boolean mIsRefreshComplete = false;

    @Override
    public int getLayoutId() {
        return R.layout.tele_fragment_acthor_msg;
    }

    @Override
    public void initView() {
        mListView = (ResultsListView) findViewById(R.id.rank_listview);
        mListView.initHeaderTime(MyMessageActivity.class);
        mStateView = (NetStateView) findViewById(R.id.netstate);
        if (mStateView != null) {
            mStateView.setContentView(mListView);
            mStateView.show(NetStateView.NetState.LOADING);
        }
        mContext = getContext();
    }

    @Override
    public void initData() {
        mIsRefresh = true;
        messagePresenter = new SystemMessagePresenter(getContext(), null);
        mSystemMessageTypes = new ArrayList<SystemMessageDto.SystemMeg>();
        messageAdapter = new SystemMessageAdapter(getContext(), mSystemMessageTypes);
        mListView.setAdapter(messageAdapter, getContext());
    }

    @Override
    public void setListener() {
        mStateView.setOnRefreshListener(this);
        mListView.setonRefreshListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the list header
                if (position > 0 && position <= mSystemMessageTypes.size()) {
                    messagePresenter.setMessageJump(mSystemMessageTypes.get(position - 1));
                }
            }
        });
    }

    @Override
    public void loadData() {
        mUser = AccountManager.getInstance(mContext).getUser();
        // These flags are reset even when no user is found and the login screen opens instead.
        mIsRefreshComplete = false;
        mIsRefresh = true;
        // Asks for page 1; mCurrentPage is set only when a page arrives.
        if (mUser != null) {
            messagePresenter.getSystemMsgData(mUser.getUser_id(), mUser.getUser_verify(), this, 1,
                    PAGE_SIZE);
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
        if (mCanLoadMore) {
            if (mIsRefreshComplete) {
                mListView.setFooterView(1);
            } else {
                mListView.setFooterView(0);
                // Example: after one full page mCurrentPage is 1, so page 2 is requested; a
                // failure sets it back to 1.
                ++mCurrentPage;
                messagePresenter.getSystemMsgData(mUser.getUser_id(), mUser.getUser_verify(), this, mCurrentPage,
                        PAGE_SIZE);
                mCanLoadMore = false;
            }
        }
    }

    @Override
    public void getRecordListSuccess(Object obj, int page) {
        if (obj != null) {
            if (mIsRefresh) {
                // Only the first reply after a refresh clears the adapter and stops the
                // pull-to-refresh header; later pages append.
                messageAdapter.clearData();
                mListView.onRefreshComplete();
                mIsRefresh = false;
            }
            // The counter takes the page number reported by the presenter, not the one requested.
            mCurrentPage = page;
            SystemMessageDto messageDto = (SystemMessageDto) obj;
            List<SystemMessageDto.SystemMeg> mBankingType = messageDto.getList();
            mSystemMessageTypes.addAll(mBankingType);
            messageAdapter.notifyDataSetChanged();
            if (mSystemMessageTypes.size() > 0) {
                mStateView.show(NetStateView.NetState.CONTENT);
            } else {
                mStateView.show(NetStateView.NetState.EMPTY);
            }
            // Fewer than PAGE_SIZE items, for example 12 of 20, ends paging; an exact multiple of
            // 20 needs one more request that comes back short or empty.
            if (mBankingType.size() < PAGE_SIZE) {
                mListView.setFooterView(1);
                mIsRefreshComplete = true;
            } else {
                mListView.setFooterView(0);
            }
        }
        // Set even when obj is null, so a null reply does not block later load-more.
        mCanLoadMore = true;
    }

    @Override
    public void getRecordListFail(int code, String msg) {
        ExeCommonError.exeCommonError(code, msg, getActivity(), getClass());
        mCanLoadMore = true;// 消息获取失败，则提示可重新发送。
        // A failed refresh never moved the counter, so only the header is stopped; a failed
        // load-more takes back the increment from onUpload.
        if (mIsRefresh) {
            mIsRefresh = false;
            mListView.onRefreshComplete();
        } else {
            --mCurrentPage;
        }
        // Both branches keep loaded items, or show the empty view if none. Only codes other than 400 also show the toast.
        if (400 == code) {
            mStateView.show(mSystemMessageTypes.isEmpty() ? NetStateView.NetState.EMPTY : NetStateView.NetState.CONTENT);
        } else {
            Toast.makeText(mContext, "网络错误，请稍后！", Toast.LENGTH_SHORT).show();
            mStateView.show(mSystemMessageTypes.isEmpty() ? NetStateView.NetState.EMPTY : NetStateView.NetState.CONTENT);
        }
    }
}
