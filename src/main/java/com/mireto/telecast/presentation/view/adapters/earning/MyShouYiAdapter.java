/*
 * Shows two earnings lists as one sectioned list: a title row, the rows of the first list, a
 * second title row, then the rows of the second list. When one list is empty, its section and its
 * title are dropped, leaving one title followed by the other list's rows. getCount,
 * getItemViewType and getView all derive positions from this same layout, so they must change
 * together. Earnings rows share one layout and holder, and title rows use a second layout.
 */
package com.mireto.telecast.presentation.view.adapters.earning;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.model.dto.earning.ShouYiDto;

import java.util.List;

public class MyShouYiAdapter extends BaseAdapter {
    private Context mContext;

    /**
     * Scratch field holding the record bound by the latest getView call.
     */
    ShouYiDto dto;

    private List<ShouYiDto> mList1, mList2;

    public MyShouYiAdapter(Context context, List<ShouYiDto> list1,
                           List<ShouYiDto> list2) {
        this.mContext = context;
        this.mList1 = list1;
        this.mList2 = list2;
    }

    @Override
    public int getCount() {

        // If either list is null, nothing is shown, even when the other list has rows.
        if (null == mList1 || null == mList2) {
            return 0;
        }

        // 全为空
        if (mList1.size() == 0 && mList2.size() == 0) {
            return 0;
        }

        // 当一个为空时
        if (mList1.size() == 0 || mList2.size() == 0) {
            return mList1.size() + mList2.size() + 1;
        }

        // Two title rows; for example, lists of 3 and 2 give 3 + 2 + 2 = 7.
        return mList1.size() + mList2.size() + 2;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * There are three row kinds: first-list rows, second-list rows, and titles, which use TYPE_4.
     */
    final int VIEW_TYPE = 3;
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;
    final int TYPE_4 = 2;

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE;
    }

    @Override
    public int getItemViewType(int position) {
        // With both lists non-empty, for example sizes 3 and 2, position 0 is a title, 1 to 3 are
        // first-list rows, 4 is a title, and 5 to 6 are second-list rows.
        int p = position;

        // With one list empty, position 0 is the title and every later position belongs to the
        // non-empty list.
        if (mList1.size() == 0 || mList2.size() == 0) {
            // 当有一个为空时
            if (mList1.size() != 0 && mList2.size() == 0) {

                if (p == 0) {
                    return TYPE_4;
                } else {
                    return TYPE_1;
                }

            } else if (mList1.size() == 0 && mList2.size() != 0) {
                if (p == 0) {
                    return TYPE_4;
                } else {
                    return TYPE_2;
                }
            }
        } else {
            if (p == 0) {
                return TYPE_4;
            }

            if (p > 0 && p <= mList1.size()) {
                return TYPE_1;

            }
            // 第二部分标题
            if (p == mList1.size() + 1) {
                return TYPE_4;
            }

            return TYPE_2;
        }

        // Reached only when both lists are empty, in which case getCount returns 0.
        return TYPE_4;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        TitleHolder holder2 = null;
        int type = getItemViewType(i);

        // Type of the previous position; position 0 compares against 0, the first-list type.
        int lastType = 0;
        if (i > 0) {
            lastType = getItemViewType(i - 1);
        }
        // 与上一项类型相同时复用view，否则重新创建
        if (view != null && (type == lastType)) {
            switch (type) {
                case TYPE_1:
                    holder = (ViewHolder) view.getTag();
                    break;
                case TYPE_2:
                    holder = (ViewHolder) view.getTag();
                    break;
                case TYPE_4:
                    holder2 = (TitleHolder) view.getTag();
                    break;
            }

        } else {
            switch (type) {
                case TYPE_1:
                    view = View.inflate(mContext, R.layout.item_my_shouyi, null);
                    holder = new ViewHolder();
                    holder.mName = (TextView) view.findViewById(R.id.name);
                    holder.mCount = (TextView) view.findViewById(R.id.count);
                    holder.mData = (TextView) view.findViewById(R.id.data);
                    view.setTag(holder);
                    break;
                case TYPE_2:
                    holder = new ViewHolder();
                    view = View.inflate(mContext, R.layout.item_my_shouyi, null);
                    holder.mName = (TextView) view.findViewById(R.id.name);
                    holder.mCount = (TextView) view.findViewById(R.id.count);
                    holder.mData = (TextView) view.findViewById(R.id.data);
                    view.setTag(holder);
                    break;
                case TYPE_4:
                    holder2 = new TitleHolder();
                    view = View.inflate(mContext, R.layout.item_my_shouyi2, null);
                    holder2.mTitle = (TextView) view.findViewById(R.id.title);
                    view.setTag(holder2);
                    break;
            }
        }

        switch (type) {
            case TYPE_1:
                // First-list rows start at position 1, so position i maps to index i - 1.
                dto = mList1.get(i - 1);
                holder.mName.setText(dto.getCate_desc());
                // The amount text joins the type description, the money and a currency suffix with
                // no separators.
                holder.mCount.setText(dto.getType_desc() + dto.getMoney() + "人民币");
                holder.mData.setText(dto.getDate());
                break;
            case TYPE_2:

                // With both lists present, the second list follows a title, the first list and
                // another title; for example, with sizes 3 and 2, position 5 maps to 5 - 2 - 3 =
                // 0. With an empty first list, only one title precedes it, so the index is i - 1.
                if (mList1.size() != 0) {
                    dto = mList2.get(i - 2 - mList1.size());
                } else {
                    dto = mList2.get(i - 1);
                }
                holder.mName.setText(dto.getCate_desc());
                holder.mCount.setText(dto.getType_desc() + dto.getMoney() + "人民币");
                holder.mData.setText(dto.getDate());
                break;
            case TYPE_4:

                // The opening title reads "昨日" only when the first list has rows; the
                // second-section title, or a lone title above the second list, reads "历史记录".
                if (i == 0 && mList1.size() != 0) {
                    holder2.mTitle.setText("昨日");
                } else {
                    holder2.mTitle.setText("历史记录");
                }

                break;
        }
        return view;
    }

    class ViewHolder {
        TextView mName, mCount, mData;
    }

    class TitleHolder {
        TextView mTitle;
    }

}
