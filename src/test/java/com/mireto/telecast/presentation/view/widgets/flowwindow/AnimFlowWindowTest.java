/*
 * Checks the closing delay of AnimFlowWindow by advancing the main looper's clock instead of
 * waiting.
 */
package com.mireto.telecast.presentation.view.widgets.flowwindow;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.mireto.telecast.presentation.view.widgets.flowwindow.impl.AnimFlowWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The "live starts now" overlay closes itself two seconds after it is given its parameters.
 */
@RunWith(RobolectricTestRunner.class)
public class AnimFlowWindowTest {

    @Test
    public void closesTwoSecondsAfterSetParams() {
        AnimFlowWindow window = new AnimFlowWindow(RuntimeEnvironment.getApplication());
        window.show();
        window.setParams();
        assertTrue(window.isShowIng());
        // Open at 1900 ms and closed by 2100 ms pins the close between the two, about two seconds
        // after setParams.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertTrue(window.isShowIng());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(window.isShowIng());
    }
}
