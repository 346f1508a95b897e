/*
 * A touch surface that forwards each touch as mouse motion and left-button events to
 * GameControllerManager and, when opaque, draws an arrow at the last tracked finger point.
 * onTouchEvent sends the motion first, then touchDown, touchMove or touchUp update mX/mY and the
 * button state. invalidate leads to onDraw, which repaints the arrow into the off-screen bitmap
 * allocated in onSizeChanged. setTransparent switches to the generic axis codes and skips the
 * arrow. setDragAndDrop decides whether a press sends left-button down. setGameControllerManager
 * must be called before the first touch.
 */
package com.syvavel.controller.virtualPad.onFocus.pads.mouse.relative;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.InputDeviceCompat;

import com.syvavel.controller.gamecontroller.GameControllerManager;
import com.syvavel.controller.gamecontroller.ServerKeyCode;

public class MousePadDrawingView extends View
{
	public static final String TAG = "MousePadDrawingView";

	/**
	 * Scratch tail point of the arrow, recomputed on every drawArrow call.
	 */
	private float startX = 0;
	private float startY = 0;

	/**
	 * Minimum movement, in pixels along either axis, before touchMove accepts a new point.
	 */
	private static final float TOUCH_TOLERANCE = 10;
	/**
	 * Defaults to true, so a press also presses the left button unless setDragAndDrop(false) is
	 * called.
	 */
	private boolean isDragAndDrop = true;

	private Bitmap mBitmap;
	private Canvas mCanvas;
	private Path mPath;
	private Paint mBitmapPaint;
	private Paint mPaintArrow;
	/**
	 * Last accepted touch point; it is the arrow's tip.
	 */
	private float mX, mY;

	private boolean mIsBackTransparent = false;

	private GameControllerManager gameControllerManager;


	/** Constructeur */
	public MousePadDrawingView(Context context) {
		super(context);
		initView();
	}

