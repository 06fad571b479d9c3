package com.jalmevia.master.ui.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A finger-drawing surface: finished strokes are baked into an offscreen bitmap, and only the
 * stroke in progress stays in a Path.
 */
public class SFDrawingView extends View
{

    //drawing path
    private Path mDrawPath;
    //drawing and canvas paint
    private Paint mDrawPaint, mCanvasPaint;
    //initial color
    private int mPaintColor = 0xFFFFFFFF;
    //canvas
    private Canvas mDrawCanvas;
    //canvas bitmap
    private Bitmap mCanvasBitmap;
    //brush sizes
    private float mBrushSize;
    //touchable
    private boolean mIsTouchable = true;

    public SFDrawingView(Context context) {
        super(context);
        init(null, 0);
    }

    public SFDrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public SFDrawingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * Neither attrs nor defStyle is read; every constructor ends up with the same 20px white
     * round-capped stroke.
     */
    private void init(AttributeSet attrs, int defStyle)
    {
        //get drawing area setup for interaction
        mBrushSize = 20;
        mDrawPath = new Path();
        mDrawPaint = new Paint();
        mDrawPaint.setColor(mPaintColor);
        mDrawPaint.setAntiAlias(true);
        mDrawPaint.setStrokeWidth(mBrushSize);
        // STROKE style is needed so the path draws as a line; FILL would shade the area the path
        // encloses.
        mDrawPaint.setStyle(Paint.Style.STROKE);
        mDrawPaint.setStrokeJoin(Paint.Join.ROUND);
        mDrawPaint.setStrokeCap(Paint.Cap.ROUND);
        // This paint is only used to blit the offscreen bitmap.
        mCanvasPaint = new Paint(Paint.DITHER_FLAG);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs on every size change, so anything already drawn is dropped and the view starts
        // blank at the new size.
        mCanvasBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mDrawCanvas = new Canvas(mCanvasBitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Committed strokes go down first, then the live path on top, so the stroke in progress
        // shows before it is baked in.
        canvas.drawBitmap(mCanvasBitmap, 0, 0, mCanvasPaint);
        canvas.drawPath(mDrawPath, mDrawPaint);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event)
    {
        // if this is a locked view ignore the logic
        if (mIsTouchable == false)
            return false;

        float touchX = event.getX();
        float touchY = event.getY();
        //respond to down, move and up events
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDrawPath.moveTo(touchX, touchY);
                break;
            case MotionEvent.ACTION_MOVE:
                mDrawPath.lineTo(touchX, touchY);
                break;
            case MotionEvent.ACTION_UP:
                // The lift point is added before the path is baked into the bitmap, then reset, so
                // each stroke is drawn to the bitmap only once.
                mDrawPath.lineTo(touchX, touchY);
                mDrawCanvas.drawPath(mDrawPath, mDrawPaint);
                mDrawPath.reset();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled stroke is dropped, not drawn with the next one.
                mDrawPath.reset();
                break;
            default:
                // Other actions go unconsumed.
                return false;
        }
        //redraw
        invalidate();
        return true;
    }

    public void setColor(int newColor)
    {
        //set color
        invalidate();
        mPaintColor = newColor;
        mDrawPaint.setColor(mPaintColor);
    }

    // Getter and Setter for isTouchable
    public boolean isTouchable() {
        return mIsTouchable;
    }

    public void setTouchable(boolean touchable) {
        mIsTouchable = touchable;
    }

    // If erase is true, eraser mode is turned on.
    public void setErase(boolean erase){
        //set erase true or false

        PorterDuffXfermode mode = (erase) ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null;
        // Setting Xfermode to null sets it back to default
        mDrawPaint.setXfermode(mode);
    }

    public void startNew()
    {
        // Clears to transparent rather than a colour, so the bitmap keeps alpha for overlaying.
        mDrawCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        invalidate();
    }

    public int getPaintColor() {
        return mPaintColor;
    }

    /**
     * This returns the live backing bitmap, so later strokes keep changing what the caller holds.
     */
    public Bitmap getCanvasBitmap() {
        return mCanvasBitmap;
    }

}
