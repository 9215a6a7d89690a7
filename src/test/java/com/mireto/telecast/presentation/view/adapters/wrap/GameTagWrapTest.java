/*
 * Renders one GameTagBeanList row through CommonAdapterType with a GameTagWrap registered for
 * WRAP_GAME_TAG. The test then checks the header text, the left tag's text and the visibility of
 * the right cell. The click listener set on the wrap is what receives the tapped tag. The wrap
 * must be registered before the row is added and rendered.
 */
package com.mireto.telecast.presentation.view.adapters.wrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.model.dto.GameTag;
import com.mireto.telecast.presentation.model.dto.GameTagBeanList;
import com.mireto.telecast.presentation.model.dto.base.BaseItemDto;
import com.mireto.telecast.presentation.view.adapters.wrap.base.CommonAdapterType;
import com.mireto.telecast.presentation.view.adapters.wrap.base.OnWrapItemClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The game-tag drawer row: a single tag keeps its right cell's space but hides it, and a tap hands
 * the tag to the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTagWrapTest {

    @Test
    public void aSingleTagHidesTheRightCellAndATapReportsTheTag() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-slot array lets the anonymous listener store the first object it is handed.
        final Object[] clicked = new Object[1];
        GameTagWrap wrap = new GameTagWrap();
        wrap.setOnWrapItemClickListener(new OnWrapItemClickListener() {
            @Override
            public void onItemClick(View v, Object... object) {
                clicked[0] = object[0];
            }
        });
        CommonAdapterType<BaseItemDto> adapter = new CommonAdapterType<BaseItemDto>(activity);
        // The wrap is registered under WRAP_GAME_TAG. The GameTagBeanList added below is then
        // drawn by it at position 0.
        adapter.addViewObtains(WrapConstants.WRAP_GAME_TAG, wrap);
        GameTag tag = new GameTag();
        tag.setName("Chess");
        GameTagBeanList row = new GameTagBeanList();
        row.setHeaderTitle("Hot");
        // With a list of one tag, the left cell shows it and the right cell has nothing to show.
        row.setDatas(Arrays.asList(tag));
        adapter.addBean(row);

        // A new FrameLayout is passed as the parent for the row view.
        View view = adapter.getView(0, null, new FrameLayout(activity));
        TextView left = (TextView) view.findViewById(R.id.tv_left_item);
        assertEquals("Chess", left.getText().toString());
        // The right cell is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, view.findViewById(R.id.tv_right_item).getVisibility());
        assertEquals("Hot", ((TextView) view.findViewById(R.id.item_game_tag_header)).getText().toString());
        left.performClick();
        // assertSame requires the listener to receive the very GameTag instance that was added,
        // not a copy.
        assertSame(tag, clicked[0]);
    }
}
