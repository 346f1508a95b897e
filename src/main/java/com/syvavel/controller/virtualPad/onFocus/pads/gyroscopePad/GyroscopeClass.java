/*
 * Estimates device tilt from the accelerometer and reduces it to one of nine direction codes.
 * Between onResume and onPause the class is registered as a listener. Each onSensorChanged call
 * low-pass filters the raw vector into a gravity estimate and derives pitch and roll in degrees.
 * It then subtracts any offset stored by setCorrectAngle and calls direction() to classify the
 * result. The getters return values from the latest sample, so they keep the last readings while
 * paused.
 */
package com.syvavel.controller.virtualPad.onFocus.pads.gyroscopePad;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Gyroscopic class calculation
 */

public class GyroscopeClass implements SensorEventListener{

    private Context mContext;

    // Low pass filter
    private float[] mGravity = new float[3];
    // Keep the alpha value for low-pass filter : cut out high frequencies
    private static final float ALPHA = 0.8f;

    // Pitch and roll
    private double pitch, roll;
    private double pitchForCorrect, rollForCorrect;
    /**
     * False until the first setCorrectAngle call; until then pitch and roll are reported
     * uncorrected.
     */
    private boolean haveCorrectAngle = false;

    // Sensor Manager
    private SensorManager mSensorManager;
    private Sensor mAccelerometer;


    /**
     * Last code set by direction(); before any sensor event it keeps the int default 0, which
     * equals ROT_UP.
     */
    private int direction;
    public static final int ROT_UP = 0;
    public static final int ROT_UPRIGHT = 1;
    public static final int ROT_RIGHT = 2;
    public static final int ROT_DOWNRIGHT = 3;
    public static final int ROT_DOWN = 4;
    public static final int ROT_DOWNLEFT = 5;
    public static final int ROT_LEFT = 6;
    public static final int ROT_UPLEFT = 7;
    public static final int ROT_CENTER = 8;

    /**
     * Dead zone in degrees; the comparisons are strict, so a tilt of exactly 10 still counts as
     * neutral on that axis.
     */
    public static final double ANGLE_MIN = 10;

    public GyroscopeClass(Context context){
        this.mContext = context;

        mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER); //GyroscopeClass values need accelerometer
    }

    public void onResume(){
        mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_UI);
    }

    public void onPause(){
        mSensorManager.unregisterListener(this, mAccelerometer);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        // Isolate the force of gravity with the low-pass filter.
        mGravity[0] = ALPHA * mGravity[0] + (1 - ALPHA) * event.values[0];
        // Each call keeps 80% of the previous estimate and adds 20% of the new sample, so the
        // gravity estimate starts from zero and needs several events to settle.
        mGravity[1] = ALPHA * mGravity[1] + (1 - ALPHA) * event.values[1];
        mGravity[2] = ALPHA * mGravity[2] + (1 - ALPHA) * event.values[2];

        // Dividing by the norm makes the angles independent of the vector's length; an all-zero
        // vector yields NaN, every comparison in direction() is then false, and the code becomes
        // ROT_CENTER.
        double normOfG = Math.sqrt(mGravity[0] * mGravity[0] + mGravity[1] * mGravity[1] + mGravity[2] * mGravity[2]);

        // Pitch and roll
        pitch = Math.asin(-mGravity[1]  / normOfG);
        roll = Math.atan2(-mGravity[0] / normOfG, mGravity[2] / normOfG);

        if(!haveCorrectAngle) {
            this.pitch = Math.toDegrees(pitch);
            this.roll = Math.toDegrees(roll);
        }else{
            this.pitch = Math.toDegrees(pitch) - pitchForCorrect;
            this.roll = Math.toDegrees(roll) - rollForCorrect;
        }

        direction();
    }

    /**
     * Method for correct pitch and roll to make it usefull for horizontal gamepad
     */
    public void setCorrectAngle(){
        if(haveCorrectAngle){
            // The already corrected pitch is added, so the offset accumulates: raw 30 gives offset
            // 30, a later raw 35 reads as 5, and calling again raises the offset to 35 so that
            // pose reads 0.
            this.pitchForCorrect += pitch;
            this.rollForCorrect += roll;
        }else{
            pitchForCorrect = pitch;
            rollForCorrect = roll;
            haveCorrectAngle = true;
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    private void direction(){
        // Pitch selects the left or right side and roll the up or down side: pitch 15 with roll
        // -12 gives ROT_DOWNLEFT, while pitch 0 with roll 20 gives ROT_UP.
        if(pitch > ANGLE_MIN){

            if(roll > ANGLE_MIN){
                direction = ROT_UPLEFT;
            }else if(roll < -ANGLE_MIN){
                direction = ROT_DOWNLEFT;
            }else{
                direction = ROT_LEFT;
            }

            return;
        }else if(pitch < -ANGLE_MIN){

            if(roll > ANGLE_MIN){
                direction = ROT_UPRIGHT;
            }else if(roll < -ANGLE_MIN){
                direction = ROT_DOWNRIGHT;
            }else{
                direction = ROT_RIGHT;
            }

            return;
        }else{

            if(roll > ANGLE_MIN){
                direction = ROT_UP;
            }else if(roll < -ANGLE_MIN){
                direction = ROT_DOWN;
            }else{
                direction = ROT_CENTER;
            }

            return;
        }
    }

    public int getDirection() {
        return direction;
    }

    public double getPitch() {
        return pitch;
    }

    public double getRoll() {
        return roll;
    }
}
