/*
 * Fills a ListView with followed anchors in two sections: live rooms as two-per-row cards (or
 * full-width single cards when mOnlineList holds exactly one entry), then not-live anchors under a
 * title row, with a "more" row once a section reaches its display cap. setDataList stores the
 * lists and derives the row counts and "more" flags. getCount, getItemViewType, calcNoLiveLines
 * and onGo2MoreActivity all read those values, so any change to row order must be made in all four
 * together. getView recycles holders by view type, binds each row and sends clicks to
 * IOnNormalItemClickListener and StatisticsIncident. The Context must be an Activity, since card
 * width comes from its screen size.
 */
package com.mireto.telecast.presentation.view.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.library.util.CommenUtils;
import com.mireto.telecast.library.util.DeviceUtils;
import com.mireto.telecast.library.util.ImageLoaderUtils;
import com.mireto.telecast.library.util.Loger;
import com.mireto.telecast.presentation.model.dto2.attention.AttentionAnchor2;
import com.mireto.telecast.presentation.presenter.statistics.StatisticsIncident;
import com.mireto.telecast.presentation.view.widgets.HorizontalDynamicImageView;

import java.util.ArrayList;
import java.util.List;

public class MyAttentionAdapter extends BaseAdapter
{

	/**
	 * Read when a click happens, not when the row is bound, so a listener set after rows are shown
	 * still receives clicks; while it is null, taps on anchor cards do nothing and send no
	 * statistics.
	 */
	private IOnNormalItemClickListener mOnNormalItemClickListener;
	/**
	 * Compared with getIdentity_auth() of a not-live anchor; any other value hides the badge,
	 * which also clears a badge left on a recycled row.
	 */
	private int IV_REAL_ONE = 1;//社交身份认证的类型值,1表示显示认证图标

	public interface IOnNormalItemClickListener
	{
		public void onNormalItemClick(AttentionAnchor2 dto);
	}

	/**
	 * Must be greater than the largest view-type constant (TYPE_EMPTY = 5), because ListView keeps
	 * one recycle bin per type and expects getItemViewType to return values below this count.
	 */
	private int VIEW_TYPE = 6;

	private Context mContext;
	/**
	 * Each element yields a pair of anchors from getBeans(); a null second slot means the row
	 * shows only the left card.
	 */
	private List<MyAttentionList> mOnlineTotalList;// 双排数据
	private List<AttentionAnchor2> mOfflineList;// 未直播列表数据
	/**
	 * Read by adapter position in TYPE_LIVE_ONE rows; when its size is exactly 1, every live row
	 * takes the single-card layout.
	 */
	private List<AttentionAnchor2> mOnlineList;// 直播单排数据
	private final int TYPE_LIVE_DOUBLE = 0;// 直播双排
	private final int TYPE_NO_LIVE = 1;// 未直播
	private final int TYPE_LIVE_NOTICE = 2;// 标题
	private final int TYPE_LIVE_ONE = 3;// 单排
	private final int TYPE_MORE = 4;// 跳转至更多界面
	private final int TYPE_EMPTY = 5;// 空白

	/**
	 * These flags are recomputed by each setDataList call and, with the two line counts, decide
	 * how many extra rows calcLines adds.
	 */
	private boolean mLiveHasMore = false;// 直播数据是否需要显示TYPE_MORE
	private boolean mNoLiveHasMore = false;// 未直播是否要显示TYPE_MORE
	private boolean mNeedShowNoLiveTitle = false;// 是否要显示未直播标题

	/**
	 * Capped list sizes, so at most 10 live rows and 20 not-live rows are shown however long the
	 * lists are; the rest is reachable through the matching "more" row.
	 */
	private int mLiveLines = 0;// 展示直播数据实际行数
	private int mNoLiveLines = 0;// 展示未直播数据实际行数
	private final int LIVE_MAX_NUM = 10;// 最多展示直播数据项目
	private final int NO_LIVE_MAX_NUM = 20;// 最多展示未直播数据项目

