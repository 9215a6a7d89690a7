/*
 * Adapts a list of AnchorUser records into item views, each showing an avatar loaded through
 * Universal Image Loader, the nick, and a marker whose visibility follows the room status. The
 * list comes from the constructor or setList and is read directly on every getView call, and
 * getCount treats a null list as empty. Rows are recycled by storing a ViewHolder as the view's
 * tag.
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
import com.mireto.telecast.presentation.model.dto.index.AnchorUser;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注主播横向列子的adapter
 */
public class PersonHorizonAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInfalter;
	private List<AnchorUser> mList = new ArrayList<AnchorUser>();
	/**
	 * The inflater is obtained only when the context is non-null.
	 */
	public PersonHorizonAdapter(Context context){
		this.mContext= context;
		if (this.mContext!=null) {
			mInfalter = LayoutInflater.from(mContext);
		}
	}
	
	public PersonHorizonAdapter(Context context,List<AnchorUser> list){
		this.mContext= context;
		if (mContext!=null) {
			mInfalter = LayoutInflater.from(mContext);
		}
		// The list is kept by reference, not copied, so the caller's later changes to it show up
		// on the next redraw.
		this.mList = list;
	}
	
	/**
	 * Only swaps the reference; the list view is not notified here, so the caller must trigger
	 * notifyDataSetChanged to redraw.
	 */
	public void setList(List<AnchorUser> list){
		this.mList = list;
	}
	
	@Override
	public int getCount() {
		if (mList == null) {
			return 0;
		}
		return mList.size();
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
	public View getView(int position, View contentView, ViewGroup parent) {
		ViewHolder holder = null;
		AnchorUser dto = mList.get(position);
		// A new row is inflated and its child views are looked up once; a recycled row reuses the
		// holder saved in its tag.
		if (contentView == null) {
			holder = new ViewHolder();
			if (mInfalter != null) {
				// Inflating with a null parent means the root layout parameters from the XML are
				// not applied by a parent.
				contentView = mInfalter.inflate(R.layout.tele_item_personattention, null);
			}
			holder.image = (ImageView)contentView.findViewById(R.id.cricle_image);
			holder.userName = (TextView)contentView.findViewById(R.id.username);
			holder.islive = (ImageView)contentView.findViewById(R.id.islive);
			contentView.setTag(holder);
		}else {
			holder = (ViewHolder)contentView.getTag();
		}
		holder.userName.setText(dto.getNick());
		ImageLoader.getInstance().displayImage( dto.getAvatar(), holder.image);
		// Status "1" hides the marker and "2" shows it; null or any other value leaves whatever
		// visibility the recycled row already had.
		String status = dto.getRoom_status();
		if (status != null) {
			if("1".equals(status)){
				holder.islive.setVisibility(View.GONE);
			}else if("2".equals(status)){
				holder.islive.setVisibility(View.VISIBLE);
			}
		}
		return contentView;
	}

	class ViewHolder{

		ImageView image;
		TextView userName;
		ImageView islive;

	}

}
