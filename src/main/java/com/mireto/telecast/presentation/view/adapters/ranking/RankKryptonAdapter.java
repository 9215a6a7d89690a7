/*
 * Binds a ranking list to a list widget, where the first row packs the top three entries into one
 * layout and every later row shows one entry ranked fourth or below. A caller hands over the list
 * with setDate before the widget queries it; getCount, getItemViewType and getView all read that
 * shared list, and clearData empties it in place. getView picks one of two layouts by row type,
 * recycles each through a tagged holder, and fills it from the matching entry. It also wires
 * clicks that either open the entry's live room through operateClickRoom or show a short toast.
 */
package com.mireto.telecast.presentation.view.adapters.ranking;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.library.util.ImageLoaderUtils;
import com.mireto.telecast.presentation.model.dto.ranking.BankingTypesDto;
import com.mireto.telecast.presentation.presenter.statistics.StatisticsIncident;

import java.util.List;

public class RankKryptonAdapter extends BaseAdapter {
	/**
	 * TYPE_1 and TYPE_2 are the two view-type ids returned by getItemViewType; getViewTypeCount
	 * reports 2, so they must stay distinct and within 0 to 1 for the widget's per-type recycling
	 * to work.
	 */
	public int TYPE_1 = 0;
	/**
	 * Compared against the user's identity_auth value; a user whose value equals 1 gets the
	 * iv_real badge in a bottom row.
	 */
	private int IV_REAL_ONE=1;
	public int TYPE_2 = 1;
	private List<BankingTypesDto> mRankingList;
	public LayoutInflater inflater;
	public Context mContext;

