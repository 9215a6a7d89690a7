/*
 * Checks that NetStateView shows exactly one of its states at a time: loading, network error or
 * the content view set on it. It also checks that clicking the error page calls the refresh
 * listener with the clicked view.
 */
package com.mireto.telecast.presentation.view.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;

import com.mireto.telecast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetStateViewTest {

    @Test
    public void showsOneStateAtATimeAndRetriesFromTheErrorPage() {
        NetStateView state = new NetStateView(RuntimeEnvironment.getApplication());
        View content = new View(RuntimeEnvironment.getApplication());
        // Once set, the content view is hidden by LOADING and shown again by CONTENT.
        state.setContentView(content);
        // Records which view was passed to onRefrsh, so the test can check it is the error view
        // itself.
        final View[] retried = new View[1];
        state.setOnRefreshListener(new NetStateView.IRefreshListener() {
            @Override
            public void onRefrsh(View v) {
                retried[0] = v;
            }
        });
        View loading = state.findViewById(R.id.net_state_loading);
        View netError = state.findViewById(R.id.net_state_net_error);

        state.show(NetStateView.NetState.LOADING);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.GONE, content.getVisibility());

        state.show(NetStateView.NetState.NETERROR);
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.VISIBLE, netError.getVisibility());
        netError.performClick();
        assertSame(netError, retried[0]);

        state.show(NetStateView.NetState.CONTENT);
        assertEquals(View.GONE, netError.getVisibility());
        assertEquals(View.VISIBLE, content.getVisibility());
    }
}
