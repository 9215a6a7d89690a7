/*
 * List adapter that shows each AnchorUser2's avatar and nick in a tele_item_personattention row
 * and always hides the live badge. The list is kept by reference from construction. A ViewHolder
 * stored as the row's tag holds the three views.
 */
package com.mireto.telecast.presentation.view.adapters.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mireto.telecast.R;
import com.mireto.telecast.presentation.model.dto2.Recommand.AnchorUser2;

import java.util.List;

/**
 * The horizontal strip of the home feed: anchors (or games) with picture and name.
 */
public class HorizonAdapter2 extends BaseAdapter {
	private LayoutInflater mInfalter;
	/**
	 * The caller's list, not a copy. Changes to it show after notifyDataSetChanged.
	 */
	private List<AnchorUser2> mList;

	public HorizonAdapter2(Context context, List<AnchorUser2> list) {
		mInfalter = LayoutInflater.from(context);
		mList = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		ViewHolder holder;
		if (contentView == null) {
			holder = new ViewHolder();
			// Inflated with no parent, so the root's layout params from the layout file are
			// dropped.
			contentView = mInfalter.inflate(R.layout.tele_item_personattention, null);
			holder.image = (ImageView) contentView.findViewById(R.id.cricle_image);
			holder.userName = (TextView) contentView.findViewById(R.id.username);
			holder.islive = (ImageView) contentView.findViewById(R.id.islive);
			// The holder is stored in the tag so that later binds of this row skip the
			// findViewById calls.
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}
		AnchorUser2 dto = mList.get(position);
		holder.userName.setText(dto.getNick());
		// Set on every bind, so the badge stays hidden on every row.
		holder.islive.setVisibility(View.GONE);
		// Loads the avatar url through the shared ImageLoader into the row's image view.
		ImageLoader.getInstance().displayImage(dto.getAvatar(), holder.image);
		return contentView;
	}

	class ViewHolder {
		ImageView image;
		TextView userName;
		ImageView islive;
	}
}
