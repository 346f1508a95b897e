/*
 * Reports the player's lifecycle events to backend services. Each event builds a fresh service
 * client from the stored base URL and access token, bound to the player's activity, then enqueues
 * one asynchronous call whose outcome is only logged. The stop request that carries a reason
 * clears the stream id on the shared logging module once the call answers or fails, closing what
 * GamePlayModule.playGame opened. Metrics go to a separate metrics base URL, posted under the
 * stored stream's id. The handler is Serializable so it can travel in the player's launch bundle.
 */
package com.syvavel.app.modules.play;

import android.view.InputDevice;

import com.syvavel.androidsdk.api.SyvavelService;
import com.syvavel.androidsdk.api.SyvavelServiceBuilder;
import com.syvavel.androidsdk.api.MetricsService;
import com.syvavel.androidsdk.api.MetricsServiceBuilder;
import com.syvavel.androidsdk.om.Stream;
import com.syvavel.androidsdk.om.metrics.StreamMetrics;
import com.syvavel.app.modules.DatadogModule;
import com.syvavel.app.utils.Log;
import com.syvavel.player.StopReason;
import com.syvavel.player.playerDependencies.PlayerEvents;
import com.syvavel.player.playerDependencies.PlayerInt;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.Serializable;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlayerEventsHandler implements PlayerEvents, Serializable {
    private static final String TAG = "PlayerEventsHandler";
	private String mAccessToken;
	private final String mApiUrl;
	private final String mMetricsApiUrl;
	private Stream mStream;

	/**
	 * Package-private; GamePlayModule picks the metrics URL from the API base before calling it.
	 */
	PlayerEventsHandler(String api, String accessToken, Stream stream, String metricsApiUrl) {
		mAccessToken = accessToken;
		mApiUrl = api;
		mStream = stream;
		mMetricsApiUrl = metricsApiUrl;
	}

	@Override
	public void sendLogzio(PlayerInt playerInt, String gameId) {
		Log.d(TAG, "sendLogzio");
	}

	@Override
	public void sendMixPanel(PlayerInt playerInt, String gameId) {
	}

	@Override
	public void sendIsPlaying(PlayerInt player, String gameId) {
		SyvavelService syvavelService = getSyvavelService(player);

		// The request carries only the stream's protocol; the game id goes in the call itself.
		SyvavelService.StreamPlayingRequest request = new SyvavelService.StreamPlayingRequest(mStream.getProtocol());

		syvavelService.streamPlaying(gameId, request).enqueue(new retrofit2.Callback<Void>() {
			@Override
			public void onResponse(Call<Void> call, Response<Void> response) {
				if (response.isSuccessful()) {
					Log.d(TAG, "sendIsPlaying success");
				} else {
					Log.d(TAG, "sendIsPlaying failed" + response);
				}
			}

			@Override
			public void onFailure(Call<Void> call, Throwable t) {
				Log.e(TAG, "sendIsPlaying failed", t);
			}
		});
	}

	/**
	 * Builds a new client on every call; nothing is cached between events.
	 */
	private SyvavelService getSyvavelService(PlayerInt player) {
		return new SyvavelServiceBuilder()
				.setBaseURL(mApiUrl)
				.setOKHttpClientBuilder(getOKHTTPClient())
				.setVersion("4.13.2")
				.setAccessToken(mAccessToken)
				.build(player.getActivity());
	}

	private MetricsService getMetricsService(PlayerInt player) {
		return new MetricsServiceBuilder()
				.setBaseURL(mMetricsApiUrl)
				.setOKHttpClientBuilder(getOKHTTPClient())
				.setVersion("4.13.2")
				.setAccessToken(mAccessToken)
				.build(player.getActivity());
	}

	private OkHttpClient.Builder getOKHTTPClient() {
		return new OkHttpClient.Builder();
	}

	@Override
	public void sendStopPlaying(PlayerInt playerInt, String gameId, String reason, boolean inactive) {
		SyvavelService syvavelService = getSyvavelService(playerInt);
		String errorCause = reason;
		String reasonString = null;

		if (inactive || StopReason.USER_INACTIVE.stringCode.equals(reason)) {
			errorCause = null;
			reasonString = reason;
		}

		syvavelService.stopGame(gameId, new SyvavelService.StopPlayingRequest(inactive, reasonString, errorCause)).enqueue(new retrofit2.Callback<Void>() {
			@Override
			public void onResponse(Call<Void> call, Response<Void> response) {

				if (response.isSuccessful()) {
					Log.d(TAG, "stopGame success");
				} else {
					Log.d(TAG, "stopGame failed" + response);
				}
				// Cleared on any response, successful or not, as well as on failure below.
				DatadogModule.setStreamId(null);
			}

			@Override
			public void onFailure(Call<Void> call, Throwable t) {
				Log.e(TAG, "stopGame failed", t);
				DatadogModule.setStreamId(null);
			}
		});
	}

	@Override
	public void sendStopPlaying(PlayerInt playerInt, String gameId, boolean inactive) {
		SyvavelService syvavelService = getSyvavelService(playerInt);
		syvavelService.stopGame(gameId, new SyvavelService.StopPlayingRequest(inactive, null, null)).enqueue(new retrofit2.Callback<Void>() {
			@Override
			public void onResponse(Call<Void> call, Response<Void> response) {

				if (response.isSuccessful()) {
					Log.d(TAG, "stopGame success");
				} else {
					Log.d(TAG, "stopGame failed" + response);
				}
			}

			@Override
			public void onFailure(Call<Void> call, Throwable t) {
				Log.e(TAG, "stopGame failed", t);
			}
		});
	}

	@Override
	public void sendMetrics(PlayerInt player, String metricsStr) {
		try {
			// Malformed JSON is caught below and logged, and then no request is sent.
			StreamMetrics metrics = new Gson().fromJson(metricsStr, StreamMetrics.class);
			MetricsService metricsService = getMetricsService(player);
			// Posted under the stored stream's id rather than a game id.
			metricsService.postMetrics(mStream.getId(), metrics).enqueue(new Callback<Void>() {
				@Override
				public void onResponse(Call<Void> call, Response<Void> response) {
					if (response.isSuccessful()) {
						Log.d(TAG, "postMetrics success");
					} else {
						Log.d(TAG, "postMetrics failed" + response);
					}
				}

				@Override
				public void onFailure(Call<Void> call, Throwable t) {
					Log.e(TAG, "postMetrics failed", t);
				}
			});
		} catch (JsonSyntaxException e) {
			Log.e(TAG, "Error parsing json", e);
		}
	}

	@Override
	public void onNewGamepadConnected(PlayerInt playerInt, String gameId, InputDevice device) {
		SyvavelService syvavelService = getSyvavelService(playerInt);
		if (syvavelService == null) return;

		// Product and vendor ids are sent as decimal strings.
		syvavelService.addGamepad(gameId, new SyvavelService.AddGamepadRequestBuilder()
				.setName(device.getName())
				.setProductId("" + device.getProductId())
				.setVendorId("" + device.getVendorId())
				.build()).enqueue(new Callback<Void>() {
			@Override
			public void onResponse(Call<Void> call, Response<Void> response) {
				if (response.isSuccessful()) {
					android.util.Log.d(TAG, "addGamepad success");
				} else {
					android.util.Log.d(TAG, "addGamepad failed" + response);
				}
			}

			@Override
			public void onFailure(Call<Void> call, Throwable t) {
				android.util.Log.e(TAG, "addGamepad failure", t);
			}
		});
	}
}
