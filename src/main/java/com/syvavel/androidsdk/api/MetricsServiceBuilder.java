package com.syvavel.androidsdk.api;

import android.content.Context;
import android.os.Build;

import com.syvavel.androidsdk.om.ClientType;
import com.syvavel.androidsdk.utils.Crypto;
import com.syvavel.androidsdk.utils.Utils;

import java.util.Date;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the MetricsService client. Unlike BnServiceBuilder it sets no authenticator, so a 401 is
 * returned to the caller as is.
 */
public class MetricsServiceBuilder {

    private final static String TAG = "MetricsServiceBuilder";
    private String mAccessToken;
    private String mBaseUrl;
    private String mVersion;
    private OkHttpClient.Builder mOKHttpClientBuilder;


    public MetricsService build(Context context) {
        OkHttpClient.Builder httpClientBuilder = mOKHttpClientBuilder != null ? mOKHttpClientBuilder : new OkHttpClient.Builder();
        String version = mVersion != null ? mVersion : "1.0.74";

        // The interceptor is added to the caller's builder if one was given, so that builder is
        // changed by each build call.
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

            String versionWellFormated = String.format("%s/%s/%s",
                    brand.replaceAll("_", "-"),
                    manufacturer.replaceAll("_", "-"),
                    model.replaceAll("_", "-"));

            Request.Builder builder = originalRequest.newBuilder()
                    .header("Content-Type", "application/json")
                    .header("Accept-Language", Locale.getDefault().toLanguageTag())
                    .header("X-Blk-User-Agent", String.format(Locale.US, "Streamer/5.0.0 %s/%s (Android;%s;%d;%s)",
                            mode, version, deviceType, Build.VERSION.SDK_INT, versionWellFormated));

            // Read from the field at send time; nothing in this class refreshes it.
            if (mAccessToken != null) {
                builder.header("Authorization", "Bearer " + mAccessToken);

            }

            // Seconds since the epoch as a decimal string; integer division drops the
            // milliseconds, e.g. 12345678 ms gives "12345".
            String now = "" + ((new Date()).getTime() / 1000);

            String crypted = Crypto.encrypt(now);

            // The timestamp and the encrypted value are joined with no separator, e.g. "12345"
            // followed directly by the Crypto.encrypt output.
            builder.header("X-Blk-Secure-Token", String.format("%s%s", now, crypted));


            return chain.proceed(builder.build());
        });

        // MetricsService paths start with "/", so Retrofit resolves them from the host root and
        // any path in this base URL is dropped.
        String baseUrl = mBaseUrl != null ? mBaseUrl : "https://metrics2.service.example/";
        if (!baseUrl.endsWith("/")) {
            baseUrl += "/";
        }

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit.create(MetricsService.class);
    }

    /**
     * Pass the access token to build the {@link MetricsService}
     *
     * @param accessToken The access token
     * @return the service builder for chaining
     */
    public MetricsServiceBuilder setAccessToken(String accessToken) {
        mAccessToken = accessToken;
        return this;
    }

    /**
     * Pass the base url endpoint to build the {@link MetricsService}
     *
     * @param baseUrl The base url
     * @return the service builder for chaining
     */
    public MetricsServiceBuilder setBaseURL(String baseUrl) {
        mBaseUrl = baseUrl;
        return this;
    }

    /**
     * Pass a Builder {@link OkHttpClient.Builder} to build the new {@link MetricsService} object
     *
     * @param builder A {@link OkHttpClient.Builder} object
     * @return the service builder for chaining
     */
    public MetricsServiceBuilder setOKHttpClientBuilder(OkHttpClient.Builder builder) {
        mOKHttpClientBuilder = builder;
        return this;
    }

    /**
     * Pass the api version to build the {@link MetricsService}
     *
     * @param version A {@link String} for the api version
     * @return the service builder for chaining
     */
    public MetricsServiceBuilder setVersion(String version) {
        mVersion = version;
        return this;
    }
}
