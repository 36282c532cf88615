// Stand-in for AVLoadingIndicatorView, written for this project: a plain rotating-arc spinner.
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a 90-degree arc that turns while the view is shown and attached. It advances with
 * postDelayed, so nothing is scheduled while it is hidden or detached.
 */
public class AVLoadingIndicatorView extends View {
    private static final long FRAME_DELAY_MS = 50;
    private static final int STEP_DEGREES = 30;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private float startAngle;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            startAngle = (startAngle + STEP_DEGREES) % 360;
            invalidate();
            postDelayed(this, FRAME_DELAY_MS);
        }
    };

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attrs and defStyleAttr values are passed to View but never read here, so this stub
     * always draws the same single arc in one fixed colour and stroke. The AVLoadingIndicatorView
     * library instead reads its indicatorName and indicatorColor attributes from attrs to choose
     * one of its many indicator styles and its colour.
     */
    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xFF3F51B5);
        paint.setStrokeWidth(dp(4));
    }

    /** Sets visibility to VISIBLE, which starts the spinner when attached. */
    public void show() {
        setVisibility(VISIBLE);
        updateRunning();
    }

    /** Sets visibility to GONE and stops the spinner. */
    public void hide() {
        setVisibility(GONE);
        updateRunning();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(dp(40));
        setMeasuredDimension(resolveSize(size, widthMeasureSpec),
                resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth() / 2f;
        arcBounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawArc(arcBounds, startAngle, 90, false, paint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateRunning();
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateRunning();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        updateRunning();
    }

    private void updateRunning() {
        if (isAttachedToWindow() && isShown() && getWindowVisibility() == VISIBLE) {
            start();
        } else {
            stop();
        }
    }

    private void start() {
        if (running) {
            return;
        }
        running = true;
        postDelayed(tick, FRAME_DELAY_MS);
    }

    private void stop() {
        running = false;
        removeCallbacks(tick);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