	/**
	 * Starts with empty lists so getData and getData2 return non-null before setDataList; the row
	 * counters start at 0, so getCount is 0 until data arrives.
	 */
	public MyAttentionAdapter(Context context)
	{
		mContext = context;

		mOnlineTotalList = new ArrayList<MyAttentionList>();
		mOfflineList = new ArrayList<AttentionAnchor2>();
		mOnlineList = new ArrayList<AttentionAnchor2>();
	}

	/**
	 * Keeps the given list references as they are, so later changes to those lists appear only
	 * after another notifyDataSetChanged. onlineTotalList and offLineList must be non-null because
	 * their sizes are read here.
	 */
	public void setDataList(List<MyAttentionList> onlineTotalList, List<AttentionAnchor2> offLineList,
			List<AttentionAnchor2> onLineNotDoubleList)
	{
		mOnlineTotalList = onlineTotalList;
		mOfflineList = offLineList;
		mOnlineList = onLineNotDoubleList;

		// Example: 14 live rows and 7 offline anchors give mLiveLines 10 and mNoLiveLines 7, a
		// title row, and no not-live "more" row.
		mLiveLines = onlineTotalList.size() > LIVE_MAX_NUM ? LIVE_MAX_NUM : onlineTotalList.size();
		mNoLiveLines = offLineList.size() > NO_LIVE_MAX_NUM ? NO_LIVE_MAX_NUM : offLineList.size();
		if (mNoLiveLines != 0)
		{// 未直播显示标题行
			mNeedShowNoLiveTitle = true;
		} else
		{
			mNeedShowNoLiveTitle = false;
		}
		if (mLiveLines == LIVE_MAX_NUM)
		{
			// Reads the last element of the whole onlineTotalList, not the tenth shown row, and
			// needs getBeans() to have at least two slots; the live "more" row is added only when
			// that entry is a full pair.
			if (onlineTotalList.get(onlineTotalList.size() - 1).getBeans()[1] != null)
			{// 直播展示10项且最后一条为双排
				mLiveHasMore = true;
			} else
			{// 直播展示10项但是最后一条为单排
				mLiveHasMore = false;
			}
		} else
		{// 直播展示不足10项
			mLiveHasMore = false;
		}
		// Reaching exactly 20 shown rows is enough, so a list of exactly 20 anchors also gets the
		// not-live "more" row.
		if (mNoLiveLines == NO_LIVE_MAX_NUM)
		{// 未直播展示20项时
			mNoLiveHasMore = true;
		} else
		{// 未直播不足20项时
			mNoLiveHasMore = false;
		}

		// Makes the ListView query getCount and the view types again from the values derived
		// above.
		notifyDataSetChanged();
	}

	/**
	 * Returns the number of non-anchor rows: one per "more" flag plus one for the not-live title.
	 * Example: both flags set and offline anchors present give 3; only the live flag with no
	 * offline anchors gives 1.
	 */
	private int calcLines()
	{// 计算要展示TYPE_MORE的条数与标题行数
		int num = 0;
		if (mLiveHasMore && mNoLiveHasMore)
		{// 直播未直播都要显示具体按钮
			num = 2;
			if (mNeedShowNoLiveTitle)
			{// 未直播标题
				num = 3;
			}
		} else if (mLiveHasMore || mNoLiveHasMore)
		{// 直播/未直播其中之一那个需要显示具体按钮
			num = 1;// 显示的具体行数
			if (mNeedShowNoLiveTitle)
			{// 未直播标题
				num++;
			}
		} else
		{// 直播未直播都无需显示具体按钮
			num = 0;
			if (mNeedShowNoLiveTitle)
			{
				num++;
			}
		}
		return num;
	}

	/**
	 * Converts an adapter position into an index in mOfflineList by skipping the live rows, the
	 * live "more" row when it is shown, and the title row. Example: 4 live rows and no live "more"
	 * row map position 5 to 5 - 1 - 4 = 0, the first not-live anchor; with no live rows the title
	 * is at 0, so position 1 maps to 0.
	 */
	private int calcNoLiveLines(int position)
	{
		if (mLiveLines == 0)
		{
			return position - 1;
		}
		if (mLiveHasMore)
		{
			return position - 1 - 1 - mLiveLines;
		} else
		{
			return position - 1 - mLiveLines;
		}
	}

