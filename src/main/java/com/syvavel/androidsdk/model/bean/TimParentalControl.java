/*
 * Holds a parental-control record that Gson maps to and from JSON by the keys in each
 * @SerializedName. The no-argument constructor serves deserialization and the four-argument one
 * builds a record in code. It is Serializable and has plain getters and setters with no
 * validation.
 */
package com.syvavel.androidsdk.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TimParentalControl implements Serializable {
	@SerializedName("pin")
	private String pin;
	@SerializedName("enabled")
	private boolean enabled;
	@SerializedName("pinCodeConfigured")
	private boolean pinCodeConfigured;
	@SerializedName("pinLevel")
	private String pinLevel;

	public TimParentalControl() {
	}

	/**
	 * Stores all four values as given, including null strings.
	 */
	public TimParentalControl(String pin, boolean enabled, boolean pinCodeConfigured, String pinLevel) {
		this.pin = pin;
		this.enabled = enabled;
		this.pinCodeConfigured = pinCodeConfigured;
		this.pinLevel = pinLevel;
	}

	public String getPin() {
		return pin;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isPinCodeConfigured() {
		return pinCodeConfigured;
	}

	public void setPinCodeConfigured(boolean pinCodeConfigured) {
		this.pinCodeConfigured = pinCodeConfigured;
	}

	public String getPinLevel() {
		return pinLevel;
	}

	public void setPinLevel(String pinLevel) {
		this.pinLevel = pinLevel;
	}
}
