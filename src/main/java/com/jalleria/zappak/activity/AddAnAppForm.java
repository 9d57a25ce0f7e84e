/*
 * Shows a form for adding an app to the signed-in user's store. The store-name field is filled
 * from shared preferences. Typing an app name and pressing the keyboard's search action starts a
 * lookup task bound to that field. The submit button packs the chosen app, plus the user's rating,
 * description, tags and video link, into a one-element JSON array and sends it with an update
 * task. The chosen app is read from Engine's shared list at Engine's shared index, so a lookup
 * must have filled that list and set the index before submit can build the payload.
 */
package com.jalleria.zappak.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.app.zappka.R;
import com.jalleria.zappak.AsynTask.AddAnAppGetTask;
import com.jalleria.zappak.AsynTask.LogoutTask;
import com.jalleria.zappak.AsynTask.MyAppStoreClickedTask;
import com.jalleria.zappak.AsynTask.UpdateAddAnAppTask;
import com.jalleria.zappak.dao.SharedPrefClass;
import com.jalleria.zappak.utility.Engine;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddAnAppForm extends SherlockActivity implements OnClickListener{
	Button submitFormBtn;
	EditText storeNameEdit,appNameEdit,autoCompleteTextView,youTubeLinkEdit,descriptionEdit,dummyEdit,tagEdit;
	RatingBar ratingBar;
	float rating;
	String storeNameStr,appNameStr,youTubeLinkStr,descriptionStr,tagStr;
	TextView positionText;
	private ActionBar actionBar;
	SharedPrefClass  prefClass;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ad_an_app_form);
		storeNameEdit=(EditText) findViewById(R.id.storeNameEditTextAddApp);
		autoCompleteTextView=(EditText) findViewById(R.id.appNameEditTextAddApp);
		dummyEdit=(EditText) findViewById(R.id.appNameEditTextEditApp);
		descriptionEdit=(EditText) findViewById(R.id.descriptionEditTextAddApp);
		youTubeLinkEdit=(EditText) findViewById(R.id.youTubeLinkEditTextAddApp);
		tagEdit=(EditText)findViewById(R.id.tagsEditTextAddApp);
		submitFormBtn=(Button) findViewById(R.id.submitButtonAddApp);
		ratingBar=(RatingBar) findViewById(R.id.ratingBarAddApp);	
		actionBar = getSupportActionBar();
		actionBar.setHomeButtonEnabled(true);	
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));
		actionBar.setDisplayHomeAsUpEnabled(true);
		customaction();
		// The shared layout holds both an add and an edit app-name field; this screen hides the
		// edit one and shows the add one, while EditAppForm does the reverse.
		dummyEdit.setVisibility(View.GONE);
		autoCompleteTextView.setVisibility(View.VISIBLE);
		prefClass=new SharedPrefClass(this);
		storeNameEdit.setText(prefClass.getuserName());
		submitFormBtn.setOnClickListener(this);
		// Sets the keyboard action to search, so the listener below receives IME_ACTION_SEARCH
		// when the user confirms the name.
		autoCompleteTextView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		autoCompleteTextView.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
	        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
	            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
	            	String appNameStr= autoCompleteTextView.getText().toString().trim();
	            	// The task receives the trimmed text, this activity and the name field itself.
	            	AddAnAppGetTask anAppGetTask = new AddAnAppGetTask(appNameStr,AddAnAppForm.this,autoCompleteTextView);
					// THREAD_POOL_EXECUTOR lets this task run alongside other tasks from API 11
					// on; older releases fall back to plain execute(). The same pattern starts
					// every task in this class.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						anAppGetTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					} else {
						anAppGetTask.execute();
					}
	            	handled = true;
	            }
				else{
					// Any other action id shows this toast and returns false, which leaves the
					// event to the default handling.
					Engine.showToast("No match found", AddAnAppForm.this);
				}
				return handled;
			}
		});
	}
	@Override
	public void onClick(View v) {
		descriptionStr=descriptionEdit.getText().toString();
		youTubeLinkStr=youTubeLinkEdit.getText().toString();
		tagStr=tagEdit.getText().toString();
		rating=ratingBar.getRating();
		System.out.println(""+rating);
		// Only the name field's text is checked here; the app name, URL and id sent below come
		// from Engine's list entry at ARRAY_ADD_AN_APP_INDEX, not from the typed text.
		if(autoCompleteTextView.getText().toString().trim().length()!=0)
		{
		try
		{
			// Builds one object and wraps it in a single-element array; for example, a rating of
			// 3.5 gives a string like [{"app_rating":3.5,...}] for the task.
			JSONObject parent=new JSONObject();
			JSONArray jsonArray=new JSONArray();
			parent.put("app_name", Engine.ARRAY_ADD_AN_APP.get(Engine.ARRAY_ADD_AN_APP_INDEX).getAppName());
			parent.put("app_url", Engine.ARRAY_ADD_AN_APP.get(Engine.ARRAY_ADD_AN_APP_INDEX).getAppUrl());
			parent.put("app_id", Engine.ARRAY_ADD_AN_APP.get(Engine.ARRAY_ADD_AN_APP_INDEX).getAppId());
			parent.put("you_tube_link", youTubeLinkStr);
			parent.put("user_id", Engine.SIGNIN_RESPONSE);
			parent.put("store_id", Engine.STORE_ID);
			parent.put("app_rating", rating);
			parent.put("long_desc", descriptionStr);
			parent.put("tags", tagStr);
			String string=jsonArray.put(parent).toString();
			UpdateAddAnAppTask anAppTask=new UpdateAddAnAppTask(this,string);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			anAppTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			anAppTask.execute();
		}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		
	}else{
			Engine.showToast("search an app from App name field! ", AddAnAppForm.this);
		}
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Stays true for the items handled below; only the default branch takes the superclass
		// result.
		boolean returnvalue=true;
		switch (item.getItemId()) {
		// The up arrow closes this form and returns to the previous activity.
		case android.R.id.home: 
			finish();
			break;
		case R.id.action_logout:
			LogoutTask logoutTask_async = new LogoutTask(AddAnAppForm.this);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				logoutTask_async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				logoutTask_async.execute();
			}
			break;
		default:
			returnvalue = super.onOptionsItemSelected(item);
		break;
		}
		return returnvalue;
	}
	/**
	 * Replaces the action-bar title with the custom_menu layout and wires its icons. onCreate
	 * calls this after assigning actionBar, which must be non-null here.
	 */
	private void customaction() {
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		LayoutInflater mInflater = LayoutInflater.from(this);
		View mCustomView = mInflater.inflate(R.layout.custome_menu, null);
		ImageView searchButton = (ImageView) mCustomView.findViewById(R.id.zappkaTopSearchButton);
		ImageView profileAppStore = (ImageView) mCustomView.findViewById(R.id.zappkaTopPrpfileAppStoreButton);
		positionText=(TextView) mCustomView.findViewById(R.id.zappkaTopPositionTextView);
		actionBar.setCustomView(mCustomView);
		actionBar.setDisplayShowCustomEnabled(true);
		profileAppStore.setBackgroundResource(R.drawable.my_appstore_icon);
		profileAppStore.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The global flag is set before the task starts, so anything reading
				// IS_MYAPPSTORE_CLICKED sees it as true.
				Engine.IS_MYAPPSTORE_CLICKED=true;
        		MyAppStoreClickedTask MyAppStoreDetailTask = new MyAppStoreClickedTask(AddAnAppForm.this,"api/my_store_details_api");
        		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        			MyAppStoreDetailTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        		} else {
        			MyAppStoreDetailTask.execute();
        		}
			}
		});
		// Clicking the position label does nothing.
		positionText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
		searchButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intentSearch=new Intent(AddAnAppForm.this, SearchActivity.class);
				startActivity(intentSearch);
			}
		});
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflator = getSupportMenuInflater();
		inflator.inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Runs before each display of the menu and hides logout, so the menu appears without that
		// item.
		menu.findItem(R.id.action_logout).setVisible(false);
		return true;
	}
}
