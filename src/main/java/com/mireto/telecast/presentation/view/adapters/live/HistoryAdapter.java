/*
 * Lays out watch-history entries two per list row, so row n shows entries 2n and 2n+1, and an odd
 * final entry leaves the right half blank. Each bind sets the nickname text and attaches click
 * handlers that pass the tapped WatchHistoryDto to the listener from setOnNormalItemClickListener.
 * That listener is read at click time, so it can be set after rows already exist. The list is held
 * by reference, and a null list yields no rows.
 */
package com.mireto.telecast.presentation.view.adapters.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.model.dto.WatchHistoryDto;

import java.util.List;

public class HistoryAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<WatchHistoryDto> mList;// data list

	private IOnNormalItemClickListener mOnNormalItemClickListener;

	public HistoryAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	public HistoryAdapter(Context context, List<WatchHistoryDto> list) {
		this(context);
		mList = list;
	}

	public void setOnNormalItemClickListener(
			IOnNormalItemClickListener onNormalItemClickListener) {
		mOnNormalItemClickListener = onNormalItemClickListener;
	}

	@Override
	public int getCount() {
		// Rounds up to whole rows: 5 entries give (5+1)/2 = 3 rows and 4 give 2. A null list gives
		// 0, so getView is never asked for a row.
		return mList != null ? (mList.size() + 1) / 2 : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh holder is made on every call but kept only when a new row view is inflated. For
		// a recycled view it is replaced by the holder stored in that view's tag.
		NormalViewHolder viewHolder = new NormalViewHolder();
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.tele_item_double, null);

			viewHolder.leftLayout = (RelativeLayout) convertView
					.findViewById(R.id.left_item);
			viewHolder.leftImage = (ImageView) convertView
					.findViewById(R.id.left_cover);
			viewHolder.leftUsername = (TextView) convertView
					.findViewById(R.id.left_username);
			viewHolder.leftClickTimes = (TextView) convertView
					.findViewById(R.id.left_click_times);
			viewHolder.leftSex = (ImageView) convertView
					.findViewById(R.id.left_sex);

			viewHolder.leftVideoname = (TextView) convertView
					.findViewById(R.id.left_videoname);

			viewHolder.rightLayout = (RelativeLayout) convertView
					.findViewById(R.id.right_item);
			viewHolder.rightImage = (ImageView) convertView
					.findViewById(R.id.right_cover);
			viewHolder.rightUsername = (TextView) convertView
					.findViewById(R.id.right_username);
			viewHolder.rightClickTimes = (TextView) convertView
					.findViewById(R.id.right_click_times);
			viewHolder.rightSex = (ImageView) convertView
					.findViewById(R.id.right_sex);

			viewHolder.rightVideoname = (TextView) convertView
					.findViewById(R.id.right_videoname);
			convertView.setTag(viewHolder);
		} else if (convertView != null) {
			viewHolder = (NormalViewHolder) convertView.getTag();
		}

		// The entry's name is all that a history entry holds to show.
		viewHolder.leftUsername.setText(mList.get(position * 2).getNick());
		// A new listener is attached on every bind, replacing the one from the row's previous use.
		// It captures this row's position, so a tap reports entry position*2.
		viewHolder.leftLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mOnNormalItemClickListener != null) {
					mOnNormalItemClickListener.onNormalItemClick(mList
							.get(position * 2));
				}
			}
		});

		// True only for the last row of an odd-sized list. With 5 entries, row 2 gives 2*2+1 = 5;
		// there is no entry 5, so the right half is hidden. With 4 entries, row 1 shows entry 3 on
		// the right.
		if (mList.size() % 2 != 0 && mList.size() == position * 2 + 1) {
			viewHolder.rightLayout.setVisibility(View.INVISIBLE);
		} else {
			// Visibility is reset because a recycled row may have been hidden earlier while
			// showing an odd last entry.
			viewHolder.rightLayout.setVisibility(View.VISIBLE);
			viewHolder.rightUsername.setText(mList.get(position * 2 + 1).getNick());
			viewHolder.rightLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mOnNormalItemClickListener != null) {
						mOnNormalItemClickListener.onNormalItemClick(mList
								.get(position * 2 + 1));
					}
				}
			});
		}

		return convertView;
	}

	/**
	 * Receives the entry under the tapped half of a row.
	 */
	public interface IOnNormalItemClickListener {
		public void onNormalItemClick(WatchHistoryDto bean);
	}

	/**
	 * Caches a row's child views so a recycled row skips the findViewById lookups.
	 */
	class NormalViewHolder {
		RelativeLayout leftLayout;
		RelativeLayout rightLayout;

		ImageView leftImage;
		ImageView rightImage;
		ImageView leftSex;
		ImageView rightSex;
		TextView leftUsername;
		TextView rightUsername;
		TextView leftClickTimes;
		TextView rightClickTimes;
		TextView leftVideoname;
		TextView rightVideoname;
	}
}