	@Override
	public int getCount()
	{
		// With both lists empty this is 0, so no row is ever requested.
		return mLiveLines + mNoLiveLines + calcLines();
	}

	@Override
	public int getItemViewType(int position)
	{
		// Handles three layouts: only live rows, only not-live rows, or both; the both-empty case
		// returns TYPE_EMPTY, but getCount is then 0.
		if (mLiveLines == 0 || mNoLiveLines == 0)
		{
			if (mLiveLines != 0 && mNoLiveLines == 0)
			{
				if (position < mLiveLines)
				{
					if (mOnlineList.size() == 1)
					{
						return TYPE_LIVE_ONE;
					} else
					{
						return TYPE_LIVE_DOUBLE;
					}
				} else if (position == mLiveLines)
				{
					if (mLiveHasMore)
					{
						return TYPE_MORE;
					} else
					{
						return TYPE_LIVE_DOUBLE;
					}
				} else
				{
					return TYPE_EMPTY;
				}
			} else if (mLiveLines == 0 && mNoLiveLines != 0)
			{
				// In the not-live-only layout the title takes position 0, anchors fill 1 to
				// mNoLiveLines, and the "more" row follows at mNoLiveLines + 1.
				if (position == 0)
				{
					return TYPE_LIVE_NOTICE;
				} else if (position <= mNoLiveLines)
				{
					return TYPE_NO_LIVE;
				} else if (position == mNoLiveLines + 1)
				{
					if (mNoLiveHasMore)
					{
						return TYPE_MORE;
					} else
					{
						return TYPE_EMPTY;
					}
				} else
				{
					return TYPE_EMPTY;
				}
			}
			return TYPE_EMPTY;
		} else
		{
			// Mixed layout example: 10 live rows with a live "more" row and 20 offline rows with a
			// not-live "more" row give 33 rows: 0–9 live, 10 live "more", 11 title, 12–31
			// not-live, 32 not-live "more". Without the live "more" row, the title moves to
			// mLiveLines and the not-live "more" row to mLiveLines + mNoLiveLines + 1.
			if (position < mLiveLines)
			{
				if (mOnlineList.size() == 1)
				{
					return TYPE_LIVE_ONE;
				} else
				{
					return TYPE_LIVE_DOUBLE;
				}
			} else if (position == mLiveLines)
			{
				if (mLiveHasMore)
				{
					return TYPE_MORE;
				} else
				{
					return TYPE_LIVE_NOTICE;
				}
			} else if (position == mLiveLines + 1)
			{
				if (mLiveHasMore)
				{
					return TYPE_LIVE_NOTICE;
				} else
				{
					return TYPE_NO_LIVE;
				}
			} else if (position == mLiveLines + mNoLiveLines + 1)
			{
				if (mNoLiveHasMore && !mLiveHasMore)
				{
					return TYPE_MORE;
				} else
				{
					return TYPE_NO_LIVE;
				}
			} else if (position == mLiveLines + mNoLiveLines + 2)
			{
				if (mNoLiveHasMore && mLiveHasMore)
				{
					return TYPE_MORE;
				} else
				{
					return TYPE_NO_LIVE;
				}
			}
			// Every other position within getCount is a not-live anchor row.
			return TYPE_NO_LIVE;
		}
	}

	@Override
	public int getViewTypeCount()
	{
		return VIEW_TYPE;
	}

	/**
	 * Returns the stored double-row list itself; getData2 does the same for the not-live list.
	 */
	public List<MyAttentionList> getData()
	{
		return mOnlineTotalList;
	}

	public List<AttentionAnchor2> getData2()
	{
		return mOfflineList;
	}

