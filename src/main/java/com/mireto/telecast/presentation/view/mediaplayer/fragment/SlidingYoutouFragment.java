/*
 * Builds the view for the sliding menu's youtou page. It inflates a layout holding a
 * ResultsListView and a NetStateView, adds a header row to the list and lets the NetStateView wrap
 * the list. It then binds an adapter over a list that starts empty.
 */
package com.mireto.telecast.presentation.view.mediaplayer.fragment;

import android.util.Log;
import android.view.View;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.view.mediaplayer.adapter.SlidingEnergyBaseAdapter;
import com.mireto.telecast.presentation.view.widgets.NetStateView;
import com.mireto.telecast.presentation.view.widgets.ResultsListView;

import java.util.ArrayList;

/**
 * @description 滑出菜单右边 油投 的Fragment
 */

public class SlidingYoutouFragment extends BaseFragment {
    private static final String TAG = "TAG";
    public ResultsListView listview_sliding_youtou;
    public ArrayList ls;// 加载数据用的
    private NetStateView mNetview;

    @Override
    public View initView() {
        // 加载视图
        View view = View.inflate(activity, R.layout.video_sliding_youtou_top_listview, null);
        listview_sliding_youtou = (ResultsListView) view.findViewById(R.id.listview_sliding_youtou);
        listview_sliding_youtou.setCacheColorHint(0);
        listview_sliding_youtou.setDividerHeight(0);
        listview_sliding_youtou.setSelector(android.R.color.transparent);
        ls = new ArrayList();

        // 设置滑动菜单的listview的头布局
        View view_top = View.inflate(activity, R.layout.video_sliding_youtou_top, null);
        listview_sliding_youtou.addHeaderView(view_top);

        // The NetStateView takes the list as its content view and switches to CONTENT at once, so
        // the list shows right away.
        mNetview = (NetStateView) view.findViewById(R.id.netstate);
        mNetview.setContentView(listview_sliding_youtou);
        mNetview.show(NetStateView.NetState.CONTENT);

        // The adapter shares the ls field, so callers that fill ls fill the adapter's data. This
        // two-argument setAdapter also receives the activity.
        listview_sliding_youtou.setAdapter(new SlidingEnergyBaseAdapter(activity, ls), activity);

        return view;

    }

    @Override
    public void initData() {
        super.initData();
        Log.i(TAG, "fragment的initData()调用");
    }

}
