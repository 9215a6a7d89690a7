/*
 * Hosts a tabbed pager with two message pages, titled from the message_tab_title string array.
 * onCreate inflates activity_messages directly, then runs initView, initData, setListener and
 * loadData in that order; initData needs the pager that initView finds.
 */
package com.mireto.telecast.presentation.view.personcenter.message;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.view.BaseActivity;
import com.mireto.telecast.presentation.view.fragment.IViewOperater;
import com.mireto.telecast.presentation.view.fragment.play.LiveFragment;
import com.mireto.telecast.presentation.view.widgets.TopTitleViewPager;
import com.mireto.telecast.presentation.view.widgets.indicator.IndexFragementAdapter2;

public class MessagesActivity extends BaseActivity implements IViewOperater{
    private TopTitleViewPager mViewPager;
    private Fragment[] mFragments;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messages);
        initView();
        initData();
        setListener();
        loadData();
    }

    @Override
    public void initView() {
        mViewPager = (TopTitleViewPager)findViewById(R.id.message_viewpager);
    }

    @Override
    public void initData() {
        String[] mTitles = getResources().getStringArray(R.array.message_tab_title);
        // Each tab gets its own LiveFragment instance, and the pager adapter receives them in
        // array order.
        mFragments = new Fragment[]{new LiveFragment(), new LiveFragment()};
        FragmentManager fm = getSupportFragmentManager();
        IndexFragementAdapter2 mFragementAdapter = new IndexFragementAdapter2(fm,mFragments);
        mViewPager.setTitles(mTitles);
        mViewPager.setAdapter(mFragementAdapter);
        // Index 1 opens the pager on the second tab rather than the first.
        mViewPager.setCurrentItem(1);
    }

    @Override
    public void setListener() {

    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void loadData() {

    }
}
