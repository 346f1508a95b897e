/*
 * Holds a user profile as a Gson-mapped, Serializable bean whose JSON keys can differ from field
 * names, such as partner_id for partnerId. The two-argument constructor builds a master profile
 * from avatar and nickname only, and leaves id, partnerId and the other flags at their defaults.
 * equals and hashCode compare only id, avatarId, nickname, isPinLocked and isMaster, so isKid,
 * partnerId and userProfile have no effect on equality.
 */
package com.syvavel.androidsdk.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class TimUserProfile implements Serializable {
	@SerializedName("id")
	private String id;
	/**
	 * The annotation fixes the JSON keys with their is prefix (isKid, isPinLocked, isMaster),
	 * while the accessors drop it, as in setKid.
	 */
	@SerializedName("isKid")
	private boolean isKid;
	@SerializedName("isPinLocked")
	private boolean isPinLocked;
	@SerializedName("partner_id")
	private String partnerId;
	@SerializedName("userProfile")
	private boolean userProfile;
	@SerializedName("avatarId")
	private String avatarId;
	@SerializedName("nickname")
	private String nickname;
	@SerializedName("isMaster")
	private boolean isMaster;

	public TimUserProfile() {
	}

	public TimUserProfile(String avatarId, String nickname) {
		this.avatarId = avatarId;
		this.nickname = nickname;
		this.isMaster = true;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPartnerId() {
		return partnerId;
	}

	public void setPartnerId(String partnerId) {
		this.partnerId = partnerId;
	}

	public String getAvatarId() {
		return avatarId;
	}

	public void setAvatarId(String avatarId) {
		this.avatarId = avatarId;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public boolean isPinLocked() {
		return isPinLocked;
	}

	public void setPinLocked(boolean pinLocked) {
		isPinLocked = pinLocked;
	}

	public boolean isMaster() {
		return isMaster;
	}

	public void setMaster(boolean master) {
		isMaster = master;
	}

	public boolean isKid() {
		return isKid;
	}

	public void setKid(boolean kid) {
		isKid = kid;
	}

	public boolean isUserProfile() {
		return userProfile;
	}

	public void setUserProfile(boolean userProfile) {
		this.userProfile = userProfile;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		TimUserProfile that = (TimUserProfile) o;
		// Two profiles that differ only in isKid, partnerId or userProfile are equal, and hashCode
		// hashes the same five fields, so hashed collections stay consistent with equals.
		return isPinLocked == that.isPinLocked && isMaster == that.isMaster && Objects.equals(id, that.id) && Objects.equals(avatarId, that.avatarId) && Objects.equals(nickname, that.nickname);
	}

	@Override
	public int hashCode() {
		return Objects.hash(id, avatarId, nickname, isPinLocked, isMaster);
	}
}
