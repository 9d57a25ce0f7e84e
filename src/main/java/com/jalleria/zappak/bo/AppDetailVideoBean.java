/*
 * Carries ten public String fields for one video entry, all set by the constructor, with
 * video_link first and Review near the end of the argument list.
 */
package com.jalleria.zappak.bo;

public class AppDetailVideoBean {

   public String Review,name,lname,count_follower,video_link,as_dp,appStoreId,apps,count,flwngId;

/**
 * The parameter storeId is stored in appStoreId, and flwngId is the second argument even though it
 * is assigned last.
 */
public AppDetailVideoBean(String video_link,String flwngId, String name, String lname,
		String count_follower, String as_dp, String Review,String storeId,String apps,String count) {
	super();
	this.Review = Review;
	this.name = name;
	this.lname = lname;
	this.count_follower = count_follower;
	this.video_link = video_link;
	this.as_dp = as_dp;
	this.appStoreId =storeId;
	this.apps = apps; 
	this.count = count;
	this.flwngId=flwngId;
}
   
}
