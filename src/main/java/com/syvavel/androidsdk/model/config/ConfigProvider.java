/*
 * Describes one provider entry from the configuration: an id plus two speed-test server strings,
 * all mapped by Gson. speedtestSyvavelServer has no setter and the two-argument constructor leaves
 * it null, so only deserialization fills it. equals and hashCode use all three fields.
 */
package com.syvavel.androidsdk.model.config;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class ConfigProvider {
	@SerializedName("speedtestSyvavelServer")
	private String speedtestSyvavelServer;
	@SerializedName("id")
	private String id;
	@SerializedName("speedtestIcmpServer")
	private String speedtestIcmpServer;

	public ConfigProvider() {
	}

	/**
	 * Leaves speedtestSyvavelServer null, so this provider equals a deserialized one only when the
	 * JSON lacked that key or held null for it.
	 */
	public ConfigProvider(String id, String speedtestIcmpServer) {
		this.id = id;
		this.speedtestIcmpServer = speedtestIcmpServer;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSpeedtestIcmpServer() {
		return speedtestIcmpServer;
	}

	public void setSpeedtestIcmpServer(String speedtestIcmpServer) {
		this.speedtestIcmpServer = speedtestIcmpServer;
	}

	public String getSpeedtestSyvavelServer() {
		return speedtestSyvavelServer;
	}

	/**
	 * equals and hashCode include speedtestSyvavelServer, so a deserialized provider may differ
	 * from one built through the constructor.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		ConfigProvider that = (ConfigProvider) o;
		return Objects.equals(id, that.id) &&
			Objects.equals(speedtestIcmpServer, that.speedtestIcmpServer) &&
			Objects.equals(speedtestSyvavelServer, that.speedtestSyvavelServer);
	}

	@Override
	public int hashCode() {
		return Objects.hash(id, speedtestIcmpServer, speedtestSyvavelServer);
	}
}
