/*
 * Shows two toggles, one hiding gifts and one hiding chat, each row with a check icon.
 * getCheckedIds returns the live set of checked positions, so callers see later toggles without
 * asking again. setChecked flips a position and shows a toast when it turns on; openShieldMsg only
 * turns one off.
 */
package com.mireto.telecast.presentation.view.adapters.play;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.Loger;

import java.util.HashSet;
import java.util.Set;

public class PlayShieldAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	public static String[] mHotWords = { "屏蔽礼物", "屏蔽聊天内容"};
	/**
	 * Holds row positions, 0 for gifts and 1 for chat; as a set it never holds a position twice.
	 */
	private Set<Integer> mShieldIds = new HashSet<Integer>();
	public PlayShieldAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	public Set<Integer> getCheckedIds() {
		return mShieldIds;
	}
	/**
	 * Only positions 0 and 1 are cleared; any other number just redraws.
	 */
	public void openShieldMsg(int num){
		Loger.d("openShieldMsg------------------------------");
		if (0 == num) {
			mShieldIds.remove(0);
		} else if (1 == num) {
			mShieldIds.remove(1);
		}
		notifyDataSetChanged();
	}
	/**
	 * A toast appears only when a position is added; removing one is silent.
	 */
	public void setChecked(int num) {
		if (mShieldIds.contains(num)) {
			mShieldIds.remove(num);
		} else {
			mShieldIds.add(num);
			if (0 == num) {
				Toast.makeText(mContext, "您已屏蔽了礼物", Toast.LENGTH_SHORT).show();
			} else if (1 == num) {
				Toast.makeText(mContext, "您已屏蔽了消息", Toast.LENGTH_SHORT).show();
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mHotWords.length;
	}

	@Override
	public Object getItem(int arg0) {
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
			convertView = mInflater.inflate(R.layout.item_shield_item, null);
			holder = new ViewHolder();
			holder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			holder.iv_check = (ImageView) convertView
					.findViewById(R.id.iv_check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Positions in the set get the pressed check icon, and all others the plain one.
		if (mShieldIds.contains(position)) {
			holder.iv_check.setImageResource(R.drawable.studio_icon_check_pre);
		} else {
			holder.iv_check.setImageResource(R.drawable.studio_icon_check);
		}
		holder.tv_content.setText(mHotWords[position]);
		return convertView;
	}

	class ViewHolder {
		TextView tv_content;
		ImageView iv_check;
	}
}
