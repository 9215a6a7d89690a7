/*
 * Lists the user's props in a ListView, one GiftBean per row from the list given to the
 * constructor. getView reuses rows through a ViewHolder kept in the tag, then binds icon, name,
 * cost text and count from the bean at that position.
 */
package com.mireto.telecast.presentation.view.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ImageLoaderUtils;
import com.mireto.telecast.presentation.presenter.play.gift.GiftBean;

import java.util.List;

/**
 * 我的道具列表适配器
 */
public class MyToolsAdapter extends BaseAdapter {
    private Context mContext;
    private List<GiftBean> mList;

    /**
     * Keeps the caller's list by reference, so later edits show after notifyDataSetChanged. The
     * list must be non-null, because getCount calls size on it.
     */
    public MyToolsAdapter(Context context,List<GiftBean> mList) {
        mContext = context;
        this.mList = mList;
    }


    @Override
    public int getCount() {
        // Both branches give the list size; an empty list yields 0 either way.
        return mList.size() == 0 ? 0 : mList.size();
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
        ViewHolder holder;
        // Each row is built from item_my_tools once, and its four views are cached in the holder
        // so reused rows skip the lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_my_tools, null);
            holder.mIconText = (ImageView) convertView.findViewById(R.id.tool_icon);
            holder.mNameText = (TextView) convertView.findViewById(R.id.tool_name);
            holder.mValueText = (TextView) convertView.findViewById(R.id.tool_value);
            holder.mCountText = (TextView) convertView.findViewById(R.id.tool_count);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null bean skips binding, so a reused row keeps whatever it showed before.
        GiftBean bean = mList.get(position);
        if (bean!=null) {
            ImageLoaderUtils.realLoadImage(holder.mIconText, R.drawable.tele_cache_title, bean.getPicture());
            holder.mNameText.setText(bean.getName());
            // The unit in the cost line depends on the type, "fycloud" or "fycoin". Any other type
            // leaves the value text untouched, so a reused row keeps its earlier cost text.
            if ("fycloud".equals(bean.getType())) {
                holder.mValueText.setText("价值" + bean.getCost() + "小云朵");
            } else if ("fycoin".equals(bean.getType())) {
                holder.mValueText.setText("价值" + bean.getCost() + "飞云币");
            }
            // Appending "" turns the count into a String, so the CharSequence form of setText is
            // used rather than the int resource-id form.
            holder.mCountText.setText(bean.getProp_num() + "");
        }
        return convertView;
    }

    class ViewHolder {
        /**
         * 图标
         */
        ImageView mIconText;
        /**
         * 名字
         */
        TextView mNameText;
        /**
         * 价值
         */
        TextView mValueText;
        /**
         * 数量
         */
        TextView mCountText;
    }

}
