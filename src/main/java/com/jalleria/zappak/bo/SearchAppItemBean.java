/*
 * One search result row: app id, name, price, resource path, two status strings, an int condition,
 * a store count and a float rating. Each has a getter and setter with no validation.
 */
package com.jalleria.zappak.bo;

/**
 * Price and appStatus stay strings. condition and total_store read 0, and store_app_rating reads
 * 0.0f, until set, so a real 0 looks the same as unset.
 */
public class SearchAppItemBean{
	/**
	 * status and appStatus are separate fields with separate accessors, and setting one never
	 * changes the other.
	 */
	String AppId, app_name, app_price, resource_path,status,appStatus;
	int condition , total_store;
	float store_app_rating;
	public String getAppId() {
		return AppId;
	}
	public void setAppId(String appId) {
		AppId = appId;
	}
	public int getCondition() {
		return condition;
	}
	/**
	 * setCondition stores any int, including negative values, with no range check.
	 */
	public void setCondition(int condition) {
		this.condition = condition;
	}
	public String getApp_name() {
		return app_name;
	}
	public void setApp_name(String app_name) {
		this.app_name = app_name;
	}
	public String getApp_price() {
		return app_price;
	}
	public void setApp_price(String app_price) {
		this.app_price = app_price;
	}
	public String getResource_path() {
		return resource_path;
	}
	public void setResource_path(String resource_path) {
		this.resource_path = resource_path;
	}
	public float getStore_app_rating() {
		return store_app_rating;
	}
	/**
	 * The rating is stored exactly as given, with no clamping, so a value such as 7.5f is kept as
	 * is.
	 */
	public void setStore_app_rating(float store_app_rating) {
		this.store_app_rating = store_app_rating;
	}
	public int getTotal_store() {
		return total_store;
	}
	public void setTotal_store(int total_store) {
		this.total_store = total_store;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getStatus() {
		return status;
	}
	public void setAppStatus(String appStatus) {
		this.appStatus = appStatus;
	}
	public String getAppStatus() {
		return appStatus;
	}
}
