/*
 * Draws a ring progress indicator: a full ring plus a round-capped arc whose sweep is progress/max
 * of 360 degrees. It starts at 12 o'clock. The setters clamp both values and ask for a redraw from
 * any thread. onDraw fits the largest circle that the padded content box allows and keeps the
 * whole stroke inside it.
 */
package com.bralazo.zhuawawa.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条：灰色的整圈，上面从 12 点方向顺时针画 progress/max 的一段彩色弧。
 * 没有自定义属性，大小由布局决定，圆环贴着 view 里较短的一边。
 */
public class RoundProgressBar extends View {

    private static final int RING_COLOR = 0xFFE0E0E0;
    private static final int PROGRESS_COLOR = 0xFFFF5A7A;

    /**
     * Never below 1 once setMax has run, so the sweep division in onDraw cannot divide by zero.
     */
    private int max = 100;
    private int progress;
    private float strokeWidth;
    private Paint ringPaint;
    private Paint progressPaint;
    private RectF oval = new RectF();

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 4dp 宽的圆环
        strokeWidth = 4 * context.getResources().getDisplayMetrics().density;

        // Both paints stroke the same oval with the same width. The progress arc is drawn second,
        // so it lies on top of the ring.
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setColor(RING_COLOR);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(PROGRESS_COLOR);
    }

    /**
     * 总进度，小于 1 的按 1 算。
     */
    public synchronized void setMax(int max) {
        // For example, setMax(0) or setMax(-5) stores 1, and a progress of 80 under a new max of
        // 50 is cut down to 50.
        this.max = Math.max(1, max);
        if (progress > this.max) {
            progress = this.max;
        }
        // postInvalidate rather than invalidate, so the synchronized setters can be called from a
        // worker thread.
        postInvalidate();
    }

    /**
     * 当前进度，限制在 0 到 max 之间。
     */
    public synchronized void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The shorter side of the area inside the padding. A 100x60 view with no padding gives 60.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // Once the ring's own width fills the space there is no room for a positive radius, so
        // nothing is drawn.
        if (size <= strokeWidth) {
            return;
        }
        // The stroke is centred on the oval, so half its width is taken off on each side. With
        // size 60 and stroke 8 (4dp at density 2) the radius is 26 and the outer edge lands
        // exactly at 30.
        float radius = (size - strokeWidth) / 2;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // With centre (50, 30) and radius 26, the oval is 24..76 by 4..56.
        oval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        canvas.drawArc(oval, 0, 360, false, ringPaint);
        if (progress > 0) {
            // -90 degrees is 12 o'clock and the sweep runs clockwise. The float multiply comes
            // first, so progress 25 of 100 gives 90 degrees (ending at 3 o'clock) with no integer
            // truncation.
            canvas.drawArc(oval, -90, 360f * progress / max, false, progressPaint);
        }
    }
}
