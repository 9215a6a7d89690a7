/*
 * Backs a list screen with three row kinds: position 0 is a rotating banner, position 1 is a
 * horizontal strip of recommended anchors, and positions from 2 on are rows of two live rooms
 * grouped by category. setNormalList flattens the categories into two-room rows through exeData
 * and records the position where each category starts. getCount, getItemViewType and
 * operateNormalView use that data to map a list position to a row, at position minus 2. Each row
 * kind inflates its layout once and caches its views in a holder tag, so every bind resets
 * visibility on recycled views. Clicks on banners, anchors, rooms and "more" links open the media
 * player, game space, game list or web activities, and some clicks also send statistics events.
 */
package com.mireto.telecast.presentation.view.adapters.index;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.library.util.CommonUtil;
import com.mireto.telecast.library.util.Device;
import com.mireto.telecast.library.util.DeviceUtils;
import com.mireto.telecast.library.util.ImageLoaderUtils;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.model.dto2.Recommand.AnchorUser2;
import com.mireto.telecast.presentation.model.dto2.Recommand.BannerInfo2;
import com.mireto.telecast.presentation.model.dto2.Recommand.RecommendIndexDto2;
import com.mireto.telecast.presentation.model.dto2.Recommand.RommInfoList2;
import com.mireto.telecast.presentation.model.dto2.game.RoomInfo2;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.statistics.StatisticsIncident;
import com.mireto.telecast.presentation.view.adapters.live.HorizonAdapter2;
import com.mireto.telecast.presentation.view.game.GameListActivity;
import com.mireto.telecast.presentation.view.game.GameSpaceActivity;
import com.mireto.telecast.presentation.view.widgets.CustomRotationBannerView2;
import com.mireto.telecast.presentation.view.widgets.HorizontalDynamicImageView;
import com.mireto.telecast.presentation.view.widgets.HorizontalListView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 直播列表
 */
