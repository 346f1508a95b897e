/*
 * Draws a floating virtual joystick and turns touch events into an angle and a distance from the
 * point where the finger first landed. drawStick is the entry point. On the first event it sizes
 * the joystick from the measured layout. On a down it anchors the stick and adds the DrawCanvas
 * view to the layout. On a move it updates the angle and distance and re-adds the view so it is
 * drawn again. On up or cancel it posts a release 150 ms later. DrawCanvas reads the outer fields
 * directly to paint the sectors of angleDirectionList, their icons or names, the stick line and
 * the center disk, while callers read getAngle, getDistance, isCenter and isTouchState.
 */
package com.syvavel.controller.virtualPad.onFocus.pads.autoGenerateJoystick;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvavel.androidsdk.om.virtualcontroller.Element;
import com.syvavel.controller.virtualPad.onFocus.models.AngleDirection;
import com.syvavel.utils.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AutoGenerateJoystickDrawer {

    // Objects used.
    private Context context;
    /**
     * Stays true until the first drawStick call, so sizing waits until the layout has been
     * measured.
     */
    private boolean settingNotInit = true;
    private RelativeLayout layoutJoystick;
    private DrawCanvas draw;
    /**
     * Delays the release; a new down or move within the delay cancels it and keeps the current
     * anchor.
     */
    private Handler handlerFlood;
    private Runnable runnableFlood;
    /**
     * Direction icons keyed by compiled image name, filled by the DrawCanvas constructor and
     * looked up in onDraw under the same name.
     */
    private Map<String, Drawable> drawableMap;

    // Data from joystick.
    private List<AngleDirection> angleDirectionList;
    private final Element elementTouchMapperCenter;
    private final boolean haveCenterAction;
    private String mTheme;

    // Joystick display color, border and background.
    private int pathColor, backgroundColor, activeColor;

    // Useful values for drawing.
    private float posX, posY;
    /**
     * Both are -1 when no stick is active, set by reInit before the first touch and after each
     * release.
     */
    private double distance, angle;
    private boolean touchState;
    /**
     * Outer radius of the joystick in pixels; centerSize is the diameter of the center disk, so
     * the disk and isCenter both use centerSize/2.
     */
    private double averageSizeMax = 0;
    private double centerSize = 0;

    AutoGenerateJoystickDrawer(Context context, RelativeLayout layoutJoystick, List<AngleDirection> angleDirectionList, Element elementTouchMapperCenter, boolean haveCenterAction, String mTheme,  int pathColor, int backgroundColor, int activeColor) {
        this.context = context;
        this.layoutJoystick = layoutJoystick;
        this.angleDirectionList = angleDirectionList;
        this.elementTouchMapperCenter = elementTouchMapperCenter;
        this.haveCenterAction = haveCenterAction;
        this.mTheme = mTheme;
        this.pathColor = pathColor;
        this.backgroundColor = backgroundColor;
        this.activeColor = activeColor;
        drawableMap = new HashMap<>();
        // Built last because its constructor reads the color ids, the direction list, mTheme and
        // drawableMap assigned above.
        draw = new DrawCanvas(context);
    }

    private void settings(){
        if(settingNotInit){
            // A Handler made without a looper binds to the calling thread, here the one delivering
            // touch events.
            handlerFlood = new Handler();
            runnableFlood = this::actionUp;
            reInit();
            // Integer arithmetic on the measured layout size.
            averageSizeMax = (layoutJoystick.getMeasuredHeight() + layoutJoystick.getMeasuredWidth()/2)/2/3;
            // For example, height 600 and width 800 give (600 + 400) / 2 / 3 = 166, so centerSize
            // is 83.0 with a center action and about 55.3 without.
            if(haveCenterAction){
                centerSize = averageSizeMax/2;
            }else{
                centerSize = averageSizeMax/3;
            }
            settingNotInit = false;
        }
    }

    private void reInit(){
        this.angle = -1;
        this.distance = -1;
        posX = 0;
        posY = 0;
    }

    public void drawStick(MotionEvent event){
        settings();
        // A down while touchState is still true comes inside the release delay; it only cancels
        // the pending release, so the anchor and the last angle stay as they were.
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            if(!touchState){
                posX = event.getX();
                posY = event.getY();
                drawToPosition(event);
                touchState = true;
            }else{ handlerFlood.removeCallbacks(runnableFlood); }
        }else if(event.getAction() == MotionEvent.ACTION_MOVE && touchState){
            handlerFlood.removeCallbacks(runnableFlood);
            // Moves are ignored until a down has anchored the stick, and both values are measured
            // from the anchor, not from the previous move.
            angle = cal_angle(posX, posY, event.getX(), event.getY());
            distance = cal_distance(posX, posY, event.getX(), event.getY());
            drawToPosition(event);
        }else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
            // The 150 ms delay lets a quick lift and re-touch keep the joystick on screen with its
            // state intact.
            handlerFlood.postDelayed(runnableFlood, 150);
        }
    }

    private void actionUp (){
        // After the reset distance is -1, so isCenter returns true until the next move.
        reInit();
        layoutJoystick.removeView(draw);
        touchState = false;
    }


    private void drawToPosition(MotionEvent event) {
        draw.position(event.getX(), event.getY());
        draw();
    }

    /**
     * Straight-line distance in pixels; offsets of 30 and 40 give 50.
     */
    private double cal_distance(double start_x, double start_y, double end_x, double end_y) {
        double dx = end_x - start_x;
        double dy = end_y - start_y;
        return Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));
    }


    /* use unit circle
     *         90          11
     *          |        10   12
     *                 9       1
     *     180    ---+-----      0 360
     *           8           2
     *          7      |      3
     *           6     270   4
     */
    private double cal_angle(double start_x, double start_y, double end_x, double end_y) {
        // Measured in view coordinates, where y grows downward, from the +x axis toward +y, in the
        // range 0 to below 360. For example dx -10 and dy 10 give -45 plus 180, that is 135; dx 0
        // with dy -5 gives -90 plus 360, that is 270; dx and dy both 0 give 0/0 and a NaN result.
        double dx = end_x - start_x;
        double dy = end_y - start_y;
        if (dx >= 0 && dy >= 0)                         //0 - 90
            return Math.toDegrees(Math.atan(dy / dx));
        else if (dx < 0 && dy >= 0)                     //90 - 180
            return Math.toDegrees(Math.atan(dy / dx)) + 180;
        else if (dx < 0 && dy < 0)                      //180 - 270
            return Math.toDegrees(Math.atan(dy / dx)) + 180;
        else if (dx >= 0 && dy < 0)                     //270 - 360
            return Math.toDegrees(Math.atan(dy / dx)) + 360;

        // Reached only for NaN input, since the four branches cover every other sign combination.
        return 0;
    }

    public boolean isCenter() {
        // Uses the radius of the center disk drawn in onDraw, so the drawn disk is the dead zone.
        return (distance < centerSize/2);
    }
    private void draw() {
        try{
            // addView throws if the view already has a parent, so it is detached first; re-adding
            // it gets it drawn again at the new positions.
            layoutJoystick.removeView(draw);
        }catch (Exception e){}
        layoutJoystick.addView(draw);
    }

    public double getDistance() {
        return distance;
    }

    public double getAngle() {
        return angle;
    }

    public boolean isTouchState() {
        return touchState;
    }

    /**
     * Create canvas.
     */
    public class DrawCanvas extends View {
        private float newX, newY;

        private Paint paintLine, paintCenter, paintBackground, paintBorder, paintText, paintSeparator;

        /**
         * Side of each icon in pixels; onDraw sets it to 18 percent of averageSizeMax, so 166
         * gives 29.
         */
        private int imageSize = 40;

        private DrawCanvas(Context context) {
            super(context);
            paintLine = new Paint();
            paintLine.setAntiAlias(true);
            paintLine.setDither(true);
            // activeColor and the other colors are resource ids, resolved to colors here.
            paintLine.setColor(context.getResources().getColor(activeColor));
            paintLine.setStyle(Paint.Style.STROKE);
            paintLine.setStrokeJoin(Paint.Join.ROUND);
            paintLine.setStrokeCap(Paint.Cap.ROUND);
            paintLine.setStrokeWidth(8);

            paintCenter = new Paint();
            paintCenter.setStyle(Paint.Style.FILL);
            paintCenter.setAntiAlias(true);
            paintCenter.setDither(true);
            paintCenter.setColor(context.getResources().getColor(activeColor));

            paintBackground = new Paint();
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

            paintSeparator = new Paint();
            paintSeparator.setAntiAlias(true);
            paintSeparator.setDither(true);
            paintSeparator.setColor(context.getResources().getColor(pathColor));
            paintSeparator.setStyle(Paint.Style.STROKE);
            paintSeparator.setStrokeJoin(Paint.Join.ROUND);
            paintSeparator.setStrokeCap(Paint.Cap.ROUND);
            paintSeparator.setStrokeWidth(0.5f);

            paintText = new Paint();
            paintText.setAntiAlias(true);
            paintText.setDither(true);
            paintText.setColor(context.getResources().getColor(pathColor));
            paintText.setTextSize(30);
            paintText.setStyle(Paint.Style.FILL);

            // Each direction's compiled image name must name a drawable in this package.
            // getIdentifier returns 0 otherwise, and getDrawable then throws. A direction without
            // an image is drawn as text and needs none.
            for(int i = 0; i < angleDirectionList.size(); i++){
                if(angleDirectionList.get(i).getDirection().getImage() == null){
                    continue;
                }
                String name = angleDirectionList.get(i).getDirection().compileAndGetImageName(false, mTheme);
                drawableMap.put(name, context.getResources().getDrawable(context.getResources().getIdentifier(
                        name,"drawable", context.getPackageName())));
            }

        }

        @Override
        public void onDraw(Canvas canvas) {
            imageSize = (int)(averageSizeMax*0.18);

            // Everything is centered on the anchor posX, posY, and the outer ring has radius
            // averageSizeMax.
            canvas.drawCircle(posX, posY, (float)averageSizeMax, paintBackground);
            canvas.drawCircle(posX, posY, (float)averageSizeMax, paintBorder);

            for(int i = 0; i < angleDirectionList.size(); i++){

                AngleDirection angleDirection = angleDirectionList.get(i);
                double angle = (angleDirection.getAngleMax()+angleDirection.getAngleMin());
                // Handles a sector wrapping through 0, whose max is below its min. For example, min
                // 315 and max 45 sum to 360, which would give a midpoint of 180; adding 360 puts it
                // at 360, that is 0. Min 180 and max 0 likewise give 270 instead of 90.
                if (angleDirection.getAngleMax() < angleDirection.getAngleMin()){
                    angle += 360;
                }
                angle /= 2;
                // cos and sin with y growing downward place a sector's label in the direction that
                // a finger offset at that same cal_angle value points.
                double angleRad = Math.toRadians(angle);
                // Correspond to an image icon.
                if(!drawableMap.isEmpty() && angleDirection.getDirection().getImage() != null){
                    String name = angleDirection.getDirection().compileAndGetImageName(false, mTheme);
                    Drawable drawable = drawableMap.get(name);
                    Logger.INSTANCE.d("JoystickAutoGene","drawimage");
                    // The label center lies 70 percent of the radius out along the sector
                    // midpoint, about 116 px for a radius of 166, and subtracting half of
                    // imageSize centers the icon there.
                    int drawableLeft = (int) (posX - imageSize/2 + (averageSizeMax * 0.7 * Math.cos(angleRad)));
                    int drawableTop = (int) (posY - imageSize/2 + (averageSizeMax * 0.7 * Math.sin(angleRad)));
                    drawable.setBounds(drawableLeft, drawableTop, drawableLeft+imageSize, drawableTop+imageSize);
                    drawable.draw(canvas);
                }else{
                    Logger.INSTANCE.d("JoystickAutoGene","drawtext");
                    Logger.INSTANCE.d("JoystickAutoGene","name = " + angleDirection.getDirection().getName());
                    // The text is centered horizontally by half its width and vertically by the
                    // midpoint of its ascent and descent.
                    canvas.drawText(angleDirection.getDirection().getName(), (float) (posX - paintText.measureText(angleDirection.getDirection().getName())/2 +  (averageSizeMax * 0.7 * Math.cos(angleRad))), (float) (posY - ((paintText.descent() + paintText.ascent()) / 2) +  (averageSizeMax * 0.7 * Math.sin(angleRad))), paintText );
                }

                // Correspond to the separator line
                double angleRadSep = Math.toRadians(angleDirection.getAngleMin());
                // Only angleMin gets a line, so each boundary line comes from the start edge of a
                // sector.
                canvas.drawLine(posX, posY, (float)(posX + (averageSizeMax * Math.cos(angleRadSep))), (float)(posY + (averageSizeMax * Math.sin(angleRadSep))), paintSeparator);

            }

            // Corresponds to the joystick line
            canvas.drawLine(posX, posY, newX, newY, paintLine);

            // Joystick center representation.
            canvas.drawCircle(posX, posY, (float)centerSize/2, paintCenter);
            if(haveCenterAction){
                canvas.drawText(elementTouchMapperCenter.getName(), posX - paintText.measureText(elementTouchMapperCenter.getName())/2, posY - ((paintText.descent() + paintText.ascent()) / 2), paintText );
            }

        }

        public void position(float x, float y) {
            // Holds the finger position for the stick line; the caller re-adds the view afterwards
            // to show it.
            newX = x;
            newY = y;
        }

    }

}
