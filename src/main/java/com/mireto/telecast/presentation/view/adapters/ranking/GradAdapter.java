/*
 * List adapter that shows a title string in each lists_item_rank_grid cell, indexed straight into
 * the array given at construction.
 */
package com.mireto.telecast.presentation.view.adapters.ranking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mireto.telecast.R;

/**
 * The grid of ranking titles in the ranking page's drop-down.
 */
public class GradAdapter extends BaseAdapter {

    private LayoutInflater mInflater;

    private String[] mTitles;

    public GradAdapter(Context context, String[] titles) {
        mInflater = LayoutInflater.from(context);
        mTitles = titles;
    }

    @Override
    public int getCount() {
        // A null array shows as empty.
        return mTitles == null ? 0 : mTitles.length;
    }

    @Override
    public Object getItem(int position) {
        // The item is the title string itself, and the id is its index.
        return mTitles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cell is reused when offered. With no holder, the title view is found again on every
        // bind.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.lists_item_rank_grid, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_rank_title)).setText(mTitles[position]);
        return convertView;
    }
}
