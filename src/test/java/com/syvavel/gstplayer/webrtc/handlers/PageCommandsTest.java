package com.syvavel.gstplayer.webrtc.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Log;

import androidx.webkit.JavaScriptReplyProxy;

import com.datadog.android.Datadog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvavel.gstplayer.WebRTC;
import com.syvavel.gstplayer.webrtc.GStreamerSurfaceView;
import com.syvavel.gstplayer.webrtc.model.Logger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The web page's commands, played by a reply proxy that records what is posted to the page. */
@RunWith(RobolectricTestRunner.class)
public class PageCommandsTest {

    private static class Page extends JavaScriptReplyProxy {
        final List<JsonObject> posted = new CopyOnWriteArrayList<>();

        @Override
        public void postMessage(String message) {
            posted.add(JsonParser.parseString(message).getAsJsonObject());
        }
    }

    private final Application mApp = RuntimeEnvironment.getApplication();
    private final Page mPage = new Page();
    private GStreamerSurfaceView mSurfaceView;
    private WebRTC mWebRTC;

    @Before
    public void setUp() throws Exception {
        WebRTC.init(mApp);
        mWebRTC = new WebRTC();
        mSurfaceView = new GStreamerSurfaceView(mApp);
    }

    @After
    public void tearDown() {
        mWebRTC.close();
    }

    private JsonObject send(CommandHandler handler, int msgId, String args) throws Exception {
        handler.handle(mSurfaceView, mPage, msgId, JsonParser.parseString(args).getAsJsonObject());
        for (JsonObject message : mPage.posted) {
            if (message.has("msgId") && message.get("msgId").getAsInt() == msgId) {
                assertEquals("__native_from_android", message.get("type").getAsString());
                return message;
            }
        }
        throw new AssertionError("no reply to " + msgId);
    }

    private void assertOk(JsonObject reply) {
        assertEquals(CommandHandler.RESULT_OK, reply.get("result").getAsInt());
    }

    @Test
    public void peerConfigGivesStunAndTurnWithCredentials() throws Exception {
        assertOk(send(new SetPeerConfigCommandHandler(mWebRTC), 1, "{\"iceServers\":[{\"username\":\"user\","
                + "\"credential\":\"secret\",\"urls\":[\"stun:stun.test:3478\",\"turn:turn.test:3479\"]}]}"));

        assertEquals("stun://stun.test:3478", mWebRTC.getStunServer());
        assertEquals("turn://user:secret@turn.test:3479", mWebRTC.getTurnServer());
    }

    @Test
    public void createOfferRepliesWithTheNativeSdpAndPostsCandidates() throws Exception {
        mWebRTC.setTurnServer("turn://user:secret@turn.test:3479");

        JsonObject reply = send(new CreateOfferCommandHandler(mWebRTC), 2, "{}");

        assertOk(reply);
        assertEquals("offer", reply.getAsJsonObject("payload").get("type").getAsString());
        assertTrue(reply.getAsJsonObject("payload").get("sdp").getAsString().startsWith("v=0\r\n"));
        StringBuilder candidates = new StringBuilder();
        for (JsonObject message : mPage.posted) {
            if (message.has("key") && message.get("key").getAsString().equals("onIceCandidate")) {
                candidates.append(message.getAsJsonObject("payload").get("candidate").getAsString()).append('\n');
            }
        }
        assertTrue(candidates.toString(), candidates.toString().contains("typ host"));
        assertTrue(candidates.toString(), candidates.toString().contains("turn.test 3479 typ relay"));
    }

    @Test
    public void answerAndCandidateStartTheVideoAndItsStats() throws Exception {
        GetStatsCommandHandler stats = new GetStatsCommandHandler(mWebRTC);
        JsonObject none = send(stats, 3, "{}");
        assertEquals(CommandHandler.RESULT_KO, none.get("result").getAsInt());
        assertEquals("No stats available", none.get("error").getAsString());

        send(new CreateOfferCommandHandler(mWebRTC), 4, "{}");
        assertOk(send(new SetRemoteDescriptionCommandHandler(mWebRTC), 5, "{\"type\":\"answer\",\"sdp\":\"v=0\\r\\n\"}"));
        AddIceCandidateCommandHandler addIce = new AddIceCandidateCommandHandler(mWebRTC);
        CountDownLatch ready = new CountDownLatch(1);
        int[] size = new int[2];
        addIce.setOnReadyListener(ready::countDown);
        addIce.setResizeListener((width, height) -> { size[0] = width; size[1] = height; });
        assertOk(send(addIce, 6, "{\"candidate\":\"candidate:1 1 UDP 1 10.0.0.2 5000 typ host\",\"sdpMLineIndex\":0}"));

        assertTrue(ready.await(5, TimeUnit.SECONDS));
        assertEquals(1280, size[0]);
        assertEquals(720, size[1]);
        JsonObject payload = send(stats, 7, "{}").getAsJsonObject("payload");
        assertEquals(1, payload.get("remoteCandidates").getAsInt());
        assertTrue(payload.get("framesDecoded").getAsInt() > 0);
    }

    @Test
    public void videoSizeAndBoundsComeFromTheSurfaceView() throws Exception {
        mSurfaceView.media_width = 1280;
        mSurfaceView.media_height = 720;
        mSurfaceView.layout(10, 20, 650, 380);

        JsonObject size = send(new GetVideoSizeCommandHandler(mWebRTC), 8, "{}").getAsJsonObject("payload");
        JsonObject bounds = send(new GetVideoBoundsCommandHandler(mWebRTC), 9, "{}").getAsJsonObject("payload");

        assertEquals("{\"width\":1280,\"height\":720}", size.toString());
        assertEquals("{\"x\":10,\"y\":20,\"width\":640,\"height\":360}", bounds.toString());
    }

    @Test
    public void nativeLogsReachDatadogWithGStreamerLevelsMapped() throws Exception {
        Logger.init(mApp, Logger.LOG_LEVEL_DEBUG);
        new NativeLogHandler(mWebRTC);
        assertOk(send(new SetPeerIdCommandHandler(mWebRTC), 10, "{\"peerId\":42,\"streamId\":\"stream-1\"}"));
        assertEquals("42", mWebRTC.getCallID());

        mWebRTC.setRemoteDescription("{}");
        mWebRTC.getStats();
        mWebRTC.startPlayer();

        Map<String, JsonObject> events = new HashMap<>();
        for (String line : Files.readAllLines(new File(mApp.getCacheDir(), Datadog.BATCH_FILE).toPath())) {
            JsonObject event = JsonParser.parseString(line).getAsJsonObject();
            if (event.get("logger").getAsString().equals("gstplayer")) {
                JsonObject attributes = event.getAsJsonObject("attributes");
                assertEquals("stream-1", attributes.get("stream").getAsString());
                events.put(attributes.get("status").getAsString(), event);
            }
        }
        assertEquals(Log.ERROR, events.get("error").get("priority").getAsInt());
        assertEquals(Log.WARN, events.get("warn").get("priority").getAsInt());
        assertEquals(Log.INFO, events.get("info").get("priority").getAsInt());
    }
}
