/*
 * Runs the search screen: it first shows a grid of hot anchors and the saved search history, then
 * swaps to a paged result list when a search starts. Searches come from the search button, the
 * keyboard action, a history row, pull-down refresh or the network-state retry, and each one goes
 * through doFirstLoad, which resets paging and records the term. SearchPresenter answers through
 * getListSuccess or getListFail. Scrolling to the end calls onUpload for the next page, and the
 * mCanLoadMore flag allows only one page request at a time. HotAnchorPresenter answers through
 * callbackResult, and DataFlash shows nine anchors at a time from that reply.
 */
package com.mireto.telecast.presentation.view.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.library.util.Loger;
import com.mireto.telecast.module.network.Page;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.model.dto2.search.HostSearchListDto;
import com.mireto.telecast.presentation.model.dto2.search.HotSearchDto;
import com.mireto.telecast.presentation.model.dto2.search.SearchDto2;
import com.mireto.telecast.presentation.model.dto2.search.SearchListDto;
import com.mireto.telecast.presentation.presenter.ExeCommonError;
import com.mireto.telecast.presentation.presenter.IDataCallBack;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.search.HotAnchorPresenter;
import com.mireto.telecast.presentation.presenter.search.SearchPresenter;
import com.mireto.telecast.presentation.presenter.statistics.StatisticsIncident;
import com.mireto.telecast.presentation.view.BaseActivity;
import com.mireto.telecast.presentation.view.adapters.HotAnchorAdapter;
import com.mireto.telecast.presentation.view.adapters.SearchHistoryAdapter;
import com.mireto.telecast.presentation.view.adapters.SearchResultAdapter;
import com.mireto.telecast.presentation.view.widgets.NetStateView2;
import com.mireto.telecast.presentation.view.widgets.ResultsListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索界面Activity
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener,
        SearchPresenter.OnSearchListInterface,ResultsListView.OnRefreshListener,NetStateView2.IRefreshListener, IDataCallBack
{
    public LinearLayout              ll_back;                // 返回按钮

    private EditText                 et_search;              // 输入框

    public TextView                  tv_search;              // 搜索按钮

    private ResultsListView          lv_content;             // 搜索结果列表

    /**
     * Built in initData after the views exist, so any search path needs onCreate to have finished.
     */
    private SearchPresenter          mSearchPresenter;

    private SearchResultAdapter      mSearchResultAdapter;

    private NetStateView2              netstate;                                  // 网络加载状态view

    private int                      PAGE_SIZE         = 20;                    // 每页的大小
    private int                      mCurrentPage      = 1;                     // 当前加载的页
    private boolean                  mCanLoadMore      = true;                  // 是否可以加载更多,为了防止快速滑动，导致onUpload方法多次调用，重复请求网络，初始化时，可以加载更多

    private boolean                  mIsRefresh        = false;                 // 是否是下拉刷新
    private boolean                  mIsRefreshComplete= false;                 // 下拉刷新是否完成

    private String                   mSearchKey        = "";                    // 当前结果列表对应的搜索词

    /**
     * Holds every result row loaded so far for mSearchKey, and is the list the result click
     * handler indexes into; page 1 clears it and later pages append to it.
     */
    ArrayList<SearchListDto>         mSearchDtoList    = new ArrayList<SearchListDto>();

    private LinearLayout             mHotAnchorLayout;                          // 热门主播
    private GridView                 mGridView;

    /**
     * The full hot anchor list from the last callbackResult; mHotAnchorList3 holds the batch of up
     * to nine currently in the grid.
     */
    private List<HotSearchDto>       mHotAnchorList;
    private List<HotSearchDto>       mHotAnchorList3;

    public HotAnchorAdapter          mHotAnchorAdapter;

    public LinearLayout              mHistoryTitleLayout;                       // 搜索历史标题
    public ListView                  mListView;                                 // 搜索历史列表

    /**
     * Saved search terms, most recent first, filled from storage by ListUtils.loadArray and capped
     * at ten entries by doFirstLoad.
     */
    private List<String>             mSearchHistoryList;

    /**
     * Batch selector for DataFlash: each "change" click increments it, and count % 3 picks which
     * block of nine is shown; starting at 1 makes the first block items 0 to 8.
     */
    private int                      count             = 1;
    public ImageView                 mChangeView;

    public HotAnchorPresenter        mHotAnchorPresenter;

    /**
     * Null when no account is loaded, and then doSearch sends empty strings for the user id and
     * verify fields.
     */
    private User                     mUser;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // initView must run before initData, because initData sets the adapter on lv_content,
        // which initView looks up.
        initView();
        initData();
    }

    private void initHotAnchorView() {
        // The result list and its network-state wrapper start hidden, so the hot anchor panel and
        // history are what a new screen shows; setVisibleGone reverses this.
        lv_content.setVisibility(View.GONE);
        netstate.setVisibility(View.GONE);
        mHotAnchorLayout = (LinearLayout) findViewById(R.id.gridview_layout);
        mHistoryTitleLayout = (LinearLayout) findViewById(R.id.history_layout);
        mHotAnchorLayout.setVisibility(View.VISIBLE);
        mGridView = (GridView) findViewById(R.id.gridview);
        mListView = (ListView) findViewById(R.id.lastest_listview);
        mChangeView = (ImageView) findViewById(R.id.change);

        mGridView.setCacheColorHint(0x000000);
        mGridView.setSelector(android.R.color.transparent);

        mListView.setCacheColorHint(0x000000);
        mListView.setSelector(android.R.color.transparent);

        mHotAnchorList = new ArrayList<HotSearchDto>();
        mHotAnchorList3 = new ArrayList<HotSearchDto>();
        mSearchHistoryList = new ArrayList<String>();
        mHotAnchorPresenter = new HotAnchorPresenter();// 热门主播数据
        mHotAnchorPresenter.setCallBack(this);
        // The reply arrives later through callbackResult, which fills the grid; until then the
        // grid has no adapter.
        mHotAnchorPresenter.firstLoad();// 加载数据
        mChangeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                count++;
                 DataFlash(mHotAnchorList);
                // 换一批
            }
        });

        ListUtils.loadArray(this, mSearchHistoryList);
        // The history title is shown only when stored history exists.
        if (mSearchHistoryList.size() > 0) {
            mHistoryTitleLayout.setVisibility(View.VISIBLE);
        } else {
            mHistoryTitleLayout.setVisibility(View.GONE);
        }
        mListView.setAdapter(new SearchHistoryAdapter(this,
                mSearchHistoryList, mHistoryTitleLayout));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // A history row fills the box, moves the cursor to its end and then runs the same
                // path as the search button, so the term moves to the front of the history.
                et_search.setText(mSearchHistoryList.get(position));
                et_search.setSelection(mSearchHistoryList.get(position).length());
                setVisibleGone();
                doFirstLoad();
                hideKeyBoard(et_search);
            }
        });

    }

    // 界面初始化
    private void initView() {

        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        et_search = (EditText) findViewById(R.id.et_search);
        tv_search = (TextView) findViewById(R.id.tv_search);
        lv_content = (ResultsListView) findViewById(R.id.lv_content);
        netstate = (NetStateView2) findViewById(R.id.netstate);

        // lv_content reports pull-down and load-more to onRefresh and onUpload, and netstate
        // reports its retry to onRefrsh.
        lv_content.setonRefreshListener(this);
        netstate.setContentView(lv_content);
        netstate.setOnRefreshListener(this);

        initHotAnchorView();

        tv_search.setOnClickListener(this);
        ll_back.setOnClickListener(this);

        // ListView点击事件,跳转到直播房间
        lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions are shifted by one against mSearchDtoList (position n reads index
                // n-1), and the checks skip position 0, rows past the list's end and rows with no
                // user info.
                if (position - 1 < mSearchDtoList.size() && position - 1 >= 0 && mSearchDtoList.get(position - 1) != null
                        && mSearchDtoList.get(position - 1).getUser_info() != null) {
                    operateClickRoom("" + mSearchDtoList.get(position - 1).getUser_id(), mSearchDtoList.get(position - 1).getUser_info().getNick());
                }
            }
        });

        // 点击软键盘搜索按钮进行搜索
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // An IME action or a key down runs a search, but only the search action also hides
                // the hot anchor panel and shows the result list. Returning true consumes the
                // action in both cases; a key up from a hardware Enter searches no second time.
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    setVisibleGone();
                    doFirstLoad();
                    hideKeyBoard(et_search);
                } else {
                    doFirstLoad();
                    hideKeyBoard(v);
                }
                return true;
            }
        });
    }

    /**
     * Sets up the result adapter and the search presenter; the logged-in user is read once here,
     * so a later sign-in does not change the ids sent with searches.
     */
    private void initData()
    {
        mUser = AccountManager.getInstance(this).getUser();
        mSearchResultAdapter = new SearchResultAdapter(this);
        lv_content.setAdapter(mSearchResultAdapter, this);
        lv_content.initHeaderTime(SearchActivity.class);
        mSearchPresenter = new SearchPresenter(this,this);
    }

    private void hideKeyBoard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // 开始网络请求
    private void doSearch(String msg, int page,int pageSize) {
        // A null or empty term sends no request and only shows a toast; otherwise the user's id
        // and verify values go with the query, or empty strings when there is no user.
        if (!(null == msg || "".equals(msg))) {
            if (null != mUser) {
                mSearchPresenter.getSearchList(msg, mUser.getUser_id(), mUser.getUser_verify(), page, pageSize);
            }else
            {
                mSearchPresenter.getSearchList(msg, "", "", page, pageSize);
            }
        }
        else {
            Toast.makeText(this, "请输入房间号", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                this.finish();
                break;

            case R.id.tv_search:
                // The trimmed text must be non-empty here, so a search made of spaces shows a
                // toast and never reaches doFirstLoad.
                String msg = et_search.getText().toString().trim();
                if (!TextUtils.isEmpty(msg)) {
                    // 将搜索界面隐藏
                    setVisibleGone();
                    // 重新加载
                    doFirstLoad();
                    // 隐藏键盘
                    hideKeyBoard(et_search);
                } else {
                    Toast.makeText(SearchActivity.this, "请输入主播昵称或房间号", Toast.LENGTH_SHORT).show();
                }

                break;
        }

    }

    /**
     * Hides the hot anchor panel and shows the result list with its state view.
     */
    private void setVisibleGone() {
        mHotAnchorLayout.setVisibility(View.GONE);
        lv_content.setVisibility(View.VISIBLE);
        netstate.setVisibility(View.VISIBLE);
    }

    /**
     * 点击列表跳入观看列表
     * 
     * @param room_id
     */
    protected void operateClickRoom(String room_id, String anchorName) {
                
        // Two statistics events are sent before the player opens: a room click and a search result
        // click, the second with the current user's nick when there is one.
        StatisticsIncident.getInstance().analysisLiveStudioClick(this, room_id, anchorName);
        
        String user_name = null;
        if (mUser != null) {
            user_name = mUser.getNick();
        }
        StatisticsIncident.getInstance().analysisSearchResultClick(this,
                room_id, user_name + "");
        ActivityUtil.startMediaPlayerActivity(this, room_id, null, "");
    }

    @Override
    public void getListSuccess(Object obj,int page)
    {
        if (null != obj)
        {
            if (obj instanceof SearchDto2) {
                SearchDto2 dto = (SearchDto2) obj;                

                // Page 1 replaces the list and ends the pull-down spinner, and later pages append.
                // A page with fewer than PAGE_SIZE rows marks the end. For example, page 1 returns
                // 20 rows, so footer 0 and mCurrentPage becomes 2; page 2 returns 7 rows, so
                // footer 1 and mIsRefreshComplete stops onUpload from asking for more.
                ArrayList<SearchListDto> datas = (ArrayList<SearchListDto>) dto.getList();
                                                
                if (page == 1)
                {
                    mIsRefresh = false;
                    mSearchDtoList.clear();
                    lv_content.onRefreshComplete();
                }
                mCurrentPage = page + 1;
                mSearchDtoList.addAll(datas);
                mSearchResultAdapter.setData(mSearchDtoList);

                netstate.show(NetStateView2.NetState.CONTENT);                

                if (datas.size() < PAGE_SIZE)
                {
                    lv_content.setFooterView(1);
                    mIsRefreshComplete = true;
                }else
                {
                    lv_content.setFooterView(0);
                }
            }
        }
        // Reset on every success, even one whose reply is null or another type, so onUpload is
        // never left blocked after a reply.
        mCanLoadMore = true;
    }

    /**
     * Retry from the network-state view: like pull-down, it restarts the search from page 1.
     */
    @Override
    public void onRefrsh(View view)
    {        
        doFirstLoad();
    }
    
    /**
     * 下拉刷新的使用
     */
    @Override
    public void onRefresh()
    {        
        doFirstLoad();
    }
    
    private void doFirstLoad()
    {        
        // Every new search restarts at page 1, clears the end-of-results mark and replaces the
        // result list before the request goes out.
        mCurrentPage = 1;
        mIsRefreshComplete = false;
        
        mIsRefresh = true;
        mSearchDtoList = new ArrayList<SearchListDto>();
        // The term is stored in mSearchKey so later pages from onUpload use it even if the box is
        // edited after the search.
        mSearchKey = et_search.getText().toString().trim();
        doSearch(mSearchKey, 1, PAGE_SIZE);
        
        String msg = et_search.getText().toString().trim();
        if (!(null == msg || "".equals(msg))) {
            // A new term goes to the front and, once there are ten, the last entry (index 9) is
            // dropped, so the list never grows past ten. A repeated term is moved to the front
            // instead. The list is saved after each change.
            if (!mSearchHistoryList.contains(msg)) {
                if (mSearchHistoryList.size() <= 9) {
                    mSearchHistoryList.add(0, msg);
                } else {
                    mSearchHistoryList.remove(9);
                    mSearchHistoryList.add(0, msg);
                }
            }else
            {
                mSearchHistoryList.remove(msg);
                mSearchHistoryList.add(0, msg);
            }
            ListUtils.saveArray(this, mSearchHistoryList);
        }
    }    

    @Override
    public void onUpload()
    {        
        Loger.d("onUpload");
        // mCanLoadMore is false while a page request is pending, so repeated calls during a fast
        // scroll send no duplicate requests; getListSuccess and getListFail set it back to true.
        if (mCanLoadMore)
        {
            if (mIsRefreshComplete)
            {
                lv_content.setFooterView(1);
            }else
            {
                lv_content.setFooterView(0);
                // No next page is requested when no search has been made yet, and then
                // mCanLoadMore stays true.
                if (!TextUtils.isEmpty(mSearchKey)) {
                    doSearch(mSearchKey,mCurrentPage,PAGE_SIZE);
                    mCanLoadMore = false;
                }
            }
        }
    }

    @Override
    public void getListFail(int errorCode, String msg)
    {
        // Shows the server message when there is one and a generic network error otherwise, then
        // passes the code to ExeCommonError.
        if (!(null == msg || "".equals(msg))) {
            Toast.makeText(SearchActivity.this, msg, Toast.LENGTH_SHORT).show();
        }
        else {
            Toast.makeText(SearchActivity.this, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
        }
        ExeCommonError.exeCommonError(errorCode, msg, this, getClass());
        // Allows load-more again so scrolling can retry the failed page, and ends the pull-down
        // spinner if a page-1 request started it.
        mCanLoadMore = true;        
        if (mIsRefresh)
        {
            mIsRefresh = false;
            lv_content.onRefreshComplete();
        }
    }    
    @Override
    protected void onResume()
    {    
        super.onResume();
        // 友盟统计
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy()
    {
        
        super.onDestroy();
    }

    @Override
    public boolean callbackResult(Object obj, Page page) {

        if (null != obj) {
            // The reply is cast to HostSearchListDto, then the full list is stored and the current
            // batch is drawn; returns false in every case.
            HostSearchListDto mHostSearchListDto = (HostSearchListDto) obj;
            mHotAnchorList = mHostSearchListDto.getList();
            DataFlash(mHotAnchorList);
            Loger.d("mHostSearchListDto---" + mHostSearchListDto.toString());
            Loger.d("mHotAnchorList---" + mHotAnchorList.toString());
        }
        return false;
    }

    private void DataFlash(List<HotSearchDto> mHotAnchorList) {

        // Shows block count % 3 of nine items: 1 gives items 0 to 8, 2 gives 9 to 17 and 0 gives
        // 18 to 26. If the list is too short for that block, every item is shown. For example,
        // with 20 anchors, clicks show 0 to 8, then 9 to 17, then all 20, then 0 to 8 again.
        if ((count % 3) == 1) {
            if (mHotAnchorList.size() >= 9) {
                mHotAnchorList3.clear();
                for (int i = 0; i < 9; i++) {
                    mHotAnchorList3.add(mHotAnchorList.get(i));
                }
            } else {
                mHotAnchorList3.clear();
                for (int i = 0; i < mHotAnchorList.size(); i++) {
                    mHotAnchorList3.add(mHotAnchorList.get(i));
                }
            }
        } else if ((count % 3) == 2) {
            if (mHotAnchorList.size() >= 18) {
                mHotAnchorList3.clear();
                for (int i = 9; i < 18; i++) {
                    mHotAnchorList3.add(mHotAnchorList.get(i));
                }
            } else {
                mHotAnchorList3.clear();
                for (int i = 0; i < mHotAnchorList.size(); i++) {
                    mHotAnchorList3.add(mHotAnchorList.get(i));
                }
            }
        } else if ((count % 3) == 0) {
            if (mHotAnchorList.size() >= 27) {
                mHotAnchorList3.clear();
                for (int i = 18; i < 27; i++) {
                    mHotAnchorList3.add(mHotAnchorList.get(i));
                }
            } else {
                mHotAnchorList3.clear();
                for (int i = 0; i < mHotAnchorList.size(); i++) {
                    mHotAnchorList3.add(mHotAnchorList.get(i));
                }
            }
        }

        // A new adapter and click listener are set on every call, and a tap opens the player for
        // the anchor at that grid position in the current batch.
        mHotAnchorAdapter = new HotAnchorAdapter(getContext(), mHotAnchorList3);
        mGridView.setAdapter(mHotAnchorAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String user_id = mHotAnchorList3.get(position).getUser_id();
                ActivityUtil.startMediaPlayerActivity(getContext(), user_id, null, "");
            }
        });

    }

    @Override
    public void callBackError(int code, String msg) {
        // A failed hot anchor load passes the code to ExeCommonError, shows a short error toast
        // and leaves the grid as it was.
        ExeCommonError.exeCommonError(code, msg, this, getClass());
        Toast.makeText(getContext(), "错误", Toast.LENGTH_SHORT).show();
    }
}
