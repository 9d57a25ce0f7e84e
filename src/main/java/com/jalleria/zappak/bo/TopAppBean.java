/*
 * Pairs a heading String with an ArrayList of TopAppItems. The setter keeps the given list
 * reference, and the getter returns that same list.
 */
package com.jalleria.zappak.bo;

import java.util.ArrayList;

public class TopAppBean {
	
	String Heading;
	ArrayList<TopAppItems> appItems;
	
	public String getHeading() {
		return Heading;
	}
	public void setHeading(String heading) {
		Heading = heading;
	}
	public ArrayList<TopAppItems> getAppItems() {
		return appItems;
	}
	public void setAppItems(ArrayList<TopAppItems> appItems) {
		this.appItems = appItems;
	}
	
}
