/*
 * Shows the same form as AddAnAppForm, here for editing an app already in the store. It swaps
 * which app-name field is visible and fills the fields from the first entry of Engine's shared app
 * list. On submit it sends the same one-element JSON array through the update task. Text fields
 * stay blank when the stored value is empty or the literal "null", and the rating then falls back
 * to 0. Prefilling reads index 0, while submit reads the entry at Engine.ARRAY_ADD_AN_APP_INDEX,
 * so the list must be filled before this screen opens.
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
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.app.zappka.R;
import com.jalleria.zappak.AsynTask.LogoutTask;
import com.jalleria.zappak.AsynTask.MyAppStoreDetailTask;
import com.jalleria.zappak.AsynTask.UpdateAddAnAppTask;
import com.jalleria.zappak.dao.SharedPrefClass;
import com.jalleria.zappak.utility.Engine;

import org.json.JSONArray;
import org.json.JSONObject;

public class EditAppForm extends SherlockActivity implements OnClickListener{
	Button submitFormBtn;
	EditText storeNameEdit,autoCompleteTextView,youTubeLinkEdit,descriptionEdit,appNameEdit,dummyEdit,tagEdit;
	RatingBar ratingBar;
	float rating;
	String storeNameStr,appNameStr,youTubeLinkStr,descriptionStr,tagStr;
	TextView positionText;
	private ActionBar actionBar;
	SharedPrefClass prefClass;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ad_an_app_form);
		storeNameEdit=(EditText) findViewById(R.id.storeNameEditTextAddApp);
		// Here the edit field is kept and the add field is hidden, the reverse of AddAnAppForm.
		autoCompleteTextView=(EditText) findViewById(R.id.appNameEditTextEditApp);
		dummyEdit=(EditText) findViewById(R.id.appNameEditTextAddApp);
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
		dummyEdit.setVisibility(View.GONE);
		autoCompleteTextView.setVisibility(View.VISIBLE);
		prefClass=new SharedPrefClass(this);
		storeNameEdit.setText(prefClass.getuserName());
		// Index 0 must exist; with an empty list this line throws and the activity does not finish
		// starting.
		autoCompleteTextView.setText(Engine.ARRAY_ADD_AN_APP.get(0).getAppName());
		String ratString=Engine.ARRAY_ADD_AN_APP.get(0).getRating();
		// Only a non-empty value other than "null" is parsed, and it must be a number
		// Float.parseFloat accepts; for example, "4.5" shows four and a half stars, and anything
		// else sets 0.
		if(!ratString.equalsIgnoreCase("") && !ratString.equalsIgnoreCase(null) && !ratString.equalsIgnoreCase("null")){
			ratingBar.setRating(Float.parseFloat(ratString));
		}else{
			ratingBar.setRating(Float.parseFloat("0"));	
		}
		String des=Engine.ARRAY_ADD_AN_APP.get(0).getDescription();
		if(!des.equalsIgnoreCase("") && !des.equalsIgnoreCase(null) && !des.equalsIgnoreCase("null")){
			descriptionEdit.setText(Engine.ARRAY_ADD_AN_APP.get(0).getDescription());
		}
		String tgs=Engine.ARRAY_ADD_AN_APP.get(0).getTags();
		if(!tgs.equalsIgnoreCase("") && !tgs.equalsIgnoreCase(null) && !tgs.equalsIgnoreCase("null")){
			tagEdit.setText(tgs);
		}
		String lnk=Engine.ARRAY_ADD_AN_APP.get(0).getVideoLink();
		if(!lnk.equalsIgnoreCase("") && !lnk.equalsIgnoreCase(null) && !lnk.equalsIgnoreCase("null")){
			youTubeLinkEdit.setText(Engine.ARRAY_ADD_AN_APP.get(0).getVideoLink());
		}
		submitFormBtn.setOnClickListener(this);
		// Only sets the keyboard's action label; no editor listener is attached here, so pressing
		// search starts no lookup.
		autoCompleteTextView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
	}
	@Override
	public void onClick(View v) {
		descriptionStr=descriptionEdit.getText().toString();
		youTubeLinkStr=youTubeLinkEdit.getText().toString();
		tagStr=tagEdit.getText().toString();
		rating=ratingBar.getRating();
		System.out.println(""+rating);
		// Submit needs a non-blank name, but the payload ignores any edit to that field and takes
		// name, URL and id from Engine's entry at ARRAY_ADD_AN_APP_INDEX.
		if(autoCompleteTextView.getText().toString().trim().length()!=0)
		{
		try
		{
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
			
			
			// Yields a single-element array string such as
			// [{"app_name":...,"app_rating":3.5,...}].
			String string=jsonArray.put(parent).toString();
			
			UpdateAddAnAppTask anAppTask=new UpdateAddAnAppTask(this,string);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			anAppTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			anAppTask.execute();
		}
		}
		catch(Exception e){
			// A JSON or index failure is printed, and no update task is started.
			e.printStackTrace();
		}
		
	}else{
			Engine.showToast("search an app from App name field! ", EditAppForm.this);
		}	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home and logout both break out to finish() below, so each closes this screen, and logout
		// first starts its task; other items return the superclass result without finishing.
		switch (item.getItemId()) {
		case android.R.id.home: 
			break;
		case R.id.action_logout:
			LogoutTask logoutTask_async = new LogoutTask(EditAppForm.this);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				logoutTask_async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				logoutTask_async.execute();
			}
			break;
		default:
			return super.onOptionsItemSelected(item);
		}

		finish();
		return true;
	}
	/**
	 * Same action-bar setup as the add form, except the position label is set to "Edit App".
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
				// The global flag is set before the details task starts, so anything reading it
				// sees true.
				Engine.IS_MYAPPSTORE_CLICKED=true;
        		MyAppStoreDetailTask MyAppStoreDetailTask = new MyAppStoreDetailTask(EditAppForm.this,"api/my_store_details_api");
        		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        			MyAppStoreDetailTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        		} else {
        			MyAppStoreDetailTask.execute();
        		}
			}
		});
		positionText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
		positionText.setText("Edit App");
		searchButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intentSearch=new Intent(EditAppForm.this, SearchActivity.class);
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
		// Hides logout every time the menu is prepared.
		menu.findItem(R.id.action_logout).setVisible(false);
		return true;
	}
}
