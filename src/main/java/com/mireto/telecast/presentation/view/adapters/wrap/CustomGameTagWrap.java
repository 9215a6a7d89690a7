/*
 * Builds and binds a row holding a text field and an image that submits a game tag. createView
 * inflates the layout and stores a ViewHolder as the view's tag, and updateView reads that tag
 * back, so it needs a view made by createView. updateView focuses the field, wires the image
 * click, and keeps the field in mEt for setHideSoft.
 */
package com.mireto.telecast.presentation.view.adapters.wrap;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.model.dto.base.BaseItemDto;
import com.mireto.telecast.presentation.view.adapters.wrap.base.BaseViewObtion;

public class CustomGameTagWrap extends BaseViewObtion<BaseItemDto> {

	/**
	 * Holds the field from the most recent updateView call; it stays null until then, and
	 * setHideSoft does nothing.
	 */
	private EditText mEt;

	@Override
	public View createView(BaseItemDto data, final int position,
			final View convertView, ViewGroup parent) {
		View mConvertView = getView(R.layout.wrap_custom_game_tag);
		final ViewHolder holder = new ViewHolder();
		holder.inputTagEt = (EditText) mConvertView.findViewById(R.id.drawable_input_game_edit);
		holder.inputImg = (ImageView) mConvertView.findViewById(R.id.drawable_input_right_img);
		mConvertView.setTag(holder);
		return mConvertView;
	}

	@Override
	public void updateView(BaseItemDto data, int position,
			final View convertView) {
		final ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.inputTagEt.setFocusable(true);  
        holder.inputTagEt.setFocusableInTouchMode(true);  
        holder.inputTagEt.requestFocus();  
        holder.inputTagEt.findFocus();  
	      
        holder.inputImg.setOnClickListener(new View.OnClickListener() {
        	
			@Override
			public void onClick(View v) {
				String tagStr = holder.inputTagEt.getText().toString();
				// Only space characters are stripped for the check, so "  " is rejected with a
				// toast, while "a b" is submitted with its spaces kept.
				if(tagStr == null || tagStr.replace(" ", "").length() == 0){
					Toast.makeText(CustomGameTagWrap.this.mActivity, R.string.string_no_game_tag_hint, Toast.LENGTH_SHORT).show();
					return ;
				}
				holder.inputTagEt.setText("");
				onItemElementClick(v, tagStr);
			}
		});
        mEt = holder.inputTagEt;
	}

	class ViewHolder{
		public EditText inputTagEt;
		public ImageView inputImg;
	}

	public void setHideSoft(boolean isHide) {
		if (mEt != null) {
			// INVISIBLE rather than GONE keeps the field's space in the layout.
			mEt.setVisibility(isHide ? View.INVISIBLE : View.VISIBLE);
		}
	}
}
