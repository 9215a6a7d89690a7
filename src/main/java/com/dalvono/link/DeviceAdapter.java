/*
 * Feeds CastDevice entries to a list view, showing each entry's getAirPlayName text and marking
 * one row through its image's selected state. Callers replace the data with setList and pick the
 * row with setSelectItem; setLastSelect decides whether that row's image is drawn faded. Rows are
 * inflated from a layout obtained through MResource, and recycled views are reused through a
 * holder kept in the view's tag.
 */
package com.dalvono.link;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvono.link.device.CastDevice;
import com.dalvono.link.util.MResource;

import java.util.ArrayList;
import java.util.List;

public class DeviceAdapter extends BaseAdapter {
	private Activity mActivity;
	private List<CastDevice> listDevice = new ArrayList<>();
	/**
	 * Index of the marked row; -1 matches no position, so nothing is marked.
	 */
	private int mSelect = -1;
	private boolean isLastSelect = false;
	private MResource mMResource;

	public DeviceAdapter(Activity activity) {
		mActivity = activity;
		mMResource = MResource.getInstance(mActivity);

	}
	
	public void setLastSelect(boolean lastSelect){
		this.isLastSelect = lastSelect;
	}

	/**
	 * Copies the entries into the adapter's own list, so later changes to the caller's list are
	 * not seen until setList is called again.
	 */
	public void setList(List<CastDevice> listdevice) {
		listDevice.clear();
		listDevice.addAll(listdevice);
		notifyDataSetChanged();
	}

	public void setSelectItem(int select) {
		mSelect = select;
		notifyDataSetChanged();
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
		ViewHodler h;
		if (convertView == null) {
			convertView = View.inflate(mActivity, mMResource.getLayoutByResources("list_item_layout"), null);
			h = new ViewHodler();
			h.tv = (TextView) convertView.findViewById(mMResource.getIdByResources("item_textview"));
			h.selectImg = (ImageView) convertView.findViewById(mMResource.getIdByResources("item_imageview"));
			convertView.setTag(h);
		} else {
			h = (ViewHodler) convertView.getTag();
		}
		h.tv.setText(listDevice.get(position).getAirPlayName());
		// The selected row gets alpha 0.4 when isLastSelect is set, otherwise full opacity.
		if (mSelect == position) {
			if(isLastSelect){
				h.selectImg.setAlpha(0.4f);
			}else{
				h.selectImg.setAlpha(1f);
			}
			h.selectImg.setSelected(true);
		} else {
			h.selectImg.setSelected(false);
		}
		return convertView;
	}

	private static class ViewHodler {
		TextView tv;
		ImageView selectImg;
	}

}
