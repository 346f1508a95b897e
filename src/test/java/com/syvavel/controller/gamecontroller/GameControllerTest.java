package com.syvavel.controller.gamecontroller;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameControllerTest {

    @Test
    public void handshakeTakesAFreePlayerAndKeysReachTheServer() throws Exception {
        try (InputLink link = new InputLink()) {
            link.server.connectPlayers(1, 3);
            GameControllerGeneric controller = GameControllerGeneric.createFromRTSPUrl(
                    "rtsp://127.0.0.1:8554/stream", 1, true, false, false, 3, link.server.getPort());
            InputLink.awaitConnected(controller);
            assertEquals(2, controller.getPlayer());

            controller.sendKey(0, ServerKeyCode.GAMEPAD_A, true, 0);
            // A press goes out as the key's code followed by |0; the other tests show a release as
            // |1.
            assertEquals("player 2: " + ServerKeyCode.GAMEPAD_A.getCode() + "|0;", link.next());
            controller.release();
        }
    }

    @Test
    public void aRemoteThatComesAfterAnotherLeftKeepsTheOthersController() throws Exception {
        try (InputLink link = new InputLink()) {
            GameControllerManager manager = link.manager(3);
            manager.launchStream("rtsp://127.0.0.1:8554/stream");
            manager.setMotionRescale(1280, 720, 1280, 720, 1280, 720, 0, 0);
            // As the player's receiver does for the input server's clients: a remote's first line
            // opens its controller, VG_EXIT ends it.
            manager.sendInputCommand(0, "A___|0;", "10.0.0.1");
            InputLink.awaitConnected(manager.getControllerForPlayer(1));
            manager.sendInputCommand(0, "A___|0;", "10.0.0.2");
            InputLink.awaitConnected(manager.getControllerForPlayer(2));
            manager.onVGExit("10.0.0.1");
            manager.sendInputCommand(0, "A___|0;", "10.0.0.3");

            manager.sendInputCommand(0, "B___|0;", "10.0.0.2");
            assertEquals("player 2: B___|0;", link.next());
        }
    }
}
