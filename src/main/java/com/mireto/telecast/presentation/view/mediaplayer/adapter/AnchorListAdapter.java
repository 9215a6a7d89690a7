/*
 * Shows rows of up to four anchor cells each, where every list item is a group of anchors rather
 * than one anchor. Callers fill the shared list through addData and clearData. getView inflates or
 * recycles a row, then updataView hides all four cells and shows and fills one cell per anchor in
 * the group through operateSingleView. Each shown cell loads an avatar, sets nick and fan count,
 * and toggles a live marker from the user status. Tapping a cell logs a statistics event and opens
 * the media player for that anchor.
 */
package com.mireto.telecast.presentation.view.mediaplayer.adapter;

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
     * Backing list of row groups. getDatas returns this same list object, so changes made through
     * it show up in getCount and getView.
     */
    private List<AnchorListBean2> mDatas = new ArrayList<AnchorListBean2>();
    /**
     * Avatar width and height, read once from a dimension resource and passed to the image loader
     * for every cell. getDimension returns a float in pixels, and the cast drops the fraction.
     */
    private int mIconSize;
    private Context mContext;

    public AnchorListAdapter(Context context) {
        mIconSize = (int) context.getResources().getDimension(
                R.dimen.item_anchor_icon_wh);
        mContext = context;
    }

    /**
     * Adds one row group. Nothing here notifies observers, so the list widget only sees the new
     * group after the caller asks the adapter to refresh.
     */
    public void addData(AnchorListBean2 bean) {
        mDatas.add(bean);
    }

    public void clearData() {
        mDatas.clear();
    }

    public List<AnchorListBean2> getDatas() {
        return mDatas;
    }

    public AnchorListBean2 getData(int position) {
        return mDatas.get(position);
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids shift when groups are added or cleared.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // The four cell containers item1 to item4 hold the same child ids. Each child is therefore
        // looked up inside its own container; a lookup on the whole row would find only the first
        // match.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_anchor2, null);
            viewHolder = new ViewHolder();
            viewHolder.container1 = convertView.findViewById(R.id.item1);
            viewHolder.anchor_icon1 = (CircleImageView) viewHolder.container1
                    .findViewById(R.id.iv_anchor_icon);
            viewHolder.anchor_name1 = (TextView) viewHolder.container1
                    .findViewById(R.id.tv_anchor_name);
            viewHolder.anchor_fanscount1 = (TextView) viewHolder.container1
                    .findViewById(R.id.tv_anchor_fanscount);
            viewHolder.islive1 = (ImageView) viewHolder.container1
                    .findViewById(R.id.islive);

            viewHolder.container2 = convertView.findViewById(R.id.item2);
            viewHolder.anchor_icon2 = (CircleImageView) viewHolder.container2
                    .findViewById(R.id.iv_anchor_icon);
            viewHolder.anchor_name2 = (TextView) viewHolder.container2
                    .findViewById(R.id.tv_anchor_name);
            viewHolder.anchor_fanscount2 = (TextView) viewHolder.container2
                    .findViewById(R.id.tv_anchor_fanscount);
            viewHolder.islive2 = (ImageView) viewHolder.container2
                    .findViewById(R.id.islive);

            viewHolder.container3 = convertView.findViewById(R.id.item3);
            viewHolder.anchor_icon3 = (CircleImageView) viewHolder.container3
                    .findViewById(R.id.iv_anchor_icon);
            viewHolder.anchor_name3 = (TextView) viewHolder.container3
                    .findViewById(R.id.tv_anchor_name);
            viewHolder.anchor_fanscount3 = (TextView) viewHolder.container3
                    .findViewById(R.id.tv_anchor_fanscount);
            viewHolder.islive3 = (ImageView) viewHolder.container3
                    .findViewById(R.id.islive);

            viewHolder.container4 = convertView.findViewById(R.id.item4);
            viewHolder.anchor_icon4 = (CircleImageView) viewHolder.container4
                    .findViewById(R.id.iv_anchor_icon);
            viewHolder.anchor_name4 = (TextView) viewHolder.container4
                    .findViewById(R.id.tv_anchor_name);
            viewHolder.anchor_fanscount4 = (TextView) viewHolder.container4
                    .findViewById(R.id.tv_anchor_fanscount);
            viewHolder.islive4 = (ImageView) viewHolder.container4
                    .findViewById(R.id.islive);
            convertView.setTag(viewHolder);

        } else {
            // A recycled row reuses the holder stored by setTag above. Rows here are only ever
            // tagged with this ViewHolder.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Binding runs for both fresh and recycled rows, because a recycled row still shows the
        // anchors of its previous position.
        updataView(position, viewHolder);
		Log.i("test", "wo");
        return convertView;
    }

    private void updataView(int position, ViewHolder viewHolder) {
        AnchorListBean2 listBean = mDatas.get(position);
        // All four cells are hidden first, so a recycled row that showed four anchors keeps no
        // stale cells when this group has fewer. INVISIBLE keeps the empty slots' space, unlike
        // GONE. For example, a group of 2 anchors leaves cells 3 and 4 invisible but still taking
        // up room.
        viewHolder.container1.setVisibility(View.INVISIBLE);
        viewHolder.container2.setVisibility(View.INVISIBLE);
        viewHolder.container3.setVisibility(View.INVISIBLE);
        viewHolder.container4.setVisibility(View.INVISIBLE);
        List<AnchorDto2> beans = listBean.getmBeans();
        // Index i picks the cell: 0 to 3 map to cells 1 to 4. Anchors at index 4 or above match no
        // case and are not shown.
        for (int i = 0; i < beans.size(); i++) {
            switch (i) {
            case 0:
                operateSingleView(viewHolder.container1,
                        viewHolder.anchor_icon1, viewHolder.anchor_name1,
                        viewHolder.islive1, viewHolder.anchor_fanscount1,
                        beans.get(i));
                break;
            case 1:
                operateSingleView(viewHolder.container2,
                        viewHolder.anchor_icon2, viewHolder.anchor_name2,
                        viewHolder.islive2, viewHolder.anchor_fanscount2,
                        beans.get(i));
                break;
            case 2:
                operateSingleView(viewHolder.container3,
                        viewHolder.anchor_icon3, viewHolder.anchor_name3,
                        viewHolder.islive3, viewHolder.anchor_fanscount3,
                        beans.get(i));
                break;
            case 3:
                operateSingleView(viewHolder.container4,
                        viewHolder.anchor_icon4, viewHolder.anchor_name4,
                        viewHolder.islive4, viewHolder.anchor_fanscount4,
                        beans.get(i));
                break;
            }
        }
    }

    /**
     * Shows one cell and binds one anchor to it. The click listener is replaced on every bind, so
     * a recycled cell opens the anchor it now shows.
     */
    private void operateSingleView(View container1, ImageView anchor_icon1,
            TextView anchor_name1, ImageView islive1,
            TextView anchor_fanscount1, final AnchorDto2 anchorDto) {
        container1.setVisibility(View.VISIBLE);
        container1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The statistics event uses the id from the user info, while the player is started
                // with the anchor's own id, live url and name.
                StatisticsIncident.getInstance().analysisFindViews(
                        mContext, anchorDto.getUser_info().getId());
                ActivityUtil
                        .startMediaPlayerActivity(mContext, anchorDto.getId(),
                                anchorDto.getLive_url(), anchorDto.getName());
            }
        });
        ImageLoaderUtils.realLoadImg(anchor_icon1, R.drawable.cache_loading,
                mIconSize, mIconSize, anchorDto.getAvatar());
        anchor_name1.setText(anchorDto.getNick());
        anchor_fanscount1.setText(anchorDto.getFans());
        // Status "1" hides the live marker and "2" shows it. Any other status leaves the marker as
        // a recycled cell last had it.
        if ("1".equals(anchorDto.getUser_info().getStatus())) {
            islive1.setVisibility(View.GONE);
        } else if ("2".equals(anchorDto.getUser_info().getStatus())) {
            islive1.setVisibility(View.VISIBLE);
        }
    }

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
