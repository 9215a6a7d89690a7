/*
 * Checks when ResultsListView calls onUpload to ask for the next page. The call comes only when
 * scrolling stops at the last row, and only while setFooterView was last given 0.
 */
package com.mireto.telecast.presentation.view.widgets;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResultsListViewTest {

    private int mUploads;

    @Test
    public void asksForTheNextPageAtTheLastRowOnlyWhileMorePagesRemain() {
        ResultsListView list = new ResultsListView(RuntimeEnvironment.getApplication());
        list.setAdapter(new ArrayAdapter<String>(RuntimeEnvironment.getApplication(),
                android.R.layout.simple_list_item_1, new String[] {"a", "b", "c"}), null);
        list.setonRefreshListener(new ResultsListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onUpload() {
                mUploads++;
            }
        });
        // Laid out 2000 pixels tall, the list fits all three rows, so the last row is in view
        // without scrolling.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);

        list.setFooterView(0);
        // A touch scroll alone asks for nothing; the request comes when the scroll state turns
        // idle.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        assertEquals(0, mUploads);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(1, mUploads);

        // With footer state 1, the same idle at the last row makes no further call.
        list.setFooterView(1);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(1, mUploads);
    }
}
