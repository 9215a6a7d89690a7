/*
 * Checks that StrongDmManager adds sent text to its DanmakuView only while danmaku is open and
 * skips empty text. Hiding is also remembered, so a manager built later for another view starts
 * closed.
 */
package com.mireto.telecast.presentation.presenter.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import master.flame.danmaku.ui.widget.DanmakuView;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StrongDmManagerTest {

    @Test
    public void landscapeDanmakuShowsWhileOpenAndStaysOffAfterHidingAcrossRooms() {
        Context context = RuntimeEnvironment.getApplication();
        DanmakuView view = new DanmakuView(context);
        StrongDmManager manager = new StrongDmManager(context);
        manager.initStrongDmView(view);
        // Idling the main looper lets anything initStrongDmView posted there run before text is
        // sent.
        shadowOf(Looper.getMainLooper()).idle();

        manager.sentCommonDmView("hello", false);
        manager.sentCommonDmView("", false);
        // Only "hello" was added; the empty text left no entry.
        assertEquals(1, view.getDanmakus().size());
        assertEquals("hello", view.getDanmakus().get(0).text);

        manager.hideDm();
        manager.sentCommonDmView("ignored", false);
        // Still one entry: after hideDm, sent text is dropped.
        assertEquals(1, view.getDanmakus().size());

        // The next room reads the stored choice: danmaku stays off there too.
        DanmakuView next = new DanmakuView(context);
        StrongDmManager nextManager = new StrongDmManager(context);
        nextManager.initStrongDmView(next);
        // Nothing was hidden on this manager, so a closed state can only come from the stored
        // choice.
        assertFalse(nextManager.isOpenBarrageView());
        nextManager.sentCommonDmView("still off", false);
        assertEquals(0, next.getDanmakus().size());
    }
}
