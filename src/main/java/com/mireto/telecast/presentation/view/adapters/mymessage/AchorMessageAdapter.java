/*
 * Binds a list of message entries, one per broadcaster, to list rows, reusing each inflated row
 * through a holder stored in its tag. For each entry getView fills the nick, avatar, content,
 * gender icon, verification badge and either a relative time or a status icon. It then wires the
 * row's click area to record a statistics event and open the media player for that entry's user.
 * The list passed to the constructor is the one getCount and getView read and clearData empties,
 * so the caller shares it with the adapter.
 */
package com.mireto.telecast.presentation.view.adapters.mymessage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.presentation.model.ActhorMessageDto;
import com.mireto.telecast.presentation.presenter.statistics.StatisticsIncident;
import com.mireto.telecast.presentation.view.widgets.FormatCurrentData;

import java.util.List;

public class AchorMessageAdapter extends BaseAdapter {
	private Context mContext;
	private DisplayImageOptions defaultOptions;
	private LayoutInflater inflater;
	private List<ActhorMessageDto.ActhorMessage> mActhorMessageTypes;
	/**
	 * Value of getIdentity_auth that shows the verification badge; any other value hides it.
	 */
	public int IV_REAL_ONE = 1;

	public AchorMessageAdapter(Context context,
			List<ActhorMessageDto.ActhorMessage> binkingTypes) {
		inflater = LayoutInflater.from(context);
		mActhorMessageTypes = binkingTypes;
		mContext = context;
		// Loading, failure and empty URIs all show the same placeholder, and images are cached
		// both in memory and on disc.
		defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true)
				.showImageOnLoading(R.drawable.tele_cache_title2)
				.showImageOnFail(R.drawable.tele_cache_title2)
				.showImageForEmptyUri(R.drawable.tele_cache_title2).build();
	}

	@Override
	public int getCount() {
		return mActhorMessageTypes.size();
	}

	/**
	 * Empties the shared list in place and does not call notifyDataSetChanged, so the caller must
	 * refresh the view itself.
	 */
	public void clearData() {
		mActhorMessageTypes.clear();
	}

	@Override
	public Object getItem(int position) {
		// Entries are not exposed through the adapter; the click handler uses the entry captured
		// in getView instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler viewHodler;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_message_acthors,
					parent, false);
			viewHodler = new ViewHodler(convertView);
			convertView.setTag(viewHodler);
		} else {
			viewHodler = (ViewHodler) convertView.getTag();
			// A recycled row may have had view_id hidden for a later position, so it is shown
			// again before the position check below.
			viewHodler.view.setVisibility(View.VISIBLE);
		}
		// Only the first row keeps view_id visible; every later row hides it.
		if (position > 0) {
			viewHodler.view.setVisibility(View.GONE);
		}
		final ActhorMessageDto.ActhorMessage mActhMessage = mActhorMessageTypes.get(position);
		if (mActhMessage != null) {
			// A null or empty nick leaves the text view untouched, so a recycled row keeps the
			// text it showed before.
			if (mActhMessage.getNick() != null
					&& !mActhMessage.getNick().isEmpty()) {
				viewHodler.mNameTv.setText(mActhMessage.getNick());
			}
			if (mActhMessage.getAvatar() != null
					&& !mActhMessage.getAvatar().isEmpty()) {
				ImageLoader.getInstance().displayImage(
						mActhMessage.getAvatar(), viewHodler.mActhorIm,
						defaultOptions);
			} else {
				// Passing null makes the loader show the empty-URI placeholder, which also
				// replaces an avatar left on a recycled row.
				ImageLoader.getInstance().displayImage(null,
						viewHodler.mActhorIm, defaultOptions);
			}
			if (mActhMessage.getContent() != null
					&& !mActhMessage.getContent().isEmpty()) {
				viewHodler.mContentTV.setText(mActhMessage.getContent());
			}
			if (mActhMessage.getGender() != null
					&& !mActhMessage.getGender().isEmpty()) {
				// The match is exact, so any non-empty gender other than "man", such as "Man",
				// gets the woman icon.
				if ("man".equals(mActhMessage.getGender())) {
					viewHodler.mSexImg
							.setImageResource(R.drawable.ic_man_blue);
				} else {
					viewHodler.mSexImg
							.setImageResource(R.drawable.ic_woman_red);
				}
			}
			if (IV_REAL_ONE == mActhMessage.getIdentity_auth()) {
				viewHodler.iv_real.setVisibility(View.VISIBLE);
			} else {
				viewHodler.iv_real.setVisibility(View.GONE);
			}
			// Status 1 shows the relative time of cdate and hides the start icon; every other
			// status hides the time and shows the icon.
			if (1 == mActhMessage.getRoom_status()) {
				viewHodler.mTimeTV.setVisibility(View.VISIBLE);
				viewHodler.mShowView.setVisibility(View.GONE);
				viewHodler.mTimeTV.setText(FormatCurrentData
						.getTimeRange(mActhMessage.getCdate()));
			} else {
				viewHodler.mTimeTV.setVisibility(View.GONE);
				viewHodler.mShowView.setVisibility(View.VISIBLE);
			}
			// A new listener replaces the old one each time a non-null entry is bound, so the
			// click opens the entry now at this position.
			viewHodler.btn_click_item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					StatisticsIncident.getInstance().analysisLiveStudioClick(
							mContext, "" + mActhMessage.getUser_id(), mActhMessage.getNick());
					// The numeric user id becomes a string by concatenation with an empty string.
					ActivityUtil.startMediaPlayerActivity(mContext, ""
							+ mActhMessage.getUser_id(), null, "");
				}
			});
		}
		return convertView;
	}

	public class ViewHodler {
		RelativeLayout btn_click_item;
		TextView mNameTv;
		ImageView mActhorIm;
		ImageView mSexImg;
		TextView mContentTV;
		TextView mTimeTV;
		ImageView mShowView;
		View view;
		ImageView iv_real;

		public ViewHodler(View convertView) {
			mNameTv = (TextView) convertView.findViewById(R.id.acthor_name_text);
			mActhorIm = (ImageView) convertView
					.findViewById(R.id.item_acthor_icon);
			mSexImg = (ImageView) convertView.findViewById(R.id.sex_view_show);
			mContentTV = (TextView) convertView.findViewById(R.id.notify_message);
			mTimeTV = (TextView) convertView.findViewById(R.id.view_time_show);
			mShowView = (ImageView) convertView
					.findViewById(R.id.start_view_show);
			btn_click_item=(RelativeLayout) convertView.findViewById(R.id.btn_click_item);
			iv_real = (ImageView) convertView
					.findViewById(R.id.iv_real);
			view = convertView.findViewById(R.id.view_id);
		}

	}
}
