/*
 * Adapter that shows a list of strings as padded TextViews, reusing a recycled TextView when the
 * list offers one.
 */
package com.mireto.telecast.presentation.view.mediaplayer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The old player's hot words: one line of text each.
 */
public class myHotWordAdapter extends BaseAdapter {

	private final Context mContext;
	private final List<String> mWords;

	public myHotWordAdapter(Context context, List<String> words) {
		mContext = context;
		mWords = words;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are asked for.
		return mWords == null ? 0 : mWords.size();
	}

	@Override
	public Object getItem(int position) {
		return mWords.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses convertView only when it is a TextView; anything else gets a new one.
		TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
		// Turns 8 dp into pixels: density 2.0 gives 16 px, and the cast truncates, so 1.5 gives
		// 12.
		int padding = (int) (8 * mContext.getResources().getDisplayMetrics().density);
		tv.setPadding(padding, padding, padding, padding);
		tv.setText(mWords.get(position));
		return tv;
	}
}
