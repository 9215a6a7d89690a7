/*
 * Binds a list of watch records to rows showing the user's avatar, nick, gender icon, a
 * verification badge, the record's name and a live marker. The badge is shown when identity_auth
 * equals 1, and the marker is shown when the status is "2". The top spacer view is visible only on
 * the first row. The list is held by reference, and clearData empties it in place.
 */
package com.mireto.telecast.presentation.view.adapters.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mireto.telecast.R;
import com.mireto.telecast.presentation.model.dto2.personcenter.WatchRecordDto;
import com.mireto.telecast.presentation.view.widgets.CircleImageView;

import java.util.List;

public class RecordAdapter extends BaseAdapter{

	/**
	 * Compared against the user's identity_auth value to decide whether the verification badge is
	 * shown.
	 */
	private int IV_REAL_ONE = 1;
	public LayoutInflater inflater;
	private List<WatchRecordDto.WatchRecord> mLives;
	
	public RecordAdapter(Context context, List<WatchRecordDto.WatchRecord> list) {
		inflater = LayoutInflater.from(context);
		this.mLives = list;
	}
	
	/**
	 * Empties the caller's list as well, since it is held by reference.
	 */
	public void clearData(){
		mLives.clear();
	}
	
	@Override
	public int getCount() {
		return mLives.size();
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
	public View getView(int position, View contentView, ViewGroup arg2) {
		ViewHolder holder = null;
		if (contentView == null) {
			// Passing the parent with attachToRoot false applies its layout parameters without
			// adding the row to it.
			contentView = inflater.inflate(R.layout.tele_item_record, arg2, false);
			holder = new ViewHolder(contentView);
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
			// A recycled row may come from a later position where the spacer was hidden, so it is
			// made visible before the position rule runs.
			holder.viewTop.setVisibility(View.VISIBLE);
		}
		// Only position 0 keeps the top spacer visible.
		if (position > 0) {
			holder.viewTop.setVisibility(View.GONE);
		}
		
		WatchRecordDto.WatchRecord lives = mLives.get(position);
		
		// Each record needs a non-null user_info with a non-null avatar and nick, because toString
		// is called on them.
		ImageLoader.getInstance().displayImage( lives.getUser_info().getAvatar().toString(), holder.cImageV);
		holder.userNameTV.setText(lives.getUser_info().getNick().toString());
		
		if ("man".equals(lives.getUser_info().getGender())) {
			holder.sexImageV.setImageResource(R.drawable.live_icon_nan);
		}else {
			holder.sexImageV.setImageResource(R.drawable.live_icon_nv);
		}
		if (IV_REAL_ONE == lives.getUser_info().getIdentity_auth()){
			holder.iv_real.setVisibility(View.VISIBLE);
		}else{
			holder.iv_real.setVisibility(View.GONE);
		}
		holder.focusTV.setText(lives.getName().toString());
		
		// Status "2" shows the live marker, and any other value, including null, hides it.
		if("2".equals(lives.getStatus())){
			holder.liveImageV.setVisibility(View.VISIBLE);
		}else {
			holder.liveImageV.setVisibility(View.GONE);
		}
		
		return contentView;
	}

	public class ViewHolder{
		public CircleImageView cImageV;
		public TextView userNameTV;
		public ImageView sexImageV;
		public TextView focusTV;
		public ImageView liveImageV;
		public ImageView iv_real;
		public View viewTop;
		
		/**
		 * Looks up every child view once per inflated row so that recycled rows skip findViewById.
		 */
		public ViewHolder(View view) {
			cImageV = (CircleImageView) view.findViewById(R.id.iv_head_record);
			userNameTV = (TextView) view.findViewById(R.id.tv_username_record);
			sexImageV = (ImageView) view.findViewById(R.id.iv_sex_record);
			focusTV = (TextView) view.findViewById(R.id.tv_focus_record);
			liveImageV = (ImageView) view.findViewById(R.id.iv_live_record);
			
			iv_real = (ImageView) view.findViewById(R.id.iv_real);
			viewTop = view.findViewById(R.id.view_back_top);
		}
	}
	
}
