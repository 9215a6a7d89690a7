/*
 * Lists quick chat phrases from a static list that starts with built-in phrases and can be
 * replaced through setmHotWordsDate. Because the list is static, every instance of this adapter
 * shows and changes the same phrases.
 */
package com.mireto.telecast.presentation.view.adapters.play;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mireto.telecast.R;

import java.util.ArrayList;
import java.util.List;

public class PlayChatHotWordAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	public static List<String> mHotWords = new ArrayList<String>();
	/**
	 * Index stored by setChecked; getView only compares it with the list size and draws no
	 * selection from it.
	 */
	private int mChechedNum = 0;
	static {
		mHotWords.add("666666");
		mHotWords.add("23333333");
		mHotWords.add("主播我要给你生猴子");
		mHotWords.add("吓死宝宝了");
		mHotWords.add("主播求交往");
		mHotWords.add("瞬间爆炸");
		mHotWords.add("主播我爱你么么哒");
		mHotWords.add("主播，求背景音乐BGM");
		mHotWords.add("主播求露脸");
	}

	public PlayChatHotWordAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	public void setChecked(int num) {
		mChechedNum = num;
		notifyDataSetChanged();
	}

	/**
	 * A null or empty list keeps the current phrases, while a non-empty one replaces all of them;
	 * the view redraws in both cases.
	 */
	public void setmHotWordsDate(List<String> list) {
		if (list != null && 0 < list.size()) {
			mHotWords.clear();
			mHotWords.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mHotWords.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns the position itself, not the phrase.
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_chat_hot_word, null);
			holder = new ViewHolder();
			holder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (mChechedNum <= mHotWords.size()) {
			holder.tv_content.setText(mHotWords.get(position));
		}
		return convertView;
	}

	class ViewHolder {
		TextView tv_content;
	}
}
