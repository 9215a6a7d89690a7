/*
 * Shows repeat counts as selectable list cells, highlighting the cell at the checked position with
 * its own background and text color. setNums must run before the list first asks for its count,
 * because the list starts null.
 */
package com.mireto.telecast.presentation.view.adapters.gift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.model.dto2.gift.GiftEffectNumBean;

import java.util.List;

public class GiftRepeatNumAdapter extends BaseAdapter  {
	
	/**
	 * Held by reference from setNums; there is no default, so getCount throws until it is set.
	 */
	private List<GiftEffectNumBean> mGiftEffectNumBeanList;
	private Context mContext;
	private int mCheckPosition = 0;

	public GiftRepeatNumAdapter(Context context) {
		mContext = context;
	}

	public void setNums(List<GiftEffectNumBean> mGiftEffectNumBeanList) {
		this.mGiftEffectNumBeanList = mGiftEffectNumBeanList;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return mGiftEffectNumBeanList.size();
	}
	@Override
	public Object getItem(int position) {
		return mGiftEffectNumBeanList.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		if(convertView==null){
			convertView=LayoutInflater.from(mContext).inflate(R.layout.item_gift_repeat_num, null);
			mViewHolder=new ViewHolder();
			mViewHolder.item_gift_name=(TextView) convertView.findViewById(R.id.item_gift_name);
			mViewHolder.rl_all=(RelativeLayout) convertView.findViewById(R.id.rl_all);
			convertView.setTag(mViewHolder);
		}else{
			mViewHolder=(ViewHolder) convertView.getTag();
		}
		// Only the count is shown; the bean's other fields are unused here.
		mViewHolder.item_gift_name.setText(""+mGiftEffectNumBeanList.get(position).getNum());
		// Both branches set the background and the color, so reused cells drop their old
		// highlight. Exactly one position, mCheckPosition, gets the checked look.
		if(position == mCheckPosition){
			mViewHolder.rl_all.setBackgroundResource(R.drawable.xz);
			mViewHolder.item_gift_name.setTextColor(mContext.getResources().getColor(R.color.video_pay_color));
		}else{
			mViewHolder.rl_all.setBackgroundResource(R.drawable.repeat_unckeck);
			mViewHolder.item_gift_name.setTextColor(mContext.getResources().getColor(R.color.video_gift_top_normal_color));
		}
		return convertView;
	}
	/**
	 * Changing the selection redraws all cells so the old highlight is cleared.
	 */
	public void setCheck(int position){
		mCheckPosition=position;
		notifyDataSetChanged();
	}
	
	class ViewHolder{
		TextView item_gift_name;
		RelativeLayout rl_all;
	}
}
