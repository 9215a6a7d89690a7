/*
 * Feeds a vertical list whose first row is a rotating banner built from the banner list. Every
 * later row shows one LiveDtoBeans group of up to two anchors side by side. getItemViewType gives
 * row 0 the banner type and every later row the value 1, which getView sends to the two-column
 * binder. The lists must be set through the setters before the list asks for views. The
 * anchor-card listener is read at click time, while the banner listener is handed to the banner
 * view on each bind.
 */
package com.mireto.telecast.presentation.view.adapters.live;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.Device;
import com.mireto.telecast.library.util.DeviceUtils;
import com.mireto.telecast.library.util.ImageLoaderUtils;
import com.mireto.telecast.presentation.model.dto.AnchorDto;
import com.mireto.telecast.presentation.model.dto.LiveDtoBeans;
import com.mireto.telecast.presentation.model.dto.live.LiveDto;
import com.mireto.telecast.presentation.view.widgets.CustomRotationBannerView;
import com.mireto.telecast.presentation.view.widgets.HorizontalListView;

import java.util.List;

public class LiveAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;

	private List<LiveDtoBeans> mNormalList;// 正常视频
	private List<LiveDto> mBannerList; // banner list
	private List<LiveDto> mRecommendList;// 热门推荐

	private AdapterView.OnItemClickListener mOnHorizonItemClickListener;
	private CustomRotationBannerView.IOnBannerItemClickListener mOnBannerItemClickListener;
	private IOnNormalItemClickListener mOnNormalItemClickListener;

	/**
	 * Two view types keep banner views and two-column row views in separate recycle pools, so each
	 * binder's cast of the view's tag to its own holder holds.
	 */
	private final int VIEW_TYPE_COUNT = 2;
	private final int VIEW_BANNER = 0;
	private final int VIEW_HORIZON = 1;
	/**
	 * Shares the value 1 with VIEW_HORIZON, so the type that getItemViewType returns for every row
	 * after the first selects this case in getView.
	 */
	private final int VIEW_NOMRMAL = 1;

	public void setOnHorizonItemClickListener(
			AdapterView.OnItemClickListener onHorizonItemClickListener) {
		mOnHorizonItemClickListener = onHorizonItemClickListener;
	}

	public void setOnBannerItemClickListener(
			CustomRotationBannerView.IOnBannerItemClickListener onBannerItemClickListener) {
		mOnBannerItemClickListener = onBannerItemClickListener;
	}

	public void setOnNormalItemClickListener(
			IOnNormalItemClickListener onNormalItemClickListener) {
		mOnNormalItemClickListener = onNormalItemClickListener;
	}

	public LiveAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	public void setBannerList(List<LiveDto> bannerList) {
		mBannerList = bannerList;
	}

	public void setRecommendList(List<LiveDto> recommendList) {
		mRecommendList = recommendList;
	}

	public void setNormalList(List<LiveDtoBeans> normalList) {
		mNormalList = normalList;
	}

	/**
	 * True only when the banner, recommend and normal lists are each null or empty; a single
	 * non-empty list makes it false.
	 */
	public boolean checkNull() {
		if ((mBannerList == null || mBannerList.size() == 0)
				&& (mRecommendList == null || mRecommendList.size() == 0)
				&& (mNormalList == null || mNormalList.size() == 0)) {
			return true;
		} else {
			return false;
		}
	}

	public void setOnBannerClickListener() {

	}

	@Override
	public int getCount() {
		// One row per LiveDtoBeans group plus one for the banner, so 3 groups give 4 rows. A null
		// normal list gives 0 rows, and then the banner is not shown even if banner data is set.
		return mNormalList != null ? mNormalList.size() + 1 : 0;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		switch (type) {
		case VIEW_BANNER:
			convertView = operateBannerView(position, convertView);
			break;
		case VIEW_NOMRMAL:
			convertView = operateNormalView(position, convertView);
			break;
		}
		return convertView;
	}

	/**
	 * Binds row position to group position-1, since row 0 is the banner. The group's first anchor
	 * goes on the left and its second, if there is one, on the right.
	 */
	private View operateNormalView(final int position, View convertView) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.tele_item_double, null);

			NormalViewHolder viewHolder = new NormalViewHolder();
			viewHolder.leftLayout = (RelativeLayout) convertView
					.findViewById(R.id.left_item);
			viewHolder.leftImage = (ImageView) convertView
					.findViewById(R.id.left_cover);
			viewHolder.leftUsername = (TextView) convertView
					.findViewById(R.id.left_username);
			viewHolder.leftClickTimes = (TextView) convertView
					.findViewById(R.id.left_click_times);
			viewHolder.leftSex = (ImageView) convertView
					.findViewById(R.id.left_sex);

			viewHolder.leftVideoname = (TextView) convertView
					.findViewById(R.id.left_videoname);

			viewHolder.rightLayout = (RelativeLayout) convertView
					.findViewById(R.id.right_item);
			viewHolder.rightImage = (ImageView) convertView
					.findViewById(R.id.right_cover);
			viewHolder.rightUsername = (TextView) convertView
					.findViewById(R.id.right_username);
			viewHolder.rightClickTimes = (TextView) convertView
					.findViewById(R.id.right_click_times);
			viewHolder.rightSex = (ImageView) convertView
					.findViewById(R.id.right_sex);

			viewHolder.rightVideoname = (TextView) convertView
					.findViewById(R.id.right_videoname);
			viewHolder.headerTitle = (TextView) convertView
					.findViewById(R.id.recommand_header);
			convertView.setTag(viewHolder);
		}
		// Read from the tag on both paths, so a freshly inflated view and a recycled one are bound
		// the same way.
		NormalViewHolder viewHolder = (NormalViewHolder) convertView.getTag();

		final List<AnchorDto> beans = mNormalList.get(position - 1).getBeans();

		// With one anchor, rightPosition stays 0, so the right half is filled with the left
		// anchor's data and then hidden below. get(0) needs every group to hold at least one
		// anchor.
		int rightPosition = 0;
		if (beans.size() == 2) {
			rightPosition = 1;
		}

		viewHolder.leftVideoname.setText(beans.get(0).getName());
		viewHolder.rightVideoname.setText(beans.get(rightPosition).getName());

		// The cover width is half of what remains after two edge margins and one gap. For example,
		// a 1080 px screen with 20 px edges and a 10 px gap gives (1080 - 40 - 10) / 2 = 515.
		// mContext must be an Activity for the cast to succeed.
		int w = (int) ((DeviceUtils.getScreenWidthAndHeight((Activity) mContext)[0]
				- mContext.getResources().getDimension(R.dimen.edge_dimen) * 2 - mContext
				.getResources().getDimension(R.dimen.bet_dimen)) / 2);
		int h = (int) mContext.getResources().getDimension(R.dimen.cover_height);

		ImageLoaderUtils.realLoadImg(viewHolder.leftImage,
				R.drawable.vachor_not_home, w, h, beans.get(0).getSnapshot());
		ImageLoaderUtils.realLoadImg(viewHolder.rightImage,
				R.drawable.vachor_not_home, w, h,
				beans.get(rightPosition).getSnapshot());

		viewHolder.leftUsername.setText(beans.get(0).getUser_info().getNick());
		viewHolder.leftClickTimes.setText(beans.get(0).getAudience());

		String genderLeft = beans.get(0).getUser_info().getGender();

		// Only "man" shows the male icon; any other value or null shows the female icon.
		if (genderLeft != null && genderLeft.equals("man")) {
			viewHolder.leftSex.setImageResource(R.drawable.tele_male);
		} else {
			viewHolder.leftSex.setImageResource(R.drawable.live_icon_nv);
		}

		viewHolder.rightUsername.setText(beans.get(rightPosition)
				.getUser_info().getNick());
		viewHolder.rightClickTimes.setText(beans.get(rightPosition)
				.getAudience());
		String genderRight = beans.get(rightPosition).getUser_info()
				.getGender();
		if (genderRight != null && genderRight.equals("man")) {
			viewHolder.rightSex.setImageResource(R.drawable.tele_male);
		} else {
			viewHolder.rightSex.setImageResource(R.drawable.live_icon_nv);
		}

		// The listener captures this group's anchor list, so a recycled row reports the anchors of
		// its current group.
		viewHolder.leftLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnNormalItemClickListener != null) {
					mOnNormalItemClickListener.onNormalItemClick(beans.get(0));
				}
			}
		});
		// Reset first because a recycled row may have been hidden for a single-anchor group.
		viewHolder.rightLayout.setVisibility(View.VISIBLE);
		// The header shows only on position 1, the first two-column row after the banner.
		if (position == 1) {
			viewHolder.headerTitle.setVisibility(View.VISIBLE);
		} else {
			viewHolder.headerTitle.setVisibility(View.GONE);
		}
		// INVISIBLE rather than GONE keeps the right half's space in the row layout.
		if (rightPosition == 0) {
			viewHolder.rightLayout.setVisibility(View.INVISIBLE);
		} else {
			// Copied into a final local so that the anonymous listener can capture it.
			final int i = rightPosition;
			viewHolder.rightLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnNormalItemClickListener != null) {
						mOnNormalItemClickListener.onNormalItemClick(beans
								.get(i));
					}
				}
			});
		}

		return convertView;
	}

	/**
	 * Binds a horizontally scrolling row of recommended items. Its HorizonAdapter is built from
	 * the recommend list when the view is inflated and reused on later binds, while the item-click
	 * listener is set again each time.
	 */
	private View operateHView(final int position, View convertView) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.tele_item_horizon, null);
			HViewHoder mViewHolder = new HViewHoder();
			mViewHolder.mHorizonList = (HorizontalListView) convertView
					.findViewById(R.id.horizon_list);
			mViewHolder.adapter = new HorizonAdapter(mContext, mRecommendList);
			convertView.setTag(mViewHolder);
		}
		HViewHoder mViewHolder = (HViewHoder) convertView.getTag();

		mViewHolder.mHorizonList.setOnItemClickListener(mOnHorizonItemClickListener);

		if (mViewHolder.adapter == null) {
			mViewHolder.adapter = new HorizonAdapter(mContext, mRecommendList);
		}
		mViewHolder.mHorizonList.setAdapter(mViewHolder.adapter);

		return convertView;
	}

	public interface IOnNormalItemClickListener {
		public void onNormalItemClick(AnchorDto bean);
	}

	private View operateBannerView(int position, View convertView) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.tele_item_banner_layout, null);

			convertView.getLayoutParams();

			BannerViewHolder banerViewHolder = new BannerViewHolder();
			CustomRotationBannerView bannerView = (CustomRotationBannerView) convertView.findViewById(R.id.banner_view);

			// The banner height is half the screen width, so a 1080 px wide screen gives a 540 px
			// high banner. This size is set only when the view is inflated.
			float ratio = 0.5F;
			int w = Device.getScreenWidthAndHeight((Activity) mContext)[0];
			int h = (int) (w * ratio);

			ViewGroup.LayoutParams para = bannerView.getLayoutParams();
			para.width = w;
			para.height = h;
			bannerView.setLayoutParams(para);

			bannerView.endTimer();

			banerViewHolder.mBannerView = bannerView;

			convertView.setTag(banerViewHolder);
		}
		BannerViewHolder banerViewHolder = (BannerViewHolder) convertView.getTag();

		// closeTraining is called for a one-item banner list on every bind, before the data is
		// set. mBannerList must be non-null here or this line throws.
		if (mBannerList.size() == 1) {
			banerViewHolder.mBannerView.closeTraining();
		}

		banerViewHolder.mBannerView.setData(mBannerList);
		banerViewHolder.mBannerView.setOnBannerClickListener(mOnBannerItemClickListener);

		return convertView;
	}

	/**
	 * Binds banner data and the click listener straight onto a given view, without a holder.
	 */
	private void initBanner(View view) {
		CustomRotationBannerView bannerView = (CustomRotationBannerView) view.findViewById(R.id.banner_view);
		bannerView.setData(mBannerList);
		bannerView.setOnBannerClickListener(mOnBannerItemClickListener);
	}

	/**
	 * Builds a new HorizonAdapter from the recommend list each time it is called and attaches it,
	 * along with the item-click listener, to the view's horizontal list.
	 */
	private void initHorizon(View view) {
		HorizontalListView horizonList = (HorizontalListView) view.findViewById(R.id.horizon_list);
		HorizonAdapter adapter = new HorizonAdapter(mContext, mRecommendList);
		horizonList.setOnItemClickListener(mOnHorizonItemClickListener);
		horizonList.setAdapter(adapter);
	}

	class BannerViewHolder {
		CustomRotationBannerView mBannerView;
	}

	class HViewHoder {
		HorizontalListView mHorizonList;
		HorizonAdapter adapter;
	}

	class NormalViewHolder {
		RelativeLayout leftLayout;
		RelativeLayout rightLayout;
		TextView headerTitle;

		ImageView leftImage;
		ImageView rightImage;
		ImageView leftSex;
		ImageView rightSex;
		TextView leftUsername;
		TextView rightUsername;
		TextView leftClickTimes;
		TextView rightClickTimes;
		TextView leftVideoname;
		TextView rightVideoname;
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}

	@Override
	public int getItemViewType(int position) {
		// Only row 0 gets the banner type, which matches the single extra row that getCount adds.
		return position == 0 ? VIEW_BANNER : VIEW_HORIZON;
	}
}