	/** Constructeur */
	public MousePadDrawingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/** Constructeur */
	public MousePadDrawingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}


	private void initView(){
		mPath = new Path();
		mBitmapPaint = new Paint(Paint.DITHER_FLAG);
		mPaintArrow = initPaintArrow();
	}

	/**
	 * Creates the backing bitmap and canvas used for drawing at the new size
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		try{
			// ARGB_8888 uses 4 bytes per pixel, so a 1080 by 1920 view needs about 8.3 MB; if the
			// first allocation fails, mBitmap stays null and onDraw draws nothing.
			mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			mCanvas = new Canvas(mBitmap);
		}
		catch(OutOfMemoryError e)
		{
			// Ignored: the previous bitmap, if any, is kept
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing to draw if the first bitmap could not be allocated.
		if(mBitmap == null){
			return;
		}
		// The arrow is painted into the bitmap before the bitmap is shown.
		if(!mIsBackTransparent){
			// drawArrow clears the bitmap to white each time, so only the latest arrow is visible.
			drawArrow();
		}
		// draw background
		canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Motion is sent for every action, including down and up, before that action's button
		// event; coordinates are in view pixels and each send gets a fresh identifier.
		sendMove(GameControllerManager.createEventIdentifier(TAG), event);
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchDown(x, y);
				break;
			case MotionEvent.ACTION_MOVE:
				touchMove(x, y);
				break;
			case MotionEvent.ACTION_UP:
				touchUp(GameControllerManager.createEventIdentifier(TAG));
				break;
			case MotionEvent.ACTION_CANCEL:
				// A cancelled gesture is treated as a release so the remote left button is not
				// left pressed.
				touchUp(GameControllerManager.createEventIdentifier(TAG));
				break;
		}
		invalidate();
		return true;
	}

	/** Function needed for onTouchEvent above*/

	private void touchDown(float x, float y) {
		mPath.reset();
		mPath.moveTo(x, y);
		mX = x;
		mY = y;

		if(isDragAndDrop){
			sendLeftClickDown(GameControllerManager.createEventIdentifier(TAG));
		}
	}

	/**
	 * Extends the path with a quadratic curve from the last known point
	 * once the move exceeds the touch tolerance
	 */
	private void touchMove(float x, float y) {
		float dx = Math.abs(x - mX);
		float dy = Math.abs(y - mY);
		// From (100,100), a move to (105,112) gives dx 5 and dy 12, so the curve goes to the
		// midpoint (102.5,106) and the point updates; a move to (105,108) is ignored and the arrow
		// stays put.
		if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
			mPath.quadTo(mX, mY, (x + mX)/2, (y + mY)/2);
			mX = x;
			mY = y;
		}
	}

	private void touchUp(int identifier) {
		sendLeftClickUp(identifier);
	}


	/** Functions and overrides to send position, clicks and drag&drop */
	private void sendMove(int clientEventIdentifier, MotionEvent event)
	{
		// Transparent mode picks the generic axis pair, opaque mode the other pair; both send raw
		// view coordinates.
		if(mIsBackTransparent){
			gameControllerManager.sendMotion(clientEventIdentifier, ServerKeyCode.MOUSE_AXIS_REF_X_GENERIC,
					event.getX(), ServerKeyCode.MOUSE_AXIS_REF_Y_GENERIC,
					event.getY(), InputDeviceCompat.SOURCE_MOUSE);
		}else{
			gameControllerManager.sendMotion(clientEventIdentifier, ServerKeyCode.MOUSE_AXIS_REF_X,
					event.getX(), ServerKeyCode.MOUSE_AXIS_REF_Y,
					event.getY(), InputDeviceCompat.SOURCE_MOUSE);
		}
	}

	private void sendLeftClickDown(int identifier) {
		gameControllerManager.sendKey(identifier, ServerKeyCode.MOUSE_LEFT_CLICK, true,
				InputDeviceCompat.SOURCE_MOUSE);
	}

	private void sendLeftClickUp(int identifier) {
		gameControllerManager.sendKey(identifier, ServerKeyCode.MOUSE_LEFT_CLICK, false,
				InputDeviceCompat.SOURCE_MOUSE);
	}

	public void setGameControllerManager(GameControllerManager mgr) {
		gameControllerManager = mgr;
	}


	private float mArrowAngle;
	private float mArrowAnglerad;
	private float mArrowLineangle;
	private float mArrowRadius;
	private void drawArrow(){

		mCanvas.drawColor(Color.WHITE);

		// The tail sits 50 pixels right of and below the tip, so the line angle is always
		// atan2(-50,-50), that is -135 degrees.
		startX = mX+50;
		startY = mY+50;
		mArrowRadius = 40;
		mArrowAngle = 45;
		mArrowAnglerad = (float) (mArrowAngle*Math.PI/180);

		mArrowLineangle = (float) Math.atan2(mY - startY, mX - startX);

		mCanvas.drawLine(startX, startY, mX, mY, mPaintArrow);

		Path pathHead = new Path();
		pathHead.setFillType(Path.FillType.EVEN_ODD);

		//draw the arrow head
		pathHead.moveTo(mX, mY);
		// With radius 40 and a 45 degree head, the corners land at about (mX+15.3, mY+37) and
		// (mX+37, mY+15.3), both behind the tip, so the head points up and left.
		pathHead.lineTo(
				(float) (mX - mArrowRadius * Math.sin(mArrowLineangle - mArrowAnglerad/2)),
				(float) (mY - mArrowRadius * Math.cos(mArrowLineangle - mArrowAnglerad/2)));
		pathHead.lineTo(
				(float) (mX - mArrowRadius * Math.sin(mArrowLineangle + mArrowAnglerad/2)),
				(float) (mY - mArrowRadius * Math.cos(mArrowLineangle + mArrowAnglerad/2)));
		pathHead.close();

		mCanvas.drawPath(pathHead, mPaintArrow);



		// Leaves the tail on the tip; the next call recomputes it before use.
		startX = mX;
		startY = mY;
	}

	private Paint initPaintArrow() {

		Paint paintArrow = new Paint();
		paintArrow.setAntiAlias(true);
		paintArrow.setDither(true);
		paintArrow.setColor(Color.BLACK);
		paintArrow.setStyle(Paint.Style.STROKE);
		paintArrow.setStrokeWidth(6);
		return paintArrow;
	}

	public void setTransparent(boolean transparent){
		this.mIsBackTransparent = transparent;
	}

	public void setDragAndDrop(boolean dragAndDrop){
		this.isDragAndDrop = dragAndDrop;
	}
}
