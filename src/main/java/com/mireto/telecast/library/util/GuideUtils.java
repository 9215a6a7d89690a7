/*
 * Chooses the home screen's guide images and their positions and hands them to the CustomGuideView
 * with id guideview under the key "HomeActivity_guide_key". The channel meta-data can override the
 * default app id and sign. One particular pair selects a different first image, and a second image
 * is added only when Device.checkCanRecored() is true.
 */
package com.mireto.telecast.library.util;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.view.widgets.CustomGuideView;

public class GuideUtils {

	private static final String UMENG_CHANNEL = "UMENG_CHANNEL";

	/**
	 * 首页引导层控制
	 * @param activity
	 */
	public static void HomeActivityGuideController(Activity activity){
		if (activity == null) {
			return;
		}
		CustomGuideView mGuideView = (CustomGuideView) activity
				.findViewById(R.id.guideview);
		String platform = DeviceUtils.getMetaData(activity, UMENG_CHANNEL);
		String app_id = "4";
		String app_sign = "NzRhYzc0OWM2MWYz";
		if (!TextUtils.isEmpty(platform)) {
			// The value needs at least three underscore-separated parts; for example, "x_21_abc"
			// gives app_id "21" and app_sign "abc". Otherwise the defaults stay.
			String[] strArr = platform.split("_");
			if (strArr.length >= 3) {
				app_id = strArr[1];
				app_sign = strArr[2];
			}
		}
		boolean tzyx = false;
		if ("21".equals(app_id) && "NzU0NDkd8DJlMDVh".equals(app_sign)) {
			tzyx = true;
		}
		RelativeLayout.LayoutParams[] params;
		if (tzyx) {
			params = new RelativeLayout.LayoutParams[2];
		}else {
			params = new RelativeLayout.LayoutParams[2];
		}
		// First slot: 200 by 150 dp at the top right, 45 dp from the top and 10 dp from the right
		// edge.
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(Device.dip2px(activity, 200), Device.dip2px(activity, 150));
		params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		params1.topMargin = Device.dip2px(activity, 45);
		params1.rightMargin = Device.dip2px(activity, 10);
		params[0] = params1;

		// Second slot: 200 by 200 dp, centred horizontally, 66 dp above the bottom.
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(Device.dip2px(activity, 200), Device.dip2px(activity, 200));
		params2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		params2.bottomMargin = Device.dip2px(activity, 66);
		params[1] = params2;
		if (tzyx) {
			if(Device.checkCanRecored()){
				mGuideView.setShowImgs(
						"HomeActivity_guide_key",
						params,
						new int[] { R.drawable.tzyx_tc,
								R.drawable.kaibo_tishi });
			}else{
				// Only one image is passed here while the layout array still holds both slots.
				mGuideView.setShowImgs(
						"HomeActivity_guide_key",
						params,
						new int[] { R.drawable.tzyx_tc });
			}
			
		}else {
			if(Device.checkCanRecored()){
				mGuideView.setShowImgs(
						"HomeActivity_guide_key",
						params,
						new int[] { R.drawable.gift_box_img,
								R.drawable.kaibo_tishi });
			}else{
				mGuideView.setShowImgs(
						"HomeActivity_guide_key",
						params,
						new int[] { R.drawable.gift_box_img });
			}
		}
	}
}
