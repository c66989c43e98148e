/*
 * Image view that clips its drawing to a rounded rectangle. onLayout records the size, and onDraw
 * rebuilds a path with curved corners from that size and the radius, then clips to it before the
 * image is drawn; the radius starts at 5 dp.
 */
package com.dalvarel.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

class RoundedImageView extends AppCompatImageView {

    private float height, width;
    private Path roundedPath = new Path();

    private int radius;

    public RoundedImageView(Context context) {
        this(context, null);
        customInit();
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        customInit();
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        customInit();
    }

    /**
     * Below API 18, Canvas.clipPath is not supported with hardware acceleration, hence the
     * software layer. Every constructor in the chain calls this, and each call sets the same
     * values.
     */
    private void customInit() {
        setRadiusInDp(5);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Cached for onDraw; both stay 0 before the first layout, so no clip is applied until
        // then.
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clip is skipped until the view is larger than twice the radius in both directions,
        // so the corner curves cannot overlap.
        if (width > 2 * radius && height > 2 * radius) {
            // rewind empties the path but keeps its storage, so the same object is reused on every
            // draw.
            roundedPath.rewind();

            // Each corner is a quadratic curve whose control point is the true corner, e.g. for
            // 100×60 with radius 10 the top edge runs from (10,0) to (90,0), then curves to
            // (100,10).
            roundedPath.moveTo(radius, 0);
            roundedPath.lineTo(width - radius, 0);
            roundedPath.quadTo(width, 0, width, radius);
            roundedPath.lineTo(width, height - radius);
            roundedPath.quadTo(width, height, width - radius, height);
            roundedPath.lineTo(radius, height);
            roundedPath.quadTo(0, height, 0, height - radius);
            roundedPath.lineTo(0, radius);
            roundedPath.quadTo(0, 0, radius, 0);

            canvas.clipPath(roundedPath);
        }

        super.onDraw(canvas);
    }

    /**
     * Takes pixels; a negative value is ignored. Neither setter requests a redraw, so the new
     * radius shows on the next draw.
     */
    public void setRadius(int radius) {
        if (radius < 0) {
            return;
        }

        this.radius = radius;
    }

    public void setRadiusInDp(int radiusInDp) {
        if (radiusInDp < 0) {
            return;
        }

        // Converts dp to pixels and rounds, e.g. 5 dp at density 2.0 gives 10 px.
        this.radius = Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                radiusInDp,
                getResources().getDisplayMetrics()
        ));
    }
}
