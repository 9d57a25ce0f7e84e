/*
 * Holds an Android Drawable, an app name, a package name and a checked flag, each with a plain
 * getter and setter.
 */
package com.jalleria.zappak.bo;

import android.graphics.drawable.Drawable;

public class ApplicationDetailBean {
	/**
	 * Despite its name, imageView holds a Drawable, not a view.
	 */
	Drawable imageView;
	String appName;
	String pachageName;
	/**
	 * isChecked starts false, and setChecked only stores the new value; nothing is notified of the
	 * change.
	 */
	boolean isChecked;
	public boolean isChecked() {
		return isChecked;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	public String getPachageName() {
		return pachageName;
	}
	public void setPachageName(String pachageName) {
		this.pachageName = pachageName;
	}
	public String getAppName() {
		return appName;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public Drawable getImageView() {
		return imageView;
	}
	public void setImageView(Drawable imageView) {
		this.imageView = imageView;
	}
}
