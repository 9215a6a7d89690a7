/*
 * List adapter for a recommended-rooms list: row 0 is a header, and each later row shows up to two
 * rooms from one HotLiveListRoom entry. setDatas swaps in the list and refreshes. getCount adds
 * the header row to a non-empty list, getItemViewType separates the header from room rows, and
 * getView inflates and caches a holder per type before binding. Room clicks go to the listener set
 * through setOnNormalItemClickListener, which is read at click time.
 */
package com.mireto.telecast.presentation.view.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.CommenUtils;
import com.mireto.telecast.library.util.DeviceUtils;
import com.mireto.telecast.library.util.ImageLoaderUtils;
import com.mireto.telecast.presentation.model.dto2.Recommand.HotLiveListRoom;
import com.mireto.telecast.presentation.model.dto2.Recommand.HotRoomInfos;
import com.mireto.telecast.presentation.view.widgets.HorizontalDynamicImageView;

import java.util.List;

public class AttentionRecommandAdapter extends BaseAdapter {
    private Context mContext;

    /**
     * Replaced wholesale by setDatas and read directly, with no copy. Null and empty both show
     * nothing, not even the header.
     */
    private List<HotLiveListRoom> mList;

    private IOnNormalItemClickListener mOnNormalItemClickListener;

    /**
     * Number of view types reported to the ListView. TYPE_1 marks room rows and TYPE_2 the header,
     * matching the case 0 and case 1 branches in getView.
     */
    final int VIEW_TYPE = 2;

    final int TYPE_1 = 0;

    final int TYPE_2 = 1;

    public AttentionRecommandAdapter(Context context) {
        mContext = context;
    }

    public void setDatas(List<HotLiveListRoom> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Example: three entries give four rows, the header at 0 and entries 0..2 at rows 1..3. An
        // empty list gives zero, so no lone header appears.
        return mList == null || mList.size() == 0 ? 0 : mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is a room row.
        if (position == 0) {
            return TYPE_2;
        } else {
            return TYPE_1;
        }
    }

    @Override
    public int getViewTypeCount() {
        // With two types reported, the ListView passes getView a recycled view of the same type,
        // which keeps the tag casts below matching the inflated layout.
        return VIEW_TYPE;
    }

