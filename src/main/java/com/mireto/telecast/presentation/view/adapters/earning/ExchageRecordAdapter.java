/*
 * Feeds a list of exchange records to a list widget, one row per record showing its date and its
 * description text. The caller supplies the list up front, then may swap it with setData or extend
 * it with addData. Neither method calls notifyDataSetChanged, so the list widget only redraws once
 * the caller notifies it. getView reuses each row's text views through a holder kept in the view
 * tag.
 */
package com.mireto.telecast.presentation.view.adapters.earning;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.model.dto.earning.ExchageRecordDto;

import java.util.List;

public class ExchageRecordAdapter extends BaseAdapter {
    private Context mContext;
    private List<ExchageRecordDto> mList;

    public ExchageRecordAdapter(Context context, List<ExchageRecordDto> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setData(List<ExchageRecordDto> list) {
        this.mList = list;
    }

    /**
     * Appends into the held list itself, so the list given to the constructor or setData is
     * changed and must accept add; if no list is held yet, the given one is adopted as it is.
     */
    public void addData(List<ExchageRecordDto> list) {
        if (mList == null) {
            mList = list;
        } else {
            if (list != null && list.size() > 0) {
                for (ExchageRecordDto dto : list) {
                    mList.add(dto);
                }
            }
        }
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return mList == null || mList.size() == 0 ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // The row layout is inflated without a parent, and the holder caches both text views
            // so that recycled rows skip findViewById.
            view = View.inflate(mContext, R.layout.item_exchage_record, null);
            holder.mExchageDate = (TextView) view.findViewById(R.id.exchage_date);
            holder.mExchageCount = (TextView) view.findViewById(R.id.exchage_count);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        ExchageRecordDto dto = mList.get(i);
        holder.mExchageDate.setText(dto.getDate());
        holder.mExchageCount.setText(dto.getDesc());

        return view;
    }

    class ViewHolder {
        TextView mExchageDate, mExchageCount;
    }
}
