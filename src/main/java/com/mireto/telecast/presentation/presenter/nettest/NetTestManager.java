/*
 * Measures two server lines by running the system ping command against each on a background
 * thread, then reports the better line's name to a single registered listener.
 * startCheckServerLine creates fresh line records and starts the test; each record starts at 100%
 * loss and is marked as pinged when its ping ends. The verdict is also attempted whenever a
 * listener is set, so a listener registered after the test finished still hears the result.
 */
package com.mireto.telecast.presentation.presenter.nettest;

import android.os.Handler;

import com.mireto.telecast.library.util.CommenUtils;
import com.mireto.telecast.presentation.presenter.log.PushLogUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class NetTestManager {
    /**
     * Set while a test thread runs; startTest returns without action while it is true.
     */
    private boolean isStartPing = false;//防止并发ping

    private static NetTestManager Instance;

    /**
     * Created with the Looper of the thread that first calls getInstance, which is where
     * notifyListener is posted to.
     */
    Handler mHander = new Handler();


    private NetTestManager() {
    }

    public static NetTestManager getInstance() {
        if (Instance == null) {
            synchronized (NetTestManager.class) {
                Instance = new NetTestManager();
            }

        }
        return Instance;
    }

    private static final int PING_COUNT = 4;
    private static final String TAG = "NetTestManager";
    SLineBean JIN_S;
    SLineBean Qi_N;

    /**
     * 开始检测服务器线路
     */
    public void startCheckServerLine() {
        Qi_N = new SLineBean("qiniu", "publish-line-a.example", 100, 0, false);
        JIN_S = new SLineBean("ksyun", "media-line-b.example", 100, 0, false);
        startTest(Qi_N, JIN_S);
    }

    private void startTest(SLineBean bean1, SLineBean bean2) {
        if (!isStartPing) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    isStartPing = true;
                    // The two lines are pinged one after another on this thread, so the verdict
                    // only follows after both have finished.
                    realPing(bean1);
                    realPing(bean2);
                    isStartPing = false;
                    mHander.post(new Runnable() {
                        @Override
                        public void run() {
                            notifyListener();
                        }
                    });
                }
            }.start();
        }

    }

    private void realPing(SLineBean bean) {
        try {
            StringBuffer sb = new StringBuffer();
            String line = "";
            // Sends four probes with a 100-second deadline; the output is read line by line until
            // the process closes it.
            Process process = Runtime.getRuntime().exec(
                    "ping -c " + PING_COUNT + " -w 100 " + bean.getServerIp());
            BufferedReader br = new BufferedReader(new InputStreamReader(
                    process.getInputStream()));
            while ((line = br.readLine()) != null) {
                if (line.contains("packet loss")) {
                    // find the loss/receive index
                    int index = line.indexOf("received");
                    // find the %
                    int index2 = line.indexOf("%");
                    // cut the string, get x%
                    String rate = line.substring(index + 10, index2);
                    PushLogUtils.i(TAG, "丢包率=" + rate);
                    // Non-numeric text leaves the stored value unchanged.
                    if (CommenUtils.isNumeric(rate)) {
                        bean.setLostPercent(Integer.valueOf(rate));
                    }
                }

                if (line.contains("avg")) {
                    // find the "/" before the avg value
                    int index = line.indexOf("/", 20);
                    int index2 = line.indexOf(".", index);
                    String delay = line.substring(index + 1, index2);
                    PushLogUtils.i(TAG, "delay"+delay);
                    if (CommenUtils.isNumeric(delay)) {
                        bean.setDeleayTime(Integer.valueOf(delay));
                    }
                }
                sb.append(line + "\n");
                PushLogUtils.i(TAG, "line=" + line);
            }
            String result = sb.toString();
            int status = process.waitFor();
            PushLogUtils.i(TAG, "stop ping status:" + status + "  result:" + result);
        } catch (Exception e) {
            // Any exception while running or reading ping counts as total loss for this line.
            bean.setLostPercent(100);
            e.printStackTrace();
            PushLogUtils.i(TAG, "stop ping error");
        }
        // Marked once the ping has ended, so a line still pinging is not compared yet; a failed
        // ping still counts as done and keeps its 100% loss.
        bean.setHasPing(true);
    }

    private OnNetTestListener mNetListener;

    public void setOnNetTestListener(OnNetTestListener listener) {
        mNetListener = listener;
        notifyListener();
    }

    public void unRegistNetTestListener() {
        mNetListener = null;
    }

    private void notifyListener() {
        if (mNetListener == null) {
            return;
        } else {
            // Nothing is reported until both lines exist and have finished pinging.
            if (Qi_N!=null&&Qi_N.isHasPing()&&JIN_S!=null&&JIN_S.isHasPing()){
                // The lower loss percentage wins; with equal loss the lower average delay wins,
                // and a full tie reports nothing.
                if (Qi_N.getLostPercent()>JIN_S.getLostPercent()){
                    mNetListener.onCheckFinish(JIN_S.getServerName());//当七牛丢包率大时则切为金山
                }else if (Qi_N.getLostPercent()==JIN_S.getLostPercent()){
                    if (Qi_N.getDeleayTime()>JIN_S.getDeleayTime()){
                        mNetListener.onCheckFinish(JIN_S.getServerName());//当ping值大的时候
                    }else if (Qi_N.getDeleayTime()<JIN_S.getDeleayTime()){
                        mNetListener.onCheckFinish(Qi_N.getServerName());
                    }
                }else {
                    mNetListener.onCheckFinish(Qi_N.getServerName());
                }
            }


        }
    }

    public interface OnNetTestListener {
        void onCheckFinish(String tag);//qiniu\ksyun
    }

}
