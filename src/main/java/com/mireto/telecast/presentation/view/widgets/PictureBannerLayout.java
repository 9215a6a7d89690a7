/*
 * Subclasses supply the picture address and the tap action for an item, and createAdapter turns
 * the item list into the PagerAdapter the rotating layout uses. Each page is a new ImageView,
 * built when the pager asks for it and removed when the pager destroys it, so pages are never
 * reused. The number of pages comes from pageCount(list), not from the list size.
 */
package com.mireto.telecast.presentation.view.widgets;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ImageLoaderUtils;

import java.util.List;

/**
 * The rotating banner of CustomRotationBannerView and CustomRotationBannerView2: one picture page
 * per item, endless while there is more than one; a tap on a page hands its item to onPageClick.
 */
abstract class PictureBannerLayout<T> extends RotationBannerLayout<T> {

    PictureBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The address of the item's picture. */
    protected abstract String pictureOf(T item);

    /**
     * Called with the item of the page that was tapped.
     */
    protected abstract void onPageClick(T item);

    @Override
    protected PagerAdapter createAdapter(final List<T> list) {
        return new PagerAdapter() {
            @Override
            public int getCount() {
                return pageCount(list);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView view = new ImageView(getContext());
                view.setScaleType(ImageView.ScaleType.FIT_XY);
                // Positions wrap onto the items, e.g. with 3 banners position 7 shows banner 1.
                final T item = list.get(position % list.size());
                // Loads the item's picture stretched to fill the page, requested at the banner's
                // current width and height.
                ImageLoaderUtils.realLoadImg(view, R.drawable.vachor_not_home, getWidth(), getHeight(),
                        pictureOf(item));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onPageClick(item);
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself, so the key and the view are
                // compared by identity.
                return view == object;
            }
        };
    }
}
