/*
 * Feeds a ranked list of users into a list view, one row per user in list order, capped at 99
 * rows. A caller hands in the list with setData, and getView binds each row through a cached
 * holder. Each row shows a medal or rank number, level icons followed by the escaped nickname
 * rendered as HTML, the avatar, gender and verification marks, a formatted total and the user id.
 * Because rows are recycled, each branch that sets a view state also sets the opposite state in
 * its other branch.
 */
package com.mireto.telecast.presentation.view.adapters;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.CommenUtils;
import com.mireto.telecast.library.util.ImageLoaderUtils;
import com.mireto.telecast.library.util.NetPicTextView.NetImageGetter;
import com.mireto.telecast.library.util.NetPicTextView.NetTagHandler;
import com.mireto.telecast.presentation.model.dto2.play.rank.RankUserDto;
import com.mireto.telecast.presentation.view.widgets.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝列表适配器
 */
public class RankAdapter extends BaseAdapter {

    /**
     * Value of getIdentity_auth() that marks a user as identity-verified; any other value hides
     * the iv_real mark.
     */
    private int IV_REAL_ONE = 1;// 实名认证标识
    private Context mContext;
    private List<RankUserDto> mDatas;

    public RankAdapter(Context ctx) {
        mContext = ctx;
        mDatas = new ArrayList<>();
    }

    /**
     * 初始化数据
     */
    public void setData(List<RankUserDto> list) {
        // Keeps the caller's list itself, so later changes to that list, and clearData, act on the
        // same object the caller holds.
        mDatas = list;
    }

    public void clearData() {
        mDatas.clear();
    }

    public List<RankUserDto> getDatas() {
        return mDatas;
    }

    @Override
    public int getCount() {
        // Shows at most 99 rows: 150 users give 99 rows, 40 users give 40. Users past index 98
        // stay in mDatas but are never displayed.
        return mDatas.size()<=99 ? mDatas.size() : 99;
    }

    @Override
    public Object getItem(int arg0) {
        return mDatas.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_rank_list2, null);
            viewHolder.circle_gray = (TextView) convertView.findViewById(R.id.circle_gray);
            viewHolder.iv_rank = (CircleImageView) convertView.findViewById(R.id.item_rank_list_iv_rank);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.item_rank_list_tv_name);
            viewHolder.tv_num = (TextView) convertView.findViewById(R.id.item_rank_list_tv_num);
            viewHolder.tv_id = (TextView) convertView.findViewById(R.id.item_rank_list_tv_id);
            viewHolder.iv_gold = (ImageView) convertView.findViewById(R.id.item_rank_list_iv_gold);
            viewHolder.iv_sex = (ImageView) convertView.findViewById(R.id.iv_sex);
            viewHolder.iv_real = (ImageView) convertView.findViewById(R.id.iv_real);
            // The holder is stored as the view's tag so a recycled convertView skips the
            // findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A position at or past the list size leaves the recycled row as it was.
        if (position < mDatas.size()) {
            RankUserDto mRankListBean = mDatas.get(position);
            //前三名特殊处理
            if (position == 0) {
            	viewHolder.circle_gray.setText("");
            	viewHolder.circle_gray.setBackgroundResource(R.drawable.studio_icon_guan);
            }else if(position == 1){
            	viewHolder.circle_gray.setText("");
            	viewHolder.circle_gray.setBackgroundResource(R.drawable.studio_icon_ya);
            }else if(position == 2 ){
            	viewHolder.circle_gray.setText("");
            	viewHolder.circle_gray.setBackgroundResource(R.drawable.studio_icon_ji);
            }else{
            	// From the fourth row on, a 1-based number is shown on a transparent background,
            	// e.g. position 3 shows "4"; the top three clear the text and set a drawable, so a
            	// recycled row never keeps the other style.
            	viewHolder.circle_gray.setText(String.valueOf(position + 1));
            	viewHolder.circle_gray.setBackgroundResource(R.color.transparent);
            }
            if (mRankListBean != null) {
            	// Level icons come from count_user_info.lv; if either part is missing, icons stays
            	// null and the name gets no icon images.
            	List<String> icons = null;
            	if(mRankListBean.getCount_user_info() != null && mRankListBean.getCount_user_info().getLv() != null){
            		icons = mRankListBean.getCount_user_info().getLv().getIcon();
            	}
            	String content = "";
            	if(icons != null && icons.size() > 0){
            		// Builds one img tag per icon URL, in list order; icons "a" and "b" with nick
            		// "Tom" give <img src="a" /><img src="b" />&nbsp;Tom.
            		for (String iconUrl : icons) {
            			content = content + "<img src=\"" + iconUrl + "\" />";
            		}
            	}
            	if(mRankListBean.getUser_info() != null){
            		// The nickname is trimmed and HTML-escaped so characters such as < or & show
            		// as text instead of being parsed by Html.fromHtml; a null nick becomes an
            		// empty string.
            		content = content +"&nbsp;"+ TextUtils.htmlEncode(mRankListBean.getUser_info().getNick() == null ? "" : mRankListBean.getUser_info().getNick().trim());
            		// NetImageGetter supplies the drawable for each img tag, and NetTagHandler is
            		// called for tags Html.fromHtml does not handle itself.
            		Spanned spanned = Html.fromHtml(content, 
            				new NetImageGetter(mContext, viewHolder.tv_name), new NetTagHandler(mContext));
            		
            		viewHolder.tv_name.setText(spanned);
            		
            		ImageLoaderUtils.realLoadImage(viewHolder.iv_rank, R.drawable.tele_cache_title,mRankListBean.getUser_info().getAvatar());
            		
            		// Only the exact string "man" picks the male icon; any other value, null
            		// included, shows the female icon.
            		if("man".equals(mRankListBean.getUser_info().getGender())){
            			viewHolder.iv_sex.setImageResource(R.drawable.live_icon_nan);
            		}else{
            			viewHolder.iv_sex.setImageResource(R.drawable.live_icon_nv);
            		}
            		//判断是否为实名认证
					if (IV_REAL_ONE == mRankListBean.getUser_info().getIdentity_auth()) {
						viewHolder.iv_real.setVisibility(View.VISIBLE);
					}else{
						viewHolder.iv_real.setVisibility(View.GONE);
					}
            	}
            	viewHolder.tv_num.setText(CommenUtils.transWithOne(mRankListBean.getTotal()));//金额显示处理
            	viewHolder.tv_id.setText(mRankListBean.getUser_id());
            }

        }

        return convertView;
    }

    class ViewHolder {
        TextView circle_gray;
        CircleImageView iv_rank;
        TextView tv_name;
        TextView tv_num;
        TextView tv_id;
        ImageView iv_gold;
        ImageView iv_sex;
        ImageView iv_real;
    }
}
