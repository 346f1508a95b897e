/*
 * Pairs one Metric for video and one for audio under the JSON keys video and audio. It gives the
 * pair value-style equals, hashCode and toString, and each of these tolerates either half being
 * null.
 */
package com.syvavel.androidsdk.om.metrics;

import com.google.gson.annotations.SerializedName;

public class StreamMetrics {

  @SerializedName("video")
  private Metric videoMetrics;

  @SerializedName("audio")
  private Metric audioMetrics;

  public StreamMetrics() {}

  public StreamMetrics(Metric videoMetrics, Metric audioMetrics) {
    this.videoMetrics = videoMetrics;
    this.audioMetrics = audioMetrics;
  }

  public Metric getVideoMetrics() {
    return videoMetrics;
  }

  public void setVideoMetrics(Metric videoMetrics) {
    this.videoMetrics = videoMetrics;
  }

  public Metric getAudioMetrics() {
    return audioMetrics;
  }

  public void setAudioMetrics(Metric audioMetrics) {
    this.audioMetrics = audioMetrics;
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    StreamMetrics that = (StreamMetrics) o;

    // A null half matches only another null. Metric declares no equals of its own, so two non-null
    // halves match only when they are the same Metric instance.
    if (videoMetrics != null ? !videoMetrics.equals(that.videoMetrics)
        : that.videoMetrics != null) {
      return false;
    }
    return audioMetrics != null ? audioMetrics.equals(that.audioMetrics)
        : that.audioMetrics == null;
  }

  /**
   * Uses the usual 31-multiplier combination with 0 for a null half, so two nulls hash to 0,
   * consistent with equals.
   */
  @Override public int hashCode() {
    int result = videoMetrics != null ? videoMetrics.hashCode() : 0;
    result = 31 * result + (audioMetrics != null ? audioMetrics.hashCode() : 0);
    return result;
  }

  @Override public String toString() {
    return "StreamMetrics{" +
        "videoMetrics=" + videoMetrics +
        ", audioMetrics=" + audioMetrics +
        '}';
  }
}
