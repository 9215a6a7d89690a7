/*
 * Checks BaseFragment's setup order and view lookup with a minimal BaseActivity host and a
 * fragment that records each hook. Adding the fragment must inflate its layout and then call
 * initView, initData, setListener and loadData in that order. findViewById finds views only while
 * the fragment's layout exists, before it is added and after it is removed.
 */
package com.mireto.telecast.presentation.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.view.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    /**
     * This is the smallest concrete BaseActivity, used only to host the fragment.
     */
    public static class Screen extends BaseActivity {
    }

    /**
     * The layout is any layout with R.id.results_footer_text. initView records "no view" if the
     * lookup fails, so the order check also proves the layout was inflated first.
     */
    public static class Page extends BaseFragment {
        final List<String> steps = new ArrayList<String>();

        @Override
        public int getLayoutId() {
            return R.layout.core_results_list_footer;
        }

        @Override
        public void initView() {
            steps.add(findViewById(R.id.results_footer_text) == null ? "no view" : "initView");
        }

        @Override
        public void initData() {
            steps.add("initData");
        }

        @Override
        public void setListener() {
            steps.add("setListener");
        }

        @Override
        public void loadData() {
            steps.add("loadData");
        }
    }

    @Test
    public void setsUpInOrderOnceItsLayoutIsInflated() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        Page page = new Page();
        // Before the fragment is added, the lookup returns null and does not throw.
        assertNull(page.findViewById(R.id.results_footer_text));

        // commitNow runs the transaction at once, so all four hooks have run before the next line.
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertEquals(Arrays.asList("initView", "initData", "setListener", "loadData"), page.steps);
        assertNotNull(page.findViewById(R.id.results_footer_text));

        screen.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        // After removal, the lookup returns null again.
        assertNull(page.findViewById(R.id.results_footer_text));
    }
}
