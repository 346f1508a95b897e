/*
 * Turns touches on this view into relative mouse input sent through a GameControllerManager. Touch
 * down records the start point and starts a Handler poller. Every 20 ms the poller sends the
 * change in raw view pixels since the previous poll, times the sensitivity, as mouse motion. On
 * release the poller stops; a release near the down point sends a left click unless the gesture
 * detector's long press already sent a right click. The manager must be set through setSender
 * before a touch, because the poller and the clicks send through it.
 */
package com.syvavel.controller.virtualPad.onFocus.pads.mouse.trackPad;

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

public class TrackPadDrawingView extends View {
    private static final String TAG = "TrackPadDraw";
    /**
     * Created in onSizeChanged at the view's size and drawn in onDraw.
     */
    private Bitmap mBitmap;
    private Canvas mCanvas;
    private Path mPath;
    private Paint mBitmapPaint;

    private static final float TOUCH_TOLERANCE = 10;
    /**
     * Latest touch position in view pixels, written by touchDown and touchMove and read by the
     * poller and the tap test.
     */
    private float mX, mY;

    private GameControllerManager gameControllerManager;

    /**
     * startX/startY hold the position at the previous poll, with -1 meaning not yet sampled;
     * firstStartX/firstStartY keep the down point for isAClick.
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
     * Poll period in milliseconds between motion sends.
     */
    private int delay = 20;
    private final Handler handler = new Handler();
    /**
     * Starts at 2 and is replaced by the natural log of the seek bar value via
     * setTrackPadSensitivity.
     */
    private float trackpadSensitivity = 2;

    public TrackPadDrawingView(Context context) {
        super(context);
        initView();
    }

    public TrackPadDrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();

    }

    public TrackPadDrawingView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        // Unmasked getAction means secondary-pointer down and up events fall through every case
        // and only reach the detector.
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
        // The detector sees every event so it can time a long press; returning true keeps the rest
        // of the gesture coming to this view.
        gestureDetector.onTouchEvent(event);
        return true;
    }


    private void touchDown(float x, float y) {
        mPath.reset();
        mPath.moveTo(x, y);
        // Setting mX/mY before handle makes the first poll sample the down point, not the last
        // position of the previous touch.
        mX = x;
        mY = y;
        firstStartX = x;
        firstStartY = y;
        // Cleared per touch so an earlier long press cannot suppress this tap.
        isLongPress = false;
        handle();


    }

    /**
     * Stores only the first pointer's position; sending happens in the poller, once per 20 ms at
     * most.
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
        // Stopping drops the pending poll, so movement after the last poll is not sent.
        stopHandler();
    }

    /**
     * Example with sensitivity 2: a 4 px move gives 8, while -0.3 px gives -0.6, which is sent as
     * -1. A zero delta stays 0.
     */
    private void sendMove(int eventIdentifier) {
        float deltaFromStartX = getDeltaFromStartX() * trackpadSensitivity;
        float deltaFromStartY = getDeltaFromStartY() * trackpadSensitivity;
        // moves smaller than one unit are rounded away from zero
        if (deltaFromStartX < 1 && deltaFromStartX > 0)
            deltaFromStartX = 1;
        else if (deltaFromStartX > -1 && deltaFromStartX < 0)
            deltaFromStartX = -1;

        if (deltaFromStartY < 1 && deltaFromStartY > 0)
            deltaFromStartY = 1;

        else if (deltaFromStartY > -1 && deltaFromStartY < 0)
            deltaFromStartY = -1;
        gameControllerManager.sendMotion(eventIdentifier, ServerKeyCode.MOUSE_AXIS_X,
                deltaFromStartX,
                ServerKeyCode.MOUSE_AXIS_Y, deltaFromStartY, InputDeviceCompat.SOURCE_MOUSE);
    }


    /**
     * Press and release each take their own TAG-based identifier, so the server gets a complete
     * left click.
     */
    private void sendLeftClick() {
        gameControllerManager.sendKey(GameControllerManager.createEventIdentifier(TAG), ServerKeyCode.MOUSE_LEFT_CLICK, true, InputDeviceCompat.SOURCE_MOUSE);
        gameControllerManager.sendKey(GameControllerManager.createEventIdentifier(TAG), ServerKeyCode.MOUSE_LEFT_CLICK, false, InputDeviceCompat.SOURCE_MOUSE);
    }

    private void sendRightClick() {
        gameControllerManager.sendKey(GameControllerManager.createEventIdentifier(TAG), ServerKeyCode.MOUSE_RIGHT_CLICK, true, InputDeviceCompat.SOURCE_MOUSE);
        gameControllerManager.sendKey(GameControllerManager.createEventIdentifier(TAG), ServerKeyCode.MOUSE_RIGHT_CLICK, false, InputDeviceCompat.SOURCE_MOUSE);
    }


    /**
     * Raw pixel difference, with no scaling to a server screen size.
     */
    private float getDeltaFromStartX() {
        return  mX - startX;
    }

    private float getDeltaFromStartY() {
        return mY - startY;
    }


    /**
     * Sets the manager that the poller and the click methods all send through.
     */
    public void setSender(GameControllerManager gameControllerManager) {
        this.gameControllerManager = gameControllerManager;
    }

    // polls the touch position every delay ms and sends the movement since the last poll
    public void handle() {
        // -1 makes the first run only sample the position.
        startX = -1;
        startY = -1;
        // Kept before the first post, so that stopHandler removes it even before its first run.
        runnable = new Runnable() {
            public void run() {
                // Example: down at (50,50), the 20 ms run samples it, and a finger at (50,46) at
                // 40 ms sends -4 px times the sensitivity on Y; start then becomes (50,46).
                if (startX == -1 || startY == -1) {
                    startX = mX;
                    startY = mY;
                } else {
                    sendMove(GameControllerManager.createEventIdentifier(TAG));
                    startX = mX;
                    startY = mY;
                }
                // The run keeps reposting itself until stopHandler removes it.
                handler.postDelayed(this, delay);
            }
        };
        handler.postDelayed(runnable, delay);
    }

    private void stopHandler() {
        // Removes the Runnable that handle last stored; each touch gets a new one.
        handler.removeCallbacks(runnable);
    }

    private boolean isAClick() {
        // 10 px of drift on each axis still counts as a tap; 11 px on either axis does not.
        float xDiff = Math.abs(firstStartX - mX);
        float yDiff = Math.abs(firstStartY - mY);
        return !(xDiff > TOUCH_TOLERANCE) && !(yDiff > TOUCH_TOLERANCE);
    }


    /**
     * A held touch triggers onLongPress before release, which sends the right click immediately
     * and marks the touch so touchUp skips the left click.
     */
    final GestureDetector gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
        @Override
        public void onLongPress(MotionEvent e) {
            isLongPress = true;
            sendRightClick();
        }
    });

    public void setTrackPadSensitivity(int progress) {
        // Natural log: the fragment passes at least 2, giving about 0.69, and 22 gives about 3.09.
        trackpadSensitivity = (float) Math.log(progress);
    }
}
