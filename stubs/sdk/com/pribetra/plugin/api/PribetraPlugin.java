// Stand-in for the Heepay plugin's PribetraPlugin (no registry serves that SDK). It is a billing
// service: pay opens its own screen for a result, which shows the order and answers the caller's
// onActivityResult, once the person leaves it, with result code 4128 and respCode "-1" (not paid),
// unless a test has called setAnswerPaid(true) itself, in which case respCode is "01" (paid). Its
// screen is declared in the manifest.
package com.pribetra.plugin.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PribetraPlugin {

    public static final int REQUEST_PAY = 0x1020;
    public static final int RESULT_PAY = 4128;
    static final String EXTRA_PAY_INFO = "pay_info";

    private static boolean sAnswerPaid = false;

    /** Only a test calls this; the app never does. */
    public static void setAnswerPaid(boolean paid) {
        sAnswerPaid = paid;
    }

    /**
     * payInfo is "token_id,agent_id,agent_bill_id,pay_type".
     */
    public static void pay(Activity activity, String payInfo) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra(EXTRA_PAY_INFO, payInfo);
        activity.startActivityForResult(intent, REQUEST_PAY);
    }

    /**
     * The plugin's pay screen: its answer is set at once and reaches the caller when the person
     * leaves the screen (its button or back). Pay info that lacks one of its four parts is
     * refused ("00").
     */
    public static class PayActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            String payInfo = getIntent().getStringExtra(EXTRA_PAY_INFO);
            String respCode;
            if (payInfo == null || payInfo.split(",", -1).length != 4) {
                respCode = "00";
            } else {
                respCode = sAnswerPaid ? "01" : "-1";
            }
            Intent data = new Intent();
            data.putExtra("respCode", respCode);
            setResult(RESULT_PAY, data);
            LinearLayout page = new LinearLayout(this);
            page.setOrientation(LinearLayout.VERTICAL);
            page.setPadding(24, 24, 24, 24);
            TextView order = new TextView(this);
            String[] parts = payInfo == null ? new String[0] : payInfo.split(",", -1);
            order.setText("汇付宝支付\n订单：" + (parts.length == 4 ? parts[2] : "")
                    + "\n" + ("01".equals(respCode) ? "支付成功" : "未支付"));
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