	public RankKryptonAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		mContext = context;
	}

	/**
	 * With 5 entries the count is 3: row 0 holds entries 0 to 2, and rows 1 and 2 hold entries 3
	 * and 4. Lists of 0 to 2 entries give no rows, and setDate must have been called first because
	 * the list is read without a null check.
	 */
	@Override
	public int getCount() {
		// the first row shows the top three entries together
		return Math.max(mRankingList.size() - 2, 0);
	}

	@Override
	public Object getItem(int arg0) {
		return mRankingList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	/**
	 * Empties the very list object passed to setDate, so the caller's own list is cleared too;
	 * nothing here tells the widget to redraw.
	 */
	public void clearData() {
		if (mRankingList != null) {
			mRankingList.clear();
		}
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * Only row 0 uses the top layout. The widget recycles views per type, which is what lets
	 * getView cast a recycled view's tag to the matching holder.
	 */
	@Override
	public int getItemViewType(int position) {
		return position == 0 ? TYPE_1 : TYPE_2;
	}

	/**
	 * Keeps a reference to the given list rather than copying it, so later changes by the caller
	 * show up on the next redraw.
	 */
	public void setDate(List<BankingTypesDto> mRankingList) {
		this.mRankingList = mRankingList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderTop viewHolder = null;
		ViewHolderBottom viewHolderBottom = null;
		int type = getItemViewType(position);
		// A view is inflated and its holder stored as the tag only when the widget has nothing to
		// recycle; otherwise the holder comes back from the tag, skipping the findViewById
		// lookups.
		if (convertView == null) {
			if (type == TYPE_1) {
				convertView = inflater.inflate(R.layout.item_kryp_top, null);
				viewHolder = new ViewHolderTop(convertView);
				convertView.setTag(viewHolder);
			} else {
				convertView = inflater.inflate(R.layout.item_bank_krypton, null);
				viewHolderBottom = new ViewHolderBottom(convertView);
				convertView.setTag(viewHolderBottom);
			}
		} else {
			if (type == TYPE_1) {
				viewHolder = (ViewHolderTop) convertView.getTag();
			} else {
				viewHolderBottom = (ViewHolderBottom) convertView.getTag();
			}
		}
		if (mRankingList.get(position) != null) {
			if (mRankingList.get(position) != null) {
				if (type == TYPE_1) {
					// All three slots are hidden first because a recycled top row may still show
					// entries from an earlier bind; each slot below is made visible again only
					// when its entry and user_info are present.
					hideTop(viewHolder);
					if (mRankingList.get(0) != null && mRankingList.get(0).getUser_info() != null) {
						viewHolder.rankLayoutone.setVisibility(View.VISIBLE);
						viewHolder.textnameone.setText(mRankingList.get(0).getUser_info().getNick());
						viewHolder.name_send_one.setText(mRankingList.get(0).getTop_info().getDesc());
						viewHolder.textsumone.setText(mRankingList.get(0).getTop_info().getProp_0() + "");
						ImageLoaderUtils.realLoadImage(viewHolder.Imagpiceone, R.drawable.drawable_default_color,
								mRankingList.get(0).getUser_info().getAvatar());
						// Clicking a slot opens the live room only when the entry has room_info
						// with a user_id, and shows a toast otherwise. The listener re-reads the
						// list at click time, so it acts on whatever entry sits at index 0 then.
						viewHolder.rankLayoutone.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								if (mRankingList.get(0).getRoom_info() != null
										&& mRankingList.get(0).getRoom_info().getUser_id() != null) {
									operateClickRoom(mRankingList.get(0).getUser_info().getId(),mRankingList.get(0).getUser_info().getNick());
								} else {
									Toast.makeText(mContext, "暂未开通直播间", Toast.LENGTH_SHORT).show();
								}

							}
						});
					}
					if (mRankingList.get(1) != null && mRankingList.get(1).getUser_info() != null) {
						viewHolder.rankLayouttwo.setVisibility(View.VISIBLE);
						viewHolder.textnametwo.setText(mRankingList.get(1).getUser_info().getNick());
						viewHolder.name_send_two.setText(mRankingList.get(1).getTop_info().getDesc());
						viewHolder.textsumtwo.setText(mRankingList.get(1).getTop_info().getProp_0() + "");
						ImageLoaderUtils.realLoadImage(viewHolder.Imagpicetwo, R.drawable.drawable_default_color,
								mRankingList.get(1).getUser_info().getAvatar());
						// Same click rule as the first slot, applied to the entry at index 1.
						viewHolder.rankLayouttwo.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								if (mRankingList.get(1).getRoom_info() != null
										&& mRankingList.get(1).getRoom_info().getUser_id() != null) {
									operateClickRoom(mRankingList.get(1).getUser_info().getId(),mRankingList.get(1).getUser_info().getNick());
								} else {
									Toast.makeText(mContext, "暂未开通直播间", Toast.LENGTH_SHORT).show();
								}
							}
						});
					}
					if (mRankingList.get(2) != null && mRankingList.get(2).getUser_info() != null) {
						viewHolder.rankLayoutthree.setVisibility(View.VISIBLE);
						viewHolder.textnamethree.setText(mRankingList.get(2).getUser_info().getNick());
						viewHolder.name_send_three.setText(mRankingList.get(2).getTop_info().getDesc());
						viewHolder.textsumthree.setText(mRankingList.get(2).getTop_info().getProp_0() + "");
						ImageLoaderUtils.realLoadImage(viewHolder.Imagpicethree, R.drawable.drawable_default_color,
								mRankingList.get(2).getUser_info().getAvatar());
						// Same click rule as the first slot, applied to the entry at index 2.
						viewHolder.rankLayoutthree.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								if (mRankingList.get(2).getRoom_info() != null
										&& mRankingList.get(2).getRoom_info().getUser_id() != null) {
									operateClickRoom(mRankingList.get(2).getUser_info().getId(),mRankingList.get(2).getUser_info().getNick());
								} else {
									Toast.makeText(mContext, "暂未开通直播间", Toast.LENGTH_SHORT).show();
								}

							}
						});
					}
				} else {
					// Bottom rows are offset by two because row 0 already used three entries: row
					// 1 reads index 3 and, through position + 3, displays rank 4.
					final BankingTypesDto dto = mRankingList.get(position + 2);
					if (dto != null && dto.getUser_info() != null) {
						viewHolderBottom.topsTV.setText(position + 3 + "");
						ImageLoaderUtils.realLoadImage(viewHolderBottom.picImage, R.drawable.drawable_default_color,
								dto.getUser_info().getAvatar());
						viewHolderBottom.Textname.setText(dto.getUser_info().getNick());
						viewHolderBottom.sum_propone.setText(dto.getTop_info().getProp_0() + "");
						viewHolderBottom.aircraftSum.setText(dto.getTop_info().getProp_1() + "");
						viewHolderBottom.sixSum.setText(dto.getTop_info().getProp_2() + "");
						viewHolderBottom.text_id_pronone.setText(dto.getTop_info().getDesc());
						// The description starts hidden and is shown below only when at least one
						// of the three counts is above zero.
						viewHolderBottom.text_id_pronone.setVisibility(View.GONE);
						// When all three counts are positive, the first two containers show and
						// the third is hidden. Otherwise each container appears only for its own
						// positive count; for example, counts 5, 0, 2 show containers one and
						// three along with the description.
						if (dto.getTop_info().getProp_0() > 0 && dto.getTop_info().getProp_1() > 0
								&& dto.getTop_info().getProp_2() > 0) {
							viewHolderBottom.prop_view_one.setVisibility(View.VISIBLE);
							viewHolderBottom.prop_view_two.setVisibility(View.VISIBLE);
							viewHolderBottom.prop_view_three.setVisibility(View.GONE);
							viewHolderBottom.text_id_pronone.setVisibility(View.VISIBLE);
						} else {
							viewHolderBottom.prop_view_one.setVisibility(View.GONE);
							viewHolderBottom.prop_view_two.setVisibility(View.GONE);
							viewHolderBottom.prop_view_three.setVisibility(View.GONE);
							if (dto.getTop_info().getProp_0() > 0) {
								viewHolderBottom.prop_view_one.setVisibility(View.VISIBLE);
								viewHolderBottom.text_id_pronone.setVisibility(View.VISIBLE);
							}
							if (dto.getTop_info().getProp_1() > 0) {
								viewHolderBottom.prop_view_two.setVisibility(View.VISIBLE);
								viewHolderBottom.text_id_pronone.setVisibility(View.VISIBLE);
							}
							if (dto.getTop_info().getProp_2() > 0) {
								viewHolderBottom.prop_view_three.setVisibility(View.VISIBLE);
								viewHolderBottom.text_id_pronone.setVisibility(View.VISIBLE);
							}
						}
						// The live indicator is visible only when room_info exists and its status
						// equals the string "2". A missing room, a null status or any other value
						// leaves it INVISIBLE, so it keeps its space in the row.
						if (dto.getRoom_info() == null) {
							viewHolderBottom.TvSowing.setVisibility(View.INVISIBLE);
						} else {
							if (dto.getRoom_info().getStatus() == null) {
								viewHolderBottom.TvSowing.setVisibility(View.INVISIBLE);
							} else {
								if (dto.getRoom_info().getStatus() != null && !dto.getRoom_info().getStatus().isEmpty()
										&& "2".equals(dto.getRoom_info().getStatus())) {
									viewHolderBottom.TvSowing.setVisibility(View.VISIBLE);
								} else {
									viewHolderBottom.TvSowing.setVisibility(View.INVISIBLE);
								}
							}

						}
						// Any gender value other than "man", including null, gets the red icon.
						if ("man".equals(dto.getUser_info().getGender())) {
							viewHolderBottom.genderIm.setImageResource(R.drawable.ic_man_blue);
						} else {
							viewHolderBottom.genderIm.setImageResource(R.drawable.ic_woman_red);
						}
						if (IV_REAL_ONE == dto.getUser_info().getIdentity_auth()) {
							viewHolderBottom.iv_real.setVisibility(View.VISIBLE);
						} else {
							viewHolderBottom.iv_real.setVisibility(View.GONE);
						}
						// The listener captures this row's dto and is replaced on every bind that
						// reaches here, so a recycled row opens the room of the entry it now
						// shows.
						convertView.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								if (dto.getRoom_info() != null && dto.getRoom_info().getUser_id() != null) {
									operateClickRoom(dto.getUser_info().getId(),dto.getUser_info().getNick());
								} else {
									Toast.makeText(mContext, "暂未开通直播间", Toast.LENGTH_SHORT).show();
								}
							}
						});
					}
				}
			}
		}
		return convertView;
	}

	/**
	 * Records the click with the statistics singleton, logs the id, then launches the player
	 * activity with it. Every caller passes the user's id and nickname from user_info.
	 */
	protected void operateClickRoom(String room_id, String anchorName) {
		StatisticsIncident.getInstance().analysisLiveStudioClick(mContext, room_id, anchorName);
		Log.d("show", room_id);
		ActivityUtil.startMediaPlayerActivity(mContext, room_id, null, "");
	}

	/**
	 * Caches the views of the top layout: an avatar, name, count and description for each of the
	 * three slots, plus the clickable container for each slot that hideTop toggles.
	 */
	public class ViewHolderTop {
		ImageView Imagpiceone;
		TextView textnameone;
		TextView textsumone;
		TextView name_send_one;
		ImageView Imagpicetwo;
		TextView textnametwo;
		TextView textsumtwo;
		TextView name_send_two;
		ImageView Imagpicethree;
		TextView textnamethree;
		TextView textsumthree;
		TextView name_send_three;
		RelativeLayout rankLayoutone;
		RelativeLayout rankLayouttwo;
		RelativeLayout rankLayoutthree;

		public ViewHolderTop(View convertView) {
			Imagpiceone = (ImageView) convertView.findViewById(R.id.bank_pic_one);
			textnameone = (TextView) convertView.findViewById(R.id.bank_name_one);
			textsumone = (TextView) convertView.findViewById(R.id.prop1_sum_one);
			name_send_one = (TextView) convertView.findViewById(R.id.name_send_one);
			Imagpicetwo = (ImageView) convertView.findViewById(R.id.bank_pic_two);
			textnametwo = (TextView) convertView.findViewById(R.id.bank_name_two);
			textsumtwo = (TextView) convertView.findViewById(R.id.prop1_sum_two);
			name_send_two = (TextView) convertView.findViewById(R.id.name_send_two);
			Imagpicethree = (ImageView) convertView.findViewById(R.id.bank_pic_three);
			textnamethree = (TextView) convertView.findViewById(R.id.bank_name_three);
			textsumthree = (TextView) convertView.findViewById(R.id.prop1_sum_three);
			name_send_three = (TextView) convertView.findViewById(R.id.name_send_three);
			rankLayoutone = (RelativeLayout) convertView.findViewById(R.id.layout_rank_one);
			rankLayouttwo = (RelativeLayout) convertView.findViewById(R.id.layout_rank_two);
			rankLayoutthree = (RelativeLayout) convertView.findViewById(R.id.layout_rank_three);
		}
	}

	/**
	 * Uses INVISIBLE rather than GONE, so empty slots keep their place and the remaining slots do
	 * not shift inside the top layout.
	 */
	public void hideTop(ViewHolderTop viewHolder) {
		viewHolder.rankLayoutone.setVisibility(View.INVISIBLE);
		viewHolder.rankLayouttwo.setVisibility(View.INVISIBLE);
		viewHolder.rankLayoutthree.setVisibility(View.INVISIBLE);
	}

	/**
	 * Caches the views of a single bottom row, looked up once when the row is inflated and reused
	 * on every later bind of that view.
	 */
	public class ViewHolderBottom {
		ImageView iv_real;
		TextView text_id_pronone;
		TextView topsTV;
		ImageView picImage;
		TextView Textname;
		TextView aircraftSum;
		TextView sixSum;
		ImageView TvSowing, genderIm;
		TextView sum_propone;
		LinearLayout prop_view_one, prop_view_two, prop_view_three;

		public ViewHolderBottom(View convertView) {
			topsTV = (TextView) convertView.findViewById(R.id.top_s);
			picImage = (ImageView) convertView.findViewById(R.id.pic_top_bank);
			Textname = (TextView) convertView.findViewById(R.id.name_anchor);
			aircraftSum = (TextView) convertView.findViewById(R.id.sum_aircraft);
			sixSum = (TextView) convertView.findViewById(R.id.sum_pic_six);
			TvSowing = (ImageView) convertView.findViewById(R.id.isSowing);
			genderIm = (ImageView) convertView.findViewById(R.id.gender_id);
			iv_real = (ImageView) convertView.findViewById(R.id.iv_real);
			sum_propone = (TextView) convertView.findViewById(R.id.sum_propone);
			prop_view_one = (LinearLayout) convertView.findViewById(R.id.prop_view_one);
			prop_view_two = (LinearLayout) convertView.findViewById(R.id.prop_view_two);
			prop_view_three = (LinearLayout) convertView.findViewById(R.id.prop_view_three);
			text_id_pronone = (TextView) convertView.findViewById(R.id.text_id_pronone);
		}
	}

}
