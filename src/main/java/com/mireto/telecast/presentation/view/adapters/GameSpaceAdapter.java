/*
 * Adapts a list of RommInfoList2 rows, each holding one or two RoomInfo2 rooms, to the two-cell
 * tele_item_double2 layout. setNormalList replaces the row list and triggers a redraw, while
 * clearData empties it in place. getView inflates a layout only when no view is recycled and keeps
 * its children in a NormalViewHolder stored as the view's tag. It then binds cover, room name,
 * game, title badge, avatar, nick, gender and audience count for each cell. The right cell is
 * hidden for single-room rows, and taps on visible cells reach the IOnNormalItemClickListener with
 * the tapped RoomInfo2.
 */
package com.mireto.telecast.presentation.view.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.mireto.telecast.presentation.model.dto2.game.RommInfoList2;
import com.mireto.telecast.presentation.model.dto2.game.RoomInfo2;
import com.mireto.telecast.presentation.view.widgets.HorizontalDynamicImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The context must be an Activity, since getView casts it to one to measure the screen width.
 */
public class GameSpaceAdapter extends BaseAdapter {

    private Context mContext;

    private LayoutInflater mInflater;

    /**
     * Rows shown by the list; after setNormalList this is the caller's own list object, not a
     * copy.
     */
    private List<RommInfoList2> mNormalList;
    /**
     * Read at tap time, so it may be set after rows are bound; while null, taps do nothing.
     */
    private IOnNormalItemClickListener mOnNormalItemClickListener;

