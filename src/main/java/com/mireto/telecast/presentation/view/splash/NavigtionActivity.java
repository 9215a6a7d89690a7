/*
 * Builds the guide pager. There is one TestFragment per BACKGROUNDS entry, with the matching
 * IMAGES entry and its index, followed by a Slidethree page. All of them go to an
 * IndexFragementAdapter on the NavigViewPage.
 */
package com.mireto.telecast.presentation.view.splash;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.PreferencesUtils;
import com.mireto.telecast.presentation.view.BaseActivity;
import com.mireto.telecast.presentation.view.fragment.navigtion.Slidethree;
import com.mireto.telecast.presentation.view.widgets.NavigViewPage;
import com.mireto.telecast.presentation.view.widgets.indicator.IndexFragementAdapter;

/**
 * 首次启动引导: three picture pages (tapping the third opens the home screen) and a last slide
 * whose button opens it too. Once shown, StartActivity goes straight to the home screen.
 */
public class NavigtionActivity extends BaseActivity {

	/**
	 * BACKGROUNDS and IMAGES are read by the same index, so they must stay the same length.
	 */
	private static final int[] BACKGROUNDS = { R.drawable.guide_back_1, R.drawable.guide_back_2,
			R.drawable.guide_back_3 };
	private static final int[] IMAGES = { R.drawable.guide_img_1, R.drawable.guide_img_2,
			R.drawable.guide_img_3 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_navigtion);
		// Saved as soon as the guide opens, so leaving it before the last page still counts as
		// shown.
		PreferencesUtils.savePrefBoolean(this, StartActivity.NAVIGTION_SHOWN_KEY, true);
		// One extra slot for the last slide: three pictures give four pages, indexes 0 to 3.
		Fragment[] fragments = new Fragment[BACKGROUNDS.length + 1];
		for (int i = 0; i < BACKGROUNDS.length; i++) {
			fragments[i] = TestFragment.newInstance(BACKGROUNDS[i], IMAGES[i], i);
		}
		fragments[BACKGROUNDS.length] = new Slidethree();
		NavigViewPage pager = (NavigViewPage) findViewById(R.id.navig_viewpager);
		pager.setAdapter(new IndexFragementAdapter(getSupportFragmentManager(), fragments));
	}
}
