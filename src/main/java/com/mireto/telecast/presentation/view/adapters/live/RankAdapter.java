/*
 * Shows a ranked list of NewRankDto entries, each row with a rank badge, avatar, nick, gender
 * icon, formatted total, user id and level icons. Data is replaced by reference with setData,
 * appended with addData and emptied in place with clearData, and getCount caps the rows at 99.
 * getView reads entries by position and rebinds every recycled row through a ViewHolder kept in
 * the view's tag. The first three positions get badge drawables and the rest get their rank number
 * as text.
 */
package com.mireto.telecast.presentation.view.adapters.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mireto.telecast.R;
import com.mireto.telecast.library.util.CommenUtils;
import com.mireto.telecast.presentation.model.dto.live.CountUserInfo;
import com.mireto.telecast.presentation.model.dto.live.NewRankDto;
import com.mireto.telecast.presentation.model.dto.live.UserInfo;
import com.mireto.telecast.presentation.model.dto.live.UserLevel;
import com.mireto.telecast.presentation.view.widgets.CircleImageView;
import com.mireto.telecast.presentation.view.widgets.HorizontalDynamicImageView;

import java.util.ArrayList;

/**
 * @description 贡献榜列表
 */
public class RankAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<NewRankDto> mDatas;

    public RankAdapter(Context ctx) {
        mContext = ctx;
        // Starts with an empty list so addData and getView work before any setData call.
        this.mDatas = new ArrayList<NewRankDto>();
    }

    public void setData(ArrayList<NewRankDto> datas) {
        // The given list becomes the adapter's own storage; a null list makes getCount return 0.
        this.mDatas = datas;
    }

    /**
     * Null or empty input is ignored; otherwise entries are appended in order onto the current
     * list object, which may be the list the caller passed to setData.
     */
    public void addData(ArrayList<NewRankDto> datas) {
        if (datas == null || datas.size() <= 0) {
            return;
        }
        for (NewRankDto dto : datas) {
            mDatas.add(dto);
        }
    }

    /**
     * Clears in place, so a list that was handed to setData is emptied for its owner too.
     */
    public void clearData() {
        if (mDatas != null) {
            mDatas.clear();
            return;
        }
    }

    public ArrayList<NewRankDto> getDatas() {
        return mDatas;
    }

    /**
     * Example: with 150 entries the list shows 99 rows and entries past the 99th are never
     * displayed; with 20 entries it shows 20.
     */
    public int getCount() {
        // 最多显示99条，null 返回 0
        return mDatas == null ? 0 : mDatas.size() > 99 ? 99 : mDatas.size();
    }

    public Object getItem(int arg0) {
        return mDatas.get(arg0);
    }

    public long getItemId(int arg0) {
        return arg0;
    }

    public View getView(int position, View contentView, ViewGroup arg2) {
        ViewHolder viewHolder = null;
        if (contentView == null) {
            viewHolder = new ViewHolder();
            contentView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_live_rank_list, null);
            viewHolder.circle_gray = (TextView) contentView
                    .findViewById(R.id.circle_gray);
            viewHolder.iv_rank = (CircleImageView) contentView
                    .findViewById(R.id.item_rank_list_iv_rank);
            viewHolder.tv_name = (TextView) contentView
                    .findViewById(R.id.item_rank_list_tv_name);
            viewHolder.tv_num = (TextView) contentView
                    .findViewById(R.id.item_rank_list_tv_num);
            viewHolder.tv_id = (TextView) contentView
                    .findViewById(R.id.item_rank_list_tv_id);
            viewHolder.iv_gold = (ImageView) contentView
                    .findViewById(R.id.item_rank_list_iv_gold);
            viewHolder.iv_sex = (ImageView) contentView.findViewById(R.id.iv_sex);
            viewHolder.div_prefixicos = (HorizontalDynamicImageView) contentView
                    .findViewById(R.id.rank_prefixicos);
            contentView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) contentView.getTag();
        }
        // Safe to index because position is always below getCount, which never exceeds the list
        // size.
        NewRankDto bean = mDatas.get(position);
        // A recycled row may still carry the previous row's level icons, so they are cleared
        // before binding; when there is no level they stay empty.
        viewHolder.div_prefixicos.clearView();
        // Text and background are both reset on every bind because rows are recycled: positions 0,
        // 1 and 2 get badge drawables with empty text, and later positions show position + 1, so
        // position 3 shows "4" on a transparent background.
        if (position == 0) {
            viewHolder.circle_gray.setText("");
            viewHolder.circle_gray
                    .setBackgroundResource(R.drawable.studio_icon_guan);
        } else if (position == 1) {
            viewHolder.circle_gray.setText("");
            viewHolder.circle_gray
                    .setBackgroundResource(R.drawable.studio_icon_ya);
        } else if (position == 2) {
            viewHolder.circle_gray.setText("");
            viewHolder.circle_gray
                    .setBackgroundResource(R.drawable.studio_icon_ji);
        } else {
            viewHolder.circle_gray.setText(String.valueOf(position + 1));
            viewHolder.circle_gray
                    .setBackgroundResource(R.color.transparent);
        }
        // With a null entry only the rank badge and the cleared level icons are updated for this
        // row.
        if (bean != null) {
            UserInfo userInfo = bean.getUser_info();
            CountUserInfo countUserInfo = bean.getCount_user_info();
            UserLevel lv = null;
            if (countUserInfo != null) {
                lv = countUserInfo.getLv();
            }
            if (userInfo != null) {
                viewHolder.tv_name.setText(userInfo.getNick());
                // Any gender value other than "man", including null, shows the second icon.
                if ("man".equals(userInfo.getGender())) {
                    viewHolder.iv_sex.setImageResource(R.drawable.live_icon_nan);
                } else {
                    viewHolder.iv_sex.setImageResource(R.drawable.live_icon_nv);
                }
                ImageLoader.getInstance().displayImage(userInfo.getAvatar(),
                        viewHolder.iv_rank);
            }
            viewHolder.tv_num.setText(CommenUtils.transWithOne(bean.getTotal()));
            viewHolder.tv_id.setText(bean.getUser_id());
            // Level icons are set only when both count_user_info and its lv are present.
            if (lv != null) {
                viewHolder.div_prefixicos.setImgs(lv.getIcon());
            }
        }

        return contentView;
    }

    class ViewHolder {
        TextView circle_gray;
        CircleImageView iv_rank;
        TextView tv_name;
        TextView tv_num;
        TextView tv_id;
        ImageView iv_gold;
        ImageView iv_sex;
        HorizontalDynamicImageView div_prefixicos;
    }
}
