/*
 * Supplies a list-style view with one inflated gift row per GiftBean while tracking a single
 * checked position. setData replaces the list and the checked position together, while refresh
 * changes only the checked position, and both trigger a redraw through notifyDataSetChanged.
 * getView reuses a recycled row when one is passed in, and it keeps a ViewHolder in the row's tag.
 */
package com.mireto.telecast.presentation.view.adapters.gift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.presenter.play.gift.GiftBean;

import java.util.List;

public class PlayGiftAdapter extends BaseAdapter {

    Context context;

    List<GiftBean> mPlayGiftBeanList;

    // 当前选中位置
    private int checkPosition = -1;

    public PlayGiftAdapter(Context context) {
        super();
        this.context = context;
    }

    public void setData(List<GiftBean> mPlayGiftBeanList, int checkPosition) {
        this.mPlayGiftBeanList = mPlayGiftBeanList;
        this.checkPosition = checkPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Counts the list given to setData, so setData must run before the adapter is asked for
        // its count.
        return mPlayGiftBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position itself, not the GiftBean at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Keeps the current list and moves only the checked position; for example, refresh(3) redraws
     * with row 3 as the checked one.
     */
    public void refresh(int checkPosition) {
        this.checkPosition = checkPosition;
        notifyDataSetChanged();
    }

    int resId;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so a new row is inflated and a
        // fresh holder is stored as its tag. Otherwise the holder stored earlier is recovered from
        // the tag.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.item_gift_video, null);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return convertView;
    }

    private static class ViewHolder {
        ImageView iv_gift_type;
        TextView tv_gift_name;
        TextView tv_gift_price;
        ImageView tv_gift_options;
    }

}
