package com.syvavel.controller.gamecontroller;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.input.InputManager;
import android.os.Looper;
import android.view.InputDevice;

import com.syvavel.stubs.StreamingServerStub;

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
        GameControllerManager manager = GameControllerManager.getInstance(null, maxGamepad, new Host());
        manager.setInputPort(server.getPort());
        return manager;
    }

    /** As manager(1), with player 1 (the on-screen pad's controller) connected. */
    public GameControllerManager connected() throws IOException {
        GameControllerManager manager = manager(1);
        manager.launchStream("rtsp://127.0.0.1:8554/stream");
        manager.setMotionRescale(1280, 720, 1280, 720, 1280, 720, 0, 0);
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

    /** The next command the stand-in printed, pings left out; null after 5 s. */
    public String next() throws InterruptedException {
        String command;
        do {
            command = mCommands.poll(5, TimeUnit.SECONDS);
        } while (command != null && command.endsWith(": ping;"));
        return command;
    }

    @Override
    public void close() throws IOException {
        GameControllerManager manager = GameControllerManager.getInstance(null, 1, null);
        manager.release();
        server.close();
    }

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
