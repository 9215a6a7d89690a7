/*
 * Shows five ranking lists as scrollable tabs over a ViewPager, with a week, month or total period
 * filter and a drop-down grid for jumping to a tab. onCreate runs initView, then initDate, which
 * builds the fragments, the adapter and the popup, then setListener. This order matters because
 * each step uses views or the popup made by the one before it. A period tap recolors the three
 * labels and asks all five fragments to reload with a per-list code. The grid and the tabs share
 * titleText, so a grid position equals a tab index.
 */
package com.mireto.telecast.presentation.view.ranking;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.view.BaseActivity;
import com.mireto.telecast.presentation.view.adapters.ranking.GradAdapter;
import com.mireto.telecast.presentation.view.adapters.ranking.TabLayoutAdapter;
import com.mireto.telecast.presentation.view.fragment.ranking.RankingIndustriousFragment;
import com.mireto.telecast.presentation.view.fragment.ranking.RankingKryptonFragment;
import com.mireto.telecast.presentation.view.fragment.ranking.RankingNewPersonFragment;
import com.mireto.telecast.presentation.view.fragment.ranking.RankingRegalFragment;
import com.mireto.telecast.presentation.view.fragment.ranking.RankingWealthFragment;

import java.util.ArrayList;
import java.util.List;

public class NewRankingActivity extends BaseActivity {
    private TabLayout mTablayout;
    private ViewPager mViewPager;
    private RelativeLayout mBackViewBtn, week_tie_id, month_tie_id, total_tie_id, more_view_id;
    private TextView week_text_color, month_text_color, total_text_color;
    private PopupWindow popupWindow;
    private RelativeLayout top_view;
    private ImageView id_list_icon;

    private RankingWealthFragment mWealth;
    private RankingRegalFragment mRegal;
    private RankingNewPersonFragment mNewPerson;
    private RankingIndustriousFragment mIndustrious;
    private RankingKryptonFragment mKrypton;

    private List<Fragment> fragments;
    /**
     * Titles are in the same order as fragments; TabLayoutAdapter and GradAdapter both take this
     * array, so index i names fragment i in both the tabs and the grid.
     */
    private String[] titleText = {"主播财富榜", "飞云富豪榜", "飞云新人榜", "主播勤劳榜", "豪华氪金榜"};
    private TabLayoutAdapter mlayoutAdapter;

    /**
     * True while month is the chosen period. Week is chosen when both this and isTotal are false,
     * which is the starting state, so nothing reloads until a different period is tapped.
     */
    private boolean isClick = false;

