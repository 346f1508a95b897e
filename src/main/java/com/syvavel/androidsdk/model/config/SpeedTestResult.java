/*
 * Holds one speed-test measurement for a provider, all mapped by Gson: bandwidth, ICMP latency and
 * packets sent as ints, and two booleans for the video and commands pings. The three-argument
 * constructor leaves icmpPackageSent at 0 and both ping flags false, while the six-argument one
 * sets every field. equals and hashCode cover all six fields.
 */
package com.syvavel.androidsdk.model.config;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class SpeedTestResult {
	@SerializedName("provider")
	private String provider;
	@SerializedName("bandwidth")
	private int bandwidth;
	@SerializedName("icmpLatency")
	private int icmpLatency;
	@SerializedName("icmpPackageSent")
	private int icmpPackageSent;
	@SerializedName("pingVideo")
	private boolean pingVideo;
	@SerializedName("pingCommands")
	private boolean pingCommands;

	public SpeedTestResult() {
	}

	/**
	 * A result from this constructor equals a six-argument one only when that one passed 0, false
	 * and false for the remaining fields.
	 */
	public SpeedTestResult(String provider, int bandwidth, int icmpLatency) {
		this.provider = provider;
		this.bandwidth = bandwidth;
		this.icmpLatency = icmpLatency;
	}

	public SpeedTestResult(String provider, int bandwidth, int icmpLatency, int icmpPackageSent, boolean pingVideo, boolean pingCommands) {
		this.provider = provider;
		this.bandwidth = bandwidth;
		this.icmpLatency = icmpLatency;
		this.icmpPackageSent = icmpPackageSent;
		this.pingVideo = pingVideo;
		this.pingCommands = pingCommands;
	}

	public String getProvider() {
		return provider;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public int getBandwidth() {
		return bandwidth;
	}

	public void setBandwidth(int bandwidth) {
		this.bandwidth = bandwidth;
	}

	public int getIcmpLatency() {
		return icmpLatency;
	}

	public void setIcmpLatency(int icmpLatency) {
		this.icmpLatency = icmpLatency;
	}

	public int getIcmpPackageSent() {
		return icmpPackageSent;
	}

	public void setIcmpPackageSent(int icmpPackageSent) {
		this.icmpPackageSent = icmpPackageSent;
	}

	public boolean isPingVideo() {
		return pingVideo;
	}

	public void setPingVideo(boolean pingVideo) {
		this.pingVideo = pingVideo;
	}

	public boolean isPingCommands() {
		return pingCommands;
	}

	public void setPingCommands(boolean pingCommands) {
		this.pingCommands = pingCommands;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		SpeedTestResult that = (SpeedTestResult) o;
		// Negates an OR of differences, so any single differing field, such as bandwidth 50
		// against 51, makes the result false. provider is compared with Objects.equals, so two
		// null providers match.
		return !(bandwidth != that.bandwidth ||
			icmpLatency != that.icmpLatency ||
			icmpPackageSent != that.icmpPackageSent ||
			pingVideo != that.pingVideo ||
			pingCommands != that.pingCommands ||
			!Objects.equals(provider, that.provider));
	}

	@Override
	public int hashCode() {
		return Objects.hash(provider, bandwidth, icmpLatency, icmpPackageSent, pingVideo, pingCommands);
	}
}
