/*
 * Mutable holder for one store's cover URL, picture URL, name and app count, plus three int
 * values. It is filled through setters and read through getters, with no validation.
 */
package com.jalleria.zappak.bo;

public class AppStoreDetailBean {
	/**
	 * appsCount is kept as a String, unlike the int followers, so callers convert it if they need
	 * a number.
	 */
	String coverUrlStr,dpUrlStr,NameStr,appsCount;
	/**
	 * These ints start at 0 until set, so an unset id or follower count reads the same as a real
	 * 0.
	 */
	int followers,followingId,as_Id;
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
	public void setAppsCount(String appsCount) {
		this.appsCount = appsCount;
	}
	public String getAppsCount() {
		return appsCount;
	}

	
}
