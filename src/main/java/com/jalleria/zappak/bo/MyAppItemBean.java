/*
 * Holds a cell heading, an app id, a slug and a list of MyAppCategoryItem entries, each with plain
 * accessors and null until set.
 */
package com.jalleria.zappak.bo;

import java.util.ArrayList;

public class MyAppItemBean{
	String cellHeading,appId,Slug;
	/**
	 * The setter keeps the caller's list reference, so later changes to that list are visible
	 * through the getter.
	 */
	ArrayList<MyAppCategoryItem> myAppCategoryItems;

	public String getSlug() {
		return Slug;
	}
	public void setSlug(String slug) {
		Slug = slug;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public String getAppId() {
		return appId;
	}
	public String getCellHeading() {
		return cellHeading;
	}
	public void setCellHeading(String cellHeading) {
		this.cellHeading = cellHeading;
	}
	public ArrayList<MyAppCategoryItem> getMyAppCategoryItems() {
		return myAppCategoryItems;
	}
	public void setMyAppCategoryItems(
			ArrayList<MyAppCategoryItem> myAppCategoryItems) {
		this.myAppCategoryItems = myAppCategoryItems;
	}
	
}
