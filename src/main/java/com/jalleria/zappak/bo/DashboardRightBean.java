/*
 * Holds twelve public String fields, among them like and download values with their dates and two
 * hour strings, all set by the constructor.
 */
package com.jalleria.zappak.bo;

public class DashboardRightBean
{
	public String app_id, as_dp, like, like_date, download_date, download, name,
			lname, app_name, resource_path, hour1, hour2;

	/**
	 * All twelve parameters are Strings, so a swapped pair of arguments still compiles; callers
	 * must keep exactly this order.
	 */
	public DashboardRightBean(String app_id, String as_dp, String like,
			String like_date, String download_date, String download,
			String name, String lname, String app_name, String resource_path,
			String hour1, String hour2)
	{
		super();
		this.app_id = app_id;
		this.as_dp = as_dp;
		this.like = like;
		this.like_date = like_date;
		this.download_date = download_date;
		this.download = download;
		this.name = name;
		this.lname = lname;
		this.lname = lname;
		this.app_name = app_name;
		this.resource_path = resource_path;
		this.hour1 = hour1;
		this.hour2 = hour2;
	}

}
