/*
 * Lists purchasable coin packages from a ChargeListDto and highlights the one at mCheckPosition.
 * Each row shows the coin amount, the price and, for certain percent values, a discount badge.
 * setPosition moves the highlight and setData swaps the packages, and both trigger a redraw.
 * getView colours the selected row and hands the same position to setDiscountView, which picks the
 * matching badge variant, so both parts of a row agree on whether it is selected.
 */
package com.mireto.telecast.presentation.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.CommenUtils;
import com.mireto.telecast.presentation.model.dto2.charge.ChargeListDto;

public class ChargeAdapter extends BaseAdapter {
	/**
	 * Index of the highlighted package; it starts at 0, so the first package is highlighted before
	 * any call to setPosition, and writing the field directly, unlike setPosition, does not
	 * redraw.
	 */
	public int mCheckPosition = 0;
	private Context mContext;
	public ChargeListDto mChargeDto;
	private boolean isFirst;
	private boolean isReceive;
	private int[] wh;

	public ChargeAdapter(Context ctx, ChargeListDto mChargeDto) {
		this.mContext = ctx;
		this.mChargeDto = mChargeDto;
	}

	public void setPosition(int position) {
		mCheckPosition = position;
		notifyDataSetChanged();
	}

	/**
	 * Replacing the DTO keeps mCheckPosition as it is, so the same index stays highlighted in the
	 * new list.
	 */
	public void setData(ChargeListDto mChargeDto) {
		this.mChargeDto = mChargeDto;
		notifyDataSetChanged();
	}

	public void setIsFirst(boolean isFirst, boolean isReceive) {
		this.isFirst = isFirst;
		this.isReceive = isReceive;
	}

