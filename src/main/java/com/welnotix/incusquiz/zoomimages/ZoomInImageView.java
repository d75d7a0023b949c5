/*
 * Lets the user pinch to zoom an image between 1x and 4x. While unzoomed, the view draws with its
 * layout scale type. The first pinch copies that scaled matrix and switches to MATRIX, and each
 * later pinch scales the matrix around the fingers. Setting a new image restores the base scale
 * type and a zoom of 1.
 */
package com.welnotix.incusquiz.zoomimages;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView the user can pinch to zoom (1x to 4x). A new image starts unzoomed.
 */
public class ZoomInImageView extends ImageView {

    private static final float MAX_ZOOM = 4f;

    protected final Matrix zoomMatrix = new Matrix();
    private ScaleType baseScaleType;
    /**
     * Total zoom since the last reset, kept between 1 and MAX_ZOOM by onScale.
     */
    private float zoom = 1f;
    private ScaleGestureDetector scaleDetector;

    public ZoomInImageView(Context context) {
        super(context);
        init(context);
    }

    public ZoomInImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Read after the superclass constructor has applied any scaleType from XML.
        baseScaleType = getScaleType();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The step is clamped so zoom stays within 1..4. At zoom 3, a gesture factor of 2
                // becomes 4/3, giving zoom 4; at zoom 1, a factor of 0.5 becomes 1, so nothing
                // changes.
                float factor = Math.max(1f / zoom, Math.min(detector.getScaleFactor(), MAX_ZOOM / zoom));
                // Must run before postScale, so the first step starts from the matrix the base
                // scale type drew with.
                startZooming();
                zoom *= factor;
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(zoomMatrix);
                return true;
            }
        });
    }

    /** Switches to matrix scaling, starting from the matrix the base scale type drew with. */
    protected void startZooming() {
        // Runs only on the first pinch after a reset; later pinches keep building on zoomMatrix.
        if (getScaleType() != ScaleType.MATRIX) {
            zoomMatrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetZoom();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetZoom();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        resetZoom();
    }

    private void resetZoom() {
        // baseScaleType is still null when ImageView's constructor sets an image from XML before
        // init has run. zoomMatrix is not reset here, because startZooming overwrites it on the
        // next pinch.
        if (baseScaleType != null) {
            zoom = 1f;
            setScaleType(baseScaleType);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Returns true so the view keeps receiving the rest of each gesture; events are not passed
        // on to ImageView's own touch handling.
        return true;
    }
}
