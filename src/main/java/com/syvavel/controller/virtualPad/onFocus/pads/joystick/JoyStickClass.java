/*
 * Turns touches on a layout into joystick readings and draws the stick. drawStick takes each
 * MotionEvent and records the finger's offset, distance and angle from the layout's centre. It
 * then swaps one of two inner views into the layout: the idle ring, or the ring with knob, line
 * and direction arc while held. The getters read that shared state and report zero or STICK_NONE
 * unless a press began inside the ring and the finger is past the dead zone. Geometry is computed
 * once, on the first drawStick call, so the sensibility must be set before then; drawBackground's
 * synthetic press reaches drawStick through the layout's touch listener when one is installed.
 */
package com.syvavel.controller.virtualPad.onFocus.pads.joystick;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.syvavel.utils.Logger;

public class JoyStickClass {

    // Log
    public static final String TAG = "JoyStickClass";

    // const Stick Position
    public static final int STICK_NONE = 0;
    public static final int STICK_UP = 1;
    public static final int STICK_UP_RIGHT = 2;
    public static final int STICK_RIGHT = 3;
    public static final int STICK_DOWN_RIGHT = 4;
    public static final int STICK_DOWN = 5;
    public static final int STICK_DOWN_LEFT = 6;
    public static final int STICK_LEFT = 7;
    public static final int STICK_UP_LEFT = 8;
    /**
     * get8Direction returns STICK_CENTER while held inside the dead zone, and STICK_NONE when
     * nothing is held.
     */
    public static final int STICK_CENTER = 9;

    // Ovals dimensions
    private static final int OFFSET = 25;
    /**
     * Gap in pixels by which the direction arc sits outside the ring.
     */
    private static final int OFFSET_ARC = OFFSET/5;
    /**
     * Arc widths in degrees: the analog arc grows up to 30, while the directional arc is a fixed
     * 45, one full sector.
     */
    private static final int SWEEP_ANGLE_MAX = 30;
    private static final int SWEEP_ANGLE_DIRECTIONNAL = 45;

    // Directional transition angle constants
    private static final double ANGLE_5_10 = 5.1;
    /**
     * Sector borders in radians, close to the odd multiples of π/8 (0.39 ≈ π/8 up to 5.89 ≈
     * 15π/8), so each of the eight sectors spans about 45° centred on a multiple of π/4; because
     * screen y grows downward, π/2 is down and 3π/2 is up.
     */
    private static final double ANGLE_5_89 = 5.89;
    private static final double ANGLE_0_39 = 0.39;
    private static final double ANGLE_1_18 = 1.18;
    private static final double ANGLE_1_96 = 1.96;
    private static final double ANGLE_2_75 = 2.75;
    private static final double ANGLE_3_53 = 3.53;
    private static final double ANGLE_4_31 = 4.31;

    // Colors
    private final int pathColor;
    private final int backgroundColor;
    private final int activeColor;

    /**
     * The layout whose params give the ring size, and into which both views are added and removed.
     */
    private ViewGroup mLayout;
    /**
     * Knob radius in pixels.
     */
    private float stickSize;
    /**
     * Percentage of the ring radius at which output reaches full deflection; it is read only when
     * settings runs.
     */
    private int joystickSensibility = 100;
    /**
     * Half the layout width and height, which is the ring's centre in layout coordinates.
     */
    private int maxDistanceWidth = 0;
    private int maxDistanceHeight = 0;
    /**
     * Ring radius. Presses farther out than this are ignored.
     */
    private int maxDistance = 0;
    /**
     * Radius within which the knob follows the finger exactly.
     */
    private float maxDistanceCalc = 0;
    /**
     * Distance at which getDistanceComp saturates at 1.
     */
    private int maxDistanceSend = 0;
    /**
     * Offsets from the centre; DrawCanvas has its own posX and posY holding absolute layout
     * coordinates.
     */
    private int posX = 0;
    private int posY = 0;
    /**
     * Dead-zone radius. Inside it, every reading is zero.
     */
    private int minDistance = 0;
    private float distance = 0;
    /**
     * Radians in [0, 2π), measured clockwise on screen from pointing right.
     */
    private float angle = 0;
    private boolean settingNotInit = true;
    /**
     * Set only by a press inside the ring, and cleared on up or cancel; MOVE events are ignored
     * while it is false.
     */
    private boolean touchState = false;

    private Paint paint;
    private Context mContext;
    private boolean isDirectionnal = false;

