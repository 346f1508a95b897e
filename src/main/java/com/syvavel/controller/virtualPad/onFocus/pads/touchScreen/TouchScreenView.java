/*
 * Turns multi-touch MotionEvents into EventTouch lists for a listener. Each pointer is snapshotted
 * by id, and a pointer is reported only when its pointer count, position or action differs from
 * its last snapshot. Every call to onTouchEvent sends one list, which may be empty. The listener
 * must be set before touches arrive.
 */
package com.syvavel.controller.virtualPad.onFocus.pads.touchScreen;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TouchScreenView extends View {

    /**
     * Holds the last snapshot per pointer id; entries are replaced but never removed.
     */
    private SparseArray<MotionEventCustom> motionEventCustomOld = new SparseArray<>();

    private OnEventTouchListener onEventTouchListener;

    public TouchScreenView(Context context) {
        super(context);
    }

    public TouchScreenView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchScreenView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TouchScreenView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking strips the pointer index bits, so POINTER_DOWN and POINTER_UP compare equal
        // whichever finger caused them.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        int pointerCount = event.getPointerCount();

        List<EventTouch> eventTouches = new ArrayList<>();
        for (int i = 0; i < pointerCount; i++) {
            // Only pointer ids 0 to 9 are reported. The snapshot cache and EventTouch use the pointer
            // id, which stays with its finger when another finger lifts.
            if ((event.getPointerId(i) < 10) && (onPointChange(event.getPointerId(i), action, pointerCount, event.getX(i), event.getY(i), event.getSize(i)))) {
                // Active is true for DOWN, POINTER_DOWN and MOVE, and false for UP and CANCEL. On
                // POINTER_UP only the pointer at the action index is lifted; the others stay active.
                EventTouch eventTouch = new EventTouch(event.getPointerId(i), event.getX(i), event.getY(i), event.getSize(i), action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_MOVE
                        || (action == MotionEvent.ACTION_POINTER_UP && i != event.getActionIndex()));
                eventTouches.add(eventTouch);
            }
        }
        // Called with no null check, and called even when every pointer was filtered out and the
        // list is empty.
        onEventTouchListener.send(eventTouches);
        // Returning true keeps the view receiving the rest of the gesture after DOWN.
        return true;
    }

    /**
     * Returns true and stores the snapshot when it is new or differs from the stored one; an
     * identical snapshot returns false. Size is not part of the snapshot, so a change in size
     * alone is not reported. Including pointerCount means that adding or lifting any finger makes
     * every pointer report again.
     */
    private boolean onPointChange(int id, int action, int pointerCount, float x, float y, float size) {
        MotionEventCustom motionEventCustom = new MotionEventCustom(pointerCount, x, y, action);

        if (motionEventCustomOld.get(id) != null) {
            if (motionEventCustomOld.get(id).equals(motionEventCustom)) {
                return false;
            } else {
                motionEventCustomOld.put(id, motionEventCustom);
                return true;
            }
        } else {
            motionEventCustomOld.put(id, motionEventCustom);
            return true;
        }
    }

    public void setOnEventListenner(OnEventTouchListener onEventTouchListener) {
        this.onEventTouchListener = onEventTouchListener;
    }

    public interface OnEventTouchListener {
        void send(List<EventTouch> eventTouches);
    }

    /**
     * Per-pointer snapshot whose value equality drives duplicate suppression in onPointChange.
     */
    private class MotionEventCustom {
        private int pointerCount;
        private float x;
        private float y;
        private int action;


        public MotionEventCustom() {
        }

        public MotionEventCustom(int pointerCount, float x, float y, int action) {
            this.pointerCount = pointerCount;
            this.x = x;
            this.y = y;
            this.action = action;
        }

        public int getPointerCount() {
            return pointerCount;
        }

        public void setPointerCount(int pointerCount) {
            this.pointerCount = pointerCount;
        }

        public float getX() {
            return x;
        }

        public void setX(float x) {
            this.x = x;
        }

        public float getY() {
            return y;
        }

        public void setY(float y) {
            this.y = y;
        }

        public int getAction() {
            return action;
        }

        public void setAction(int action) {
            this.action = action;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            MotionEventCustom that = (MotionEventCustom) o;
            // Floats are compared exactly, so any movement at all counts as a change.
            return pointerCount == that.pointerCount && x == that.x && y == that.y && action == that.action;
        }

        @Override
        public int hashCode() {
            return Objects.hash(pointerCount, x, y, action);
        }

        @Override
        public String toString() {
            return "MotionEventCustom{" +
                    "pointerCount=" + pointerCount +
                    ", x=" + x +
                    ", y=" + y +
                    ", action=" + action +
                    '}';
        }
    }
}
