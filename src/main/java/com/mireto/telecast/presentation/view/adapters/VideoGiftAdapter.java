/*
 * Drives the gift or prop picker: each cell shows a gift's icon, name and a price or count label,
 * with one cell marked as selected. The selection starts at 0 or at the index passed to setData.
 * notifyCheck moves the selection, updates the attached GiftBottomView2's introduction and
 * quantity controls from getCheckData, and redraws the cells. While binding, getView also records
 * each icon's on-screen window position into the shared PlayDetailActivity.mPointFs array, once
 * per slot.
 */
package com.mireto.telecast.presentation.view.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.ImageLoaderUtils;
import com.mireto.telecast.library.util.Loger;
import com.mireto.telecast.presentation.presenter.log.PushLogUtils;
import com.mireto.telecast.presentation.presenter.play.gift.GiftBean;
import com.mireto.telecast.presentation.view.play.PlayDetailActivity;
import com.mireto.telecast.presentation.view.widgets.GiftBottomView;
import com.mireto.telecast.presentation.view.widgets.GiftBottomView2;

import java.util.ArrayList;
import java.util.List;

public class VideoGiftAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * When true, every label shows the prop count from getProp_num instead of a price.
	 */
	private boolean isProp;

	/**
	 * True until the first notifyCheck; getView loads icons with realLoadImg while it is true and
	 * with realLoadImg2 afterwards.
	 */
	private boolean mIsInit = true;

	/**
	 * Index of the selected gift in mDatas; it may point past the list, in which case getCheckData
	 * returns null.
	 */
	private int mCheckPosition = 0;

	private GiftBottomView2 mGiftBottomView2 = null;

	public void setGiftBottomView(GiftBottomView2 giftBottomView) {
		this.mGiftBottomView2 = giftBottomView;
	}

	public void setPropType(boolean isProp) {
		this.isProp = isProp;
	}

	private List<GiftBean> mDatas;

	public VideoGiftAdapter(Context context) {
		mDatas = new ArrayList<GiftBean>();
		mContext = context;
	}

	public void clearDatas() {
		mDatas.clear();
	}

	public void addDatas(List<GiftBean> list) {
		if (list != null) {
			mDatas.addAll(list);
		}
	}

	public void setData(List<GiftBean> list, int positon) {
		if (list != null) {
			// A null list changes nothing, not even the selection; otherwise the caller's list is
			// kept as is and the given index becomes the selection.
			mDatas = list;
			mCheckPosition = positon;
		}
	}

	public List<GiftBean> getDatas() {
		return mDatas;
	}

	public void clearData() {
		mDatas.clear();
	}

	public GiftBean getCheckData() {
		GiftBean bean = null;
		// Returns null when the selection is beyond the list, e.g. position 5 with 3 gifts, which
		// also makes both notifyQuatityShow methods do nothing.
		if (mCheckPosition < mDatas.size()) {
			PushLogUtils.i("SendGiftProp", "获取选中礼物");
			bean = mDatas.get(mCheckPosition);
		}
		return bean;
	}

	public int getCheckedPosition() {
		return mCheckPosition;
	}

	@Override
	public int getCount() {
		return mDatas.size();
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
		ViewHolder mViewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gift_video, null);
			mViewHolder = new ViewHolder();
			mViewHolder.gift_container = convertView.findViewById(R.id.item_gift_container);
			mViewHolder.gift_icon = (ImageView) convertView.findViewById(R.id.item_gift_icon);
			mViewHolder.gift_name = (TextView) convertView.findViewById(R.id.item_gift_name);
			mViewHolder.item_gift_num = (TextView) convertView.findViewById(R.id.item_gift_num);
			mViewHolder.gift_check = convertView.findViewById(R.id.gift_check_view);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		if (position < mDatas.size()) {
			GiftBean bean = mDatas.get(position);

			String count = "" + bean.getCost();

			String num = "" + bean.getProp_num();

			String name;

			// The label is chosen in order: props show their count; the gift with id "100001"
			// shows the text 红包 instead of a price; fycoin gifts and all other gifts use two
			// different price strings with the cost filled in.
			if (isProp) {
				name = mContext.getResources().getString(R.string.string_prop_item_count, num);
			} else if (bean.getId() != null && "100001".equals(bean.getId())) {
				count = "红包";
				name = "";
			} else if ("fycoin".equals(bean.getType())) {
				name = mContext.getResources().getString(R.string.string_gift_item_count_fyb, count);
			} else {
				name = mContext.getResources().getString(R.string.string_gift_item_count_cloud, count);
			}
			if (bean.getId() != null && "100001".equals(bean.getId())) {
				// For id 100001 the label is the count text wrapped in an HTML font tag so it
				// renders orange; the name built above is not used for it.
				mViewHolder.item_gift_num.setText(Html.fromHtml("<font color='#ff6600'>" + count + "</font>"));
			} else {
				mViewHolder.item_gift_num.setText(name);
			}
			mViewHolder.gift_name.setText(bean.getName());

			int dimension = (int) mContext.getResources().getDimension(R.dimen.dimen_video_gift_icon_wh);
			if (mIsInit) {
				ImageLoaderUtils.realLoadImg(mViewHolder.gift_icon, R.drawable.default_my_gift, dimension, dimension,
						bean.getPicture());

			} else {
				ImageLoaderUtils.realLoadImg2(mViewHolder.gift_icon, R.drawable.default_my_gift, dimension, dimension,
						bean.getPicture());
			}

			// Both states are set because cells are recycled; INVISIBLE keeps the mark's space in
			// the layout, so cells do not shift when the selection moves.
			if (mCheckPosition == position) {
				mViewHolder.gift_check.setVisibility(View.VISIBLE);
			} else {
				mViewHolder.gift_check.setVisibility(View.INVISIBLE);
			}

			// A slot whose x is still 0 has no recorded position yet. The lookup is posted so it
			// runs after the icon is laid out, and the check is repeated inside because another
			// bind may fill the slot first.
			if (PlayDetailActivity.mPointFs.length > 0 && position < PlayDetailActivity.mPointFs.length
					&& PlayDetailActivity.mPointFs[position].x == 0) {
				final ViewHolder holder = mViewHolder;
				mViewHolder.gift_icon.post(new Runnable() {
					@Override
					public void run() {
						if (PlayDetailActivity.mPointFs[position].x == 0) {
							holder.gift_icon.getLocationInWindow(positionWindow);
							PlayDetailActivity.mPointFs[position].x = positionWindow[0];
							PlayDetailActivity.mPointFs[position].y = positionWindow[1];
							Loger.d("PlayDetailActivity.mPointFs[position]-----------"
									+ PlayDetailActivity.mPointFs[position] + "-------" + PlayDetailActivity.dx);
							Loger.d("positionWindow[0]-----------" + positionWindow[0] + "-------"
									+ positionWindow[1]);
						}
					}
				});

			}

		}

		return convertView;
	}

	/**
	 * Two-int buffer shared by all posted lookups; each run fills it and copies it out right away
	 * on the UI thread, so runs do not mix their values.
	 */
	int[] positionWindow = new int[] { 0, 0 };

	/**
	 * The selection is stored before notifyQuatityShow reads it through getCheckData, and
	 * notifyDataSetChanged then redraws the check marks.
	 */
	public void notifyCheck(int position) {
		this.mCheckPosition = position;
		mIsInit = false;
		if (mGiftBottomView2 != null) {
			notifyQuatityShow(mGiftBottomView2);
		}
		notifyDataSetChanged();
	}

	public void notifyQuatityShow(GiftBottomView2 giftBottomView2) {
		Loger.d("mGiftBottomView2--" + giftBottomView2);
		Loger.d("getCheckData()--" + getCheckData());
		if (giftBottomView2 != null && getCheckData() != null) {
			Loger.d(getCheckData().toString());

			// Builds the introduction text, e.g. cost 10 with subtitle "x" gives 经验+10/x, while a
			// null or empty subtitle leaves just 经验+10.
			String cost = "经验+" + getCheckData().getCost();
			if (getCheckData().getSubtitle() != null && !"".equals(getCheckData().getSubtitle())) {
				cost += "/" + getCheckData().getSubtitle();
			}
			giftBottomView2.setIntroduce(cost);

			// A repeat value of 0 marks a gift sent one at a time: the send count is forced back
			// to 1 and shown, and the multi-send control is hidden.
			if (getCheckData().getRepeat() == 0) {
				giftBottomView2.mCurrentRepeatNum = 1;
				giftBottomView2.tv_send_num.setText("" + giftBottomView2.mCurrentRepeatNum);
				giftBottomView2.setMultiShow(false);
			} else {
				giftBottomView2.setMultiShow(true);
			}
		}
	}

	/**
	 * For the ids 6, 7, 8, 9 and 100001 the send count is fixed at 1 and the quantity control is
	 * hidden; any other selected gift shows the control.
	 */
	private void notifyQuatityShow(GiftBottomView mGiftBottomView) {
		if (mGiftBottomView != null && getCheckData() != null) {
			if ("6".equals(getCheckData().getId()) || "7".equals(getCheckData().getId())
					|| "8".equals(getCheckData().getId()) || "100001".equals(getCheckData().getId())
					|| "9".equals(getCheckData().getId())) {
				PushLogUtils.i("SendGiftProp", "限制礼物类型的发送数量");
				mGiftBottomView.mCurrentRepeatNum = 1;
				mGiftBottomView.tv_send_num.setText("" + mGiftBottomView.mCurrentRepeatNum);
				mGiftBottomView.setQuantityVisible(false);
			} else {
				mGiftBottomView.setQuantityVisible(true);
			}
		}
	}

	class ViewHolder {
		View gift_container;
		ImageView gift_icon;
		TextView gift_name;
		TextView item_gift_num;
		View gift_check;
	}

}
