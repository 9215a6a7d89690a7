/*
 * Backs a RecyclerView of gifts with one selected position, showing each gift's icon, name and
 * price line, with a check mark on the selected item. Each bound item view carries its gift name
 * and position in tags, which onClick forwards to the registered listener. notifyCheck moves the
 * selection, switches all later icon loads to the second loader and fills an attached
 * GiftBottomView with the selected gift's experience text and quantity control. clearDatas,
 * clearData and addDatas change the list without notifying, so the caller must refresh afterwards.
 */
package com.mireto.telecast.presentation.view.adapters.gift;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ImageLoaderUtils;
import com.mireto.telecast.library.util.Loger;
import com.mireto.telecast.presentation.presenter.log.PushLogUtils;
import com.mireto.telecast.presentation.presenter.play.gift.GiftBean;
import com.mireto.telecast.presentation.view.play.PlayDetailActivity;
import com.mireto.telecast.presentation.view.widgets.GiftBottomView;

import java.util.ArrayList;
import java.util.List;

public class GiftRepeatHariRecyclerViewAdapter extends RecyclerView.Adapter<GiftRepeatHariRecyclerViewAdapter.MyViewHolder1>
		implements View.OnClickListener {
	/**
	 * When null, clicks on items are ignored.
	 */
	private OnRecyclerViewItemClickListener mOnRecyclerViewItemClickListener;
	/**
	 * True until the first notifyCheck; it chooses which ImageLoaderUtils method loads icons.
	 */
	private boolean mIsInit = true;
	private boolean isProp;
	/**
	 * Index into mDatas; getCheckData returns null when this is at or past the end.
	 */
	private int mCheckPosition = 0;
	private GiftBottomView mGiftBottomView = null;

	private Context mContext;
	private List<GiftBean> mDatas = new ArrayList<GiftBean>();

	public interface OnRecyclerViewItemClickListener {
		void onItemClick(View v, String data, int position);
	}

	@Override
	public void onClick(View v) {
		if (mOnRecyclerViewItemClickListener != null) {
			// The tags read here are written in onBindViewHolder: R.id.data holds the gift name
			// and R.id.string holds the Integer position.
			Loger.d("(String) v.getTag(R.id.data)---" + (String) v.getTag(R.id.data));
			Loger.d("(String) v.getTag(R.id.string)---" + v.getTag(R.id.string));
			mOnRecyclerViewItemClickListener.onItemClick(v, (String) v.getTag(R.id.data), (Integer) v.getTag(R.id.string));
		}
	}

	public void setOnRecyclerViewClickListener(OnRecyclerViewItemClickListener itemClickListener) {
		mOnRecyclerViewItemClickListener = itemClickListener;
	}

	public GiftRepeatHariRecyclerViewAdapter(Context context) {
		mContext = context;
	}

	@Override
	public GiftRepeatHariRecyclerViewAdapter.MyViewHolder1 onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_gift_video_hari_recyclerview, null);
		GiftRepeatHariRecyclerViewAdapter.MyViewHolder1 mViewHolder = new GiftRepeatHariRecyclerViewAdapter.MyViewHolder1(view);
		// The adapter itself handles clicks for every item view it creates.
		view.setOnClickListener(this);
		return mViewHolder;
	}

	class MyViewHolder1 extends RecyclerView.ViewHolder {
		View gift_container;
		ImageView gift_icon;
		TextView gift_name;
		TextView item_gift_num;
		View gift_check;

		public MyViewHolder1(View itemView) {
			super(itemView);
			gift_container = itemView.findViewById(R.id.item_gift_container);
			gift_icon = (ImageView) itemView.findViewById(R.id.item_gift_icon);
			gift_name = (TextView) itemView.findViewById(R.id.item_gift_name);
			item_gift_num = (TextView) itemView.findViewById(R.id.item_gift_num);
			gift_check = itemView.findViewById(R.id.gift_check_view);
		}
	}

	@Override
	public void onBindViewHolder(MyViewHolder1 mViewHolder, int position) {
		GiftBean bean = mDatas.get(position);
		// count is the cost text and num the prop quantity text, and the branches below rewrite
		// them.
		String count = bean.getCost() + "";
		// 设置币种
		String num = bean.getProp_num() + "";
		// Prop mode is checked first, so even id "100001" gets the prop-count format there.
		if (isProp) {
			num = mContext.getResources().getString(R.string.string_prop_item_count, num);
		} else if (bean.getId() != null && "100001".equals(bean.getId())) {
			// 红包
			count = "红包";
			num = "";

		} else if ("fycoin".equals(bean.getType())) {
			num = mContext.getResources().getString(R.string.string_gift_item_count_fyb, count);
		} else {
			num = mContext.getResources().getString(R.string.string_gift_item_count_cloud, count);
		}
		// 设置数值
		if (bean.getId() != null && "100001".equals(bean.getId())) {
			mViewHolder.item_gift_num.setText(Html.fromHtml("<font color='#ff6600'>" + count + "</font>"));
		} else {
			mViewHolder.item_gift_num.setText(num);
		}

		// 设置名称
		mViewHolder.gift_name.setText(bean.getName());
		// The icon is loaded as a square whose side is this dimension.
		int w = (int) mContext.getResources().getDimension(R.dimen.dimen_video_gift_icon_wh);
		if (mIsInit) {
			ImageLoaderUtils.realLoadImg(mViewHolder.gift_icon, R.drawable.default_my_gift, w, w, bean.getPicture());
		} else {
			ImageLoaderUtils.realLoadImg2(mViewHolder.gift_icon, R.drawable.default_my_gift, w, w, bean.getPicture());
		}

		// Visibility is set both ways because bound holders are reused for other positions.
		if (mCheckPosition == position) {
			mViewHolder.gift_check.setVisibility(View.VISIBLE);
		} else {
			mViewHolder.gift_check.setVisibility(View.INVISIBLE);
		}

		mViewHolder.itemView.setTag(R.id.data, bean.getName());
		mViewHolder.itemView.setTag(R.id.string, position);
	}

	@Override
	public int getItemCount() {
		return mDatas.size();
	}

	/**
	 * 设置GiftBottomView
	 * 
	 * @param mGiftBottomView
	 */
	public void setGiftBottomView(GiftBottomView mGiftBottomView) {
		this.mGiftBottomView = mGiftBottomView;
	}

	public void setPropType(boolean isProp) {
		this.isProp = isProp;
	}

	public void clearDatas() {
		mDatas.clear();
	}

	public void addDatas(List<GiftBean> datas) {
		// A null list is ignored. Items are appended without a redraw.
		if (datas != null) {
			mDatas.addAll(datas);
		}
	}

	/**
	 * A null list leaves both the data and the selection unchanged. Otherwise the caller's list
	 * becomes the adapter's list by reference.
	 */
	public void setData(List<GiftBean> dataList, int checkPosition) {
		if (dataList != null) {
			mDatas = dataList;
			mCheckPosition = checkPosition;
		}
	}

	public List<GiftBean> getDatas() {
		return mDatas;
	}

	public void clearData() {
		mDatas.clear();
	}

	/**
	 * 获取选中的赠品的数据
	 * 
	 * @return
	 */
	public GiftBean getCheckData() {
		GiftBean giftBean = null;
		// Only the upper bound is checked, so the selection must not be negative. An empty list
		// with selection 0 returns null.
		if (mCheckPosition < mDatas.size()) {
			PushLogUtils.i("SendGiftProp", "获取选中礼物");
			giftBean = mDatas.get(mCheckPosition);
		}
		return giftBean;

	}

	/**
	 * 获取默认下面的PointF坐标
	 * 
	 * @return
	 */
	public PointF getDefaultPointF() {
		// Always the first entry of PlayDetailActivity.mHariPointFs, whatever gift is selected.
		return PlayDetailActivity.mHariPointFs[0];
	}

	public int getCheckedPosition() {
		return mCheckPosition;
	}

	public void notifyCheck(int checkPosition) {
		// The selection is stored before notifyQuatityShow, which reads it through getCheckData.
		mCheckPosition = checkPosition;
		mIsInit = false;
		if (mGiftBottomView != null)
			notifyQuatityShow(mGiftBottomView);
		notifyDataSetChanged();
	}

	private void notifyQuatityShow(GiftBottomView mGiftBottomView) {
		if (mGiftBottomView != null && getCheckData() != null) {
			// For example, cost 50 with subtitle "x" gives "经验+50/x"; a null or empty subtitle
			// leaves "经验+50".
			String currentPrice = "经验+" + getCheckData().getCost();
			if (getCheckData().getSubtitle() != null && !"".equals(getCheckData().getSubtitle())) {
				currentPrice = currentPrice + "/" + getCheckData().getSubtitle();
			}
			mGiftBottomView.setIntroduce(currentPrice);
			// A gift with repeat 0 resets the bottom view's repeat count to 1, shows "1" and hides
			// the quantity control. Any other value shows the control.
			if (getCheckData().getRepeat() == 0) {
				// 设置默认连击数为1
				mGiftBottomView.mCurrentRepeatNum = 1;
				mGiftBottomView.tv_send_num.setText(mGiftBottomView.mCurrentRepeatNum + "");
				mGiftBottomView.setQuantityVisible(false);
			} else {
				mGiftBottomView.setQuantityVisible(true);
			}
		}
	}
}
