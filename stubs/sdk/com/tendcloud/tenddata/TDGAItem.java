// Stand-in for the TalkingData game analytics SDK's TDGAItem (no registry serves that SDK): item
// events are not sent anywhere.
package com.tendcloud.tenddata;

public class TDGAItem {

    public static void onPurchase(String item, int itemNumber, double priceInVirtualCurrency) {
    }

    public static void onUse(String item, int itemNumber) {
    }
}
