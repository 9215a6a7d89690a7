/*
 * Shows the gifts the user has received as a paged list, under a header with the exchangeable 飞云币
 * balance and its value in 元. The activity is handed to MyReceivePresenter as its callback, and
 * results reach callbackResult, which replaces or appends list data depending on the isRefresh and
 * isLoadMore flags; onErrer clears those flags. A confirm dialog leads to exchangeFeiYunbi, which
 * sends the balance through ExchageFeiyunbiPresenter and, on success, reloads the first page so
 * the header shows the new balance.
 */
package com.mireto.telecast.presentation.view.live.earning2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.model.dto.earning.MyReceiveDto;
import com.mireto.telecast.presentation.model.dto.live.CountUserInfo;
import com.mireto.telecast.presentation.presenter.ErrorCodeOperate;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.earning.ExchageFeiyunbiPresenter;
import com.mireto.telecast.presentation.presenter.earning.MyReceivePresenter;
import com.mireto.telecast.presentation.presenter.page.PagePresenter;
import com.mireto.telecast.presentation.view.adapters.earning.MyReceivePresentAdapter;
import com.mireto.telecast.presentation.view.live.LiveBaseActivity;
import com.mireto.telecast.presentation.view.widgets.ResultsListView;
import com.mireto.telecast.presentation.view.widgets.dialog.DialogManager;
import com.mireto.telecast.presentation.view.widgets.dialog.DialogStyle;

/**
 * 我的礼物页面
 * 
 * @ClassName MyReceivePresentActivity
 */
