// Stand-in for the ipaynow payment plugin's IpaynowPlugin (no registry serves that SDK). It is a
// billing service: every payment is answered as not paid (respCode "02", cancelled), unless a
// test has called setAnswerPaid(true) itself, in which case it answers "00" (paid). Its screen
// (declared in the manifest) shows the order and that answer, with a button back to the app.
package com.ipaynow.plugin.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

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
     * Answers the receiver later on the main thread and opens the plugin's screen, which shows the
     * answer. Order data without a signature is refused ("01").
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
        if (mContext != null) {
            String order = "";
            for (String pair : String.valueOf(payData).split("&")) {
                if (pair.startsWith("mhtOrderNo=")) {
                    order = pair.substring("mhtOrderNo=".length());
                }
            }
            mContext.startActivity(new Intent(mContext, PayActivity.class)
                    .putExtra("order", order).putExtra("paid", "00".equals(params.respCode)));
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

    /** The plugin's pay screen: the order and the answer already given, and a button back. */
    public static class PayActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout page = new LinearLayout(this);
            page.setOrientation(LinearLayout.VERTICAL);
            page.setPadding(24, 24, 24, 24);
            TextView order = new TextView(this);
            order.setText("现在支付\n订单：" + getIntent().getStringExtra("order") + "\n"
                    + (getIntent().getBooleanExtra("paid", false) ? "支付成功" : "未支付"));
            page.addView(order);
            Button back = new Button(this);
            back.setText("返回商户");
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            page.addView(back);
            setContentView(page);
        }
    }
}
