/*
 * Classifies a touch on the pad layout into one of nine direction codes and shows the matching pad
 * image. drawPad takes each motion event and measures its offset from the layout's centre. While
 * the finger is inside the accepted radius, it stores the direction and swaps the image through
 * Glide. Lifting the finger, or moving outside the radius during a press, restores the neutral
 * image. Callers read isTouchState and getDirection after each drawPad call.
 */
package com.syvavel.controller.virtualPad.onFocus.pads.dPad;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvavel.player.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class DPadClass {

	private static final String TAG = "DPadClass";
	private Context   mContext;
	private ViewGroup mLayout;

	private boolean touchState = false;
	private boolean settingNotInit = true;
	/**
	 * The layout size, half-sizes and radius are filled in once, on the first drawPad call; posX
	 * and posY hold the touch offset from the layout centre.
	 */
	private int posX, posY, layoutWidth = 0, layoutHeight = 0, maxDistanceWidth, maxDistanceHeight, maxMoyDistance;
	private float distance;
	private int direction;

	/**
	 * Each code is also the index of its image in drawableArray, so the two lists must stay in the
	 * same order.
	 */
	public final static int BACK_LEFT_UP    = 0;
	public final static int BACK_LEFT_DOWN  = 1;
	public final static int BACK_LEFT       = 2;
	public final static int BACK_RIGHT_UP   = 3;
	public final static int BACK_RIGHT_DOWN = 4;
	public final static int BACK_RIGHT      = 5;
	public final static int BACK_UP         = 6;
	public final static int BACK_DOWN       = 7;
	public final static int BACK_NONE       = 8;

	private int[] drawableArray;

	/**
	 * Divides each half-size to get the dead band: an offset within a quarter of the half-width or
	 * half-height counts as centred on that axis.
	 */
	public final static int POS_TIERCE_BAR = 4;
	private int lastDrawable;

	private ImageView imgBack;

	protected DPadClass(Context context, ViewGroup layout, ImageView imageViewBack) {
		mContext = context;
		mLayout = layout;
		imgBack = imageViewBack;

		this.drawableArray = new int[]{R.drawable.d_pad_left_up, R.drawable.d_pad_left_down, R.drawable.d_pad_left,
				R.drawable.d_pad_right_up, R.drawable.d_pad_right_down, R.drawable.d_pad_right,
				R.drawable.d_pad_up, R.drawable.d_pad_down, R.drawable.d_pad};

		// Starts on the neutral image and preloads all nine images into Glide's cache so later
		// swaps can come from it.
		upTouch();
		initImage();
	}

	protected void drawPad(MotionEvent event) {
		settings();
		// Example: in a 400×300 layout a touch at (100, 50) gives posX -100, posY -100 and a
		// distance of about 141, inside the radius (200 + 150) / 2 = 175.
		posX = (int) (event.getX() - (layoutWidth/2));
		posY = (int) (event.getY() - (layoutHeight/2));
		distance = (float) Math.sqrt(Math.pow(posX, 2) + Math.pow(posY, 2));


		// A press that starts outside the radius leaves touchState false, so the gesture is
		// ignored; a move outside the radius only resets the image and leaves touchState and
		// direction unchanged.
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
			if(distance <= maxMoyDistance) {
				touchState = true;
				touch();
			}
		} else if(event.getAction() == MotionEvent.ACTION_MOVE && touchState) {
			if(distance <= maxMoyDistance) {
				touch();
			} else {
				upTouch();
			}
		} else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
			touchState = false;
			upTouch();
		}
	}

	private void settings() {
		if(settingNotInit) {
			layoutWidth  = mLayout.getMeasuredWidth();
			layoutHeight = mLayout.getMeasuredHeight();
			maxDistanceWidth  = layoutWidth/2;
			maxDistanceHeight = layoutHeight/2;
			maxMoyDistance = (maxDistanceWidth + maxDistanceHeight)/2;
			settingNotInit = false;
		}
	}

	private void touch() {
		// Continuing the example: the thresholds are 200 / 4 = 50 and 150 / 4 = 37, so posX -100
		// and posY -100 pass both and give BACK_LEFT_UP.
		if(posX < -(maxDistanceWidth/POS_TIERCE_BAR)) {
			if(posY < -(maxDistanceHeight/POS_TIERCE_BAR)) {
				direction = BACK_LEFT_UP;
				lastDrawable = drawableArray[0];
			} else if(posY > (maxDistanceHeight/POS_TIERCE_BAR)) {
				direction = BACK_LEFT_DOWN;
				lastDrawable = drawableArray[1];
			} else {
				direction = BACK_LEFT;
				lastDrawable = drawableArray[2];
			}
		} else if(posX > (maxDistanceWidth/POS_TIERCE_BAR)) {
			if(posY < -(maxDistanceHeight/POS_TIERCE_BAR)) {
				direction = BACK_RIGHT_UP;
				lastDrawable = drawableArray[3];
			} else if(posY > (maxDistanceHeight/POS_TIERCE_BAR)) {
				direction = BACK_RIGHT_DOWN;
				lastDrawable = drawableArray[4];
			} else {
				direction = BACK_RIGHT;
				lastDrawable = drawableArray[5];
			}
		} else {
			if(posY < -(maxDistanceHeight/POS_TIERCE_BAR)) {
				direction = BACK_UP;
				lastDrawable = drawableArray[6];
			} else if(posY > (maxDistanceHeight/POS_TIERCE_BAR)) {
				direction = BACK_DOWN;
				lastDrawable = drawableArray[7];
			} else {
				direction = BACK_NONE;
				lastDrawable = drawableArray[8];
			}
		}

		// Using the current drawable as the placeholder keeps the old image visible while the new
		// one loads.
		Glide.with(mContext).load(lastDrawable)
				.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
						.placeholder(imgBack.getDrawable()))
				.into(imgBack);

	}

	private void upTouch() {
		Glide.with(mContext).load(R.drawable.d_pad)
				.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
						.placeholder(imgBack.getDrawable()))
				.into(imgBack);
	}

	private void initImage() {
		for (int i=0; i<this.drawableArray.length; i++) {
			Glide.with(mContext).load(this.drawableArray[i])
					.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
					.preload();
		}

	}

	public boolean isTouchState() {
		return touchState;
	}

	public int getDirection() {
		return direction;
	}

	public void setTouchState(boolean touchState) {
		this.touchState = touchState;
	}
}