    @Override
    public Object getItem(int position) {
        // Returns no item. Clicks are handled through IOnNormalItemClickListener rather than
        // getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the holder matching this row's type gets set; the other stays null for the whole
        // call.
        NormalViewHolder viewHolder = null;
        ViewHolder mHolder = null;
        int type = getItemViewType(position);
        if (convertView == null) {
            switch (type) {
                case 0:
                    viewHolder = new NormalViewHolder();
                    // Inflated with a null parent, so the root attributes that need a parent, such
                    // as its XML layout params, are not applied.
                    convertView = View.inflate(mContext, R.layout.tele_item_double2, null);
                    viewHolder.leftContainer = (RelativeLayout) convertView.findViewById(R.id.left_container);
                    viewHolder.leftRoomIcon = (ImageView) convertView.findViewById(R.id.left_room_pic);
                    viewHolder.leftGameName = (TextView) convertView.findViewById(R.id.left_room_name);
                    viewHolder.leftUserIcon = (ImageView) convertView.findViewById(R.id.left_user_icon);
                    viewHolder.leftUserSex = (ImageView) convertView.findViewById(R.id.left_user_sex);
                    viewHolder.leftUserNike = (TextView) convertView.findViewById(R.id.left_user_nike);
                    viewHolder.leftRoomInfo = (TextView) convertView.findViewById(R.id.left_room_desc);
                    viewHolder.leftUsercount = (TextView) convertView.findViewById(R.id.left_user_count);
                    viewHolder.leftGradeicon = (TextView) convertView.findViewById(R.id.grade_icon_lift);
                    viewHolder.leftImageGrade = (HorizontalDynamicImageView) convertView.findViewById(R.id.title_view_id_lift);
                    viewHolder.rightContainer = (RelativeLayout) convertView.findViewById(R.id.right_container);
                    viewHolder.rightRoomIcon = (ImageView) convertView.findViewById(R.id.right_room_pic);
                    viewHolder.rightGameName = (TextView) convertView.findViewById(R.id.right_room_name);
                    viewHolder.rightUserIcon = (ImageView) convertView.findViewById(R.id.right_user_icon);
                    viewHolder.rightUserSex = (ImageView) convertView.findViewById(R.id.right_user_sex);
                    viewHolder.rightUserNike = (TextView) convertView.findViewById(R.id.right_user_nike);
                    viewHolder.rightRoomInfo = (TextView) convertView.findViewById(R.id.right_room_desc);
                    viewHolder.rightUsercount = (TextView) convertView.findViewById(R.id.right_user_count);
                    viewHolder.rightGradeicon = (TextView) convertView.findViewById(R.id.grade_icon_right);
                    viewHolder.rightImageGrade = (HorizontalDynamicImageView) convertView.findViewById(R.id.title_view_id_right);
                    viewHolder.line = convertView.findViewById(R.id.divide_line);
                    convertView.setTag(viewHolder);
                    break;
                case 1:
                    mHolder = new ViewHolder();
                    convertView = View.inflate(mContext, R.layout.item_my_attention_noplay_nologin, null);
                    mHolder.mNike = (TextView) convertView.findViewById(R.id.onclick);
                    convertView.setTag(mHolder);
                    break;
            }
        } else {
            switch (type) {
                case 0:
                    viewHolder = (NormalViewHolder) convertView.getTag();
                    break;
                case 1:
                    mHolder = (ViewHolder) convertView.getTag();
                    break;
            }
        }
        switch (type) {
            case 0:
                if (position == 0) {
                    viewHolder.line.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.line.setVisibility(View.GONE);
                }
                if (position == 0) {
                    viewHolder.line.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.line.setVisibility(View.GONE);
                }
                // Row n (after the header) binds entry n - 1. Each entry's beans must hold at
                // least one room, because index 0 is always read.
                if (position - 1 < mList.size()) {
                    final List<HotRoomInfos> beans = mList.get(position - 1).getBeans();
                    // Two rooms put the second one on the right. Any other size uses index 0 for
                    // both sides, so the right side is filled with the left room's data and then
                    // hidden further down. Rooms beyond the second are not shown.
                    final int rightPosition = beans.size() == 2 ? 1 : 0;
                    viewHolder.leftRoomInfo.setText(beans.get(0).getName());
                    viewHolder.rightRoomInfo.setText(beans.get(rightPosition).getName());
                    viewHolder.leftGameName.setText(beans.get(0).getGame_name());
                    viewHolder.rightGameName.setText(beans.get(rightPosition).getGame_name());
                    // Cover width is half of what is left after two edge margins and one gap. For
                    // example, with 1080 as the first value from
                    // DeviceUtils.getScreenWidthAndHeight, an edge of 30 and a gap of 20: (1080 -
                    // 60 - 20) / 2 = 500. The cast requires the adapter's context to be an
                    // Activity; otherwise it throws ClassCastException. Both sides share the
                    // cover_height height.
                    int w = (int) (DeviceUtils.getScreenWidthAndHeight((Activity) mContext)[0] - mContext.getResources()
                            .getDimension(R.dimen.edge_dimen) * 2 - mContext.getResources().getDimension(R.dimen.bet_dimen)) / 2;
                    int h = (int) mContext.getResources().getDimension(R.dimen.cover_height);
                    ImageLoaderUtils.realLoadImg(viewHolder.leftRoomIcon, R.drawable.drawable_default_color, w, h,
                            beans.get(0).getSnapshot());
                    ImageLoaderUtils.realLoadImg(viewHolder.rightRoomIcon, R.drawable.drawable_default_color, w, h,
                            beans.get(rightPosition).getSnapshot());
                    // Avatars go through realLoadImage with no explicit size, unlike the covers
                    // above.
                    ImageLoaderUtils.realLoadImage(viewHolder.leftUserIcon, R.drawable.drawable_default_color, beans.get(0).getUser_info().getAvatar());
                    ImageLoaderUtils.realLoadImage(viewHolder.rightUserIcon, R.drawable.drawable_default_color, beans.get(rightPosition).getUser_info().getAvatar());
                    // Only the first title is shown. A null or empty title array hides the grade
                    // view but keeps its space.
                    if (beans.get(0).getTitle() != null && beans.get(0).getTitle().length > 0) {
                        viewHolder.leftImageGrade.setVisibility(View.VISIBLE);
                        viewHolder.leftImageGrade.setImgs(new String[]{beans.get(0).getTitle()[0]});
                    } else {
                        viewHolder.leftImageGrade.setVisibility(View.INVISIBLE);
                    }
                    if (beans.get(rightPosition) != null && beans.get(rightPosition).getTitle() != null && beans.get(rightPosition).getTitle().length > 0) {
                        viewHolder.rightImageGrade.setVisibility(View.VISIBLE);
                        viewHolder.rightImageGrade.setImgs(new String[]{beans.get(rightPosition).getTitle()[0]});
                    } else {
                        viewHolder.rightImageGrade.setVisibility(View.INVISIBLE);
                    }
                    int leftCount = 0;
                    int rightCount = 0;
                    // A null or empty audience counts as 0. A non-numeric string makes
                    // Integer.valueOf throw NumberFormatException and stops the bind.
                    if (!TextUtils.isEmpty(beans.get(0).getAudience())) {
                        leftCount = Integer.valueOf(beans.get(0).getAudience());
                    }
                    if (!TextUtils.isEmpty(beans.get(rightPosition).getAudience())) {
                        rightCount = Integer.valueOf(beans.get(rightPosition).getAudience());
                    }
                    // Each count passes through CommenUtils.transWithOne before it fills the
                    // home_item_user_count format string.
                    viewHolder.leftUsercount.setText(mContext.getResources().getString(R.string.home_item_user_count, CommenUtils.transWithOne(leftCount)));
                    viewHolder.rightUsercount.setText(mContext.getResources().getString(R.string.home_item_user_count, CommenUtils.transWithOne(rightCount)));
                    viewHolder.leftUserNike.setText(beans.get(0).getUser_info().getNick());
                    String gender_left = beans.get(0).getUser_info().getGender();
                    // Exactly "man" selects live_icon_nan, and any other non-null value selects
                    // live_icon_nv. A null gender leaves the icon the recycled row last had.
                    if (gender_left != null) {
                        if (gender_left.equals("man")) {
                            viewHolder.leftUserSex.setImageResource(R.drawable.live_icon_nan);
                        } else {
                            viewHolder.leftUserSex.setImageResource(R.drawable.live_icon_nv);
                        }
                    }
                    viewHolder.rightUserNike.setText(beans.get(rightPosition).getUser_info().getNick());
                    String gender_right = beans.get(rightPosition).getUser_info().getGender();
                    if (gender_right != null) {
                        if (gender_right.equals("man")) {
                            viewHolder.rightUserSex.setImageResource(R.drawable.live_icon_nan);
                        } else {
                            viewHolder.rightUserSex.setImageResource(R.drawable.live_icon_nv);
                        }
                    }
                    // The listener captures this row's beans, so a click reports the room bound
                    // last. Nothing happens while no listener is set.
                    viewHolder.leftContainer.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (mOnNormalItemClickListener != null) {
                                mOnNormalItemClickListener.onNormalItemClick(beans.get(0));
                            }
                        }
                    });
                    // Visibility is reset on every bind because the row may be recycled from one
                    // that hid its right side. For a single room the method returns here, before
                    // any right-side listener is attached.
                    viewHolder.rightContainer.setVisibility(View.VISIBLE);
                    if (rightPosition == 0) {
                        viewHolder.rightContainer.setVisibility(View.INVISIBLE);
                        return convertView;
                    }
                    viewHolder.rightContainer.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (mOnNormalItemClickListener != null) {
                                mOnNormalItemClickListener.onNormalItemClick(beans.get(rightPosition));
                            }
                        }
                    });
                }
                break;
            case 1:
                // The header's only bound view gets the same literal text on every bind.
                mHolder.mNike.setText("热门主播");
                break;
        }
        return convertView;
    }

    /**
     * May be called before or after setDatas, since the click listeners read this field when
     * clicked.
     */
    public void setOnNormalItemClickListener(IOnNormalItemClickListener iOnNormalItemClickListener) {
        mOnNormalItemClickListener = iOnNormalItemClickListener;
    }

    /**
     * Caches the left and right room views of a room row, plus the divider line.
     */
    class NormalViewHolder {

        TextView leftRoomInfo;

        RelativeLayout leftContainer;

        ImageView leftRoomIcon;

        TextView leftGameName;

        ImageView leftUserIcon;

        ImageView leftUserSex;

        TextView leftUserNike;

        TextView leftUsercount;

        TextView leftGradeicon;

        HorizontalDynamicImageView leftImageGrade;

        RelativeLayout rightContainer;

        TextView rightRoomInfo;

        ImageView rightRoomIcon;

        TextView rightGameName;

        ImageView rightUserIcon;

        ImageView rightUserSex;

        TextView rightUserNike;

        TextView rightUsercount;

        TextView rightGradeicon;

        HorizontalDynamicImageView rightImageGrade;

        View line;
    }

    /**
     * Receives the HotRoomInfos of whichever side was clicked.
     */
    public interface IOnNormalItemClickListener {
        void onNormalItemClick(HotRoomInfos teleHotRoomListBeanInfos);
    }

    /**
     * Holder for the header row and its single text view.
     */
    class ViewHolder {
        TextView mNike;
    }
}
