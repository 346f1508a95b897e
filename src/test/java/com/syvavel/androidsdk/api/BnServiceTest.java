/*
 * Drives the operator API through a real HTTP round trip. Each test queues one canned JSON answer
 * on a local MockWebServer and builds a BnService from BnServiceBuilder pointed at that server. It
 * runs the call synchronously, then reads back the single recorded request. The builder's settings
 * decide the path and headers checked afterwards, so every setter must run before build.
 */
package com.syvavel.androidsdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syvavel.androidsdk.model.request.RefreshTokenRequest;
import com.syvavel.androidsdk.model.response.TimOffersResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The operator API played by MockWebServer, reached through BnServiceBuilder.
 */
@RunWith(RobolectricTestRunner.class)
public class BnServiceTest {

    /**
     * Each test gets its own server instance, so queued answers and recorded requests never carry
     * over between tests.
     */
    private final MockWebServer mServer = new MockWebServer();

    @After
    public void tearDown() throws IOException {
        mServer.shutdown();
    }

    @Test
    public void operatorCallCarriesTheBrandAndTheOperatorToken() throws Exception {
        // Only one answer is queued, so exactly one request is expected. The body holds only the
        // offer field that is read back below.
        mServer.enqueue(new MockResponse().setBody("{\"offers\":[{\"productID\":\"gold\"}]}"));
        BnServiceBuilder builder = new BnServiceBuilder()
                .setBaseURL(mServer.url("/api/v1").toString())
                .setAccessToken("acc");
        // The operator switch and its token are set before build. The assertions below expect them
        // to add the tim brand header and an X-Authorization header beside the ordinary Bearer
        // access token.
        builder.setTim(true);
        builder.setTokenTim("operator-token");

        TimOffersResponse offers = builder.build(RuntimeEnvironment.getApplication())
                .getOffers("consumer").execute().body();

        assertEquals("gold", offers.getOffers().get(0).getProductId());
        RecordedRequest request = mServer.takeRequest();
        // The base URL's /api/v1 prefix is kept, and the account type travels as a query
        // parameter, so getOffers("consumer") lands on store/tim/offers?account_type=consumer.
        assertEquals("/api/v1/store/tim/offers?account_type=consumer", request.getPath());
        assertEquals("tim", request.getHeader("X-Blk-Brand"));
        assertEquals("operator-token", request.getHeader("X-Authorization"));
        assertEquals("Bearer acc", request.getHeader("Authorization"));
        // Only the prefix of the user agent is fixed; what follows "Android;MOBILE;" depends on
        // the runtime environment.
        assertTrue(request.getHeader("X-Blk-User-Agent").startsWith("Streamer/5.0.0 client-phone/1.0.74 (Android;MOBILE;"));
    }

    @Test
    public void refreshTokenSendsTheRefreshToken() throws Exception {
        mServer.enqueue(new MockResponse().setBody("{\"accessToken\":\"new\",\"refreshToken\":\"newR\"}"));
        BnService service = new BnServiceBuilder().setBaseURL(mServer.url("/api/v1").toString())
                .setAccessToken("acc").build(RuntimeEnvironment.getApplication());

        // No operator settings are needed for the refresh call.
        assertEquals("new", service.refreshToken(new RefreshTokenRequest("oldR")).execute().body().getAccessToken());
        RecordedRequest request = mServer.takeRequest();
        assertEquals("/api/v1/auth/refresh", request.getPath());
        // The body is compared as exact text, so the JSON field name and its formatting both
        // matter.
        assertEquals("{\"refreshToken\":\"oldR\"}", request.getBody().readUtf8());
    }
}
