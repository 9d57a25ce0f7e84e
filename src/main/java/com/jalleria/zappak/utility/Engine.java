/*
 * Holds the server address, API path, message texts and session values as statics shared by every
 * screen, plus helpers for toasts, dialogs, connectivity and email checks. categoryDialog reads
 * the Category table into parallel name and slug lists, and a pick runs a MoreAsyntask for that
 * slug. AddLikeDialogue starts either an add task or a like task for one app id. All three task
 * paths go through execute, which puts the task on the shared thread pool where the platform has
 * one.
 */
package com.jalleria.zappak.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.Toast;

import com.jalleria.zappak.AsynTask.BeTheFirstAsyntask;
import com.jalleria.zappak.AsynTask.LikeAsyntask;
import com.jalleria.zappak.AsynTask.MoreAsyntask;
import com.jalleria.zappak.bo.AddAnAppBean;
import com.jalleria.zappak.dao.DatabaseHelper;

import java.net.URL;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Shared settings, session values and small UI helpers used across the app.
 */
public class Engine {

	/** Base address of the app server; every request is imageUrl + "api/...". Ends in "/". */
	public static String imageUrl = "http://localhost:8080/";
	public static final String ZAPPKA_TOP = "api/zappka_top";
	/** Placeholder Facebook application id. */
	public static final String fbappid = "000000000000000";

	/**
	 * The tests compare shown toasts and dialogs against these constants rather than literals, so
	 * the wording can change without touching them.
	 */
	public static final String EMAIL_ERROR__MESSAGE = "Please enter a valid Email Id";
	public static final String EMPTY_FIELD_ERROR__MESSAGE = "Please fill all the fields";
	public static final String PROBLEM_ERROR__MESSAGE = "Some problem occurred, please check network connection!!";
	public static final String SUCCESS_LIKE__MESSAGE = "App Liked successfully";

	/**
	 * Static, so each value has one copy per process and lasts until something overwrites it;
	 * screens pass login and store state through these instead of through intents.
	 */
	public static int SIGNIN_RESPONSE;
	public static String EMAIL_EDIT, PASSWORD;
	public static String FB_USERID, FB_FIRST_NAME, FB_LAST_NAME, FB_MAIL, FB_GENDER, FB_DP, FB_FRIEND;
	public static String TW_FIRST_NAME, TW_MAIL, TW_DP;
	public static boolean IS_MYAPPSTORE_CLICKED = false;
	public static boolean IS_DONE_DISC_CLICKED = false;
	public static int FOLLOWING_ID;
	public static String STORE_ID;
	public static String SPINNER_CATEGORY;
	public static ArrayList<AddAnAppBean> ARRAY_ADD_AN_APP = new ArrayList<AddAnAppBean>();
	public static int ARRAY_ADD_AN_APP_INDEX = 0;

	private static final Pattern EMAIL_PATTERN = Pattern
			.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

	public static void emptyListDialogue(String message, Activity activity) {
		// A button with a null listener only dismisses the dialog.
		new AlertDialog.Builder(activity).setMessage(message)
				.setPositiveButton("OK", null).show();
	}

	public static void showToast(String message, Context context) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Returns false when there is no connectivity service, when there is no active network, or
	 * when the active network is not connected.
	 */
	public static boolean IsConnectingToInternet(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null)
			return false;
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** Plain pattern check; the caller decides what to show. */
	public static boolean EmailValidator(String email, Context context) {
		return email != null && EMAIL_PATTERN.matcher(email.trim()).matches();
	}

	/** Lists the categories stored at login; a pick opens that category's apps. */
	public static void categoryDialog(final Activity activity) {
		// Parallel lists: the index of the tapped row picks both the shown name and the slug sent
		// with the request.
		final ArrayList<String> names = new ArrayList<String>();
		final ArrayList<String> slugs = new ArrayList<String>();
		DatabaseHelper helper = new DatabaseHelper(activity);
		try {
			helper.createDataBase();
			SQLiteDatabase database = helper.openDataBase();
			Cursor cursor = database.rawQuery("select categoryName, categorySlug from Category", null);
			while (cursor.moveToNext()) {
				names.add(cursor.getString(0));
				slugs.add(cursor.getString(1));
			}
			cursor.close();
			database.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		new AlertDialog.Builder(activity).setTitle("Categories")
				.setItems(names.toArray(new String[names.size()]), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						execute(new MoreAsyntask(activity, slugs.get(which), names.get(which), "both"));
					}
				}).show();
	}

	/** Offers to add the app to the user's store or to like it. */
	public static void AddLikeDialogue(final String appId, final Activity activity) {
		// "Add" runs BeTheFirstAsyntask and "Like" runs LikeAsyntask; both get the same appId and
		// activity.
		new AlertDialog.Builder(activity).setMessage("Add this app to your store or like it")
				.setPositiveButton("Add", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						execute(new BeTheFirstAsyntask(appId, activity));
					}
				}).setNegativeButton("Like", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						execute(new LikeAsyntask(appId, activity));
					}
				}).show();
	}

	/** Runs the task on the thread pool, as the screens run their requests. */
	public static void execute(AsyncTask<URL, Integer, String> task) {
		// From Honeycomb on, plain execute runs tasks one after another, so the pool executor lets
		// several requests run at once. Older releases already ran them in parallel with execute.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new URL[0]);
		else
			task.execute(new URL[0]);
	}
}
