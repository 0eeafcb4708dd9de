/*
 * Draws a circular countdown on top of a ProgressBar. onDraw paints a faint full ring in the
 * unreached colour, then the reached arc in proportion to getProgress() over getMax(), then the
 * progress number in the middle of the ring. Each setter only stores a colour or size and calls
 * invalidate(), so a change shows on the next draw. Heights and text size pass through dp() and
 * sp() and are kept in pixels, and progress and max are the ProgressBar's own.
 */
package com.icbc.bas.face.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * The countdown ring of a step: an unreached ring, the reached arc (progress / max, clockwise from the top) and the
 * progress number in its middle. Bar heights are in dp, the text size in sp.
 */
public class RoundProgressBarWidthNumber extends ProgressBar {
    /**
     * One Paint serves the ring, the arc and the text, so onDraw sets style, colour, alpha, width
     * and size again before each use; the order of those settings matters.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int textColor = Color.RED;
    private int reachedColor = Color.RED;
    private int unReachedColor = Color.LTGRAY;
    private float reachedHeight;
    private float unReachedHeight;
    private float textSize;

    public RoundProgressBarWidthNumber(Context context) {
        this(context, null);
    }

    public RoundProgressBarWidthNumber(Context context, AttributeSet attrs) {
        // the horizontal style: the default one is indeterminate only and keeps no progress
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setIndeterminate(false);
        // Defaults in pixels: 2dp is 6px on a density-3 screen.
        reachedHeight = dp(2);
        unReachedHeight = dp(2);
        textSize = sp(14);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setReachedBarColor(int color) {
        reachedColor = color;
        invalidate();
    }

    public void setUnReachedBarColor(int color) {
        unReachedColor = color;
        invalidate();
    }

    public void setReachedProgressBarHeight(int height) {
        reachedHeight = dp(height);
        invalidate();
    }

    public void setUnReachedProgressBarHeight(int height) {
        unReachedHeight = dp(height);
        invalidate();
    }

    public void setCircleTextSize(int size) {
        textSize = sp(size);
        invalidate();
    }

    /**
     * synchronized to match ProgressBar's own onDraw, which is declared that way.
     */
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // A stroke is centred on the oval's edge, so half the thicker stroke is taken off every
        // side to keep the ring inside the padding; with both heights at 2dp on a density-3 screen
        // that is 6px, giving an inset of 3px.
        float inset = Math.max(reachedHeight, unReachedHeight) / 2;
        oval.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(unReachedColor);
        // Set after setColor, this makes the unreached ring faint (80 of 255); the following
        // setColor puts back the reached colour's own alpha, so the arc is not faded.
        paint.setAlpha(80);
        paint.setStrokeWidth(unReachedHeight);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(reachedColor);
        paint.setStrokeWidth(reachedHeight);
        // Guarded against a max of 0. With max 100 and progress 25 the sweep is 90 degrees, drawn
        // clockwise from -90, the top of the ring.
        float sweep = getMax() > 0 ? 360f * getProgress() / getMax() : 0;
        canvas.drawArc(oval, -90, sweep, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        // ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // by half the glyph height, centring the number vertically on the oval.
        float baseline = oval.centerY() - (paint.descent() + paint.ascent()) / 2;
        canvas.drawText(String.valueOf(getProgress()), oval.centerX(), baseline, paint);
    }

    /**
     * Converts dp to pixels with the display density, e.g. 2 becomes 6.0 at density 3.
     */
    private float dp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
