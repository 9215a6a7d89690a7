package com.mireto.telecast.presentation.view.mediaplayer;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.mireto.telecast.R;
import com.mireto.telecast.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.net.URL;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void aRoomIntentPlaysTheRoomsStream() throws Exception {
        // The old player asks its own fixed host for the room's address: the JVM's proxy setting
        // points that host at the stand-in on loopback.
        ActivityController<MediaPlayerActivity> screen = null;
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(new URL(standIn.server.baseUrl()).getPort()));
        try {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(standIn.server.baseUrl() + "live/2001.m3u8"),
                    new ShadowMediaPlayer.MediaInfo(60000, 0));
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaPlayerActivity.class)
                    .putExtra("room_id", 2001);
            screen = Robolectric.buildActivity(MediaPlayerActivity.class, intent).setup();
            MediaPlayerActivity activity = screen.get();
            final View loading = activity.findViewById(R.id.ll_video_loding);
            // The loading view goes once the player has prepared the stream and started.
            StandIn.await(new Callable<Boolean>() {
                public Boolean call() {
                    return loading.getVisibility() == View.GONE;
                }
            });
            // The chat tab's page opens with the chat bar; the contribution tab's page hides it.
            View chatBar = activity.findViewById(R.id.ll_chatting_present_soso);
            activity.findViewById(R.id.rb_contribution).performClick();
            assertEquals(View.GONE, chatBar.getVisibility());
            activity.findViewById(R.id.rb_chatting).performClick();
            assertEquals(View.VISIBLE, chatBar.getVisibility());
            // Leaving releases the player; coming back makes a new one that the pause button works.
            screen.pause().resume();
            activity.findViewById(R.id.btn_video_pause).performClick();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_video_stop).getVisibility());
        } finally {
            if (screen != null) {
                screen.pause().stop().destroy(); // its chat socket would go on reconnecting into later tests
            }
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }
}
