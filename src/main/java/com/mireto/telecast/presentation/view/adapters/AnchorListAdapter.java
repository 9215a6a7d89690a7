/*
 * List adapter that packs up to four anchors into each row: every AnchorListBean2 in mDatas is one
 * row, and its beans fill the four slots of the item_anchor2 layout in order. getView inflates a
 * row once and caches its twenty child views in a ViewHolder stored as the view's tag. updataView
 * then resets and refills the slots, and operateSingleView binds one anchor and wires its click to
 * a statistics call followed by opening the media player. addData and clearData change the list
 * without notifying the view, so the caller must call notifyDataSetChanged afterwards.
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
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.library.util.ImageLoaderUtils;
import com.mireto.telecast.presentation.model.dto.AnchorDto2;
import com.mireto.telecast.presentation.model.dto.AnchorListBean2;
import com.mireto.telecast.presentation.presenter.statistics.StatisticsIncident;
import com.mireto.telecast.presentation.view.widgets.CircleImageView;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class AnchorListAdapter extends BaseAdapter {
    /**
     * Backing list of rows. getDatas hands out this same object, so edits made through it change
     * what the adapter shows.
     */
    private List<AnchorListBean2> mDatas = new ArrayList<AnchorListBean2>();

    private int iconSize;

    private Context mContext;

    public AnchorListAdapter(Context context) {
        // Avatar size in pixels, read once from resources and used for both width and height when
        // loading avatars.
        iconSize = (int) context.getResources().getDimension(R.dimen.item_anchor_icon_wh);
        this.mContext = context;
    }

    /**
     * Appends one row at the end. Duplicates are kept as separate rows.
     */
    public void addData(AnchorListBean2 data) {
        mDatas.add(data);
    }

    public void clearData() {
        mDatas.clear();
    }

    public List<AnchorListBean2> getDatas() {
        return mDatas;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0..getCount()-1, as getItem does.
     */
    public AnchorListBean2 getData(int position) {
        return mDatas.get(position);
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    // 获取当前Item的对象
    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow a row across clearData or
        // reordering.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflate only when the list offers no recycled row, so the twenty findViewById lookups
        // happen once per row view. Each slot's children are looked up inside their own container
        // because all four containers reuse the same child ids.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_anchor2, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.container1 = convertView.findViewById(R.id.item1);
            viewHolder.anchor_icon1 = (CircleImageView) viewHolder.container1.findViewById(R.id.iv_anchor_icon);
            viewHolder.anchor_name1 = (TextView) viewHolder.container1.findViewById(R.id.tv_anchor_name);
            viewHolder.anchor_fanscount1 = (TextView) viewHolder.container1.findViewById(R.id.tv_anchor_fanscount);
            viewHolder.islive1 = (ImageView) viewHolder.container1.findViewById(R.id.islive);

            viewHolder.container2 = convertView.findViewById(R.id.item2);
            viewHolder.anchor_icon2 = (CircleImageView) viewHolder.container2.findViewById(R.id.iv_anchor_icon);
            viewHolder.anchor_name2 = (TextView) viewHolder.container2.findViewById(R.id.tv_anchor_name);
            viewHolder.anchor_fanscount2 = (TextView) viewHolder.container2.findViewById(R.id.tv_anchor_fanscount);
            viewHolder.islive2 = (ImageView) viewHolder.container2.findViewById(R.id.islive);

            viewHolder.container3 = convertView.findViewById(R.id.item3);
            viewHolder.anchor_icon3 = (CircleImageView) viewHolder.container3.findViewById(R.id.iv_anchor_icon);
            viewHolder.anchor_name3 = (TextView) viewHolder.container3.findViewById(R.id.tv_anchor_name);
            viewHolder.anchor_fanscount3 = (TextView) viewHolder.container3.findViewById(R.id.tv_anchor_fanscount);
            viewHolder.islive3 = (ImageView) viewHolder.container3.findViewById(R.id.islive);

            viewHolder.container4 = convertView.findViewById(R.id.item4);
            viewHolder.anchor_icon4 = (CircleImageView) viewHolder.container4.findViewById(R.id.iv_anchor_icon);
            viewHolder.anchor_name4 = (TextView) viewHolder.container4.findViewById(R.id.tv_anchor_name);
            viewHolder.anchor_fanscount4 = (TextView) viewHolder.container4.findViewById(R.id.tv_anchor_fanscount);
            viewHolder.islive4 = (ImageView) viewHolder.container4.findViewById(R.id.islive);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row carries the holder set when it was first inflated, since this adapter
            // reports a single view type.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        updataView(position, viewHolder);
        Log.i("test", "wo");
        return convertView;
    }

    /**
     * All four slots are hidden first so that a recycled row that showed four anchors does not
     * keep stale slots in a row with fewer. INVISIBLE keeps each slot's space: a row with two
     * beans shows slots 1 and 2 and leaves 3 and 4 blank but still laid out. Beans past the fourth
     * fall to the default branch and are not shown.
     */
    private void updataView(int position, ViewHolder viewHolder) {
        AnchorListBean2 anchorListBean = mDatas.get(position);
        viewHolder.container1.setVisibility(View.INVISIBLE);
        viewHolder.container2.setVisibility(View.INVISIBLE);
        viewHolder.container3.setVisibility(View.INVISIBLE);
        viewHolder.container4.setVisibility(View.INVISIBLE);
        List<AnchorDto2> beans = anchorListBean.getmBeans();
        for (int i = 0; i < beans.size(); i++) {
            switch (i) {
                case 0:
                    operateSingleView(viewHolder.container1, viewHolder.anchor_icon1, viewHolder.anchor_name1,
                            viewHolder.islive1, viewHolder.anchor_fanscount1, beans.get(i));
                    break;
                case 1:
                    operateSingleView(viewHolder.container2, viewHolder.anchor_icon2, viewHolder.anchor_name2,
                            viewHolder.islive2, viewHolder.anchor_fanscount2, beans.get(i));
                    break;
                case 2:
                    operateSingleView(viewHolder.container3, viewHolder.anchor_icon3, viewHolder.anchor_name3,
                            viewHolder.islive3, viewHolder.anchor_fanscount3, beans.get(i));
                    break;
                case 3:
                    operateSingleView(viewHolder.container4, viewHolder.anchor_icon4, viewHolder.anchor_name4,
                            viewHolder.islive4, viewHolder.anchor_fanscount4, beans.get(i));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Makes the slot visible and replaces any click listener left by an earlier binding. The new
     * listener captures this anchor, so a click uses the data bound last.
     */
    private void operateSingleView(View container1, ImageView anchor_icon1, TextView anchor_name1, ImageView islive1,
            TextView anchor_fanscount1, final AnchorDto2 anchorDto) {
        container1.setVisibility(View.VISIBLE);
        container1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The statistics call runs before the player opens and reads
                // getUser_info().getId(). The status check below also reads getUser_info().
                StatisticsIncident.getInstance().analysisFindViews(mContext, anchorDto.getUser_info().getId());
                ActivityUtil.startMediaPlayerActivity(mContext, anchorDto.getId(), anchorDto.getLive_url(),
                        anchorDto.getName());
            }
        });
        // Passes drawable_default_color and the square iconSize bounds along with the avatar
        // address.
        ImageLoaderUtils.realLoadImg(anchor_icon1, R.drawable.drawable_default_color, iconSize, iconSize,
                anchorDto.getAvatar());
        anchor_name1.setText(anchorDto.getNick());
        anchor_fanscount1.setText(anchorDto.getFans());
        // Status "1" hides the live marker and "2" shows it. Any other status leaves whatever
        // visibility the recycled view had before.
        if ("1".equals(anchorDto.getUser_info().getStatus())) {
            islive1.setVisibility(View.GONE);
        } else if ("2".equals(anchorDto.getUser_info().getStatus())) {
            islive1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the five views of each of the four slots; suffix n belongs to container n.
     */
    class ViewHolder {
        View container1;

        ImageView anchor_icon1;

        TextView anchor_name1;

        TextView anchor_fanscount1;

        ImageView islive1;

        View container2;

        ImageView anchor_icon2;

        TextView anchor_name2;

        TextView anchor_fanscount2;

        ImageView islive2;

        View container3;

        ImageView anchor_icon3;

        TextView anchor_name3;

        TextView anchor_fanscount3;

        ImageView islive3;

        View container4;

        ImageView anchor_icon4;

        TextView anchor_name4;

        TextView anchor_fanscount4;

        ImageView islive4;
    }
}
