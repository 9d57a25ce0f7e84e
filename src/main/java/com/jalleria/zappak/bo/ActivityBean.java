/*
 * Holds one activity record as twenty public String fields. The constructor sets each field once,
 * and callers then read or change the fields directly, since there are no accessors.
 */
package com.jalleria.zappak.bo;

public class ActivityBean {
    
	/**
	 * Every value here is a String, including like, download and their dates, so callers parse any
	 * number or date themselves; nothing checks for null.
	 */
	public String user_id,app_id,add_date,activity_date,as_id,app_name,resource_path,frnd_type,store_name,idzadb_app_store,
	              as_name,name,lname,as_dp,hour1,act_type,like,like_date,download,download_date;

	public ActivityBean(String user_id, String app_id, String add_date,
			String activity_date, String as_id, String app_name,
			String resource_path, String frnd_type, String store_name,
			String idzadb_app_store, String as_name, String name, String lname,
			String as_dp, String hour, String act_type, String like,
			String like_date, String download, String download_date) {
		super();
		this.user_id = user_id;
		this.app_id = app_id;
		this.add_date = add_date;
		this.activity_date = activity_date;
		this.as_id = as_id;
		this.app_name = app_name;
		this.resource_path = resource_path;
		this.frnd_type = frnd_type;
		this.store_name = store_name;
		this.idzadb_app_store = idzadb_app_store;
		this.as_name = as_name;
		this.name = name;
		this.lname = lname;
		this.as_dp = as_dp;
		// The constructor parameter hour is stored in the field hour1, so readers must use hour1.
		this.hour1 = hour;
		this.act_type = act_type;
		this.like = like;
		this.like_date = like_date;
		this.download = download;
		this.download_date = download_date;
	}
	
	
  }
