/*
 * This is a plain holder with no checks. Every field is a String and stays null until it is set.
 */
package com.jalleria.zappak.bo;

/**
 * A catalog app picked for, or edited in, the user's store.
 */
public class AddAnAppBean {

	/**
	 * AddAnAppGetTask fills appId, appName, appUrl, appImage and appKey from the app_id, app_name,
	 * app_play_url, resource_path and app_play_id keys. appKey has a setter but no getter.
	 */
	String appId, appKey, appName, appUrl, appImage, description, rating, tags, videoLink;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppUrl() {
		return appUrl;
	}

	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}

	public String getAppImage() {
		return appImage;
	}

	public void setAppImage(String appImage) {
		this.appImage = appImage;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getRating() {
		return rating;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public String getVideoLink() {
		return videoLink;
	}

	public void setVideoLink(String videoLink) {
		this.videoLink = videoLink;
	}
}
