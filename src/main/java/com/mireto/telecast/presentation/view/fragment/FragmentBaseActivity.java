/*
 * Base activity for the app's screens. It locks the screen to portrait, registers the activity
 * with UiUtils on create and unregisters it on destroy, and starts the push agent. After every
 * layout is set it runs AnnotationViewParser on itself, which findView and getContext support. It
 * builds its asset manager lazily from a ResourceUtils entry. Background Tasks registered through
 * addCurrentTask are cancelled when the activity is destroyed.
 */
package com.mireto.telecast.presentation.view.fragment;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;

import com.mireto.library.telecast.libs.core.thread.Task;
import com.mireto.telecast.library.util.UiUtils;
import com.mireto.telecast.library.util.page.ResourceUtils;
import com.mireto.telecast.library.util.viewparse.AnnotationViewParser;
import com.mireto.telecast.library.util.viewparse.ViewInjectable;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public abstract class FragmentBaseActivity extends FragmentActivity implements View.OnClickListener, ViewInjectable,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Tasks registered by addCurrentTask. The Vector is created on the first add and set back to
     * null in onDestroy after every task in it is cancelled.
     */
    private Vector<Task> mCurrentTasks;

    /**
     * Filled once by initResources from the same ResourceUtils entry. Only this field is tested
     * for null, so both are built together or neither is.
     */
    private Resources resources;
    private AssetManager am;

    private boolean isActive = true;

    /**
     * Restore-background listeners. The add and remove methods check contains first, so a listener
     * equal to one already held is never added twice.
     */
    public ArrayList<RestoreBackGroundListener> mRestoreBgListeners = new ArrayList<RestoreBackGroundListener>();

    public interface RestoreBackGroundListener {
        void onBack();
    }

    public void addRestoreBackGroundListener(RestoreBackGroundListener listener) {
        if (!mRestoreBgListeners.contains(listener)) {
            mRestoreBgListeners.add(listener);
        }
    }

    public void removeRestoreBackGroundListener(RestoreBackGroundListener listener) {
        if (mRestoreBgListeners.contains(listener)) {
            mRestoreBgListeners.remove(listener);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The orientation request and UiUtils.createActivity both run before super.onCreate.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 固定手机竖屏
        UiUtils.createActivity(this);
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The parser runs only after super.setContentView has inflated the layout, so the views it
        // injects can be found through findView.
        AnnotationViewParser parser = new AnnotationViewParser();
        parser.parse(this);
    }

    @Override
    protected void onDestroy() {
        if (mCurrentTasks != null) {
            for (Task task : mCurrentTasks) {
                if (task != null) {
                    // Each non-null task is cancelled with interruption allowed; the list is then
                    // dropped, so a later addCurrentTask starts a new Vector.
                    task.cancel(true);
                }
            }
        }
        mCurrentTasks = null;
        UiUtils.destroyActivity(this);
        super.onDestroy();
    }

    /**
     * Any Throwable from building the entry is printed and swallowed, which leaves the fields as
     * they were, so the next call tries again.
     */
    private void initResources() {
        try {
            if (resources == null) {
                // Display metrics and configuration are read from super.getResources(), the
                // activity's own resources.
                ResourceUtils.ResourceEntry entry = ResourceUtils.getResourceEntry(this, super.getResources()
                        .getDisplayMetrics(), super.getResources().getConfiguration());
                am = entry.getAssetManager();
                resources = entry.getResources();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public AssetManager getAssets() {
        // Returns the AssetManager from the lazily built ResourceUtils entry, which can still be
        // null if building it failed.
        initResources();
        return am;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {

        super.onStop();
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public View findView(int id) {
        return findViewById(id);
    }

    /**
     * Returns true only when a running process has this package's name and foreground importance.
     * A null process list counts as not in the foreground.
     */
    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the
        // device

        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(
                Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();

        List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;

        for (RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;

    }

    /**
     * Synchronized so that two threads adding the first task cannot each create a separate Vector.
     */
    public synchronized void addCurrentTask(Task mCurrentTask) {
        if (mCurrentTasks == null) {
            mCurrentTasks = new Vector<Task>(2);
        }
        mCurrentTasks.add(mCurrentTask);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

    }

}