	/**
	 * Rows are bound directly from the lists in getView, so no item object is returned here.
	 */
	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	/**
	 * Works in two passes. First it either inflates the layout for the row's type and caches the
	 * child views in a holder through setTag, or takes the holder back from a recycled view. The
	 * cast on reuse holds because ListView hands back only a convertView created for the same
	 * getItemViewType value. Then it binds the data by type.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		NormalViewHolder viewHolder = null;
		ViewHolder holder = null;
		ViewHolderOne HolderOne = null;
		TitleHolder2 titleHolder2 = null;
		MoreHolder moreHolder = null;

		final int type = getItemViewType(position);
		// 复用convertView
		if (convertView == null)
		{
			switch (type)
			{
			case TYPE_LIVE_DOUBLE:
				convertView = View.inflate(mContext, R.layout.tele_item_double2, null);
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
				viewHolder.leftImageGrade = (HorizontalDynamicImageView) convertView
						.findViewById(R.id.title_view_id_lift);
				viewHolder.rightContainer = (RelativeLayout) convertView.findViewById(R.id.right_container);
				viewHolder.rightRoomIcon = (ImageView) convertView.findViewById(R.id.right_room_pic);
				viewHolder.rightGameName = (TextView) convertView.findViewById(R.id.right_room_name);
				viewHolder.rightUserIcon = (ImageView) convertView.findViewById(R.id.right_user_icon);
				viewHolder.rightUserSex = (ImageView) convertView.findViewById(R.id.right_user_sex);
				viewHolder.rightUserNike = (TextView) convertView.findViewById(R.id.right_user_nike);
				viewHolder.rightRoomInfo = (TextView) convertView.findViewById(R.id.right_room_desc);
				viewHolder.rightUsercount = (TextView) convertView.findViewById(R.id.right_user_count);
				viewHolder.rightGradeicon = (TextView) convertView.findViewById(R.id.grade_icon_right);
				viewHolder.rightImageGrade = (HorizontalDynamicImageView) convertView
						.findViewById(R.id.title_view_id_right);
				viewHolder.line = convertView.findViewById(R.id.divide_line);
				convertView.setTag(viewHolder);
				break;
			case TYPE_NO_LIVE:
				holder = new ViewHolder();
				convertView = View.inflate(mContext, R.layout.item_my_attention, null);
				holder.mLayout = (RelativeLayout) convertView.findViewById(R.id.layout_content);
				holder.mSignText = (TextView) convertView.findViewById(R.id.user_sign);
				holder.mNickText = (TextView) convertView.findViewById(R.id.user_name);
				holder.mIcon = (ImageView) convertView.findViewById(R.id.user_icon);
				holder.mSex = (ImageView) convertView.findViewById(R.id.user_sex);
				holder.mIsLive = (ImageView) convertView.findViewById(R.id.islive);
				holder.mCheck = (ImageView) convertView.findViewById(R.id.check);
				holder.view = (View) convertView.findViewById(R.id.view);
				holder.iv_real = (ImageView) convertView.findViewById(R.id.iv_real);
				convertView.setTag(holder);
				break;
			case TYPE_LIVE_NOTICE:
				titleHolder2 = new TitleHolder2();
				convertView = View.inflate(mContext, R.layout.item_my_attention_noplay, null);
				titleHolder2.onclick = (TextView) convertView.findViewById(R.id.onclick);

				convertView.setTag(titleHolder2);
				break;
			case TYPE_LIVE_ONE:
				HolderOne = new ViewHolderOne();
				convertView = View.inflate(mContext, R.layout.item_attention_type_one, null);
				HolderOne.mLayout = (RelativeLayout) convertView.findViewById(R.id.left_container);
				HolderOne.mSignText = (TextView) convertView.findViewById(R.id.room_desc);
				HolderOne.mNickText = (TextView) convertView.findViewById(R.id.user_nike);
				HolderOne.mRoomName = (TextView) convertView.findViewById(R.id.room_name);
				HolderOne.mUserCount = (TextView) convertView.findViewById(R.id.user_count);
				HolderOne.mIcon = (ImageView) convertView.findViewById(R.id.user_icon);
				HolderOne.mSex = (ImageView) convertView.findViewById(R.id.user_sex);
				HolderOne.mBackImage = (ImageView) convertView.findViewById(R.id.room_pic);
				HolderOne.mGradeicon = (TextView) convertView.findViewById(R.id.grade_icon);
				HolderOne.oneImageGrade = (HorizontalDynamicImageView) convertView.findViewById(R.id.title_view_id_one);
				convertView.setTag(HolderOne);
				break;
			case TYPE_MORE:
				moreHolder = new MoreHolder();
				convertView = View.inflate(mContext, R.layout.item_my_attention_more, null);
				moreHolder.onclick = (TextView) convertView.findViewById(R.id.onclick);

				convertView.setTag(moreHolder);
				break;
			}
		} else
		{
			switch (type)
			{
			case TYPE_LIVE_DOUBLE:
				viewHolder = (NormalViewHolder) convertView.getTag();
				break;
			case TYPE_NO_LIVE:
				holder = (ViewHolder) convertView.getTag();
				break;
			case TYPE_LIVE_NOTICE:
				titleHolder2 = (TitleHolder2) convertView.getTag();
				break;
			case TYPE_LIVE_ONE:
				HolderOne = (ViewHolderOne) convertView.getTag();
				break;
			case TYPE_MORE:
				moreHolder = (MoreHolder) convertView.getTag();
				break;
			}
		}

		switch (type)
		{
		case TYPE_LIVE_DOUBLE:
			// The divider appears only on the very first list row.
			if (position == 0)
			{
				viewHolder.line.setVisibility(View.VISIBLE);
			} else
			{
				viewHolder.line.setVisibility(View.GONE);
			}

			int rightPosition = 0;
			final AttentionAnchor2[] beans = mOnlineTotalList.get(position).getBeans();

			// A null second slot marks a row with only a left card; rightPosition then stays 0 and
			// the right container is hidden below.
			if (beans[1] == null)
			{
				rightPosition = 0;
			} else
			{
				rightPosition = 1;
			}
			if (beans[0] != null)
			{
				viewHolder.leftRoomInfo.setText(beans[0].getRoom_info().getName());
				viewHolder.leftGameName.setText(beans[0].getRoom_info().getGame_name());
			}

			// The cover width is half of what remains after two edge margins and one gap, e.g.
			// (1080 - 2*16 - 8) / 2 = 520 pixels; the cast to Activity throws ClassCastException
			// for any other Context.
			int w = (int) (DeviceUtils.getScreenWidthAndHeight((Activity) mContext)[0] - 2 * mContext.getResources()
					.getDimension(R.dimen.edge_dimen) - mContext.getResources().getDimension(R.dimen.bet_dimen)) / 2;
			int h = (int) mContext.getResources().getDimension(R.dimen.cover_height);
			if (beans[0] != null)
			{
				ImageLoaderUtils.realLoadImg(viewHolder.leftRoomIcon, R.drawable.drawable_default_color, w, h, beans[0]
						.getRoom_info().getSnapshot());
				ImageLoaderUtils.realLoadImage(viewHolder.leftUserIcon, R.drawable.drawable_default_color, beans[0]
						.getUser_info().getAvatar());
				// Only the first title image is shown; a null or empty title array hides the strip
				// with INVISIBLE, which keeps its space.
				if (beans[0].getRoom_info().getTitle() != null && beans[0].getRoom_info().getTitle().length > 0)
				{// 标题图标
					viewHolder.leftImageGrade.setVisibility(View.VISIBLE);
					viewHolder.leftImageGrade.setImgs(new String[]
					{ beans[0].getRoom_info().getTitle()[0] });
				} else
				{
					viewHolder.leftImageGrade.setVisibility(View.INVISIBLE);
				}
			}

			int leftCount = 0;
			int rightCount = 0;
			if (beans[0] != null)
			{
				// Audience arrives as a string; a null or empty value shows a count of 0, and a
				// non-numeric value makes Integer.valueOf throw NumberFormatException.
				if (!TextUtils.isEmpty(beans[0].getRoom_info().getAudience()))
				{
					leftCount = Integer.valueOf(beans[0].getRoom_info().getAudience());
				}

				viewHolder.leftUsercount.setText(mContext.getResources().getString(R.string.home_item_user_count,
						CommenUtils.transWithOne(leftCount)));
				viewHolder.leftUserNike.setText(beans[0].getUser_info().getNick());

				String genderLeft = beans[0].getUser_info().getGender();
				// Any non-null gender other than "man" shows the female icon; a null gender leaves
				// whatever icon the recycled view already had.
				if (genderLeft != null)
				{
					if (genderLeft.equals("man"))
					{
						viewHolder.leftUserSex.setImageResource(R.drawable.live_icon_nan);
					} else
					{
						viewHolder.leftUserSex.setImageResource(R.drawable.live_icon_nv);
					}
				}
			}

			// The listener captures this binding's beans array and is replaced on every bind, so a
			// recycled row reports the anchor it shows now; taps on an empty left slot are
			// ignored.
			viewHolder.leftContainer.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					if (mOnNormalItemClickListener != null && beans[0] != null)
					{
						mOnNormalItemClickListener.onNormalItemClick(beans[0]);
						StatisticsIncident.getInstance().analysisAttentionIsLiveClick(mContext,
								beans[0].getUser_info().getNick(), beans[0].getTarget_uid());
					}
				}
			});
			// INVISIBLE rather than GONE keeps the left card at half width when the row holds one
			// anchor.
			if (rightPosition == 0)
			{
				viewHolder.rightContainer.setVisibility(View.INVISIBLE);
			} else
			{
				viewHolder.rightContainer.setVisibility(View.VISIBLE);
				if (beans[rightPosition] != null)
				{
					viewHolder.rightRoomInfo.setText(beans[rightPosition].getRoom_info().getName());
					viewHolder.rightGameName.setText(beans[rightPosition].getRoom_info().getGame_name());
					if (beans[rightPosition] != null)
					{
						ImageLoaderUtils.realLoadImg(viewHolder.rightRoomIcon, R.drawable.drawable_default_color, w, h,
								beans[rightPosition].getRoom_info().getSnapshot());
						ImageLoaderUtils.realLoadImage(viewHolder.rightUserIcon, R.drawable.drawable_default_color,
								beans[rightPosition].getUser_info().getAvatar());
					}
					if (beans[rightPosition] != null && beans[rightPosition].getRoom_info().getTitle() != null
							&& beans[rightPosition].getRoom_info().getTitle().length > 0)
					{// 标题图标
						viewHolder.rightImageGrade.setVisibility(View.VISIBLE);
						viewHolder.rightImageGrade.setImgs(new String[]
						{ beans[rightPosition].getRoom_info().getTitle()[0] });
					} else
					{
						viewHolder.rightImageGrade.setVisibility(View.INVISIBLE);
					}
					if (!TextUtils.isEmpty(beans[rightPosition].getRoom_info().getAudience()))
					{
						rightCount = Integer.valueOf(beans[rightPosition].getRoom_info().getAudience());
					}
					viewHolder.rightUsercount.setText(mContext.getResources().getString(R.string.home_item_user_count,
							CommenUtils.transWithOne(rightCount)));
					viewHolder.rightUserNike.setText(beans[rightPosition].getUser_info().getNick());

					String genderRight = beans[rightPosition].getUser_info().getGender();
					if (genderRight != null)
					{
						if (genderRight.equals("man"))
						{
							viewHolder.rightUserSex.setImageResource(R.drawable.live_icon_nan);
						} else
						{
							viewHolder.rightUserSex.setImageResource(R.drawable.live_icon_nv);
						}
					}

					// Copied to a final local so the anonymous listener below can capture it.
					final int rightIndex = rightPosition;
					viewHolder.rightContainer.setOnClickListener(new View.OnClickListener()
					{

						@Override
						public void onClick(View v)
						{
							if (mOnNormalItemClickListener != null)
							{
								mOnNormalItemClickListener.onNormalItemClick(beans[rightIndex]);
								//  分析埋测点场景： 我的关注页面----正在 直播的主播点击-----播放页、点击主播后统计该主播的被点击次数
								if (beans[rightIndex] != null)
								{
									StatisticsIncident.getInstance().analysisAttentionIsLiveClick(mContext,
											beans[rightIndex].getUser_info().getNick(), beans[rightIndex].getTarget_uid());
								}
							}
						}
					});
				}
			}

			break;
		case TYPE_NO_LIVE:
			// The check mark is hidden on every bind of a not-live row.
			holder.mCheck.setVisibility(View.GONE);

			// Positions that map outside mOfflineList, null anchors and anchors without user info
			// return the view unbound, so it keeps what a recycled row last showed.
			int posi = calcNoLiveLines(position);
			if (posi < 0 || posi >= mOfflineList.size())
			{
				return convertView;
			}
			final AttentionAnchor2 dto = mOfflineList.get(posi);
			if (dto == null)
			{
				return convertView;
			}
			if (dto.getUser_info() == null)
			{
				return convertView;
			}
			ImageLoaderUtils.realLoadImage(holder.mIcon, R.drawable.tele_cache_title, dto.getUser_info().getAvatar());

			if ("man".equals(dto.getUser_info().getGender()))
			{
				holder.mSex.setImageResource(R.drawable.live_icon_nan);
			} else
			{
				holder.mSex.setImageResource(R.drawable.live_icon_nv);
			}
			holder.mNickText.setText(dto.getUser_info().getNick());
			holder.mSignText.setText(dto.getRoom_info().getName());
			// The separator is hidden for the first offline anchor, which sits directly under the
			// title row.
			if (posi == 0)
			{
				holder.view.setVisibility(View.GONE);
			} else
			{
				holder.view.setVisibility(View.VISIBLE);
			}

			if (IV_REAL_ONE == dto.getUser_info().getIdentity_auth())
			{//社交身份认证类型字段
				holder.iv_real.setVisibility(View.VISIBLE);
			} else
			{
				holder.iv_real.setVisibility(View.GONE);
			}

			// Taps are ignored when the anchor has no target uid; otherwise the listener is called
			// first, and the not-live statistics event is sent after it.
			holder.mLayout.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (mOnNormalItemClickListener != null && dto.getTarget_uid() != null)
					{
						mOnNormalItemClickListener.onNormalItemClick(dto);
						if (dto != null)
						{// 分析埋测点场景：我的关注页面-----非直播的主播点击-----播放页、点击主播后统计该主播的被点击次数
							StatisticsIncident.getInstance().analysisAttentionDownLiveClick(mContext,
									dto.getUser_info().getNick(), dto.getTarget_uid());
						}
					}
				}
			});

			break;
		// The title row layout is static, so nothing is bound here.
		case TYPE_LIVE_NOTICE:

			break;
		case TYPE_LIVE_ONE:
			// Read by adapter position, so mOnlineList needs an entry at every live position that
			// takes this layout; live rows start at position 0.
			final AttentionAnchor2 dtoOne = mOnlineList.get(position);
			ImageLoaderUtils.realLoadImage(HolderOne.mIcon, R.drawable.tele_cache_title, dtoOne.getUser_info()
					.getAvatar());

			ImageLoaderUtils.realLoadImage(HolderOne.mBackImage, R.drawable.drawable_default_color, dtoOne
					.getRoom_info().getSnapshot());
			if (dtoOne.getRoom_info().getTitle() != null && dtoOne.getRoom_info().getTitle().length > 0)
			{// 标题图标
				HolderOne.oneImageGrade.setVisibility(View.VISIBLE);
				HolderOne.oneImageGrade.setImgs(new String[]
				{ dtoOne.getRoom_info().getTitle()[0] });
			} else
			{
				HolderOne.oneImageGrade.setVisibility(View.INVISIBLE);
			}

			if ("man".equals(dtoOne.getUser_info().getGender()))
			{
				HolderOne.mSex.setImageResource(R.drawable.live_icon_nan);
			} else
			{
				HolderOne.mSex.setImageResource(R.drawable.live_icon_nv);
			}

			HolderOne.mNickText.setText(dtoOne.getUser_info().getNick());
			HolderOne.mSignText.setText(dtoOne.getRoom_info().getName());
			HolderOne.mRoomName.setText(dtoOne.getRoom_info().getGame_name());
			int Count = 0;
			if (!TextUtils.isEmpty(dtoOne.getRoom_info().getAudience()))
			{
				Count = Integer.valueOf(dtoOne.getRoom_info().getAudience());
			}
			HolderOne.mUserCount.setText(mContext.getResources().getString(R.string.home_item_user_count,
					CommenUtils.transWithOne(Count)));
			// Single live cards send analysisAttentionDownLiveClick, while double-card live rows
			// send analysisAttentionIsLiveClick.
			HolderOne.mLayout.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (mOnNormalItemClickListener != null && dtoOne.getTarget_uid() != null)
					{
						mOnNormalItemClickListener.onNormalItemClick(dtoOne);
						if (dtoOne != null)
						{
							StatisticsIncident.getInstance().analysisAttentionDownLiveClick(mContext,
									dtoOne.getUser_info().getNick(), dtoOne.getTarget_uid());
						}
					}
				}
			});
			break;
		case TYPE_MORE:
			Loger.d("----TYPE_MORE---");
			// The captured position later tells onGo2MoreActivity which section's "more" row was
			// tapped.
			convertView.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					onGo2MoreActivity(position);
				}
			});
			break;
		}

		return convertView;
	}

	/**
	 * Chooses the full-list screen from the tapped row's position. In the mixed layout the live
	 * "more" row sits at mLiveLines, below mLiveLines + mNoLiveLines, and the not-live one sits
	 * one or two past that sum. Example: with 10 live and 20 not-live rows, position 10 opens the
	 * live list and position 32 the not-live list.
	 */
	private void onGo2MoreActivity(int position)
	{
		if (mLiveLines == 0 || mNoLiveLines == 0)
		{
			if (mLiveLines != 0 && mNoLiveLines == 0)
			{
				ActivityUtil.startOnLiveAttentionActivity(mContext);
			} else if (mLiveLines == 0 && mNoLiveLines != 0)
			{
				ActivityUtil.startNotOnLiveAttentionActivity(mContext);
			}
		} else
		{
			if (position >= mLiveLines + mNoLiveLines)
			{
				ActivityUtil.startNotOnLiveAttentionActivity(mContext);
			} else
			{
				ActivityUtil.startOnLiveAttentionActivity(mContext);
			}
		}
	}

