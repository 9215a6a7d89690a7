/*
 * Plays streams through CustomIjkVideoView and records each IXVideoPlayListener callback by name
 * in mEvents. It checks both the order of events and the decoder option the player is given.
 * Settings.setCode is static and is set before each play call whose result depends on it.
 */
package com.mireto.telecast.presentation.view.widgets.myvideo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mireto.telecast.presentation.view.widgets.ijkplayer.Settings;
import com.mireto.telecast.presentation.view.widgets.myvideo.element.CustomIjkVideoView;
import com.mireto.telecast.presentation.view.widgets.myvideo.inter.IXVideoPlayListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class CustomIjkVideoViewTest {

    private final List<String> mEvents = new ArrayList<String>();

    @Test
    public void playsAStreamWithTheChosenDecoderAndReportsAnAddressItCannotOpen() {
        CustomIjkVideoView view = new CustomIjkVideoView(RuntimeEnvironment.getApplication());
        view.setOnPlayListener(new IXVideoPlayListener() {
            public void onPlayRending() { mEvents.add("rendering"); }
            public void onPlayProgress(int c, int t, int p) { }
            public void onLoading() { mEvents.add("loading"); }
            public void onPlay() { mEvents.add("play"); }
            public void onPause() { mEvents.add("pause"); }
            public void onPlayCompletion() { mEvents.add("completion"); }
            public void onError(int error) { mEvents.add("error"); }
            public void onBlock(boolean pauseFlag) { }
        });

        Settings.setCode(true);
        view.play("http://127.0.0.1/live/1.flv", 1);
        shadowOf(Looper.getMainLooper()).idle();
        // setCode(true) is expected to give the player's mediacodec option the value 1.
        assertEquals(Long.valueOf(1), ((IjkMediaPlayer) view.getMediaPlay()).getOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec"));
        // One toggle after playback starts pauses it, adding pause after rendering.
        view.playOrPause();
        assertEquals("[loading, play, rendering, pause]", mEvents.toString());

        mEvents.clear();
        Settings.setCode(false);
        // An empty address cannot be opened: the listener sees loading and then error, never play.
        view.play("", 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[loading, error]", mEvents.toString());
    }
}
