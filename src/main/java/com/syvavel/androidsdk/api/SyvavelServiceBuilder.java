/*
 * Assembles a SyvavelService from an OkHttp client, a Gson converter and an optional call adapter,
 * using settings the chained setters recorded earlier. build adds an interceptor that stamps every
 * request with a JSON content type, the device language, a client identification header and, when
 * a token is present, a bearer Authorization header. It then attaches a TokenAuthenticator that
 * shares the base URL and token provider. Most settings are fixed when build runs, but the
 * interceptor reads the access token and the device class again for each request.
 */
package com.syvavel.androidsdk.api;

import android.content.Context;
import android.os.Build;

import com.syvavel.androidsdk.om.ClientType;
import com.syvavel.androidsdk.utils.Utils;

import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds a SyvavelService. If nothing is set, it uses the default base URL and version "1.0.74",
 * adds no call adapter, and sends no Authorization header.
 */
public class SyvavelServiceBuilder {
    private static final String TAG = "RequestBuilder";

    private String mVersion;
    private String mBaseUrl;
    private TokenProvider mTokenProvider;
    private OkHttpClient.Builder mOKHttpClientBuilder;
    private CallAdapter.Factory mCallAdapterFactory;

    public SyvavelService build(Context context) {

        // A caller-supplied builder is modified in place: the interceptor and authenticator below
        // are added to it.
        OkHttpClient.Builder okBuilder = mOKHttpClientBuilder != null ? mOKHttpClientBuilder : new OkHttpClient.Builder();

        String version = mVersion == null ? "1.0.74" : mVersion;

        okBuilder.addInterceptor(chain -> {
                    Request original = chain.request();

                    String clientType;
                    String osType;

                    // TV is checked first, then tablet, so a device matching both checks is
                    // reported as TV; anything else counts as a phone.
                    if (Utils.isTVDevice(context)) {
                        clientType = ClientType.TV.getValue();
                        osType = "TV";
                    } else if (Utils.isTabletDevice(context)) {
                        clientType = ClientType.TABLET.getValue();
                        osType = "TABLET";
                    } else {
                        clientType = ClientType.PHONE.getValue();
                        osType = "MOBILE";
                    }

                    String model = Build.MODEL;
                    String manufacturer = Build.MANUFACTURER;
                    String brand = Build.BRAND;

                    // Underscores become hyphens in each part, e.g. brand "my_brand" becomes
                    // "my-brand", giving brand/manufacturer/model.
                    String xInfo = String.format("%s/%s/%s", brand.replaceAll("_", "-"), manufacturer.replaceAll("_", "-"), model.replaceAll("_", "-"));
                    // Locale.US keeps the SDK level in ASCII digits. Example: "Syvavel/5.0.0
                    // <client type>/1.0.74 (Android;MOBILE;30;<xInfo>)".
                    Request.Builder requestBuilder = original.newBuilder()
                            .header("Content-Type", "application/json")
                            .header("Accept-Language", Locale.getDefault().toLanguageTag())
                            .header("X-Blk-User-Agent", String.format(Locale.US, "Syvavel/5.0.0 %s/%s (Android;%s;%d;%s)", clientType, version, osType, Build.VERSION.SDK_INT, xInfo));

                    // The token is read when each request is sent, so a provider whose token
                    // changes affects later requests without rebuilding the service.
                    String accessToken = mTokenProvider == null ? null : mTokenProvider.getAccessToken();
                    if (accessToken != null) {
                        requestBuilder.header("Authorization", "Bearer " + accessToken);
                    }

                    return chain.proceed(requestBuilder.build());
                }
        );

        String baseURL = mBaseUrl == null ? "https://api.syvavel.com/api/v1/" : mBaseUrl;

        // Baseurl must end by '/'
        if (!baseURL.endsWith("/")) {
            // E.g. ".../api/v1" becomes ".../api/v1/"; Retrofit rejects a base URL without the
            // trailing slash, and relative paths such as "home" would otherwise not resolve under
            // v1.
            baseURL += "/";
        }

        // The client passed in is built before this authenticator is set, so it has the
        // interceptor but not the authenticator, and calls made through it cannot trigger the
        // authenticator again.
        okBuilder.authenticator(new TokenAuthenticator.Builder().setBaseUrl(baseURL)
                .setHttpClient(okBuilder.build())
                .setTokenProvider(mTokenProvider)
                .build());


        // This second build includes the authenticator set above, so Retrofit's client both stamps
        // headers and reacts to authentication challenges.
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseURL)
                .client(okBuilder.build())                
                .addConverterFactory(GsonConverterFactory.create());

        if (mCallAdapterFactory != null) {
            builder.addCallAdapterFactory(mCallAdapterFactory);
        }

        return builder.build().create(SyvavelService.class);
    }


    public SyvavelServiceBuilder setAccessToken(final String accessToken) {
        // The setters discard whatever they receive and there is no refresh token, so this
        // provider keeps returning the same access token.
        mTokenProvider = new TokenProvider() {

            @Override
            public String getAccessToken() {
                return accessToken;
            }

            @Override
            public String getRefreshToken() {
                return null;
            }

            @Override
            public void setAccessToken(String accessToken) {

            }

            @Override
            public void setRefreshToken(String refreshToken) {

            }
        };
        return this;
    }

    /**
     * setAccessToken and setTokenProvider write the same field, so whichever is called last wins.
     */
    public SyvavelServiceBuilder setTokenProvider(TokenProvider tokenProvider) {
        mTokenProvider = tokenProvider;
        return this;
    }

    public SyvavelServiceBuilder setBaseURL(final String url) {
        mBaseUrl = url;
        return this;
    }

    public SyvavelServiceBuilder setOKHttpClientBuilder(final OkHttpClient.Builder builder) {
        mOKHttpClientBuilder = builder;
        return this;
    }

    public SyvavelServiceBuilder setVersion(final String version) {
        mVersion = version;
        return this;
    }

    public SyvavelServiceBuilder addCallAdapterFactory(CallAdapter.Factory factory) {
        // Only one factory is kept; a second call replaces the first.
        mCallAdapterFactory = factory;
        return this;
    }

}
