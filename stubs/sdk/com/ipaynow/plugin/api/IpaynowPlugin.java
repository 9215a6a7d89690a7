// Stand-in for the ipaynow payment plugin's IpaynowPlugin (no registry serves that SDK). It is a
// billing service: every payment is answered as not paid (respCode "02", cancelled), unless a
// test has called setAnswerPaid(true) itself, in which case it answers "00" (paid).
package com.ipaynow.plugin.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;

public class IpaynowPlugin {

    private static IpaynowPlugin sInstance;
    private static boolean sAnswerPaid = false;

    private Context mContext;
    private ReceivePayResult mReceiver;
    private boolean mCheckEnvironment = true;

    public static synchronized IpaynowPlugin getInstance() {
        if (sInstance == null) {
            sInstance = new IpaynowPlugin();
        }
        return sInstance;
    }

    /** Only a test calls this; the app never does. */
    public static void setAnswerPaid(boolean paid) {
        sAnswerPaid = paid;
    }

    public IpaynowPlugin init(Context context) {
        mContext = context;
        return this;
    }

    public void unCkeckEnvironment() {
        mCheckEnvironment = false;
    }

    public IpaynowPlugin setCallResultReceiver(ReceivePayResult receiver) {
        mReceiver = receiver;
        return this;
    }

    /**
     * Answers the receiver later on the main thread, as the plugin's own screen would. Order data
     * without a signature is refused ("01").
     */
    public void pay(String payData) {
        final ResponseParams params = new ResponseParams();
        if (payData == null || !payData.contains("mhtSignature=")) {
            params.respCode = "01";
            params.errorCode = "SIGN";
            params.respMsg = "no signature in the order data";
        } else if (sAnswerPaid) {
            params.respCode = "00";
            params.respMsg = "paid";
        } else {
            params.respCode = "02";
            params.respMsg = "not paid";
        }
        final ReceivePayResult receiver = mReceiver;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (receiver != null) {
                    receiver.onIpaynowTransResult(params);
                }
            }
        });
    }
}
