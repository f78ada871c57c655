/*
 * A custom View that draws a filled circle, a full background ring around it, a clockwise progress
 * arc starting at the top, and the progress number with a hint line below it, all centred in the
 * view. Sizes and colours are read once from the TasksCompletedView attributes at construction,
 * and initPaints derives the paints and text sizes from them. setProgress redraws through
 * postInvalidate. setHint and setmTotalProgress only store their values, which show on the next
 * draw.
 */
package com.bralazo.zhuawawa.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.bralazo.zhuawawa.R;

public class LuckProgressBar extends View {

    /**
     * totalProgress defaults to 100 and divides mProgress to get the arc's share of the full
     * circle.
     */
    private int totalProgress=100,backgroundColor,progressColor,ringColor,textColor,mProgress;
    private int centerX,centerY;
    private float strokeWidth,radius,arcRadius,hintTextWidth,progressTextWidth,textHeight;
    private Paint backgroundPaint,ringPaint,progressPaint,textPaint,hintPaint;
    private String hint="";
    /**
     * This is the only constructor, so the view is created with an attribute set, as during layout
     * inflation.
     */
    public LuckProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context,attrs);
        initPaints();
    }
    /**
     * 获取当前进度
     */
    public int getProgress() {
        return mProgress;
    }
    /**
     * 获取总进度
     */
    public int getTotalProgress(){
        return totalProgress;
    }

    private void initAttributes(Context context, AttributeSet attrs){
        TypedArray attributes = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.TasksCompletedView,
                0,0);
        // Defaults are pixels.
        radius = attributes.getDimension(R.styleable.TasksCompletedView_circleRadius, 80);
        strokeWidth = attributes.getDimension(R.styleable.TasksCompletedView_ringStrokeWidth, 10);
        backgroundColor = attributes.getColor(R.styleable.TasksCompletedView_circleColor, Color.WHITE);
        progressColor = attributes.getColor(R.styleable.TasksCompletedView_progressRingColor, Color.WHITE);
        ringColor=attributes.getColor(R.styleable.TasksCompletedView_ringBgColor, Color.WHITE);
        textColor=attributes.getColor(R.styleable.TasksCompletedView_progressTextColor,0xFF333333);
        attributes.recycle();
        // Puts the stroke's centre line half a stroke outside the filled circle, so the ring's
        // inner edge touches it. With radius 80 and stroke 10, arcRadius is 85 and the ring covers
        // 80 to 90.
        arcRadius=radius+strokeWidth/2;
    }

    private void initPaints(){
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.FILL);

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(ringColor);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);

        textPaint=new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);
        // The number's size is two thirds of the radius and the hint's is a quarter, so radius 80
        // gives about 53 px and 20 px.
        textPaint.setTextSize(radius * 2 / 3);

        hintPaint=new Paint();
        hintPaint.setAntiAlias(true);
        hintPaint.setStyle(Paint.Style.FILL);
        hintPaint.setColor(textColor);
        hintPaint.setTextSize(radius/4);

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // The full ascent-to-descent height, rounded up; onDraw uses a quarter of it to lower both
        // lines toward the visual centre.
        textHeight= (int) Math.ceil(fm.descent - fm.ascent);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Recomputed on every draw, so the drawing follows size changes.
        centerX=getWidth()/2;
        centerY=getHeight()/2;

        canvas.drawCircle(centerX,centerY,radius,backgroundPaint);

        RectF oval = new RectF();
        oval.left = centerX-arcRadius;
        oval.top = centerY-arcRadius;
        // Equivalent to centerX + arcRadius, giving a square that bounds a circle of arcRadius
        // around the centre.
        oval.right = arcRadius*2+(centerX-arcRadius);
        oval.bottom = arcRadius*2+(centerY-arcRadius);
        canvas.drawArc(oval, 0, 360, false, ringPaint);

        // No arc is drawn at zero or negative progress.
        if(mProgress>0){
            RectF oval2 = new RectF();
            oval2.left = centerX-arcRadius;
            oval2.top = centerY-arcRadius;
            oval2.right = arcRadius*2+(centerX-arcRadius);
            oval2.bottom = arcRadius*2+(centerY-arcRadius);
            // The sweep starts at -90 degrees, which is the top, and goes clockwise. The float
            // cast avoids integer division, so 25 of 100 sweeps 90 degrees instead of 0.
            canvas.drawArc(oval2, -90, ((float)mProgress/totalProgress)*360, false, progressPaint);
        }

        String text= mProgress+"";
        String hintText=hint;

        // Widths are measured on each draw so that changed text stays horizontally centred.
        progressTextWidth = textPaint.measureText(text, 0, text.length());
        hintTextWidth= hintPaint.measureText(hintText, 0, hintText.length());

        // The hint's baseline sits 20 px below the shared reference and the number's 20 px above
        // it, stacking the number over the hint.
        canvas.drawText(hintText, centerX - hintTextWidth / 2, centerY + textHeight / 4 + 20, hintPaint);

        canvas.drawText(text, centerX - progressTextWidth / 2, centerY + textHeight / 4-20, textPaint);

    }

    public void setHint(String hint) {
        // Does not invalidate; the new hint appears at the next redraw.
        this.hint = hint;
    }
    public void setmTotalProgress(int totalProgress) {
        // Also does not redraw; the new total applies at the next draw.
        this.totalProgress = totalProgress;
    }
    public void setProgress(int progress) {
        mProgress = progress;
        // postInvalidate may be called from any thread and schedules a redraw on the UI thread.
        postInvalidate();
    }
}
