// Stand-in for the TalkingData game analytics SDK's TDGAVirtualCurrency (no registry serves that
// SDK): charge events are only logged.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAVirtualCurrency {

    public static void onChargeRequest(String orderId, String iapId, double currencyAmount, String currencyType,
            double virtualCurrencyAmount, String paymentType) {
        if (TCAgent.LOG_ON) Log.d("TDGAVirtualCurrency", "request " + orderId + " " + currencyAmount + " " + paymentType);
    }

    public static void onChargeSuccess(String orderId) {
        if (TCAgent.LOG_ON) Log.d("TDGAVirtualCurrency", "success " + orderId);
    }
}
