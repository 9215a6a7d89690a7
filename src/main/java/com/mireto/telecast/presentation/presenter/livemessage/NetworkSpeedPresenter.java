/*
 * Samples the device's total received and sent byte counters every two seconds on a Handler, turns
 * each difference into bytes per second, formats it as a KB/s or MB/s string and passes download
 * and upload strings to a listener. start() records the baseline counters and schedules the first
 * run. Each run reports, moves the baseline forward and reposts itself until stop() sets the flag.
 * startRecvSum and startSendSum are shared between start() and the runnable, so each report covers
 * only the bytes since the previous sample.
 */
package com.mireto.telecast.presentation.presenter.livemessage;

import android.net.TrafficStats;
import android.os.Handler;

import java.text.DecimalFormat;

/**
 * 获取网络流量，计算网络速度
 * 
 */
public class NetworkSpeedPresenter
{
    /** 获取网速的间隔时间 */
    public static final long TIME_DELAY_MS = 2000;
     /** 获取网速值的回调接口 */
    private OnUpdateNetWorkSpeedListener onUpdateNetWorkSpeedListener;
    /** 上次统计时的接收字节总数 */
    private long startRecvSum;
    /** 上次统计时的发送字节总数 */
    private long startSendSum;
    /** 计算网速的任务 */
    private Runnable runnable = new Runnable()
    {
        @Override
        public void run()
        {
            long tempRecv = TrafficStats.getTotalRxBytes();
            long tempSend = TrafficStats.getTotalTxBytes();
            // Difference from the previous sample, i.e. bytes moved during roughly one
            // TIME_DELAY_MS window.
            long recv = (tempRecv - startRecvSum);//两秒钟收到的数据流量(byte)
            long send = (tempSend - startSendSum);//两秒钟发出的数据流量(byte)
            
            // Without a listener the sample is still taken and the baseline still advances. Rate
            // is bytes * 1000 / 2000, i.e. half the window count in integer math: 4096 bytes in
            // the window gives 2048, which the long overload formats as "2KB/s".
            if(null != onUpdateNetWorkSpeedListener)
            {
            	/**
            	 * 强转成long ，去除小数部分
            	 */
                onUpdateNetWorkSpeedListener.onUpdateNetWorkSpeed(switchSpeed(recv * 1000 / TIME_DELAY_MS),
                		switchSpeed(send * 1000 / TIME_DELAY_MS));//转换为每秒字节数，并格式化
            }
            
            // The current totals become the baseline, so the next run measures only the following
            // window.
            startRecvSum = tempRecv;
            startSendSum = tempSend;
            
            // Once stop() has set the flag, this run is the last; nothing more is queued.
            if (!isStop)
            {
                myHandler.postDelayed(runnable, TIME_DELAY_MS);
            }
        }
    };
    /** 主线程Handler */
    private Handler myHandler = new Handler();
    /**
     * Read by the runnable to decide whether to reschedule; cleared again by start().
     */
    private boolean isStop = false;
    /**
     * Used only by the double overload of switchSpeed; the runnable passes long values and so uses
     * the integer overload.
     */
    private DecimalFormat showFloatFormat = new DecimalFormat("0.00");

    /**
	 * 
	 * @see 获取网速值的回调接口
	 * @param onUpdateNetWorkSpeedListener
	 */
    public void setOnUpdateNetWorkSpeedListener(OnUpdateNetWorkSpeedListener onUpdateNetWorkSpeedListener)
    {
        this.onUpdateNetWorkSpeedListener = onUpdateNetWorkSpeedListener;
    }

    /**
	 * 
	 * @see 开始获取网速
	 */
    public void start()
    {
        isStop = false;

        // Baseline taken at start, so the first report covers the first two seconds after start().
        startRecvSum = TrafficStats.getTotalRxBytes();
		startSendSum = TrafficStats.getTotalTxBytes();
        // Drops any pending run so calling start() twice does not leave two self-reposting chains.
        myHandler.removeCallbacks(runnable);
        myHandler.postDelayed(runnable, TIME_DELAY_MS);
    }
    /**
	 * 
	 * @see 停止获取网速
	 */
    public void stop()
    {
        // Only sets the flag; a run already queued still fires once, reports, and then does not
        // repost.
        isStop = true;
    }
    /**
     * 
     * @see 格式化速度
     * @param speed
     *            速度数
     * @return 速度字符串
     */
    private String switchSpeed(double speed)
    {
        // Switches to MB/s at 1048576 bytes per second and keeps two decimals: 1572864 gives
        // "1.50MB/s", 1536 gives "1.50KB/s".
        String speedString;
        //如果大于1M，显示为MB/s
        if (speed >= 1024 * 1024)
        {
        	speedString = showFloatFormat.format(speed / 1024 / 1024) + "MB/s";
        }
        else
        {
        	speedString = showFloatFormat.format(speed / 1024) + "KB/s";
        }
        return speedString;
    }
    
    /**
     * 
     * @see 格式化速度
     * @param speed
     *            速度数
     * @return 速度字符串
     */
    private String switchSpeed(long speed)
    {
        // Integer division truncates: 1572864 gives "1MB/s", 1536 gives "1KB/s", and anything
        // under 1024 gives "0KB/s".
        String speedString;
        //如果大于1M，显示为MB/s
        if (speed >= 1024 * 1024)
        {
        	speedString = speed / 1024 / 1024 + "MB/s";
        }
        else
        {
        	speedString = speed / 1024 + "KB/s";
        }
        return speedString;
    }
    /**
     * 
     * @see 获取网速值的回调接口
     */
    public interface OnUpdateNetWorkSpeedListener
    {
        /**
		 * 
		 * @see 更新下载上传网速
		 * @param download
		 *            下载网速字符串
		 * @param upload
		 *            上传网速字符串
		 */
        public void onUpdateNetWorkSpeed(String download, String upload);
    }
}
