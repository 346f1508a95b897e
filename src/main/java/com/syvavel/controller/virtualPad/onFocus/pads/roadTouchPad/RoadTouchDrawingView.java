/*
 * Provides a touch surface that draws the finger's trail and turns recent movement into a
 * direction code through a 20 ms sampling loop. Touch events move the current point mX/mY and
 * update the trail paths. The loop started in touchStart compares each sample with the one before,
 * through MathUtility, and stores the distance and angle. get8Direction and get4Direction read
 * that shared state, so a poller sees the direction of the latest 20 ms step, not the offset from
 * where the touch began. setPaint must be called before the first draw, since onDraw and touchUp
 * use mPaint.
 */
package com.syvavel.controller.virtualPad.onFocus.pads.roadTouchPad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.syvavel.controller.MathUtility;

public class RoadTouchDrawingView extends View {

    /**
     * Codes returned by the direction getters. NONE means no touch. CENTER means a touch that
     * moved at most minDistance in the last sample, or an angle outside every range.
     */
    public static final int DRAW_NONE = 0;
    public static final int DRAW_UP = 1;
    public static final int DRAW_UPRIGHT = 2;
    public static final int DRAW_RIGHT = 3;
    public static final int DRAW_DOWNRIGHT = 4;
    public static final int DRAW_DOWN = 5;
    public static final int DRAW_DOWNLEFT = 6;
    public static final int DRAW_LEFT = 7;
    public static final int DRAW_UPLEFT = 8;
    public static final int DRAW_CENTER = 9;


    /**
     * Off-screen bitmap, replaced on each size change; touchUp paints finished strokes into it
     * through mCanvas.
     */
    private Bitmap  mBitmap;
    private Canvas mCanvas;
    private Path mPath;

    private Path circlePath;

    private Paint mBitmapPaint;
    private Paint circlePaint;
    private Paint mPaint;

    private float mX;
    private float mY;

    /**
     * Minimum move in pixels on either axis before a point is added to the trail; also the
     * circle's stroke width.
     */
    private static final float TOUCH_TOLERANCE = 4;

    private Handler handler = new Handler();
    private Runnable runnable;

    /**
     * Previous sample point. 0,0 marks that there is no sample yet, so the first run only records
     * the point.
     */
    private float startX = 0;
    private float startY = 0;

    /**
     * delay is the sampling period in milliseconds. minDistance is the move in pixels per sample
     * above which a direction counts.
     */
    private int delay = 20;
    private int minDistance = 20;
    /**
     * Results of the latest calcDirection, read by the direction getters.
     */
    private double deltaX;
    private double deltaY;
    private double distance;
    private double degre;

    private boolean isTouchState = false;

    public RoadTouchDrawingView(Context context) {
        super(context);
        initView();
    }

