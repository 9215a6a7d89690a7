/*
 * Binds a caller-supplied list of live rooms to list rows, each showing a cover image, room name,
 * game name and audience figure. The adapter keeps a reference to the given list, so later changes
 * to that list change what the rows show after a refresh.
 */
package com.mireto.telecast.presentation.view.mediaplayer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mireto.library.telecast.libs.base.datainterface.impl.ImageLoader;
import com.mireto.telecast.R;
import com.mireto.telecast.presentation.view.mediaplayer.dto.LivingRoomDto;

import java.util.List;

public class LivingAdapter extends BaseAdapter {

	private List<LivingRoomDto> mLivingList;
	private Context mContext;

	public LivingAdapter(Context context, List<LivingRoomDto> dtos) {
		mContext = context;
		mLivingList = dtos;
	}

	@Override
	public int getCount() {
		// The list passed to the constructor must not be null, since its size is read directly.
		return mLivingList.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row inflates the pager item layout and caches six child views in a holder tag. A
		// recycled row reuses that holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_living_pager,
					null);
			holder.iv_living_video = (ImageView) convertView
					.findViewById(R.id.iv_living_video);
			holder.tv_item_videoname = (TextView) convertView
					.findViewById(R.id.tv_item_videoname);
            holder.mSex = (ImageView) convertView
                    .findViewById(R.id.left_sex);
            holder.mUserName = (TextView) convertView
                    .findViewById(R.id.left_username);
            holder.mUsericon = (ImageView) convertView
                    .findViewById(R.id.left_usericon);
            holder.mClickTime = (TextView) convertView
                    .findViewById(R.id.left_click_times);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every bound field is set again for each position, so a recycled row drops the previous
		// room's cover and texts.
		ImageLoader.getBitmap(holder.iv_living_video, mLivingList.get(position).getCover());
		holder.tv_item_videoname.setText(mLivingList.get(position).getName());
        holder.mUserName.setText(mLivingList.get(position).getGame_name());
        holder.mClickTime.setText(mLivingList.get(position).getAudience());
		return convertView;
	}

	static class ViewHolder {
		ImageView iv_living_video;
		TextView tv_item_videoname;
        ImageView mSex;
        TextView mUserName;
        ImageView mUsericon;
        TextView mClickTime;
	}
}
