/*
 * Unbound background service that routes analytics commands from start intents to one Analyticer
 * engine. onCreate builds the engine once, with the package name and the values of AnalyticsType's
 * ROOT fields, and fixes the default batch policy. Each onStartCommand then reads an operation
 * code and calls the engine's start, end or onEvent. Every failure is caught and printed, so a bad
 * intent never stops the service.
 */
package com.mireto.library.telecast.libs.function.analytics;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.mireto.library.telecast.libs.function.analytics.analyticer.Analyticer;
import com.mireto.library.telecast.libs.function.analytics.analyticer.impl.MzwAnalytics;
import com.mireto.library.telecast.libs.function.analytics.domain.AnalyticsPolicy;
import com.mireto.library.telecast.libs.function.analytics.domain.LogBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class LogService extends Service {
    private AnalyticsPolicy policy;
    private Analyticer engine;

    /**
     * Returns null, so clients can only start the service, not bind to it.
     */
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            policy = AnalyticsPolicy.BATCH_LAUNCH_STOP;
            engine = MzwAnalytics.getInstance("http://stat.vendor-b.example/mzw_tongji.php", getPackageName(),
                    getNumbers());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects by reflection the values of every public field of AnalyticsType whose name starts
     * with ROOT; with the one constant shown, that is a one-element array. Any reflection error
     * yields an empty array.
     */
    private String[] getNumbers() {
        try {
            Field[] fields = AnalyticsType.class.getFields();
            List<String> numberList = new ArrayList<String>();
            for (int i = 0; fields != null && i < fields.length; i++) {
                if (fields[i].getName().startsWith("ROOT")) {
                    numberList.add((String) fields[i].get(null));
                }
            }
            return numberList.toArray(new String[0]);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return new String[0];
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // A missing operation extra reads as 0, which matches no branch, so the call does
            // nothing.
            int operation = intent.getIntExtra(AnalyticsServiceConstants.EXTRA_OPERATION, 0);
            if (operation == AnalyticsServiceConstants.EXTRA_OPERATION_START) {
                engine.start(this, policy);
            } else if (operation == AnalyticsServiceConstants.EXTRA_OPERATION_END) {
                engine.end(this);
            } else if (operation == AnalyticsServiceConstants.EXTRA_OPERATION_SEND) {
                LogBean bean = (LogBean) intent.getSerializableExtra(AnalyticsServiceConstants.EXTRA_LOGBEAN);
                // The per-event policy is optional; when it is absent or not an AnalyticsPolicy,
                // the engine's two-argument onEvent is used.
                AnalyticsPolicy policy = null;
                try {
                    policy = (AnalyticsPolicy) intent.getSerializableExtra(AnalyticsServiceConstants.EXTRA_POLICY);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                if (policy != null) {
                    engine.onEvent(this, bean, policy);
                } else {
                    engine.onEvent(this, bean);
                }

                Log.i("mzw_send_ana", "log event " + engine);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
