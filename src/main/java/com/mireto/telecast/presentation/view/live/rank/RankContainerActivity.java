/*
 * Shows rank lists in a panel that slides in: a ViewPager with two pages, week and total, each a
 * LiveWeekAndMonthRankFragment, plus two tab labels. initView needs a logged-in user, whose
 * user_id is used as the room id; without one it shows a toast and finishes. initData marks the
 * first entry, and the first onResume then posts, 600 ms later, the slide-in animation and
 * fillInfoData. Tab taps and page swipes both update mCurrentTabIndex and recolour the tabs.
 * Tapping outside the panel or pressing back runs close, which slides the panel out and finishes
 * 300 ms later. The static instance lets closeRankActivity finish the screen from elsewhere.
 */
package com.mireto.telecast.presentation.view.live.rank;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.model.dto.LiveScreenDto;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.model.dto.index.AnchorUser;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.room.TagCache;
import com.mireto.telecast.presentation.view.live.LiveBaseActivity;
import com.mireto.telecast.presentation.view.widgets.indicator.IndexFragementAdapter2;

import java.util.ArrayList;

/**
 * 排行榜
 * 
 */
public class RankContainerActivity extends LiveBaseActivity implements OnClickListener {
	private ViewPager mViewPager = null;
	/**
	 * Assigned only after the login check in initView passes, and cleared in onDestroy.
	 */
	public static RankContainerActivity instance;
	private TextView mWeekRankTab;
	private TextView mMonthRankTab;
	private final int WEEK_TAB_INDEX = 0;
	private final int MONTH_TAB_INDEX = 1;
	private int mCurrentTabIndex = WEEK_TAB_INDEX;
	private LiveWeekAndMonthRankFragment mWeekFragment;
	private LiveWeekAndMonthRankFragment mTotalFragment;
	private Fragment[] mFragments;
	private IndexFragementAdapter2 mFragementAdapter;

	private ArrayList<AnchorUser> mTotalUserList;
	private ArrayList<AnchorUser> mWeekUserList;
	private String room_id;
	/**
	 * True once initView has got past the login check and set the pager adapter.
	 */
	private boolean isViewInited = false;
	/**
	 * Set by fillInfoData, so the delayed task in onResume only calls it once.
	 */
	private boolean isDataInited = false;

