package com.mireto.telecast.presentation.view.play;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.StandIn;
import com.mireto.telecast.presentation.view.widgets.myvideo.CustomIjkVideoView;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;
import com.mireto.telecast.presentation.presenter.account.AccountManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayDetailActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    private PlayDetailActivity open(String roomId) throws Exception {
        final boolean[] in = new boolean[1];
        AccountManager.getInstance(RuntimeEnvironment.getApplication()).login("13800000001", "secret1",
                new IAccountPresenterCallBack() {
                    public void callBackStats(int code) {
                    }

                    public boolean callbackResult(Object object) {
                        return in[0] = true;
                    }

                    public void onErrer(int code, String message) {
                    }
                });
        StandIn.await(() -> in[0]);
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtil.startMediaPlayerActivity(list, roomId, null, "Game A");
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(PlayDetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PlayDetailActivity.class, intent).setup().get();
    }

    @Test
    public void openingARoomShowsItAndPlays() throws Exception {
        PlayDetailActivity room = open("2001");
        final CustomIjkVideoView player = (CustomIjkVideoView) room.findViewById(R.id.ijkvideoview);
        StandIn.await(() -> player.isPlaying());
        assertEquals("Anchor 1", ((TextView) room.findViewById(R.id.tv_room_nick)).getText().toString());
    }
}
