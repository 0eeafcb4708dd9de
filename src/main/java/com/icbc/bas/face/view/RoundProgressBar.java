package com.icbc.bas.face.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The result circle of the face check: a disc in the arc colour, filled clockwise as far as |progress| / max (the
 * SDK counts its progress down from 0, so only the size counts).
 */
public class RoundProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int arcColor = Color.GREEN;
    private int max = 100;
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setArcColor(int color) {
        arcColor = color;
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A zero or negative max would divide by zero or flip the sweep, so nothing is drawn.
        if (max <= 0) {
            return;
        }
        // The sign is dropped and the sweep is capped at a full circle. For example, progress -25
        // of 100 gives 90°, and -150 of 100 gives 360°.
        float sweep = Math.min(360f, 360f * Math.abs(progress) / max);
        oval.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        paint.setColor(arcColor);
        // Starts at the top (-90°). With useCenter true it fills a pie wedge, not a ring.
        canvas.drawArc(oval, -90, sweep, true, paint);
    }
}
