/*
 * Shows up to ten saved search terms, each row with a delete button. Deleting removes the term
 * from the shared list, saves the list through ListUtils, redraws the rows, and hides the history
 * title layout once the list is empty.
 */
package com.mireto.telecast.presentation.view.adapters;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.view.search.ListUtils;

import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {

	private Context mContext;
	private List<String> mSearchHistoryList;
	private LinearLayout mHistoryTitleLayout;

	public SearchHistoryAdapter(Context context, List<String> mSearchHistoryList, LinearLayout mHistoryTitleLayout) {
		this.mContext = context;
		this.mSearchHistoryList = mSearchHistoryList;
		this.mHistoryTitleLayout = mHistoryTitleLayout;
	}

	@Override
	public int getCount() {
		// A null list shows no rows; otherwise the count is capped at 10, so 14 terms show only
		// the first 10.
		if(mSearchHistoryList==null){
			Log.e("TAG", "getCount0");
			return 0;
		}else if(mSearchHistoryList.size() <=10){
			Log.e("TAG", "getCount234"+mSearchHistoryList.size());
			return mSearchHistoryList.size();
		}else{
			Log.e("TAG", "getCount10");
			return 10;
		}
		
		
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
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_search_history, null);
			holder.mNickText = (TextView) convertView.findViewById(R.id.tv_content);
			holder.mDeteleImage = (ImageView) convertView.findViewById(R.id.iv_detele);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String header = mSearchHistoryList.get(position);
		holder.mNickText.setText(header);
		// A new listener is set on every bind, so after recycling the button removes the entry at
		// this row's current position rather than the one it was first bound to.
		holder.mDeteleImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removal acts on the caller's list itself and is saved before
				// notifyDataSetChanged, so the stored history and the shown list match.
				mSearchHistoryList.remove(position);
				ListUtils.saveArray(mContext, mSearchHistoryList);
				notifyDataSetChanged();
				if (mSearchHistoryList.size() == 0) {
					mHistoryTitleLayout.setVisibility(View.GONE);
				} else {
					mHistoryTitleLayout.setVisibility(View.VISIBLE);
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView mNickText;
		ImageView mDeteleImage;
	}
}
