/*
 * A custom view that keeps its progress in one clamped float. setProgress and
 * setFrameProgressColor both invalidate the view. onDraw rebuilds the rounded-rectangle path from
 * the current size on every frame and strokes only the leading fraction of it. The paths and
 * rectangle are reused fields, so drawing allocates only a PathMeasure.
 */
package com.welnotix.incusquiz.frameprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a rounded frame along the view's edges, clockwise from the top-left, over the given
 * percent (0..100) of its length; 100 is a full frame.
 */
public class FrameProgressBar extends View {

    /**
     * Stroke-only paint; its 4 dp width and default color are set in the constructor.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path frame = new Path();
    private final Path drawn = new Path();
    private final RectF rect = new RectF();
    private float progress;

    public FrameProgressBar(Context context) {
        this(context, null);
    }

    public FrameProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#24b574"));
    }

    public void setFrameProgressColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setProgress(float progress) {
        // Clamped to 0..100, so 150 draws a full frame and -5 draws nothing.
        this.progress = Math.max(0f, Math.min(100f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke width keeps the stroke, which is centred on the path,
        // inside the view bounds.
        float half = paint.getStrokeWidth() / 2;
        float radius = 8 * getResources().getDisplayMetrics().density;
        rect.set(half, half, getWidth() - half, getHeight() - half);
        frame.reset();
        frame.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // forceClosed true counts the closing side in the measured length.
        PathMeasure measure = new PathMeasure(frame, true);
        drawn.reset();
        // Example: with progress 25, the segment covers a quarter of the perimeter.
        // startWithMoveTo true makes it begin as its own contour.
        measure.getSegment(0, measure.getLength() * progress / 100f, drawn, true);
        canvas.drawPath(drawn, paint);
    }
}
