/*
 * Runs the search screen: a spinner picks a category ("all", "app" or "appstore"), a text field
 * takes the query, and the search button runs SearchTask, which receives both the grid and the
 * list views. The action bar shows a custom layout: its store icon sets
 * Engine.IS_MYAPPSTORE_CLICKED and runs MyAppStoreClickedTask on the store-details path, and its
 * search icon reopens this screen fresh. The options menu comes from R.menu.main with logout
 * hidden, and Up finishes the activity.
 */
package com.jalleria.zappak.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.app.zappka.R;
import com.jalleria.zappak.AsynTask.LogoutTask;
import com.jalleria.zappak.AsynTask.MyAppStoreClickedTask;
import com.jalleria.zappak.AsynTask.SearchTask;
import com.jalleria.zappak.utility.Engine;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;

public class SearchActivity extends SherlockActivity implements View.OnClickListener {

	Spinner spinner;
	EditText searchEdit;
	Button searchButton;
	ListView listApps;

	GridView gridView;
	/**
	 * Spinner entries in display order; the chosen string goes to SearchTask as the category and
	 * into Engine.SPINNER_CATEGORY.
	 */
	ArrayList<String> time = new ArrayList<String>();

	private ActionBar actionBar;
	/**
	 * Assigned in customaction; its click listener does nothing.
	 */
	TextView positionText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_activity);
		spinner = (Spinner) findViewById(R.id.spinnerSearch);
		searchEdit = (EditText) findViewById(R.id.editTextSearch);
		searchButton = (Button) findViewById(R.id.buttonSearch);
		listApps = (ListView) findViewById(R.id.listViewSearch);
		gridView = (GridView) findViewById(R.id.gridViewSearch);
		time.add("all");
		time.add("app");
		time.add("appstore");
		actionBar = getSupportActionBar();
		actionBar.setHomeButtonEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));

		// force the overflow menu button even on devices with a hardware menu key
		try {
			// Sets the private sHasPermanentMenuKey field through reflection; if the field does
			// not exist, the exception is swallowed and the device keeps its default menu
			// behaviour.
			ViewConfiguration vconfig = ViewConfiguration.get(this);
			Field menuKeyField = ViewConfiguration.class
					.getDeclaredField("sHasPermanentMenuKey");
			if (menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(vconfig, false);
			}
		} catch (Exception ex) {
		}

		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, time);
		spinnerArrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(spinnerArrayAdapter);
		// Must run after actionBar is assigned above, since customaction uses it throughout.
		customaction();

		searchButton.setOnClickListener(this);

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonSearch:

			// The spinner starts on its first item, so with no change the category is "all".
			String category = (String) spinner.getSelectedItem();
			String searchPat = searchEdit.getText().toString().trim();
			Engine.SPINNER_CATEGORY = category;
			// A query that is empty after trimming shows a toast and starts no task.
			if (searchPat.length() != 0) {
				InputMethodManager inputManager = (InputMethodManager) this
						.getSystemService(SearchActivity.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(this.getCurrentFocus()
						.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				SearchTask MyTask = new SearchTask(this, category, searchPat, gridView, listApps);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	                MyTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new URL[] {});
	            }
	            else {
	            	MyTask.execute(new URL[] {});
	            }
				
			} else {
				Engine.showToast("Please enter the search criteria", this);
			}
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * Hides the title, keeps the home icon and installs the custom layout, then wires its three
	 * views.
	 */
	private void customaction() {

		ImageView searchButton;
		ImageView profileAppStore;

		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);

		View mCustomView = LayoutInflater.from(this).inflate(R.layout.custome_menu, null);
		searchButton = (ImageView)mCustomView.findViewById(R.id.zappkaTopSearchButton);
		profileAppStore = (ImageView)mCustomView.findViewById(R.id.zappkaTopPrpfileAppStoreButton);
		positionText = (TextView)mCustomView.findViewById(R.id.zappkaTopPositionTextView);

		actionBar.setCustomView(mCustomView);
		actionBar.setDisplayShowCustomEnabled(true);

		profileAppStore.setBackgroundResource(R.drawable.my_appstore_icon);

		profileAppStore.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// The flag is set before the task starts on the "api/my_store_details_api" path.
				Engine.IS_MYAPPSTORE_CLICKED = true;


				MyAppStoreClickedTask MyAppStoreDetailTask = new MyAppStoreClickedTask(SearchActivity.this,"api/my_store_details_api");
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
		            MyAppStoreDetailTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {});
		        }
		        else {
		        	MyAppStoreDetailTask.execute(new String[] {});
		        }

			}
		});

		positionText.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

			}
		});

		searchButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Starts a new instance and finishes this one, which clears the query, the
				// category and any results.
				Intent b = new Intent(SearchActivity.this,SearchActivity.class);
				startActivity(b);
				finish();

			}
		});

	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		MenuItem logout = menu.findItem(R.id.action_logout);

		// Hidden on every prepare, so the logout case below cannot be chosen from this menu.
		logout.setVisible(false);
		return true;

	}

	/**
	 * Returns true for the items handled here and defers anything else to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean result = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			// Up simply finishes this activity rather than starting a parent screen.
			finish();
			break;

		case R.id.action_logout:

			LogoutTask MyTask = new LogoutTask(this);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				MyTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new URL[] {});
			}
			else {
				MyTask.execute(new URL[] {});
			}

			break;

		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;

	}
}