    /**
     * The colours are resource ids resolved through getColor. Both views are built here, but the
     * geometry they draw with stays zero until settings runs.
     */
    protected JoyStickClass(Context context, ViewGroup layout, int pathColor, int backgroundColor, int activeColor) {
        mContext = context;
        mLayout = layout;
        this.pathColor = pathColor;
        this.backgroundColor = backgroundColor;
        this.activeColor = activeColor;
        draw = new DrawCanvas(mContext);
        drawBackground = new DrawCanvasBackground(context);
        paint = new Paint();
    }

    /**
     * A press outside the ring leaves touchState false and draws nothing. While held, moves beyond
     * maxDistanceCalc pin the knob to a point on the same ray, found by getMaxX and getMaxY.
     * Distance and angle are updated for every event, whether held or not.
     */
    protected void drawStick(MotionEvent event) {
        settings();
        // The event coordinates are cast to int before the centre is subtracted, so offsets are
        // whole pixels.
        double xDir = (int) event.getX() - maxDistanceWidth;
        double yDir = (int) event.getY() - maxDistanceHeight;
        // The offset from the centre, as getPosition reports it.
        posX = (int) xDir;
        posY = (int) yDir;
        distance = (float) Math.sqrt(Math.pow(xDir, 2) + Math.pow(yDir, 2));
        angle = (float) cal_angle(xDir , yDir);

        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            // A press is tested against the full ring radius, while moves use the smaller
            // maxDistanceCalc for the knob.
            if(distance <= maxDistance) {
                draw.position(event.getX(), event.getY());
                draw();
                touchState = true;
            }
        } else if(event.getAction() == MotionEvent.ACTION_MOVE && touchState) {
            if(distance <= maxDistanceCalc) {
                draw.position(event.getX(), event.getY());
                draw();
            }
            else if(distance > maxDistanceCalc) {
                draw.position((float) getMaxX(xDir, yDir), (float) (getMaxY(xDir, yDir)));
                draw();
            }
            else {
                removeDraw();
            }
        } else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Swaps the knob view back out for the idle ring.
            removeDraw();
            touchState = false;
        }
    }

    /**
     * Runs once. setStickSize must come before setMaxDistance, which reads stickSize. Later
     * changes to the layout size or sensibility are not picked up.
     */
    private void settings() {
        if (settingNotInit) {
            setStickSize();
            setMaxDistance();
            setMinDistance();
            settingNotInit = false;
        }
    }

    /**
     * Expects the layout params to hold explicit pixel sizes. Example: 400×400 at sensibility 100
     * gives a centre of 200,200 and maxDistance 200−25=175. It also gives maxDistanceCalc
     * 175−25−25=125 and maxDistanceSend 175. At sensibility 40, maxDistanceSend is 70, so full
     * deflection comes much sooner.
     */
    private void setMaxDistance() {
        maxDistanceWidth = mLayout.getLayoutParams().width/2;
        maxDistanceHeight = mLayout.getLayoutParams().height/2;
        maxDistance = (maxDistanceWidth + maxDistanceHeight)/2;
        maxDistance = maxDistance - OFFSET;
        maxDistanceCalc = maxDistance - stickSize / 2 - OFFSET;
        maxDistanceSend = (maxDistance * joystickSensibility)/100;
    }

    /**
     * Both steps use integer division: 400×400 averages to 400, and 400/8 gives 50. A 401×400
     * layout also averages to 400.
     */
    private void setStickSize() {
        stickSize = (mLayout.getLayoutParams().width + mLayout.getLayoutParams().height)/2;
        stickSize = (int) stickSize / 8;
    }

    /**
     * Only the width is used: 400 gives 33.
     */
    private void setMinDistance() {
        minDistance = mLayout.getLayoutParams().width / 12;
    }

    /**
     * Returns a layout y on the finger's ray at 0.62 of the half height from the centre. For a 400
     * square that is 124 px, just inside maxDistanceCalc (125).
     */
    private double getMaxY(double x, double y) {
        double angle = cal_angle(x , y);
        return  maxDistanceHeight + (maxDistanceHeight * Math.sin(angle) * 0.62);
    }

    /**
     * Horizontal counterpart of getMaxY, using cosine and the half width.
     */
    private double getMaxX(double x, double y) {
        double angle = cal_angle(x , y);
        return  maxDistanceWidth + (maxDistanceWidth * Math.cos(angle) * 0.62);
    }

    /**
     * Raw pixel offsets with y positive downward, or 0,0 inside the dead zone or when not held.
     */
    protected int[] getPosition() {
        if(distance > minDistance && touchState)
            return new int[] {posX, posY};
        else
            return new int[] {0, 0};
    }

    /**
     * Deflection times the cosine of the angle, rounded to one decimal. Example: maxDistanceSend
     * 70, finger 35 px away toward the lower right (π/4). That gives 0.5×0.707=0.354, reported as
     * 0.4.
     */
    protected double getX() {
        if(distance > minDistance && touchState) {
            double result = getDistanceComp() * Math.cos(angle);
            return (double) Math.round(result*10)/10;
        }
        else
            return 0.0;

    }

    /**
     * Positive values mean the finger is below the centre.
     */
    protected  double getY() {
        if(distance > minDistance && touchState) {
            double result = getDistanceComp() * Math.sin(angle);
            return (double) Math.round(result*10)/10;
        }
        else
            return 0.0;
    }


    private double getAngleRadius() {
        return angle * Math.PI / 180;
    }

    /**
     * Returns radians rounded to two decimals, not degrees.
     */
    protected float getAngle() {
        if(distance > minDistance && touchState) {
            return (float) (Math.round(angle*100.0)/100.0);
        }
        else
            return 0.0f;
    }

    /**
     * The dead zone is not rescaled out. With minDistance 33 and maxDistanceSend 175, a finger at
     * 34 px already gives about 0.19.
     */
    private double getDistanceComp() {
        if(distance > minDistance && touchState) {
            if(distance > maxDistanceSend)
                return 1.0;
            return (distance/maxDistanceSend);
        }
        else
            return 0.0;
    }

    protected double getDistance() {
        return (double) Math.round((getDistanceComp())*100)/100.0;
    }

    public boolean isTouchState() {
        return touchState;
    }

    protected int getMinimumDistance() {
        return minDistance;
    }

    /**
     * Example: a drag straight up gives offset 0,−100. atan2 returns −π/2, which cal_angle turns
     * into 4.71; that falls in [4.31, 5.10), so the result is STICK_UP.
     */
    protected int get8Direction() {
        if(distance > minDistance && touchState) {
            if(angle >= ANGLE_4_31 && angle < ANGLE_5_10) {
                return STICK_UP;
            } else if(angle >= ANGLE_5_10 && angle < ANGLE_5_89) {
                return STICK_UP_RIGHT;
            } else if(angle >= ANGLE_5_89 || angle < ANGLE_0_39) {
                return STICK_RIGHT;
            } else if(angle >= ANGLE_0_39 && angle < ANGLE_1_18) {
                return STICK_DOWN_RIGHT;
            } else if(angle >= ANGLE_1_18 && angle < ANGLE_1_96) {
                return STICK_DOWN;
            } else if(angle >= ANGLE_1_96 && angle < ANGLE_2_75) {
                return STICK_DOWN_LEFT;
            } else if(angle >= ANGLE_2_75 && angle < ANGLE_3_53) {
                return STICK_LEFT;
            } else if(angle >= ANGLE_3_53 && angle < ANGLE_4_31) {
                return STICK_UP_LEFT;
            }
        } else if(distance <= minDistance && touchState) {
            return STICK_CENTER;
        }
        return STICK_NONE;
    }

    /**
     * Maps each sector to its centre in degrees, in the canvas arc convention (0 is right,
     * clockwise). null hides the arc, and any value not listed, such as STICK_CENTER, gives −1.
     */
    private Integer getRelativeAngleFrom(final int direction8) {
        switch (direction8) {
            case STICK_NONE:
                return null;
            case STICK_UP:
                return 270;
            case STICK_UP_RIGHT:
                return 315;
            case STICK_RIGHT:
                return 0;
            case STICK_DOWN_RIGHT:
                return 45;
            case STICK_DOWN:
                return 90;
            case STICK_DOWN_LEFT:
                return 135;
            case STICK_LEFT:
                return 180;
            case STICK_UP_LEFT:
                return 225;
            default:
                return -1;
        }
    }

    /**
     * atan2 returns (−π, π]; negative results are folded into [0, 2π). Example: offset −1,−1 gives
     * −3π/4, which becomes 5π/4 ≈ 3.93, up-left.
     */
    private double cal_angle(double x, double y) {
        double rad_Angle = Math.atan2(y, x);
        if (rad_Angle < 0) rad_Angle =  2* Math.PI + rad_Angle;
        return rad_Angle;
    }

    /**
     * Both views are removed first, because addView throws when the child already has a parent. No
     * invalidate is called, so removing and re-adding the knob view is what redraws it at its new
     * position. Failures are only logged.
     */
    private void draw() {
        try {
            mLayout.removeView(drawBackground);
        }
        catch (Exception e) {
            Logger.INSTANCE.e(TAG, "draw removeView drawBackground", e);
        }

        try {
            mLayout.removeView(draw);
        }
        catch (Exception e) {
            Logger.INSTANCE.e(TAG, "draw removeView draw", e);
        }

        try {
            mLayout.addView(draw);
        }
        catch (Exception e) {
            Logger.INSTANCE.e(TAG, "draw addView draw", e);
        }
    }

    /**
     * A removal that fails is logged, and the re-add of the idle ring is still attempted.
     */
    private void removeDraw() {
        try {
            mLayout.removeView(draw);
        }
        catch (Exception e) {
            Logger.INSTANCE.e(TAG, "removeDraw removeView draw", e);
        }

        try {
            mLayout.addView(drawBackground);
        }
        catch (Exception e) {
            Logger.INSTANCE.e(TAG, "removeDraw addView drawBackground", e);

        }
    }

    /**
     * Adds the idle ring, then dispatches a synthetic press at 20,20 to the layout. Through a
     * listener that calls drawStick, this runs the one-time settings. For a 400×400 layout, that
     * point is about 255 px from the centre, beyond the 175 px ring, so no press is registered.
     */
    public void drawBackground(){
        try {
            mLayout.addView(drawBackground);
            Logger.INSTANCE.d(TAG, "drawBackground");
        }
        catch (Exception e) {
            Logger.INSTANCE.e(TAG, "removeDraw addView drawBackground", e);

        }

        long downTime = 200;
        long eventTime = SystemClock.uptimeMillis();

        float x = 20.0f;
        float y = 20.0f;
        int metaState = 1;
        MotionEvent motionEvent = MotionEvent.obtain(
                downTime,
                eventTime,
                MotionEvent.ACTION_DOWN,
                x,
                y,
                metaState
        );

        mLayout.dispatchTouchEvent(motionEvent);
    }

    /**
     * Knob view. onDraw reads the outer geometry, distance and angle at draw time, so it shows
     * whatever drawStick last stored.
     */
    private class DrawCanvas extends View{
        private Paint paintBackground = new Paint();
        private Paint paintBorder;
        private Paint paintLine;
        private Paint paintCenter;
        private Paint paintArrow;
        private Paint paintArrowPoint;
        private RectF oval;
        private float posX;
        private float posY;

        private DrawCanvas(Context context) {
            super(context);
            paintBackground.setStyle(Paint.Style.FILL);
            paintBackground.setAntiAlias(true);
            paintBackground.setDither(true);
            paintBackground.setColor(context.getResources().getColor(backgroundColor));

            paintBorder = new Paint();
            paintBorder.setStyle(Paint.Style.STROKE);
            paintBorder.setAntiAlias(true);
            paintBorder.setDither(true);
            paintBorder.setColor(context.getResources().getColor(pathColor));
            paintBorder.setStrokeWidth(4);

            paintLine = new Paint();
            paintLine.setAntiAlias(true);
            paintLine.setDither(true);
            paintLine.setColor(context.getResources().getColor(pathColor));
            paintLine.setStyle(Paint.Style.STROKE);
            paintLine.setStrokeJoin(Paint.Join.ROUND);
            paintLine.setStrokeCap(Paint.Cap.ROUND);
            paintLine.setStrokeWidth(8);

            paintCenter = new Paint();
            paintCenter.setStyle(Paint.Style.FILL);
            paintCenter.setColor(context.getResources().getColor(pathColor));

            paintArrow = new Paint();
            paintArrow.setAntiAlias(true);
            paintArrow.setDither(true);
            paintArrow.setStyle(Paint.Style.STROKE);
            paintArrow.setStrokeJoin(Paint.Join.ROUND);
            paintArrow.setStrokeCap(Paint.Cap.ROUND);
            paintArrow.setColor(context.getResources().getColor(activeColor));
            paintArrow.setStrokeWidth(4);

            paintArrowPoint = new Paint();
            paintArrowPoint.setStyle(Paint.Style.STROKE);
            paintArrowPoint.setAntiAlias(true);
            paintArrowPoint.setDither(true);
            paintArrowPoint.setColor(context.getResources().getColor(pathColor));
            paintArrowPoint.setStrokeWidth(4);
            paintArrowPoint.setAlpha(100);
        }

        @Override
        public void onDraw(Canvas canvas) {
            // Built once from the geometry at first draw: the ring's bounding box grown by
            // OFFSET_ARC. For a 400 square with maxDistance 175, that is 20,20 to 380,380.
            if (oval == null) {
                oval = new RectF();
                oval.set(
                        (((mLayout.getLayoutParams().width - (maxDistance * 2)) / 2) - OFFSET_ARC),
                        (((mLayout.getLayoutParams().height - (maxDistance * 2)) / 2) - OFFSET_ARC),
                        ((((mLayout.getLayoutParams().width - (maxDistance * 2)) / 2) + (maxDistance * 2)) + OFFSET_ARC),
                        ((((mLayout.getLayoutParams().height - (maxDistance * 2)) / 2) + (maxDistance * 2)) + OFFSET_ARC)
                );
            }
            // Order matters: fill, border, centre dot and guide marks first, then the line and
            // knob on top.
            canvas.drawCircle(maxDistanceWidth, maxDistanceHeight, maxDistance, paintBackground);
            canvas.drawCircle(maxDistanceWidth, maxDistanceHeight, maxDistance, paintBorder);
            canvas.drawCircle(maxDistanceWidth, maxDistanceHeight, 10, paintBorder);
            drawArrow(canvas, paintArrowPoint);
            DrawPoint(canvas, paintArrowPoint);
            canvas.drawLine(maxDistanceWidth, maxDistanceHeight, posX, posY, paintLine);
            canvas.drawCircle(posX, posY, stickSize, paintCenter);

            final boolean shouldDraw;
            final float startAngle;
            final int sweepAngle;
            // No arc inside the dead zone. Directional mode centres a 45° arc on the sector, and
            // analog mode widens a 30° arc with deflection.
            if (distance < minDistance) {
                shouldDraw = false;
                sweepAngle = 0;
                startAngle = 0;
            } else {
                if (isDirectionnal) {
                    final Integer relativeAngle = getRelativeAngleFrom(get8Direction());
                    if (relativeAngle != null) {
                        shouldDraw = true;
                        startAngle = relativeAngle;
                    } else {
                        shouldDraw = false;
                        startAngle = 0;
                    }
                    sweepAngle = SWEEP_ANGLE_DIRECTIONNAL;
                } else {
                    if (distance >= maxDistanceSend) {
                        sweepAngle = SWEEP_ANGLE_MAX;
                    } else {
                        // Grows linearly from the dead-zone edge. Example: minDistance 33,
                        // maxDistanceSend 175, distance 104 gives 30×71/142 = 15°.
                        sweepAngle = (int) ((SWEEP_ANGLE_MAX * ((distance - minDistance) /
                                (maxDistanceSend - minDistance))));
                    }
                    // Screen angle and canvas arc angles both run clockwise from the right, so
                    // converting to degrees is enough.
                    startAngle = ((float) Math.toDegrees(angle));
                    shouldDraw = true;
                }
            }

            if (shouldDraw) {
                // Subtracting half the sweep (integer division) centres the arc on the direction.
                // A 15° sweep starts 7° before it.
                canvas.drawArc(oval,
                        startAngle - (sweepAngle / 2),
                        sweepAngle,
                        false,
                        paintArrow);
            }
        }

        private void position(float x, float y) {
            posX = x;
            posY = y;
        }
    }

    /**
     * Idle view: ring, a centred knob of radius stickSize, and guide marks, with no line or arc.
     */
    private class DrawCanvasBackground extends View{
        private Paint paintBorder;
        private Paint paintCenter;
        private Paint paintBackground = new Paint();
        private Paint paintArrowPoint;

        private DrawCanvasBackground(Context context) {
            super(context);

            paintBackground.setStyle(Paint.Style.FILL);
            paintBackground.setAntiAlias(true);
            paintBackground.setDither(true);
            paintBackground.setColor(context.getResources().getColor(backgroundColor));

            paintCenter = new Paint();
            paintCenter.setStyle(Paint.Style.FILL);
            paintCenter.setColor(context.getResources().getColor(pathColor));

            paintBorder = new Paint();
            paintBorder.setStyle(Paint.Style.STROKE);
            paintBorder.setAntiAlias(true);
            paintBorder.setDither(true);
            paintBorder.setColor(context.getResources().getColor(pathColor));
            paintBorder.setStrokeWidth(4);

            paintArrowPoint = new Paint();
            paintArrowPoint.setStyle(Paint.Style.STROKE);
            paintArrowPoint.setAntiAlias(true);
            paintArrowPoint.setDither(true);
            paintArrowPoint.setColor(context.getResources().getColor(pathColor));
            paintArrowPoint.setStrokeWidth(4);
            paintArrowPoint.setAlpha(100);

        }

        @Override
        public void onDraw(Canvas canvas) {
            canvas.drawCircle(maxDistanceWidth, maxDistanceHeight, maxDistance, paintBackground);
            canvas.drawCircle(maxDistanceWidth, maxDistanceHeight, maxDistance, paintBorder);
            canvas.drawCircle(maxDistanceWidth, maxDistanceHeight, stickSize, paintCenter);
            drawArrow(canvas, paintArrowPoint);
            DrawPoint(canvas, paintArrowPoint);
        }

    }

    private DrawCanvas draw;
    private DrawCanvasBackground drawBackground;

    /**
     * Directional mode only changes how DrawCanvas draws its arc; the readings are unaffected.
     */
    public void setDirectionnal(final boolean directionnal) {
        isDirectionnal = directionnal;
    }

    /**
     * Takes effect only if called before the first drawStick, because settings reads it once.
     */
    public void setJoystickSensibility(int joystickSensibility) {
        this.joystickSensibility = joystickSensibility;
    }

    /**
     * Faint dots at the four diagonal quarter points. For a 400 square these are 100,100, 100,300,
     * 300,300 and 300,100.
     */
    private void DrawPoint(Canvas canvas , Paint paint) {
        canvas.drawPoint(maxDistanceWidth/2, maxDistanceHeight/2, paint);
        canvas.drawPoint(maxDistanceWidth/2, maxDistanceHeight + (maxDistanceHeight/2), paint);
        canvas.drawPoint(maxDistanceWidth + (maxDistanceWidth/2), maxDistanceHeight + (maxDistanceHeight/2), paint);
        canvas.drawPoint(maxDistanceWidth + (maxDistanceWidth/2), maxDistanceHeight/2, paint);
    }

    /**
     * Chevrons at three quarters of the half extent from the centre, using integer maths. For a
     * 400 square they sit at x 350 and 50, and at y 350 and 50.
     */
    private void drawArrow(Canvas canvas, Paint paint) {
        // Right
        fillArrow(paint, canvas, maxDistanceWidth, maxDistanceHeight, maxDistanceWidth + (maxDistanceWidth - maxDistanceWidth/4), maxDistanceHeight);
        // Left
        fillArrow(paint, canvas, maxDistanceWidth, maxDistanceHeight, (maxDistanceWidth/4), maxDistanceHeight);
        // Down
        fillArrow(paint, canvas, maxDistanceWidth, maxDistanceHeight, maxDistanceWidth, maxDistanceHeight + (maxDistanceHeight - maxDistanceHeight/4));
        // Up
        fillArrow(paint, canvas, maxDistanceWidth, maxDistanceHeight, maxDistanceWidth, (maxDistanceHeight/4));
    }

    /**
     * Before rotation, two 20 px strokes meet at the tip, one coming from the left and one from
     * below, forming a corner that points up-right (−45°). Rotating about the tip by the outward
     * direction plus 45° turns that corner to face away from the centre; the right arrow, for
     * example, rotates by 45°. The passed paint's style is changed in place.
     */
    private void fillArrow(Paint paint, Canvas canvas, float platOriginX, float platOriginY,  float px, float py) {
        int arrowLengthPixel = 20;
        paint.setStyle(Paint.Style.STROKE);

        float[] linePts = new float[] { px - arrowLengthPixel, py, px, py };
        float[] headPts = new float[] { px, py, px, py + arrowLengthPixel };

        double angleDegree = (Math.atan2(py - platOriginY, px - platOriginX) * 180.0 / Math.PI) + 45;

        Matrix matrix = new Matrix();
        matrix.setRotate((float) angleDegree, px, py);

        matrix.mapPoints(linePts);
        matrix.mapPoints(headPts);
        canvas.drawLine(linePts[0], linePts[1], linePts[2], linePts[3], paint);
        canvas.drawLine(headPts[0], headPts[1], headPts[2], headPts[3], paint);
    }
}
