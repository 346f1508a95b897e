/*
 * Renews an expired access token when OkHttp reports a 401 and retries the rejected request with
 * it. authenticate first checks that the failed request carried a Bearer header and that the
 * provider holds a token, then reads the error body, and refreshes only for an expired-token
 * error. The refresh runs inside a lock on this instance: if another call already replaced the
 * token it is reused, otherwise a blocking refresh request is sent and both new tokens are stored
 * in the TokenProvider. Returning null makes OkHttp give up and hand the 401 back to the caller.
 */
package com.syvavel.androidsdk.api;

import android.util.Log;

import com.syvavel.androidsdk.om.ErrorsList;
import com.syvavel.androidsdk.om.Token;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TokenAuthenticator implements Authenticator {

    private static final String TAG = "TokenAuthenticator";

    /**
     * Runs the refresh request; in BnServiceBuilder it is built before this authenticator is
     * attached, so a 401 on the refresh call itself is not passed back here.
     */
    OkHttpClient mHttpClient;
    private TokenProvider mTokenProvider;
    private String mBaseUrl;

    private TokenAuthenticator() {
    }

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        Log.d(TAG, "In authenticate " + response.code() + " " + response.body());

        // Snapshot taken before the lock, so a token changed meanwhile by another thread can be
        // detected.
        String currentAccessToken = mTokenProvider == null ? null : mTokenProvider.getAccessToken();

        // A request sent without a Bearer token, or a provider with no token, has nothing to
        // refresh.
        if (!isRequestWithAccessToken(response) || currentAccessToken == null) {
            return null;
        }

        // The error body is read here, so it is consumed; only a first error code of
        // "access_token_expired" leads to a refresh, and a body that is no error list returns the 401.
        ErrorsList error;
        try {
            error = new Gson().fromJson(response.body().charStream(), ErrorsList.class);
        } catch (JsonParseException e) {
            return null;
        }

        Log.d(TAG, "List " + error);
        if (error != null && error.getErrors() != null && error.getErrors().size() != 0 && "access_token_expired".equals(error.getErrors().get(0).getCode())) {

            // Concurrent 401s wait here, so that only one refresh runs and the others reuse its
            // result.
            synchronized (this) {
                String accessToken = mTokenProvider.getAccessToken();

                if (!accessToken.equals(currentAccessToken)) {
                    // Another request already refreshed the access token
                    return response.request().newBuilder()
                            .removeHeader("Authorization")
                            .addHeader("Authorization", "Bearer " + accessToken)
                            .build();
                }


                // Refresh your access_token using a synchronous api request
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(mBaseUrl)
                        .client(mHttpClient)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();

                SyvavelService service = retrofit.create(SyvavelService.class);

                SyvavelService.RefreshTokenRequestBuilder refreshTokenRequestBuilder = new SyvavelService.RefreshTokenRequestBuilder()
                        .setRefreshToken(mTokenProvider.getRefreshToken());

                Call<Token> refreshToken = service.refreshToken(refreshTokenRequestBuilder.build());
                // Blocks the OkHttp thread that called authenticate; a network failure is thrown
                // out of authenticate as IOException.
                retrofit2.Response<Token> refreshResponse = refreshToken.execute();
                if (refreshResponse.isSuccessful()) {
                    Token result = refreshResponse.body();
                    mTokenProvider.setAccessToken(result.getAccessToken());
                    mTokenProvider.setRefreshToken(result.getRefreshToken());
                    accessToken = result.getAccessToken();

                } else {
                    Log.w(TAG, "Unable to refresh token " + refreshResponse);
                    // The stored tokens are left unchanged and the original 401 reaches the
                    // caller.
                    return null;
                }

                // Add new header to rejected request and retry it
                return response.request().newBuilder()
                        .removeHeader("Authorization")
                        .addHeader("Authorization", "Bearer " + accessToken)
                        .build();

            }
        }

        // Reached for an empty error list or any error code other than an expired token.
        return null;
    }

    private boolean isRequestWithAccessToken(Response response) {
        String header = response.request().header("Authorization");
        // Matches the "Bearer <token>" value set by the request interceptor and by the retries
        // built above.
        return header != null && header.startsWith("Bearer");
    }

    public static class Builder {

        OkHttpClient mHttpClient;
        TokenProvider mTokenProvider;
        String mBaseUrl;

        public Builder setBaseUrl(String baseUrl) {
            mBaseUrl = baseUrl;
            return this;
        }

        public Builder setHttpClient(OkHttpClient httpClient) {
            mHttpClient = httpClient;
            return this;
        }

        public Builder setTokenProvider(TokenProvider tokenProvider) {
            mTokenProvider = tokenProvider;
            return this;
        }

        /**
         * Values are copied without checks, so a missing base URL or client only fails once a
         * refresh is attempted.
         */
        public TokenAuthenticator build() {
            TokenAuthenticator authenticator = new TokenAuthenticator();
            authenticator.mHttpClient = mHttpClient;
            authenticator.mTokenProvider = mTokenProvider;
            authenticator.mBaseUrl = mBaseUrl;
            return authenticator;
        }
    }
}
