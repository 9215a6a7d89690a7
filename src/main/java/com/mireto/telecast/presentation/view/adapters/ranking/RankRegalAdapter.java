/*
 * Shows a ranking list in an Android list with two kinds of row. Row 0 is a podium that shows
 * entries 0, 1 and 2 side by side, and each later row shows one entry from index 3 onward. setDate
 * must supply the list before the adapter is queried, and clearData empties that same list in
 * place. getView picks the row kind, reuses a cached holder from a recycled view's tag, and fills
 * in names, descriptions, avatars and shortened coin totals. It also attaches click listeners that
 * open the entry's live room through operateClickRoom, or show a toast when the entry has no room.
 */
package com.mireto.telecast.presentation.view.adapters.ranking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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

/**
 * @TODO 排行榜页面
 */

public class RankRegalAdapter extends BaseAdapter {
	/**
	 * View-type ids returned by getItemViewType. They must stay within 0..getViewTypeCount()-1,
	 * which is 0 and 1.
	 */
	public int TYPE_1 = 0, TYPE_2 = 1;
	public LayoutInflater inflater;
	public Context mContext;

	/**
	 * Null until setDate is called. getCount and getView read it without a null check, so setDate
	 * must come first.
	 */
	private List<BankingTypesDto> mRankingList = null;
	// 实名认证图标
	private int IV_REAL_ONE = 1;

