// Stand-in for QMUI 1.x QMUIRadiusImageView: an ImageView clipped to rounded corners.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class QMUIRadiusImageView extends ImageView {

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private int cornerRadius;

    public QMUIRadiusImageView(Context context) {
        super(context);
    }

    /**
     * The qmui_ XML attributes (corner radius, circle, border) are not read, unlike QMUI, so the
     * radius comes only from setCornerRadius.
     */
    public QMUIRadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 圆角半径，单位 px
     */
    public void setCornerRadius(int radius) {
        cornerRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cornerRadius <= 0) {
            super.onDraw(canvas);
            return;
        }
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        int saved = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
    }
}
