/*
 * Shows a list of ranking rows, each with a title, a more button and up to three ranked users with
 * avatar, nick, gender icon and a badge for verified identity. getView inflates or reuses a row
 * through ViewHolder, takes the inner list at that position and fills or hides the three user
 * slots. It then calls setOnClick, which sets the row title and the screen opened by position. The
 * outer list is held by reference, so clearData empties the caller's list. The Context is cast to
 * Activity when sizing avatars, so it must be an Activity.
 */
package com.mireto.telecast.presentation.view.adapters.ranking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.library.util.DeviceUtils;
import com.mireto.telecast.library.util.ImageLoaderUtils;
import com.mireto.telecast.presentation.model.dto.ranking.RankingDto;
import com.mireto.telecast.presentation.presenter.statistics.StatisticsIncident;
import com.mireto.telecast.presentation.view.ranking.RankingIndustriousActivity;
import com.mireto.telecast.presentation.view.ranking.RankingKryptonActivity;
import com.mireto.telecast.presentation.view.ranking.RankingNewPersonActivity;
import com.mireto.telecast.presentation.view.ranking.RankingRegalActivity;
import com.mireto.telecast.presentation.view.ranking.RankingWealthActivity;

import java.util.List;

public class RankingListAdapter extends BaseAdapter {
	public LayoutInflater inflater;

	public Context mContext;

	/**
	 * Value that getIdentity_auth must equal for a slot's verified badge to show; any other value
	 * hides the badge.
	 */
	private int IV_REAL_ONE = 1;

	/**
	 * One inner list per row. Only indexes 0 to 2 of an inner list are shown, later entries are
	 * ignored, and a null inner list hides the row's content.
	 */
	private List<List<RankingDto>> mRankingList;

	/**
	 * mContext is later cast to Activity in getView, so passing a non-Activity context fails there
	 * with a ClassCastException.
	 */
	public RankingListAdapter(Context mContext, List<List<RankingDto>> mRankingList) {
		this.inflater = LayoutInflater.from(mContext);
		this.mRankingList = mRankingList;
		this.mContext = mContext;
	}

	/**
	 * 清除数据
	 */
	public void clearData() {
		// The adapter does not notify its view here, so a refresh after clearing is up to the
		// caller.
		mRankingList.clear();
	}

	@Override
	public int getCount() {
		return mRankingList.size();
	}

