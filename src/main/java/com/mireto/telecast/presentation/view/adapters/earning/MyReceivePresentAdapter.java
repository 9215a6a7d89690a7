/*
 * Lists received gift records, each row showing a date and a coin amount whose sign comes from the
 * record's type. It reuses the exchange-record row layout and its two text views. The data is held
 * by reference: setData swaps it, addData appends into it, and the caller must trigger the redraw.
 * Rows are recycled through a holder kept in the view tag.
 */
package com.mireto.telecast.presentation.view.adapters.earning;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.model.dto.earning.MyReceiveDto;

import java.util.List;

public class MyReceivePresentAdapter extends BaseAdapter {
    private Context mContext;
    private List<MyReceiveDto.MyReceive> mList;

    public void setData(List<MyReceiveDto.MyReceive> list) {
        this.mList = list;
    }

    /**
     * Appends into the held list in place; a null held list is replaced by the given one, and a
     * null or empty input is ignored.
     */
    public void addData(List<MyReceiveDto.MyReceive> list) {
        if (mList == null) {
            mList = list;
        } else {
            if (list != null && list.size() > 0) {
                for (MyReceiveDto.MyReceive dto : list) {
                    mList.add(dto);
                }
            }
        }
    }

    public MyReceivePresentAdapter(Context context, List<MyReceiveDto.MyReceive> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList == null || mList.size() == 0 ? 0 : mList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (null == view) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.item_exchage_record, null);
            holder.mDate = (TextView) view.findViewById(R.id.exchage_date);
            holder.mCount = (TextView) view.findViewById(R.id.exchage_count);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        MyReceiveDto.MyReceive dto = mList.get(i);
        holder.mDate.setText(dto.getDate());

        // Only the exact type "plus" gives a "+" prefix, and any other value, null included, shows
        // "-"; for example, type "plus" with count 5 reads "+5币".
        if ("plus".equals(dto.getType())) {
            holder.mCount.setText("+" + dto.getCount() + "币");
        } else {
            holder.mCount.setText("-" + dto.getCount() + "币");
        }

        return view;
    }

    class ViewHolder {
        TextView mDate, mCount;
    }
}
