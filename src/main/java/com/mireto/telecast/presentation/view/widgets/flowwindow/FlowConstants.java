/*
 * Shared constants for the floating windows: one integer count and two fractions, 0.8 and 0.7.
 */
package com.mireto.telecast.presentation.view.widgets.flowwindow;

public class FlowConstants {
	public static final int FLOW_Z_COUNT = 5;
	public static final float FLOW_HEIGHT_PERCETN = 0.8f;
	public static final float FLOW_WIDHT_PERCETN = 0.7f;
}
