/*
 * Adapter over a list of HoritalPresentDto gifts. Each getView call builds a new vertical, centred
 * item: an image from getmPicture above a text from getmYunCount. The dto's checked flag sets the
 * item's selected state and its opacity.
 */
package com.mireto.telecast.presentation.view.mediaplayer.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mireto.telecast.presentation.view.mediaplayer.dto.HoritalPresentDto;

import java.util.List;

/**
 * The old player's landscape gift row: each gift's picture over its price; the chosen one is
 * marked.
 */
public class HorizonalPresentBaseAdapter extends BaseAdapter {

	private final Context mContext;
	private final List<HoritalPresentDto> mList;

	public HorizonalPresentBaseAdapter(Context context, List<HoritalPresentDto> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are asked for; getItem and getView still assume
		// a non-null list.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so each call builds a fresh item and rereads isChecked; a
		// changed flag shows only once the list redraws its rows.
		HoritalPresentDto dto = mList.get(position);
		LinearLayout item = new LinearLayout(mContext);
		item.setOrientation(LinearLayout.VERTICAL);
		item.setGravity(Gravity.CENTER);
		ImageView picture = new ImageView(mContext);
		picture.setImageResource(dto.getmPicture());
		TextView count = new TextView(mContext);
		count.setText(dto.getmYunCount());
		item.addView(picture);
		item.addView(count);
		item.setSelected(dto.isChecked());
		// Unchecked items are drawn at 0.6 alpha and the checked one fully opaque.
		item.setAlpha(dto.isChecked() ? 1f : 0.6f);
		return item;
	}
}
