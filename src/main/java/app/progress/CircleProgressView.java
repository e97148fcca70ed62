/*
 * Draws a semicircular progress gauge. A track arc runs from the 9 o'clock point clockwise over
 * the top to 3 o'clock, and a second arc of the same shape covers the progress share of it.
 * setProgress stores the value and invalidates the view, and onDraw redraws both arcs from the
 * stored value, track first so the progress arc paints over it.
 */
package app.progress;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * Only a code constructor exists, so this view cannot be inflated from XML layouts.
 */
@SuppressLint("ViewConstructor")
public final class CircleProgressView extends View {
    public final Paint progressPaint;
    public Paint trackPaint;
    public final float sweepAngle;
    public final int strokeWidth;
    public int progress;

    public CircleProgressView(Context context, int width, int progressColor, int trackColor){
        super(context);

        progress = 0;
        strokeWidth = width;

        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(trackColor);
        trackPaint.setStrokeWidth(width);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeWidth(width);

        sweepAngle = 180f;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Insetting the oval by the full stroke width keeps the round-capped stroke inside the
        // view bounds.
        float offset = strokeWidth;
        if (canvas != null) {
            canvas.drawArc(offset, offset, getMeasuredWidth() - offset, getMeasuredHeight() - offset, 180f, sweepAngle, false, trackPaint);
        }
        if (canvas != null) {
            // Example: progress 40 gives a 72-degree sweep. Values above 100 are not clamped, so
            // the arc then runs past the track's end.
            canvas.drawArc(offset, offset, getMeasuredWidth() - offset, getMeasuredHeight() - offset, 180f, sweepAngle * progress / 100, false, progressPaint);
        }
    }

    /**
     * @param value 0 - 100
     */
    public final void setProgress(int value){
        progress = value;
        this.invalidate();
    }
}
