/* Stand-in for RangeSeekBar (com.jaygoo.widget), which no registry serves: only the members this app calls. */
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal bar between a minimum and a maximum with draggable thumbs. setValue(left, right)
 * shows two thumbs that pick a range; setValue(value) shows one thumb (its value is reported as
 * leftValue, with rightValue the maximum).
 */
public class RangeSeekBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private final float trackHeight;

    private float min = 0f;
    private float max = 100f;
    private float leftValue = 0f;
    private float rightValue = 100f;
    private boolean singleThumb;
    /** The thumb being dragged: 0 none, 1 left, 2 right. */
    private int dragging;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * This stub reads no XML attributes: attrs only reaches View, and sizes and colours are fixed
     * from the screen density. The real RangeSeekBar takes settings such as its mode, minimum,
     * maximum and colours from its rsb_ attributes.
     */
    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 12 * density;
        trackHeight = 4 * density;
        trackPaint.setColor(0xFFD7D7D7);
        progressPaint.setColor(0xFF4A90E2);
        thumbPaint.setColor(Color.WHITE);
        thumbBorderPaint.setColor(0xFFBBBBBB);
        thumbBorderPaint.setStyle(Paint.Style.STROKE);
        thumbBorderPaint.setStrokeWidth(density);
    }

    /** Sets the bar's minimum and maximum; the current values are moved inside them. */
    public void setRange(float min, float max) {
        this.min = min;
        this.max = Math.max(min, max);
        applyValues(leftValue, rightValue, false);
    }

    /** Two-thumb mode with the given range. */
    public void setValue(float leftValue, float rightValue) {
        singleThumb = false;
        applyValues(leftValue, rightValue, false);
    }

    /** Single-thumb mode with the given value. */
    public void setValue(float value) {
        singleThumb = true;
        applyValues(value, max, false);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(thumbRadius * 2 + 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float start = trackStart();
        float end = trackEnd();
        float half = trackHeight / 2f;
        canvas.drawRoundRect(start, cy - half, end, cy + half, half, half, trackPaint);
        float leftX = xOf(leftValue);
        float rightX = xOf(rightValue);
        if (singleThumb) {
            canvas.drawRoundRect(start, cy - half, leftX, cy + half, half, half, progressPaint);
            drawThumb(canvas, leftX, cy);
        } else {
            canvas.drawRect(leftX, cy - half, rightX, cy + half, progressPaint);
            drawThumb(canvas, leftX, cy);
            drawThumb(canvas, rightX, cy);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (singleThumb) {
                    dragging = 1;
                } else if (leftValue == rightValue) {
                    // Thumbs on top of each other: take the one that can move toward the touch.
                    dragging = x < xOf(leftValue) ? 1 : 2;
                } else {
                    dragging = Math.abs(x - xOf(leftValue)) <= Math.abs(x - xOf(rightValue)) ? 1 : 2;
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                setPressed(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this, dragging == 1);
                }
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging != 0) {
                    moveThumb(x);
                    boolean wasLeft = dragging == 1;
                    dragging = 0;
                    setPressed(false);
                    if (listener != null) {
                        listener.onStopTrackingTouch(this, wasLeft);
                    }
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        performClick();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(float x) {
        if (dragging == 0) {
            return;
        }
        float value = valueOf(x);
        if (dragging == 1) {
            applyValues(singleThumb ? value : Math.min(value, rightValue), rightValue, true);
        } else {
            applyValues(leftValue, Math.max(value, leftValue), true);
        }
    }

    private void applyValues(float left, float right, boolean fromUser) {
        float newLeft = clamp(left);
        float newRight = singleThumb ? max : clamp(Math.max(right, newLeft));
        boolean changed = newLeft != leftValue || newRight != rightValue;
        leftValue = newLeft;
        rightValue = newRight;
        invalidate();
        if (listener != null && (changed || !fromUser)) {
            listener.onRangeChanged(this, leftValue, rightValue, fromUser);
        }
    }

    private void drawThumb(Canvas canvas, float x, float cy) {
        canvas.drawCircle(x, cy, thumbRadius, thumbPaint);
        canvas.drawCircle(x, cy, thumbRadius, thumbBorderPaint);
    }

    private float clamp(float value) {
        return Math.max(min, Math.min(max, value));
    }

    private float trackStart() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float xOf(float value) {
        float fraction = max > min ? (value - min) / (max - min) : 0f;
        return trackStart() + fraction * (trackEnd() - trackStart());
    }

    private float valueOf(float x) {
        float width = trackEnd() - trackStart();
        float fraction = width > 0 ? (x - trackStart()) / width : 0f;
        return min + Math.max(0f, Math.min(1f, fraction)) * (max - min);
    }
}
