/*
 * Shows the signed-in user's props in a list loaded through GiftPresenter. onCreate runs initView,
 * initData, setListener and loadData in that order, so the views and presenter exist before
 * listeners are attached, and the prop callback is registered before firstPropLoad is called. The
 * callback moves the NetStateView from loading to content or error and switches between the list
 * and a no-data label. onResume runs initData and loadData again, so the props are fetched again
 * every time the screen returns to the foreground, including right after onCreate. A header text
 * link writes sign-in preferences and then opens a web page, or the login screen when no user is
 * signed in.
 */
package com.mireto.telecast.presentation.view.personcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.library.util.PreferencesUtils;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.model.dto2.tools.PropListBeanDto;
import com.mireto.telecast.presentation.presenter.ExeCommonError;
import com.mireto.telecast.presentation.presenter.IBasePagerCallbackPresenter;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.play.gift.GiftBean;
import com.mireto.telecast.presentation.presenter.play.gift.GiftPresenter;
import com.mireto.telecast.presentation.view.BaseActivity;
import com.mireto.telecast.presentation.view.adapters.MyToolsAdapter;
import com.mireto.telecast.presentation.view.fragment.IViewOperater;
import com.mireto.telecast.presentation.view.fragment.personal.PersonalFragment;
import com.mireto.telecast.presentation.view.widgets.FormatCurrentData;
import com.mireto.telecast.presentation.view.widgets.NetStateView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyToolsActivity extends BaseActivity implements IViewOperater {
    private ListView mListView;
    private LinearLayout mBackView;
    private TextView mToolsText;
    private NetStateView mNetview;
    public TextView mTitleText;
    public ImageView mBack;
    private TextView mNoData;
    private GiftPresenter mGiftPresenter;
    private List<GiftBean> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_tools);
        initView();
        initData();
        setListener();
        loadData();
    }

    @Override
    public void initView() {
        mNetview = (NetStateView) findViewById(R.id.netstate);
        // Loading stays visible until the prop callback reports a result or an error.
        mNetview.show(NetStateView.NetState.LOADING);
        mTitleText = (TextView) findView(R.id.home_actionbar_title);
        mTitleText.setText(R.string.my_tools);
        mToolsText = (TextView) findView(R.id.home_tools_title);
        mToolsText.setVisibility(View.VISIBLE);
        mNoData = (TextView) findView(R.id.tv_noperson);
        mBack = (ImageView) findView(R.id.home_actionbar_back);
        mListView = (ListView) findViewById(R.id.listview_tools);
        mGiftPresenter = new GiftPresenter(this);
        // The prop callback replaces mList instead of filling it, so this empty list only stands
        // until the first result arrives.
        mList = new ArrayList<GiftBean>();
        mBackView = (LinearLayout) findViewById(R.id.ll_back);
    }

    @Override
    public void initData() {
        mListView.setCacheColorHint(0);// 设置为透明色,否则会出现黑屏效果
        // Together with the cache hint, this removes the dividers and the pressed-row highlight.
        // initData also runs from onResume, so these settings are applied again on each resume.
        mListView.setDividerHeight(0);
        mListView.setSelector(android.R.color.transparent);
    }

    @Override
    public void setListener() {
        mToolsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preferences are written before the login check, so they are stored even when
                // the user ends up on the login screen.
                PreferencesUtils.savePrefBoolean(MyToolsActivity.this,
                        "FIRST_ENTER_IN", false);
                PreferencesUtils.savePrefBoolean(MyToolsActivity.this, "isDayFirst",
                        false);
                String data = FormatCurrentData.formatData();
                // Stores whatever FormatCurrentData.formatData() returns under "dataStr",
                // alongside the two flags cleared above.
                PreferencesUtils.savePrefString(MyToolsActivity.this, "dataStr", data);
                new PersonalFragment().setSignLayout();
                User user = AccountManager.getInstance(MyToolsActivity.this).getUser();
                if (user != null) {
                    // The query is built by plain concatenation, for example Paths.SIGN_URL +
                    // "?user_id=42&user_verify=abc" for user 42 with verify value "abc".
                    String url = Paths.SIGN_URL + "?user_id=" + user.getUser_id() + "&user_verify=" + user.getUser_verify();
                    ActivityUtil.startWebActivity(MyToolsActivity.this, url, getResources().getString(R.string.home_my_task_title));
                } else {
                    ActivityUtil.startLoginActivity(MyToolsActivity.this);

                }
            }
        });
        mBackView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mGiftPresenter.setPropCallBack(new IBasePagerCallbackPresenter() {
            @Override
            public boolean callbackResult(Object obj) {
                // A null result leaves the loading state showing, because neither the list nor the
                // no-data label is changed.
                if (obj != null) {
                    mNetview.show(NetStateView.NetState.CONTENT);
                    PropListBeanDto mPropDate = (PropListBeanDto) obj;
                    mList = mPropDate.getMine();
                    if (mList.size() == 0) {
                        mListView.setVisibility(View.GONE);
                        mNoData.setVisibility(View.VISIBLE);
                    } else {
                        mNoData.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
                        // A new adapter is created for every result, so a reload from onResume
                        // rebinds the list instead of notifying an existing adapter.
                        mListView.setAdapter(new MyToolsAdapter(
                                MyToolsActivity.this, mList));
                    }
                }
                return false;
            }

            @Override
            public void callBackError(int code, String msg) {
                ExeCommonError.exeCommonError(code, msg, MyToolsActivity.this, getClass());
                mNetview.show(NetStateView.NetState.NETERROR);
            }
        });
    }

    @Override
    public void loadData() {
        mGiftPresenter.firstPropLoad();
    }

    @Override
    public int getLayoutId() {
        // The layout is set with setContentView in onCreate, so this returns 0.
        return 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here, as well as in onCreate, means the first resume after creation sends a
        // second firstPropLoad request.
        initData();
        loadData();
        MobclickAgent.onResume(this);
    }


}