    public GameSpaceAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mNormalList = new ArrayList<RommInfoList2>();
    }

    public int getCount() {
        // A null row list reports zero rows.
        return null != mNormalList ? mNormalList.size() : 0;
    }

    public void clearData() {
        // Empties the list in place without notifying the view, so the screen changes only after
        // notifyDataSetChanged or setNormalList; after setNormalList this also empties the
        // caller's list, since both hold the same object.
        mNormalList.clear();
    }

    public List<RommInfoList2> getData() {
        // Returns the live list the adapter draws from, not a copy.
        return mNormalList;
    }

    public Object getItem(int position) {
        // No row object is returned here; rows are read through getData().
        return null;
    }

    public long getItemId(int position) {
        // Position is used as the id, so ids follow slots rather than particular rooms.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final NormalViewHolder viewHolder;
        // Child lookups happen once per inflated view; later binds read the holder back from the
        // tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.tele_item_double2, null);
            viewHolder = new NormalViewHolder();
            viewHolder.leftContainer = (RelativeLayout) convertView.findViewById(R.id.left_container);
            viewHolder.leftRoomIcon = (ImageView) convertView.findViewById(R.id.left_room_pic);
            viewHolder.leftGameName = (TextView) convertView.findViewById(R.id.left_room_name);
            viewHolder.leftUserIcon = (ImageView) convertView.findViewById(R.id.left_user_icon);
            viewHolder.leftUserSex = (ImageView) convertView.findViewById(R.id.left_user_sex);
            viewHolder.leftUserNike = (TextView) convertView.findViewById(R.id.left_user_nike);
            viewHolder.leftRoomInfo = (TextView) convertView.findViewById(R.id.left_room_desc);
            viewHolder.leftUsercount = (TextView) convertView.findViewById(R.id.left_user_count);
            viewHolder.leftGradeicon = (TextView) convertView.findViewById(R.id.grade_icon_lift);
            viewHolder.leftImageGrade = (HorizontalDynamicImageView) convertView
                    .findViewById(R.id.title_view_id_lift);
            viewHolder.rightContainer = (RelativeLayout) convertView.findViewById(R.id.right_container);
            viewHolder.rightRoomIcon = (ImageView) convertView.findViewById(R.id.right_room_pic);
            viewHolder.rightGameName = (TextView) convertView.findViewById(R.id.right_room_name);
            viewHolder.rightUserIcon = (ImageView) convertView.findViewById(R.id.right_user_icon);
            viewHolder.rightUserSex = (ImageView) convertView.findViewById(R.id.right_user_sex);
            viewHolder.rightUserNike = (TextView) convertView.findViewById(R.id.right_user_nike);
            viewHolder.rightRoomInfo = (TextView) convertView.findViewById(R.id.right_room_desc);
            viewHolder.rightUsercount = (TextView) convertView.findViewById(R.id.right_user_count);
            viewHolder.rightGradeicon = (TextView) convertView.findViewById(R.id.grade_icon_right);
            viewHolder.rightImageGrade = (HorizontalDynamicImageView) convertView
                    .findViewById(R.id.title_view_id_right);
            viewHolder.line = convertView.findViewById(R.id.divide_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (NormalViewHolder) convertView.getTag();
        }

        // Only the first row shows the divider; both branches run because a recycled view keeps
        // its last visibility.
        if (position == 0) {
            viewHolder.line.setVisibility(View.VISIBLE);
        } else {
            viewHolder.line.setVisibility(View.GONE);
        }
        // The row must hold at least one room; only a size of exactly 2 brings in a second room,
        // any other size shows one.
        final List<RoomInfo2> beans = mNormalList.get(position).getBeans();

        // A row with a single room reuses it on the right side and hides that side below
        int rightPosition = 0;

        if (beans.size() == 2) {
            rightPosition = 1;
        }

        viewHolder.leftRoomInfo.setText(beans.get(0).getName());
        viewHolder.rightRoomInfo.setText(beans.get(rightPosition).getName());
        viewHolder.leftGameName.setText(beans.get(0).getGame_name());
        viewHolder.rightGameName.setText(beans.get(rightPosition).getGame_name());

        // Half of the width left after two edge margins and one gap: for a 720 px screen, edge 16
        // and gap 10, (720 - 32 - 10) / 2 = 339. The int cast comes before the division, so odd
        // remainders round down.
        int width = (int) (DeviceUtils.getScreenWidthAndHeight((Activity) mContext)[0]
                - mContext.getResources().getDimension(R.dimen.edge_dimen) * 2
                - mContext.getResources().getDimension(R.dimen.bet_dimen)) / 2;
        int height = (int) mContext.getResources().getDimension(R.dimen.cover_height);

        ImageLoaderUtils.realLoadImg(viewHolder.leftRoomIcon, R.drawable.drawable_default_color, width, height, beans
                .get(0).getSnapshot());

        // For a single-room row this loads the left snapshot into the right cover as well, though
        // that cell is hidden further down.
        ImageLoaderUtils.realLoadImg(viewHolder.rightRoomIcon, R.drawable.drawable_default_color, width, height, beans
                .get(rightPosition).getSnapshot());
        // A room without user_info gets the default avatar, set further below.
        if (beans.get(0).getUser_info() != null) {
            ImageLoaderUtils.realLoadImage(viewHolder.leftUserIcon, R.drawable.drawable_default_color, beans.get(0)
                    .getUser_info().getAvatar());
        }
        // The right avatar follows the same rule for the room at rightPosition.
        if (beans.get(rightPosition).getUser_info() != null) {
            ImageLoaderUtils.realLoadImage(viewHolder.rightUserIcon, R.drawable.drawable_default_color, beans.get(
                    rightPosition).getUser_info().getAvatar());
        }

        // Only the first title entry becomes the badge; a null or empty array hides it with
        // INVISIBLE so the layout keeps its space.
        if (beans.get(0).getTitle() != null && beans.get(0).getTitle().length > 0) {
            viewHolder.leftImageGrade.setVisibility(View.VISIBLE);
            viewHolder.leftImageGrade.setImgs(new String[] { beans.get(0).getTitle()[0] });
        } else {
            viewHolder.leftImageGrade.setVisibility(View.INVISIBLE);
        }
        if (beans.get(rightPosition) != null && beans.get(rightPosition).getTitle() != null
                && beans.get(rightPosition).getTitle().length > 0) {
            viewHolder.rightImageGrade.setVisibility(View.VISIBLE);
            viewHolder.rightImageGrade.setImgs(new String[] { beans.get(rightPosition).getTitle()[0] });
        } else {
            viewHolder.rightImageGrade.setVisibility(View.INVISIBLE);
        }

        int audienceNum = 0;
        int audienceNum2 = 0;
        // A null or empty audience string counts as zero; any other value is parsed as a decimal
        // integer and then formatted by transWithOne into home_item_user_count.
        if (!TextUtils.isEmpty(beans.get(0).getAudience())) {
            audienceNum = Integer.valueOf(beans.get(0).getAudience());
        }
        if (!TextUtils.isEmpty(beans.get(rightPosition).getAudience())) {
            audienceNum2 = Integer.valueOf(beans.get(rightPosition).getAudience());
        }
        viewHolder.leftUsercount.setText(mContext.getResources().getString(R.string.home_item_user_count,
                CommenUtils.transWithOne(audienceNum)));
        viewHolder.rightUsercount.setText(mContext.getResources().getString(R.string.home_item_user_count,
                CommenUtils.transWithOne(audienceNum2)));

        // Nick and gender are set only when the room has user info; the else branch clears both
        // and restores the default avatar, which a recycled view could otherwise still show from
        // another row.
        if (beans.get(0) != null && beans.get(0).getUser_info() != null) {
            viewHolder.leftUserNike.setText(beans.get(0).getUser_info().getNick());

            String genderLeft = beans.get(0).getUser_info().getGender();
            // "man" selects the male icon and any other non-null gender the female icon; a null
            // gender leaves the icon untouched.
            if (genderLeft != null) {
                if (genderLeft.equals("man")) {// 男生
                    viewHolder.leftUserSex.setImageResource(R.drawable.live_icon_nan);
                } else {
                    viewHolder.leftUserSex.setImageResource(R.drawable.live_icon_nv);
                }
            }
        } else {
            viewHolder.leftUserNike.setText("");
            viewHolder.leftUserSex.setImageDrawable(null);
            viewHolder.leftUserIcon.setImageResource(R.drawable.drawable_default_color);
        }
        if (beans.get(rightPosition) != null && beans.get(rightPosition).getUser_info() != null) {
            viewHolder.rightUserNike.setText(beans.get(rightPosition).getUser_info().getNick());
            String genderRight = beans.get(rightPosition).getUser_info().getGender();
            if (genderRight != null) {
                if (genderRight.equals("man")) {// 男生
                    viewHolder.rightUserSex.setImageResource(R.drawable.live_icon_nan);
                } else {
                    viewHolder.rightUserSex.setImageResource(R.drawable.live_icon_nv);
                }
            }
        } else {
            viewHolder.rightUserNike.setText("");
            viewHolder.rightUserSex.setImageDrawable(null);
            viewHolder.rightUserIcon.setImageResource(R.drawable.drawable_default_color);
        }

        // The handler captures this bind's beans, so after recycling it reports the room currently
        // shown, not an earlier one.
        viewHolder.leftContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnNormalItemClickListener != null) {
                    mOnNormalItemClickListener.onNormalItemClick(beans.get(0));
                }
            }
        });
        // Made visible first because the recycled view may have been hidden for an earlier
        // single-room row.
        viewHolder.rightContainer.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the right cell's space in the layout.
        if (rightPosition == 0) {
            viewHolder.rightContainer.setVisibility(View.INVISIBLE);
        } else {
            // A final copy for the anonymous handler to capture; it is always 1 on this branch.
            final int i = rightPosition;
            viewHolder.rightContainer.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mOnNormalItemClickListener != null) {
                        mOnNormalItemClickListener.onNormalItemClick(beans.get(i));
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Holds the child views of one inflated row so getView finds them only once; left and right
     * fields mirror each other.
     */
    class NormalViewHolder {
        // 左侧
        RelativeLayout leftContainer;
        ImageView leftRoomIcon;
        TextView leftGameName;
        ImageView leftUserIcon;
        ImageView leftUserSex;
        TextView leftUserNike;
        TextView leftRoomInfo;
        TextView leftUsercount;
        TextView leftGradeicon;
        HorizontalDynamicImageView leftImageGrade;

        // 右侧
        RelativeLayout rightContainer;
        ImageView rightRoomIcon;
        TextView rightGameName;
        ImageView rightUserIcon;
        ImageView rightUserSex;
        TextView rightUserNike;
        TextView rightRoomInfo;
        TextView rightUsercount;
        TextView rightGradeicon;
        HorizontalDynamicImageView rightImageGrade;

        View line;
    }

    public void setNormalList(List<RommInfoList2> datas) {
        // Stores the caller's list without copying and triggers a redraw; a null list shows no
        // rows because getCount treats it as empty.
        mNormalList = datas;
        GameSpaceAdapter.this.notifyDataSetChanged();
    }

    /**
     * Replaces any earlier listener; null turns taps off.
     */
    public void setOnNormalItemClickListener(IOnNormalItemClickListener iOnTopItemClickListener) {
        this.mOnNormalItemClickListener = iOnTopItemClickListener;
    }

    /**
     * Called with the single room of the tapped cell, not the whole row.
     */
    public interface IOnNormalItemClickListener {
        void onNormalItemClick(RoomInfo2 room);
    }
}
