/*
 * Feeds a list view with cast devices, showing each device's name and an icon whose selected state
 * marks one chosen row. The adapter keeps its own copy of the devices. setList and setSelectItem
 * change that state and then ask the view to redraw, and getView reads the list, the selected
 * index and the last-select flag on every redraw. Rows are recycled through a holder kept in each
 * view's tag.
 */
package com.hpplay.link;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvono.link.R;
import com.hpplay.link.bean.CastDevice;

import java.util.ArrayList;
import java.util.List;

/** 设备列表适配器 */
public class DeviceAdapter extends BaseAdapter {
	private Activity mActivity;
	private List<CastDevice> listDevice = new ArrayList<CastDevice>();
	/**
	 * Index of the highlighted row. -1 matches no position, so no row is selected until
	 * setSelectItem is called.
	 */
	private int mSelect = -1;
	/**
	 * Only affects the selected row: true dims its icon to 40% opacity, false draws it fully
	 * opaque.
	 */
	private boolean isLastSelect = false;

	public DeviceAdapter(Activity mActivity) {
		this.mActivity = mActivity;
	}

	public void setLastSelect(boolean isLastSelect) {
		this.isLastSelect = isLastSelect;
	}

	/**
	 * 设置当前数据
	 * 
	 * @param list
	 */
	public void setList(List<CastDevice> list) {
		// The given list is copied, so later changes to the caller's list only show after setList
		// is called again. A null argument throws inside addAll; the exception is caught and the
		// adapter is left empty.
		try {
			listDevice.clear();
			listDevice.addAll(list);
			this.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置选择ITEM
	 * 
	 * @param mSelect
	 */
	public void setSelectItem(int mSelect) {
		try {
			this.mSelect = mSelect;
			this.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getCount() {
		return listDevice.size();
	}

	@Override
	public Object getItem(int position) {
		return listDevice.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		View mView = convertView;
		try {
			// A recycled row already carries its holder in the tag, so the findViewById lookups
			// are only done when a new row is inflated.
			if (mView != null) {
				mHolder = (ViewHolder) mView.getTag();
			} else {
				mView = View.inflate(mActivity, R.layout.list_item_layout, null);
				mHolder = new ViewHolder();
				mHolder.titleView = (TextView) mView
						.findViewById(R.id.item_textview);
				mHolder.iconView = (ImageView) mView
						.findViewById(R.id.item_imageview);
				mView.setTag(mHolder);
			}
			mHolder.titleView.setText(listDevice.get(position)
					.getHpplayLinkName());
			// Example: with mSelect 2, row 2 gets a selected icon and rows 0, 1 and 3 are
			// unselected. With mSelect -1, every row is unselected.
			if (mSelect == position) {
				if (isLastSelect) {
					mHolder.iconView.setAlpha(0.4f);
				} else {
					mHolder.iconView.setAlpha(1.0f);
				}
				mHolder.iconView.setSelected(true);
			} else {
				mHolder.iconView.setSelected(false);
			}
			return mView;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mView;
	}

	private static class ViewHolder {
		TextView titleView;
		ImageView iconView;
	}
}
