package com.mireto.telecast.presentation.view.mediaplayer.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Toast;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.view.mediaplayer.MediaPlayerActivity;
import com.mireto.telecast.presentation.view.mediaplayer.pager.ChattingPager;

/**
 * @ClassName: MyCountDownTimer
 * @Description:用来控制那个礼物倒计时的类
 */
public class MyCountDownTimer extends CountDownTimer {

    private Context context;

    /**
     * @param millisInFuture    The number of millis in the future from the call to
     *                          {@link #start()} until the countdown is done and {@link #onFinish()}
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public MyCountDownTimer(long millisInFuture, long countDownInterval, Context context) {
        super(millisInFuture, countDownInterval);
        this.context = context;
    }

    /**
     * This constructor leaves context unset, and onFinish passes context on to every later timer.
     */
    public MyCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }


    /**
     * When a countdown ends, the gift becomes claimable. The next countdown then runs 20 seconds
     * longer, e.g. 60000 ms becomes 80000 ms, and the chain restarts itself with no end.
     */
    @Override
    public void onFinish() {
        //将提示时间的标志变为true
        MediaPlayerActivity.ISTIMEDOWN = true;
        //每当走到这，需要将转折数量COUNT++
        MediaPlayerActivity.COUNT++;

        Toast.makeText(context, "现在可以领取礼物了", Toast.LENGTH_LONG).show();
        ChattingPager.iv_chatting_time.setBackgroundResource(R.drawable.video_clock_count);
        MediaPlayerActivity.iv_horizon_time.setBackgroundResource(R.drawable.video_clock_count);

        //每当倒计时完后，需要将下次倒计时的总时间进行累计20秒
        MediaPlayerActivity.MSETTOTALTIME += 20000;

        //然后就是将之前的计时器重新定义，并且参数重新设置下
        MediaPlayerActivity.MCOUNTDOWNTIMER = new MyCountDownTimer(MediaPlayerActivity.MSETTOTALTIME, MediaPlayerActivity.MSETDOWNVALUE, context);
        // The replacement is stored in the shared static field before it starts, so code reading
        // MCOUNTDOWNTIMER always gets the timer that is currently running.
        MediaPlayerActivity.MCOUNTDOWNTIMER.start();
    }

    /**
     * Holds the remaining milliseconds from the most recent tick, which lag by up to one
     * countDownInterval.
     */
    @Override
    public void onTick(long millisUntilFinished) {
        //记录剩余的倒计时时间
        MediaPlayerActivity.MINUNTILFINISHED = millisUntilFinished;
    }

}
