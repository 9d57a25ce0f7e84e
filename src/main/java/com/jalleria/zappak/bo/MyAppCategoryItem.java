/*
 * This is a plain holder for one category entry. appId is an int and appRating a float, so they
 * stay 0 and 0.0 until set, while the Strings stay null.
 */
package com.jalleria.zappak.bo;

/**
 * One app of a My Apps category.
 */
public class MyAppCategoryItem {

	int appId;
	String appName, appImage, price, slug, total_store;
	float appRating;

	public int getAppId() {
		return appId;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppImage() {
		return appImage;
	}

	public void setAppImage(String appImage) {
		this.appImage = appImage;
	}

	public float getAppRating() {
		return appRating;
	}

	public void setAppRating(float appRating) {
		this.appRating = appRating;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * slug can be set here but has no getter.
	 */
	public void setSlug(String slug) {
		this.slug = slug;
	}

	public String getTotal_store() {
		return total_store;
	}

	public void setTotal_store(String total_store) {
		this.total_store = total_store;
	}
}
