/*
 * Holds eight public String fields for one dashboard entry, all set once by the constructor. hour
 * and follow_date stay Strings, so any time arithmetic happens in callers.
 */
package com.jalleria.zappak.bo;

public class DashboardLeftBean
{
	public String user_id, follow_date, name,lname, as_dp, as_cover, idzadb_app_store, hour;
	
	public DashboardLeftBean(String user_id, String follow_date, String name,
			String lname, String as_dp, String as_cover, String idzadb_app_store,
			String hour)
	{
		super();
		this.user_id = user_id;
		this.follow_date = follow_date;
		this.name = name;
		this.lname = lname;
		this.as_dp = as_dp;
		this.as_cover = as_cover;
		this.idzadb_app_store =  idzadb_app_store;
		this.hour = hour;
	}
	
	

	
}
