/*
 * Holds six String values for one review entry, set only through the constructor; the fields are
 * package-private and have no getters, so only classes in this package can read them.
 */
package com.jalleria.zappak.bo;

public class AppDetailReviewBean {
	String Review,name,lname,count_follower,video_link,as_dp;

	/**
	 * Arguments arrive with video_link first and Review last, not in field order, so callers must
	 * match this sequence.
	 */
	public AppDetailReviewBean(String video_link,String name, String lname,
			String count_follower,String as_dp, String Review) {
		super();
		this.Review = Review;
		this.name = name;
		this.lname = lname;
		this.count_follower = count_follower;
		this.video_link = video_link;
		this.as_dp = as_dp;
	}
	
	
}
