/*
 * Renders a ranking list with a fixed header row, then a row for the current user, then one row
 * per ranked entry. Position 0 is the header, position 1 shows the record passed in as mine, and
 * each position i from 2 on shows list entry i - 2. The first three list entries show a medal
 * image in place of rank text; later entries show their rank text. Rows come from two layouts,
 * with holders kept in the view tags.
 */
package com.mireto.telecast.presentation.view.adapters.earning;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ImageLoaderUtils;
import com.mireto.telecast.presentation.model.dto2.live.earning.ScoreTopDto;

import java.util.List;

public class RankAwardAdapter extends BaseAdapter {
    private Context mContext;
    private List<ScoreTopDto.AnchorDto> mList;
    /**
     * mine supplies the current user's row; dto is scratch holding the entry bound by the latest
     * getView call.
     */
    ScoreTopDto.AnchorDto mine, dto;

    public RankAwardAdapter(Context context, List<ScoreTopDto.AnchorDto> list, ScoreTopDto.AnchorDto mine) {
        this.mContext = context;
        this.mList = list;
        this.mine = mine;
    }

    /**
     * There are two row kinds: the header at position 0 and ranked rows at every other position.
     */
    final int VIEW_TYPE = 2;
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;

    @Override
    public int getItemViewType(int position) {
        int p = position;
        if (p == 0) {
            return TYPE_1;
        } else {
            return TYPE_2;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        // Two extra rows hold the header and the user's own row, so 10 entries give 12 rows; a
        // null list gives none, and then the user's row is not shown either.
        return mList == null ? 0 : mList.size() + 2;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder1 holder1 = null;
        ViewHolder2 holder2 = null;
        int type = getItemViewType(i);
        // Reuse depends only on view being non-null; casting the tag to the current type's holder
        // relies on the list widget handing back a view of the same type, as declared by
        // getViewTypeCount and getItemViewType.
        if (view == null) {
            switch (type) {
                case TYPE_1:
                    holder1 = new ViewHolder1();
                    // The header layout has nothing to bind, so its holder stays empty.
                    view = View.inflate(mContext, R.layout.item_rank_title, null);
                    view.setTag(holder1);
                    break;
                case TYPE_2:
                    holder2 = new ViewHolder2();
                    view = View.inflate(mContext, R.layout.item_rank_award, null);
                    holder2.mUserRank = (TextView) view.findViewById(R.id.rank);
                    holder2.mUserRankImg = (ImageView) view.findViewById(R.id.rank_img);
                    holder2.mUserNick = (TextView) view.findViewById(R.id.tv_nick);
                    holder2.mUserScore = (TextView) view.findViewById(R.id.total_count);
                    holder2.mUserIcon = (ImageView) view.findViewById(R.id.iv_icon);
                    holder2.mLayout = (RelativeLayout) view.findViewById(R.id.layout_content);
                    view.setTag(holder2);
                    break;

            }
        } else {
            switch (type) {
                case TYPE_1:
                    holder1 = (ViewHolder1) view.getTag();
                    break;
                case TYPE_2:
                    holder2 = (ViewHolder2) view.getTag();
                    break;
            }
        }

        switch (type) {
            case TYPE_1:

                break;
            case TYPE_2:
                // Background is set per position because rows are recycled: position 1 gets the
                // highlight color and positions 2 to 17 get white, while from 18 on the background
                // is left untouched.
                if (i == 1) {
                    holder2.mLayout.setBackgroundResource(R.color.rank_one);
                } else if (i >= 2 && i < 18) {
                    holder2.mLayout.setBackgroundResource(R.color.white);
                }

                // The user's own row takes its rank text from mine and hides the medal image.
                if (i == 1) {
                    // 自己排名
                    ImageLoaderUtils.realLoadImage(holder2.mUserIcon, R.drawable.icon_default, mine.getAvatar());
                    holder2.mUserNick.setText(mine.getNick());
                    holder2.mUserRank.setText(mine.getRank());
                    holder2.mUserRank.setVisibility(View.VISIBLE);
                    holder2.mUserRankImg.setVisibility(View.GONE);
                    holder2.mUserScore.setText(mine.getScore());
                } else if (i == 2) {
                    // Index i - 2 skips the header and the user's own row, so position 2 is the
                    // first list entry; it shows the ico_jinpai image and hides the rank text.
                    dto = mList.get(i - 2);
                    holder2.mUserRankImg.setVisibility(View.VISIBLE);
                    holder2.mUserRank.setVisibility(View.GONE);
                    holder2.mUserRankImg.setImageResource(R.drawable.ico_jinpai);
                    // 1
                    ImageLoaderUtils.realLoadImage(holder2.mUserIcon, R.drawable.icon_default, dto.getAvatar());
                    holder2.mUserNick.setText(dto.getNick());
                    holder2.mUserScore.setText(dto.getScore());
                } else if (i == 3) {
                    // 2
                    dto = mList.get(i - 2);
                    holder2.mUserRankImg.setVisibility(View.VISIBLE);
                    holder2.mUserRankImg.setImageResource(R.drawable.ico_yinpai);
                    holder2.mUserRank.setVisibility(View.GONE);
                    ImageLoaderUtils.realLoadImage(holder2.mUserIcon, R.drawable.icon_default, dto.getAvatar());
                    holder2.mUserNick.setText(dto.getNick());
                    holder2.mUserScore.setText(dto.getScore());
                } else if (i == 4) {
                    // 3
                    dto = mList.get(i - 2);
                    holder2.mUserRankImg.setVisibility(View.VISIBLE);
                    holder2.mUserRankImg.setImageResource(R.drawable.ico_tongpai);
                    holder2.mUserRank.setVisibility(View.GONE);
                    ImageLoaderUtils.realLoadImage(holder2.mUserIcon, R.drawable.icon_default, dto.getAvatar());
                    holder2.mUserNick.setText(dto.getNick());
                    holder2.mUserScore.setText(dto.getScore());
                } else {
                    // From the fourth entry on, the rank text comes from the entry itself and the
                    // medal image is hidden; both visibilities are set every time because a
                    // recycled row may carry the other state.
                    dto = mList.get(i - 2);
                    holder2.mUserRankImg.setVisibility(View.GONE);
                    holder2.mUserRank.setVisibility(View.VISIBLE);
                    ImageLoaderUtils.realLoadImage(holder2.mUserIcon, R.drawable.icon_default, dto.getAvatar());
                    holder2.mUserNick.setText(dto.getNick());
                    holder2.mUserScore.setText(dto.getScore());
                    holder2.mUserRank.setText(dto.getRank());
                }
                break;
        }

        return view;
    }

    /**
     * The header holder has no views; it exists so the header row's tag has its own holder type.
     */
    class ViewHolder1 {

    }

    class ViewHolder2 {
        TextView mUserRank, mUserNick, mUserScore;
        ImageView mUserIcon, mUserRankImg;
        RelativeLayout mLayout;
    }

}
