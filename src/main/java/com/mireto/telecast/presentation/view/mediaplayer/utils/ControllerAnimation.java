/*
 * Static helpers that move a view by its own height over 300 ms. Top bars slide between -1 and 0
 * of their height and bottom bars between +1 and 0. Visibility is set to match right after the
 * animation starts.
 */
package com.mireto.telecast.presentation.view.mediaplayer.utils;

import android.view.View;
import android.view.animation.TranslateAnimation;

/**
 * Slides the old player's top and bottom control bars in and out of the screen edges.
 */
public class ControllerAnimation {

	private static final long DURATION = 300;

	public static void showControllerUpAnimation(View view) {
		slide(view, -1f, 0f, View.VISIBLE);
	}

	public static void hideControllerUpAnimation(View view) {
		slide(view, 0f, -1f, View.GONE);
	}

	public static void showControllerDownAnimation(View view) {
		slide(view, 1f, 0f, View.VISIBLE);
	}

	public static void hideControllerDownAnimation(View view) {
		slide(view, 0f, 1f, View.GONE);
	}

	private static void slide(View view, float fromY, float toY, int visibility) {
		// RELATIVE_TO_SELF values are fractions of the view's own size: fromY -1 on a 50 px bar
		// starts it 50 px above its place and ends at 0, with no horizontal move.
		TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, fromY,
				TranslateAnimation.RELATIVE_TO_SELF, toY);
		animation.setDuration(DURATION);
		view.startAnimation(animation);
		view.setVisibility(visibility);
	}
}
