/*
 * Exercises SyvavelService as an app uses it: a builder wired to a local MockWebServer and an
 * in-memory TokenProvider, followed by real synchronous calls whose recorded requests are checked.
 * The provider is the shared state. Tests write tokens into it, and the service reads the access
 * token for each request. On an expired-token 401, the service refreshes, writes the new pair back
 * and retries. Each queued answer serves exactly one request, so the enqueue order must match the
 * order of the requests, including the refresh call the service makes on its own.
 */
package com.syvavel.androidsdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.syvavel.androidsdk.om.StreamData;
import com.syvavel.androidsdk.om.Token;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The API played by MockWebServer, reached through SyvavelServiceBuilder as an app builds it.
 */
@RunWith(RobolectricTestRunner.class)
public class SyvavelServiceTest {

    private final MockWebServer mServer = new MockWebServer();
    /**
     * One provider is shared by every service() call in a test, so a token set on it affects all
     * later requests of that test.
     */
    private final Tokens mTokens = new Tokens();

    /**
     * Keeps the tokens the way an app's provider does.
     */
    private static class Tokens implements TokenProvider {
        /**
         * The access token is null until set. The login request shows that no Authorization header
         * is sent while it is null.
         */
        String mAccess;
        String mRefresh;

        @Override
        public void setAccessToken(String accessToken) {
            mAccess = accessToken;
        }

        @Override
        public String getAccessToken() {
            return mAccess;
        }

        @Override
        public void setRefreshToken(String refreshToken) {
            mRefresh = refreshToken;
        }

        @Override
        public String getRefreshToken() {
            return mRefresh;
        }
    }

    @After
    public void tearDown() throws IOException {
        mServer.shutdown();
    }

    /**
     * Builds a new service on every call, but all of them read the same mTokens. The version 2.0
     * shows up as client-phone/2.0 in the user agent.
     */
    private SyvavelService service() {
        return new SyvavelServiceBuilder()
                .setBaseURL(mServer.url("/api/v1").toString())
                .setTokenProvider(mTokens)
                .setVersion("2.0")
                .build(RuntimeEnvironment.getApplication());
    }

    private static MockResponse json(int code, String body) {
        return new MockResponse().setResponseCode(code).setBody(body);
    }

    @Test
    public void logsInListsProfilesAndGetsTheUserToken() throws Exception {
        // Three answers are queued in request order: login, family list, user token.
        mServer.enqueue(json(200, "{\"familyToken\":{\"accessToken\":\"fam\",\"refreshToken\":\"famR\"}}"));
        mServer.enqueue(json(200, "{\"profiles\":[{\"id\":\"p1\"}]}"));
        mServer.enqueue(json(200, "{\"userToken\":{\"accessToken\":\"usr\",\"refreshToken\":\"usrR\"}}"));
        SyvavelService service = service();

        Token family = service.login(new SyvavelService.LoginRequest("me@example.com", "pw"))
                .execute().body().getFamilyToken();
        // The family access token must be stored before listProfiles, because the service takes it
        // from the provider on each request rather than from the login answer.
        mTokens.setAccessToken(family.getAccessToken());
        String profileId = service.listProfiles().execute().body().getProfiles().get(0).getId();
        Token user = service.getUserToken(new SyvavelService.ProfileTokenRequest(profileId, "1234"))
                .execute().body().getUserToken();

        assertEquals("usr", user.getAccessToken());
        assertEquals("usrR", user.getRefreshToken());
        RecordedRequest login = mServer.takeRequest();
        assertEquals("/api/v1/auth/token", login.getPath());
        assertEquals("{\"username\":\"me@example.com\",\"password\":\"pw\"}", login.getBody().readUtf8());
        assertNull(login.getHeader("Authorization"));
        assertTrue(login.getHeader("X-Blk-User-Agent"),
                login.getHeader("X-Blk-User-Agent").matches("Syvavel/5\\.0\\.0 client-phone/2\\.0 \\(Android;MOBILE;\\d+;[^/]+/[^/]+/[^/]+\\)"));
        RecordedRequest profiles = mServer.takeRequest();
        assertEquals("/api/v1/family", profiles.getPath());
        assertEquals("Bearer fam", profiles.getHeader("Authorization"));
        assertEquals("application/json", profiles.getHeader("Content-Type"));
        // Only presence is checked, because the language comes from the environment's locale.
        assertTrue(profiles.getHeader("Accept-Language").length() > 0);
        RecordedRequest userToken = mServer.takeRequest();
        assertEquals("/api/v1/family/token", userToken.getPath());
        assertEquals("{\"profileId\":\"p1\",\"pin\":\"1234\"}", userToken.getBody().readUtf8());
    }

