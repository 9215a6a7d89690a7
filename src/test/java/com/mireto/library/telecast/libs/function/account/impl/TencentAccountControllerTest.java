/*
 * Checks that the QQ account controller's login and register both complete through the listener
 * with the same open id, and that the user name is built from that id. Only onComplete records
 * anything; the other callbacks ignore their calls.
 */
package com.mireto.library.telecast.libs.function.account.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.os.Bundle;

import com.mireto.library.telecast.libs.function.account.constants.BundleConstantas;
import com.mireto.library.telecast.libs.function.account.listener.IAccountListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TencentAccountControllerTest {

    /**
     * Reset to null between the two calls, so the second check sees only the register result.
     */
    private Bundle mComplete;

    private final IAccountListener mListener = new IAccountListener() {
        @Override
        public void onPrepare() {
        }

        @Override
        public void onComplete(Bundle values) {
            mComplete = values;
        }

        @Override
        public void onException(Bundle values) {
        }

        @Override
        public void onCancel() {
        }
    };

    @Test
    public void qqSignInGivesTheSameOpenIdEachTimeWithTheNick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new TencentAccountController().login(activity, null, mListener);
        // Runs the main looper's pending work, so a completion posted there arrives before the
        // checks.
        ShadowLooper.idleMainLooper();
        assertNotNull(mComplete);
        String openId = mComplete.getString(BundleConstantas.OPENID);
        // The name is "QQ" plus the open id's first six characters, e.g. id "ABCDEF123" gives
        // "QQABCDEF"; an id shorter than six characters would make substring throw.
        assertEquals("QQ" + openId.substring(0, 6), mComplete.getString(BundleConstantas.USER_NAME));

        mComplete = null;
        new TencentAccountController().register(activity, null, mListener);
        ShadowLooper.idleMainLooper();
        // A new controller instance returns the same id, so the id does not depend on the
        // instance.
        assertEquals(openId, mComplete.getString(BundleConstantas.OPENID));
    }
}
