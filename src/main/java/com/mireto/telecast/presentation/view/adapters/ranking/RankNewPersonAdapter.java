/*
 * Binds a ranked list of BankingTypesDto entries to a ListView. The first row is one header that
 * shows the first three entries side by side, and each later row shows one entry from the fourth
 * onward. setDate hands in the list and the adapter keeps that same reference, so setDate must run
 * before the ListView first calls getCount. getView picks a layout through getItemViewType, caches
 * that layout's child views in a ViewHolderTop or ViewHolderBottom tag, then fills them. Tapping
 * an entry whose room info carries a user id goes through operateClickRoom; otherwise a short
 * toast is shown.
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

public class RankNewPersonAdapter extends BaseAdapter {
	/**
	 * The full ranking in rank order, with index 0 as first place. getCount and getView read it,
	 * and so do the header click listeners, which look it up again at click time.
	 */
	private List<BankingTypesDto> mRankingList;
	/**
	 * 前三名的type
	 */
	public int TYPE_1 = 0;
	/**
	 * 其余名次的type
	 */
	public int TYPE_2 = 1;
	public LayoutInflater inflater;
	/** 真实标识-1已认证 */
	private int IV_REAL_ONE = 1;
	/**
	 * Used for the toasts, for the click statistic and for starting the player activity.
	 */
	public Context mContext;

	public RankNewPersonAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.mContext = context;
	}

	@Override
	public int getCount() {
		// The header stands for three entries but takes one position, so the count is size minus
		// 2. With 10 entries this gives 8 positions: 0 for the header and 1 to 7 for indices 3 to
		// 9. With fewer than three entries the result is clamped to 0, so no row is shown, not
		// even the header.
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

	public void clearData() {
		if (mRankingList != null) {
			// Clears the list in place. Because setDate keeps the caller's object, this also
			// empties the caller's own list.
			mRankingList.clear();
		}

	}

	@Override
	public int getViewTypeCount() {
		// Gives one pool of recycled views per layout, so a convertView handed back always carries
		// the holder kind that the casts in getView expect.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Only position 0 is the three-entry header; every other position is a single-entry row.
		if (position == 0) {
			return TYPE_1;
		} else {
			return TYPE_2;
		}
	}

	public void setDate(List<BankingTypesDto> mRankingList) {
		// Stores the reference without copying it.
		this.mRankingList = mRankingList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderTop viewHolder = null;
		ViewHolderBottom viewHolders = null;
		int type = getItemViewType(position);
		// For a new view, inflate the layout for this type and attach a new holder as its tag, so
		// later recycles skip the findViewById lookups.
		if (convertView == null) {
			if (type == TYPE_1) {
				convertView = inflater.inflate(R.layout.item_ranknewperson_top,
						null);
				viewHolder = new ViewHolderTop(convertView);
				convertView.setTag(viewHolder);

			} else {
				convertView = inflater.inflate(R.layout.item_bank_newperson,
						null);
				viewHolders = new ViewHolderBottom(convertView);
				convertView.setTag(viewHolders);
			}
		} else {
			// For a recycled view, getViewTypeCount and getItemViewType agree, so its tag is the
			// holder kind for this type.
			if (type == TYPE_1) {
				viewHolder = (ViewHolderTop) convertView.getTag();
			} else {
				viewHolders = (ViewHolderBottom) convertView.getTag();
			}
		}
		// Non-header rows always go on. The header is filled only when the first entry and its
		// user info exist; otherwise the view is returned as it was.
		if (type == TYPE_2 || (mRankingList.get(position) != null
				&& mRankingList.get(position).getUser_info() != null)) {
			if (type == TYPE_1) {

				// A recycled header may still show slots from earlier data. All three slots are
				// hidden first, and each is made visible again only when its entry qualifies.
				hideTop(viewHolder);
				/** 第一名用户及详情 */
				if (mRankingList.get(0) != null) {
					// The condition above already checked entry 0's user info. The listener reads
					// mRankingList when tapped, so it acts on whatever entry is at index 0 at that
					// moment.
					viewHolder.rankLayoutone.setVisibility(View.VISIBLE);
					viewHolder.textnameone.setText(mRankingList.get(0)
							.getUser_info().getNick());
					viewHolder.name_follow_one.setText(mRankingList.get(0)
							.getTop_info().getDesc());
					viewHolder.textsumone.setText(mRankingList.get(0)
							.getTop_info().getFollow());
					String uri_one = mRankingList.get(0).getUser_info()
							.getAvatar();
					ImageLoaderUtils.realLoadImage(viewHolder.Imagpiceone,
							R.drawable.drawable_default_color, uri_one);
					viewHolder.rankLayoutone
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View arg0) {
									if (mRankingList.get(0).getRoom_info() != null
											&& mRankingList.get(0)
													.getRoom_info().getUser_id() != null) {
										// The entry's user id, not a room id, is passed as
										// operateClickRoom's room_id argument.
										operateClickRoom(mRankingList.get(0)
												.getUser_info().getId(),
												mRankingList.get(0)
														.getUser_info()
														.getNick());
									} else {
										// Shown when the entry has no room info or its room info
										// has no user id.
										Toast.makeText(mContext, "暂未开通直播间",
												Toast.LENGTH_SHORT).show();
									}
								}
							});
				}
				/** 第二名用户及详情 */
				if (mRankingList.get(1) != null
						&& mRankingList.get(1).getUser_info() != null) {
					// The ListView asks only for positions below getCount, so position 0 exists
					// only with at least three entries; indices 1 and 2 are therefore in range.
					viewHolder.rankLayouttwo.setVisibility(View.VISIBLE);
					viewHolder.textnametwo.setText(mRankingList.get(1)
							.getUser_info().getNick());
					viewHolder.name_follow_two.setText(mRankingList.get(1)
							.getTop_info().getDesc());
					viewHolder.textsumtwo.setText(mRankingList.get(1)
							.getTop_info().getFollow());
					String uri_one = mRankingList.get(1).getUser_info()
							.getAvatar();
					ImageLoaderUtils.realLoadImage(viewHolder.Imagpicetwo,
							R.drawable.drawable_default_color, uri_one);
					viewHolder.rankLayouttwo
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View arg0) {

									if (mRankingList.get(1).getRoom_info() != null
											&& mRankingList.get(1)
													.getRoom_info().getUser_id() != null) {
										operateClickRoom(mRankingList.get(1)
												.getUser_info().getId(),
												mRankingList.get(1)
														.getUser_info()
														.getNick());
									} else {
										Toast.makeText(mContext, "暂未开通直播间",
												Toast.LENGTH_SHORT).show();
									}
								}
							});
				}
				/** 第三名用户及详情 */
				if (mRankingList.get(2) != null
						&& mRankingList.get(2).getUser_info() != null) {
					// Third place, index 2, is filled the same way as first and second place.
					viewHolder.rankLayoutthree.setVisibility(View.VISIBLE);
					viewHolder.textnamethree.setText(mRankingList.get(2)
							.getUser_info().getNick());
					viewHolder.name_follow_three.setText(mRankingList.get(2)
							.getTop_info().getDesc());
					viewHolder.textsumthree.setText(mRankingList.get(2)
							.getTop_info().getFollow());
					String uri_one = mRankingList.get(2).getUser_info()
							.getAvatar();
					ImageLoaderUtils.realLoadImage(viewHolder.Imagpicethree,
							R.drawable.drawable_default_color, uri_one);
					viewHolder.rankLayoutthree
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View arg0) {

									if (mRankingList.get(2).getRoom_info() != null
											&& mRankingList.get(2)
													.getRoom_info().getUser_id() != null) {
										operateClickRoom(mRankingList.get(2)
												.getUser_info().getId(),
												mRankingList.get(2)
														.getUser_info()
														.getNick());
									} else {
										Toast.makeText(mContext, "暂未开通直播间",
												Toast.LENGTH_SHORT).show();
									}
								}
							});
				}
			} else {
				// Positions after the header are shifted by two: position 1 maps to index 3, and
				// position 7 to index 9.
				final BankingTypesDto dto = mRankingList.get(position + 2);
				if (dto != null && dto.getUser_info() != null) {
					// The rank label is the index plus one: position 1 maps to index 3 and shows
					// "4".
					viewHolders.topsTV.setText("" + (position + 3));
					ImageLoaderUtils.realLoadImage(viewHolders.picImage,
							R.drawable.drawable_default_color, dto
									.getUser_info().getAvatar());
					viewHolders.Textname.setText(dto.getUser_info().getNick());
					viewHolders.aircraftSum.setText(dto.getTop_info()
							.getFollow());

					viewHolders.text_id_sd.setText(dto.getTop_info().getDesc());
					// The live marker is visible only when the room status is exactly "2". Missing
					// room info, a null or empty status, or any other value set it to INVISIBLE,
					// which keeps its space in the row.
					if (dto.getRoom_info() != null) {
						if (dto.getRoom_info().getStatus() != null
								&& !dto.getRoom_info().getStatus().isEmpty()) {
							if ("2".equals(dto.getRoom_info().getStatus())) {
								viewHolders.TvSowing.setVisibility(View.VISIBLE);
							} else {
								viewHolders.TvSowing
										.setVisibility(View.INVISIBLE);
							}
						} else {
							viewHolders.TvSowing.setVisibility(View.INVISIBLE);
						}
					} else {
						viewHolders.TvSowing.setVisibility(View.INVISIBLE);
					}
					String gender = dto.getUser_info().getGender();
					// Any gender other than "man", including null, shows the woman icon.
					if ("man".equals(gender)) {
						viewHolders.genderIm
								.setImageResource(R.drawable.ic_man_blue);
					} else {
						viewHolders.genderIm
								.setImageResource(R.drawable.ic_woman_red);
					}
					// The real-name badge shows only when identity_auth equals IV_REAL_ONE (1).
					// Otherwise it is GONE, so it takes no space.
					if (IV_REAL_ONE == dto.getUser_info().getIdentity_auth()) {
						viewHolders.iv_real.setVisibility(View.VISIBLE);
					} else {
						viewHolders.iv_real.setVisibility(View.GONE);
					}
					// The listener captures dto, so a tap acts on the entry bound here even if the
					// list changes later. Each bind replaces the listener left on a recycled view.
					convertView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {

							if (dto.getRoom_info() != null
									&& dto.getRoom_info().getUser_id() != null) {
								operateClickRoom(dto.getUser_info().getId(),
										dto.getUser_info().getNick());
							} else {
								Toast.makeText(mContext, "暂未开通直播间",
										Toast.LENGTH_SHORT).show();
							}
						}
					});
				}
			}

		}
		return convertView;
	}

	/**
	 * 进入直播间
	 * 
	 * @param room_id
	 */
	protected void operateClickRoom(String room_id, String anchorName) {
		// Records the click with the id and anchor name, then opens the player activity for that
		// id.
		StatisticsIncident.getInstance().analysisLiveStudioClick(mContext,
				room_id, anchorName);
		ActivityUtil.startMediaPlayerActivity(mContext, room_id, null, "");
	}

	public void hideTop(ViewHolderTop viewHolder) {
		// INVISIBLE rather than GONE keeps each slot's space, so the three places stay where the
		// header layout puts them.
		viewHolder.rankLayoutone.setVisibility(View.INVISIBLE);
		viewHolder.rankLayouttwo.setVisibility(View.INVISIBLE);
		viewHolder.rankLayoutthree.setVisibility(View.INVISIBLE);
	}

	/**
	 * Holds the header's views for all three places, looked up once from item_ranknewperson_top
	 * when the view is inflated.
	 */
	public class ViewHolderTop {
		ImageView Imagpiceone;
		TextView textnameone;
		TextView textsumone;
		/** 榜单描述 */
		TextView name_follow_one;
		ImageView Imagpicetwo;
		TextView textnametwo;
		TextView textsumtwo;
		/** 榜单描述 */
		TextView name_follow_two;
		ImageView Imagpicethree;
		TextView textnamethree;
		TextView textsumthree;
		/** 榜单描述 */
		TextView name_follow_three;
		RelativeLayout rankLayoutone;
		RelativeLayout rankLayouttwo;
		RelativeLayout rankLayoutthree;

		public ViewHolderTop(View convertView) {
			Imagpiceone = (ImageView) convertView
					.findViewById(R.id.bank_pic_one);
			textnameone = (TextView) convertView
					.findViewById(R.id.bank_name_one);
			textsumone = (TextView) convertView
					.findViewById(R.id.prop1_sum_one);
			name_follow_one = (TextView) convertView
					.findViewById(R.id.name_follow_one);

			Imagpicetwo = (ImageView) convertView
					.findViewById(R.id.bank_pic_two);
			textnametwo = (TextView) convertView
					.findViewById(R.id.bank_name_two);
			textsumtwo = (TextView) convertView
					.findViewById(R.id.prop1_sum_two);
			name_follow_two = (TextView) convertView
					.findViewById(R.id.name_follow_two);

			Imagpicethree = (ImageView) convertView
					.findViewById(R.id.bank_pic_three);
			textnamethree = (TextView) convertView
					.findViewById(R.id.bank_name_three);
			textsumthree = (TextView) convertView
					.findViewById(R.id.prop1_sum_three);
			name_follow_three = (TextView) convertView
					.findViewById(R.id.name_follow_three);

			rankLayoutone = (RelativeLayout) convertView
					.findViewById(R.id.layout_rank_one);
			rankLayouttwo = (RelativeLayout) convertView
					.findViewById(R.id.layout_rank_two);
			rankLayoutthree = (RelativeLayout) convertView
					.findViewById(R.id.layout_rank_three);
		}
	}

	/**
	 * Holds one ranked row's views from item_bank_newperson, looked up once per inflated view.
	 */
	public class ViewHolderBottom {
		TextView topsTV;
		ImageView picImage;
		TextView Textname;
		TextView aircraftSum;
		/** 直播状态标志 */
		ImageView TvSowing;
		/** 性别标志 */
		ImageView genderIm;
		/** 榜单描述 */
		TextView text_id_sd;
		/** 真实认证标识 */
		ImageView iv_real;

		public ViewHolderBottom(View convertView) {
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

}
