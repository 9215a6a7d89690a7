/*
 * Runs background work on one shared, process-wide thread pool whose sizes follow the CPU count;
 * execute quietly skips work once the pool is shut down and logs a rejection instead of throwing.
 */
package com.hpplay.link.net;

import android.util.Log;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * This class used by the global thread pool management, 
 * including encapsulation of threads set up a thread object, maintenance thread information
 */
public class ThreadPoolManager {

    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    private static final int corePoolSize = cpuCount + 1;
    private static final int maxPoolSize = cpuCount * 2 + 1;
    /**
     * Holds at most 64 waiting tasks; threads past the core size start only once this queue is
     * full.
     */
    private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(64);

    /**
     * With 4 CPUs this gives 5 core and 9 maximum threads, and the extra ones end after 500 ms
     * idle. When the queue and all threads are full, the oldest queued task is dropped to admit
     * the new one.
     */
    private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(corePoolSize,
            maxPoolSize, 500, TimeUnit.MILLISECONDS, workQueue,
            new ThreadPoolExecutor.DiscardOldestPolicy());

    /**
     * execute
     * @param r Runnable
     */
    public static void execute(Runnable r) {
        Log.d("ThreadPoolManager", cpuCount + "  Queue size = " + workQueue.size());
        try {
            if (executor.isShutdown()) {
                return;
            }
            executor.execute(r);
        } catch (RejectedExecutionException e) {
            Log.e("ThreadPoolManager", e.toString());
        }

    }

}
