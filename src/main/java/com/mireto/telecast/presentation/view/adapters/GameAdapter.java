/*
 * Lays out a game grid in rows of three, led by one row of recently used games. getCount reserves
 * position 0 for the history list and gives each later position three entries of the main list, so
 * position p shows entries (p-1)*3 to (p-1)*3+2. getView first sets the section title and the live
 * counts by position, then fills the three slots through setContent, which binds name, count and
 * icon and attaches a click handler. A click sets the shared static flag
 * GameFragement.mIsToGameSpaceActivity and opens GameSpaceActivity with the chosen game. setData
 * and setHistoryData replace either list and redraw.
 */
package com.mireto.telecast.presentation.view.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mireto.telecast.R;
import com.mireto.telecast.presentation.model.dto2.game.GameSpaceDto2;
import com.mireto.telecast.presentation.view.fragment.game.GameFragement;
import com.mireto.telecast.presentation.view.game.GameSpaceActivity;

import java.util.ArrayList;

public class GameAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Main list shown from position 1 on; it must be non-null whenever the list calls getCount.
	 */
	ArrayList<GameSpaceDto2> mGameSpaceDtoList;
	/**
	 * Recent games for position 0; null or empty hides that row's content and title.
	 */
	ArrayList<GameSpaceDto2> mGameSpaceDtoHistoryList;
	private DisplayImageOptions defaultOptions;

	public GameAdapter(Context ctx,
			ArrayList<GameSpaceDto2> mGameSpaceDtoList,
			ArrayList<GameSpaceDto2> mGameSpaceDtoHistoryList) {
		this.mContext = ctx;
		this.mGameSpaceDtoHistoryList = mGameSpaceDtoHistoryList;
		this.mGameSpaceDtoList = mGameSpaceDtoList;
		// Icons are cached in memory and on disc, and one placeholder drawable covers loading,
		// failure and an empty URI, so a recycled slot shows the placeholder rather than its old
		// image while the new one loads.
		defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true)
				.showImageOnLoading(R.drawable.tele_cache_title2)
				.showImageOnFail(R.drawable.tele_cache_title2)
				.showImageForEmptyUri(R.drawable.tele_cache_title2).build();
	}

	public void setData(ArrayList<GameSpaceDto2> mGameSpaceDtoList) {
		this.mGameSpaceDtoList = mGameSpaceDtoList;
		notifyDataSetChanged();
	}

	public void setHistoryData(ArrayList<GameSpaceDto2> mGameSpaceDtoHistoryList) {
		this.mGameSpaceDtoHistoryList = mGameSpaceDtoHistoryList;
		notifyDataSetChanged();
	}

	// One row for the history section plus one row per three games
	@Override
	public int getCount() {
		// Dividing by 3.0 keeps the fraction, so a partial last row still counts: 7 games give
		// ceil(7 / 3.0) = 3 game rows plus the history row, 4 in all; an empty main list gives 1,
		// the history row alone.
		return (int) Math.ceil(mGameSpaceDtoList.size() / 3.0) + 1;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_game_space, null);
			holder.ll_title = (LinearLayout) convertView
					.findViewById(R.id.ll_title);
			holder.iv_rank = (ImageView) convertView.findViewById(R.id.iv_rank);
			holder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			holder.ll_content_all = (LinearLayout) convertView
					.findViewById(R.id.ll_content_all);

			holder.ll_content1 = (LinearLayout) convertView
					.findViewById(R.id.ll_content1);
			holder.ll_content2 = (LinearLayout) convertView
					.findViewById(R.id.ll_content2);
			holder.ll_content3 = (LinearLayout) convertView
					.findViewById(R.id.ll_content3);

			holder.iv_game_icon1 = (ImageView) convertView
					.findViewById(R.id.iv_game_icon1);
			holder.tv_game_name1 = (TextView) convertView
					.findViewById(R.id.tv_game_name1);
			holder.tv_game_num1 = (TextView) convertView
					.findViewById(R.id.tv_game_num1);

			holder.iv_game_icon2 = (ImageView) convertView
					.findViewById(R.id.iv_game_icon2);
			holder.tv_game_name2 = (TextView) convertView
					.findViewById(R.id.tv_game_name2);
			holder.tv_game_num2 = (TextView) convertView
					.findViewById(R.id.tv_game_num2);

			holder.iv_game_icon3 = (ImageView) convertView
					.findViewById(R.id.iv_game_icon3);
			holder.tv_game_name3 = (TextView) convertView
					.findViewById(R.id.tv_game_name3);
			holder.tv_game_num3 = (TextView) convertView
					.findViewById(R.id.tv_game_num3);
			holder.view_bottom1 = convertView.findViewById(R.id.view_bottom1);
			holder.view_top = convertView.findViewById(R.id.view_top);
			holder.view_bottom2 = convertView.findViewById(R.id.view_bottom2);
			holder.view_bottom3 = convertView.findViewById(R.id.view_bottom3);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Title and counts are reset for every position because recycled views carry the state of
		// the row they showed last. Position 0 gets its own title and hides the live counts,
		// position 1 opens the all-games section with a second title, and later positions hide the
		// title.
		if (position == 0) {
			holder.ll_title.setVisibility(View.VISIBLE);
			holder.iv_rank.setImageResource(R.drawable.game_icon_orangeused);
			holder.tv_title.setText("常用专区");
			holder.view_top.setVisibility(View.VISIBLE);
			holder.tv_game_num1.setVisibility(View.GONE);
			holder.tv_game_num2.setVisibility(View.GONE);
			holder.tv_game_num3.setVisibility(View.GONE);
		} else {

			if (position == 1) {
				holder.ll_title.setVisibility(View.VISIBLE);
				holder.iv_rank.setImageResource(R.drawable.game_icon_greenused);
				holder.tv_title.setText("全部专区");
				holder.view_top.setVisibility(View.GONE);
				holder.tv_game_num1.setVisibility(View.VISIBLE);
				holder.tv_game_num2.setVisibility(View.VISIBLE);
				holder.tv_game_num3.setVisibility(View.VISIBLE);
			} else {
				holder.view_top.setVisibility(View.GONE);
				holder.ll_title.setVisibility(View.GONE);
				holder.tv_game_num1.setVisibility(View.VISIBLE);
				holder.tv_game_num2.setVisibility(View.VISIBLE);
				holder.tv_game_num3.setVisibility(View.VISIBLE);

			}
		}

		if (position == 0) {
			// All three slot containers are made visible first, since a recycled game row may have
			// left some INVISIBLE.
			holder.ll_content1.setVisibility(View.VISIBLE);
			holder.ll_content2.setVisibility(View.VISIBLE);
			holder.ll_content3.setVisibility(View.VISIBLE);
			if (mGameSpaceDtoHistoryList != null
					&& mGameSpaceDtoHistoryList.size() > 0) {
				holder.ll_content_all.setVisibility(View.VISIBLE);
				holder.ll_title.setVisibility(View.VISIBLE);

				// With one or two recent games the unused slots get the background icon and an
				// INVISIBLE name, keeping the three columns; with three or more, all slots are
				// filled and entries past index 2 are not shown.
				if (mGameSpaceDtoHistoryList.size() <= 1) {
					setContent(holder.tv_game_name1, holder.tv_game_num1,
							holder.iv_game_icon1, holder.ll_content1,
							mGameSpaceDtoHistoryList.get(0));
					holder.iv_game_icon2
							.setImageResource(R.drawable.ico_tubiaobeijing);
					holder.iv_game_icon3
							.setImageResource(R.drawable.ico_tubiaobeijing);
					holder.tv_game_name1.setVisibility(View.VISIBLE);
					holder.tv_game_name2.setVisibility(View.INVISIBLE);
					holder.tv_game_name3.setVisibility(View.INVISIBLE);
				} else if (mGameSpaceDtoHistoryList.size() <= 2) {
					setContent(holder.tv_game_name1, holder.tv_game_num1,
							holder.iv_game_icon1, holder.ll_content1,
							mGameSpaceDtoHistoryList.get(0));
					setContent(holder.tv_game_name2, holder.tv_game_num2,
							holder.iv_game_icon2, holder.ll_content2,
							mGameSpaceDtoHistoryList.get(1));
					holder.iv_game_icon3
							.setImageResource(R.drawable.ico_tubiaobeijing);
					holder.tv_game_name1.setVisibility(View.VISIBLE);
					holder.tv_game_name2.setVisibility(View.VISIBLE);
					holder.tv_game_name3.setVisibility(View.INVISIBLE);
				} else {
					setContent(holder.tv_game_name1, holder.tv_game_num1,
							holder.iv_game_icon1, holder.ll_content1,
							mGameSpaceDtoHistoryList.get(0));
					setContent(holder.tv_game_name2, holder.tv_game_num2,
							holder.iv_game_icon2, holder.ll_content2,
							mGameSpaceDtoHistoryList.get(1));
					setContent(holder.tv_game_name3, holder.tv_game_num3,
							holder.iv_game_icon3, holder.ll_content3,
							mGameSpaceDtoHistoryList.get(2));
					holder.tv_game_name1.setVisibility(View.VISIBLE);
					holder.tv_game_name2.setVisibility(View.VISIBLE);
					holder.tv_game_name3.setVisibility(View.VISIBLE);
				}
			} else {
				// Without history both the content and the title of this row are hidden with GONE.
				holder.ll_content_all.setVisibility(View.GONE);
				holder.ll_title.setVisibility(View.GONE);

			}
		} else {
			// Names and the content container may have been hidden when this view last showed
			// the history row.
			holder.ll_content_all.setVisibility(View.VISIBLE);
			holder.tv_game_name1.setVisibility(View.VISIBLE);
			holder.tv_game_name2.setVisibility(View.VISIBLE);
			holder.tv_game_name3.setVisibility(View.VISIBLE);
			// Each slot is filled only if its index exists; a missing one turns INVISIBLE so the
			// others keep their columns. With 7 games, position 3 starts at index 6, shows that
			// game and hides the second and third slots.
			if ((position - 1) * 3 < mGameSpaceDtoList.size()) {
				setContent(holder.tv_game_name1, holder.tv_game_num1,
						holder.iv_game_icon1, holder.ll_content1,
						mGameSpaceDtoList.get((position - 1) * 3));
				holder.ll_content1.setVisibility(View.VISIBLE);
			} else {
				holder.ll_content1.setVisibility(View.INVISIBLE);
			}

			if ((position - 1) * 3 + 1 < mGameSpaceDtoList.size()) {
				setContent(holder.tv_game_name2, holder.tv_game_num2,
						holder.iv_game_icon2, holder.ll_content2,
						mGameSpaceDtoList.get((position - 1) * 3 + 1));
				holder.ll_content2.setVisibility(View.VISIBLE);
			} else {
				holder.ll_content2.setVisibility(View.INVISIBLE);

			}

			if ((position - 1) * 3 + 2 < mGameSpaceDtoList.size()) {
				holder.ll_content3.setVisibility(View.VISIBLE);
				setContent(holder.tv_game_name3, holder.tv_game_num3,
						holder.iv_game_icon3, holder.ll_content3,
						mGameSpaceDtoList.get((position - 1) * 3 + 2));
			} else {
				holder.ll_content3.setVisibility(View.INVISIBLE);

			}

		}

		return convertView;
	}

	/**
	 * Binds one game to a slot: the count text is the room number followed by a suffix, and the
	 * icon is loaded through the shared ImageLoader with the options built in the constructor.
	 */
	private void setContent(TextView name, TextView num, ImageView icon,
			LinearLayout llLayout, final GameSpaceDto2 dto) {
		name.setText(dto.getName());
		num.setText(dto.getRoom_num() + "个直播");
		ImageLoader.getInstance().displayImage(dto.getRound_pic(), icon,
				defaultOptions);
		// The listener captures this dto, so setting it again on each bind is what keeps a
		// recycled slot opening the game it now shows.
		llLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The shared static flag is set before startActivity; the intent carries the value
				// 101 under "type" and the game as a serializable extra named "dto".
				GameFragement.mIsToGameSpaceActivity = true;
				intent.putExtra("type", 101);
				intent.setClass(mContext, GameSpaceActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("dto", dto);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
	}

	/**
	 * Holds every view looked up once when a row is inflated, so recycled rows reuse them without
	 * another findViewById.
	 */
	class ViewHolder {
		LinearLayout ll_title;
		ImageView iv_rank;
		TextView tv_title;
		LinearLayout ll_content_all;
		LinearLayout ll_content1;
		LinearLayout ll_content2;
		LinearLayout ll_content3;
		ImageView iv_game_icon1;
		TextView tv_game_name1;
		TextView tv_game_num1;
		ImageView iv_game_icon2;
		TextView tv_game_name2;
		TextView tv_game_num2;
		ImageView iv_game_icon3;
		TextView tv_game_name3;
		TextView tv_game_num3;
		View view_bottom1;
		View view_top;
		View view_bottom2;
		View view_bottom3;
	}
}
