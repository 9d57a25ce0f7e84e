/*
 * Plain holder for one app tile's id, name, picture URL, item id, price text and rating, set and
 * read only through its getters and setters.
 */
package com.jalleria.zappak.bo;

/**
 * One app in a two-app row of a category or search list.
 */
public class ZappkaMoreItemsBean {

	/**
	 * Package-private rather than private, so code in the same package can also reach these fields
	 * directly; price is kept as display text, not a number.
	 */
	String appId, appName, imageUrl, itemId, price;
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

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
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
