/*
 * Follows a game from the game list into its GameSpaceActivity and checks that the space's rooms
 * arrive in pages. The test first adds rooms to the StandIn server's rooms table so that one game
 * has more rooms than one page holds. It then reads rows through the unwrapped list adapter. The
 * space starts with one page, and onUpload loads the next.
 */
package com.mireto.telecast.presentation.view.fragment.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.mireto.telecast.R;
import com.mireto.telecast.StandIn;
import com.mireto.telecast.presentation.view.game.GameSpaceActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class GameFragementTest {

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void aGameOfTheListOpensItsSpaceWhoseRoomsArePaged() throws Exception {
        // 13 live rooms of Game A: a full page of 12 and one more.
        JSONArray rooms = standIn.server.state.table("rooms");
        for (int i = 0; i < 10; i++) {
            // Each copy is made by serialising and reparsing the first row, so every added room is
            // a separate JSONObject.
            rooms.add(JSONObject.parseObject(rooms.getJSONObject(0).toJSONString()));
        }
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GameFragement page = new GameFragement();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        final ListView games = (ListView) page.findViewById(R.id.recommend_listview);
        StandIn.await(new Callable<Boolean>() {
            public Boolean call() {
                // The count comes from the wrapped adapter, so header views are not included.
                return rows(games).getCount() > 1;
            }
        });
        View row = rows(games).getView(1, null, games);
        assertEquals("Game A", ((TextView) row.findViewById(R.id.tv_game_name1)).getText().toString());
        // The game's row reports all 13 rooms, counting the added copies.
        assertEquals("13个直播", ((TextView) row.findViewById(R.id.tv_game_num1)).getText().toString());

        row.findViewById(R.id.ll_content1).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        // The game space is built from the intent the tapped cell started, so it receives that
        // game.
        final GameSpaceActivity space = Robolectric.buildActivity(GameSpaceActivity.class, next).setup().get();
        final ListView list = (ListView) space.findViewById(R.id.recommend_listview);
        StandIn.await(new Callable<Boolean>() {
            public Boolean call() {
                // Rooms are shown two per row. The first page of 12 rooms fills 6 rows.
                return rows(list).getCount() == 6;
            }
        });
        assertEquals("Game A", ((TextView) space.findViewById(R.id.tv_game_name_top)).getText().toString());

        space.onUpload();
        StandIn.await(new Callable<Boolean>() {
            public Boolean call() {
                // The next page brings the 13th room, which takes a row of its own, making 7 rows.
                return rows(list).getCount() == 7;
            }
        });
    }

    /**
     * This helper unwraps the HeaderViewListAdapter so that counts and positions cover only the
     * data rows. It expects the list's adapter to be that wrapper.
     */
    private static ListAdapter rows(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }
}
