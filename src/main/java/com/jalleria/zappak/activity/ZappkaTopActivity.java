/*
 * Shows a home screen with four tabs (My Apps, App Stores, Activity, Zappka Top) and a Categories
 * option, all sharing one list view, one grid view and a title label in a custom action bar.
 * onCreate binds the views, stores the user id in Engine and starts the first My Apps load with
 * the "both" filter. Each tap reaches onClick, which restyles the tab row, shows or hides the
 * filter and store sub-tab panels, relabels the title and starts a background task for that tab's
 * endpoint. The Free and Paid checkboxes work as a mutually exclusive price filter that reloads My
 * Apps. Only the Activity feed is fetched and parsed here, by the inner ActivityTask; separate
 * task classes handle the other loads and receive the views to fill.
 */
package com.jalleria.zappak.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.app.zappka.R;
import com.jalleria.zappak.AsynTask.AppStoreTask;
import com.jalleria.zappak.AsynTask.LogoutTask;
import com.jalleria.zappak.AsynTask.MyAppStoreDetailTask;
import com.jalleria.zappak.AsynTask.MyAppTask;
import com.jalleria.zappak.AsynTask.ZappkaTopTask;
import com.jalleria.zappak.bo.ActivityBean;
import com.jalleria.zappak.bo.ActivityBeansMain;
import com.jalleria.zappak.bo.AppStoreIBean;
import com.jalleria.zappak.bo.TopAppBean;
import com.jalleria.zappak.bo.TopAppItems;
import com.jalleria.zappak.dao.SharedPrefClass;
import com.jalleria.zappak.utility.Engine;
import com.jalleria.zappka.adapters.ZappkaActivity_ActivityAdapter;
import com.jalleria.zappka.adapters.ZappkaAppsStore_ActivityAadapter;
import com.jalleria.zappka.adapters.ZappkaTop_ListAdapter;

import java.lang.reflect.Field;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tab and sub-tab clicks reach onClick through the View.OnClickListener this class implements.
 * Every view registered in onCreate with setOnClickListener(this) needs a case there, or it falls
 * to the default and does nothing.
 */
