/*
 * Shows the signed-in user's feedback conversation as a list with the oldest items at the top, and
 * sends new feedback from a text box. The activity is its own presenter callback: pages from
 * FeedBackPresenter arrive in callbackResult or onErrer. Pulling the list asks for the next page,
 * and that page is added above the items already shown. Two flags, isLoading and isSending, each
 * block a second request while one is still in progress. Sending uses a separate callback that
 * adds the sent text to the end of the list.
 */
package com.mireto.telecast.presentation.view.personcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.model.dto2.personcenter.ListFeedbackResultDto;
import com.mireto.telecast.presentation.model.dto2.personcenter.SuggestionFeedbackResultDto;
import com.mireto.telecast.presentation.presenter.ErrorCodeOperate;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.personcenter.FeedBackPresenter;
import com.mireto.telecast.presentation.view.adapters.SuggestionFeedbackResultAdapter;
import com.mireto.telecast.presentation.view.live.LiveBaseActivity;
import com.mireto.telecast.presentation.view.widgets.ListViewPullLoadMore;
import com.mireto.telecast.presentation.view.widgets.dialog.DialogManager;
import com.mireto.telecast.presentation.view.widgets.dialog.DialogStyle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SuggestionFeedbackActivity extends LiveBaseActivity implements ListViewPullLoadMore.OnRefreshListener,
        IAccountPresenterCallBack {

    /**
     * Holds the live instance from onCreate until onDestroy and is null otherwise.
     */
    public static SuggestionFeedbackActivity context = null;

    private ListViewPullLoadMore listView;
    private SuggestionFeedbackResultAdapter mAdapter;
    private ArrayList<SuggestionFeedbackResultDto> mList = null;
    private View mViewBack;
    private TextView mTvTitle;
    private View mViewSend;
    private FeedBackPresenter feedBackPresenter;
    /**
     * True from the moment a page is requested until callbackResult or onErrer returns; onRefresh
     * checks it to skip overlapping page loads.
     */
    private boolean isLoading;
    private EditText mEtContent;
    private boolean isSending;// 标记是否正在发送反馈意见
    private DialogManager dialogManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        context = null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_suggestion_feedback;
    }

    @Override
    public void initView() {
        listView = (ListViewPullLoadMore) findViewById(R.id.id_suggestion_feedback_list_view);
        mEtContent = (EditText) findViewById(R.id.id_suggestion_feedback_content);
        mViewSend = findViewById(R.id.id_suggestion_feedback_send);
        mViewBack = findViewById(R.id.ll_back);
        mTvTitle = (TextView) findViewById(R.id.home_actionbar_title);

    }

    @Override
    public void initData() {

        // Without a signed-in user the screen opens login and finishes. The adapter, list,
        // presenter and dialog fields are then never set, so refreshData checks them for null.
        User user = AccountManager.getInstance(this).getUser();
        if (user == null) {
            ActivityUtil.startLoginActivity(SuggestionFeedbackActivity.this);
            finish();
        } else {
            mTvTitle.setText(getString(R.string.string_suggestion_feedback_title));
            // The user's avatar is passed to the adapter, and the list starts empty before the
            // first page is requested.
            mAdapter = new SuggestionFeedbackResultAdapter(getContext(), user.getAvatar());
            mList = new ArrayList<SuggestionFeedbackResultDto>();
            mAdapter.setData(mList);
            listView.setAdapter(mAdapter, getContext());
            feedBackPresenter = new FeedBackPresenter(this, this);
            feedBackPresenter.firstLoad();
            isLoading = true;
            isSending = false;
            dialogManager = new DialogManager(this);
        }
    }

    @Override
    public void setListener() {
        mViewSend.setOnClickListener(this);
        listView.setonRefreshListener(this);
        mViewBack.setOnClickListener(this);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.id_suggestion_feedback_send:
                sendSuggestion();
                break;
            default:
                break;
        }
    }

    /**
     * Clears what is shown and loads the first page again. It does nothing if initData did not set
     * things up, and it also clears isSending.
     */
    public void refreshData() {
        if (mAdapter != null && feedBackPresenter != null) {
            mAdapter.getDatas().clear();
            mAdapter.notifyDataSetChanged();
            feedBackPresenter.firstLoad();
            isLoading = true;
            isSending = false;
        }
    }

    /**
     * 发送反馈信息
     */
    private void sendSuggestion() {
        // A second tap while a send is in progress only shows a toast.
        if (isSending) {
            Toast.makeText(this, "操作太快啦，休息一下吧", Toast.LENGTH_SHORT).show();
        } else {
            String str = mEtContent.getText().toString();
            // Only plain spaces are removed for the emptiness check: "   " is rejected while " a "
            // is sent as it is.
            if (str != null && str.replace(" ", "").length() > 0) {
                isSending = true;
                dialogManager.showDialog(DialogStyle.LOADING, null, "发送中...");
                feedBackPresenter.sendSuggestion(str, new IAccountPresenterCallBack() {

                    @Override
                    public void callBackStats(int status) {
                        dialogManager.dismissDialog();
                        mAdapter.getDatas().add(
                                new SuggestionFeedbackResultDto(SuggestionFeedbackResultDto.TYPE_FEED_BACK_QUESTION,
                                        str));
                        mAdapter.notifyDataSetChanged();
                        listView.setSelection(mAdapter.getCount());
                        isSending = false;
                        mEtContent.setText("");
                        Toast.makeText(getContext(), "您的意见已提交成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public boolean callbackResult(Object obj) {
                        return false;
                    }

                    @Override
                    public void onErrer(int code, String msg) {
                        // On error the dialog closes and the flag is released, but the typed text
                        // stays so it can be sent again.
                        dialogManager.dismissDialog();
                        ErrorCodeOperate.newOperateCode(getContext(), code, msg);
                        isSending = false;
                    }
                });
            } else {
                Toast.makeText(getContext(), getString(R.string.string_suggestion_feedback_not_allow_empty),
                        Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Requests the next page only when no load is in progress; otherwise it ends the pull at
        // once so the list is not left refreshing.
        if (!isLoading) {
            isLoading = true;
            feedBackPresenter.nextPage();
        } else {
            listView.onRefreshComplete();
            Toast.makeText(SuggestionFeedbackActivity.this, "数据正在加载...", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onUpload() {
        listView.removeFooter();
    }

    @Override
    public void callBackStats(int status) {

    }

    @Override
    public boolean callbackResult(Object obj) {
        // Each page is reversed and put at the front of the list. For example, with 4 rows shown
        // and a page [A,B,C], the list becomes C,B,A then the 4 old rows. Selecting index 3 keeps
        // the row that was on top in view.
        if (obj != null && obj instanceof ListFeedbackResultDto) {
            ListFeedbackResultDto dto = (ListFeedbackResultDto) obj;
            List<SuggestionFeedbackResultDto> list = dto.getList();
            if (list != null && list.size() > 0) {
                Collections.reverse(list);
                mAdapter.getDatas().addAll(0, list);
                mAdapter.notifyDataSetChanged();
                listView.setSelection(list.size());
            }
        }
        // Runs for every result, including null or empty pages, so the pull always ends and later
        // pulls can load again.
        listView.onRefreshComplete();
        isLoading = false;
        return false;
    }

    @Override
    public void onErrer(int code, String msg) {
        // Errors also end the pull and clear isLoading, so the user can pull again.
        ErrorCodeOperate.newOperateCode(SuggestionFeedbackActivity.this, code, msg);
        listView.onRefreshComplete();
        isLoading = false;
    }

}
