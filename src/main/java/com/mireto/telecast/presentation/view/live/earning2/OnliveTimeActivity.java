/*
 * Shows the user's live-broadcast durations for today, yesterday, this month, last month and all
 * time in five text rows. initData reads the account and calls getData once. Tapping any of the
 * five rows calls the same getData, which sets every row to a loading message and asks
 * OnLiveTimePresenter for all five figures in one request. The canClick flag, shared by initData,
 * the taps and the callback, keeps only one request in flight.
 */
package com.mireto.telecast.presentation.view.live.earning2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.model.dto.earning.OnLiveTimeDto;
import com.mireto.telecast.presentation.presenter.ErrorCodeOperate;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.earning.OnLiveTimePresenter;
import com.mireto.telecast.presentation.view.live.LiveBaseActivity;

/**
 * 直播时长
 * 
 */
public class OnliveTimeActivity extends LiveBaseActivity {
    private ImageView mBackImage;
    private LinearLayout mBackLayout;
    private TextView mTitleText;
    private TextView mTodayTime;
    private TextView mYesterdayTime;
    private TextView mMonthTime;
    private TextView mLastMonthTime;
    private TextView mAllTime;
    private OnLiveTimeDto dto;
    private OnLiveTimePresenter onLiveTimePresenter;
    private View viewToday;
    private View viewYesterdaty;
    private View viewMonth;
    private View viewLastMonth;
    private View viewAll;
    private User user;
    private String user_id, user_verify;
    /**
     * Gate for getData, where true means a request may start. It is cleared when a request starts
     * and set back only on the failure paths. After a successful load further taps therefore do
     * nothing, while after a failure a tap retries.
     */
    private boolean canClick;

    @Override
    public int getLayoutId() {
        return R.layout.activity_onlive_time;
    }

    @Override
    public void initView() {
        mTitleText = (TextView) findViewById(R.id.title_text);
        mTitleText.setText("直播时长");
        mBackImage = (ImageView) findViewById(R.id.back_btn);
        onLiveTimePresenter = new OnLiveTimePresenter(getContext());

        mTodayTime = (TextView) findViewById(R.id.today_time_text);
        mYesterdayTime = (TextView) findViewById(R.id.yesterday_time_text);
        mMonthTime = (TextView) findViewById(R.id.month_time_text);
        mLastMonthTime = (TextView) findViewById(R.id.last_month_time_text);
        mAllTime = (TextView) findViewById(R.id.all_time_text);
        mBackLayout = (LinearLayout) findViewById(R.id.back_layout);
        viewToday  = findViewById(R.id.today_time);
        viewYesterdaty = findViewById(R.id.yesterday_time);
        viewMonth = findViewById(R.id.month_time);
        viewLastMonth = findViewById(R.id.last_month_time);
        viewAll = findViewById(R.id.all_time);
    }

    @Override
    public void initData() {
        user = AccountManager.getInstance(this).getUser();
        // Without a signed-in user, user_id and user_verify stay null and getData still sends the
        // request with them.
        if (user != null) {
            user_id = user.getUser_id();
            user_verify = user.getUser_verify();
        }
        canClick = true;
        getData();
    }

    @Override
    public void setListener() {
        mBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The activity itself is the click listener, so these taps land in onClick below.
        viewToday.setOnClickListener(this);
        viewYesterdaty.setOnClickListener(this);
        viewMonth.setOnClickListener(this);
        viewLastMonth.setOnClickListener(this);
        viewAll.setOnClickListener(this);
    }

    @Override
    public void loadData() {

    }
    
    @Override
    public void onClick(View v) {
    	super.onClick(v);
    	// Every row triggers the same full reload, so the id only decides whether the tap counts.
    	// Any other id, already passed up to the base class, does nothing here.
    	switch (v.getId()) {
		case R.id.today_time:
			getData();
			break;
		case R.id.yesterday_time:
			getData();
			break;
		case R.id.month_time:
			getData();
			break;
		case R.id.last_month_time:
			getData();
			break;
		case R.id.all_time:
			getData();
			break;

		default:
			break;
		}
    }
    
    public void getData(){
    	// The flag is checked and cleared before the request, so a second tap while one is pending
    	// is ignored.
    	if (canClick) {
			canClick = false;
			mTodayTime.setText("正在加载...");
			mYesterdayTime.setText("正在加载...");
			mMonthTime.setText("正在加载...");
			mLastMonthTime.setText("正在加载...");
			mAllTime.setText("正在加载...");
			// One call fetches all periods at once; the rows are never requested separately.
			onLiveTimePresenter.getOnLiveTime(user_id, user_verify, "", new IAccountPresenterCallBack() {

				@Override
				public void onErrer(int code, String result) {
					mTodayTime.setText("加载失败,点击重新加载");
					mYesterdayTime.setText("加载失败,点击重新加载");
					mMonthTime.setText("加载失败,点击重新加载");
					mLastMonthTime.setText("加载失败,点击重新加载");
					mAllTime.setText("加载失败,点击重新加载");
					canClick = true;
					// The rows are reset and the flag re-armed before the error code is handed to
					// ErrorCodeOperate.
					ErrorCodeOperate.newOperateCode(getContext(), code, result);
				}

				@Override
				public boolean callbackResult(Object result) {
					if (result != null && result instanceof OnLiveTimeDto) {
						dto = (OnLiveTimeDto) result;
						// All five rows are filled from one duration object, and a DTO with no
						// user or no duration is treated like a failure.
						if (dto != null && dto.getUser() != null && dto.getUser().getDuration() != null) {
							mTodayTime.setText(dto.getUser().getDuration().getToday());
							mYesterdayTime.setText(dto.getUser().getDuration().getYesterday());
							mMonthTime.setText(dto.getUser().getDuration().getMonth());
							mLastMonthTime.setText(dto.getUser().getDuration().getLast_month());
							mAllTime.setText(dto.getUser().getDuration().getTotal());
						}else{
							mTodayTime.setText("加载失败,点击重新加载");
							mYesterdayTime.setText("加载失败,点击重新加载");
							mMonthTime.setText("加载失败,点击重新加载");
							mLastMonthTime.setText("加载失败,点击重新加载");
							mAllTime.setText("加载失败,点击重新加载");
							canClick = true;
						}
					}else{
						mTodayTime.setText("加载失败,点击重新加载");
						mYesterdayTime.setText("加载失败,点击重新加载");
						mMonthTime.setText("加载失败,点击重新加载");
						mLastMonthTime.setText("加载失败,点击重新加载");
						mAllTime.setText("加载失败,点击重新加载");
						canClick = true;
					}
					return false;
				}

				@Override
				public void callBackStats(int status) {}
			});
		}
    }
}
