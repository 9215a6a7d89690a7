// Stand-in for the TalkingData game analytics SDK's TDGAAccount (no registry serves that SDK): the account the
// analytics events are counted under; it is only kept here, and logged.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAAccount {

    public enum Gender {
        MALE,
        FEMALE
    }

    private static final String TAG = "TDGAAccount";

    private static TDGAAccount mCurrent;

    private final String mAccountId;

    private TDGAAccount(String accountId) {
        mAccountId = accountId;
    }

    /**
     * @return the account now counted, or null when no id is given
     */
    public static synchronized TDGAAccount setAccount(String accountId) {
        if (accountId == null || accountId.length() == 0) {
            return null;
        }
        if (mCurrent == null || !mCurrent.mAccountId.equals(accountId)) {
            mCurrent = new TDGAAccount(accountId);
            Log.i(TAG, "account " + accountId);
        }
        return mCurrent;
    }

    public void setAccountName(String name) {
        Log.i(TAG, "account " + mAccountId + " name " + name);
    }

    public void setGender(Gender gender) {
        Log.i(TAG, "account " + mAccountId + " gender " + gender);
    }
}
