/*
 * Shows the user's watch history as a list and opens a live room when a row is tapped. onResume,
 * pull-to-refresh and the retry tap on the state view all set mIsRefresh and then call loadData.
 * loadData reads the saved room list string from shared preferences and passes it to getData, or
 * shows the empty page when the string is empty. The callback in getData uses mIsRefresh to clear
 * the old rows before appending the new ones, so a refresh replaces the list instead of growing
 * it. initView must run before initData and setListener, because both use the views it looks up.
 */
package com.mireto.telecast.presentation.view.personcenter;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.library.util.SharedPreferencesUtil;
import com.mireto.telecast.module.network.Page;
import com.mireto.telecast.presentation.model.dto2.personcenter.WatchRecordDto;
import com.mireto.telecast.presentation.presenter.ExeCommonError;
import com.mireto.telecast.presentation.presenter.IDataCallBack;
import com.mireto.telecast.presentation.presenter.personcenter.WatchRecordPresenter;
import com.mireto.telecast.presentation.presenter.statistics.StatisticsIncident;
import com.mireto.telecast.presentation.view.BaseActivity;
import com.mireto.telecast.presentation.view.adapters.live.RecordAdapter;
import com.mireto.telecast.presentation.view.fragment.IViewOperater;
import com.mireto.telecast.presentation.view.widgets.NetStateView;
import com.mireto.telecast.presentation.view.widgets.ResultsListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 观看记录
 */
public class WatchRecordActivity extends BaseActivity implements IViewOperater, ResultsListView.OnRefreshListener, NetStateView.IRefreshListener {
    private LinearLayout mBack;//返回按钮
    private TextView mTitleTv;//标题
    private NetStateView mNetstate;//缺省页
    private ResultsListView mListView;//列表
    private WatchRecordPresenter mPresenter;
    /**
     * Backing list handed to RecordAdapter; getData's callback appends to it and item clicks index
     * into it.
     */
    private List<WatchRecordDto.WatchRecord> mLives;
    private RecordAdapter mAdapter;
    /**
     * Set before each full reload; the next callback, success or failure, clears it and closes the
     * pull-to-refresh indicator.
     */
    private boolean mIsRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
        initData();
        setListener();
    }

    @Override
    public void initView() {
        mBack = (LinearLayout) findViewById(R.id.ll_back);
        mTitleTv = (TextView) findViewById(R.id.home_actionbar_title);
        mTitleTv.setText(R.string.watch_record);
        mListView = (ResultsListView) findViewById(R.id.lv_record_id);
        mNetstate = (NetStateView) findViewById(R.id.netstate_record);
        mNetstate.setContentView(mListView);
        // The state view wraps the list so it can swap in the loading, empty, error or content
        // page; loading stays up until the first response.
        mNetstate.show(NetStateView.NetState.LOADING);
    }
    @Override
    public void initData() {
        mPresenter = new WatchRecordPresenter();
        mLives = new ArrayList<WatchRecordDto.WatchRecord>();
        mAdapter = new RecordAdapter(getContext(), mLives);
        mListView.setAdapter(mAdapter,getContext());
        mListView.initHeaderTime(WatchRecordDto.WatchRecord.class);
        mListView.setonRefreshListener(this);
    }

    @Override
    public void setListener() {
        mNetstate.setOnRefreshListener(this);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions are offset by one from mLives: position 0 is not a record, and
                // position n maps to mLives.get(n - 1), so the first record is at position 1.
                if(position>mLives.size()||position<=0){
                    return;
                }
                // The record's user id is turned into a string and used as the room id.
                operateClickRoom(mLives.get(position-1).getUser_id() + "",mLives.get(position-1).getUser_info().getNick());
            }
        });
    }

    /**
     * Records a statistics event for the room click, then starts the player activity for that room
     * id.
     */
    protected void operateClickRoom(String room_id,String anchorName) {
        //添加进入直播页面的统计事件
        StatisticsIncident.getInstance().analysisLiveStudioClick(this, room_id,anchorName);
        Log.d("fy", "-------------" + room_id);
        ActivityUtil.startMediaPlayerActivity(this, room_id,null,"");
    }

    @Override
    public void loadData() {
        // The value saved under roomList is sent unchanged as the query term; an empty value means
        // there is no history, so the empty page and footer state are set without a request.
        String roomName = new SharedPreferencesUtil(getContext(), "room_name").getString("roomList");
        if (!roomName.isEmpty()) {
            getData(roomName);
        }else{
            mNetstate.show(NetStateView.NetState.EMPTY);
            mListView.setFooterView(1);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_watchrecord;
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Every return to the screen reloads from scratch, so records watched in the meantime
        // appear.
        mIsRefresh = true;
        loadData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public void getData(String term){
        mPresenter.getRecord(term,new IDataCallBack() {
            @Override
            public boolean callbackResult(Object obj, Page page) {
                // A null result leaves the view unchanged and leaves mIsRefresh set.
                if (obj != null) {
                    WatchRecordDto mLists = (WatchRecordDto) obj;
                    // Old rows are cleared only on a refresh load and only once new data has
                    // arrived, so they stay visible while the request runs.
                    if(mIsRefresh){
                        mIsRefresh = false;
                        mAdapter.clearData();
                       mListView.onRefreshComplete();
                    }
                    setListRecordDto(mLists);
                    mNetstate.show(NetStateView.NetState.CONTENT);
                    mListView.setFooterView(1);
                    mAdapter.notifyDataSetChanged();
                }
                return false;
            }

            @Override
            public void callBackError(int code, String msg) {
                ExeCommonError.exeCommonError(code,msg,WatchRecordActivity.this,getClass());
                // On failure the current rows stay. With no rows the network error page replaces
                // the loading view (a tap retries), and the refresh indicator is closed.
                mNetstate.show(mLives.isEmpty() ? NetStateView.NetState.NETERROR : NetStateView.NetState.CONTENT);
                if(mIsRefresh){
                    mIsRefresh = false;
                    mListView.onRefreshComplete();
                }
            }
        });
    }
    @Override
    public void onRefresh() {
        mIsRefresh = true;
        loadData();
    }

    @Override
    public void onUpload() {

    }

    @Override
    public void onRefrsh(View view) {
        // The retry tap on the state view shows the loading page, then takes the same path as
        // pull-to-refresh.
        mNetstate.show(NetStateView.NetState.LOADING);
        onRefresh();
    }

    /**
     * Appends the response's records to mLives; the list shows them only after
     * notifyDataSetChanged runs in the callback.
     */
    public void setListRecordDto(WatchRecordDto mLists) {
        mLives.addAll(mLists.getList());
        if(mLives.size() <= 0){
        }
    }
}
