/*
 * Shows live rooms in a ListView two to a row, so list position p stands for rooms 2p and 2p+1 of
 * the room list. getView inflates a row or reuses one, picks that pair of rooms, and passes both
 * to fillData, which binds the left half and either binds or hides the right half. setNormalList
 * replaces the whole room list and getData returns it. One registered listener gets the
 * RoomInfoDto of whichever half is tapped. Cover size comes from the screen width, so the Context
 * given to the constructor must be an Activity.
 */
package com.mireto.telecast.presentation.view.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.DeviceUtils;
import com.mireto.telecast.library.util.ImageLoaderUtils;
import com.mireto.telecast.library.util.Loger;
import com.mireto.telecast.presentation.model.dto2.play.RoomInfoDto;
import com.mireto.telecast.presentation.view.widgets.HorizontalDynamicImageView;

import java.util.ArrayList;
import java.util.List;

public class LiveFragmentAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;


    // 普通直播列表数据
    private List<RoomInfoDto> mNormalList;
    /**
     * The single click receiver. It may stay null, and then a tapped half does nothing.
     */
    private IOnNormalItemClickListener mOnNormalItemClickListener;


    /**
     * Starts with an empty list so getCount returns 0 before setNormalList is first called. The
     * inflater is cached for building rows.
     */
    public LiveFragmentAdapter(Context context) {
        super();
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mNormalList = new ArrayList<RoomInfoDto>();
    }

    /**
     * Rounds up: 5 rooms give (5+1)/2 = 3 rows and the third row holds only index 4. 4 rooms give
     * 2 full rows, and 0 rooms give 0.
     */
    @Override
    public int getCount() {
        // 每行两个房间，奇数个时最后一行只显示左侧
        return mNormalList != null ? (mNormalList.size() + 1) / 2 : 0;
    }

    /**
     * Returns the adapter's own list, not a copy, so a caller that edits it changes what later
     * binds show.
     */
    public List<RoomInfoDto> getData() {
        return mNormalList;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row index is the id; no room field is used.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NormalViewHolder viewHolder;


        // A new row is built once, and every child view lookup is kept in a NormalViewHolder
        // stored as the row's tag, so recycled rows skip findViewById.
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
        } else {
            viewHolder = (NormalViewHolder) convertView.getTag();
        }


        // The divider is set in both branches because a recycled row may still show it from its
        // earlier position 0.
        if (position == 0) {
            viewHolder.line.setVisibility(View.VISIBLE);
        } else {
            viewHolder.line.setVisibility(View.GONE);
        }
        // The left room always exists for any position getCount allows. For example, with 5 rooms,
        // row 2 reads index 4.
        RoomInfoDto roomInfoL = mNormalList.get(position * 2);
        RoomInfoDto roomInfoR = null;

        // The right room is read only when index 2p+1 exists. With 5 rooms, row 2 tests 5 > 5,
        // which is false, so roomInfoR stays null and fillData hides the right half.
        if (mNormalList.size() > position * 2 + 1) {
            roomInfoR = mNormalList.get(position * 2 + 1);

            Loger.d("roomL----" + roomInfoL.toString());
            Loger.d("roomR----" + roomInfoR.toString());
        }


        Loger.d("position----" + position + "---mNormalList.size()---" + mNormalList.size());

        fillData(roomInfoL, roomInfoR, viewHolder);


        return convertView;
    }

    /**
     * Swaps in the caller's list by reference and does not refresh. A redraw needs a separate
     * notifyDataSetChanged, and a null list makes getCount return 0.
     */
    public void setNormalList(List<RoomInfoDto> datas) {
        mNormalList = datas;
    }

    /**
     * Binds the left room every time and the right room only when it is non-null. roomInfoL and
     * each room's getUser_info() must be non-null, because they are dereferenced without checks.
     * Click listeners are set again on every bind, so a recycled row reports the rooms it now
     * shows.
     */
    private void fillData(final RoomInfoDto roomInfoL, final RoomInfoDto roomInfoR, NormalViewHolder viewHolder) {

        viewHolder.leftRoomInfo.setText(roomInfoL.getName());
        viewHolder.leftGameName.setText(roomInfoL.getGame_name());


        // Width of one cover is the screen width minus two edge margins and one gap, then halved.
        // For example, a 1080 px screen with 16 px edges and an 8 px gap gives (1080 − 32 − 8) / 2
        // = 520. Height is a fixed dimension, and the same w and h are used for the right cover.
        int w = (int) (DeviceUtils
                .getScreenWidthAndHeight((Activity) mContext)[0]
                - mContext.getResources().getDimension(R.dimen.edge_dimen) * 2 - mContext
                .getResources().getDimension(R.dimen.bet_dimen)) / 2;
        int h = (int) mContext.getResources().getDimension(R.dimen.cover_height);
        ImageLoaderUtils.realLoadImg(viewHolder.leftRoomIcon, R.drawable.drawable_default_color, w, h, roomInfoL.getSnapshot());
        ImageLoaderUtils.realLoadImage(viewHolder.leftUserIcon, R.drawable.drawable_default_color, roomInfoL.getUser_info().getAvatar());

        // Only the first title entry is drawn. INVISIBLE keeps the view's space in the layout when
        // there is no title.
        if (roomInfoL.getTitle() != null && roomInfoL.getTitle().length > 0) {
            viewHolder.leftImageGrade.setVisibility(View.VISIBLE);
            viewHolder.leftImageGrade.setImgs(new String[]{roomInfoL.getTitle()[0]});
        } else {
            viewHolder.leftImageGrade.setVisibility(View.INVISIBLE);
        }

        viewHolder.leftUsercount.setText(roomInfoL.getAudience_format());

        viewHolder.leftUserNike.setText(roomInfoL.getUser_info().getNick());
        // "man" selects one icon and any other non-null value selects the other. On null the icon
        // is left as the recycled row last had it.
        String genderLeft = roomInfoL.getUser_info().getGender();
        if (genderLeft != null) {
            if (genderLeft.equals("man")) {
                viewHolder.leftUserSex.setImageResource(R.drawable.live_icon_nan);
            } else {
                viewHolder.leftUserSex.setImageResource(R.drawable.live_icon_nv);
            }
        }

        // The anonymous listener captures this bind's left room, so a tap reports exactly that
        // room.
        viewHolder.leftContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnNormalItemClickListener != null) {
                    mOnNormalItemClickListener.onNormalItemClick(roomInfoL);
                }
            }
        });

        // The right half is made visible again here because the same row may have been hidden
        // earlier as an odd last row.
        if (roomInfoR != null) {
            viewHolder.rightContainer.setVisibility(View.VISIBLE);
            viewHolder.rightRoomInfo.setText(roomInfoR.getName());
            viewHolder.rightGameName.setText(roomInfoR.getGame_name());

            ImageLoaderUtils.realLoadImg(viewHolder.rightRoomIcon, R.drawable.drawable_default_color, w, h, roomInfoR.getSnapshot());
            ImageLoaderUtils.realLoadImage(viewHolder.rightUserIcon, R.drawable.drawable_default_color, roomInfoR.getUser_info().getAvatar());

            if (roomInfoR.getTitle() != null && roomInfoR.getTitle().length > 0) {
                viewHolder.rightImageGrade.setVisibility(View.VISIBLE);
                viewHolder.rightImageGrade.setImgs(new String[]{roomInfoR.getTitle()[0]});
            } else {
                viewHolder.rightImageGrade.setVisibility(View.INVISIBLE);
            }

            viewHolder.rightUsercount.setText(roomInfoR.getAudience_format());
            viewHolder.rightUserNike.setText(roomInfoR.getUser_info().getNick());

            String genderRight = roomInfoR.getUser_info().getGender();
            if (genderRight != null) {
                if ("man".equals(genderRight)) {
                    viewHolder.rightUserSex.setImageResource(R.drawable.live_icon_nan);
                } else {
                    viewHolder.rightUserSex.setImageResource(R.drawable.live_icon_nv);
                }
            }
            viewHolder.rightContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnNormalItemClickListener != null) {
                        mOnNormalItemClickListener.onNormalItemClick(roomInfoR);
                    }


                }
            });

        } else {
            // This happens only on the last row when the room count is odd.
            viewHolder.rightContainer.setVisibility(View.GONE);
        }

    }


    /**
     * One holder per inflated row; its left and right fields mirror each other. It lives in the
     * row's tag for the row's whole life.
     */
    class NormalViewHolder {
        private RelativeLayout leftContainer;
        private ImageView leftRoomIcon;
        private TextView leftGameName;
        private ImageView leftUserIcon;
        private ImageView leftUserSex;
        private TextView leftUserNike;
        private TextView leftRoomInfo;
        private TextView leftUsercount;
        private TextView leftGradeicon;
        private HorizontalDynamicImageView leftImageGrade;

        private RelativeLayout rightContainer;
        private ImageView rightRoomIcon;
        private TextView rightGameName;
        private ImageView rightUserIcon;
        private ImageView rightUserSex;
        private TextView rightUserNike;
        private TextView rightRoomInfo;
        private TextView rightUsercount;
        private TextView rightGradeicon;
        private HorizontalDynamicImageView rightImageGrade;

        private View line;
    }


    /**
     * Receives the room of the tapped half, left or right, and nothing about the row position.
     */
    public interface IOnNormalItemClickListener {
        void onNormalItemClick(RoomInfoDto roomInfo);
    }

    /**
     * Replaces any earlier listener; passing null turns tap reporting off.
     */
    public void setOnNormalItemClickListener(IOnNormalItemClickListener onNormalItemClickListener) {
        this.mOnNormalItemClickListener = onNormalItemClickListener;
    }
}
