/*
 * Runnable base for cancellable work. run skips doTask once the task is cancelled and records the
 * thread running it, which is what cancel(true) interrupts. doTask has to respond to interruption
 * to stop early.
 */
package com.mireto.library.telecast.libs.core.thread;

/**
 * A unit of background work that a screen can cancel. run() does the work in doTask() unless the
 * task was cancelled first; cancel(true) also interrupts the thread running it.
 */
public abstract class Task implements Runnable {

    private volatile boolean mCancelled = false;

    private volatile Thread mRunner;

    protected abstract void doTask();

    @Override
    public void run() {
        if (mCancelled) {
            return;
        }
        mRunner = Thread.currentThread();
        try {
            doTask();
        } finally {
            // Clearing the runner in finally keeps a later cancel from interrupting a pool thread
            // that has moved on to other work.
            mRunner = null;
        }
    }

    public void cancel(boolean mayInterruptIfRunning) {
        mCancelled = true;
        Thread runner = mRunner;
        if (mayInterruptIfRunning && runner != null) {
            runner.interrupt();
        }
    }
}