	public RankRegalAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		mContext = context;

	}

	@Override
	public int getCount() {
		// Three entries share row 0 and each further entry gets its own row, so there are size - 2
		// rows. For example, 10 entries give 8 rows: row 0 holds entries 0–2 and rows 1–7 hold
		// entries 3–9. Fewer than 3 entries give 0 rows, so the podium never reads an index that
		// does not exist.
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
	 * 清数据
	 */
	public void clearData() {
		if (mRankingList != null)
			mRankingList.clear();
	}

	/**
	 * 视图种类数量
	 */
	@Override
	public int getViewTypeCount() {
		// Two kinds let the list recycle podium rows and ordinary rows separately, which keeps the
		// tag casts in getView matched to their holder types.
		return 2;
	}

	/**
	 * 视图种类
	 */
	@Override
	public int getItemViewType(int position) {

		return position == 0 ? TYPE_1 : TYPE_2;
	}

	/**
	 * Stores the caller's list object itself, so later changes to that list, including clearData,
	 * are seen by both sides.
	 */
	public void setDate(List<BankingTypesDto> mRankingList) {
		this.mRankingList = mRankingList;
	}
	
	/**
	 * Shortens a coin total to units of ten thousand (万) by dropping its last four characters,
	 * truncating rather than rounding. "123456" becomes "12万", "99999" becomes "9万", and "9999" is
	 * returned unchanged. The input must be non-null.
	 */
	public String setGivefycoin(String fycoin) {
		String str_fycoin="" ;
		if (fycoin.length()>4) {
			str_fycoin=fycoin.substring(0, fycoin.length()-4)+"万";
		} else {
			str_fycoin = fycoin;
		}
		return str_fycoin;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderTop viewHolder = null;
		ViewHolderBottom viewHolderBottom = null;
		int type = getItemViewType(position);
		// A new holder is stored as the view's tag when the layout is inflated, and read back when
		// the list hands over a recycled view of the same type.
		if (convertView == null) {
			if (type == TYPE_1) {
				convertView = inflater.inflate(R.layout.item_rankregal_top,
						null);
				viewHolder = new ViewHolderTop(convertView);
				convertView.setTag(viewHolder);
			} else {
				convertView = inflater.inflate(R.layout.item_bank_regal, null);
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
		// Ordinary rows always go on to be filled. The podium row is filled only when entry 0 and
		// its user info exist; otherwise the view is returned as it is.
		if (type == TYPE_2 || (mRankingList.get(position) != null
				&& mRankingList.get(position).getUser_info() != null)) {
			if (type == TYPE_1) {
				// Hiding all three slots first means a slot whose entry is null or lacks user info
				// stays hidden, instead of showing data from an earlier bind.
				hideTop(viewHolder);
				// Entry 0's user info was already checked by the condition above.
				if (mRankingList.get(0)!=null){
				viewHolder.rankLayoutone.setVisibility(View.VISIBLE);
				viewHolder.textnameone.setText(mRankingList.get(0).getUser_info().getNick());
				viewHolder.name_give_one.setText(mRankingList.get(0).getTop_info().getDesc());
				viewHolder.textsumone.setText(setGivefycoin(mRankingList.get(0).getTop_info().getGive_fycoin()));
				ImageLoaderUtils.realLoadImage(viewHolder.Imagpiceone,
						R.drawable.drawable_default_color, 
						mRankingList.get(0).getUser_info().getAvatar());
				viewHolder.rankLayoutone.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// The list is read when the click happens, so the result reflects what the
						// list holds at that time. The entry's user id is passed as the room id.
						if (mRankingList.get(0).getRoom_info() != null
								&& mRankingList.get(0).getRoom_info().getUser_id() != null) {
							operateClickRoom(
									mRankingList.get(0).getUser_info().getId(),
									mRankingList.get(0).getUser_info().getNick());
						}else {
							Toast.makeText(mContext, "暂未开通直播间", Toast.LENGTH_SHORT).show();
						}						
					}
				});
				}
				// The second and third slots are shown only when their entry and its user info
				// exist.
				if (mRankingList.get(1)!=null && mRankingList.get(1).getUser_info()!=null){
				viewHolder.rankLayouttwo.setVisibility(View.VISIBLE);
				viewHolder.textnametwo.setText(mRankingList.get(1).getUser_info().getNick());
				viewHolder.name_give_two.setText(mRankingList.get(1).getTop_info().getDesc());
				viewHolder.textsumtwo.setText(setGivefycoin(mRankingList.get(1).getTop_info().getGive_fycoin()));
				ImageLoaderUtils.realLoadImage(viewHolder.Imagpicetwo,
						R.drawable.drawable_default_color,
						mRankingList.get(1).getUser_info().getAvatar());
				viewHolder.rankLayouttwo.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (mRankingList.get(1).getRoom_info() != null
								&& mRankingList.get(1).getRoom_info().getUser_id() != null) {
							operateClickRoom(
									mRankingList.get(1).getUser_info().getId(),
									mRankingList.get(1).getUser_info().getNick());
						}else {
							Toast.makeText(mContext, "暂未开通直播间", Toast.LENGTH_SHORT).show();
						}

					}
				});
			}
				if (mRankingList.get(2)!=null && mRankingList.get(2).getUser_info()!=null){
				viewHolder.rankLayoutthree.setVisibility(View.VISIBLE);
				viewHolder.textnamethree.setText(mRankingList.get(2).getUser_info().getNick());
				viewHolder.name_give_three.setText(mRankingList.get(2).getTop_info().getDesc());
				viewHolder.textsumthree.setText(setGivefycoin(mRankingList.get(2).getTop_info().getGive_fycoin()));
				ImageLoaderUtils.realLoadImage(viewHolder.Imagpicethree,
						R.drawable.drawable_default_color,
						mRankingList.get(2).getUser_info().getAvatar());
				viewHolder.rankLayoutthree.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (mRankingList.get(2).getRoom_info() != null
								&& mRankingList.get(2).getRoom_info().getUser_id() != null) {
							operateClickRoom(
									mRankingList.get(2).getUser_info().getId(),
									mRankingList.get(2).getUser_info().getNick());
						} else {
							Toast.makeText(mContext, "暂未开通直播间", Toast.LENGTH_SHORT).show();
						}					
					}
				});}
			} else {
				// Offsets past the three podium entries: row 1 maps to entry 3, row 2 to entry 4,
				// and so on.
				final BankingTypesDto dto = mRankingList.get(position + 2);
				if (dto != null && dto.getUser_info() != null) {
				
					// The displayed rank is one-based, so row 1 shows entry 3 labelled "4".
					viewHolderBottom.topsTV.setText(""+(position + 3));
					
					ImageLoaderUtils.realLoadImage(viewHolderBottom.picImage,
							R.drawable.drawable_default_color, dto.getUser_info()
									.getAvatar());
					viewHolderBottom.Textname.setText(dto.getUser_info()
							.getNick());
					viewHolderBottom.text_id_sd.setText(dto.getTop_info().getDesc());
					viewHolderBottom.aircraftSum
							.setText(setGivefycoin(dto.getTop_info().getGive_fycoin()));
					// Every path sets the indicator's visibility because the row may be recycled.
					// Only a room status of exactly "2" shows it. Missing room info, a null or
					// empty status, or any other value hides it with INVISIBLE, so the row layout
					// keeps its space.
					if (dto.getRoom_info() != null) {
						if (dto.getRoom_info().getStatus()!=null){
							if (dto.getRoom_info().getStatus() != null && !dto.getRoom_info().getStatus().isEmpty()){
								if ("2".equals(dto.getRoom_info().getStatus())){
									viewHolderBottom.TvSowing.setVisibility(View.VISIBLE);
									} else {								
										viewHolderBottom.TvSowing.setVisibility(View.INVISIBLE);
									}																					
							} else {
								viewHolderBottom.TvSowing.setVisibility(View.INVISIBLE);
							}
						} else {
							viewHolderBottom.TvSowing.setVisibility(View.INVISIBLE);
						}
					} else {								
						viewHolderBottom.TvSowing.setVisibility(View.INVISIBLE);
					}
					// Any gender other than "man", including null, gets the red icon.
					if ("man".equals(dto.getUser_info().getGender())) {
						viewHolderBottom.genderIm
								.setImageResource(R.drawable.ic_man_blue);
					} else {
						viewHolderBottom.genderIm
								.setImageResource(R.drawable.ic_woman_red);
					}
					// Only an identity_auth value of 1 shows the badge; any other value removes it
					// with GONE.
					if (IV_REAL_ONE == dto.getUser_info().getIdentity_auth()) {
						viewHolderBottom.iv_real.setVisibility(View.VISIBLE);
					} else {
						viewHolderBottom.iv_real.setVisibility(View.GONE);
					}

					// The listener is replaced on each bind and captures this row's dto, so a
					// recycled view opens the entry it currently shows.
					convertView.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							if (dto.getRoom_info() != null
									&& dto.getRoom_info().getUser_id() != null) {
								operateClickRoom(dto.getUser_info().getId(), dto
										.getUser_info().getNick());
							} else {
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
	 * Records the click with the statistics singleton, then starts the player screen with room_id.
	 * It passes null and an empty string for the two remaining arguments.
	 */
	protected void operateClickRoom(String room_id, String anchorName) {
		StatisticsIncident.getInstance().analysisLiveStudioClick(mContext,
				room_id, anchorName);
		ActivityUtil.startMediaPlayerActivity(mContext, room_id, null, "");
	}
	/**
	 * 前三名
	 */
	public void hideTop(ViewHolderTop viewHolder) {
		
		// INVISIBLE rather than GONE keeps the three slots in their fixed positions even when some
		// of them are empty.
		viewHolder.rankLayoutone.setVisibility(View.INVISIBLE);
		viewHolder.rankLayouttwo.setVisibility(View.INVISIBLE);
		viewHolder.rankLayoutthree.setVisibility(View.INVISIBLE);
	}

	/**
	 * Caches the views of the three podium slots, looked up once for each inflated
	 * item_rankregal_top layout.
	 */
	public class ViewHolderTop {
		ImageView Imagpiceone, Imagpicetwo, Imagpicethree;
		TextView textnameone, textsumone, name_give_one;
		TextView textnametwo, textsumtwo, name_give_two;
		TextView textnamethree, textsumthree, name_give_three;
		RelativeLayout rankLayoutone, rankLayouttwo, rankLayoutthree;

		public ViewHolderTop(View convertView) {
			Imagpiceone = (ImageView) convertView
					.findViewById(R.id.bank_pic_one);
			textnameone = (TextView) convertView
					.findViewById(R.id.bank_name_one);
			textsumone = (TextView) convertView.findViewById(R.id.prop1_sum_one);
			name_give_one = (TextView) convertView.findViewById(R.id.name_give_one);

			Imagpicetwo = (ImageView) convertView
					.findViewById(R.id.bank_pic_two);
			textnametwo = (TextView) convertView
					.findViewById(R.id.bank_name_two);
			textsumtwo = (TextView) convertView.findViewById(R.id.prop1_sum_two);
			name_give_two = (TextView) convertView.findViewById(R.id.name_give_two);

			Imagpicethree = (ImageView) convertView
					.findViewById(R.id.bank_pic_three);
			textnamethree = (TextView) convertView
					.findViewById(R.id.bank_name_three);
			textsumthree = (TextView) convertView
					.findViewById(R.id.prop1_sum_three);
			name_give_three = (TextView) convertView.findViewById(R.id.name_give_three);
			rankLayoutone = (RelativeLayout) convertView
					.findViewById(R.id.layout_rank_one);
			rankLayouttwo = (RelativeLayout) convertView
					.findViewById(R.id.layout_rank_two);
			rankLayoutthree = (RelativeLayout) convertView
					.findViewById(R.id.layout_rank_three);

		}
	}

	/**
	 * Caches the views of one ordinary row, looked up once for each inflated item_bank_regal
	 * layout.
	 */
	public class ViewHolderBottom {
		TextView topsTV, Textname, aircraftSum, text_id_sd;
		ImageView TvSowing, picImage,genderIm,iv_real;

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
