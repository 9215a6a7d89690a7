/*
 * Checks that showing the voice overlay fills in its percentage and hides the progress overlay. It
 * also checks that closing the voice toast hides only that overlay.
 */
package com.mireto.telecast.presentation.view.widgets.myvideo;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.view.widgets.myvideo.element.ElementType;
import com.mireto.telecast.presentation.view.widgets.myvideo.element.VideoElementControllerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoElementControllerViewTest {

    @Test
    public void eachOverlayShowsAndClosesAlone() {
        VideoElementControllerView view = new VideoElementControllerView(RuntimeEnvironment.getApplication(), null);
        // The overlays are found through their parents, because only the labels inside them are
        // looked up by id.
        TextView voice = (TextView) view.findViewById(R.id.video_voice_progress);
        View voiceOverlay = (View) voice.getParent();
        View progressOverlay = (View) view.findViewById(R.id.current_progress).getParent().getParent();

        // Seven of fifteen is 46.67 percent, and the expected "46%" shows that the fraction is
        // dropped, not rounded up.
        view.show(ElementType.VIDEO_VOICE, 7, 15);
        assertEquals("46%", voice.getText().toString());
        assertEquals(View.VISIBLE, voiceOverlay.getVisibility());
        assertEquals(View.GONE, progressOverlay.getVisibility());

        view.closeVoiceToast();
        assertEquals(View.GONE, voiceOverlay.getVisibility());
        // Closing the toast must leave the controller view itself visible.
        assertEquals(View.VISIBLE, view.getVisibility());
    }
}
