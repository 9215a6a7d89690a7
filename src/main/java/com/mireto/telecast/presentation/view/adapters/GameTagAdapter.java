/*
 * Shows game tags two per row and keeps at most one tag selected. The constructor and updataDatas
 * pair the flat tag list into rows through convert2List, and setCheck then marks the tag whose id
 * matches a given tag. A tap bound in getView goes to updataCheckData, which moves the selection
 * and redraws. The isCheck flag on each tag and the checkBean field together hold the selection,
 * and getCheckBean exposes it.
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
import com.mireto.telecast.presentation.model.dto.GameTag;
import com.mireto.telecast.presentation.model.dto.GameTagBeanList;

import java.util.ArrayList;
import java.util.List;

public class GameTagAdapter extends BaseAdapter {

	private List<GameTagBeanList> mDatas;
	private List<GameTag> mBeans;
	private Context mContext;
	/**
	 * Selected tag, held as the instance from mBeans so the identity check in updataCheckData
	 * matches; null when nothing is selected.
	 */
	private GameTag checkBean;

	public GameTagAdapter(Context context, List<GameTag> beans, GameTag check) {
		this.mDatas = convert2List(beans);
		// Must be assigned before setCheck, which searches mBeans for the tag to select.
		this.mBeans = beans;
		this.setCheck(check);
		this.mContext = context;
	}

	public void updataDatas(List<GameTag> beans) {
		GameTag previous = checkBean;
		this.mDatas = convert2List(beans);
		this.mBeans = beans;
		// Cleared so setCheck neither skips on identity nor touches the old bean. convert2List has
		// already reset every new tag's flag, so the previous tag is selected again only if a tag
		// with the same id is in the new list.
		this.checkBean = null;
		this.setCheck(previous);
		this.notifyDataSetChanged();
	}

	/**
	 * Groups tags into rows of two in input order and clears each tag's isCheck; five tags a to e
	 * give rows [a,b], [c,d], [e]. Null or empty input gives no rows.
	 */
	private List<GameTagBeanList> convert2List(List<GameTag> beans) {
		List<GameTagBeanList> datas = new ArrayList<GameTagBeanList>();
		if (beans != null && beans.size() > 0) {
			for (int i = 0; i < beans.size(); i++) {
				beans.get(i).setIsCheck(false);
				if (datas.size() == 0 || datas.get(datas.size() - 1).getDatas().size() == 2) {
					GameTagBeanList b = new GameTagBeanList();
					b.setDatas(new ArrayList<GameTag>());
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
		final GameTagBeanList beanList = mDatas.get(i);
		// A one-tag row reuses index 0 for the right slot so the lookups below stay in bounds; the
		// right view is then made INVISIBLE, which keeps its space in the layout.
		int rightPosition = beanList.getDatas().size() == 2 ? 1 : 0;
		final int rightIndex = rightPosition;
		String leftNike = beanList.getDatas().get(0).getName();
		String rithNike = beanList.getDatas().get(rightPosition).getName();
		// Falls back to the tag id when the name is null or empty.
		if (TextUtils.isEmpty(leftNike)) {
			leftNike = beanList.getDatas().get(0).getId();
		}
		if (TextUtils.isEmpty(rithNike)) {
			rithNike = beanList.getDatas().get(rightPosition).getId();
		}
		mViewHolder.leftItem.setText(leftNike);
		mViewHolder.rightItem.setText(rithNike);
		mViewHolder.rightItem.setVisibility(rightPosition == 0 ? View.INVISIBLE : View.VISIBLE);
		updataCheckView(mViewHolder.leftItem, beanList.getDatas().get(0).isCheck());
		updataCheckView(mViewHolder.rightItem, beanList.getDatas().get(rightPosition).isCheck());
		// Listeners are set again on every bind, because a recycled view would otherwise select a
		// tag from the row it showed before.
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
	 * setBackground needs API 16; draws the selected or the normal background and text colour.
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
	 * Single selection: unmarks the previous tag and marks the tapped one. Tapping the selected
	 * tag again does nothing, so a tap cannot clear the selection.
	 */
	private void updataCheckData(GameTag bean) {
		if (bean != checkBean) {
			if (checkBean != null) {
				checkBean.setIsCheck(false);
			}
			bean.setIsCheck(true);
			checkBean = bean;
			notifyDataSetChanged();
		}
	}

	private void setCheck(GameTag bean) {
		// Does nothing for a null tag, for the instance already selected, or while mBeans is null.
		// Tags are matched by id, so every tag in mBeans needs a non-null id.
		if (bean != checkBean && bean != null && mBeans != null) {
			GameTag mTag = null;
			for (int i = 0; i < mBeans.size(); i++) {
				GameTag tag = mBeans.get(i);
				if (tag.getId().equals(bean.getId())) {
					mTag = tag;
					break;
				}
			}
			// If no tag matches, the old selection is unmarked and no tag is marked.
			if (checkBean != null) {
				checkBean.setIsCheck(false);
			}
			if (mTag != null) {
				mTag.setIsCheck(true);
				checkBean = mTag;
			}
		}
	}

	public GameTag getCheckBean() {
		return checkBean;
	}

	class ViewHolder {
		public TextView leftItem;
		public TextView rightItem;
	};
}
