/*
 * Shows house managers two per row with multiple selection. Each tap toggles a manager in or out
 * of checkBeans, flips its isCheck flag and redraws. convert2List pairs the flat list and clears
 * all flags, and getView renders each pair with the nickname or the manager id. updataDatas
 * empties the selection because the new beans all start unchecked. getCheckBeans returns the
 * selection list itself, so callers see later toggles.
 */
package com.mireto.telecast.presentation.view.adapters;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.model.dto.live.HouseMBean;
import com.mireto.telecast.presentation.model.dto.live.HouseMBeanList;

import java.util.ArrayList;
import java.util.List;

public class HouseMListAdapter2 extends BaseAdapter {

	private List<HouseMBeanList> mDatas;
	private Context mContext;
	/**
	 * Selected managers in the order they were tapped, kept in step with each bean's isCheck flag.
	 */
	private List<HouseMBean> checkBeans;

	public HouseMListAdapter2(Context context, List<HouseMBean> beans) {
		this.mDatas = convert2List(beans);
		this.mContext = context;
		checkBeans = new ArrayList<HouseMBean>();
	}

	public void updataDatas(List<HouseMBean> beans) {
		this.mDatas = convert2List(beans);
		// Cleared in place rather than replaced, so a list obtained earlier from getCheckBeans
		// also becomes empty.
		checkBeans.clear();
		this.notifyDataSetChanged();
	}

	/**
	 * Pairs managers in input order and clears each flag; four managers give [a,b], [c,d].
	 */
	private List<HouseMBeanList> convert2List(List<HouseMBean> beans) {
		List<HouseMBeanList> datas = new ArrayList<HouseMBeanList>();
		if (beans != null && beans.size() > 0) {
			for (int i = 0; i < beans.size(); i++) {
				beans.get(i).setIsCheck(false);
				if (datas.size() == 0 || datas.get(datas.size() - 1).getDatas().size() == 2) {
					HouseMBeanList b = new HouseMBeanList();
					b.setDatas(new ArrayList<HouseMBean>());
					b.getDatas().add(beans.get(i));
					datas.add(b);
				} else {
					datas.get(datas.size() - 1).getDatas().add(beans.get(i));
				}
			}
		}
		return datas;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int i) {
		return mDatas.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder mViewHolder;
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.item_house_l, null);
			mViewHolder = new ViewHolder();
			mViewHolder.leftItem = (TextView) view.findViewById(R.id.tv_left_item);
			mViewHolder.rightItem = (TextView) view.findViewById(R.id.tv_right_item);
			view.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) view.getTag();
		}
		final HouseMBeanList beanList = mDatas.get(i);
		// Single-item rows point both sides at index 0, and the right view is hidden below.
		int rightPosition = beanList.getDatas().size() == 2 ? 1 : 0;
		final int rightIndex = rightPosition;
		String leftNike = beanList.getDatas().get(0).getUser_nick();
		String rithNike = beanList.getDatas().get(rightPosition).getUser_nick();
		// A null or empty nickname is shown as the manager id instead.
		if (TextUtils.isEmpty(leftNike)) {
			leftNike = beanList.getDatas().get(0).getManager_id();
		}
		if (TextUtils.isEmpty(rithNike)) {
			rithNike = beanList.getDatas().get(rightPosition).getManager_id();
		}
		mViewHolder.leftItem.setText(leftNike);
		mViewHolder.rightItem.setText(rithNike);
		mViewHolder.rightItem.setVisibility(rightPosition == 0 ? View.INVISIBLE : View.VISIBLE);
		updataCheckView(mViewHolder.leftItem, beanList.getDatas().get(0).isCheck());
		updataCheckView(mViewHolder.rightItem, beanList.getDatas().get(rightPosition).isCheck());
		mViewHolder.leftItem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				updataCheckData(beanList.getDatas().get(0));
			}
		});
		mViewHolder.rightItem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				updataCheckData(beanList.getDatas().get(rightIndex));
			}
		});
		return view;
	}

	/**
	 * setBackground needs API 16.
	 */
	@TargetApi(16)
	private void updataCheckView(TextView tv, boolean isCheck) {
		if (isCheck) {
			tv.setBackground(mContext.getResources().getDrawable(R.drawable.shape_corner_item_check));
			tv.setTextColor(mContext.getResources().getColor(R.color.color_white));
		} else {
			tv.setBackground(mContext.getResources().getDrawable(R.drawable.shape_corner_item_normal));
			tv.setTextColor(mContext.getResources().getColor(R.color.color_item_normal));
		}
	}

	/**
	 * Toggle: contains and remove compare with equals, so two beans that are equal count as one
	 * selection.
	 */
	private void updataCheckData(HouseMBean bean) {
		if (checkBeans.contains(bean)) {
			bean.setIsCheck(false);
			checkBeans.remove(bean);
		} else {
			bean.setIsCheck(true);
			checkBeans.add(bean);
		}
		notifyDataSetChanged();
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<HouseMBean> getCheckBeans() {
		return checkBeans;
	}

	class ViewHolder {
		public TextView leftItem;
		public TextView rightItem;
	};
}
