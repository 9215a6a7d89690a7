/*
 * Shows one gift's repeat-count options as list rows, inflated from the "hari" row layout, each
 * with the gift image, the count, a name, an effect label and an experience line. setValue
 * supplies the per-unit experience value and the shared image URL, and setNums supplies the rows
 * and redraws. setValue does not redraw, so it belongs before setNums or before a forced refresh.
 */
package com.mireto.telecast.presentation.view.adapters.gift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mireto.telecast.R;
import com.mireto.telecast.presentation.model.dto2.gift.GiftEffectNumBean;
import com.mireto.telecast.presentation.view.widgets.GiftBottomView;

import java.util.ArrayList;
import java.util.List;

public class GiftRepeatHariAdapter extends BaseAdapter  {
	
	/**
	 * Empty until setNums, so getCount returns 0. setNums keeps the given list by reference, and a
	 * null list would make getCount throw.
	 */
	private List<GiftEffectNumBean> mGiftEffectNumBeanList = new ArrayList<GiftEffectNumBean>();
	private Context mContext;
	private int mCheckPosition = 0;
	/**
	 * Per-unit experience value; each row shows it multiplied by the row's count.
	 */
	private int value;
	private String url;
	GiftBottomView mGiftBottomView;

	public GiftRepeatHariAdapter(Context context) {
		mContext = context;
	}
	
	/**
	 * Only stores the view reference for this adapter.
	 */
	public void setGiftBottomView(GiftBottomView mGiftBottomView){
		this.mGiftBottomView=mGiftBottomView;
	
	}


	public void setValue(int value, String url) {
		this.value = value;
		this.url = url;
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
		// Position indexes the current list directly, so it must be below getCount.
		GiftEffectNumBean mGiftEffectNumBean=mGiftEffectNumBeanList.get(position);
		// Inflation and lookups happen only for new rows; reused rows get their holder back from
		// the tag.
		if(convertView==null){
			convertView=LayoutInflater.from(mContext).inflate(R.layout.item_gift_repeat_num_new_hari, null);
			mViewHolder=new ViewHolder();
			mViewHolder.iv_gift=(ImageView) convertView.findViewById(R.id.iv_gift);
			mViewHolder.tv_num=(TextView) convertView.findViewById(R.id.tv_num);
			mViewHolder.tv_hint=(TextView) convertView.findViewById(R.id.tv_hint);
			mViewHolder.tv_spec=(TextView) convertView.findViewById(R.id.tv_spec);
			mViewHolder.tv_introduce=(TextView) convertView.findViewById(R.id.tv_introduce);
			convertView.setTag(mViewHolder);
		}else{
			mViewHolder=(ViewHolder) convertView.getTag();
		}
		// The image URL is the same for all rows.
		ImageLoader.getInstance().displayImage(url, mViewHolder.iv_gift);
		//赋值
		mViewHolder.tv_num.setText("X"+String.format("%d", mGiftEffectNumBean.getNum()));
		mViewHolder.tv_hint.setText("= "+mGiftEffectNumBean.getName());
		// Effect 0 and unlisted codes hide the label but keep its space. Codes 1 and 2 show "特效"
		// and code 3 shows "宝箱". Each branch sets visibility so a reused row cannot keep a stale
		// label.
		if(mGiftEffectNumBean.getEffect()==0){
			mViewHolder.tv_spec.setVisibility(View.INVISIBLE);	
		}else if(mGiftEffectNumBean.getEffect()==1||mGiftEffectNumBean.getEffect()==2){
			mViewHolder.tv_spec.setVisibility(View.VISIBLE);
			mViewHolder.tv_spec.setText("特效");
	    }else if(mGiftEffectNumBean.getEffect()==3){
			mViewHolder.tv_spec.setVisibility(View.VISIBLE);
			mViewHolder.tv_spec.setText("宝箱");
		}else{
			mViewHolder.tv_spec.setVisibility(View.INVISIBLE);	
		}
		// With value 5 and num 10 the line reads "经验值+50" followed by the tip.
		mViewHolder.tv_introduce.setText("经验值+"+(value*mGiftEffectNumBean.getNum())+mGiftEffectNumBean.getTip());
		// Marking the view selected allows marquee scrolling of long text when the layout enables
		// it.
		mViewHolder.tv_introduce.setSelected(true);
		return convertView;
	}
	/**
	 * Stores the position and asks the list to redraw all rows.
	 */
	public void setCheck(int position){
		mCheckPosition=position;
		notifyDataSetChanged();
	}
	
	class ViewHolder{
		ImageView iv_gift;
		TextView tv_num;
		TextView tv_hint;
		TextView tv_spec;
		TextView tv_introduce;
	}
}
