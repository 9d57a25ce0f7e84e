/*
 * This is a plain holder. Unlike MyAppCategoryItem, the app and store ids are kept as Strings, so
 * a caller that needs numbers parses them itself.
 */
package com.jalleria.zappak.bo;

/**
 * An app cell of a Top category row.
 */
public class TopAppItems {

	String appId, appName, appStoreId, imageUrl, itemSlug, price;
	/**
	 * The rating is a float and stays 0 until it is set.
	 */
	float rating;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppStoreId() {
		return appStoreId;
	}

	public void setAppStoreId(String appStoreId) {
		this.appStoreId = appStoreId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getItemSlug() {
		return itemSlug;
	}

	public void setItemSlug(String itemSlug) {
		this.itemSlug = itemSlug;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public float getRating() {
		return rating;
	}

	public void setRating(float rating) {
		this.rating = rating;
	}
}
