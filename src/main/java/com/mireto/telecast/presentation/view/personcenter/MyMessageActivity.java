/*
 * Hosts two message lists in a view pager, with system messages at position 0 and anchor messages
 * at position 1, and two title texts acting as tabs. Tapping a title sets mCurrentTabIndex and
 * moves the pager, while swiping the pager recolours the titles from the selected position.
 * changeTabColour shows the title for the given index in blue and the other one in grey.
 */
package com.mireto.telecast.presentation.view.personcenter;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.view.BaseActivity;
import com.mireto.telecast.presentation.view.adapters.MessageAdapter;
import com.mireto.telecast.presentation.view.fragment.IViewOperater;
import com.mireto.telecast.presentation.view.fragment.message.MyActhorMessageFragment;
import com.mireto.telecast.presentation.view.fragment.message.MySystemMessageFragment;
import com.mireto.telecast.presentation.view.widgets.XViewPager;
import com.umeng.analytics.MobclickAgent;

public class MyMessageActivity extends BaseActivity implements IViewOperater {
    private MyActhorMessageFragment mMyActhor;
    private MySystemMessageFragment mMySystem;
    /**
     * The order here fixes the pager positions: mMySystem at 0 and mMyActhor at 1, matching the
     * two tab index constants.
     */
    private Fragment[] fragments;
    private TextView mBtnSystem;
    private TextView mBtnanchor;
    private XViewPager mVpmessage;
    private MessageAdapter messageAdapter;

    /**
     * Pager position and tab index of the system message tab.
     */
    private final int WEEK_TAB_INDEX = 0;
    /**
     * Pager position and tab index of the anchor message tab.
     */
    private final int MONTH_TAB_INDEX = 1;
    /**
     * Changed only by title taps; swiping the pager does not update it.
     */
    private int mCurrentTabIndex = 0;
    private RelativeLayout mBankIv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
        initData();
        setListener();
        loadData();
    }

    @Override
    public void initView() {
        mVpmessage = (XViewPager) findViewById(R.id.my_message_viewpager);
        mBtnSystem = (TextView) findViewById(R.id.home_system_title);
        mBtnanchor = (TextView) findViewById(R.id.home_anchor_title);
        // The title click listeners are attached here, in initView, while the back view's listener
        // is attached in setListener.
        mBtnSystem.setOnClickListener(this);
        mBtnanchor.setOnClickListener(this);
        mBankIv = (RelativeLayout) findViewById(R.id.bank_view);
    }

    @Override
    public void initData() {
        mMyActhor = new MyActhorMessageFragment();
        mMySystem = new MySystemMessageFragment();
        fragments = new Fragment[]{mMySystem, mMyActhor};
        FragmentManager fm = getSupportFragmentManager();
        messageAdapter = new MessageAdapter(fm, fragments);
        mVpmessage.setAdapter(messageAdapter);
        // A swipe recolours the titles from the pager position directly; setCurrentItem then
        // targets the page that is already selected.
        mVpmessage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                changeTabColour(position);
                mVpmessage.setCurrentItem(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        // Initial state: the system tab is highlighted and shown.
        changeTabColour(mCurrentTabIndex);
        mVpmessage.setCurrentItem(mCurrentTabIndex);
    }

    @Override
    public void setListener() {
        mBankIv.setOnClickListener(this);
    }

    @Override
    public void loadData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mymessage;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void changeTabColour(int index) {
        // Any index other than 0 or 1 leaves both colours unchanged.
        if (index == WEEK_TAB_INDEX) {
            mBtnSystem.setTextColor(Color.parseColor("#3b9dff"));
            mBtnanchor.setTextColor(Color.parseColor("#999999"));
        } else if (index == MONTH_TAB_INDEX) {
            mBtnSystem.setTextColor(Color.parseColor("#999999"));
            mBtnanchor.setTextColor(Color.parseColor("#3b9dff"));
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first.
        super.onClick(v);
        if (v != null) {
            switch (v.getId()) {
                case R.id.bank_view:
                    finish();
                    break;
                case R.id.home_system_title:
                    mCurrentTabIndex = WEEK_TAB_INDEX;
                    break;
                case R.id.home_anchor_title:
                    mCurrentTabIndex = MONTH_TAB_INDEX;
                    break;
                default:
                    break;
            }
            // Runs for every non-null click, including the back view, and applies mCurrentTabIndex
            // to both the titles and the pager.
            changeTabColour(mCurrentTabIndex);
            mVpmessage.setCurrentItem(mCurrentTabIndex);
        }
    }
}
