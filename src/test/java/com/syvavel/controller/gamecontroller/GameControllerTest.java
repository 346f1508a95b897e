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
            assertEquals("player 2: " + ServerKeyCode.GAMEPAD_A.getCode() + "|0;", link.next());
            controller.release();
        }
    }
}
