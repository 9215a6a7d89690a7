/*
 * Drives a list of a constant twelve rows. Position 0 uses a top layout, and every other position
 * uses a list-item layout with an icon and four texts. getItemViewType and getViewTypeCount tell
 * the list to recycle the two layouts separately. getView inflates the matching layout, stores its
 * holder in the row tag, and returns the row.
 */
package com.mireto.telecast.presentation.view.mediaplayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mireto.telecast.R;

import java.util.ArrayList;

public class SlidingEnergyBaseAdapter extends BaseAdapter {
	public Context context;
	public ArrayList ls;
	public LayoutInflater inflater;
	/**
	 * View types must lie in 0 to VIEW_TYPE - 1, which TYPE_1 = 0 and TYPE_2 = 1 do.
	 */
	final int VIEW_TYPE = 2;// 总类型数目
	final int TYPE_1 = 0;
	final int TYPE_2 = 1;

	public SlidingEnergyBaseAdapter(Context mcontext, ArrayList list) {
		this.ls = list;
		this.context = mcontext;

	}

	@Override
	public int getItemViewType(int position) {
		// 根据ListView的position的改变，返回不同的类型值，用来判断
		int type = position;
		// For example, position 0 returns TYPE_1 for the top layout, and positions 1 to 11 return
		// TYPE_2.
		if (type == 0) {
			return TYPE_1;
		} else {
			return TYPE_2;
		}
	}

	@Override
	public int getViewTypeCount() {
		// 返回的View的类型的总数
		return VIEW_TYPE;

	}

	@Override
	public int getCount() {
		return 12;
	}

	@Override
	public Object getItem(int index) {

		return null;
	}

	@Override
	public long getItemId(int index) {

		return 0;
	}

	@Override
	public View getView(final int index, View convertView, ViewGroup parent) {
		final int type = getItemViewType(index);

		if (convertView == null) {
			// Inflating with the parent and attachToRoot false gives the row the parent's layout
			// params without adding it to the parent; the list adds it itself.
			inflater = LayoutInflater.from(context);
			ViewHolder1 holder1 = null;
			ViewHolder2 holder2 = null;
			switch (type) {
			case TYPE_1:
				convertView = inflater.inflate(R.layout.item_sliding_energy_top,
						parent, false);
				holder1 = new ViewHolder1();
				holder1.tv_rightcontent_count = (TextView) convertView
						.findViewById(R.id.tv_rightcontent_count);
				convertView.setTag(holder1);
				break;
			case TYPE_2:
				convertView = inflater.inflate(R.layout.item_sliding_energy_listview,
						parent, false);
				holder2 = new ViewHolder2();
				holder2.iv_sliding_icon = (ImageView) convertView
						.findViewById(R.id.iv_sliding_icon);
				holder2.tv_sliding_level = (TextView) convertView
						.findViewById(R.id.tv_sliding_level);
				holder2.tv_sliding_name = (TextView) convertView
						.findViewById(R.id.tv_sliding_name);
				holder2.tv_sliding_energycount = (TextView) convertView
						.findViewById(R.id.tv_sliding_energycount);
				holder2.tv_sliding_luckcount = (TextView) convertView
						.findViewById(R.id.tv_sliding_luckcount);
				convertView.setTag(holder2);
				break;

			}
		} else {
			// The list hands back a recycled row only from the same type's pool, so the tag cast
			// matches the holder stored for that type.
			switch (type) {
			case TYPE_1:
				ViewHolder1 holder1 = (ViewHolder1) convertView.getTag();
				break;
			case TYPE_2:
				ViewHolder2 holder2 = (ViewHolder2) convertView.getTag();
				break;

			}

		}

		return convertView;
	}

	class ViewHolder1 {
		TextView tv_rightcontent_count;
	}

	class ViewHolder2 {
		ImageView iv_sliding_icon;
		TextView tv_sliding_level;
		TextView tv_sliding_name;
		TextView tv_sliding_energycount;
		TextView tv_sliding_luckcount;
	
	}



}
