/*
 * Checks, under Robolectric, that the marquee scrolls a single-line text wider than itself once it
 * is attached, and that detaching it freezes the scroll offset. The main looper only runs posted
 * work inside idleFor, so each wait sets exactly how much scrolling can happen.
 */
package com.mireto.telecast.presentation.view.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MarqueeHorizontalScrollViewTest {

    @Test
    public void aMarqueeScrollsItsOverflowAndStopsOnceDetached() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MarqueeHorizontalScrollView marquee = new MarqueeHorizontalScrollView(activity);
        TextView text = new TextView(activity);
        // A single line keeps the text on one row, so it overflows sideways instead of wrapping.
        text.setSingleLine();
        text.setText("A message title far too long for the twenty pixels of its marquee");
        marquee.addView(text);
        FrameLayout root = new FrameLayout(activity);
        // A width of 20 pixels makes the text far wider than the marquee, which leaves room to
        // scroll.
        root.addView(marquee, new FrameLayout.LayoutParams(20, FrameLayout.LayoutParams.WRAP_CONTENT));
        activity.setContentView(root);
        // Lets 500 ms of posted scroll steps run on the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(marquee.getScrollX() > 0);

        root.removeView(marquee);
        // The offset is read right after detaching. Three more seconds of idling must leave it
        // unchanged, which shows no scroll steps run after removal.
        int stoppedAt = marquee.getScrollX();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(stoppedAt, marquee.getScrollX());
    }
}
