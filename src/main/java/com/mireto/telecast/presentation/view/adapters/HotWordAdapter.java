/*
 * Lists hot-word strings one per row and forwards a tap on a row's container to the listener set
 * through setOnItemClickListener, passing the tapped word. A null list is replaced by an empty
 * one, so getCount returns zero instead of failing.
 */
package com.mireto.telecast.presentation.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mireto.telecast.R;

import java.util.ArrayList;
import java.util.List;

public class HotWordAdapter extends BaseAdapter {

	public List<String> mDatas;
	private Context mContext;
	private IOnItemClickListener mClickListener;

	public HotWordAdapter(Context context, List<String> list) {
		mContext = context;
		mDatas = list == null ? new ArrayList<String>() : list;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A holder is built only when a new row is inflated; recycled rows carry theirs in the
		// view tag.
		if (convertView == null) {
			ViewHolder mViewHoder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_hot_word_item, null);
			mViewHoder.hotContainer = convertView.findViewById(R.id.hot_word_content_container);
			mViewHoder.hotContent = (TextView) convertView.findViewById(R.id.hot_word_content);
			convertView.setTag(mViewHoder);
		}
		final ViewHolder mViewHoder = (ViewHolder) convertView.getTag();
		final String content = mDatas.get(position);
		mViewHoder.hotContent.setText(content);
		// The word is captured at each bind, so a recycled row reports the word it shows now; with
		// no listener set, the tap is ignored.
		mViewHoder.hotContainer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mClickListener != null) {
					mClickListener.onClick(v, content);
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		View hotContainer;
		TextView hotContent;
	}

	public void setOnItemClickListener(IOnItemClickListener clickListener) {
		mClickListener = clickListener;
	}
}
