/*
 * Adds one-finger panning on top of ZoomInImageView's zoom handling. Every touch goes first to the
 * superclass and then to a GestureDetector. The detector's scroll callback shifts the inherited
 * zoomMatrix and reapplies it to the image.
 */
package com.welnotix.incusquiz.gestures;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.welnotix.incusquiz.zoomimages.ZoomInImageView;

/**
 * A zoomable ImageView that can also be dragged (panned) with one finger.
 */
public class GestureImageView extends ZoomInImageView {

    private GestureDetector panDetector;

    public GestureImageView(Context context) {
        super(context);
        init(context);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        panDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startZooming();
                // Scroll distances are the old position minus the new one, so they are negated. A
                // finger moving 10 px right gives distanceX -10 and shifts the image 10 px right.
                zoomMatrix.postTranslate(-distanceX, -distanceY);
                setImageMatrix(zoomMatrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The superclass result is ignored. Returning true keeps this view receiving the whole
        // gesture, so scrolls keep being detected.
        super.onTouchEvent(event);
        panDetector.onTouchEvent(event);
        return true;
    }
}
