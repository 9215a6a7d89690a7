/*
 * Supplies a list widget with a constant number of rows, each inflated from the anchor item
 * layout. The row's icon view and two text views are looked up once and kept in a holder stored as
 * the row's tag, so a recycled row skips the lookups.
 */
package com.mireto.telecast.presentation.view.mediaplayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.model.dto.live.LiveDto;
import com.mireto.telecast.presentation.view.widgets.CircleImageView;

import java.util.List;

public class AnchorAdapter extends BaseAdapter {

	private Context mContext;
    private List<LiveDto> mNormalList;
	private LayoutInflater mInflater;

	public AnchorAdapter(Context context) {
		mContext = context;
        mInflater=LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// The row count is the constant 24 and does not depend on any stored list.
		return 24;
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
		ViewHolder holder=null;
		// A null convertView means the list has no recycled row to offer, so a new row is inflated
		// and its children are found and cached. Otherwise the cached holder is read back from the
		// tag.
		if(convertView==null){
			holder=new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_anchor, null);
			holder.iv_anchor_icon=(CircleImageView) convertView.findViewById(R.id.iv_anchor_icon);
			holder.tv_anchor_name=(TextView) convertView.findViewById(R.id.tv_anchor_name);
			holder.tv_anchor_fanscount=(TextView) convertView.findViewById(R.id.tv_anchor_fanscount);
            convertView.setTag(holder);
		}else if(convertView!=null){
			holder=(ViewHolder) convertView.getTag();
		}
		return convertView;
	}

	static class ViewHolder{
		CircleImageView iv_anchor_icon;
		TextView tv_anchor_name;
		TextView tv_anchor_fanscount;
	}
}