	/**
	 * Holds both halves of a two-card live row plus the top divider, so one inflated view serves a
	 * pair of anchors.
	 */
	class NormalViewHolder
	{
		View line;
		RelativeLayout leftContainer;
		ImageView leftRoomIcon;
		TextView leftGameName;
		ImageView leftUserIcon;
		ImageView leftUserSex;
		TextView leftUserNike;
		TextView leftRoomInfo;
		TextView leftUsercount;
		TextView leftGradeicon;
		HorizontalDynamicImageView leftImageGrade;
		RelativeLayout rightContainer;
		ImageView rightRoomIcon;
		TextView rightGameName;
		ImageView rightUserIcon;
		ImageView rightUserSex;
		TextView rightUserNike;
		TextView rightRoomInfo;
		TextView rightUsercount;
		TextView rightGradeicon;
		HorizontalDynamicImageView rightImageGrade;
	}

	/**
	 * Views of a full-width single live card.
	 */
	class ViewHolderOne
	{
		ImageView mBackImage;
		RelativeLayout mLayout;
		TextView mSignText;
		TextView mNickText;
		TextView mRoomName;
		TextView mUserCount;
		TextView mGradeicon;
		HorizontalDynamicImageView oneImageGrade;
		ImageView mIcon;
		ImageView mSex;
	}

	/**
	 * Views of a not-live anchor row; the visibility of mCheck, view and iv_real is reset on every
	 * full bind.
	 */
	class ViewHolder
	{
		RelativeLayout mLayout;
		ImageView mCheck;
		TextView mSignText;
		TextView mNickText;
		ImageView mIcon;
		ImageView mSex;
		ImageView mIsLive;
		View view;
		ImageView iv_real;
	}

	/**
	 * Holder cached on the not-live title row's view.
	 */
	class TitleHolder2
	{
		TextView onclick;
	}

	/**
	 * Holder cached on a "more" row's view; the click listener is set on the row itself.
	 */
	class MoreHolder
	{
		TextView onclick;
	}

	/**
	 * Replaces any earlier listener; passing null turns off anchor clicks and their statistics
	 * events.
	 */
	public void setOnNormalItemClickListener(IOnNormalItemClickListener onNormalItemClickListener)
	{
		this.mOnNormalItemClickListener = onNormalItemClickListener;
	}
}
