/*
 * Holds service configuration deserialized by Gson: a bandwidth URL, a map of language entries, a
 * list of ConfigProvider entries, and three further values for home page, video and commands. The
 * three-argument constructor leaves homePageId, videoUrl and commandsUrl null, and the
 * six-argument one sets every field. The getters return the stored map and list themselves, not
 * copies, so a caller's changes show through this object and alter its equality and hash.
 */
package com.syvavel.androidsdk.model.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Config implements Serializable {
	@SerializedName("bandwidthUrl")
	private String bandwidthUrl;
	@SerializedName("languages")
	private Map<String, String> languages;
	/**
	 * The JSON key is providers, while the field and its accessors are named configProviderList.
	 */
	@SerializedName("providers")
	private List<ConfigProvider> configProviderList;
	@SerializedName("homePageId")
	private String homePageId;
	@SerializedName("videoUrl")
	private String videoUrl;
	@SerializedName("commandsUrl")
	private String commandsUrl;

	public Config() {
	}

	public Config(String bandwidthUrl, Map<String, String> languages, List<ConfigProvider> configProviderList) {
		this.bandwidthUrl = bandwidthUrl;
		this.languages = languages;
		this.configProviderList = configProviderList;
	}

	public Config(String bandwidthUrl, Map<String, String> languages, List<ConfigProvider> configProviderList, String homePageId, String videoUrl, String commandsUrl) {
		this.bandwidthUrl = bandwidthUrl;
		this.languages = languages;
		this.configProviderList = configProviderList;
		this.homePageId = homePageId;
		this.videoUrl = videoUrl;
		this.commandsUrl = commandsUrl;
	}

	public String getBandwidthUrl() {
		return bandwidthUrl;
	}

	public void setBandwidthUrl(String bandwidthUrl) {
		this.bandwidthUrl = bandwidthUrl;
	}

	public Map<String, String> getLanguages() {
		return languages;
	}

	public void setLanguages(Map<String, String> languages) {
		this.languages = languages;
	}

	public List<ConfigProvider> getConfigProviderList() {
		return configProviderList;
	}

	public void setConfigProviderList(List<ConfigProvider> configProviderList) {
		this.configProviderList = configProviderList;
	}

	public String getHomePageId() {
		return homePageId;
	}

	public void setHomePageId(String homePageId) {
		this.homePageId = homePageId;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getCommandsUrl() {
		return commandsUrl;
	}

	public void setCommandsUrl(String commandsUrl) {
		this.commandsUrl = commandsUrl;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		Config config = (Config) o;
		// Every field takes part. List equality follows element order and ConfigProvider.equals,
		// so the same providers in a different order make two configs unequal.
		return Objects.equals(bandwidthUrl, config.bandwidthUrl) &&
			Objects.equals(languages, config.languages) &&
			Objects.equals(configProviderList, config.configProviderList) &&
			Objects.equals(homePageId, config.homePageId) &&
			Objects.equals(videoUrl, config.videoUrl) &&
			Objects.equals(commandsUrl, config.commandsUrl);
	}

	@Override
	public int hashCode() {
		// Hashes the same six fields that equals compares. Changing the map or list after a Config
		// is placed in a hashed collection changes its hash.
		return Objects.hash(bandwidthUrl, languages, configProviderList, homePageId, videoUrl, commandsUrl);
	}
}
