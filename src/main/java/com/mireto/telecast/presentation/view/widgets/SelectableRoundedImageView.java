/*
 * Clips an ImageView's drawing to a rounded rectangle whose four corner radii are set in dp by
 * setCornerRadiiDP; until that is called every radius is zero and the image draws square.
 */
package com.mireto.telecast.presentation.view.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose four corners are cut round, each with its own radius in dp.
 */
public class SelectableRoundedImageView extends ImageView {

    /**
     * Pairs of x and y radii in the corner order Path.addRoundRect reads: top-left, top-right,
     * bottom-right, bottom-left.
     */
    private final float[] mRadii = new float[8];

    private final Path mPath = new Path();

    public SelectableRoundedImageView(Context context) {
        this(context, null);
    }

    public SelectableRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Radii of the top-left, top-right, bottom-left and bottom-right corners, in dp. */
    public void setCornerRadiiDP(float leftTop, float rightTop, float leftBottom, float rightBottom) {
        float density = getResources().getDisplayMetrics().density;
        // Reorders the arguments into that order; e.g. 4 dp at density 2 becomes 8 px for both
        // radii of that corner.
        float[] corners = {leftTop, rightTop, rightBottom, leftBottom};
        for (int i = 0; i < 4; i++) {
            mRadii[2 * i] = corners[i] * density;
            mRadii[2 * i + 1] = corners[i] * density;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPath.reset();
        mPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), mRadii, Path.Direction.CW);
        // The clip is saved and restored so it affects only the image, not what is drawn after it.
        int save = canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
