package com.syvavel.androidsdk.api;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Metric service interface.
 * This service send metrics about player session
 */
public interface MetricsService {
    /**
     * Send the metric
     * @param streamId The stream identifier
     * @param metricRequest The metric body request
     * @return the Retrofit call http
     */
    @POST("/client/metrics/{streamId}")
    Call<Void> postMetrics(@Path("streamId") String streamId, @Body Object metricRequest);
}
