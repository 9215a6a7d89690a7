/*
 * One-time guide overlay that shows a sequence of image resources and moves to the next one on
 * each tap, hiding itself after the last. Whether it shows at all comes from a boolean preference
 * under the action key, read with a default of true and then written as false. The overlay
 * therefore appears only on the first setShowImgs call for a given key.
 */
package com.mireto.telecast.presentation.view.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CustomGuideView extends RelativeLayout implements View.OnClickListener {

	private int imgIndex = 0;
	private ImageView showImg;
	private int[] imgs;
	private String mActionKey;
	private Context mContext;
	private List<RelativeLayout.LayoutParams> mImgParams = new ArrayList<RelativeLayout.LayoutParams>();

	public CustomGuideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		initView();
	}

	private void initView() {
		View contentView = LayoutInflater.from(mContext).inflate(
				R.layout.view_guide_layout, null);
		contentView.setOnClickListener(this);
		showImg = (ImageView) contentView.findViewById(R.id.guide_show_img);
		addView(contentView, -1, -1);
	}

	@Override
	public void onClick(View v) {
		// The index is never reset; once it passes the last image, showImg hides the view.
		imgIndex++;
		showImg(imgIndex);
	}

	public void setShowImgs(String actionKey, int... imgRes) {
		this.mActionKey = actionKey;
		this.imgs = imgRes;
		checkIsShow();
		showImg(imgIndex);
	}

	public void setShowImgs(String actionKey,
			RelativeLayout.LayoutParams[] params, int... imgRes) {
		this.mActionKey = actionKey;
		this.imgs = imgRes;
		if (null != params && params.length > 0) {
			// Optional per-image layout params, matched to images by index.
			mImgParams = Arrays.asList(params);
		}
		checkIsShow();
		showImg(imgIndex);
	}

	/**
	 * 判断是否隐藏
	 */
	private void checkIsShow() {
		boolean isShow = PreferencesUtils.loadPrefBoolean(mContext, mActionKey,
				true);
		setVisibility(isShow ? View.VISIBLE : View.GONE);
		// Written as false as soon as the guide is first shown, not when the user reaches the last
		// image.
		PreferencesUtils.savePrefBoolean(mContext, mActionKey, false);
	}

	private void showImg(int index) {
		if (null != imgs && !TextUtils.isEmpty(mActionKey)) {
			if (index < imgs.length) {
				// The params list may be shorter than imgs; later images then keep whichever
				// params were applied last.
				if(index < mImgParams.size()){
					showImg.setLayoutParams(mImgParams.get(index));
				}
				showImg.setImageResource(imgs[index]);
			} else {
				setVisibility(View.GONE);
			}
		}
	}
}
