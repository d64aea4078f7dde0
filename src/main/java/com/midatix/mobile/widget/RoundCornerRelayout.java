/*
 * A RelativeLayout that clips its own drawing to a rounded rectangle the size of the whole view,
 * then lets the normal layout drawing run inside that clip.
 */
package com.midatix.mobile.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RoundCornerRelayout extends RelativeLayout {
    public RoundCornerRelayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RoundCornerRelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundCornerRelayout(Context context) {
        super(context);
    }


    @Override
    protected void onDraw(Canvas canvas) {

        Path path = new Path();
        int w = this.getWidth();
        int h = this.getHeight();
        // The radius is fixed at 20 canvas units for both x and y, so a 200x80 view gets corner
        // arcs 20 wide and 20 tall.
        int r = 20;

        path.addRoundRect(new RectF(0, 0, w, h), r, r, Path.Direction.CW);
        // The clip must be set before super.onDraw so the superclass drawing is cut to the rounded
        // shape.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
