/*
 * Checks that the app's Log wrapper sends warnings and errors to DatadogModule's player logger,
 * which Robolectric records under the logger's name. Each message carries the caller's tag, and
 * the stream id when one is set, in a JSON suffix.
 */
package com.syvavel.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syvavel.app.modules.DatadogModule;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogTest {

    @After
    public void tearDown() {
        // fgPlayerLogger is static, so it is cleared after each test to keep the logger from
        // reaching other tests.
        DatadogModule.fgPlayerLogger = null;
    }

    @Test
    public void appLogsGoToThePlayerLoggerWithTagAndStreamId() {
        // The logger is named "player", which is the tag its entries are looked up under below.
        DatadogModule.fgPlayerLogger = DatadogModule.newLoggerBuilder(true).setLoggerName("player").build();
        DatadogModule.setStreamId("stream-7");
        Log.w("Menu", "back pressed");
        // Clearing the stream id between the two calls shows that the id is read at each log call
        // rather than fixed when the logger is built.
        DatadogModule.setStreamId(null);
        Log.e("Menu", "left");

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("player");
        assertEquals(2, logs.size());
        assertEquals(android.util.Log.WARN, logs.get(0).type);
        assertTrue(logs.get(0).msg, logs.get(0).msg.startsWith("back pressed {"));
        // The match is on an exact fragment, so the keys must come out in this order, streamId
        // before tag.
        assertTrue(logs.get(0).msg, logs.get(0).msg.contains("\"streamId\":\"stream-7\",\"tag\":\"Menu\""));
        assertFalse(logs.get(1).msg, logs.get(1).msg.contains("streamId"));
    }
}
