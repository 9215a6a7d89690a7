package com.mireto.telecast.presentation.view.widgets.indicator;

/**
 * This interface is more or less the same as a {@link android.widget.Adapter} but provides an additional method for
 * retrieving an icon resource ID corresponding to the page at a given position.
 */
public interface IconPagerAdapter {
	/**
	 * Get icon representing the page at <code>index</code> in the adapter.
	 */
	int getIconResId(int index);

	// From PagerAdapter
	int getCount();
}