    /**
     * This is true after the total filter was chosen and false after week or month.
     */
    private boolean isTotal = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_ranking);
        initView();
        initDate();
        loadDate();
        setListener();
    }

    private void initView() {
        mTablayout = (TabLayout) findViewById(R.id.tablayout_view_id);
        mViewPager = (ViewPager) findViewById(R.id.viewpager_view_id);
        mBackViewBtn = (RelativeLayout) findViewById(R.id.back_view_id);
        week_tie_id = (RelativeLayout) findViewById(R.id.week_tie_id);
        month_tie_id = (RelativeLayout) findViewById(R.id.month_tie_id);
        total_tie_id = (RelativeLayout) findViewById(R.id.total_tie_id);
        more_view_id = (RelativeLayout) findViewById(R.id.more_view_id);
        week_text_color = (TextView) findViewById(R.id.week_color);
        month_text_color = (TextView) findViewById(R.id.month_color);
        total_text_color = (TextView) findViewById(R.id.total_color);
        top_view = (RelativeLayout) findViewById(R.id.top_view);
        id_list_icon = (ImageView) findViewById(R.id.id_list_icon);
    }

    private void initDate() {
        fragments = new ArrayList<>();
        mWealth = new RankingWealthFragment();
        mRegal = new RankingRegalFragment();
        mNewPerson = new RankingNewPersonFragment();
        mIndustrious = new RankingIndustriousFragment();
        mKrypton = new RankingKryptonFragment();
        fragments.add(mWealth);
        fragments.add(mRegal);
        fragments.add(mNewPerson);
        fragments.add(mIndustrious);
        fragments.add(mKrypton);
        // Scrollable mode lets the five titles be reached by swiping instead of squeezing them
        // into the screen width.
        mTablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mlayoutAdapter = new TabLayoutAdapter(getSupportFragmentManager(), fragments, titleText);
        mViewPager.setAdapter(mlayoutAdapter);
        // Linking the tabs to the pager makes tab selection and page swipes follow each other, and
        // it takes the tab titles from the adapter.
        mTablayout.setupWithViewPager(mViewPager);
        // Built last because its grid reads titleText and its click handler selects tabs on
        // mTablayout.
        initPopwindow();
    }

    private void loadDate() {
    }

    private void setListener() {
        // The activity itself is the listener, so every tap lands in onClick and is routed by view
        // id.
        mBackViewBtn.setOnClickListener(this);
        week_tie_id.setOnClickListener(this);
        month_tie_id.setOnClickListener(this);
        total_tie_id.setOnClickListener(this);
        more_view_id.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.back_view_id:
                finish();
                break;
            case R.id.more_view_id:
                // The button toggles: opening swaps the arrow icon and drops the grid below
                // top_view, and a second tap closes it.
                if (!popupWindow.isShowing()) {
                    id_list_icon.setImageResource(R.drawable.list_icon_open);
                    popupWindow.showAsDropDown(top_view);
                } else {
                    id_list_icon.setImageResource(R.drawable.list_icon_close);
                    popupWindow.dismiss();
                }
                break;
            case R.id.week_tie_id:
                // This reloads only when switching from month or total to week, so repeated taps on
                // week do nothing.
                if (isClick || isTotal) {
                    isClick = false;
                    isTotal = false;
                    week_text_color.setTextColor(getResources().getColor(R.color.red_ff4646));
                    month_text_color.setTextColor(getResources().getColor(R.color.hot_search_title));
                    total_text_color.setTextColor(getResources().getColor(R.color.hot_search_title));
                    // Each week code is the month code plus ten, list by list: wealth 11 vs 1,
                    // industrious 12 vs 2, new person 13 vs 3, regal 14 vs 4, krypton 16 vs 6.
                    mWealth.loadDate("11");
                    mRegal.loadDate("14");
                    mNewPerson.loadDate("13");
                    mIndustrious.loadDate("12");
                    mKrypton.loadDate("16");
                }
                break;
            case R.id.month_tie_id:

                // This reloads only when switching from week or total to month.
                if (!isClick || isTotal) {
                    isClick = true;
                    isTotal = false;
                    week_text_color.setTextColor(getResources().getColor(R.color.hot_search_title));
                    month_text_color.setTextColor(getResources().getColor(R.color.red_ff4646));
                    total_text_color.setTextColor(getResources().getColor(R.color.hot_search_title));
                    // Industrious gets 2 and krypton gets 6, the same codes
                    // RankingIndustriousActivity and RankingKryptonActivity send as TYPE_RANK.
                    mWealth.loadDate("1");
                    mRegal.loadDate("4");
                    mNewPerson.loadDate("3");
                    mIndustrious.loadDate("2");
                    mKrypton.loadDate("6");
                }

                break;
            // Total has no guard, so every tap, even a repeat, reloads all five lists with code 3.
            // isClick is left alone, and because isTotal is now true, either week or month will
            // reload next.
            case R.id.total_tie_id:
                isTotal = true;
                week_text_color.setTextColor(getResources().getColor(R.color.hot_search_title));
                month_text_color.setTextColor(getResources().getColor(R.color.hot_search_title));
                total_text_color.setTextColor(getResources().getColor(R.color.red_ff4646));
                mWealth.loadDate("3");
                mRegal.loadDate("3");
                mNewPerson.loadDate("3");
                mIndustrious.loadDate("3");
                mKrypton.loadDate("3");

                break;
            default:
                break;
        }
    }

    public void initPopwindow() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_more_popuwindow, null);
        GridView gview = (GridView) contentView.findViewById(R.id.gridview_view_id);
        GradAdapter gradadapter = new GradAdapter(this, titleText);
        gview.setAdapter(gradadapter);
        // The last argument makes the popup focusable at creation; with outside touch enabled, a
        // tap outside the popup closes it.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#f5f5f5")));
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        // Resets the arrow however the popup closes, including outside taps, so the icon stays in
        // step with the isShowing check in onClick.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                id_list_icon.setImageResource(R.drawable.list_icon_close);
            }
        });
        gview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int postion, long l) {

                // The grid position is used directly as a tab index, and a null tab is ignored.
                // The popup is not dismissed here, so it stays open after the jump.
                TabLayout.Tab tab = mTablayout.getTabAt(postion);
                if (tab != null) {
                    tab.select();
                }

            }
        });
    }

}
