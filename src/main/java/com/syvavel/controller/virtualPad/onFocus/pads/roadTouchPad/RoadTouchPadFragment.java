/*
 * Hosts a RoadTouchDrawingView and, while resumed, polls it every 20 ms for a direction that
 * RoadTouchPad.sendDirection turns into key events. The mode field chooses eight or four
 * directions. It is private and nothing here assigns it, so polling uses eight.
 */
package com.syvavel.controller.virtualPad.onFocus.pads.roadTouchPad;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;

import com.syvavel.player.R;

public class RoadTouchPadFragment extends RoadTouchPad {

    private RoadTouchDrawingView mRoadTouchDrawingView;

    public static final int TYPE_DIR_FOUR = 4;
    public static final int TYPE_DIR_EIGHT = 8;

    private Runnable runnable;
    /**
     * Any value other than TYPE_DIR_EIGHT falls back to four directions.
     */
    private int mTypeDirection = TYPE_DIR_EIGHT;

    private Handler handler = new Handler();

    private int delay = 20;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.AppTheme);
        LayoutInflater themedInflater = inflater.cloneInContext(contextThemeWrapper);
        // The layout must contain road_touch_pad_drawing. That view gets its trail paint here,
        // before its first draw.
        View view = themedInflater.inflate(R.layout.fragment_road_touch_pad, container, false);
        mRoadTouchDrawingView = view.findViewById(R.id.road_touch_pad_drawing);
        mRoadTouchDrawingView.setPaint(initPaint());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        // Polling starts on resume and stops on pause, so no directions are sent while paused.
        super.onResume();
        handle();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopHandler();
    }

    public void handle() {


        // This loop and the view's sampling loop both run every 20 ms but independently, so one
        // sample can be sent more than once.
        // Kept before the first post, so a pause before the first run still stops the loop.
        runnable = new Runnable() {
            public void run() {
                int direction;
                if (mTypeDirection == TYPE_DIR_EIGHT) {
                    direction = mRoadTouchDrawingView.get8Direction();
                } else if (mTypeDirection == TYPE_DIR_FOUR) {
                    direction = mRoadTouchDrawingView.get4Direction();
                } else {
                    direction = mRoadTouchDrawingView.get4Direction();
                }

                // A direction is sent on every tick, even when unchanged, so a held direction
                // repeats its press each tick.
                sendDirection(direction);
                handler.postDelayed(this, delay);
            }
        };
        handler.postDelayed(runnable, delay);
    }

    private void stopHandler() {
        // Removes only the pending run; no release is sent here.
        handler.removeCallbacks(runnable);
    }

    /**
     * Paint for the trail: black, 6 px wide, with round joins and caps.
     */
    private Paint initPaint() {

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(6);
        return paint;
    }

}