public class ZappkaTopActivity extends SherlockActivity implements
		View.OnClickListener {

	TextView ActivityButton;
	TextView profileViewbutton;
	TextView AppsStorebutton;
	TextView TopCategoryButton;
	TextView allBtn, fllwngBtn, fllwrBtn, discoverBtn;
	ImageView OptionButton;

	RelativeLayout checkLayout;
	private ActionBar actionBar;
	CheckBox checkFree, checkPaid;
	ArrayList<String> ArrayCategories;
	ZappkaAppsStore_ActivityAadapter appStoreAdapter;
	public ListView profilelistView;
	LinearLayout linearLayoutBottom;
	ZappkaTop_ListAdapter adapter;
	GridView gridView;
	/**
	 * Current price filter for the My Apps load: "both", "free" or "paid". The checkbox listeners
	 * and the My Apps tab write it, and each new MyAppTask reads it.
	 */
	String filter = "both";
	TextView positionText;
	SharedPrefClass prefClass;
	ZappkaActivity_ActivityAdapter activity_ActivityAdapter;
	ArrayList<ActivityBeansMain> activityBeanRight;
	ArrayList<ActivityBean> activityBeanLeft;
	ActivityBean activityBean;
	ActivityBeansMain activityBeansMain;
	RatingBar ratingBar;
	String ratedValue;
	TopAppItems appItems;
	RelativeLayout relativeLayout, appStoreLayout;
	AppStoreIBean appStoreItem;
	/**
	 * Public and static, so it belongs to the class rather than to one screen instance. Only the
	 * Followers sub-tab sets it true; the App Stores tab and the All, Discover and Following
	 * sub-tabs reset it to false before their load starts.
	 */
	public static boolean isFollowerClick = false;
	AppStoreTask storeTask;

	TopAppBean topAppBean;
	ArrayList<AppStoreIBean> appStoreArray = new ArrayList<AppStoreIBean>();
	ArrayList<TopAppBean> list = new ArrayList<TopAppBean>();
	ArrayList<TopAppItems> arrayList;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.zappka_top_activity);

		profilelistView = (ListView) findViewById(R.id.listViewZappkaTop);
		profileViewbutton = (TextView) findViewById(R.id.zappkaPrflImageButton);
		AppsStorebutton = (TextView) findViewById(R.id.zappkaImageViewAppStore);
		ActivityButton = (TextView) findViewById(R.id.zappkaTopImageViewActivity);
		OptionButton = (ImageView) findViewById(R.id.zappkaTopImageViewOption);
		TopCategoryButton = (TextView) findViewById(R.id.zappkaTopImageViewTop);
		checkFree = (CheckBox) findViewById(R.id.checkBoxFreeZappkaTop);
		checkPaid = (CheckBox) findViewById(R.id.checkBoxPaidZappkaTop);
		checkLayout = (RelativeLayout) findViewById(R.id.linearLayoutCheckBox);

		discoverBtn = (TextView) findViewById(R.id.zappkaTopDiscoverAppStore);
		allBtn = (TextView) findViewById(R.id.zappkaTopALlAppStore);
		fllwngBtn = (TextView) findViewById(R.id.zappkaTopFollowingAppStore);
		fllwrBtn = (TextView) findViewById(R.id.zappkaTopFollowersAppStore);
		appStoreLayout = (RelativeLayout) findViewById(R.id.linearLayoutDiscoverAppStore);

		gridView = (GridView) findViewById(R.id.gridView1);

		prefClass = new SharedPrefClass(this);
		// The stored user id must be a decimal integer string; anything else makes parseInt throw
		// NumberFormatException and onCreate fails.
		Engine.SIGNIN_RESPONSE = Integer.parseInt(prefClass.getUser_id());

		actionBar = getSupportActionBar();
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#000000")));

		// Force the overflow menu even on devices with a hardware menu key
		try {
			// The field written here is static, so reflection ignores the instance passed to
			// setBoolean. If a platform lacks the field, getDeclaredField throws and the empty
			// catch keeps the default menu behaviour.
			ViewConfiguration vconfig = ViewConfiguration.get(this);
			Field sHasPermanentMenuKey = ViewConfiguration.class
					.getDeclaredField("sHasPermanentMenuKey");
			if (sHasPermanentMenuKey != null) {
				sHasPermanentMenuKey.setAccessible(true);
				sHasPermanentMenuKey.setBoolean(vconfig, false);

			}
		} catch (Exception e) {

		}

		// The first My Apps load runs before the checkbox listeners are attached and uses the
		// field's initial "both" filter, so the screen fills without any checkbox input.
		MyAppTask store = new MyAppTask(ZappkaTopActivity.this, gridView,
				"api/apps", filter, profilelistView);
		// From Honeycomb on, plain execute() runs AsyncTasks one at a time on a single thread. The
		// thread pool lets this load run alongside others, so tasks started close together may
		// finish in any order. Every task below repeats the same split.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			store.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					new String[] {});
		else
			store.execute(new String[] {});

		// Together with the Paid listener, this keeps at most one box checked. Listeners fire on
		// the main thread, so runOnUiThread runs the Runnable at once, and the nested setChecked
		// call below re-enters the other listener synchronously.
		checkFree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton button,
					boolean ischecked) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						MyAppTask asyTask;
						// Trace of checking Free while Paid is checked:
						// checkPaid.setChecked(false) fires the Paid listener, which sees Paid off
						// but Free on and starts nothing. Back here, filter becomes "free" and
						// exactly one MyAppTask starts. setChecked(true) on a box that is already
						// checked fires no callback.
						if (checkFree.isChecked()) {
							checkPaid.setChecked(false);
							checkFree.setChecked(true);
							filter = "free";
							asyTask = new MyAppTask(ZappkaTopActivity.this,
									gridView, "api/apps", filter, profilelistView);
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
								asyTask.executeOnExecutor(
										AsyncTask.THREAD_POOL_EXECUTOR,
										new String[] {});
							else
								asyTask.execute(new String[] {});
						}

						// Reached when the user unchecks Free while Paid is already off. With both
						// boxes clear there is no price filter, so the list reloads with "both".
						// When Free is checked this test is false, so one tap never starts two
						// loads.
						if (!checkPaid.isChecked() && !checkFree.isChecked()) {
							filter = "both";
							asyTask = new MyAppTask(ZappkaTopActivity.this,
									gridView, "api/apps", filter, profilelistView);
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
								asyTask.executeOnExecutor(
										AsyncTask.THREAD_POOL_EXECUTOR,
										new String[] {});
							else
								asyTask.execute(new String[] {});
						}

					}
				});
			}
		});
		// Mirrors the Free listener with the roles swapped: checking Paid clears Free, sets the
		// filter to "paid" and reloads; unchecking it with Free off reloads with "both".
		checkPaid.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean ischecked) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						MyAppTask asyncTask;
						if (checkPaid.isChecked()) {
							checkFree.setChecked(false);
							checkPaid.setChecked(true);
							filter = "paid";
							asyncTask = new MyAppTask(ZappkaTopActivity.this,
									gridView, "api/apps", filter, profilelistView);
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
								asyncTask.executeOnExecutor(
										AsyncTask.THREAD_POOL_EXECUTOR,
										new String[] {});
							else
								asyncTask.execute(new String[] {});
						}

						if (!checkPaid.isChecked() && !checkFree.isChecked()) {
							filter = "both";
							asyncTask = new MyAppTask(ZappkaTopActivity.this,
									gridView, "api/apps", filter, profilelistView);
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
								asyncTask.executeOnExecutor(
										AsyncTask.THREAD_POOL_EXECUTOR,
										new String[] {});
							else
								asyncTask.execute(new String[] {});
						}

					}
				});
			}
		});

		// Must run before any click can arrive, because it creates positionText, which every
		// onClick case writes.
		customaction();
		profileViewbutton.setOnClickListener(this);
		AppsStorebutton.setOnClickListener(this);
		TopCategoryButton.setOnClickListener(this);
		OptionButton.setOnClickListener(this);
		ActivityButton.setOnClickListener(this);

		allBtn.setOnClickListener(this);
		fllwngBtn.setOnClickListener(this);
		fllwrBtn.setOnClickListener(this);
		discoverBtn.setOnClickListener(this);

	}

	/**
	 * Replaces the action bar title with an inflated custom layout holding a search button, a My
	 * App Store button and the position label that onClick updates.
	 */
	private void customaction() {
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);

		View mCustomView = LayoutInflater.from(this).inflate(
				R.layout.custome_menu, null);
		ImageView searchButton = (ImageView) mCustomView
				.findViewById(R.id.zappkaTopSearchButton);
		ImageView profileAppStore = (ImageView) mCustomView
				.findViewById(R.id.zappkaTopPrpfileAppStoreButton);
		positionText = (TextView) mCustomView
				.findViewById(R.id.zappkaTopPositionTextView);
		actionBar.setCustomView(mCustomView);

		actionBar.setDisplayShowCustomEnabled(true);

		profileAppStore.setBackgroundResource(R.drawable.my_appstore_icon);
		profileAppStore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The flag is a static on Engine, so it stays true after this click. It is set
				// before the task starts, so it is already in place when the task runs.
				Engine.IS_MYAPPSTORE_CLICKED = true;

				MyAppStoreDetailTask myAppStoreDetailTask = new MyAppStoreDetailTask(
						ZappkaTopActivity.this, "api/my_store_details_api");
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
					myAppStoreDetailTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
							new URL[] {});
				else
					myAppStoreDetailTask.execute(new URL[] {});

			}
		});

		searchButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// Only opens the search screen; the intent carries no data.
				Intent intentSearch = new Intent(ZappkaTopActivity.this,
						SearchActivity.class);
				startActivity(intentSearch);

			}
		});

	}

	/**
	 * Fetches the user's activity feed from the server and shows it in profilelistView, with a
	 * progress dialog while it loads. As an inner class it can read prefClass and write the
	 * enclosing activity's activity fields.
	 */
	public class ActivityTask extends AsyncTask<URL, Integer, String> {
		AppStoreIBean beanAppStore;
		ProgressDialog singUpDialogapp;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Shown on the main thread before the request and dismissed first in onPostExecute, so
			// it closes on success and on failure alike.
			singUpDialogapp = ProgressDialog.show(ZappkaTopActivity.this, "",
					"please wait..");
		}

		/**
		 * doInBackground(Params... params) is called on the
		 * background immediately after onPreExecute() finishes
		 * executing.
		 * */
		@Override
		protected String doInBackground(URL... urls) {

			String jsonData = null;
			// One value serves as both the connect timeout and the socket read timeout: 30000 ms,
			// or 30 seconds, each.
			int TIMEOUT_MILLISEC = 30000;
			try {

				HttpParams httpParams = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParams,
						TIMEOUT_MILLISEC);
				HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_MILLISEC);
				DefaultHttpClient httpclient = new DefaultHttpClient(httpParams);
				// The endpoint is the Engine base URL with "api/new_activity" appended by plain
				// concatenation, so the base must end with a path separator for the two to join.
				HttpPost httppost = new HttpPost(Engine.imageUrl
						+ "api/new_activity");

				List<BasicNameValuePair> nameValuePairsLike = new ArrayList<BasicNameValuePair>(
						2);
				// The only form field is user_id, read from shared preferences on the background
				// thread. The list's initial capacity of 2 only sizes the list.
				nameValuePairsLike
						.add(new BasicNameValuePair("user_id", ""
								+ prefClass.getUser_id()));

				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairsLike));

				// The body is read whatever the HTTP status. Any exception from connecting,
				// sending or reading is swallowed and leaves jsonData null, which onPostExecute
				// reports with an error dialog.
				HttpResponse responselike = httpclient.execute(httppost);
				jsonData = EntityUtils.toString(responselike.getEntity());

			} catch (Exception e) {

			}
			if (jsonData != null) {
				// The body is un-escaped before parsing, so "a&amp;b" inside a JSON string becomes
				// "a&b". The pattern has no regex metacharacters, so replaceAll matches it
				// literally.
				jsonData = jsonData.replaceAll("&amp;", "&");
			}

			return jsonData;
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);

			singUpDialogapp.dismiss();
			// Fresh lists on each run, so repeated taps on the Activity tab replace the feed
			// instead of adding to it.
			activityBeanLeft = new ArrayList<ActivityBean>();
			activityBeanRight = new ArrayList<ActivityBeansMain>();

			if (result != null) {
				System.out.println("Activity response " + result);
				try {
					JSONObject jsonObjectapp = new JSONObject(result);

					// A body without a "merge_comb" array, or one that is not JSON, throws here.
					// The catch below then leaves the list empty, and an empty adapter is still
					// installed.
					JSONArray jsonArrayT = jsonObjectapp
							.getJSONArray("merge_comb");
					for (int k = 0; k < jsonArrayT.length(); k++) {
						JSONObject jsnobjectChildapp = jsonArrayT
								.getJSONObject(k);
						// Empty objects ({}) in the array are skipped rather than turned into
						// beans.
						if (jsnobjectChildapp.length() > 0) {
							// The getString fields are required; the optString(..., null) fields
							// may be absent. A missing required key throws JSONException, which is
							// caught outside the loop, so parsing stops there. For example, with
							// three entries where the second lacks "as_name", only the first
							// reaches the list.
							activityBean = new ActivityBean(
									jsnobjectChildapp.getString("user_id"),
									jsnobjectChildapp.optString("app_id", null),
									jsnobjectChildapp.optString("add_date",
											null), jsnobjectChildapp
											.getString("activity_date"),
									jsnobjectChildapp.getString("as_id"),
									jsnobjectChildapp
											.optString("app_name", null),
									jsnobjectChildapp.optString(
											"resource_path", null),
									jsnobjectChildapp.getString("frnd_type"),
									jsnobjectChildapp.getString("store_name"),
									jsnobjectChildapp
											.getString("idzadb_app_store"),
									jsnobjectChildapp.getString("as_name"),
									jsnobjectChildapp.getString("name"),
									jsnobjectChildapp.getString("lname"),
									jsnobjectChildapp.getString("as_dp"),
									jsnobjectChildapp.optString("follow_date",
											null),
									jsnobjectChildapp.getString("act_type"),
									jsnobjectChildapp.optString("like", null),
									jsnobjectChildapp.optString("like_date",
											null), jsnobjectChildapp
											.optString("download", null),
									jsnobjectChildapp.optString(
											"download_date", null));
							activityBeanLeft.add(activityBean);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Runs after the try, so any entries parsed before an error are still shown.
				activity_ActivityAdapter = new ZappkaActivity_ActivityAdapter(
						ZappkaTopActivity.this, activityBeanLeft, profilelistView);
				profilelistView.setAdapter(activity_ActivityAdapter);
			} else {
				// A null result means the request failed in doInBackground, so the user sees the
				// error dialog instead of a feed.
				activity_ActivityAdapter = new ZappkaActivity_ActivityAdapter(
						ZappkaTopActivity.this, activityBeanLeft, profilelistView);

				activity_ActivityAdapter.notifyDataSetChanged();
				Engine.emptyListDialogue("Some thing went wrong !!",
						ZappkaTopActivity.this);

			}

		}

	}

	@Override
	public void onClick(View zappkaTopViews) {
		// Each of the four main tabs paints itself black with white text and the other three white
		// with black text. The store sub-tabs stay white and mark the chosen one with pink text.
		switch (zappkaTopViews.getId()) {
		case R.id.zappkaPrflImageButton:

			// Re-reads the stored user id, with the same integer precondition as onCreate.
			Engine.SIGNIN_RESPONSE = Integer.parseInt(prefClass.getUser_id());

			AppsStorebutton.setBackgroundResource(R.color.White);
			AppsStorebutton.setTextColor(Color.parseColor("#000000"));

			profileViewbutton.setBackgroundResource(R.color.Black);
			profileViewbutton.setTextColor(Color.parseColor("#ffffff"));

			ActivityButton.setBackgroundResource(R.color.White);
			ActivityButton.setTextColor(Color.parseColor("#000000"));

			TopCategoryButton.setBackgroundResource(R.color.White);
			TopCategoryButton.setTextColor(Color.parseColor("#000000"));
			// Only the My Apps tab shows the Free/Paid panel; it also hides the store sub-tab
			// panel.
			checkLayout.setVisibility(View.VISIBLE);
			appStoreLayout.setVisibility(View.GONE);
			positionText.setText("My Apps");

			// The My Apps tab reloads with no price filter, whatever the checkboxes currently
			// show.
			filter = "both";
			MyAppTask asyTask1 = new MyAppTask(ZappkaTopActivity.this, gridView,
					"api/apps", filter, profilelistView);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				asyTask1.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						new String[] {});
			else
				asyTask1.execute(new String[] {});
			break;

		// Opening App Stores resets the sub-tab row to All highlighted and loads the same
		// "api/app_store" endpoint as the All sub-tab.
		case R.id.zappkaImageViewAppStore: {
			isFollowerClick = false;
			profileViewbutton.setBackgroundResource(R.color.White);
			profileViewbutton.setTextColor(Color.parseColor("#000000"));

			ActivityButton.setBackgroundResource(R.color.White);
			ActivityButton.setTextColor(Color.parseColor("#000000"));

			TopCategoryButton.setBackgroundResource(R.color.White);
			TopCategoryButton.setTextColor(Color.parseColor("#000000"));

			AppsStorebutton.setBackgroundResource(R.color.Black);

			AppsStorebutton.setTextColor(Color.parseColor("#ffffff"));

			fllwngBtn.setBackgroundResource(R.color.White);
			fllwngBtn.setTextColor(Color.parseColor("#000000"));
			fllwrBtn.setBackgroundResource(R.color.White);
			fllwrBtn.setTextColor(Color.parseColor("#000000"));
			discoverBtn.setBackgroundResource(R.color.White);
			discoverBtn.setTextColor(Color.parseColor("#000000"));
			allBtn.setBackgroundResource(R.color.White);
			allBtn.setTextColor(Color.parseColor("#ec268f"));
			checkLayout.setVisibility(View.GONE);
			appStoreLayout.setVisibility(View.VISIBLE);
			positionText.setText("App Stores");
			AppStoreTask storeTask = new AppStoreTask(ZappkaTopActivity.this,
					"api/app_store", profilelistView);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				storeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						new URL[] {});
			else
				storeTask.execute(new URL[] {});

			break;
		}

		// Loads the feed with the inner ActivityTask rather than a separate class. Both filter
		// panels are hidden because the feed has no price or store filter.
		case R.id.zappkaTopImageViewActivity:

			AppsStorebutton.setBackgroundResource(R.color.White);
			AppsStorebutton.setTextColor(Color.parseColor("#000000"));
			profileViewbutton.setBackgroundResource(R.color.White);
			profileViewbutton.setTextColor(Color.parseColor("#000000"));
			ActivityButton.setBackgroundResource(R.color.Black);

			ActivityButton.setTextColor(Color.parseColor("#ffffff"));
			TopCategoryButton.setBackgroundResource(R.color.White);
			TopCategoryButton.setTextColor(Color.parseColor("#000000"));
			checkLayout.setVisibility(View.GONE);
			appStoreLayout.setVisibility(View.GONE);
			positionText.setText("Activity");
			ActivityTask t = new ActivityTask();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				t.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						new URL[] {});
			else
				t.execute(new URL[] {});

			break;

		case R.id.zappkaTopImageViewTop:

			AppsStorebutton.setBackgroundResource(R.color.White);
			AppsStorebutton.setTextColor(Color.parseColor("#000000"));
			profileViewbutton.setBackgroundResource(R.color.White);
			profileViewbutton.setTextColor(Color.parseColor("#000000"));
			ActivityButton.setBackgroundResource(R.color.White);
			ActivityButton.setTextColor(Color.parseColor("#000000"));
			TopCategoryButton.setBackgroundResource(R.color.Black);
			TopCategoryButton.setTextColor(Color.parseColor("#ffffff"));
			checkLayout.setVisibility(View.GONE);
			appStoreLayout.setVisibility(View.GONE);
			positionText.setText("Zappka Top");
			// Unlike the other tasks, this one receives a full URL built from Engine.imageUrl and
			// Engine.ZAPPKA_TOP rather than a relative path.
			ZappkaTopTask asyntask = new ZappkaTopTask(ZappkaTopActivity.this, gridView,
					Engine.imageUrl + Engine.ZAPPKA_TOP, profilelistView);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				asyntask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						new URL[] {});
			else
				asyntask.execute(new URL[] {});

			break;

		// Opens Engine's category dialog without hiding the filter or sub-tab panels, so whichever
		// panel the previous tab showed stays visible.
		case R.id.zappkaTopImageViewOption:

			AppsStorebutton.setBackgroundResource(R.color.White);
			AppsStorebutton.setTextColor(Color.parseColor("#000000"));
			profileViewbutton.setBackgroundResource(R.color.White);
			profileViewbutton.setTextColor(Color.parseColor("#000000"));
			ActivityButton.setBackgroundResource(R.color.White);
			ActivityButton.setTextColor(Color.parseColor("#000000"));
			TopCategoryButton.setBackgroundResource(R.color.White);
			TopCategoryButton.setTextColor(Color.parseColor("#000000"));
			positionText.setText("Categories");
			Engine.categoryDialog(ZappkaTopActivity.this);

			break;

		// The four store sub-tabs share one pattern: set isFollowerClick, restyle so only the
		// tapped one has pink text, relabel the title and start an AppStoreTask on its own
		// endpoint.
		case R.id.zappkaTopALlAppStore: {
			isFollowerClick = false;
			fllwngBtn.setBackgroundResource(R.color.White);
			fllwngBtn.setTextColor(Color.parseColor("#000000"));
			fllwrBtn.setBackgroundResource(R.color.White);
			fllwrBtn.setTextColor(Color.parseColor("#000000"));
			discoverBtn.setBackgroundResource(R.color.White);
			discoverBtn.setTextColor(Color.parseColor("#000000"));
			allBtn.setBackgroundResource(R.color.White);
			allBtn.setTextColor(Color.parseColor("#ec268f"));
			positionText.setText("App Stores");
			AppStoreTask storeAllTask = new AppStoreTask(ZappkaTopActivity.this,
					"api/app_store", profilelistView);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				storeAllTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						new URL[] {});
			else
				storeAllTask.execute(new URL[] {});
			break;
		}

		case R.id.zappkaTopDiscoverAppStore: {
			isFollowerClick = false;
			fllwngBtn.setBackgroundResource(R.color.White);
			fllwngBtn.setTextColor(Color.parseColor("#000000"));
			fllwrBtn.setBackgroundResource(R.color.White);
			fllwrBtn.setTextColor(Color.parseColor("#000000"));
			discoverBtn.setBackgroundResource(R.color.White);
			discoverBtn.setTextColor(Color.parseColor("#ec268f"));
			allBtn.setBackgroundResource(R.color.White);
			allBtn.setTextColor(Color.parseColor("#000000"));
			positionText.setText("Discover");
			AppStoreTask storeDiscoverTask = new AppStoreTask(ZappkaTopActivity.this,
					"api/app_store_diccover", profilelistView);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				storeDiscoverTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						new URL[] {});
			else
				storeDiscoverTask.execute(new URL[] {});

			break;
		}

		case R.id.zappkaTopFollowingAppStore: {
			isFollowerClick = false;

			fllwngBtn.setBackgroundResource(R.color.White);
			fllwngBtn.setTextColor(Color.parseColor("#ec268f"));
			fllwrBtn.setBackgroundResource(R.color.White);
			fllwrBtn.setTextColor(Color.parseColor("#000000"));
			discoverBtn.setBackgroundResource(R.color.White);
			discoverBtn.setTextColor(Color.parseColor("#000000"));
			allBtn.setBackgroundResource(R.color.White);
			allBtn.setTextColor(Color.parseColor("#000000"));
			positionText.setText("Following");
			AppStoreTask storeFollowingTask = new AppStoreTask(ZappkaTopActivity.this,
					"api/app_store_following", profilelistView);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				storeFollowingTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						new URL[] {});
			else
				storeFollowingTask.execute(new URL[] {});
			break;
		}

		case R.id.zappkaTopFollowersAppStore: {
			// The only place that sets the flag true; the other store tabs clear it.
			isFollowerClick = true;
			fllwngBtn.setBackgroundResource(R.color.White);
			fllwngBtn.setTextColor(Color.parseColor("#000000"));
			fllwrBtn.setBackgroundResource(R.color.White);
			fllwrBtn.setTextColor(Color.parseColor("#ec268f"));
			discoverBtn.setBackgroundResource(R.color.White);
			discoverBtn.setTextColor(Color.parseColor("#000000"));
			allBtn.setBackgroundResource(R.color.White);
			allBtn.setTextColor(Color.parseColor("#000000"));
			positionText.setText("Followers");
			AppStoreTask storeFollowerTask = new AppStoreTask(ZappkaTopActivity.this,
					"api/app_store_follower", profilelistView);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				storeFollowerTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						new URL[] {});
			else
				storeFollowerTask.execute(new URL[] {});
			break;
		}

		default:
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getSupportMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Logout runs in a background task. Returning true marks the item as handled; other items
		// go to the superclass.
		case R.id.action_logout:

			LogoutTask logoutTask = new LogoutTask(this);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				logoutTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						new URL[] {});
			else
				logoutTask.execute(new URL[] {});

			return true;
		default:
			return super.onOptionsItemSelected(item);
		}

	}

	/**
	 * Logs the Base64 form of a digest of each signing certificate of the package
	 * "com.app.zappka". A missing package or algorithm is caught and nothing is logged.
	 */
	public void getpcghashkey() {
		// Print out the key hash
		try {
			PackageInfo info = getPackageManager().getPackageInfo(
					"com.app.zappka", PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				// "SHA" selects SHA-1 in the Java security providers, giving a 20-byte digest. A
				// new instance per signature keeps digests of different certificates from mixing.
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				// A 20-byte digest encodes to 28 Base64 characters, ending in one "=" pad because
				// 20 leaves a remainder of 2 when divided by 3. The DEFAULT flag also appends a
				// line break.
				Log.e("MY KEY HASH:",
						Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		} catch (PackageManager.NameNotFoundException e) {

		} catch (NoSuchAlgorithmException e) {

		}

	}
}
