package com.mireto.telecast.presentation.view.widgets.pickview.utils;

import android.view.Gravity;

import com.mireto.telecast.R;

public class PickerViewAnimateUtil {
	private static final int INVALID = -1;

	/**
	 * Get default animate resource. if can't find out the suitable id in
	 * parentPosition, INVALID will return
	 * 
	 * @param position
	 *            the dialog layout position in parent container.
	 * @param isInAnimation
	 *            is in animation, else out animation
	 * @return the animation resource id, or INVALID
	 */
	public static int getAnimationResource(int position, boolean isInAnimation) {
		// Only Gravity.BOTTOM has animations. Any other position, including BOTTOM combined with
		// other gravity flags, returns INVALID.
		switch (position) {
		case Gravity.BOTTOM:
			return isInAnimation ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
		}
		return INVALID;
	}

}