    public RoadTouchDrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RoadTouchDrawingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {

        mPath = new Path();
        mBitmapPaint = new Paint(Paint.DITHER_FLAG);

        circlePaint = new Paint();
        circlePath = new Path();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(Color.BLUE);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeJoin(Paint.Join.MITER);
        circlePaint.setStrokeWidth(TOUCH_TOLERANCE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // onDraw and touchUp rely on mBitmap and mCanvas, which exist only after the first size
        // change.
        mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
        canvas.drawPath(mPath, mPaint);
        canvas.drawPath(circlePath, circlePaint);
    }

    /**
     * Begins a new trail at the touch point with a 60 px marker circle and starts the sampling
     * loop.
     */
    private void touchStart(float x, float y) {
        mPath.reset();
        mPath.moveTo(x, y);
        mX = x;
        mY = y;

        circlePath.addCircle(mX, mY, 60, Path.Direction.CW);
        // A new touch starts with no movement, not the last stroke's.
        distance = 0;
        isTouchState = true;
        handle();
    }

    private void touchMove(float x, float y) {
        isTouchState = true;
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);
        // Ignores jitter under 4 px. Curving to the midpoint smooths the trail: from 100,100 to
        // 110,104, the curve ends at 105,102.
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            mPath.quadTo(mX, mY, (x + mX)/2, (y + mY)/2);
            mX = x;
            mY = y;

            // The marker is redrawn as a 30 px circle at the new point.
            circlePath.reset();
            circlePath.addCircle(mX, mY, 30, Path.Direction.CW);
        }
    }

    /**
     * Flushes the trail into the bitmap, clears the paths and stops the loop. With isTouchState
     * false, the getters return NONE.
     */
    private void touchUp() {
        isTouchState = false;
        mPath.lineTo(mX, mY);
        circlePath.reset();
        mCanvas.drawPath(mPath, mPaint);
        mPath.reset();
        stopHandler();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStart(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                touchMove(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchUp();
                invalidate();
                // After release the bitmap is filled white, so the stroke drawn into it in touchUp
                // does not show in later frames.
                mCanvas.drawColor(Color.WHITE);
                break;
        }
        // Consuming every event keeps the moves and the release arriving here.
        return true;
    }

    public void setPaint(Paint paint) {
        mPaint = paint;
    }

    /**
     * Each run compares the current point with the one from 20 ms earlier, then posts itself again
     * until stopHandler removes it.
     */
    public void handle() {
        startX = 0;
        startY = 0;
        // Kept before the first post, so stopHandler can cancel the loop even before it runs.
        runnable = new Runnable() {
            public void run() {
                // A coordinate of exactly 0 is treated as no previous sample, so that run only
                // records the point.
                if (startX != 0 && startY != 0) {
                    calcDirection(startX, startY, mX, mY);
                    startX = mX;
                    startY = mY;
                } else {
                    startX = mX;
                    startY = mY;
                }

                handler.postDelayed(this, delay);
            }
        };
        handler.postDelayed(runnable, delay);
    }

    private void stopHandler() {
        startX = 0;
        startY = 0;
        handler.removeCallbacks(runnable);
    }

    /**
     * Stores the deltas, distance and angle from MathUtility for the direction getters.
     */
    private void calcDirection(float startX, float startY, float endX, float endY) {
        deltaX = MathUtility.calculDelta(startX, endX);
        deltaY = MathUtility.calculDelta(startY, endY);
        distance = MathUtility.calculDistance(deltaX, deltaY);
        degre = MathUtility.calculDegree(deltaX, deltaY);
    }

    /**
     * Uses 45-degree sectors: 90 gives UP, 0 gives LEFT, 270 gives DOWN. An angle of 300 with
     * distance 25 gives DOWNLEFT; the same angle with distance 15 gives CENTER.
     */
    protected int get8Direction() {
        if (distance > minDistance && isTouchState) {
            if (degre >= 247.5 && degre < 292.5) {
                return DRAW_DOWN;
            } else if (degre >= 292.5 && degre < 337.5) {
                return DRAW_DOWNLEFT;
            } else if (degre >= 337.5 || degre < 22.5) {
                return DRAW_LEFT;
            } else if (degre >= 22.5 && degre < 67.5) {
                return DRAW_UPLEFT;
            } else if (degre >= 67.5 && degre < 112.5) {
                return DRAW_UP;
            } else if (degre >= 112.5 && degre < 157.5) {
                return DRAW_UPRIGHT;
            } else if (degre >= 157.5 && degre < 202.5) {
                return DRAW_RIGHT;
            } else if (degre >= 202.5 && degre < 247.5) {
                return DRAW_DOWNRIGHT;
            }
            return DRAW_CENTER;
        } else if (distance <= minDistance && isTouchState)
            return DRAW_CENTER;
        return DRAW_NONE;
    }

    /**
     * Uses 90-degree sectors: for example, 100 gives UP and 200 gives RIGHT.
     */
    protected int get4Direction() {
        if (distance > minDistance && isTouchState) {
            if (degre >= 225 && degre < 315) {
                return DRAW_DOWN;
            } else if (degre >= 315 || degre < 45) {
                return DRAW_LEFT;
            } else if (degre >= 45 && degre < 135) {
                return DRAW_UP;
            } else if (degre >= 135 && degre < 225) {
                return DRAW_RIGHT;
            }
            return DRAW_CENTER;
        } else if (distance <= minDistance && isTouchState)
            return DRAW_CENTER;
        return DRAW_NONE;
    }
}
