/*
 * Shows a pull-to-refresh list of game spaces fetched through GameSpacePresenter, inside a
 * NetStateView that switches between loading, network error and content. initData builds the
 * adapter from the server list and a history list read from default SharedPreferences.
 * exeDefaultData first fills a local list from QikeApplication.mAllList. Each successful fetch
 * passes the server list through exeAppList so entries matching that local list come first. On
 * resume while visible, the history is reloaded, and the list is refetched only if the static flag
 * mIsToGameSpaceActivity is set; the flag is then cleared.
 */
package com.mireto.telecast.presentation.view.fragment.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.google.gson.Gson;
import com.mireto.telecast.R;
import com.mireto.telecast.presentation.application.QikeApplication;
import com.mireto.telecast.presentation.model.dto2.Recommand.AnchorUser2;
import com.mireto.telecast.presentation.model.dto2.game.GameSpaceDto1;
import com.mireto.telecast.presentation.model.dto2.game.GameSpaceDto2;
import com.mireto.telecast.presentation.presenter.BaseCallbackPresenter;
import com.mireto.telecast.presentation.presenter.ExeCommonError;
import com.mireto.telecast.presentation.presenter.game.GameSpacePresenter;
import com.mireto.telecast.presentation.view.adapters.GameAdapter;
import com.mireto.telecast.presentation.view.fragment.BaseFragment;
import com.mireto.telecast.presentation.view.widgets.NetStateView;
import com.mireto.telecast.presentation.view.widgets.ResultsListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class GameFragement extends BaseFragment implements NetStateView.IRefreshListener {

    private GameAdapter mGameAdapter;
    private GameSpacePresenter mGameSpacePresenter;

    private ResultsListView mListview;
    private NetStateView mNetview;
    private Context mContext;
    /**
     * Static, so one value is shared by every instance; reFreshData reads it and always resets it
     * to false.
     */
    public static boolean mIsToGameSpaceActivity = false;
    /**
     * Holds the latest setUserVisibleHint value so onResume refreshes only when this page is
     * visible.
     */
    private boolean isVisibleToUser = false;
    /**
     * Holds the server list in server order; each successful fetch replaces it, and an error shows
     * the network error view only while it is empty.
     */
    private ArrayList<GameSpaceDto2> mGameSpaceDtoList = new ArrayList<GameSpaceDto2>();
    ArrayList<GameSpaceDto2> mGameSpaceDtoHisList;
    /**
     * Filled by exeDefaultData with only package name and nick as name; exeAppList matches server
     * entries against these.
     */
    ArrayList<GameSpaceDto2> mHotRoomInfoseOnPhones = new ArrayList<GameSpaceDto2>();

    @Override
    public void initView() {
        mListview = (ResultsListView) findViewById(R.id.recommend_listview);
        mNetview = (NetStateView) findViewById(R.id.netstate);
        mNetview.setContentView(mListview);
        mNetview.show(NetStateView.NetState.LOADING);
    }

    @Override
    public void initData() {
        // Runs first so the matching list is filled before any fetch result reaches exeAppList.
        exeDefaultData();
        mContext = getContext();
        mGameSpacePresenter = new GameSpacePresenter();
        // mListview comes from initView, so initView must have run before this method.
        mGameSpaceDtoHisList = loadArray(getActivity());
        mGameAdapter = new GameAdapter(mContext, mGameSpaceDtoList, mGameSpaceDtoHisList);
        mListview.setAdapter(mGameAdapter);
        mListview.initHeaderTime(GameFragement.class);
        mListview.setonRefreshListener(new ResultsListView.OnRefreshListener() {

            @Override
            public void onUpload() {

            }

            @Override
            public void onRefresh() {
                loadData();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Umeng page start and end follow visibility, so page time is counted only while the page
        // is shown.
        if (isVisibleToUser) {
            MobclickAgent.onPageStart("GameFragment");
        } else {
            MobclickAgent.onPageEnd("GameFragment");
        }
    }

    public void onResume() {
        if (isVisibleToUser) {
            reFreshData(false);
        }
        MobclickAgent.onResume(getContext());
        super.onResume();
    };

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getContext());
    };

    private void reFreshData(boolean loadNetData) {
        // History is reread on every visible resume, so saved entries appear without a network
        // fetch.
        mGameSpaceDtoHisList = loadArray(getActivity());
        mGameAdapter.setHistoryData(mGameSpaceDtoHisList);
        if (mIsToGameSpaceActivity) {
            getGameSpaceList();
        }
        mIsToGameSpaceActivity = false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.tele_fragement_game;
    }

    private void getGameSpaceList() {
        mGameSpacePresenter.getTaskList(new BaseCallbackPresenter() {

            @Override
            public void onErrer(int code, String msg) {
                ExeCommonError.exeCommonError(code, msg, mContext, getClass());
                mListview.onRefreshComplete();
                // An error keeps existing items on screen; the network error view appears only
                // when nothing has loaded yet.
                if (mGameSpaceDtoList.size() == 0) {
                    mNetview.show(NetStateView.NetState.NETERROR);
                }
            }

            @Override
            public boolean callbackResult(Object obj) {
                // A null result or one of another type is ignored, leaving the refresh header and
                // state view unchanged.
                if (obj != null && obj instanceof GameSpaceDto1) {
                    GameSpaceDto1 dto = (GameSpaceDto1) obj;
                    mGameSpaceDtoList = (ArrayList<GameSpaceDto2>) dto.getList();
                    mListview.onRefreshComplete();
                    // The adapter gets the list returned by exeAppList, while mGameSpaceDtoList
                    // itself keeps server order.
                    mGameAdapter.setData(exeAppList(mGameSpaceDtoList));
                    mNetview.show(NetStateView.NetState.CONTENT);
                }
                return false;
            }
        });
    }

    Gson mGson = new Gson();

    public ArrayList<GameSpaceDto2> loadArray(Context mContext) {
        SharedPreferences mSharedPreference1 = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Entries are stored as a count under Status_size plus one JSON string per index under
        // Status_0, Status_1 and so on; with no saved count the loop is skipped and an empty list
        // is returned.
        int size = mSharedPreference1.getInt("Status_size", 0);
        ArrayList<GameSpaceDto2> stack = new ArrayList<GameSpaceDto2>();
        for (int i = 0; i < size; i++) {
            // A missing key yields null, which Gson turns into a null element rather than skipping
            // the index.
            String string = mSharedPreference1.getString("Status_" + i, null);
            GameSpaceDto2 gameSpaceDto = mGson.fromJson(string, GameSpaceDto2.class);
            stack.add(gameSpaceDto);
        }
        return stack;

    }

    @Override
    public void setListener() {
        mNetview.setOnRefreshListener(this);
    }

    @Override
    public void loadData() {
        getGameSpaceList();
    }

    @Override
    public void onRefrsh(View v) {
        mNetview.show(NetStateView.NetState.LOADING);
        loadData();
    }

    private void exeDefaultData() {
        if (QikeApplication.mAllList != null) {
            for (AnchorUser2 mUser2 : QikeApplication.mAllList) {
                GameSpaceDto2 mDto2 = new GameSpaceDto2();
                mDto2.setPackageName(mUser2.getPackageName());
                mDto2.setName(mUser2.getNick());
                mHotRoomInfoseOnPhones.add(mDto2);
            }
        }
    }

    // Moves games that are installed on the phone to the front of the list
    private ArrayList<GameSpaceDto2> exeAppList(ArrayList<GameSpaceDto2> mLists) {
        ArrayList<GameSpaceDto2> mRemoveAllList;
        // With no local entries the input list itself is returned, not a copy.
        if (mHotRoomInfoseOnPhones == null || mHotRoomInfoseOnPhones.size() == 0) {
            return mLists;
        } else {
            // Both are shallow clones, so the passed list is left unchanged; matching relies on
            // GameSpaceDto2.equals.
            mRemoveAllList = (ArrayList<GameSpaceDto2>) mLists.clone();
            ArrayList<GameSpaceDto2> mRetainAllList = (ArrayList<GameSpaceDto2>) mLists.clone();

            mRemoveAllList.removeAll(mHotRoomInfoseOnPhones);
            mRetainAllList.retainAll(mHotRoomInfoseOnPhones);
            // removeAll and retainAll keep relative order, so matches lead in server order: server
            // [A, B, C] with local [C] gives removed [A, B], retained [C], result [C, A, B].
            mRemoveAllList.addAll(0, mRetainAllList);
        }
        return mRemoveAllList;
    }

}
