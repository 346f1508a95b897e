/*
 * Draws a swipe arrow over a ConstraintLayout and turns each swipe into an angle and a length.
 * draw(MotionEvent) is fed every touch event: DOWN stores the start point, MOVE redraws a live
 * arrow, and UP or CANCEL works out the angle and distance and draws the final arrow. The inner
 * DrawCanvas view reads the outer start point, the distance and the shared clear handler, so both
 * classes share one touch state. The Handler and clear Runnable are built lazily on the first draw
 * call, before any arrow is added. The final arrow removes itself 500 ms after it is drawn.
 */
package com.syvavel.controller.virtualPad.onFocus.pads.swipe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public class SwipeZoneDrawer {

    //Param sent by user
    private int pathColor;
    /**
     * pathColor and backgroundColor are passed to Resources.getColor, so they must be color
     * resource ids, not ARGB values.
     */
    private int backgroundColor;
    private boolean hideDrawing;

    //Objet to draw
    private ConstraintLayout layoutSwipeView;
    /**
     * A single view is reused for every arrow: it is removed and added again on each redraw rather
     * than being recreated.
     */
    private DrawCanvas draw;
    private Handler handlerClear;
    private Runnable clearRunnable;

    //Touch relative information's
    private float posX = 0;
    /**
     * posX and posY hold the swipe start point taken on DOWN; DrawCanvas reads them as the fixed
     * end of every line it draws.
     */
    private float posY = 0;
    private double angle;
    /**
     * Set only on UP or CANCEL, so during MOVE fillArrow sees the distance of the last finished
     * swipe, which is 0 before the first one.
     */
    private double distance;
    /**
     * Guards against a second DOWN overwriting the start point and keeps MOVE from drawing before
     * a DOWN.
     */
    private boolean touchState = false;

    /**
     * Lets settings() build the Handler only once, on the first call to draw(MotionEvent).
     */
    private boolean settingNotInit = true;

    /**
     * The colour fields must be set before DrawCanvas is built, because its constructor reads
     * pathColor and backgroundColor from this object.
     */
    SwipeZoneDrawer(Context context, ConstraintLayout layoutSwipeView, int pathColor, int backgroundColor, boolean hideDrawing) {
        this.layoutSwipeView = layoutSwipeView;
        this.pathColor = pathColor;
        this.backgroundColor = backgroundColor;
        this.hideDrawing = hideDrawing;
        draw = new DrawCanvas(context);
    }

    /**
     * Each call handles one event; getAngle() is only meaningful after an UP or CANCEL has passed
     * through here.
     */
    public void draw(MotionEvent event) {
        settings();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!touchState) {
                posX = event.getX();
                posY = event.getY();
                touchState = true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (touchState) {
                if (!hideDrawing) {
                    drawArrowTemp(event);
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP ||
                event.getAction() == MotionEvent.ACTION_CANCEL && touchState) {
            // Because && binds tighter than ||, UP is handled even without an active touch, while
            // CANCEL counts only when touchState is set. An end point equal to the start gives
            // 0/0, so the angle comes out NaN.
            angle = cal_angle(posX, posY, event.getX(), event.getY());
            distance = cal_distance(posX, posY, event.getX(), event.getY());
            if (!hideDrawing) {
                drawArrowEvent(event);
            }
            touchState = false;
        }
    }

    /**
     * Returns degrees in screen coordinates, where y grows downward, so 90 points down. For dx 10
     * and dy -10, atan(-1) is -45 and adding 360 gives 315. For dx -10 and dy 10, -45 plus 180
     * gives 135. dx 0 with dy positive divides to +infinity and gives 90.
     */
    private double cal_angle(double x1, double y1, double x2, double y2) {
        double degrees = 0;
        if ((x2 - x1) >= 0 && (y2 - y1) >= 0) {
            degrees = Math.atan((y2 - y1) / (x2 - x1));
            degrees = Math.toDegrees(degrees);
        } else if ((x2 - x1) < 0 && (y2 - y1) >= 0) {
            degrees = Math.atan((y2 - y1) / (x2 - x1));
            degrees = Math.toDegrees(degrees) + 180;
        } else if ((x2 - x1) < 0 && (y2 - y1) < 0) {
            degrees = Math.atan((y2 - y1) / (x2 - x1));
            degrees = Math.toDegrees(degrees) + 180;
        } else if ((x2 - x1) >= 0 && (y2 - y1) < 0) {
            degrees = Math.atan((y2 - y1) / (x2 - x1));
            degrees = Math.toDegrees(degrees) + 360;
        }
        return degrees;
    }

    /**
     * Straight-line length in pixels, for example 3 and 4 apart gives 5.
     */
    private double cal_distance(double x1, double y1, double x2, double y2) {
        return Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2));
    }

    /**
     * Setting the draw and clear handle
     * Done only once
     */
    private void settings() {
        // new Handler() binds to the looper of the calling thread, which is the one that delivers
        // the touch events.
        if (settingNotInit) {
            handlerClear = new Handler();
            clearRunnable = this::clear;
            settingNotInit = false;
        }
    }

    /**
     * Draw the arrow when moving on the
     * button zone
     */
    private void drawArrowTemp(MotionEvent event) {
        draw.position(event.getX(), event.getY());
        draw.isTemp(true);
        draw();
    }

    /**
     * Draw Arrow Event when we touch UP or CANCEL
     */
    private void drawArrowEvent(MotionEvent event) {
        draw.position(event.getX(), event.getY());
        draw.isTemp(false);
        draw();
    }

    /**
     * Replace the previous draw on the layout
     */
    private void draw() {
        // Removing first keeps the view from being added twice, since addView fails on a child
        // that already has a parent. It also cancels any pending clear, so an earlier timer cannot
        // remove the new arrow.
        clear();
        layoutSwipeView.addView(draw);
    }

    /**
     * Remove draw and handler
     */
    private void clear() {
        // Errors from either call are swallowed, so clearing an arrow that is not shown does
        // nothing.
        try {
            layoutSwipeView.removeView(draw);
            handlerClear.removeCallbacks(clearRunnable);
        } catch (Exception e) {
            //Pass exception
        }
    }

    /**
     * Return action angle
     */
    public double getAngle() {
        return angle;
    }

    @SuppressLint("ViewConstructor")
    public class DrawCanvas extends View {

        private boolean isTemp;
        private Paint paintLineShadows = new Paint();
        private Paint paintLineTemp;
        private float newX;
        private float newY;

        private DrawCanvas(Context context) {
            super(context);

            paintLineShadows.setAntiAlias(true);
            paintLineShadows.setDither(true);
            // Both paints share the same stroke set-up and differ only in colour.
            paintLineShadows.setColor(context.getResources().getColor(backgroundColor));
            paintLineShadows.setStyle(Paint.Style.STROKE);
            paintLineShadows.setStrokeJoin(Paint.Join.ROUND);
            paintLineShadows.setStrokeCap(Paint.Cap.ROUND);
            // An alpha of 150 out of 255 leaves the arrow partly transparent.
            paintLineShadows.setAlpha(150);
            paintLineShadows.setStrokeWidth(2);

            paintLineTemp = new Paint();
            paintLineTemp.setAntiAlias(true);
            paintLineTemp.setDither(true);
            paintLineTemp.setColor(context.getResources().getColor(pathColor));
            paintLineTemp.setStyle(Paint.Style.STROKE);
            paintLineTemp.setStrokeJoin(Paint.Join.ROUND);
            paintLineTemp.setStrokeCap(Paint.Cap.ROUND);
            paintLineTemp.setAlpha(150);
            paintLineTemp.setStrokeWidth(2);
        }

        @Override
        public void onDraw(Canvas canvas) {
            // isTemp false, set on release, draws in pathColor and starts the 500 ms removal;
            // isTemp true, set on MOVE, draws in backgroundColor with no timer.
            if (!isTemp) {
                drawTempArrow(canvas);
            } else {
                drawShadowsArrows(canvas);
            }
        }

        /**
         * Draw the arrow while the touch is still moving
         */
        private void drawShadowsArrows(Canvas canvas) {
            canvas.drawLine(posX, posY, newX, newY, paintLineShadows);
            fillArrow(paintLineShadows, canvas, posX, posY, newX, newY);
        }

        /**
         * Draw the arrow once the event is done and schedule its removal
         */
        private void drawTempArrow(Canvas canvas) {
            canvas.drawLine(posX, posY, newX, newY, paintLineTemp);
            fillArrow(paintLineTemp, canvas, posX, posY, newX, newY);
            // Each redraw of the final arrow posts another clear; draw() and clear() remove
            // pending ones, so only the latest timer is left.
            handlerClear.postDelayed(clearRunnable, 500);
        }

        /**
         * Create the arrow, you need a fixed point and a moving point for draw the arrow
         */
        private void fillArrow(Paint paint, Canvas canvas, float startX, float startY, float endX, float endY) {
            paint.setStyle(Paint.Style.STROKE);
            // Direction of the line in radians, measured from the start point to the tip.
            double aDir = Math.atan2(endY - startY, endX - startX);

            // Changing the length of Arrow according the distance
            int pointLength = (int) (distance / 10);

            // The barb length is distance / 10 cut to an int, so a 100 px swipe gives 10 px barbs.
            // Both barbs begin as an axis-aligned pair through the tip, one to the left and one
            // below.
            float[] ps = new float[4];
            ps[0] = endX - pointLength;
            ps[1] = endY;
            ps[2] = endX;
            ps[3] = endY;

            float[] ps2 = new float[4];
            ps2[0] = endX;
            ps2[1] = endY;
            ps2[2] = endX;
            ps2[3] = endY + pointLength;

            Matrix mMatrix = new Matrix();
            // Rotating about the tip by the line angle plus 45 degrees turns the barbs back along
            // the line. For a swipe to the right with L = 10, the left point moves to (-7.07,
            // -7.07) from the tip and the lower point to (-7.07, 7.07).
            mMatrix.setRotate((float) (aDir * 180 / Math.PI + 45), endX, endY);
            mMatrix.mapPoints(ps);
            mMatrix.mapPoints(ps2);
            canvas.drawLine(ps[0], ps[1], ps[2], ps[3], paint);
            canvas.drawLine(ps2[0], ps2[1], ps2[2], ps2[3], paint);
        }

        public void position(float x, float y) {
            newX = x;
            newY = y;
        }

        public void isTemp(boolean isTemp) {
            this.isTemp = isTemp;
        }
    }
}
