/*
 * Reads and writes user settings in the private preference file "USER_PREFS": a user id, a user
 * name, a size, a push id and three flags. The preferences and editor are static, so all instances
 * share them and each construction rebinds them. Every setter commits right away, synchronously.
 */
package com.jalleria.zappak.dao;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefClass
{
	private static final String USER_PREFS = "USER_PREFS";
	/**
	 * Shared by all instances; the last constructor call decides which context they come from,
	 * though all point at the same file.
	 */
	private static SharedPreferences appSharedPrefs;
	private static SharedPreferences.Editor prefsEditor;
	private static String user_name = "user_Save_prefs";
	private static String user_id = "user_id_prefs";
	private static String size = "size";
	private static String user_Name = "userName";
	private static String get_app = "get_app";
	private static String GCM_ID = "GCM_ID";
	private static String ACTIVITY_CLICKED = "ACTIVITY_CLICKED";

	public SharedPrefClass(Activity context)
	{
		appSharedPrefs = context.getSharedPreferences(USER_PREFS, Activity.MODE_PRIVATE);
		prefsEditor = appSharedPrefs.edit();
	}

	public SharedPrefClass(Context context)
	{
		appSharedPrefs = context.getSharedPreferences(USER_PREFS, Activity.MODE_PRIVATE);
		prefsEditor = appSharedPrefs.edit();
	}

	public String getUser_id()
	{
		// Returns "0" when no user id has been stored.
		return appSharedPrefs.getString(user_id, "0");
	}

	public void setUser_id(String id)
	{
		// The concatenation stores a null id as the text "null".
		prefsEditor.putString(user_id, "" + id).commit();
	}

	public String getGCM_ID()
	{
		return appSharedPrefs.getString(GCM_ID, "");
	}

	public void setGCM_ID(String id)
	{
		prefsEditor.putString(GCM_ID, id).commit();
	}

	public boolean getApp()
	{
		return appSharedPrefs.getBoolean(get_app, false);
	}

	public void setApp(boolean app)
	{
		prefsEditor.putBoolean(get_app, app).commit();
	}

	public String getuserName()
	{
		return appSharedPrefs.getString(user_Name, "");
	}

	public void setuserName(String userName)
	{
		prefsEditor.putString(user_Name, userName).commit();
	}

	public String getSize()
	{
		return appSharedPrefs.getString(size, "0");
	}

	public void setSize(String id)
	{
		prefsEditor.putString(size, "" + id).commit();
	}

	/**
	 * A boolean flag under the key held in user_name, separate from the string key in user_Name
	 * that getuserName reads.
	 */
	public boolean getUser_name()
	{
		return appSharedPrefs.getBoolean(user_name, false);
	}

	public void setUser_name(boolean value)
	{
		prefsEditor.putBoolean(user_name, value).commit();
	}

	public boolean getActivity_Clicked()
	{
		return appSharedPrefs.getBoolean(ACTIVITY_CLICKED, false);
	}

	public void setActvity_Clicked(boolean value)
	{
		prefsEditor.putBoolean(ACTIVITY_CLICKED, value).commit();
	}

}
