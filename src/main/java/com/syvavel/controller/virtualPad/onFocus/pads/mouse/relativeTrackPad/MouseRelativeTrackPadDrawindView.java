/*
 * Turns touches on this view into relative mouse input sent through a GameControllerManager. A
 * touch down records the start point and starts a Handler poller. Every 20 ms the poller scales
 * the latest touch position from view pixels to the server screen size, takes the change since the
 * previous poll, multiplies it by the sensitivity and sends it as mouse motion. On release the
 * poller stops; a release near the down point sends a left click unless the gesture detector's
 * long press already sent a right click. sendMove needs the manager, the server size and a sized
 * view (for mCanvas) before the first poll that sends.
 */
package com.syvavel.controller.virtualPad.onFocus.pads.mouse.relativeTrackPad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.InputDeviceCompat;

import com.syvavel.controller.gamecontroller.GameControllerManager;
import com.syvavel.controller.gamecontroller.ServerKeyCode;

public class MouseRelativeTrackPadDrawindView extends View {
    private static final String TAG = "MouseRelativeTrackPadDrawindView";
    /**
     * Created in onSizeChanged at the view's size and drawn in onDraw; its canvas mCanvas also
     * supplies the width and height that convertRatioX and convertRatioY divide by.
     */
    private Bitmap mBitmap;
    private Canvas mCanvas;
    private Path mPath;
    private Paint mBitmapPaint;

    private static final float TOUCH_TOLERANCE = 10;
    /**
     * Latest touch position in view pixels, written by touchDown and touchMove and read by the
     * poller and isAClick.
     */
    private float mX, mY;

    private GameControllerManager gameControllerManager;

    /**
     * startX/startY hold the position at the previous poll, with -1 meaning no sample yet for this
     * touch; firstStartX/firstStartY hold the down point for the tap test.
     */
    private float startX = -1, startY = -1;
    private float firstStartX = -1, firstStartY = -1;
    /**
     * Set when the detector has sent a right click for the current touch, so its release is no
     * tap.
     */
    private boolean isLongPress = false;
    private Runnable runnable;
    /**
     * Poll period in milliseconds, so motion is sent at most about 50 times a second.
     */
    private int delay = 20;
    private final Handler handler = new Handler();
    /**
     * Server screen size, both 0 until setScreenServerSize is called, in which case every
     * converted delta is 0.
     */
    private int serverX;
    private int serverY;
    /**
     * Multiplier on each delta; starts at 2 and is replaced by the natural log of a progress value
     * in setTrackPadSensitivity.
     */
    private float trackpadSensitivity = 2;

    public MouseRelativeTrackPadDrawindView(Context context) {
        super(context);
        initView();
    }

    public MouseRelativeTrackPadDrawindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MouseRelativeTrackPadDrawindView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {

        mPath = new Path();
        mBitmapPaint = new Paint(Paint.DITHER_FLAG);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction is compared unmasked, so secondary-pointer down and up events match no case
        // and only reach the gesture detector.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDown(event.getX(), event.getY());
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                touchMove(event);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                touchUp();
                invalidate();
                break;
            // A cancelled touch only stops the poller: it is no tap.
            case MotionEvent.ACTION_CANCEL:
                stopHandler();
                break;
        }
        // Every event, including those the switch ignores, also goes to the detector so it can
        // time a long press; returning true keeps this view receiving the rest of the gesture.
        gestureDetector.onTouchEvent(event);
        return true;
    }


    private void touchDown(float x, float y) {
        // The path is reset to the down point for each touch.
        mPath.reset();
        mPath.moveTo(x, y);
        // mX/mY are set before handle so the poller's first run samples the down point rather than
        // the previous touch's last position.
        mX = x;
        mY = y;
        firstStartX = x;
        firstStartY = y;
        // Cleared here so a long press from the previous touch cannot suppress this touch's tap.
        isLongPress = false;
        handle();


    }

    /**
     * Only stores the first pointer's position; the poller does the sending, so many move events
     * between polls yield one motion.
     */
    private void touchMove(MotionEvent event) {
        mX = event.getX();
        mY = event.getY();

    }

    private void touchUp() {
        // A release within 10 px of the down point on both axes adds a left click to any moves
        // already sent, unless a long press has sent a right click instead.
        if (isAClick() && !isLongPress)
            sendLeftClick();
        // Removing the pending post ends polling, so any movement since the last poll is not sent.
        stopHandler();
    }

    /**
     * Example with a 640x360 view, a 1280x720 server and sensitivity 2: a 3 px move right since
     * the last poll converts to 6 units, then 12. A result of 0.2 becomes 1, while -0.2 and 0 are
     * sent unchanged.
     */
    private void sendMove(int eventIdentifier) {
        float deltaFromStartX = getDeltaFromStartX() * trackpadSensitivity;
        float deltaFromStartY = getDeltaFromStartY() * trackpadSensitivity;
        // small positive moves are rounded up to one unit
        if (deltaFromStartX < 1 && deltaFromStartX > 0)
            deltaFromStartX = 1;
        if (deltaFromStartY < 1 && deltaFromStartY > 0)
            deltaFromStartY = 1;
        gameControllerManager.sendMotion(eventIdentifier, ServerKeyCode.MOUSE_AXIS_X,
                deltaFromStartX,
                ServerKeyCode.MOUSE_AXIS_Y, deltaFromStartY, InputDeviceCompat.SOURCE_MOUSE);
    }


    /**
     * Sends a press and then a release, each with its own createEventIdentifier call, so the
     * server receives a whole click.
     */
    private void sendLeftClick() {
        gameControllerManager.sendKey(GameControllerManager.createEventIdentifier(), ServerKeyCode.MOUSE_LEFT_CLICK, true, InputDeviceCompat.SOURCE_MOUSE);
        gameControllerManager.sendKey(GameControllerManager.createEventIdentifier(), ServerKeyCode.MOUSE_LEFT_CLICK, false, InputDeviceCompat.SOURCE_MOUSE);
    }

    private void sendRightClick() {
        gameControllerManager.sendKey(GameControllerManager.createEventIdentifier(), ServerKeyCode.MOUSE_RIGHT_CLICK, true, InputDeviceCompat.SOURCE_MOUSE);
        gameControllerManager.sendKey(GameControllerManager.createEventIdentifier(), ServerKeyCode.MOUSE_RIGHT_CLICK, false, InputDeviceCompat.SOURCE_MOUSE);
    }


    private float getDeltaFromStartX() {
        // The conversion is linear, so this equals the pixel difference times serverX divided by
        // the canvas width.
        return convertRatioX(mX) - convertRatioX(startX);
    }

    private float getDeltaFromStartY() {
        return convertRatioY(mY) - convertRatioY(startY);
    }

    // maps a view coordinate onto the server screen size
    private float convertRatioY(float y) {
        return serverY * (y / mCanvas.getHeight());
    }

    /**
     * Needs onSizeChanged to have created mCanvas; for example, x = 320 on a 640-wide canvas with
     * serverX 1280 gives 640.
     */
    private float convertRatioX(float x) {
        return serverX * (x / mCanvas.getWidth());
    }


    public void setGameControllerManager(GameControllerManager gameControllerManager) {
        this.gameControllerManager = gameControllerManager;
    }

    /**
     * Sets the target size used to scale every delta; the fragment passes 1280 by 720.
     */
    public void setScreenServerSize(int screenServerX, int screenServerY) {
        this.serverX = screenServerX;
        this.serverY = screenServerY;
    }

    // polls the touch position every delay ms and sends the movement since the last poll
    public void handle() {
        // Resetting to -1 makes the first run only take a sample, so the first send covers motion
        // from that sample onward.
        startX = -1;
        startY = -1;
        // This is kept before the first post, so that stopHandler can remove whichever post is
        // pending, even one that has not run yet.
        runnable = new Runnable() {
            public void run() {
                // Example: down at (100,100), the run at 20 ms samples it, and a finger at
                // (103,100) at 40 ms sends the scaled 3 px; start then moves to (103,100) so the
                // next send holds only newer motion.
                if (startX == -1 || startY == -1) {
                    startX = mX;
                    startY = mY;
                } else {
                    sendMove(GameControllerManager.createEventIdentifier(TAG));
                    startX = mX;
                    startY = mY;
                }
                // The run reposts itself until stopHandler removes it.
                handler.postDelayed(this, delay);
            }
        };
        handler.postDelayed(runnable, delay);
    }

    private void stopHandler() {
        // Removes only the Runnable currently held in runnable; handle builds a new one for each
        // touch.
        handler.removeCallbacks(runnable);
    }

    private boolean isAClick() {
        // Compares the down point with the last known position; 10 px on an axis still counts as a
        // tap, but 10.5 px does not.
        float xDiff = Math.abs(firstStartX - mX);
        float yDiff = Math.abs(firstStartY - mY);
        return !(xDiff > TOUCH_TOLERANCE) && !(yDiff > TOUCH_TOLERANCE);
    }


    /**
     * onLongPress fires while the finger is still down, sending the right click at once; the
     * poller keeps sending motion during the hold.
     */
    final GestureDetector gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
        @Override
        public void onLongPress(MotionEvent e) {
            isLongPress = true;
            sendRightClick();
        }
    });


    public void setTrackPadSensitivity(int progress) {
        // Uses the natural log of progress; for example, 2 gives about 0.69, 10 gives about 2.30
        // and 100 gives about 4.61.
        trackpadSensitivity = (float) Math.log(progress);
    }
}