    @Test
    public void expiredAccessTokenIsRefreshedStoredAndTheRequestRetried() throws Exception {
        // The old access token will be rejected as expired. The service must send refresh with
        // oldR, store the new pair and then resend the same family request.
        mTokens.setAccessToken("old");
        mTokens.setRefreshToken("oldR");
        // Answers in request order: the 401 for the first attempt, the refresh answer, then the
        // retried request's answer.
        mServer.enqueue(json(401, "{\"errors\":[{\"code\":\"access_token_expired\"}]}"));
        mServer.enqueue(json(200, "{\"accessToken\":\"new\",\"refreshToken\":\"newR\"}"));
        mServer.enqueue(json(200, "{\"profiles\":[]}"));

        assertTrue(service().listProfiles().execute().isSuccessful());

        // Both tokens are written back into the provider, so later requests carry "new" and a
        // later refresh would send newR.
        assertEquals("new", mTokens.mAccess);
        assertEquals("newR", mTokens.mRefresh);
        // The first attempt still carried the old token; only the retry carries the refreshed one.
        assertEquals("Bearer old", mServer.takeRequest().getHeader("Authorization"));
        RecordedRequest refresh = mServer.takeRequest();
        assertEquals("/api/v1/auth/refresh", refresh.getPath());
        assertEquals("{\"refreshToken\":\"oldR\"}", refresh.getBody().readUtf8());
        RecordedRequest retry = mServer.takeRequest();
        assertEquals("/api/v1/family", retry.getPath());
        assertEquals("Bearer new", retry.getHeader("Authorization"));
    }

    @Test
    public void otherUnauthorizedAnswersAreNotRetried() throws Exception {
        // invalid_profile is a 401 that is not an expiry, so the service makes one request and no
        // refresh.
        mTokens.setAccessToken("old");
        mServer.enqueue(json(401, "{\"errors\":[{\"code\":\"invalid_profile\"}]}"));
        assertEquals(401, service().listProfiles().execute().code());

        // Without an access token there is nothing to refresh, even for an expired-token error.
        mTokens.setAccessToken(null);
        mServer.enqueue(json(401, "{\"errors\":[{\"code\":\"access_token_expired\"}]}"));
        assertEquals(401, service().listProfiles().execute().code());

        // A body that is no error list, or one without a code, hands the 401 to the caller.
        mTokens.setAccessToken("old");
        mServer.enqueue(json(401, "Unauthorized"));
        assertEquals(401, service().listProfiles().execute().code());
        mServer.enqueue(json(401, "{\"errors\":[{}]}"));
        assertEquals(401, service().listProfiles().execute().code());

        // Four 401 answers and four requests in total show that no refresh or retry happened in
        // any of the cases.
        assertEquals(4, mServer.getRequestCount());
    }

    @Test
    public void launchGameSendsTheClientOfLaunchGameRequestBuilder() throws Exception {
        // The active network is faked as a connected mobile LTE link so that
        // LaunchGameRequestBuilder can derive the client's bearer from it.
        Context context = RuntimeEnvironment.getApplication();
        NetworkInfo lte = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED);
        // The subtype name set here is the text that appears in the parentheses of the expected
        // bearer, mobile(LTE).
        lte.setSubtype(TelephonyManager.NETWORK_TYPE_LTE, "LTE");
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(lte);
        mServer.enqueue(json(200, "{\"stream\":{\"id\":\"s1\",\"protocol\":\"rtsp\",\"rtsp\":\"rtsp://host/s1\"}}"));

        StreamData data = service().launchGame("g1",
                new SyvavelService.LaunchGameRequestBuilder(context).id("client-1").build()).execute().body();

        assertEquals("rtsp://host/s1", data.getStream().getRtsp());
        RecordedRequest start = mServer.takeRequest();
        assertEquals("/api/v1/games/g1/start", start.getPath());
        // The test never sets protocol, so "auto" comes from the builder itself. The exact text
        // also fixes the order of the fields.
        assertEquals("{\"client\":{\"bearer\":\"mobile(LTE)\",\"id\":\"client-1\",\"protocol\":\"auto\"}}",
                start.getBody().readUtf8());
    }
}
