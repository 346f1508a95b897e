/*
 * Maps a response whose results object carries an int quality. A missing key leaves results null
 * or quality at zero.
 */
package com.syvavel.androidsdk.model.config;

import com.google.gson.annotations.SerializedName;

public class SpeedTestPostResult {
	@SerializedName("results")
	public SpeedTestPostResultResults results;

	public static class SpeedTestPostResultResults {
		@SerializedName("quality")
		public int quality;
	}
}
