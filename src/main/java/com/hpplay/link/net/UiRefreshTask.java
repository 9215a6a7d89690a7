/*
 * produceResult runs on a pool thread, and run posts its result as a message to a handler on the
 * main looper, where RefreshHandler passes it with tag to callback. Nothing runs until start
 * queues the task; tag and callback are package-visible so the handler can read them.
 */
package com.hpplay.link.net;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Task to refresh the UI thread
 */
public abstract class UiRefreshTask implements Runnable {

    int tag;
    RefreshUIInterface callback;
    private Handler handler;

    /**
     * @param callback @{@link RefreshUIInterface}
     * @param tag Mark
     */
    public UiRefreshTask(RefreshUIInterface callback, int tag) {
        this.tag = tag;
        this.callback = callback;
        init();
    }

    @SuppressLint("HandlerLeak")
	private void init() {
        // Bound to the main looper, so onRefresh runs on the UI thread whichever thread built the
        // task.
        handler = new RefreshHandler(this, Looper.getMainLooper());
    }

    /**
     * Runs the task on the pool. Each task calls this last in its constructor, once its own fields are set
     * (started from here, the pool could run it before they were).
     */
    protected final void start() {
        ThreadPoolManager.execute(this);
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.obj = produceResult();
        handler.sendMessage(msg);
    }

    /**
     * Child threads can handle data, and pass it to the parent
     * @return return value
     */
    public abstract Object produceResult();


}
