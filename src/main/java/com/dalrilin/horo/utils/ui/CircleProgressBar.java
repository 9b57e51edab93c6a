/*
 * Draws a ProgressBar as a ring. The grey track is a full circle, the accent arc runs clockwise
 * from the top, and the current progress is shown as a percentage in the centre. onDraw does not
 * call the superclass, so the standard bar is never painted. The ring fits the view's bounds minus
 * padding, and the text is centred in the ring.
 */
package com.dalrilin.horo.utils.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.dalrilin.horo.R;

/**
 * A determinate progress bar (0 to 100) drawn as a ring with its percentage in the middle.
 */
public class CircleProgressBar extends ProgressBar {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();

    public CircleProgressBar(Context context, AttributeSet attrs) {
        // The horizontal style is the determinate one; the default style only spins.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        float density = getResources().getDisplayMetrics().density;

        trackPaint.setStyle(Paint.Style.STROKE);
        // A 4 dp stroke, converted to pixels by the screen density.
        trackPaint.setStrokeWidth(4 * density);
        trackPaint.setColor(Color.argb(64, 255, 255, 255));

        // set copies the style, width and anti-aliasing from the track paint; only the colour and
        // the round cap differ.
        progressPaint.set(trackPaint);
        progressPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // A stroke is centred on its path, so insetting by half the width keeps the ring inside
        // the padding.
        float inset = trackPaint.getStrokeWidth() / 2;
        ringBounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawArc(ringBounds, 0, 360, false, trackPaint);
        // -90 degrees is twelve o'clock. Progress 75 of max 100 sweeps 270 degrees.
        canvas.drawArc(ringBounds, -90, 360f * getProgress() / getMax(), false, progressPaint);
        // ascent is negative, so subtracting half of descent + ascent moves the baseline down
        // until the glyphs are vertically centred.
        float textY = ringBounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(getProgress() + "%", ringBounds.centerX(), textY, textPaint);
    }

}
