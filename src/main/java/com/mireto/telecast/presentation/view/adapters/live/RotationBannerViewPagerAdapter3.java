/*
 * Feeds an endlessly scrolling banner pager: getCount reports Integer.MAX_VALUE, and each page
 * index maps onto the banner list by modulo, so the banners repeat in a loop. Each page is a new
 * rounded image view that loads the banner picture through ImageLoaderUtils behind a default
 * drawable. A click on a page forwards that page's DataList entry to the listener set through
 * setOnBannerClickListener. destroyItem stores the removed view as a soft reference in mCache and
 * detaches it from the container.
 */
package com.mireto.telecast.presentation.view.adapters.live;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ImageLoaderUtils;
import com.mireto.telecast.presentation.model.dto2.ImageDataDto;
import com.mireto.telecast.presentation.view.widgets.CustomRotationBannerView3;
import com.mireto.telecast.presentation.view.widgets.SelectableRoundedImageView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 旋转图适配器
 */
@SuppressLint("NewApi") 
public class RotationBannerViewPagerAdapter3 extends PagerAdapter {
	/** 轮播图数据 **/
	private List<ImageDataDto.DataList> mBanners;
	private LayoutInflater mInflater;
	/** 轮播图回调 **/
	private CustomRotationBannerView3.IOnBannerItemClickListener3 mBannerListener;
	/** 使用软引用缓存 **/
	List<SoftReference<View>> mCache = new ArrayList<SoftReference<View>>();
	private Context context;
	/**
	 * A null list is replaced with an empty one so later size checks never meet null.
	 */
	public RotationBannerViewPagerAdapter3(List<ImageDataDto.DataList> list, Context context) {
		mBanners = list == null ? new ArrayList<ImageDataDto.DataList>() : list;
		mInflater = LayoutInflater.from(context);
		this.context = context;
		clearCache();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A fresh view is built for every page, with FIT_XY scaling and 8dp corner radii.
		SelectableRoundedImageView view = new SelectableRoundedImageView(context);
		view.setScaleType(ImageView.ScaleType.FIT_XY);
		view.setCornerRadiiDP(8f, 8f, 8f, 8f);
		// With no banners, a blank view is returned with no image and no click listener.
		if (mBanners.size() == 0) {
			return view;
		}
		// Modulo wraps the huge page index onto the real list; for example, with 3 banners
		// position 7 uses index 1.
		final ImageDataDto.DataList dto = mBanners.get(position % mBanners.size());
		ImageLoaderUtils.realLoadImg(view, R.drawable.drawable_default_color, view.getWidth(), view.getHeight(), dto.getPicture());
		// The entry is captured as final so each page reports its own banner on click.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mBannerListener != null) {
					mBannerListener.onBannerItemClick(dto);
				}
			}
		});
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		// The view is put in the soft-reference cache before it is detached from the pager
		// container.
		putCache(view);
		container.removeView(view);
	}

	@Override
	public int getCount() {
		// The very large count lets the pager keep scrolling in either direction, and it relies on
		// the modulo mapping in instantiateItem.
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page key is the view that instantiateItem returned, so identity comparison is
		// enough.
		return view == object;
	}

	/**
	 * 添加到缓存中
	 */
	private void putCache(View view) {
		if (view != null) {
			// A soft reference lets the garbage collector reclaim a cached view under memory
			// pressure.
			SoftReference<View> holder = new SoftReference<View>(view);
			mCache.add(holder);
		}
	}

	/**
	 * 从缓存中获取
	 */
	private View getCache() {
		View view = null;
		if (mCache.size() == 0) {
			return view;
		}
		// Takes the most recently cached entry and removes it; the result can be null if its view
		// was already collected.
		SoftReference<View> holder = mCache.get(mCache.size() - 1);
		if (holder != null) {
			view = holder.get();
			mCache.remove(mCache.size() - 1);
		}
		return view;
	}

	/**
	 * 添加轮播图监听器
	 */
	public void setOnBannerClickListener(
			CustomRotationBannerView3.IOnBannerItemClickListener3 listener) {
		// The listener is read at click time, so setting it after pages exist still affects their
		// clicks.
		this.mBannerListener = listener;
	}
	
	/**
	 * 清除缓存
	 */
	private void clearCache(){
		mCache.clear();
	}
	
	class ViewHolder{
		public ImageView img;
	}
}
