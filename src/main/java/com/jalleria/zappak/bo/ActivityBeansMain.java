/*
 * Groups six String values set by the constructor and exposed as public fields, with no accessors
 * or checks.
 */
package com.jalleria.zappak.bo;

public class ActivityBeansMain {
   public String name,lname,idzadb_app_store,as_name,blank,as_dp;

/**
 * The argument order is not the field order: as_dp comes fifth and blank sixth.
 */
public ActivityBeansMain(String name, String lname, String idzadb_app_store,
		String as_name, String as_dp,String blank) {
	super();
	this.name = name;
	this.lname = lname;
	this.idzadb_app_store = idzadb_app_store;
	this.as_name = as_name;
	this.blank=blank;
	this.as_dp = as_dp;
	
}
}