public class RecommandAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * getItemViewType only returns these three values, so the view type count of 3 covers every
     * type the list can ask to recycle.
     */
    private final int VIEW_TYPE_COUNT = 3;
    private final int VIEW_BANNER = 0;
    private final int VIEW_HORIZON = 1;
    private final int VIEW_NOMRMAL = 2;

    /**
     * Starts empty rather than null, but the setter can replace it with any list, including null,
     * which checkNull allows for.
     */
    private List<BannerInfo2> mBannerList = new ArrayList<BannerInfo2>();
    private List<AnchorUser2> mRecommendList = new ArrayList<AnchorUser2>();
    private List<RommInfoList2> mNormalList = new ArrayList<RommInfoList2>();
    /**
     * Holds the list positions where a category begins, counting the two fixed rows above. Row
     * binding reads it to show the category header and to hide the bottom divider of the row
     * before a header.
     */
    private Set<Integer> mTitlePositionSets = new HashSet<Integer>();
    /**
     * Only whether this is null matters to getCount. A null value means only the banner and
     * horizontal rows are counted.
     */
    private List<RecommendIndexDto2> mSpaceRecommendDataDtos;
    /**
     * Holds the total number of two-room rows over all categories, rebuilt by setNormalList.
     */
    int mSize = 0;

    public RecommandAdapter(Context context) {
        super();
        mContext = context;
        mInflater = LayoutInflater.from(mContext);

    }

    /**
     * Keeps the caller's list object itself rather than a copy, and does not notify observers of
     * the change.
     */
    public void setBannerList(List<BannerInfo2> bannerList) {
        this.mBannerList = bannerList;
    }

    public void setRecommendList(List<AnchorUser2> recommendList) {
        this.mRecommendList = recommendList;
    }

    /**
     * Example: categories with 3 and 4 rooms give rows of 2 and 2, headers at positions 2 and 4,
     * and mSize 4, so getCount returns 6. The header set and mSize are reset first so that
     * repeated calls do not add to the earlier values.
     */
    public void setNormalList(List<RecommendIndexDto2> recommendIndexDtos) {
        this.mSpaceRecommendDataDtos = recommendIndexDtos;
        mTitlePositionSets.clear();
        mSize = 0;
        this.mNormalList = exeData(recommendIndexDtos);
        if (recommendIndexDtos != null) {
            for (int i = 0; i < recommendIndexDtos.size(); i++) {
                int temlNum = getListNum(recommendIndexDtos.get(i));
                // The header position is the running row total before this category, shifted by
                // the two fixed rows.
                mTitlePositionSets.add(mSize + 2);
                mSize = mSize + temlNum;
            }
        }
    }

    @Override
    public int getCount() {

        // With no category data, only the banner and horizontal rows are shown.
        if (mSpaceRecommendDataDtos != null) {
            return mSize + 2;
        }
        return 2;
    }

    private int getListNum(RecommendIndexDto2 recommendIndexDto) {
        // Gives the number of two-room rows a category needs, rounding up. For example, 5 rooms
        // give ceil(2.5) = 3 rows. This must match the row count exeData produces, or positions
        // and rows drift apart.
        int tempSize = (int) Math.ceil((recommendIndexDto.getRooms().size()) / 2.0);
        return tempSize;
    }

    // Packs each category's rooms into rows of two
    private List<RommInfoList2> exeData(
            List<RecommendIndexDto2> mSpaceRecommendDataDtos) {
        // Returns null for a null or empty input, and row binding checks for that before it reads
        // rows.
        List<RommInfoList2> rangeList = null;
        if (null != mSpaceRecommendDataDtos && mSpaceRecommendDataDtos.size() > 0) {
            rangeList = new ArrayList<RommInfoList2>();
            for (int i = 0; i < mSpaceRecommendDataDtos.size(); i++) {
                int size = mSpaceRecommendDataDtos.get(i).getRooms().size();
                for (int j = 0; j < size; j++) {
                    // j runs over every room, but only the first ceil(size/2) values pass this
                    // check. For rooms [a, b, c], j=0 gives [a, b], j=1 gives [c], and j=2 is
                    // skipped.
                    if (j * 2 < size) {
                        RommInfoList2 beans = new RommInfoList2();
                        // Each row copies its category's game info and allhot value, so row
                        // binding and the "more" click handler can read them from the row alone.
                        beans.setGame_info(mSpaceRecommendDataDtos.get(i).getGame_info());
                        beans.setAllhot(mSpaceRecommendDataDtos.get(i).getAllhot());
                        List<RoomInfo2> rooms = new ArrayList<RoomInfo2>();
                        rooms.add(mSpaceRecommendDataDtos.get(i).getRooms().get(j * 2));
                        // The last row of a category with an odd room count gets a single room.
                        if (j * 2 + 1 < size) {
                            rooms.add(mSpaceRecommendDataDtos.get(i).getRooms().get(j * 2 + 1));
                        }
                        beans.setBeans(rooms);
                        rangeList.add(beans);
                    }
                }
            }
        }
        return rangeList;
    }

    public boolean checkNull() {
        if (mBannerList != null && mBannerList.size() > 0) {
            return false;
        }
        return true;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Dispatches by view type. The list hands back a convertView of the same type, so each
        // helper can reuse its own holder tag.
        int type = getItemViewType(position);
        switch (type) {
            case VIEW_BANNER:
                convertView = operateBannerView(position, convertView);
                break;
            case VIEW_HORIZON:
                convertView = operateHView(position, convertView);
                break;

            case VIEW_NOMRMAL:
                convertView = operateNormalView(position, convertView);
                break;
        }

        return convertView;
    }

    //normal
    private View operateNormalView(final int position, View convertView) {
        // The layout is inflated and its views are looked up only when no recycled view is given.
        // Later binds read them from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.tele_item_double_recommend, null);
            NormalViewHolder hViewHoder = new NormalViewHolder();
            hViewHoder.ll_title = (LinearLayout) convertView.findViewById(R.id.ll_title);
            hViewHoder.tv_category_title = (TextView) convertView.findViewById(R.id.tv_category_title);
            hViewHoder.tv_category_more = (TextView) convertView.findViewById(R.id.tv_category_more);
            hViewHoder.leftContainer = (LinearLayout) convertView.findViewById(R.id.left_container);
            hViewHoder.leftRoomIcon = (ImageView) convertView.findViewById(R.id.left_room_pic);
            hViewHoder.leftGameName = (TextView) convertView.findViewById(R.id.left_room_name);
            hViewHoder.leftUserIcon = (ImageView) convertView.findViewById(R.id.left_user_icon);
            hViewHoder.leftUserSex = (ImageView) convertView.findViewById(R.id.left_user_sex);
            hViewHoder.leftUserNike = (TextView) convertView.findViewById(R.id.left_user_nike);
            hViewHoder.leftRoomInfo = (TextView) convertView.findViewById(R.id.left_room_desc);
            hViewHoder.leftUsercount = (TextView) convertView.findViewById(R.id.left_user_count);
            hViewHoder.leftGradeicon = (TextView) convertView.findViewById(R.id.grade_icon_lift);
            hViewHoder.leftImageGrade = (HorizontalDynamicImageView) convertView.findViewById(R.id.title_view_id_lift);

            hViewHoder.rightContainer = (RelativeLayout) convertView.findViewById(R.id.right_container);
            hViewHoder.rightRoomIcon = (ImageView) convertView.findViewById(R.id.right_room_pic);
            hViewHoder.rightGameName = (TextView) convertView.findViewById(R.id.right_room_name);
            hViewHoder.rightUserIcon = (ImageView) convertView.findViewById(R.id.right_user_icon);
            hViewHoder.rightUserSex = (ImageView) convertView.findViewById(R.id.right_user_sex);
            hViewHoder.rightUserNike = (TextView) convertView.findViewById(R.id.right_user_nike);
            hViewHoder.rightRoomInfo = (TextView) convertView.findViewById(R.id.right_room_desc);
            hViewHoder.rightUsercount = (TextView) convertView.findViewById(R.id.right_user_count);
            hViewHoder.rightGradeicon = (TextView) convertView.findViewById(R.id.grade_icon_right);
            hViewHoder.rightImageGrade = (HorizontalDynamicImageView) convertView.findViewById(R.id.title_view_id_right);
            hViewHoder.line = convertView.findViewById(R.id.divide_line);
            hViewHoder.divide_line_bottom = convertView.findViewById(R.id.divide_line_bottom);


            convertView.setTag(hViewHoder);
        }

        // Looked up on every bind because the holder does not keep this view.
        ImageView iv_category_icon = (ImageView) convertView.findViewById(R.id.iv_category_icon);
        final NormalViewHolder viewHolder = (NormalViewHolder) convertView.getTag();

        // Only the first row of each category shows the category header. Recycled views need the
        // GONE branch to drop a header left from an earlier bind.
        if (mTitlePositionSets.contains(position)) {
            viewHolder.ll_title.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ll_title.setVisibility(View.GONE);
        }

        // The row right before a new category hides its bottom divider, because the next row
        // starts with its own header.
        if(mTitlePositionSets.contains(position + 1)){
            viewHolder.divide_line_bottom.setVisibility(View.GONE);
        }else{
            viewHolder.divide_line_bottom.setVisibility(View.VISIBLE);
        }

        if (mNormalList != null && mNormalList.size() > 0) {
            // List positions 0 and 1 are the fixed rows, so list position 2 maps to row 0.
            final RommInfoList2 mRommInfoList = mNormalList.get(position - 2);
            final List<RoomInfo2> beans = mRommInfoList.getBeans();
            int rightPosition = 0;
            // For a single-room row, rightPosition stays 0 and the right side is bound to the same
            // room as the left. That side is then made invisible further down.
            if (beans.size() == 2)
                rightPosition = 1;
            viewHolder.leftGameName.setText(beans.get(0).getGame_name());
            viewHolder.rightGameName.setText(beans.get(rightPosition).getGame_name());

            // Each cover is half of the screen width less two edge margins and one gap, in pixels.
            // Example: a 1080 wide screen with edges of 16 and a gap of 10 gives (1080 - 32 - 10)
            // / 2 = 519.
            int w = (int) ((DeviceUtils.getScreenWidthAndHeight((Activity) mContext)[0] - mContext.getResources().getDimension(R.dimen.edge_dimen) * 2 - mContext.getResources().getDimension(R.dimen.bet_dimen)) / 2);
            int h = (int) mContext.getResources().getDimension(R.dimen.cover_height);
            // Rows at positions 2 and 3 get the hot title and icon, and position 4 gets the new
            // title and icon. Later rows take the name and icon from the row's game info. Only
            // rows whose header is visible show this text.
            if (position > 4) {
                viewHolder.tv_category_title.setText(mRommInfoList.getGame_info().getName());
                ImageLoaderUtils.realLoadImg(iv_category_icon, R.drawable.drawable_default_color, w, h, mRommInfoList.getGame_info().getIcon());
            } else if (position == 4) {
                viewHolder.tv_category_title.setText(mContext.getResources().getString(R.string.new_live));
                iv_category_icon.setImageResource(R.drawable.icon_xjzb);
            } else if (position < 4) {
                viewHolder.tv_category_title.setText(mContext.getResources().getString(R.string.hot_live));
                iv_category_icon.setImageResource(R.drawable.reccommend_hot);
            }
            ImageLoaderUtils.realLoadImg(viewHolder.leftRoomIcon, R.drawable.drawable_default_color, w, h, beans.get(0).getSnapshot());
            ImageLoaderUtils.realLoadImg(viewHolder.rightRoomIcon, R.drawable.drawable_default_color, w, h, beans.get(rightPosition).getSnapshot());
            ImageLoaderUtils.realLoadImage(viewHolder.leftUserIcon, R.drawable.drawable_default_color, beans.get(0).getUser_info().getAvatar());
            ImageLoaderUtils.realLoadImage(viewHolder.rightUserIcon, R.drawable.drawable_default_color, beans.get(rightPosition).getUser_info().getAvatar());

            // Only the first entry of the title array is shown as a badge. INVISIBLE rather than
            // GONE keeps the badge's space in the layout.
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

            viewHolder.leftRoomInfo.setText(beans.get(0).getName());
            viewHolder.rightRoomInfo.setText(beans.get(rightPosition).getName());
            viewHolder.leftUserNike.setText(beans.get(0).getUser_info().getNick());
            String gender = beans.get(0).getUser_info().getGender();
            int audience = 0;
            int righAudience = 0;
            // An empty or null audience string counts as 0. Otherwise the string is parsed as a
            // decimal integer before it is formatted.
            if (!TextUtils.isEmpty(beans.get(0).getAudience())) {
                audience = Integer.valueOf(beans.get(0).getAudience());
            }
            if (!TextUtils.isEmpty(beans.get(rightPosition).getAudience())) {
                righAudience = Integer.valueOf(beans.get(rightPosition).getAudience());
            }
            viewHolder.leftUsercount.setText(mContext.getResources().getString(R.string.home_item_user_count, CommonUtil.number2Str(audience)));
            viewHolder.rightUsercount.setText(mContext.getResources().getString(R.string.home_item_user_count, CommonUtil.number2Str(righAudience)));
            // "man" selects the male icon, and any other non-null value selects the female icon.
            if (null != gender) {
                if (gender.equals("man")) {
                    viewHolder.leftUserSex.setImageResource(R.drawable.live_icon_nan);
                } else {
                    viewHolder.leftUserSex.setImageResource(R.drawable.live_icon_nv);
                }
            }

            viewHolder.rightUserNike.setText(beans.get(rightPosition).getUser_info().getNick());
            gender = beans.get(rightPosition).getUser_info().getGender();
            if (null != gender) {
                if (gender.equals("man")) {
                    viewHolder.rightUserSex.setImageResource(R.drawable.live_icon_nan);
                } else {
                    viewHolder.rightUserSex.setImageResource(R.drawable.live_icon_nv);
                }
            }

            // The listener captures this bind's rooms and replaces any listener set by an earlier
            // bind of the recycled view.
            viewHolder.leftContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    operateClickRoom(beans.get(0));
                }
            });
            // Set to VISIBLE first because a recycled view may have been hidden for a single-room
            // row.
            viewHolder.rightContainer.setVisibility(View.VISIBLE);
            if (rightPosition == 0) {
                viewHolder.rightContainer.setVisibility(View.INVISIBLE);
            } else {
                final int i = rightPosition;
                viewHolder.rightContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        operateClickRoom(beans.get(i));
                    }
                });
            }

            // Replaced on every bind, so the click always uses the row bound last to this view.
            viewHolder.tv_category_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is the one captured when the row was bound. allhot 1 opens the hot
                    // list with recommend_kk "0", allhot 2 opens
                    // the new list with "1", and allhot 0 opens the game's space. Any other value
                    // does nothing.
                    if (mRommInfoList.getAllhot() == 1) {
                        Intent gameListActivity = new Intent(mContext, GameListActivity.class);
                        gameListActivity.putExtra("title", mContext.getResources().getString(R.string.hot_live));
                        gameListActivity.putExtra("recommend_kk", "0");
                        mContext.startActivity(gameListActivity);
                    } else if (mRommInfoList.getAllhot() == 2) {
                        Intent gameListActivity = new Intent(mContext, GameListActivity.class);
                        gameListActivity.putExtra("title", mContext.getResources().getString(R.string.new_live));
                        gameListActivity.putExtra("recommend_kk", "1");
                        mContext.startActivity(gameListActivity);
                    } else if (mRommInfoList.getAllhot() == 0) {
                        if (mRommInfoList.getGame_info() == null || mRommInfoList.getGame_info().getId() == null) {
                            return;
                        }
                        Intent intent = new Intent(mContext, GameSpaceActivity.class);
                        // The game id is kept as a string in the row and passed on as an int with
                        // type 102.
                        int id = Integer.parseInt(mRommInfoList.getGame_info().getId());
                        intent.putExtra("id", id);
                        intent.putExtra("type", 102);
                        mContext.startActivity(intent);
                    }
                }
            });

        }
        return convertView;
    }

    /**
     * Sends the new-anchor statistics event only when allhot is exactly "2". The live click event
     * is sent on every call, and then the player opens for the room's user id.
     */
    protected void operateClickRoom(RoomInfo2 roomInfo2) {
        if (roomInfo2.getAllhot() != null && !roomInfo2.getAllhot().isEmpty() && "2".equals(roomInfo2.getAllhot())) {
            StatisticsIncident.getInstance().analysisNewAnchorDetailsonClick(mContext, roomInfo2.getUser_id(), roomInfo2.getUser_info().getNick());
        }
        StatisticsIncident.getInstance().analysisLiveStudioClick(mContext, roomInfo2.getUser_id(), roomInfo2.getUser_info().getNick());
        ActivityUtil.startMediaPlayerActivity(mContext, roomInfo2.getUser_id(), null, "");
    }

    //horizon
    private View operateHView(int position, View convertView) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.tele_item_horizon, null);
            HViewHoder mViewHolder = new HViewHoder();
            mViewHolder.mHorizonList = (HorizontalListView) convertView.findViewById(R.id.horizon_list);
            convertView.setTag(mViewHolder);
        }

        // A new horizontal adapter is built on every bind over the same anchor list, so the strip
        // reflects the list's current contents.
        HorizonAdapter2 adapter = new HorizonAdapter2(mContext, mRecommendList);
        HViewHoder mViewHolder = (HViewHoder) convertView.getTag();
        mViewHolder.mHorizonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                // The click position indexes straight into mRecommendList, which is the same list
                // the horizontal adapter was given.
                AnchorUser2 anchorUser = mRecommendList.get(pos);
                operateClickAnchor(anchorUser);
            }
        });

        mViewHolder.mHorizonList.setAdapter(adapter);
        return convertView;
    }

    /**
     * A non-null gender opens the media player with the id as a string. A null gender treats the
     * id as a game and opens its game space.
     */
    protected void operateClickAnchor(AnchorUser2 anchorUser) {
        Log.e("TAG", "anchorUser.getGender()==" + anchorUser.getGender());
        if (null != anchorUser.getGender()) {
            ActivityUtil.startMediaPlayerActivity(mContext, "" + anchorUser.getId(), null, "");
        } else {
            ActivityUtil.startGameSpaceActivity(
                    mContext, anchorUser.getId());
        }

    }

    //banner
    private View operateBannerView(int position, View convertView) {
        // The banner is sized once, when it is inflated, to the full screen width and 0.375 of
        // that as height. For example, a width of 1080 gives a height of 405.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.tele_item_banner_layout2, null);
            convertView.getLayoutParams();
            BannerViewHolder banerViewHolder = new BannerViewHolder();
            CustomRotationBannerView2 mBannerView = (CustomRotationBannerView2) convertView.findViewById(R.id.banner_view);
            float heightScale = 0.375f;
            int w = Device.getScreenWidthAndHeight((Activity) mContext)[0];
            int h = (int) (w * heightScale);
            ViewGroup.LayoutParams para = mBannerView.getLayoutParams();
            para.width = w;
            para.height = h;
            mBannerView.setLayoutParams(para);
            // Stops the rotation timer on the new banner view before any data is set.
            mBannerView.endTimer();
            banerViewHolder.mBannerView = mBannerView;
            convertView.setTag(banerViewHolder);
        }
        BannerViewHolder banerViewHolder = (BannerViewHolder) convertView
                .getTag();
        // With exactly one banner, closeTraining is called before the data is set.
        if (mBannerList.size() == 1) {
            banerViewHolder.mBannerView.closeTraining();
        }
        banerViewHolder.mBannerView.setData(mBannerList);
        banerViewHolder.mBannerView.setOnBannerClickListener(new CustomRotationBannerView2.IOnBannerItemClickListener2() {
                    @Override
                    public void onBannerItemClick(BannerInfo2 dto) {
                        operateClickBanner(dto);
                    }
                }
        );
        return convertView;
    }

    /**
     * Chooses the target by banner type: "user" and "room" open the player with the matching id,
     * and "game" opens the game space. "empty" does nothing. Unknown types open nothing but still
     * reach the statistics call.
     */
    protected void operateClickBanner(BannerInfo2 dto) {
        String type = dto.getType();
        if ("user".equals(type)) {
            ActivityUtil.startMediaPlayerActivity(mContext, "" + dto.getUser_id(), null, "");
        } else if ("room".equals(type)) {
            ActivityUtil.startMediaPlayerActivity(mContext,"" + dto.getRoom_id(), null, "");
        } else if ("game".equals(type)) {
            ActivityUtil.startGameSpaceActivity(mContext, dto.getGame_id());
        } else if ("empty".equals(type)) {

        } else if ("url".equals(type)) {
            User user = AccountManager.getInstance(mContext).getUser();
            // An empty url is passed on as is. Otherwise user_id and user_verify are appended.
            if (dto.getUrl() == null || dto.getUrl().isEmpty()) {
                ActivityUtil.startWebActivity(mContext, dto.getUrl(), dto.getTitle());
            } else {
                if (user != null) {
                    // For example, url X becomes X?user_id=<id>&user_verify=<verify>. With no
                    // signed-in user, both parameters are sent with empty values.
                    ActivityUtil.startWebActivity(mContext, dto.getUrl() + "?user_id=" + user.getUser_id() + "&user_verify=" + user.getUser_verify(), dto.getTitle());
                } else {
                    ActivityUtil.startWebActivity(mContext, dto.getUrl() + "?user_id=" + "&user_verify=", dto.getTitle());
                }
            }
        }
        // Runs for every banner type, with the banner's picture value.
        StatisticsIncident.getInstance().analysisRegisterVerificationViews(mContext, dto.getPicture());


    }

    /**
     * Caches the banner view so that rebinding only sets data and the click listener.
     */
    class BannerViewHolder {
        CustomRotationBannerView2 mBannerView;
    }

    /**
     * Caches every view of a two-room row, with left and right fields mirroring each other.
     */
    class NormalViewHolder {
        LinearLayout ll_title;
        TextView tv_category_title;
        TextView tv_category_more;
        TextView leftRoomInfo;
        TextView leftUsercount;
        TextView rightRoomInfo;
        TextView rightUsercount;

        TextView leftUserNike;
        ImageView leftUserIcon;
        ImageView leftUserSex;


        ImageView leftRoomIcon;
        TextView leftGameName;

        TextView rightUserNike;
        ImageView rightUserIcon;
        ImageView rightUserSex;

        ImageView rightRoomIcon;
        TextView rightGameName;

        View leftContainer;
        View rightContainer;
        View divide_line_bottom;
        TextView leftGradeicon;
        TextView rightGradeicon;
        HorizontalDynamicImageView leftImageGrade, rightImageGrade;
        View line;

    }

    /**
     * Caches the horizontal list for the anchor row.
     */
    class HViewHoder {
        HorizontalListView mHorizonList;
        HorizonAdapter2 adapter;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first two positions are special. Every other position is a room row, even when
        // there is no room data.
        if (position == 0) {
            return VIEW_BANNER;
        }
        if (position == 1) {
            return VIEW_HORIZON;
        }
        return VIEW_NOMRMAL;
    }

    /**
     * Empties the three lists in place. The setters keep the caller's list objects, so the
     * caller's lists are emptied as well.
     */
    public void clearData() {
        if (mBannerList != null)
            mBannerList.clear();
        if (mRecommendList != null) {
            mRecommendList.clear();
        }
        if (mNormalList != null) {
            mNormalList.clear();
        }
    }

}
