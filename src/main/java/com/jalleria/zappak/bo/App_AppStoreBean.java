/*
 * One row object with two groups of fields: store-style fields (cover, picture, name, followers,
 * ids, apps) and app-style fields (id, name, price, resource path, rating, total_store). It also
 * holds a position, an isApp flag and a list of ZappkaMoreItemsBean. All state goes through plain
 * accessors. The class only stores isApp and never ties it to which fields are filled.
 */
package com.jalleria.zappak.bo;

import java.util.ArrayList;

public class App_AppStoreBean {
	String coverUrlStr,dpUrlStr,NameStr,apps;
	int followers,followingId,as_Id;
	String AppId, app_name, app_price, resource_path;
	/**
	 * position defaults to 0 until setPosition runs.
	 */
	int position;
	/**
	 * Returns the stored list itself, so changes made through the returned list show up in this
	 * bean.
	 */
	public ArrayList<ZappkaMoreItemsBean> getMoreAppItems() {
		return MoreAppItems;
	}
	/**
	 * Keeps the caller's list reference rather than a copy, and a null argument is stored as is.
	 */
	public void setMoreAppItems(ArrayList<ZappkaMoreItemsBean> moreAppItems) {
		MoreAppItems = moreAppItems;
	}
	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	public String getCoverUrlStr() {
		return coverUrlStr;
	}
	public void setCoverUrlStr(String coverUrlStr) {
		this.coverUrlStr = coverUrlStr;
	}
	public String getDpUrlStr() {
		return dpUrlStr;
	}
	public void setDpUrlStr(String dpUrlStr) {
		this.dpUrlStr = dpUrlStr;
	}
	public String getNameStr() {
		return NameStr;
	}
	public void setNameStr(String nameStr) {
		NameStr = nameStr;
	}
	public int getFollowers() {
		return followers;
	}
	public void setFollowers(int followers) {
		this.followers = followers;
	}
	public int getFollowingId() {
		return followingId;
	}
	public void setFollowingId(int followingId) {
		this.followingId = followingId;
	}
	public int getAs_Id() {
		return as_Id;
	}
	public void setAs_Id(int as_Id) {
		this.as_Id = as_Id;
	}
	public String getAppId() {
		return AppId;
	}
	public void setAppId(String appId) {
		AppId = appId;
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
	/**
	 * store_app_rating defaults to 0.0f until set, so an unset rating reads as zero.
	 */
	float store_app_rating;
	public float getStore_app_rating() {
		return store_app_rating;
	}
	public void setStore_app_rating(float store_app_rating) {
		this.store_app_rating = store_app_rating;
	}
	public int getTotal_store() {
		return total_store;
	}
	public void setTotal_store(int total_store) {
		this.total_store = total_store;
	}
	/**
	 * total_store is declared after its getter and setter, which Java allows for fields. It starts
	 * at 0.
	 */
	int total_store;
	/**
	 * isApp defaults to false. Its accessors are named isApp() and setApp(boolean), following bean
	 * naming for booleans.
	 */
	boolean isApp;
	public boolean isApp() {
		return isApp;
	}
	public void setApp(boolean isApp) {
		this.isApp = isApp;
	}
	public String getApps() {
		return apps;
	}
	public void setApps(String apps) {
		this.apps = apps;
	}
	
	ArrayList<ZappkaMoreItemsBean> MoreAppItems;
	
}
