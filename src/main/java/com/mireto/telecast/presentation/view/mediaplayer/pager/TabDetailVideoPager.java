/*
 * Shows one ranking list for the contribution tabs. initView inflates the list and loading
 * indicator and creates the presenter, and initData styles the list before calling getData.
 * getData requests contributions for the room id from the activity's intent, using the logged-in
 * user's id or an empty string. A List result hides the loading view and puts a new adapter on the
 * list. The adapter inflates row views and keeps their views in a ViewHolder tag.
 */
package com.mireto.telecast.presentation.view.mediaplayer.pager;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.presenter.IBasePagerCallbackPresenter;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.view.mediaplayer.dto.ContributionDto;
import com.mireto.telecast.presentation.view.mediaplayer.presenter.ContributionPagerresenter;
import com.mireto.telecast.presentation.view.widgets.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class TabDetailVideoPager extends BasePager{

	private ListView listview_contribution;
	private List<ContributionDto> mList;
	private LinearLayout mLinearLayout;
	private int position;
	private float days;
	private String genre;
	private int room_user_id;
	private ContributionPagerresenter mPagerresenter;
	private String guest_id,start_time;
	private ContributionDto dto;//贡献榜dto
	private boolean isResh;
	
	public TabDetailVideoPager(Activity activity,int position) {
		super(activity);
		// Set only after super has already run initView, so position is still 0 inside initView.
		this.position = position;
	}

	@Override
	public View initView() {
		View view = View.inflate(activity, R.layout.tab_contribution_pager,
				null);
		  listview_contribution = (ListView) view.findViewById(R.id.listview_contribution);
		  mLinearLayout = (LinearLayout) view.findViewById(R.id.ll_video_loding);//加载中
		  //贡献榜
		  mPagerresenter = new ContributionPagerresenter(activity);
		  // Starts as an empty list so the adapter's getCount works before any result arrives.
		  mList = new ArrayList<ContributionDto>();
		  dto = new ContributionDto();
		return view;
	}

	@Override
	public void initData() {
		super.initData();
		listview_contribution.setCacheColorHint(0);
		listview_contribution.setDividerHeight(0);
		listview_contribution.setSelector(android.R.color.transparent);
		getData();
	}
	/**
	 * 获取数据
	 */
		public void getData() {
			Intent intent = activity.getIntent();
			// The current room_user_id is the default, so it is 0 on the first call and keeps the
			// last value if the extra is missing.
			room_user_id = intent.getIntExtra("room_id", room_user_id);
			if (AccountManager.getInstance(activity).getUser() != null) {
				guest_id = AccountManager.getInstance(activity).getUser().getUser_id();
			}else{
				// Guests send an empty id instead of a user id.
				guest_id = "";
			}
			// start_time is passed as it stands; no code in this class assigns it.
			mPagerresenter.getContributionList(7, "use", guest_id, room_user_id, start_time, new IBasePagerCallbackPresenter() {
				
				@Override
				public boolean callbackResult(Object obj) {
					// instanceof also rules out null, but the list elements are not checked before
					// the unchecked cast.
					if (obj != null && obj instanceof List) {
						mLinearLayout.setVisibility(View.GONE);
						mList = (List<ContributionDto>) obj;
						Log.e("TAG","mList=="+String.valueOf(mList));
						// A new adapter is set on each successful result rather than refreshing
						// the old one.
						listview_contribution.setAdapter(new myBaseAdapter());
					}
					return false;
				}
				
				@Override
				public void callBackError(int code, String msg) {
					Log.e("TAG", "callBackError");
				}
			});
		}
		
		
		
		class myBaseAdapter extends BaseAdapter{

			@Override
			public int getCount() {
				return mList.size();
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
			public View getView(int position, View convertView, ViewGroup parent) {
				// New rows get a ViewHolder stored as the view tag; recycled rows read it back
				// from the tag.
				if (convertView == null) {
					ViewHolder holder = new ViewHolder();
					convertView = View.inflate(activity, R.layout.item_contribution_pager, null);

					holder.mLevelText = (TextView) convertView.findViewById(R.id.tv_level);
					holder.mUserIcon = (CircleImageView) convertView.findViewById(R.id.ci_icon);
					holder.mNick = (TextView) convertView.findViewById(R.id.tv_contribution_name);
					holder.mCount = (TextView) convertView.findViewById(R.id.tv_contribution_count);
					convertView.setTag(holder);
				}else{
					
					ViewHolder 	holder = (ViewHolder) convertView.getTag();
					
				}
				return convertView;
			}
			
		}
		/**
		 * Static nested class, so holders keep no reference to the pager.
		 */
		static class ViewHolder{
			TextView mLevelText,mNick,mCount;
			CircleImageView mUserIcon;
		}
		
}
