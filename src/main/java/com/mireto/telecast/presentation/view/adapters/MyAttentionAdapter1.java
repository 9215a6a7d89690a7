package com.mireto.telecast.presentation.view.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ImageLoaderUtils;
import com.mireto.telecast.presentation.model.dto.MyAttentionDto;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of the older "my follows" screen (MyAttentionActivity2), over the older MyAttentionDto:
 * the live anchors two to a row, then the anchors not live, one to a row. A tap on an anchor goes to
 * the listener. MyAttentionAdapter is the present one, over AttentionAnchor2.
 */
public class MyAttentionAdapter1 extends BaseAdapter
{
	public interface IOnNormalItemClickListener
	{
		public void onNormalItemClick(MyAttentionDto.AttentionAnchor dto);
	}

	private static final int TYPE_LIVE_DOUBLE = 0;// 直播双排
	private static final int TYPE_NO_LIVE = 1;// 未直播

	private Context mContext;
	private IOnNormalItemClickListener mOnNormalItemClickListener;
	private List<MyAttentionList1> mOnlineTotalList = new ArrayList<MyAttentionList1>();
	private List<MyAttentionDto.AttentionAnchor> mOfflineList = new ArrayList<MyAttentionDto.AttentionAnchor>();

	public MyAttentionAdapter1(Context context)
	{
		mContext = context;
	}

	public void setDataList(List<MyAttentionList1> onlineTotalList, List<MyAttentionDto.AttentionAnchor> offLineList)
	{
		mOnlineTotalList = onlineTotalList;
		mOfflineList = offLineList;
		notifyDataSetChanged();
	}

	public List<MyAttentionList1> getData()
	{
		return mOnlineTotalList;
	}

	public List<MyAttentionDto.AttentionAnchor> getData2()
	{
		return mOfflineList;
	}

	public void setOnNormalItemClickListener(IOnNormalItemClickListener onNormalItemClickListener)
	{
		mOnNormalItemClickListener = onNormalItemClickListener;
	}

	@Override
	public int getCount()
	{
		return mOnlineTotalList.size() + mOfflineList.size();
	}

	@Override
	public int getItemViewType(int position)
	{
		return position < mOnlineTotalList.size() ? TYPE_LIVE_DOUBLE : TYPE_NO_LIVE;
	}

	@Override
	public int getViewTypeCount()
	{
		return 2;
	}

	@Override
	public Object getItem(int position)
	{
		if (position < mOnlineTotalList.size())
		{
			return mOnlineTotalList.get(position);
		}
		return mOfflineList.get(position - mOnlineTotalList.size());
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (getItemViewType(position) == TYPE_LIVE_DOUBLE)
		{
			if (convertView == null)
			{
				convertView = View.inflate(mContext, R.layout.tele_item_double2, null);
			}
			List<MyAttentionDto.AttentionAnchor> beans = mOnlineTotalList.get(position).getBeans();
			bindLive(convertView, R.id.left_container, R.id.left_room_pic, R.id.left_room_name, R.id.left_room_desc,
					R.id.left_user_nike, R.id.left_user_count, beans.get(0));
			bindLive(convertView, R.id.right_container, R.id.right_room_pic, R.id.right_room_name,
					R.id.right_room_desc, R.id.right_user_nike, R.id.right_user_count,
					beans.size() > 1 ? beans.get(1) : null);
		} else
		{
			if (convertView == null)
			{
				convertView = View.inflate(mContext, R.layout.item_my_attention, null);
			}
			final MyAttentionDto.AttentionAnchor dto = mOfflineList.get(position - mOnlineTotalList.size());
			((TextView) convertView.findViewById(R.id.user_name)).setText(dto.getUser_info().getNick());
			((TextView) convertView.findViewById(R.id.user_sign)).setText(dto.getRoom_desc());
			ImageLoaderUtils.realLoadImage((ImageView) convertView.findViewById(R.id.user_icon),
					R.drawable.tele_cache_title, dto.getUser_info().getAvatar());
			setClick(convertView.findViewById(R.id.layout_content), dto);
		}
		return convertView;
	}

	private void bindLive(View row, int containerId, int picId, int gameId, int descId, int nickId, int countId,
			MyAttentionDto.AttentionAnchor dto)
	{
		View container = row.findViewById(containerId);
		if (dto == null)
		{
			container.setVisibility(View.INVISIBLE);
			return;
		}
		container.setVisibility(View.VISIBLE);
		ImageLoaderUtils.realLoadImage((ImageView) row.findViewById(picId),
				R.drawable.drawable_default_color, dto.getRoom_pic());
		((TextView) row.findViewById(gameId)).setText(dto.getGame_name());
		((TextView) row.findViewById(descId)).setText(dto.getRoom_name());
		((TextView) row.findViewById(nickId)).setText(dto.getUser_info().getNick());
		((TextView) row.findViewById(countId)).setText(mContext.getResources().getString(
				R.string.home_item_user_count, dto.getRoom_online()));
		setClick(container, dto);
	}

	private void setClick(View view, final MyAttentionDto.AttentionAnchor dto)
	{
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (mOnNormalItemClickListener != null)
				{
					mOnNormalItemClickListener.onNormalItemClick(dto);
				}
			}
		});
	}
}