	@Override
	public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
		super.onCreate(savedInstanceState, persistentState);
	}

	@Override
	public int getLayoutId() {
		return R.layout.popup_rank_container;
	}

	@Override
	public void initView() {
		User user = AccountManager.getInstance(RankContainerActivity.this).getUser();
		if (user != null) {
			room_id = user.getUser_id();
		}
		if (room_id == null || "".equals(room_id)) {
			Toast.makeText(getApplicationContext(), "尚未登陆，无法查看", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		instance = this;
		mViewPager = (ViewPager) findViewById(R.id.play_rank_container_viewpager);
		mWeekRankTab = (TextView) findViewById(R.id.tv_week_rank);
		mMonthRankTab = (TextView) findViewById(R.id.tv_month_rank);
		// Both fragments are created together and get the same room id; type 0 gives the week list
		// and 1 the total list, which matches the fragment's own choice of "week" or "total".
		if (mWeekFragment == null) {
			Bundle bundle = new Bundle();
			bundle.putInt("type", 0);
			bundle.putString("room_id", room_id);
			mWeekFragment = new LiveWeekAndMonthRankFragment();
			mWeekFragment.setArguments(bundle);
			Bundle bundle2 = new Bundle();
			bundle2.putInt("type", 1);
			bundle2.putString("room_id", room_id);
			mTotalFragment = new LiveWeekAndMonthRankFragment();
			mTotalFragment.setArguments(bundle2);
		}
		// The array order puts week first and total second, so a page position equals
		// WEEK_TAB_INDEX or MONTH_TAB_INDEX directly.
		mFragments = new Fragment[] { mWeekFragment, mTotalFragment };
		mFragementAdapter = new IndexFragementAdapter2(this.getSupportFragmentManager(), mFragments);
		mViewPager = (ViewPager) findViewById(R.id.play_rank_container_viewpager);
		mViewPager.setAdapter(mFragementAdapter);
		isViewInited = true;
		outsideView = findViewById(R.id.rank_container_outside);
		insideView = findViewById(R.id.rank_container_inside);
	}

	private View insideView;

	/**
	 * Set true in initData and cleared on the first onResume, so the slide-in runs once per
	 * activity instance, not on every resume.
	 */
	private boolean isFirstIn;

	@Override
	public void onResume() {
		super.onResume();
		if (isFirstIn) {
			isFirstIn = false;
			// setFillAfter keeps the panel where the slide-in animation ends instead of jumping
			// back to its start position.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					Animation ani = AnimationUtils.loadAnimation(RankContainerActivity.this, R.anim.slide_right_in);
					ani.setFillAfter(true);
					insideView.startAnimation(ani);
					if (!isDataInited && isViewInited) {
						initFragmentData();
					}
				}
			}, 600);
		}
	}

	@Override
	public void initData() {
		changeTabState(mCurrentTabIndex);
		isCloseing = false;
		isFirstIn = true;
	}

	@Override
	public void setListener() {
		mWeekRankTab.setOnClickListener(this);
		mMonthRankTab.setOnClickListener(this);
		outsideView.setOnClickListener(this);
		mViewPager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				mCurrentTabIndex = arg0;
				changeTabState(mCurrentTabIndex);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	@Override
	public void loadData() {
	}

	/**
	 * Rebuilds the views if the fragments were never created, then checks the login again before
	 * marking the data as loaded.
	 */
	private void initFragmentData() {
		if (mWeekFragment == null) {
			initView();
		}
		fillInfoData();
	}

	public void fillInfoData() {
		User user = AccountManager.getInstance(RankContainerActivity.this).getUser();
		if (user != null) {
			room_id = user.getUser_id();
		}
		if (room_id == null || "".equals(room_id)) {
			Toast.makeText(getApplicationContext(), "尚未登陆，无法查看", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		isDataInited = true;
	}

	@Override
	public void onClick(View v) {
		// A tap outside the panel leaves mCurrentTabIndex unchanged, so the recolour and
		// setCurrentItem below keep the current page.
		switch (v.getId()) {
		case R.id.tv_week_rank:
			mCurrentTabIndex = WEEK_TAB_INDEX;
			break;
		case R.id.tv_month_rank:
			mCurrentTabIndex = MONTH_TAB_INDEX;
			break;
		case R.id.rank_container_outside:
			close();
			break;
		default:
			break;
		}
		changeTabState(mCurrentTabIndex);
		mViewPager.setCurrentItem(mCurrentTabIndex);
	}

	/**
	 * The selected tab turns #ff4646 and the other #666666; an index other than 0 or 1, or tabs
	 * that are not yet found, change nothing.
	 */
	private void changeTabState(int index) {
		if (index == WEEK_TAB_INDEX && mWeekRankTab != null && mMonthRankTab != null) {
			mWeekRankTab.setTextColor(Color.parseColor("#ff4646"));
			mMonthRankTab.setTextColor(Color.parseColor("#666666"));
		} else if (index == MONTH_TAB_INDEX && mWeekRankTab != null && mMonthRankTab != null) {
			mWeekRankTab.setTextColor(Color.parseColor("#666666"));
			mMonthRankTab.setTextColor(Color.parseColor("#ff4646"));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Starts the close animation on the first back press, but the event is still passed on to
		// super afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			close();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean isVoriention() {
		LiveScreenDto dto = TagCache.getInstance().getCurrentLiveDto();
		return dto != null ? dto.getOrientation() == 1 : false;
	}

	private View outsideView;
	private boolean isCloseing;

	/**
	 * isCloseing stops repeated taps from restarting the slide-out animation or posting more than
	 * one finish; initData resets it to false.
	 */
	private void close() {
		if (!isCloseing) {
			isCloseing = true;
			Animation ani = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);
			ani.setFillAfter(true);
			insideView.startAnimation(ani);

			// The 300 ms delay gives the slide-out animation time to play before the activity
			// finishes.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			}, 300);
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}

	/**
	 * Does nothing if no instance is alive, for example after onDestroy or when initView finished
	 * early for a user who is not logged in.
	 */
	public static void closeRankActivity() {
		if (instance != null) {
			instance.finish();
		}
	}

}
