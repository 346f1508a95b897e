/*
 * Holds one stream's playback and network counters as plain fields that Gson maps to and from the
 * JSON keys named in each SerializedName annotation. Renaming a Java field leaves the wire format
 * unchanged, but editing an annotation string changes it. Every field is an int except pktLost,
 * which is a long.
 */
package com.syvavel.androidsdk.om.metrics;

import com.google.gson.annotations.SerializedName;

public class Metric {

  @SerializedName("decoding")
  private int decoding;

  @SerializedName("rendering")
  private int rendering;

  @SerializedName("latency")
  private int latency;

  /**
   * The JSON key is all lowercase, unlike the camelCase Java field, so payloads must spell it
   * receiveinterval.
   */
  @SerializedName("receiveinterval")
  private int receiveInterval;

  @SerializedName("rate")
  private int rate;

  /**
   * Stored as a long, but the full constructor takes it as an int, so only setPktLost can store a
   * value beyond the int range.
   */
  @SerializedName("pktLost")
  private long pktLost;

  @SerializedName("pktTotal")
  private int pktTotal;

  @SerializedName("jitter")
  private int jitter;

  @SerializedName("rtt")
  private int rtt;

  @SerializedName("bitrate")
  private int bitrate;

  @SerializedName("bytesRecv")
  private int bytesRecv;

  @SerializedName("feltFps")
  private int feltFps;

  /**
   * Gson can build instances through this no-arg constructor; any field missing from the JSON
   * keeps its default of zero.
   */
  public Metric() {
  }

  /**
   * Arguments follow the field declaration order; pktLost arrives as an int and is widened to long
   * on assignment.
   */
  public Metric(int decoding, int rendering, int latency, int receiveInterval, int rate,
      int pktLost, int pktTotal, int jitter, int rtt, int bitrate, int bytesRecv,
      int feltFps) {
    this.decoding = decoding;
    this.rendering = rendering;
    this.latency = latency;
    this.receiveInterval = receiveInterval;
    this.rate = rate;
    this.pktLost = pktLost;
    this.pktTotal = pktTotal;
    this.jitter = jitter;
    this.rtt = rtt;
    this.bitrate = bitrate;
    this.bytesRecv = bytesRecv;
    this.feltFps = feltFps;
  }

  public int getDecoding() {
    return decoding;
  }

  public void setDecoding(int decoding) {
    this.decoding = decoding;
  }

  public int getRendering() {
    return rendering;
  }

  public void setRendering(int rendering) {
    this.rendering = rendering;
  }

  public int getLatency() {
    return latency;
  }

  public void setLatency(int latency) {
    this.latency = latency;
  }

  public int getReceiveInterval() {
    return receiveInterval;
  }

  public void setReceiveInterval(int receiveInterval) {
    this.receiveInterval = receiveInterval;
  }

  public int getRate() {
    return rate;
  }

  public void setRate(int rate) {
    this.rate = rate;
  }

  public long getPktLost() {
    return pktLost;
  }

  public void setPktLost(long pktLost) {
    this.pktLost = pktLost;
  }

  public int getPktTotal() {
    return pktTotal;
  }

  public void setPktTotal(int pktTotal) {
    this.pktTotal = pktTotal;
  }

  public int getJitter() {
    return jitter;
  }

  public void setJitter(int jitter) {
    this.jitter = jitter;
  }

  public int getRtt() {
    return rtt;
  }

  public void setRtt(int rtt) {
    this.rtt = rtt;
  }

  public int getBitrate() {
    return bitrate;
  }

  public void setBitrate(int bitrate) {
    this.bitrate = bitrate;
  }

  public int getBytesRecv() {
    return bytesRecv;
  }

  public void setBytesRecv(int bytesRecv) {
    this.bytesRecv = bytesRecv;
  }

  public int getFeltFps() {
    return feltFps;
  }

  public void setFeltFps(int feltFps) {
    this.feltFps = feltFps;
  }
}
