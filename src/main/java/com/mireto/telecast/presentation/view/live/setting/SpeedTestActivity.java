/*
 * Runs a speed test on demand and mirrors its progress in a SpeedProgressBar and a button label.
 * TestSpeedPresenter reports progress and errors, which are forwarded to the bar. The bar reports
 * its percent back through onUpdatePercent, which rewrites the button text and ends the run once
 * the percent reaches 1. The isTesting and isError flags, shared across these callbacks, block
 * overlapping runs and pick the final label. The presenter is created on the first test and
 * released in onDestroy.
 */
package com.mireto.telecast.presentation.view.live.setting;

import android.view.View;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.presenter.ErrorCodeOperate;
import com.mireto.telecast.presentation.presenter.livesetting.TestSpeedPresenter;
import com.mireto.telecast.presentation.view.live.LiveBaseActivity;
import com.mireto.telecast.presentation.view.widgets.progressBar.SpeedProgressBar;

public class SpeedTestActivity extends LiveBaseActivity implements SpeedProgressBar.OnUpdateProgressListener, TestSpeedPresenter.OnUpdateProgressListener {

    private SpeedProgressBar speedProgressBar;

    private View back;

    private TextView testTv;

    private TextView titleText;

    private TestSpeedPresenter speedPresenter;

    /**
     * True from startTestSpeed until a percent of 1 or more arrives; while it is set, further taps
     * are ignored.
     */
    private boolean isTesting = false;

    /**
     * Set by onError so that the next completed percent shows the error label instead of the
     * completion label. It is cleared when read.
     */
    private boolean isError;

    @Override
    public int getLayoutId() {
        return R.layout.activity_speed_test;
    }

    @Override
    public void initView() {
        speedProgressBar = (SpeedProgressBar) findViewById(R.id.speed);
        back = findViewById(R.id.back_layout);
        testTv = (TextView) findViewById(R.id.test_speed_btn);
        titleText = (TextView) findViewById(R.id.title_text);
    }

    @Override
    public void initData() {
        titleText.setText("测试网速");
        isError = false;
    }

    @Override
    public void setListener() {
        testTv.setOnClickListener(this);
        back.setOnClickListener(this);
        speedProgressBar.setOnUpdateProgressListener(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.test_speed_btn:
                startTestSpeed();
                break;
            case R.id.back_layout:
                finish();
                break;
        }
    }

    private void startTestSpeed() {
        if (isTesting) {
            return;
        }
        isError = false;
        isTesting = true;
        // Created once, then reused for every later test.
        if (speedPresenter == null) {
            speedPresenter = new TestSpeedPresenter(getContext());
            speedPresenter.setOnUpdateProgressListener(this);
        }
        // Resets the bar to zero before the new run starts.
        speedProgressBar.updateView(0, 0, 0, "KB/s");
        speedPresenter.testQiniuSpeed();
        // Shows 0% straight away, before the first progress report arrives.
        testTv.setText(getString(R.string.test_speed_testing, 0f) + "%");
    }

    @Override
    public void onUpdateProgress(float percent, float alreadyRead, float readAverageSpeed, String unit) {
        speedProgressBar.updateView(percent, alreadyRead, readAverageSpeed, unit);
    }

    @Override
    public void onError(int code, String msg) {
        isError = true;
        // Drives the bar to percent 1 with zeroed readings. isError is set first, so the finished
        // state is labelled as an error.
        onUpdateProgress(1, 0, 0, "KB/s");
        ErrorCodeOperate.newOperateCode(getContext(), code, msg);
    }

    @Override
    public void onUpdatePercent(float percent) {
        // percent is a fraction. At 1 or more the run ends and isTesting is cleared; below that,
        // for example at 0.42, the label shows 42 followed by %.
        if (percent >= 1) {
            isTesting = false;
            if (isError) {
                isError = false;
                testTv.setText(getString(R.string.test_speed_error));
            } else {
                testTv.setText(getString(R.string.test_speed_complete));
            }
        } else {
            testTv.setText(getString(R.string.test_speed_testing, percent * 100) + "%");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter's resources. The null check covers a screen closed before any
        // test ran.
        if (speedPresenter != null) {
            speedPresenter.destoryData();
            speedPresenter = null;
        }
    }
}
