/*
 * Binds a row that shows an optional header and up to two clickable game tag names. createView
 * keeps the three text views in a ViewHolder tag. updateView fills them only when the item is a
 * GameTagBeanList and otherwise leaves the row untouched. Each click passes the view and the
 * chosen list element to onItemElementClick.
 */
package com.mireto.telecast.presentation.view.adapters.wrap;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.model.dto.GameTag;
import com.mireto.telecast.presentation.model.dto.GameTagBeanList;
import com.mireto.telecast.presentation.model.dto.base.BaseItemDto;
import com.mireto.telecast.presentation.view.adapters.wrap.base.BaseViewObtion;

public class GameTagWrap extends BaseViewObtion<BaseItemDto> {

	@Override
	public View createView(BaseItemDto data, final int position,
			View convertView, ViewGroup parent) {
		View mConvertView = getView(R.layout.item_game_tag);
		ViewHolder holder = new ViewHolder();
		holder.headerTv = (TextView) mConvertView.findViewById(R.id.item_game_tag_header);
		holder.leftItem = (TextView) mConvertView.findViewById(R.id.tv_left_item);
		holder.rightItem = (TextView) mConvertView.findViewById(R.id.tv_right_item);
		mConvertView.setTag(holder);
		return mConvertView;
	}

	@Override
	public void updateView(BaseItemDto data, int position, View convertView) {
		ViewHolder holder = (ViewHolder) convertView.getTag();
		if (data instanceof GameTagBeanList) {
			final GameTagBeanList data1 = (GameTagBeanList) data;
			String headerTitle = data1.getHeaderTitle();
			// An empty or null header hides the header line. The else branch sets VISIBLE again
			// because the same view may be rebound.
			if (TextUtils.isEmpty(headerTitle)) {
				holder.headerTv.setVisibility(View.GONE);
			}else {
				holder.headerTv.setVisibility(View.VISIBLE);
				holder.headerTv.setText(headerTitle);
			}

			// The right slot reads index 1 only when the list holds exactly two tags. With one
			// tag, or more than two, it reuses index 0 and the right view is made INVISIBLE. The
			// list must hold at least one tag, since index 0 is always read.
			int rightPosition = 0;
			if (data1.getDatas().size() == 2) {
				rightPosition = 1;
			}
			final String leftNike = ((GameTag) data1.getDatas().get(0)).getName();
			final String rithNike = ((GameTag) data1.getDatas().get(rightPosition)).getName();
			holder.leftItem.setText(leftNike);
			holder.rightItem.setText(rithNike);
			if (rightPosition == 0) {
				holder.rightItem.setVisibility(View.INVISIBLE);
			}else {
				holder.rightItem.setVisibility(View.VISIBLE);
			}

			holder.leftItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onItemElementClick(v, data1.getDatas().get(0));
				}
			});

			// The value is copied into a final local because the anonymous listener can only
			// capture final or effectively final locals, and rightPosition is reassigned.
			final int i = rightPosition;
			holder.rightItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onItemElementClick(v, data1.getDatas().get(i));
				}
			});
		}
	}

	class ViewHolder{
		public TextView headerTv;
		public TextView leftItem;
		public TextView rightItem;
	}

}
