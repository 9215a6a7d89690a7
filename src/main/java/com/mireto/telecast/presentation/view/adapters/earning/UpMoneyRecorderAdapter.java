/*
 * Lists cash records, one row each, showing the record's creation date and its cash fee divided by
 * 100 and formatted to two decimals. The data is held by reference; setData replaces it and
 * addData extends it, and the caller triggers the redraw. Rows reuse the exchange-record layout,
 * with a holder kept in the view tag.
 */
package com.mireto.telecast.presentation.view.adapters.earning;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.model.dto2.live.earning.UpMoneyDto;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class UpMoneyRecorderAdapter extends BaseAdapter {
    private Context mContext;
    private List<UpMoneyDto> mList;

    public UpMoneyRecorderAdapter(Context context, List<UpMoneyDto> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setData(List<UpMoneyDto> list) {
        this.mList = list;
    }

    /**
     * A null input is ignored. If no list is held, a new ArrayList is created before entries are
     * copied in, so the input list itself is never adopted or changed.
     */
    public void addData(List<UpMoneyDto> list) {
        if (list != null) {
            if (mList == null) {
                mList = new ArrayList<>();
            }

            for (UpMoneyDto dto : list) {
                mList.add(dto);
            }
        }
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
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
            holder.mCount = (TextView) view.findViewById(R.id.exchage_count);
            holder.mDate = (TextView) view.findViewById(R.id.exchage_date);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        UpMoneyDto dto = mList.get(i);
        // A fee that is null or not numeric leaves money at 0, so the row shows "0.00"; for
        // example, "1234" becomes 12.34.
        double money = 0;
        try {
            money = Double.parseDouble(dto.getCash_fee()) / 100;
        } catch (Exception e) {
        }
        // Concatenating with "" turns the date into text whatever its type, and a null date shows
        // as "null".
        holder.mDate.setText("" + dto.getCreate_date());
        // "#0.00" keeps at least one integer digit and exactly two decimals, so 5 becomes "5.00"
        // and 0.5 becomes "0.50".
        String rest = new DecimalFormat("#0.00").format(money);
        holder.mCount.setText("兑换" + rest + "元");

        return view;
    }

    class ViewHolder {
        TextView mCount, mDate;
    }
}
