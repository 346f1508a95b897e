package com.syvavel.androidsdk.api;

import android.content.Context;
import android.os.Build;

import com.syvavel.androidsdk.model.enums.ClientType;
import com.syvavel.androidsdk.utils.Utils;

import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Helper to build {@link BnService}
 */
public class BnServiceBuilder {

    private final static String TAG = "RequestBuilder";
    private TokenProvider mTokenProvider;
    private String mBaseUrl;
    private String mVersion;
    private OkHttpClient.Builder mOKHttpClientBuilder;
    private CallAdapter.Factory mCallAdapterFactory;
    private boolean isTim;
    private String mTokenTim;

    /**
     * Build a new service client
     *
     * @param context A {@link android.content.Context}
     * @return A {@link BnService} object
     */


    public BnService build(Context context) {
        // The interceptor below is added to this builder itself, so a builder passed through
        // setOKHttpClientBuilder is changed by every build call.
        OkHttpClient.Builder httpClientBuilder = mOKHttpClientBuilder != null ? mOKHttpClientBuilder : new OkHttpClient.Builder();
        String version = mVersion != null ? mVersion : "1.0.74";

        // Runs for every request, so device type, locale and headers are worked out at send time
        // rather than at build time.
        httpClientBuilder.addInterceptor(chain -> {
            Request originalRequest = chain.request();


            String mode;
            String deviceType;
            if (Utils.isTVDevice(context)) {
                mode = ClientType.TV.getValue();
                deviceType = "TV";
            } else if (Utils.isTabletDevice(context)) {
                mode = ClientType.TABLET.getValue();
                deviceType = "TABLET";
            } else {
                mode = ClientType.PHONE.getValue();
                deviceType = "MOBILE";
            }

            String model = Build.MODEL;
            String manufacturer = Build.MANUFACTURER;
            String brand = Build.BRAND;

            // Underscores become hyphens in each part, e.g. brand "a_b", manufacturer "c", model
            // "d_e" gives "a-b/c/d-e".
            String versionWellFormated = String.format("%s/%s/%s",
                    brand.replaceAll("_", "-"),
                    manufacturer.replaceAll("_", "-"),
                    model.replaceAll("_", "-"));


            // Locale.US keeps the SDK level in ASCII digits. Example value: "Streamer/5.0.0
            // <mode>/1.0.74 (Android;TV;30;a-b/c/d-e)".
            Request.Builder builder = originalRequest.newBuilder()
                    .header("Content-Type", "application/json")
                    .header("Accept-Language", Locale.getDefault().toLanguageTag())
                    .header("X-Blk-User-Agent", String.format(Locale.US, "Streamer/5.0.0 %s/%s (Android;%s;%d;%s)",
                            mode, version, deviceType, Build.VERSION.SDK_INT, versionWellFormated));

            if (isTim) {
                builder.header("X-Blk-Brand", "tim");
            }

            // Reading the provider per request means a token stored by TokenAuthenticator after a
            // refresh is used by later requests without rebuilding.
            if (mTokenProvider != null && mTokenProvider.getAccessToken() != null) {
                builder.header("Authorization", "Bearer " + mTokenProvider.getAccessToken());

            }

            if (mTokenTim != null) {
                builder.header("X-Authorization", mTokenTim);
            }
            return chain.proceed(builder.build());
        });


        String baseUrl = mBaseUrl != null ? mBaseUrl : "https://api.service.example/api/v1/";
        // Retrofit rejects a base URL whose path does not end in "/".
        if (!baseUrl.endsWith("/")) {
            baseUrl += "/";
        }

        // This client is built before the authenticator is set, so the refresh request still gets
        // these headers but a 401 on it is not retried again.
        httpClientBuilder.authenticator(new TokenAuthenticator.Builder()
                .setBaseUrl(baseUrl)
                .setHttpClient(httpClientBuilder.build())
                .setTokenProvider(mTokenProvider)
                .build());

        // Built again here so the client used by the service includes the authenticator.
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create());

        if (mCallAdapterFactory != null) {
            retrofitBuilder.addCallAdapterFactory(mCallAdapterFactory);
        }

        Retrofit retrofit = retrofitBuilder.build();

        return retrofit.create(BnService.class);
    }

    /**
     * Pass the access token to build the {@link BnService}
     *
     * @param accessToken The access token
     * @return the service builder for chaining
     */
    public BnServiceBuilder setAccessToken(String accessToken) {
        // Fixed token: the setters ignore new values and there is no refresh token. This replaces
        // any provider from setTokenProvider; the last call wins.
        mTokenProvider = new TokenProvider() {

            @Override
            public void setAccessToken(String accessToken) {
                // Not used
            }

            @Override
            public String getAccessToken() {
                return accessToken;
            }

            @Override
            public void setRefreshToken(String refreshToken) {
                // Not used
            }

            @Override
            public String getRefreshToken() {
                return null;
            }
        };
        return this;
    }

    public BnServiceBuilder setTokenProvider(TokenProvider tokenProvider) {
        mTokenProvider = tokenProvider;
        return this;
    }

    /**
     * Pass the base url endpoint to build the {@link BnService}
     *
     * @param baseUrl The base url
     * @return the service builder for chaining
     */
    public BnServiceBuilder setBaseURL(String baseUrl) {
        mBaseUrl = baseUrl;
        return this;
    }

    /**
     * Pass a Builder {@link OkHttpClient.Builder} to build the new {@link BnService} object
     *
     * @param builder A {@link OkHttpClient.Builder} object
     * @return the service builder for chaining
     */
    public BnServiceBuilder setOKHttpClientBuilder(OkHttpClient.Builder builder) {
        mOKHttpClientBuilder = builder;
        return this;
    }

    /**
     * Pass the api version to build the {@link BnService}
     *
     * @param version A {@link String} for the api version
     * @return the service builder for chaining
     */
    public BnServiceBuilder setVersion(String version) {
        mVersion = version;
        return this;
    }

    /**
     * Returns void, so it cannot be chained like the other setters.
     */
    public void setTim(boolean tim) {
        isTim = tim;
    }

    public void setTokenTim(String tokenTim) {
        mTokenTim = tokenTim;
    }

    /**
     * Set a retrofit {@link CallAdapter.Factory} to base the return type of BnService methods.
     * sample usage {@code Call} or {@code Observable}
     * @param factory A {@link CallAdapter.Factory} object for creating the factory
     * @return the service builder for chaining
     */
    public BnServiceBuilder addCallAdapterFactory(CallAdapter.Factory factory) {
        // Only one factory is kept; a later call replaces the earlier one.
        mCallAdapterFactory = factory;
        return this;
    }
}
