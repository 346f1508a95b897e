package com.syvavel.controller.virtualPad.onFocus.pads.joystick;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.syvavel.androidsdk.om.virtualcontroller.Element;
import com.syvavel.controller.virtualPad.onFocus.pads.PadFragment;
import com.syvavel.player.R;

/**
 * joystick onTouch events
 * Class extend of PadFragment
 */
public abstract class JoyStick extends PadFragment {

    protected JoyStickClass js;
    protected RelativeLayout layoutJoystick;

    protected Element activeElement;

    // Default direction joystick is false that mean it's the triggers
    protected boolean isDirectionJoystick = false;

    //detect if it's a left joystick or a right joystick
    protected boolean isLeftJoystick = true;

    // Set the joystick view
    // Find the view of the joystick and set the height and
    // Width Init the js class
    protected void setJoystickLayout(){

        // Without a view there is nothing to size, and js stays unset.
        if(getView() != null) {
            layoutJoystick = getView().findViewById(R.id.layout_joystick);

            setHeightAndWidth();
        }
    }

    // Init joystick class with different color and set listener
    private void init(){
        js = new JoyStickClass(getActivity().getApplicationContext()
                , layoutJoystick, pathColor, backgroundColor, activeColor);
        // Subclasses can rely on js being non-null inside this hook.
        onJoystickCreated();
    }

    // Set the same height and width to be sure to make a round area
    private void setHeightAndWidth(){

        // The side used is the smaller of height and width. A view 300 wide and 200 high becomes
        // 200 by 200.
        int h = layoutJoystick.getHeight();
        int w = layoutJoystick.getWidth();

        // If the joystick is not displayed
        if(h == 0 && w == 0){

            View view = getView();

            if (view != null) {

                final ViewTreeObserver treeObserver = view.getViewTreeObserver();

                treeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener is removed first so it fires once. If the sizes are still
                        // zero, setHeightAndWidth registers a new one.
                        treeObserver.removeOnGlobalLayoutListener(this);
                        setHeightAndWidth();
                    }
                });
            }
        }else{
            ViewGroup.LayoutParams layoutParams = layoutJoystick.getLayoutParams();

            if(h > w) {
                layoutParams.height = w;
                layoutParams.width = w;
            }else{
                layoutParams.height = h;
                layoutParams.width = h;
            }

            layoutJoystick.setLayoutParams(layoutParams);

            // js is created only after the square size has been applied.
            init();
        }
    }

    /**
     * Returns this so setters can be chained.
     */
    public JoyStick setIsDirectionJoystick(boolean isDirectionJoystick) {
        this.isDirectionJoystick = isDirectionJoystick;

        return this;
    }

    public JoyStick setLeftJoystick(boolean leftJoystick) {
        this.isLeftJoystick = leftJoystick;

        return this;
    }

    /**
     * Join l'event correspondant en fonction d'un int
     * @param direction int entre 0 et 9
     */
    protected void sendDirection(int pointerId, int direction){

        // Codes 0 and 9 and any unknown value all centre the stick.
        switch(direction){
            case JoyStickClass.STICK_NONE: // no direction
                none(pointerId);
                break;
            case JoyStickClass.STICK_UP: // up
                up(pointerId);
                break;
            case JoyStickClass.STICK_UP_RIGHT: // up right
                upRight(pointerId);
                break;
            case JoyStickClass.STICK_RIGHT: // right
                right(pointerId);
                break;
            case JoyStickClass.STICK_DOWN_RIGHT: // down right
                downRight(pointerId);
                break;
            case JoyStickClass.STICK_DOWN: // down
                down(pointerId);
                break;
            case JoyStickClass.STICK_DOWN_LEFT: // down left
                downLeft(pointerId);
                break;
            case JoyStickClass.STICK_LEFT: // left
                left(pointerId);
                break;
            case JoyStickClass.STICK_UP_LEFT: // up left
                upLeft(pointerId);
                break;
            case JoyStickClass.STICK_CENTER: // no direction
                none(pointerId);
                break;
            default:
                none(pointerId);
                break;
        }

    }

    // Method to send the different axis of the joystick in function of the event from the user
    // AXIS_HAT_X is the X axis, AXIS_HAT_Y the Y axis

    private void up(int id){
        // Both axes are sent on every call, so an axis not in use returns to 0. On AXIS_HAT_Y, -1 is
        // up and 1 is down.
        sendEventJoystick(id, MotionEvent.AXIS_HAT_X, 0d
                , MotionEvent.AXIS_HAT_Y, -1d);
    }

    private void upLeft(int id){
        sendEventJoystick(id, MotionEvent.AXIS_HAT_X, -1d
                , MotionEvent.AXIS_HAT_Y, -1d);
    }

    private void upRight(int id){
        sendEventJoystick(id, MotionEvent.AXIS_HAT_X, 1d
                , MotionEvent.AXIS_HAT_Y, -1d);
    }

    private void down(int id){
        sendEventJoystick(id, MotionEvent.AXIS_HAT_X, 0d
                , MotionEvent.AXIS_HAT_Y, 1d);
    }

    private void downLeft(int id){
        sendEventJoystick(id, MotionEvent.AXIS_HAT_X, -1d
                , MotionEvent.AXIS_HAT_Y, 1d);
    }

    private void downRight(int id){
        sendEventJoystick(id, MotionEvent.AXIS_HAT_X, 1d
                , MotionEvent.AXIS_HAT_Y, 1d);
    }

    private void right(int id){
        sendEventJoystick(id, MotionEvent.AXIS_HAT_X, 1d
                , MotionEvent.AXIS_HAT_Y, 0d);
    }

    private void left(int id){
        sendEventJoystick(id, MotionEvent.AXIS_HAT_X, -1d
                , MotionEvent.AXIS_HAT_Y, 0d);
    }

    private void none(int id){
        sendEventJoystick(id, MotionEvent.AXIS_HAT_X, 0d
                , MotionEvent.AXIS_HAT_Y, 0d);
    }

    /**
     * Empty by default. It runs right after js is created.
     */
    protected void onJoystickCreated() {
    }
}