public class MyReceivePresentActivity extends LiveBaseActivity implements IAccountPresenterCallBack,
        ResultsListView.OnRefreshListener {
    private ImageView mBackImage;
    private LinearLayout mBackLayout;
    private TextView mTitleText;
    private ResultsListView mListView;
    private DialogManager mDialogManager;

    private MyReceivePresenter mPresenter;
    private MyReceivePresentAdapter adapter;
    private ExchageFeiyunbiPresenter mExchangePresenter;

    private PagePresenter pagePresenter;

    /**
     * These flags mark an outstanding first-page or next-page request; while either is set,
     * onRefresh and onUpload start nothing new, and callbackResult uses isRefresh to choose
     * between replacing and appending.
     */
    private boolean isRefresh = false;
    private boolean isLoadMore = false;

    private User user;

    private String user_id;
    private String user_verify;

    private TextView mExchangeRecord;

    /**
     * The latest page received; exchangeFeiYunbi reads the balance from it, so the exchange button
     * does nothing until a page has arrived.
     */
    private MyReceiveDto dto;
    private TextView mExchangeFeiYunbi;// 飞云币兑换
    private TextView mExchange;// 兑换按钮
    private TextView mchangeCount;// 兑换的飞云币
    private TextView mYuan;// 人民币
    private TextView mLeiShou;// 累计收益

    private View viewNoRecord;

    public MyReceivePresentActivity() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_receive_present;
    }

    @Override
    public void initView() {
        mTitleText = (TextView) findViewById(R.id.title_text);
        mTitleText.setText("我收的礼物");
        mBackImage = (ImageView) findViewById(R.id.back_btn);
        mExchangeRecord = (TextView) findViewById(R.id.exchange_record);
        mExchangeRecord.setVisibility(View.VISIBLE);
        mExchangeFeiYunbi = (TextView) findViewById(R.id.feiyunbi_text);
        mYuan = (TextView) findViewById(R.id.yuan);
        mExchange = (TextView) findViewById(R.id.exchange);
        mchangeCount = (TextView) findViewById(R.id.feiyunbi_count);
        mLeiShou = (TextView) findViewById(R.id.leiji_shouyi);

        mBackLayout = (LinearLayout) findViewById(R.id.back_layout);
        mListView = (ResultsListView) findViewById(R.id.receive_listview);
        viewNoRecord = findViewById(R.id.tv_norecode);
        // Passing this activity as the callback routes list results into callbackResult and
        // onErrer below.
        mPresenter = new MyReceivePresenter(getContext(), this);
        mExchangePresenter = new ExchageFeiyunbiPresenter(getContext());
    }

    @Override
    public void initData() {
        mDialogManager = new DialogManager(this);
        mDialogManager.showDialog(DialogStyle.LOADING, null);
        user = AccountManager.getInstance(this).getUser();
        if (user != null) {
            user_id = user.getUser_id();
            user_verify = user.getUser_verify();
        }
        pagePresenter = new PagePresenter();
        // The adapter starts with no data; the first refresh result fills it through setData.
        adapter = new MyReceivePresentAdapter(getContext(), null);
        mListView.setAdapter(adapter, getContext());

        mListView.initHeaderTime(MyReceiveDto.class);
        flush();
    }

    /**
     * Setting isRefresh before firstLoad sends the result down the replace-and-update-header
     * branch of callbackResult; it is also used after a successful exchange.
     */
    private void flush() {
        isRefresh = true;
        mPresenter.firstLoad();
    }

    @Override
    public void setListener() {
        mBackLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 兑换记录
        mExchangeRecord.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ActivityUtil.startExchageRecordActivity(getContext());
            }
        });

        // 兑换飞云币
        mExchange.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                operateExchangeDialog();
            }
        });
        mListView.setonRefreshListener(this);
    }

    @Override
    public void loadData() {

    }

    /**
     * Does nothing until dto and its user info exist. A balance that parses below 2000 only shows
     * a toast; otherwise the virtual_gain string is sent unchanged as the amount, so "4500" is
     * sent as "4500".
     */
    public void exchangeFeiYunbi() {
        if (dto != null) {
            CountUserInfo count = dto.getUser();
            if (count != null) {
                String count_exchange = count.getVirtual_gain();
                try { 
                    if (Integer.parseInt(count_exchange) < 2000) {
                        Toast.makeText(getContext(), "不能兑换少于2000的飞云币", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mDialogManager.showDialog(DialogStyle.LOADING, null);
                mExchangePresenter.getData(user_id, user_verify, count_exchange, new IAccountPresenterCallBack() {

                    // Success shows a toast and reloads through flush; the loading dialog opened
                    // above stays up until the reload's callbackResult dismisses it.
                    @Override
                    public void callBackStats(int status) {
                        Toast.makeText(MyReceivePresentActivity.this, "兑换成功", Toast.LENGTH_LONG).show();
                        flush();
                    }

                    @Override
                    public boolean callbackResult(Object obj) {
                        return false;
                    }

                    // On failure the dialog is closed here, since no reload follows.
                    @Override
                    public void onErrer(int code, String msg) {
                        ErrorCodeOperate.newOperateCode(getContext(), code, msg);
                        mDialogManager.dismissDialog();
                    }
                });

            }
        }
    }

    /**
     * The yes button closes the dialog and starts exchangeFeiYunbi, while cancel only closes it.
     */
    private void operateExchangeDialog() {
        mDialogManager.showDialog(DialogStyle.COMMON_INTOR, new DialogManager.OnClickListenerContent() {

            @Override
            public void onClick(View view, Object... content) {
                switch (view.getId()) {
                case R.id.tv_cancel_common:
                    mDialogManager.dismissDialog();
                    break;
                case R.id.tv_yes_common:
                    mDialogManager.dismissDialog();
                    exchangeFeiYunbi();
                    break;
                }

            }
        }, "确定将飞云币兑换为人民币\n每月只可以兑换一次哦");
    }

    /**
     * A pull while a request is outstanding only ends the pull animation, so the pull does not
     * start a second request.
     */
    @Override
    public void onRefresh() {
        if (isRefresh || isLoadMore) {
            mListView.onRefreshComplete();
            return;
        }
        isRefresh = true;
        mPresenter.firstLoad();
    }

    /**
     * Scrolling to the end requests the next page only when PagePresenter reports more; footer
     * state 0 is set while that page loads, and 1 when there is nothing more.
     */
    @Override
    public void onUpload() {
        if (isRefresh || isLoadMore) {
            return;
        }
        if (pagePresenter.checkHasMore()) {
            isLoadMore = true;
            mPresenter.nextPage();
            mListView.setFooterView(0);
        } else {
            mListView.setFooterView(1);
        }
    }

    @Override
    public void callBackStats(int status) {

    }

    /**
     * Anything other than a MyReceiveDto, including null, only closes the dialog and leaves both
     * flags as they are.
     */
    @Override
    public boolean callbackResult(Object obj) {
        mDialogManager.dismissDialog();
        if (obj == null || !(obj instanceof MyReceiveDto)) {
            return false;
        }
        dto = (MyReceiveDto) obj;
        // A refresh replaces the list and rebuilds the header; any other result, including one
        // arriving while neither flag is set, is appended.
        if (isRefresh) {
            CountUserInfo userInfo = dto.getUser();
            if (userInfo != null) {
                int exchangeFeiYunBi = 0;
                try {
                    // If virtual_gain is missing or not an integer, the count stays 0, so both
                    // amounts below show 0 while the label still prints the raw string.
                    exchangeFeiYunBi = Integer.parseInt(userInfo.getVirtual_gain());
                    
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Rounds down to whole blocks of 2000, each worth one 元: a balance of 4500 gives
                // rmb = 4000 and 4500 / 2000 = 2, shown as "可兑换4000个", "4000飞云币" and "2元".
                int rmb = (exchangeFeiYunBi / 2000) * 2000;
                // 设置飞云币当月可以兑换的个数
                mExchangeFeiYunbi.setText("我的飞云币" + userInfo.getVirtual_gain() + "个，可兑换" + rmb + "个");
                // 设置兑换的人民币
                mchangeCount.setText(rmb + "飞云币");
                mYuan.setText(exchangeFeiYunBi / 2000 + "元");
                // 设置累计收益
                mLeiShou.setText("(累计收益:" + userInfo.getVirtual_gain_total() + "飞云币)");
            }
            adapter.setData(dto.getCurrency());
            mListView.onRefreshComplete();
            isRefresh = false;
        } else {
            adapter.addData(dto.getCurrency());
            isLoadMore = false;
        }
        // Page state is updated from this page's currency list after either branch, and the footer
        // follows checkHasMore.
        pagePresenter.initPageData(dto.getCurrency());
        if (pagePresenter.checkHasMore()) {
            mListView.setFooterView(0);
        } else {
            mListView.setFooterView(1);
        }
        adapter.notifyDataSetChanged();

        return false;
    }

    /**
     * Clears whichever request flag is set so the next pull or scroll can start a new request; a
     * failed next page sets footer 1 instead of retrying.
     */
    @Override
    public void onErrer(int code, String msg) {
        if (isRefresh) {
            isRefresh = false;
            mListView.onRefreshComplete();
        }
        if (isLoadMore) {
            isLoadMore = false;
            mListView.setFooterView(1);
        }
        mDialogManager.dismissDialog();
    }
}
