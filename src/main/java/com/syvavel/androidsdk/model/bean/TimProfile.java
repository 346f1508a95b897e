/*
 * Holds one profile as a Gson-mapped, Serializable bean, and its two argument constructors set
 * main differently. The four-argument constructor marks the profile as main and leaves type,
 * greaterThanSi6 and parentalControlEnabled at their defaults (null, false, false). The
 * seven-argument constructor fills those three and sets main to false. The no-argument constructor
 * leaves main false until Gson or setMain sets it.
 */
package com.syvavel.androidsdk.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TimProfile implements Serializable {
	@SerializedName("id")
	private String id;
	@SerializedName("nickname")
	private String nickname;
	@SerializedName("avatarUrl")
	private String avatarUrl;
	@SerializedName("avatarImageEncoded")
	private String avatarImageEncoded;
	/**
	 * main is the only field that the argument constructors decide on their own, and setMain can
	 * change it later without touching type or the other flags.
	 */
	@SerializedName("main")
	private boolean main;
	@SerializedName("type")
	private String type;
	@SerializedName("greaterThanSi6")
	private boolean greaterThanSi6;
	@SerializedName("parentalControlEnabled")
	private boolean parentalControlEnabled;

	public TimProfile() {
	}

	public TimProfile(String id, String nickname, String avatarUrl, String avatarImageEncoded) {
		this.id = id;
		this.nickname = nickname;
		this.avatarUrl = avatarUrl;
		this.avatarImageEncoded = avatarImageEncoded;
		//Create main profile
		this.main = true;
	}

	/**
	 * Passing type and the two flags always yields a non-main profile, so call setMain(true)
	 * afterwards if a main profile with those values is needed.
	 */
	public TimProfile(String id, String nickname, String avatarUrl, String avatarImageEncoded, String type, boolean greaterThanSi6, boolean parentalControlEnabled) {
		this.id = id;
		this.nickname = nickname;
		this.avatarUrl = avatarUrl;
		this.avatarImageEncoded = avatarImageEncoded;
		this.type = type;
		this.greaterThanSi6 = greaterThanSi6;
		this.parentalControlEnabled = parentalControlEnabled;
		this.main = false;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getAvatarImageEncoded() {
		return avatarImageEncoded;
	}

	public void setAvatarImageEncoded(String avatarImageEncoded) {
		this.avatarImageEncoded = avatarImageEncoded;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isGreaterThanSi6() {
		return greaterThanSi6;
	}

	public void setGreaterThanSi6(boolean greaterThanSi6) {
		this.greaterThanSi6 = greaterThanSi6;
	}

	public boolean isParentalControlEnabled() {
		return parentalControlEnabled;
	}

	public void setParentalControlEnabled(boolean parentalControlEnabled) {
		this.parentalControlEnabled = parentalControlEnabled;
	}

	public boolean isMain() {
		return main;
	}

	public void setMain(boolean main) {
		this.main = main;
	}
}
