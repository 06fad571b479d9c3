/*
 * Holds a single float, the sweep angle. setAngle stores it and invalidates, so the next onDraw
 * shows it, and getAngle returns it, for example as an animation's starting point.
 */
package com.jalmevia.master.ui.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring around the record button, drawn clockwise from the top up to the current angle
 * (0 - 360); SFRecordingCircleAngleAnimation moves the angle while a video records.
 */
public class SFRecordingCircleView extends View {

    /**
     * The stroke width is in raw pixels, not scaled by density.
     */
    private static final int STROKE_WIDTH = 12;

    private Paint mPaint;
    private RectF mRect;
    private float mAngle;

    public SFRecordingCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(STROKE_WIDTH);
        mPaint.setColor(Color.RED);
        mRect = new RectF();
        mAngle = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets the arc's bounds by half the stroke so the stroke is not clipped at the view's
        // edges. The integer division gives 6, so a 100×100 view gets the rectangle 6,6 to 94,94.
        mRect.set(STROKE_WIDTH / 2, STROKE_WIDTH / 2, getWidth() - STROKE_WIDTH / 2, getHeight() - STROKE_WIDTH / 2);
        // −90 degrees is the top, and a positive sweep runs clockwise. With useCenter false only
        // the ring segment is stroked, with no wedge to the centre.
        canvas.drawArc(mRect, -90, mAngle, false, mPaint);
    }

    public float getAngle() {
        return mAngle;
    }

    public void setAngle(float angle) {
        mAngle = angle;
        invalidate();
    }
}
