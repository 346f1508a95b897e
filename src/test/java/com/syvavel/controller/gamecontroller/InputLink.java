package com.syvavel.controller.gamecontroller;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.hardware.input.InputManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.syvavel.stubs.StreamingServerStub;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.InputDeviceBuilder;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Test helper: the streaming-server stand-in on a free port, and the commands it receives.
 */
public class InputLink implements AutoCloseable {

    public final StreamingServerStub server;
    private final BlockingQueue<String> mCommands = new LinkedBlockingQueue<>();

    public InputLink() throws IOException {
        server = new StreamingServerStub(0, mCommands::add);
        new Thread(server, "streaming-server").start();
        // Every Android device has the virtual keyboard (id -1) that the on-screen pad's input is
        // attributed to; Robolectric lists no device.
        InputManager inputManager = (InputManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.INPUT_SERVICE);
        shadowOf(inputManager).addInputDevice(InputDeviceBuilder.newBuilder().setId(-1)
                .setName("Virtual").setSources(InputDevice.SOURCE_KEYBOARD).build());
    }

    /**
     * The manager for a stream from this machine, with a decoded video size, its input going to
     * the stand-in.
     */
    public GameControllerManager manager(int maxGamepad) {
        // Null is passed for the context, and Host answers the manager's callbacks without acting.
        GameControllerManager manager = GameControllerManager.getInstance(null, maxGamepad, new Host());
        manager.setInputPort(server.getPort());
        return manager;
    }

    /** As manager(1), with player 1 (the on-screen pad's controller) connected. */
    public GameControllerManager connected() throws IOException {
        GameControllerManager manager = manager(1);
        manager.launchStream("rtsp://127.0.0.1:8554/stream");
        manager.setMotionRescale(1280, 720, 1280, 720, 1280, 720, 0, 0);
        // Passes the virtual keyboard's id -1 and player 1, so input from the on-screen pads comes
        // out as player 1.
        manager.putOrCreatePlayer(-1, 1);
        awaitConnected(manager.getControllerForPlayer(1));
        return manager;
    }

    /** Runs the main looper until the controller's input connection is up. */
    public static void awaitConnected(GameControllerGeneric controller) {
        assertNotNull(controller);
        await(() -> controller.getCommandHandler() != null);
    }

    /** Runs the main looper until the condition holds (5 s at most). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Shows the fragment in a plain activity, in a container of the given size, and returns its
     * laid-out view.
     */
    public static View show(Fragment fragment, int width, int height) {
        return show(Robolectric.buildActivity(Activity.class).setup().get(), fragment, width, height);
    }

    /** As show(fragment, width, height), in the given started activity. */
    public static View show(Activity activity, Fragment fragment, int width, int height) {
        FrameLayout root = new FrameLayout(activity);
        FrameLayout container = new FrameLayout(activity);
        // A generated id lets the fragment transaction find the container, and the layout params
        // give the fragment exactly the width and height asked for.
        container.setId(View.generateViewId());
        root.addView(container, new FrameLayout.LayoutParams(width, height));
        activity.setContentView(root);
        // commitNow adds the fragment at once, but its view is laid out only when the main looper
        // runs, hence the wait for a width.
        activity.getFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();
        await(() -> fragment.getView().getWidth() > 0);
        // Runs whatever the fragment posted during layout before the view is handed back.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.getView();
    }

    /** Dispatches one touch of the given action at (x, y) to the view. */
    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Coordinates are in the view's own frame, and no parent sees the event.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * Dispatches one touch of the given action at (x, y) in the view to its window, at the view's
     * place on screen, as the screen does.
     */
    public static void touchAt(View view, int action, float x, float y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        // Adding the view's offset in the window lets the root route the touch through the parents
        // to the view, so (x, y) is still read within the view.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + x, at[1] + y, 0));
    }

    /** Runs the main looper for the given time, as that time passing on the device would. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /** A touch down and up at the view's centre, dispatched to the activity's window as the screen does. */
    public static void tap(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up carries an event time 50 ms after the down.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next command the stand-in printed, pings left out, running the main looper meanwhile. */
    public String next() throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        String command = null;
        // Pings are dropped by looping on. After 5 s the loop ends with null, or with a ping if
        // that was the last command polled, and the caller's assertEquals then fails.
        while (System.currentTimeMillis() < end
                && (command == null || command.endsWith(": ping;"))) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            command = mCommands.poll(10, TimeUnit.MILLISECONDS);
        }
        return command;
    }

    @Override
    public void close() throws IOException {
        GameControllerManager manager = GameControllerManager.getInstance(null, 1, null);
        manager.release();
        server.close();
    }

    /**
     * Answers the manager's host calls without acting: the platform check returns false, and the
     * virtual-controller and new-gamepad callbacks do nothing.
     */
    private static class Host implements GameControllerManager.MethodInterface {
        @Override
        public boolean checkIsAmazonFireTv() {
            return false;
        }

        @Override
        public void showVirtualController() {
        }

        @Override
        public void hideVirtualController() {
        }

        @Override
        public void dismissVirtualController() {
        }

        @Override
        public void onNewGamepadConnected(InputDevice device) {
        }
    }
}
