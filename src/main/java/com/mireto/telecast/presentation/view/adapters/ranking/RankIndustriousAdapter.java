/*
 * Feeds a list view with a ranking in which the first three entries share one podium row and each
 * later entry gets a row of its own. setDate hands over the list, and it must run before the list
 * view calls getCount or getView. Row 0 reads entries 0 to 2 and row p, from 1 upward, reads entry
 * p + 2, so the row count is the list size minus two. getView picks one of two layouts through
 * getItemViewType and keeps its view lookups in a holder stored as the view's tag. It then fills
 * nicknames, avatars, descriptions and durations, the durations formatted by getStringTime.
 * Tapping a filled slot goes through operateClickRoom, which records a statistics event before
 * opening the player.
 */
package com.mireto.telecast.presentation.view.adapters.ranking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.library.util.ImageLoaderUtils;
import com.mireto.telecast.presentation.model.dto.ranking.BankingTypesDto;
import com.mireto.telecast.presentation.presenter.statistics.StatisticsIncident;

import java.util.List;

public class RankIndustriousAdapter extends BaseAdapter
{

    /**
     * Set by setDate and kept by reference, so clearData empties the caller's own list. It stays
     * null until setDate runs, and getCount and getView dereference it without a check.
     */
    private List<BankingTypesDto> mRankingList;
    public LayoutInflater inflater;
    /**
     * View type ids returned by getItemViewType. The adapter contract needs them to stay between 0
     * and getViewTypeCount() - 1 for recycling to work.
     */
    public int TYPE_1 = 0;
    public int TYPE_2 = 1;

    public Context mContext;

    /**
     * The getIdentity_auth value for which a bottom row shows the iv_real badge.
     */
    private int IV_REAL_ONE = 1;

