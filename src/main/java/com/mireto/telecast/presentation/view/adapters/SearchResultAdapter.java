/*
 * List adapter for search results that fills each row with a snapshot image, room name, anchor
 * nick and audience text. setData swaps in a new list and redraws. Rows keep their views in a
 * ViewHolder stored as the row's tag, so a recycled row skips the lookups.
 */
package com.mireto.telecast.presentation.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ImageLoaderUtils;
import com.mireto.telecast.presentation.model.dto2.search.SearchListDto;

import java.util.ArrayList;
import java.util.List;

/**
 * The rooms a search found: snapshot, room name, anchor and audience.
 */
public class SearchResultAdapter extends BaseAdapter {

    private LayoutInflater mInflater;

    /**
     * Never null. It starts empty and setData turns null into a new empty list, so getCount needs
     * no null check.
     */
    private List<SearchListDto> mList = new ArrayList<SearchListDto>();

    public SearchResultAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /** Shows list (kept by reference) and redraws. */
    public void setData(List<SearchListDto> list) {
        // The caller's list is used as it is, so later changes to it show after the next
        // notifyDataSetChanged.
        mList = list == null ? new ArrayList<SearchListDto>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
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
        ViewHolder holder;
        if (convertView == null) {
            // Inflated against the parent without attaching, so the row keeps the layout params
            // its parent gives it.
            convertView = mInflater.inflate(R.layout.lists_item_search_result, parent, false);
            holder = new ViewHolder();
            holder.snapshot = (ImageView) convertView.findViewById(R.id.search_room_pic);
            holder.name = (TextView) convertView.findViewById(R.id.search_room_name);
            holder.nick = (TextView) convertView.findViewById(R.id.search_user_nick);
            holder.count = (TextView) convertView.findViewById(R.id.search_user_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SearchListDto dto = mList.get(position);
        holder.name.setText(dto.getName());
        // A missing user_info leaves the nick blank instead of throwing. A recycled row is always
        // overwritten, so an old nick never stays.
        holder.nick.setText(dto.getUser_info() == null ? "" : dto.getUser_info().getNick());
        // The audience text comes preformatted from the dto and is shown as it is.
        holder.count.setText(dto.getAudience_format());
        // Passes R.drawable.vachor_not_home along with the snapshot url on every bind, so a reused
        // row does not keep the previous room's picture.
        ImageLoaderUtils.displayImage(holder.snapshot, R.drawable.vachor_not_home, dto.getSnapshot());
        return convertView;
    }

    /**
     * An inner class, so each holder also keeps a reference to the adapter.
     */
    class ViewHolder {
        ImageView snapshot;
        TextView name;
        TextView nick;
        TextView count;
    }
}
