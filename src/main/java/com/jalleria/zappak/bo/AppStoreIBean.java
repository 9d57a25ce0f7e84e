/*
 * Has the same shape as AppStoreDetailBean but uses apps in place of appsCount: four Strings and
 * three ints behind plain getters and setters.
 */
package com.jalleria.zappak.bo;

public class AppStoreIBean {
	/**
	 * The String fields stay null until their setters run, so every String getter may return null.
	 */
	String coverUrlStr,dpUrlStr,NameStr,apps;
	/**
	 * followers, followingId and as_Id start at 0, and a caller cannot tell an unset value from a
	 * set 0.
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
	public void setApps(String apps) {
		this.apps = apps;
	}
	public String getApps() {
		return apps;
	}
	
}
