/*
 * List adapter that shows one nick per HotSearchDto from the list given at construction. The list
 * is held by reference, so the caller changes it and then notifies.
 */
package com.mireto.telecast.presentation.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.model.dto2.search.HotSearchDto;

import java.util.List;

/**
 * The grid of hot anchors on the search page, by nick.
 */
public class HotAnchorAdapter extends BaseAdapter {

    private LayoutInflater mInflater;

    private List<HotSearchDto> mList;

    public HotAnchorAdapter(Context context, List<HotSearchDto> list) {
        mInflater = LayoutInflater.from(context);
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list shows as empty. getItem and getView are only called for positions below this
        // count.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the row when the list offers one. With no holder, the nick view is looked up
        // again on every call.
        if (convertView == null) {
            // Inflating against the parent without attaching keeps the layout params the parent
            // gives the row.
            convertView = mInflater.inflate(R.layout.lists_item_hot_anchor, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_hot_anchor_nick)).setText(mList.get(position).getNick());
        return convertView;
    }
}
