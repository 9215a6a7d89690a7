/*
 * Shows a ranking list for one chosen day. The day starts as yesterday, and each date picked in
 * the year-month-day picker replaces `data` and calls getData again. getData sends the account's
 * id and verify token with that date to AnchorRankPresenter. Its callback then swaps in a fresh
 * RankAwardAdapter built from the returned list and the user's own entry. The rule and subtitle
 * texts arrive as intent extras, and the rule text is only passed on when the rule link is tapped.
 */
package com.mireto.telecast.presentation.view.live.earning2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.model.dto2.live.earning.ScoreTopDto;
import com.mireto.telecast.presentation.presenter.ErrorCodeOperate;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.earning.AnchorRankPresenter;
import com.mireto.telecast.presentation.view.adapters.earning.RankAwardAdapter;
import com.mireto.telecast.presentation.view.live.LiveBaseActivity;
import com.mireto.telecast.presentation.view.widgets.NetStateView;
import com.mireto.telecast.presentation.view.widgets.ResultsListView;
import com.mireto.telecast.presentation.view.widgets.pickview.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnchorRankActivity extends LiveBaseActivity implements TimePickerView.OnTimeSelectListener {
    private TextView mTitleText;
    private ImageView mBackImage;
    private TextView mRankRuleText;
    private LinearLayout mChooseTimeLayout;
    private LinearLayout mBackLayout;
    private ResultsListView mListView;
    private RankAwardAdapter mAdapter;
    private TimePickerView pickerView;
    private TextView mChooseDate;
    private TextView mRankText;
    /**
     * Selected day as yyyy-MM-dd text; it is the date sent with every rank request and stays null
     * until initData fills it.
     */
    private String data;
    private NetStateView mStateView;

    private User user;
    private String user_id;
    private String user_verify;

    /**
     * Rule text from the intent; when it is null, tapping the rule link does nothing.
     */
    private String topDesc;
    private AnchorRankPresenter anchorRankPresenter;
    private ScoreTopDto dto;
    private String topDesc1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rank_award;
    }

    @Override
    public void initView() {
        mTitleText = (TextView) findViewById(R.id.title_text);
        mTitleText.setText("主播排行榜");

        mBackImage = (ImageView) findViewById(R.id.back_btn);

        mRankRuleText = (TextView) findViewById(R.id.rank_rule);
        mRankRuleText.setVisibility(View.VISIBLE);

        mChooseTimeLayout = (LinearLayout) findViewById(R.id.choose_time_layout);

        mBackLayout = (LinearLayout) findViewById(R.id.back_layout);
        mListView = (ResultsListView) findViewById(R.id.rank_listview);
        mStateView = (NetStateView) findViewById(R.id.netstate);
        mStateView.setContentView(mListView);

        // One picker is built here and reused; its range and listener are applied each time
        // getPickerView is called.
        pickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);

        mChooseDate = (TextView) findViewById(R.id.tv_date);

        mRankText = (TextView) findViewById(R.id.rank_text);

        anchorRankPresenter = new AnchorRankPresenter(this);
    }

    @Override
    public void initData() {
        // The null check keeps a date that was already chosen; on first entry Calendar subtracts
        // one day, so the first of a month rolls back to the previous month's last day.
        if (data == null) {
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DATE, -1);
            data = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
            mChooseDate.setText(data);
        }
        // With no logged-in user the id and verify fields stay null and are passed to the request
        // as they are.
        user = AccountManager.getInstance(this).getUser();
        if (user != null) {
            user_id = user.getUser_id();
            user_verify = user.getUser_verify();
        }
        getData();

        topDesc = getIntent().getStringExtra("topDesc");
        topDesc1 = getIntent().getStringExtra("topDesc1");
        if (topDesc1 != null)
            mRankText.setText(topDesc1);

    }

    /**
     * Each successful reply replaces the list adapter rather than updating the old one, so the
     * list holds only the latest day's ranking.
     */
    private void getData() {
        anchorRankPresenter.getAnchorRank(user_id, user_verify, data, new IAccountPresenterCallBack() {
            @Override
            public boolean callbackResult(Object obj) {
                // A result that is null or not a ScoreTopDto keeps the previous list and only
                // shows a short toast.
                if (obj != null && obj instanceof ScoreTopDto) {
                    dto = (ScoreTopDto) obj;
                    mAdapter = new RankAwardAdapter(AnchorRankActivity.this, dto.getList(), dto.getMine());
                    mListView.setAdapter(mAdapter);
                } else {
                    Toast.makeText(getContext(), "获取数据失败", Toast.LENGTH_SHORT).show();

                }
                return false;
            }

            @Override
            public void onErrer(int paramInt, String paramString) {
                // The error code and message go to ErrorCodeOperate with this context; no toast is
                // shown here.
                ErrorCodeOperate.newOperateCode(getContext(), paramInt, paramString);

            }

            @Override
            public void callBackStats(int stats) {

            }

        });
    }

    @Override
    public void loadData() {
    }

    @Override
    public void setListener() {
        mBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRankRuleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topDesc != null) {
                    ActivityUtil.startRankRuleActivity(AnchorRankActivity.this, topDesc);
                }
            }
        });
        mChooseTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getPickerView re-applies the range and listener before returning, so the shown
                // picker reports back to onTimeSelect.
                getPickerView().show();

            }
        });

    }

    private void setPickerView() {
        // Selectable years run from 2016 to 2036 and do not wrap around at either end.
        pickerView.setRange(2016, 2036);
        pickerView.setCyclic(false);
        pickerView.setOnTimeSelectListener(this);
    }

    public TimePickerView getPickerView() {
        setPickerView();
        return pickerView;
    }

    /**
     * Runs after a date is picked: it converts the date to the same text format, stores it in
     * `data` and reloads the ranking.
     */
    @Override
    public void onTimeSelect(Date date) {
        int year = date.getYear();
        // Date.getYear counts from 1900, so for 2017 it returns 117, and 117 - 100 + 2000 gives
        // 2017; the sum always equals year + 1900.
        int fullYear = year - 100 + 2000;

        // getMonth is zero-based, so March comes back as 2 and becomes 3.
        int month = date.getMonth() + 1;
        int day = date.getDate();

        // Month and day are zero-padded, so 5 March 2017 becomes "2017-03-05", matching the
        // default from initData.
        String strCurrentDate = String.format(Locale.US, "%d-%02d-%02d", fullYear, month, day);
        // The label and the request date are updated together before getData, so the list matches
        // the shown day.
        mChooseDate.setText(strCurrentDate);
        data = strCurrentDate;
        getData();
    }
}
