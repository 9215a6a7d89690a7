/*
 * Binds system notices to list rows, reusing each inflated row through a holder stored in its tag.
 * Each bind writes the nick, the content, a relative time built from cdate and the avatar. It then
 * shows the detail label only for a fixed set of link categories. getCount and clearData work on
 * the list object handed to the constructor, so the caller shares it with the adapter.
 */
package com.mireto.telecast.presentation.view.adapters.mymessage;

import android.content.Context;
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
import com.mireto.telecast.presentation.model.dto.SystemMessageDto;
import com.mireto.telecast.presentation.view.widgets.FormatCurrentData;

import java.util.List;

public class SystemMessageAdapter extends BaseAdapter {
	private Context mContext;
	private DisplayImageOptions defaultOptions;
	private LayoutInflater inflater;
	private List<SystemMessageDto.SystemMeg> mSystemMessageTypes;
	private boolean isType = false;
	private int SYSTEM_ONE = 1;
	private int SYSTEM_TWE = 2;

	public SystemMessageAdapter(Context context, List<SystemMessageDto.SystemMeg> binkingTypes) {
		inflater = LayoutInflater.from(context);
		mSystemMessageTypes = binkingTypes;
		mContext = context;
		defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true)
				.showImageOnLoading(R.drawable.tele_cache_title2)
				.showImageOnFail(R.drawable.tele_cache_title2)
				.showImageForEmptyUri(R.drawable.tele_cache_title2).build();
	}

	@Override
	public int getCount() {
		return mSystemMessageTypes.size();
	}

	/**
	 * Empties the shared list in place without notifying, so the caller must refresh the view
	 * afterwards.
	 */
	public void clearData() {
		mSystemMessageTypes.clear();
	}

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
		mSystemMessageTypes.get(position).getType();
		ViewTypeHodler viewTypeHodler;
		if (convertView == null) {
			// With a null root, the layout attributes on the row's root element are not resolved
			// against the list.
			convertView = inflater.inflate(R.layout.item_messagetype_system,
					null);
			viewTypeHodler = new ViewTypeHodler(convertView);
			convertView.setTag(viewTypeHodler);
		} else {
			viewTypeHodler = (ViewTypeHodler) convertView.getTag();
			// view_id is made visible again on reuse, and nothing in this adapter hides it.
			viewTypeHodler.view.setVisibility(View.VISIBLE);
		}
		final SystemMessageDto.SystemMeg messageDto = mSystemMessageTypes.get(position);
		if (messageDto != null) {
			viewTypeHodler.acthorTitle.setText(messageDto.getNick());
			viewTypeHodler.messageText.setText(messageDto.getContent());
			viewTypeHodler.timeText.setText(FormatCurrentData
					.getTimeRange(messageDto.getCdate()));
			// A null or empty avatar falls back to the placeholder set in defaultOptions.
			ImageLoader.getInstance().displayImage(messageDto.getAvatar(),
					viewTypeHodler.acthorIcon, defaultOptions);
			// Hidden first so a recycled row does not keep the label from an earlier entry's
			// category.
			viewTypeHodler.detailbtn.setVisibility(View.GONE);
			// The category match is exact and case-sensitive: "H5" shows the label, while "h5" or
			// null leaves it hidden.
			if ("H5".equals(messageDto.getLink_cate())
					|| "Room".equals(messageDto.getLink_cate())
					|| "Feedback".equals(messageDto.getLink_cate())
					|| "Special".equals(messageDto.getLink_cate())) {
				viewTypeHodler.detailbtn.setVisibility(View.VISIBLE);
			}
		}
		
		return convertView;
	}

	public class ViewTypeHodler {
		LinearLayout item_click;
		TextView detailbtn;
		View view;
		ImageView acthorIcon;
		TextView acthorTitle;
		TextView timeText;
		TextView messageText;

		public ViewTypeHodler(View convertView) {
			view = convertView.findViewById(R.id.view_id);
			acthorIcon = (ImageView) convertView
					.findViewById(R.id.item_acthor_icon);
			acthorTitle = (TextView) convertView.findViewById(R.id.title_system);
			timeText = (TextView) convertView.findViewById(R.id.text_time);
			messageText = (TextView) convertView
					.findViewById(R.id.text_id_message);
			detailbtn = (TextView) convertView.findViewById(R.id.detailed_btn);
			item_click = (LinearLayout) convertView.findViewById(R.id.item_click_id);
		}
	}
}