    /**
     * Keeps the context for toasts and for starting the player activity. No list is set here, so
     * setDate must be called before the adapter is attached.
     */
    public RankIndustriousAdapter(Context context)
    {
        inflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public int getCount()
    {
        // Three entries share row 0, so N entries give N - 2 rows: with 10 entries, row 0 plus
        // rows 1 to 7 for entries 3 to 9. A list shorter than three gives 0 rows instead of a
        // negative count, so getView never reads entries 1 and 2 when they don't exist.
        return Math.max(mRankingList.size() - 2, 0);
    }

    @Override
    public Object getItem(int arg0)
    {
        return mRankingList.get(arg0);
    }

    @Override
    public long getItemId(int arg0)
    {
        return 0;
    }

    public void clearData()
    {
        // The null check allows clearing before setDate has run. Nothing is notified here, so the
        // list view only sees the change after notifyDataSetChanged.
        if (mRankingList != null)
        {
            mRankingList.clear();
        }
    }

    @Override
    public int getViewTypeCount()
    {
        // Two types let the list view recycle podium rows and single-entry rows separately, so the
        // getTag casts in getView get the holder class that matches the position.
        return 2;
    }

    @Override
    public int getItemViewType(int position)
    {
        return position == 0 ? TYPE_1 : TYPE_2;
    }

    /**
     * Stores the given list without copying it or notifying observers. getView tolerates null
     * entries and entries whose user info is null.
     */
    public void setDate(List<BankingTypesDto> mRankingList)
    {
        this.mRankingList = mRankingList;
    }

    /**
     * 转换String类型的时间(秒) 到时分
     * 
     * @param timeStr
     */

    public String getStringTime(String timeStr)
    {

        // Throws NumberFormatException when timeStr is not a decimal integer.
        Integer second = new Integer(timeStr);
        int h = 0;
        int d = 0;
        int s = 0;
        // The remainder past whole hours, used only when the total reaches an hour: 3725 gives
        // 125.
        int temp = second.intValue() % 3600;
        if (second.intValue() >= 3600)
        {
            h = second.intValue() / 3600;
            if (temp != 0)
            {
                if (temp >= 60)
                {
                    d = temp / 60;
                    if (temp % 60 != 0)
                    {
                        s = temp % 60;
                    }
                }
                else
                {
                    s = temp;
                }
            }
        }
        else
        {
            // Under an hour h stays 0, so 125 seconds gives d = 2 and s = 5.
            d = second.intValue() / 60;
            if (second.intValue() % 60 != 0)
            {
                s = second.intValue() % 60;
            }
        }
        // The seconds are computed but then cut off: 3725 builds 1时2分5秒, and the substring up to
        // and including 分 returns 1时2分, while 59 returns 0时0分.
        String times = h + "时" + d + "分" + s + "秒";

        return times.substring(0, times.indexOf("分") + 1);

    }

    /**
     * Holds the three podium slots of row 0. Each slot has an avatar, a nickname, a duration, a
     * description and a container layout whose visibility and click listener are set on every
     * bind.
     */
    public class ViewHolderTop
    {

        ImageView Imagpiceone;
        TextView textnameone;
        TextView textsumone;
        TextView name_whenlong_one;
        ImageView Imagpicetwo;
        TextView textnametwo;
        TextView textsumtwo;
        TextView name_whenlong_two;
        ImageView Imagpicethree;
        TextView textnamethree;
        TextView textsumthree;
        TextView name_whenlong_three;

        RelativeLayout rankLayoutone;
        RelativeLayout rankLayouttwo;
        RelativeLayout rankLayoutthree;

        public ViewHolderTop(View convertView)
        {

            Imagpiceone = (ImageView) convertView.findViewById(R.id.bank_pic_one);
            textnameone = (TextView) convertView.findViewById(R.id.bank_name_one);
            textsumone = (TextView) convertView.findViewById(R.id.prop1_sum_one);
            name_whenlong_one = (TextView) convertView.findViewById(R.id.name_whenlong_one);

            Imagpicetwo = (ImageView) convertView.findViewById(R.id.bank_pic_two);
            textnametwo = (TextView) convertView.findViewById(R.id.bank_name_two);
            textsumtwo = (TextView) convertView.findViewById(R.id.prop1_sum_two);
            name_whenlong_two = (TextView) convertView.findViewById(R.id.name_whenlong_two);

            Imagpicethree = (ImageView) convertView.findViewById(R.id.bank_pic_three);
            textnamethree = (TextView) convertView.findViewById(R.id.bank_name_three);
            textsumthree = (TextView) convertView.findViewById(R.id.prop1_sum_three);
            name_whenlong_three = (TextView) convertView.findViewById(R.id.name_whenlong_three);

            rankLayoutone = (RelativeLayout) convertView.findViewById(R.id.layout_rank_one);
            rankLayouttwo = (RelativeLayout) convertView.findViewById(R.id.layout_rank_two);
            rankLayoutthree = (RelativeLayout) convertView.findViewById(R.id.layout_rank_three);

        }
    }

    /**
     * Holds one ranked entry's row: rank number, avatar, nickname, description, duration, live
     * marker, gender icon and iv_real badge.
     */
    public class ViewHolderBottom
    {

        TextView topsTV;
        ImageView picImage;
        TextView Textname;
        TextView aircraftSum;
        ImageView TvSowing;
        ImageView genderIm;
        ImageView iv_real;
        TextView text_id_sd;

        public ViewHolderBottom(View convertView)
        {
            topsTV = (TextView) convertView.findViewById(R.id.top_s);
            picImage = (ImageView) convertView.findViewById(R.id.pic_top_bank);
            Textname = (TextView) convertView.findViewById(R.id.name_anchor);
            aircraftSum = (TextView) convertView.findViewById(R.id.sum_aircraft);
            TvSowing = (ImageView) convertView.findViewById(R.id.isSowing);
            genderIm = (ImageView) convertView.findViewById(R.id.gender_id);
            iv_real = (ImageView) convertView.findViewById(R.id.iv_real);
            text_id_sd = (TextView) convertView.findViewById(R.id.text_id_sd);
        }
    }

    /**
     * convertView is reused only through its tag, which relies on the list view passing back a
     * view of the same type. Inflating with a null parent means the item layouts' root layout
     * params are not applied.
     */
    public View getView(final int position, View convertView, ViewGroup parent)
    {

        ViewHolderTop viewHolder = null;
        ViewHolderBottom viewHolderBottom = null;

        int type = getItemViewType(position);

        if (convertView == null)
        {
            if (type == TYPE_1)
            {
                convertView = inflater.inflate(R.layout.item_rankindustri_top, null);
                viewHolder = new ViewHolderTop(convertView);
                convertView.setTag(viewHolder);
            }
            else
            {
                convertView = inflater.inflate(R.layout.item_bank_industri, null);
                viewHolderBottom = new ViewHolderBottom(convertView);
                convertView.setTag(viewHolderBottom);

            }
        }
        else
        {
            if (type == TYPE_1)
            {
                viewHolder = (ViewHolderTop) convertView.getTag();
            }
            else
            {
                viewHolderBottom = (ViewHolderBottom) convertView.getTag();
            }

        }

        // For row 0 this checks entry 0, so the first slot below reads its user info without
        // another check; later rows check their own entry p + 2. When entry 0 has no user info,
        // the top view is returned as it came, still showing any recycled content.
        if (mRankingList.get(type == TYPE_1 ? 0 : position + 2) != null)
        {
            if (type == TYPE_1 && mRankingList.get(0).getUser_info() == null)
            {
                return convertView;
            }

            if (type == TYPE_1)
            {
                // Hiding all three slots first means a recycled podium row shows a slot only if
                // the current data fills it again.
                hideTop(viewHolder);
                // Entry 0 and its user info were checked above, so slot one is filled without
                // further checks.
                if (mRankingList.get(0) != null)
                {
                    viewHolder.rankLayoutone.setVisibility(View.VISIBLE);
                    viewHolder.textnameone.setText(mRankingList.get(0).getUser_info().getNick());
                    viewHolder.name_whenlong_one.setText(mRankingList.get(0).getTop_info().getDesc());
                    viewHolder.textsumone.setText(getStringTime(mRankingList.get(0).getTop_info().getDuration()));
                    ImageLoaderUtils.realLoadImage(viewHolder.Imagpiceone,
                        R.drawable.drawable_default_color,
                        mRankingList.get(0).getUser_info().getAvatar());
                    // The listener reads mRankingList when tapped, not when bound, so it acts on
                    // whatever entry 0 holds at that moment.
                    viewHolder.rankLayoutone.setOnClickListener(new View.OnClickListener()
                    {

                        @Override
                        public void onClick(View arg0)
                        {
                            // A room counts as open when room info and its user id are present.
                            // The user info id, not the room's user id, is what gets passed on as
                            // room_id.
                            if (mRankingList.get(0).getRoom_info() != null && mRankingList.get(0).getRoom_info().getUser_id() != null)
                            {
                                operateClickRoom(mRankingList.get(0).getUser_info().getId(),mRankingList.get(0).getUser_info().getNick());
                            }
                            else
                            {
                                Toast.makeText(mContext, "暂未开通直播间", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
                // Slot two stays hidden by hideTop when entry 1 or its user info is null.
                if (mRankingList.get(1) != null && mRankingList.get(1).getUser_info() != null)
                {
                    viewHolder.rankLayouttwo.setVisibility(View.VISIBLE);
                    viewHolder.textnametwo.setText(mRankingList.get(1).getUser_info().getNick());
                    viewHolder.name_whenlong_two.setText(mRankingList.get(1).getTop_info().getDesc());
                    viewHolder.textsumtwo.setText(getStringTime(mRankingList.get(1).getTop_info().getDuration()));
                    ImageLoaderUtils.realLoadImage(viewHolder.Imagpicetwo,
                        R.drawable.drawable_default_color,
                        mRankingList.get(1).getUser_info().getAvatar());
                    viewHolder.rankLayouttwo.setOnClickListener(new View.OnClickListener()
                    {

                        @Override
                        public void onClick(View arg0)
                        {

                            if (mRankingList.get(1).getRoom_info() != null && mRankingList.get(1).getRoom_info().getUser_id() != null)
                            {
                                operateClickRoom(mRankingList.get(1).getUser_info().getId(),mRankingList.get(1).getUser_info().getNick());
                            }
                            else
                            {
                                Toast.makeText(mContext, "暂未开通直播间", Toast.LENGTH_SHORT).show();

                            }

                        }
                    });
                }
                if (mRankingList.get(2) != null)
                {
                    // Returning here leaves slot three hidden, since hideTop already ran and
                    // nothing else remains to bind.
                    if (mRankingList.get(2).getUser_info() == null)
                    {
                        return convertView;
                    }
                    viewHolder.rankLayoutthree.setVisibility(View.VISIBLE);
                    viewHolder.textnamethree.setText(mRankingList.get(2).getUser_info().getNick());
                    viewHolder.name_whenlong_three.setText(mRankingList.get(2).getTop_info().getDesc());
                    viewHolder.textsumthree.setText(getStringTime(mRankingList.get(2).getTop_info().getDuration()));
                    ImageLoaderUtils.realLoadImage(viewHolder.Imagpicethree,
                        R.drawable.drawable_default_color,
                        mRankingList.get(2).getUser_info().getAvatar());
                    viewHolder.rankLayoutthree.setOnClickListener(new View.OnClickListener()
                    {

                        @Override
                        public void onClick(View arg0)
                        {

                            if (mRankingList.get(2).getRoom_info() != null && mRankingList.get(2).getRoom_info().getUser_id() != null)
                            {
                                operateClickRoom(mRankingList.get(2).getUser_info().getId(),mRankingList.get(2).getUser_info().getNick());
                            }
                            else
                            {
                                Toast.makeText(mContext, "暂未开通直播间", Toast.LENGTH_SHORT).show();

                            }

                        }
                    });
                }
            }
            else
            {

                // Row p maps to entry p + 2 because entries 0 to 2 live in row 0, so row 1 shows
                // entry 3.
                final BankingTypesDto dto = mRankingList.get(position + 2);
                if (dto != null)
                {

                    // An entry without user info gets a blank row that ignores taps. Removing the
                    // listener matters because a recycled row may still carry one for another
                    // entry.
                    if (dto.getUser_info() == null)
                    {
                        viewHolderBottom.topsTV.setText("");
                        viewHolderBottom.Textname.setText("");
                        viewHolderBottom.text_id_sd.setText("");
                        viewHolderBottom.aircraftSum.setText("");
                        convertView.setOnClickListener(null);
                        return convertView;
                    }
                    // The rank text is position + 3, so row 1 reads 4, following the three podium
                    // places.
                    viewHolderBottom.topsTV.setText("" + (position + 3));
                    ImageLoaderUtils.realLoadImage(viewHolderBottom.picImage,
                        R.drawable.drawable_default_color,
                        dto.getUser_info().getAvatar());
                    viewHolderBottom.Textname.setText(dto.getUser_info().getNick());
                    viewHolderBottom.text_id_sd.setText(dto.getTop_info().getDesc());
                    viewHolderBottom.aircraftSum.setText(getStringTime(dto.getTop_info().getDuration()));

                    if (dto.getRoom_info() != null)
                    {
                        // The live marker shows only when the room status equals "2". INVISIBLE,
                        // unlike GONE, keeps the row's layout unchanged.
                        if (dto.getRoom_info().getStatus() != null && !dto.getRoom_info().getStatus().isEmpty() && "2".equals(dto.getRoom_info().getStatus()))
                        {
                            viewHolderBottom.TvSowing.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            viewHolderBottom.TvSowing.setVisibility(View.INVISIBLE);
                        }
                    }
                    else
                    {
                        viewHolderBottom.TvSowing.setVisibility(View.INVISIBLE);
                    }

                    // Any gender other than exactly "man", null included, gets the red icon.
                    if ("man".equals(dto.getUser_info().getGender()))
                    {
                        viewHolderBottom.genderIm.setImageResource(R.drawable.ic_man_blue);
                    }
                    else
                    {
                        viewHolderBottom.genderIm.setImageResource(R.drawable.ic_woman_red);
                    }
                    if (IV_REAL_ONE == dto.getUser_info().getIdentity_auth())
                    {
                        viewHolderBottom.iv_real.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        viewHolderBottom.iv_real.setVisibility(View.GONE);
                    }
                    // Unlike the podium listeners, this one captures dto at bind time, so it keeps
                    // acting on that entry even if the list changes later.
                    convertView.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View arg0)
                        {

                            if (dto.getRoom_info() != null && dto.getRoom_info().getUser_id() != null)
                            {
                                operateClickRoom(dto.getUser_info().getId(),dto.getUser_info().getNick());
                            }
                            else
                            {
                                Toast.makeText(mContext, "暂未开通直播间", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                }
            }
        }

        return convertView;
    }

    /**
     * Records the click with StatisticsIncident first, then starts the player activity for the
     * same id.
     */
    protected void operateClickRoom(String room_id, String anchorName) {
        StatisticsIncident.getInstance().analysisLiveStudioClick(mContext, room_id,anchorName);
        ActivityUtil.startMediaPlayerActivity(mContext, room_id, null, "");
    }

    public void hideTop(ViewHolderTop viewHolder)
    {
        // INVISIBLE keeps each slot's space, so the filled slots hold their podium positions when
        // a neighbour is hidden.
        viewHolder.rankLayoutone.setVisibility(View.INVISIBLE);
        viewHolder.rankLayouttwo.setVisibility(View.INVISIBLE);
        viewHolder.rankLayoutthree.setVisibility(View.INVISIBLE);
    }
}
