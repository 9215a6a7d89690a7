/*
 * Shows the gifts, each with its picture and its cost in coins, and highlights the single gift
 * whose position equals the selected index. Callers change the selection with setCheckNum and
 * replace the whole list with setData; both redraw through notifyDataSetChanged.
 */
package com.mireto.telecast.presentation.view.adapters.play;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mireto.telecast.R;
import com.mireto.telecast.presentation.presenter.play.gift.GiftBean;

import java.util.ArrayList;

public class PlayChatGiftAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<GiftBean> mGiftBeanList;
	/**
	 * Position of the highlighted gift; -1 matches no position, so nothing is highlighted until
	 * setCheckNum is called.
	 */
	private int mCheckNum = -1;

	public PlayChatGiftAdapter(Context context, ArrayList<GiftBean> giftBeanList) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mGiftBeanList = giftBeanList;
	}

	public void setCheckNum(int checkNum) {
		mCheckNum = checkNum;
		notifyDataSetChanged();
	}

	/**
	 * Swaps the list reference rather than copying into it, so later changes to the passed list
	 * appear on the next redraw.
	 */
	public void setData(ArrayList<GiftBean> giftBeanList) {
		mGiftBeanList = giftBeanList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mGiftBeanList.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns the position itself, not the gift at that position.
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final GiftBean giftBean = mGiftBeanList.get(position);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_gift_chat, null);
			holder = new ViewHolder();
			holder.item_gift_name = (TextView) convertView
					.findViewById(R.id.item_gift_name);
			holder.item_gift_icon = (ImageView) convertView
					.findViewById(R.id.item_gift_icon);
			holder.ll_bg = (LinearLayout) convertView.findViewById(R.id.ll_bg);
			holder.view_bg = convertView.findViewById(R.id.view_bg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both branches set the background so a recycled row drops a highlight left from its
		// earlier position.
		if (mCheckNum == position) {
			holder.view_bg
					.setBackgroundResource(R.drawable.bg_blue_round_conner_inner_trans);
		} else {
			holder.view_bg.setBackgroundResource(R.color.transparent);
		}
		ImageLoader.getInstance().displayImage(giftBean.getPicture(),
				holder.item_gift_icon);
		// The cost is wrapped in a blue font tag; a cost of 100 reads as 100 in blue, then a space
		// and 币.
		holder.item_gift_name
				.setText(Html.fromHtml("<font color='#21aaff'>"
						+ giftBean.getCost() + "</font> 币"));
		return convertView;
	}

	class ViewHolder {
		TextView item_gift_name;
		ImageView item_gift_icon;
		LinearLayout ll_bg;
		View view_bg;
	}
}
