/*
 * Splits a gift list into pages of 8, each page a GridView backed by its own VideoGiftAdapter, one
 * adapter per page. getView hands each page its slice of the list and a checked index: the stored
 * checkPosition on the checked page and 0 on the others. setCheckPage and reFreshAdapter push the
 * selection into the page adapters, and setGiftBottomView hands the bottom view to them.
 */
package com.mireto.telecast.presentation.view.adapters.gift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.Loger;
import com.mireto.telecast.presentation.presenter.play.gift.GiftBean;
import com.mireto.telecast.presentation.view.adapters.VideoGiftAdapter;
import com.mireto.telecast.presentation.view.widgets.GiftBottomView2;

import java.util.ArrayList;

/**
 * ViewPager 礼物页适配器
 */
public class HomeViewPagerAdapter extends RecyclingPagerAdapter implements AdapterView.OnItemClickListener {

	ArrayList<GiftBean> mPlayGiftBeanList = new ArrayList<GiftBean>();
	ArrayList<VideoGiftAdapter> mPlayGiftAdapterList = new ArrayList<VideoGiftAdapter>();
	AdapterView.OnItemClickListener listener;
	/**
	 * Index of the selected gift within the checked page's slice, not within the whole list.
	 * Callers set it directly.
	 */
	public int checkPosition = -1;
	/**
	 * -1 means no page is checked, and getCurrentAdapter then returns null.
	 */
	private int checkPage = -1;// 被选中的page_id
	private int pageCount;
	private final int PAGE_SIZE = 8;
	Context context;
	private GiftBottomView2 mGiftBottomView;
	private boolean isProp;

	public HomeViewPagerAdapter(Context context, ArrayList<GiftBean> mPlayGiftBeanList, AdapterView.OnItemClickListener listener) {
		this.mPlayGiftBeanList = mPlayGiftBeanList;
		this.context = context;
		this.listener = listener;
		// The page count rounds up: 17 gifts give ceil(17/8.0) = 3 pages. The list must be
		// non-null here.
		pageCount = (int) Math.ceil(mPlayGiftBeanList.size() / Double.valueOf(PAGE_SIZE));
		for (int i = 0; i < pageCount; i++) {
			VideoGiftAdapter adapter = new VideoGiftAdapter(context);
			mPlayGiftAdapterList.add(adapter);
		}
	}

	public void setPropType(boolean isProp) {
		this.isProp = isProp;
	}

	/**
	 * A null list is stored but causes an early return without a redraw.
	 */
	public void refrsh(ArrayList<GiftBean> mPlayGiftBeanList) {
		this.mPlayGiftBeanList = mPlayGiftBeanList;
		if (mPlayGiftBeanList == null) {
			return;
		}
		// Page adapters and the page count are built only when no adapters exist yet. Otherwise
		// the new list is cut using the existing page count.
		if (mPlayGiftAdapterList.size() <= 0) {
			pageCount = (int) Math.ceil(mPlayGiftBeanList.size() / Double.valueOf(PAGE_SIZE));
			for (int i = 0; i < pageCount; i++) {
				VideoGiftAdapter adapter = new VideoGiftAdapter(context);
				adapter.setPropType(isProp);
				mPlayGiftAdapterList.add(adapter);
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return pageCount;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

	}

	@Override
	public View getView(int position, View view, ViewGroup container) {
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.gv_play_gift, null);
			holder.gv = (GridView) view.findViewById(R.id.gv_play_gift);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Page 2 of 17 gifts starts at 16 and would end at 24, which is clamped to 17, so the page
		// holds one gift.
		int subListStart = position * PAGE_SIZE;
		int subListEnd = position * PAGE_SIZE + PAGE_SIZE;
		if (subListEnd > mPlayGiftBeanList.size()) {
			subListEnd = mPlayGiftBeanList.size();
		}
		// If the list shrank below this page's start, the start is pulled down to the end, leaving
		// an empty slice instead of an invalid range.
		if (subListStart > subListEnd) {
			subListStart = subListEnd;
		}
		// Without page adapters the grid is left without an adapter or listener.
		if (mPlayGiftAdapterList.size() > 0) {
			if (checkPage == position) {
				mPlayGiftAdapterList.get(position).setData(mPlayGiftBeanList.subList(subListStart, subListEnd), checkPosition);
			} else {
				mPlayGiftAdapterList.get(position).setData(mPlayGiftBeanList.subList(subListStart, subListEnd), 0);
			}
			// The adapter and the click listener are set on every bind, because a recycled page
			// view may have shown another page.
			holder.gv.setAdapter(mPlayGiftAdapterList.get(position));
			holder.gv.setOnItemClickListener(listener);
		}
		return view;
	}

	private static class ViewHolder {
		GridView gv;
	}

	public void setCheckPage(int checkPage, String giftId) {
		this.checkPage = checkPage;
		Loger.d("mPlayGiftAdapterList---" + mPlayGiftAdapterList.size());
		Loger.d("getCurrentAdapter()---" + getCurrentAdapter());
		// Only the checked page's adapter updates the bottom view. No page checked means no
		// update.
		if (getCurrentAdapter() != null) {
			getCurrentAdapter().notifyQuatityShow(mGiftBottomView);
		}
	}

	public VideoGiftAdapter getCurrentAdapter() {
		// checkPage must be below the number of page adapters, or get throws.
		if (checkPage >= 0 && mPlayGiftAdapterList.size() > 0) {
			return mPlayGiftAdapterList.get(checkPage);
		} else {
			return null;
		}
	}

	public void reFreshAdapter() {
		for (int i = 0; i < mPlayGiftAdapterList.size(); i++) {
			// The checked page reselects checkPosition, and every other page is reset to index 0.
			if (this.checkPage == i) {
				mPlayGiftAdapterList.get(i).notifyCheck(checkPosition);
			} else {
				mPlayGiftAdapterList.get(i).notifyCheck(0);
			}
		}

	}

	public void setGiftBottomView(GiftBottomView2 mGiftBottomView) {
		this.mGiftBottomView = mGiftBottomView;
		// Only adapters that exist at this call receive the view.
		for (int i = 0; i < mPlayGiftAdapterList.size(); i++) {
			mPlayGiftAdapterList.get(i).setGiftBottomView(mGiftBottomView);
		}
	}

}