	/**
	 * Rows are not exposed through getItem; every position gives null, and getItemId gives 0 for
	 * every position.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		// A new row is inflated and its views looked up once; a recycled row gets the same
		// ViewHolder back from its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ranking_item, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		List<RankingDto> lives = mRankingList.get(position);

		// A null inner list hides the bank layout, and no title, click listeners or slots are set
		// for that row.
		if (lives == null) {
			viewHolder.viewItenBank.setVisibility(View.GONE);
		} else {
			viewHolder.viewItenBank.setVisibility(View.VISIBLE);
			// Title and listeners depend on position and must be set on every bind, because a
			// recycled row still carries those of the position it showed before.
			setOnClick(viewHolder, position, convertView);

			// 计算图片的宽度
			int w = (int) (DeviceUtils.getScreenWidthAndHeight((Activity) mContext)[0]
					- (2 * mContext.getResources().getDimension(R.dimen.edge_dimen))
					- (2 * mContext.getResources().getDimension(R.dimen.bet_dimen))) / 3;
			// 需要高为准
			int h = (int) ((2) * mContext.getResources().getDimension(R.dimen.banking_dimen));

			// w is the first entry of the screen-size array minus two edge and two gap dimensions,
			// truncated to int and then divided by 3; for example 1080 - 60 - 20 = 1000 gives 333.
			// h is twice banking_dimen. All three slots are hidden first so that a recycled row
			// does not keep slots from a row with more entries; INVISIBLE keeps their space in the
			// layout.
			viewHolder.rLayoutone.setVisibility(View.INVISIBLE);
			viewHolder.rLayouttwo.setVisibility(View.INVISIBLE);
			viewHolder.rLayoutthree.setVisibility(View.INVISIBLE);

			// A slot is shown only when the list is long enough and the entry is not null;
			// otherwise it stays invisible from the reset above. Slots two and three follow the
			// same steps with indexes 1 and 2.
			if ((lives.size() > 0) && (lives.get(0) != null)) {
				viewHolder.rLayoutone.setVisibility(View.VISIBLE);

				viewHolder.textOneName.setText(lives.get(0).getNick());
				String sexone = lives.get(0).getGender();
				// Only the exact string "woman" gets the red icon; null or any other value falls
				// to the blue icon.
				if ("woman".equals(sexone)) {
					viewHolder.sexImageOne.setImageResource(R.drawable.ic_woman_red);
				} else {
					viewHolder.sexImageOne.setImageResource(R.drawable.ic_man_blue);
				}
				ImageLoaderUtils.realLoadImg(viewHolder.imageOneRanking, R.drawable.drawable_default_color, w, h, lives
						.get(0).getAvatar());

				// The badge is set both ways, because a recycled row may have it visible from an
				// earlier user.
				if (IV_REAL_ONE == (lives.get(0).getIdentity_auth())) {
					viewHolder.iv_real_one.setVisibility(View.VISIBLE);
				} else {
					viewHolder.iv_real_one.setVisibility(View.GONE);
				}
			}

			if ((lives.size() > 1) && (lives.get(1) != null)) {
				viewHolder.rLayouttwo.setVisibility(View.VISIBLE);

				viewHolder.textTwoName.setText(lives.get(1).getNick());
				String sextwo = lives.get(1).getGender();
				if ("woman".equals(sextwo)) {
					viewHolder.sexImageTwo.setImageResource(R.drawable.ic_woman_red);
				} else {
					viewHolder.sexImageTwo.setImageResource(R.drawable.ic_man_blue);
				}
				ImageLoaderUtils.realLoadImg(viewHolder.imageTwoRanking, R.drawable.drawable_default_color, w, h, lives
						.get(1).getAvatar());

				if (IV_REAL_ONE == (lives.get(1).getIdentity_auth())) {
					viewHolder.iv_real_two.setVisibility(View.VISIBLE);
				} else {
					viewHolder.iv_real_two.setVisibility(View.GONE);
				}

			}

			if ((lives.size() > 2) && (lives.get(2) != null)) {
				viewHolder.rLayoutthree.setVisibility(View.VISIBLE);

				viewHolder.textThreeName.setText(lives.get(2).getNick());
				String sexthree = lives.get(2).getGender();
				if ("woman".equals(sexthree)) {
					viewHolder.sexImageThree.setImageResource(R.drawable.ic_woman_red);
				} else {
					viewHolder.sexImageThree.setImageResource(R.drawable.ic_man_blue);
				}
				ImageLoaderUtils.realLoadImg(viewHolder.imageThreeRanking, R.drawable.drawable_default_color, w, h,
						lives.get(2).getAvatar());

				if (IV_REAL_ONE == (lives.get(2).getIdentity_auth())) {
					viewHolder.iv_real_three.setVisibility(View.VISIBLE);
				} else {
					viewHolder.iv_real_three.setVisibility(View.GONE);
				}
			}
		}
		return convertView;
	}

	/**
	 * Positions 0 to 5 map to a title. All except 4 also map to a target screen, opened by both
	 * the more button and the whole row. Position 4 sets the title and clears both listeners, and positions above 5
	 * change nothing.
	 */
	public void setOnClick(final ViewHolder viewHolder, final int position, final View convertView) {
		switch (position) {
		case 0:
			viewHolder.titleRanklist.setText(mContext.getResources().getString(R.string.wealth_list));
			viewHolder.moreBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					mContext.startActivity(new Intent(mContext, RankingWealthActivity.class));
				}
			});
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					mContext.startActivity(new Intent(mContext, RankingWealthActivity.class));
					
				}
			});
			break;
		case 1:
			viewHolder.titleRanklist.setText(mContext.getResources().getString(R.string.rich_list));
			viewHolder.moreBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					mContext.startActivity(new Intent(mContext, RankingRegalActivity.class));
				}
			});
			
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					mContext.startActivity(new Intent(mContext, RankingRegalActivity.class));
					
				}
			});
			
			break;
		case 2:
			viewHolder.titleRanklist.setText(mContext.getResources().getString(R.string.new_people_list));
			viewHolder.moreBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					mContext.startActivity(new Intent(mContext, RankingNewPersonActivity.class));
				}
			});
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					mContext.startActivity(new Intent(mContext, RankingNewPersonActivity.class));
					
				}
			});
			break;
		case 3:
			viewHolder.titleRanklist.setText(mContext.getResources().getString(R.string.industrious_list));
			viewHolder.moreBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					mContext.startActivity(new Intent(mContext, RankingIndustriousActivity.class));
				}
			});
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					mContext.startActivity(new Intent(mContext, RankingIndustriousActivity.class));
					
				}
			});
			break;
		case 4:
			viewHolder.titleRanklist.setText(mContext.getResources().getString(R.string.fraternity_list));
			// Listeners are cleared, not just left unset, because a recycled row may still hold a
			// listener that opens another position's screen.
			viewHolder.moreBtn.setOnClickListener(null);
			convertView.setOnClickListener(null);
			break;
		case 5:
			viewHolder.titleRanklist.setText(mContext.getResources().getString(R.string.luxury_list));
			viewHolder.moreBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					mContext.startActivity(new Intent(mContext, RankingKryptonActivity.class));
				}
			});
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					mContext.startActivity(new Intent(mContext, RankingKryptonActivity.class));
					
				}
			});
			break;

		}
	}

	/**
	 * Logs a live-room click with the room id and anchor name, then opens the media player for
	 * that room; anchorName goes only to the statistics call.
	 */
	protected void operateClickRoom(String room_id, String anchorName) {
		StatisticsIncident.getInstance().analysisLiveStudioClick(mContext, room_id, anchorName);
		ActivityUtil.startMediaPlayerActivity(mContext, room_id, null,"");

	}

	/**
	 * Holds the views of one inflated row so findViewById runs once per row; the one, two and
	 * three fields match inner-list indexes 0, 1 and 2.
	 */
	public class ViewHolder {
		public LinearLayout viewItenBank;
		public TextView titleRanklist;// 标题

		public TextView textOneName, textTwoName, textThreeName;
		public TextView moreBtn;

		public ImageView imageOneRanking, imageTwoRanking, imageThreeRanking;
		public ImageView iv_real_one, iv_real_two, iv_real_three;
		public ImageView sexImageOne, sexImageTwo, sexImageThree;

		public RelativeLayout rLayoutone, rLayouttwo, rLayoutthree;

		public ViewHolder(View convertView) {

			titleRanklist = (TextView) convertView.findViewById(R.id.title_ranklist);
			moreBtn = (TextView) convertView.findViewById(R.id.more_id_btn);

			viewItenBank = (LinearLayout) convertView.findViewById(R.id.view_item_bank);

			sexImageOne = (ImageView) convertView.findViewById(R.id.sex_image_one);
			textOneName = (TextView) convertView.findViewById(R.id.text_one_name);
			imageOneRanking = (ImageView) convertView.findViewById(R.id.image_one_ranking);
			iv_real_one = (ImageView) convertView.findViewById(R.id.iv_real_one);

			sexImageTwo = (ImageView) convertView.findViewById(R.id.sex_image_two);
			textTwoName = (TextView) convertView.findViewById(R.id.text_two_name);
			imageTwoRanking = (ImageView) convertView.findViewById(R.id.image_two_ranking);
			iv_real_two = (ImageView) convertView.findViewById(R.id.iv_real_two);

			sexImageThree = (ImageView) convertView.findViewById(R.id.sex_image_three);
			textThreeName = (TextView) convertView.findViewById(R.id.text_three_name);
			imageThreeRanking = (ImageView) convertView.findViewById(R.id.image_three_ranking);
			iv_real_three = (ImageView) convertView.findViewById(R.id.iv_real_three);

			rLayoutone = (RelativeLayout) convertView.findViewById(R.id.relativeonerank);
			rLayouttwo = (RelativeLayout) convertView.findViewById(R.id.relativeranktwo);
			rLayoutthree = (RelativeLayout) convertView.findViewById(R.id.relativethreerank);

		}

	}
}