	@Override
	public int getCount() {
		// mChargeDto and its package list must be set before the list asks for its size, as this
		// reads them with no check.
		return mChargeDto.getFycoinpackage().size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHoder;

		ChargeListDto.ChargeParkage ChargeParkage = (ChargeListDto.ChargeParkage) mChargeDto
				.getFycoinpackage().get(position);
		if (convertView == null) {
			mViewHoder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_charge, null);
			mViewHoder.tv_cloud = (TextView) convertView
					.findViewById(R.id.tv_cloud);
			mViewHoder.tv_price = (TextView) convertView
					.findViewById(R.id.tv_price);
			mViewHoder.ll_bg = (LinearLayout) convertView
					.findViewById(R.id.ll_bg);
			mViewHoder.discount_id = (ImageView) convertView
					.findViewById(R.id.discount_id);
			convertView.setTag(mViewHoder);
		} else {
			mViewHoder = (ViewHolder) convertView.getTag();
		}
		// The frame and both texts switch together, so a recycled row always ends up fully in
		// either the selected or the plain look.
		if (mCheckPosition == position) {
			mViewHoder.ll_bg
					.setBackgroundResource(R.drawable.czje_bk_s);
			mViewHoder.tv_cloud.setTextColor(mContext.getResources().getColor(
					R.color.orange_charge_FF6600));
			mViewHoder.tv_price.setTextColor(mContext.getResources().getColor(
					R.color.orange_charge_FF6600));
		} else {
			mViewHoder.ll_bg
					.setBackgroundResource(R.drawable.czje_bk_d);
			mViewHoder.tv_cloud.setTextColor(mContext.getResources().getColor(
					R.color.gray_chat_attention_bg));
			mViewHoder.tv_price.setTextColor(mContext.getResources().getColor(
					R.color.gray_chat_attention_bg));
		}
		int vcoinNumber = ChargeParkage.getCoin();
		// Amounts under 100000 are printed as the plain number, for example 5000 followed by the
		// unit suffix. Larger amounts go through CommenUtils.trans: when the two-argument form
		// trans(n, 1) ends in the two characters "0万", the one-argument form is shown instead,
		// otherwise the two-argument form is kept.
		if (vcoinNumber < 100000) {
			mViewHoder.tv_cloud.setText(vcoinNumber + "飞云币");
		} else if ("0万".equals(CommenUtils.trans(vcoinNumber, 1).substring(
				CommenUtils.trans(vcoinNumber, 1).length() - 2))) {
			mViewHoder.tv_cloud.setText(CommenUtils.trans(vcoinNumber) + "飞云币");
		} else {
			mViewHoder.tv_cloud.setText(CommenUtils.trans(vcoinNumber, 1)
					+ "飞云币");
		}
		// The badge is set on every bind because a recycled row may hold the badge of another
		// package.
		setDiscountView(mViewHoder.discount_id, ChargeParkage.getPercent(),
				position);
		mViewHoder.tv_price.setText(ChargeParkage.getMoney() + "元");
		return convertView;
	}

	/**
	 * Shows a badge only for percent values 5 to 60 in steps of 5; 0 and any unlisted value hide
	 * it with GONE, so it takes no space. Each listed value has two drawables, the plain name for
	 * the selected position and the _d name otherwise; for example percent 15 at position 2 while
	 * position 0 is selected gets czje_15_d.
	 */
	public void setDiscountView(View view, int discount, int position) {
		switch (discount) {
		case 0:
			view.setVisibility(View.GONE);
			break;
		case 5:
			view.setVisibility(View.VISIBLE);
			if (position == mCheckPosition) {
				view.setBackgroundResource(R.drawable.czje_5);
			} else {
				view.setBackgroundResource(R.drawable.czje_5_d);
			}
			break;
		case 10:
			view.setVisibility(View.VISIBLE);
			if (position == mCheckPosition) {
				view.setBackgroundResource(R.drawable.czje_10);
			} else {
				view.setBackgroundResource(R.drawable.czje_10_d);
			}
			break;
		case 15:
			view.setVisibility(View.VISIBLE);
			if (position == mCheckPosition) {
				view.setBackgroundResource(R.drawable.czje_15);
			} else {
				view.setBackgroundResource(R.drawable.czje_15_d);
			}
			break;
		case 20:
			view.setVisibility(View.VISIBLE);
			if (position == mCheckPosition) {
				view.setBackgroundResource(R.drawable.czje_20);
			} else {
				view.setBackgroundResource(R.drawable.czje_20_d);
			}
			break;
		case 25:
			view.setVisibility(View.VISIBLE);
			if (position == mCheckPosition) {
				view.setBackgroundResource(R.drawable.czje_25);
			} else {
				view.setBackgroundResource(R.drawable.czje_25_d);
			}
			break;
		case 30:
			view.setVisibility(View.VISIBLE);
			if (position == mCheckPosition) {
				view.setBackgroundResource(R.drawable.czje_30);
			} else {
				view.setBackgroundResource(R.drawable.czje_30_d);
			}
			break;
		case 35:
			view.setVisibility(View.VISIBLE);
			if (position == mCheckPosition) {
				view.setBackgroundResource(R.drawable.czje_35);
			} else {
				view.setBackgroundResource(R.drawable.czje_35_d);
			}
			break;
		case 40:
			view.setVisibility(View.VISIBLE);
			if (position == mCheckPosition) {
				view.setBackgroundResource(R.drawable.czje_40);
			} else {
				view.setBackgroundResource(R.drawable.czje_40_d);
			}
			break;
		case 45:
			view.setVisibility(View.VISIBLE);
			if (position == mCheckPosition) {
				view.setBackgroundResource(R.drawable.czje_45);
			} else {
				view.setBackgroundResource(R.drawable.czje_45_d);
			}
			break;
		case 50:
			view.setVisibility(View.VISIBLE);
			if (position == mCheckPosition) {
				view.setBackgroundResource(R.drawable.czje_50);
			} else {
				view.setBackgroundResource(R.drawable.czje_50_d);
			}
			break;
		case 55:
			view.setVisibility(View.VISIBLE);
			if (position == mCheckPosition) {
				view.setBackgroundResource(R.drawable.czje_55);
			} else {
				view.setBackgroundResource(R.drawable.czje_55_d);
			}
			break;
		case 60:
			view.setVisibility(View.VISIBLE);
			if (position == mCheckPosition) {
				view.setBackgroundResource(R.drawable.czje_60);
			} else {
				view.setBackgroundResource(R.drawable.czje_60_d);
			}
			break;
		default:
			view.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Holds the four child views looked up once when a row is inflated, so a recycled row skips
	 * findViewById.
	 */
	class ViewHolder {
		TextView tv_cloud;
		TextView tv_price;
		LinearLayout ll_bg;
		ImageView discount_id;
	}
}
