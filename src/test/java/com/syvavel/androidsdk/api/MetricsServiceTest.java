/*
 * Checks the metrics upload end to end. A MetricsService built against a local MockWebServer posts
 * stream metrics. The test then verifies the path, the Bearer header and the start of the JSON
 * body. It also checks the X-Blk-Secure-Token header by repeating the server-side check with AES
 * and Crypto.KEY. The token's clear prefix must decrypt from its ciphertext to the same text, and
 * must sit close to the test's own clock.
 */
package com.syvavel.androidsdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.syvavel.androidsdk.om.metrics.Metric;
import com.syvavel.androidsdk.om.metrics.StreamMetrics;
import com.syvavel.androidsdk.utils.Crypto;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The metrics server played by MockWebServer, checking the secure token as the server would.
 */
@RunWith(RobolectricTestRunner.class)
public class MetricsServiceTest {

    private final MockWebServer mServer = new MockWebServer();

    @After
    public void tearDown() throws IOException {
        mServer.shutdown();
    }

    @Test
    public void postsStreamMetricsWithTheSecureToken() throws Exception {
        mServer.enqueue(new MockResponse().setResponseCode(204));
        MetricsService service = new MetricsServiceBuilder()
                .setBaseURL(mServer.url("/api/v1").toString())
                .setAccessToken("acc")
                .build(RuntimeEnvironment.getApplication());
        // This is read before the call so the token's seconds can be compared with it. One second
        // of drift is allowed, which covers a clock tick between here and the request.
        long before = System.currentTimeMillis() / 1000;

        // An empty Metric with a null second argument is enough to produce a body that opens with
        // a video object. The queued 204 makes the call count as successful.
        assertTrue(service.postMetrics("s1", new StreamMetrics(new Metric(), null)).execute().isSuccessful());

        RecordedRequest request = mServer.takeRequest();
        // The recorded path has no /api/v1 prefix, even though the base URL carries one.
        assertEquals("/client/metrics/s1", request.getPath());
        assertEquals("Bearer acc", request.getHeader("Authorization"));
        assertTrue(request.getBody().readUtf8().startsWith("{\"video\":{"));
        // The clear seconds (10 digits) come first, then the same text encrypted.
        String token = request.getHeader("X-Blk-Secure-Token");
        // The first ten characters are read as whole Unix seconds; everything after them is Base64
        // ciphertext without line breaks.
        String seconds = token.substring(0, 10);
        assertTrue(Long.parseLong(seconds) - before <= 1);
        // The key's ASCII bytes are used directly as the AES key. A key whose length is not 16, 24
        // or 32 bytes would make init throw before any comparison.
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Crypto.KEY.getBytes(StandardCharsets.US_ASCII), "AES"));
        assertEquals(seconds, new String(cipher.doFinal(Base64.decode(token.substring(10), Base64.NO_WRAP)),
                StandardCharsets.UTF_8));
    }
}
