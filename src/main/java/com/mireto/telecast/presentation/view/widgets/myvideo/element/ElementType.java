/*
 * Plain constants naming the video widget's element kinds; no values or behaviour are attached.
 */
package com.mireto.telecast.presentation.view.widgets.myvideo.element;

public enum ElementType {
    VIDEO_BACKWARD, VIDEO_FORWARD, VIDEO_LOADING, VIDEO_LIGTH, VIDEO_VOICE
}
