/*
 * Shows one app store's profile screen in two modes, chosen by the global
 * Engine.IS_MYAPPSTORE_CLICKED flag: the signed-in user's own store with editing controls, or
 * another store seen by a visitor. onCreate takes the store's JSON from the launching intent and
 * fills two copies of a header, one for the app grid and one for the list, through
 * getHeaderViewId. That parse also records the store id, and only then does App_AppStoreDetailTask
 * start loading the app grid. Tab clicks in onClick swap between the grid, the list (dashboard,
 * followers, following) and the About form, and each starts a background task that posts to a path
 * under Engine.imageUrl. The flag is read throughout, so it must be set before the activity
 * starts; it is cleared when the user leaves by the back key or the home arrow.
 */
package com.jalleria.zappak.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.VelocityTracker;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.app.zappka.R;
import com.jalleria.zappak.AsynTask.AppstoreNameChangeTask;
import com.jalleria.zappak.AsynTask.DashboardTask;
import com.jalleria.zappak.AsynTask.Email_DoneTask;
import com.jalleria.zappak.AsynTask.FollowDetailTask;
import com.jalleria.zappak.AsynTask.Follow_UnfollowStoreDetailTaskv;
import com.jalleria.zappak.AsynTask.LogoutTask;
import com.jalleria.zappak.AsynTask.MyAppStoreClickedTask;
import com.jalleria.zappak.AsynTask.ShareAppStoreTask;
import com.jalleria.zappak.AsynTask.StoreDetailFollowingTask;
import com.jalleria.zappak.AsynTask.UpdateBannerTask;
import com.jalleria.zappak.AsynTask.UpdatePicTask;
import com.jalleria.zappak.bo.AppStoreDetailBean;
import com.jalleria.zappak.bo.LinkBean;
import com.jalleria.zappak.bo.SearchAppItemBean;
import com.jalleria.zappak.bo.ZappkaMoreAppsBean;
import com.jalleria.zappak.bo.ZappkaMoreItemsBean;
import com.jalleria.zappak.dao.SharedPrefClass;
import com.jalleria.zappak.utility.Engine;
import com.jalleria.zappak.utility.ImageLoader;
import com.jalleria.zappka.adapters.Aadapter_AppsStoreDetail;
import com.jalleria.zappka.adapters.Adapter_App_AppStoreDetail;
import com.jalleria.zappka.adapters.AppStoreDetailGridAdpter;
import com.jalleria.zappka.adapters.HeaderGridView;

import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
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
 * Every view registered with this in onCreate routes to the single onClick switch, which picks its
 * branch by view id.
 */
public class AppStoreDetail extends SherlockActivity implements OnClickListener
{
	private static final String DEBUG_TAG = "Velocity";
	TextView AppsBtn;
	TextView FollowersBtn;
	TextView FollowingBtn;
	TextView AboutBtn;
	/**
	 * Store id read from idzadb_app_store in getHeaderViewId. It stays null until that parse
	 * reaches it, and the visitor-mode tasks send it as store_id.
	 */
	String id=null;
	ImageView ProfilePicAppStore;
	ImageView CoverPicAppStore;
	String response=null;
	TextView appsText;
	TextView likesText;
	TextView followersText;
	TextView downloadsText;
	TextView appNameDetailText;
	TextView proflNameText;
	TextView descriptionDetailText;
	TextView emailText;
	TextView customeLinkText;
	TextView appDetailText;
	TextView likeDetailText;
	TextView FollowersDetailText;
	TextView downloadDetailText;
	TextView NameText;
	TextView namePrfileText;
	TextView positionText;
	RelativeLayout checkBoxLayout;
	RelativeLayout popUpHideLayout;
	LayoutInflater inflater;
	ViewGroup headerView;
	HeaderGridView headerGridView;
	ListView listViewStoreDetail;
	Adapter_App_AppStoreDetail more_ListAdapter;
	Aadapter_AppsStoreDetail aadapter_AppsStoreDetail;
	AppStoreDetailBean appStoreIBean;
	/**
	 * Rows of the visitor's following list. StoreDetailTask clears and refills it on each load,
	 * and the list adapter is built on it.
	 */
	ArrayList<AppStoreDetailBean>storeIBeansArray=new ArrayList<AppStoreDetailBean>();
	/**
	 * Grid items from the latest App_AppStoreDetailTask result. A new list replaces it on each
	 * non-null response, and it is kept as it was when the response is null.
	 */
	ArrayList<SearchAppItemBean>ItemArray;
	SearchAppItemBean moreAppsBean;
	ZappkaMoreItemsBean itemBean;
	LinearLayout LayoutVisitor;
	LinearLayout LayoutCreator;
	LinearLayout layoutAddView;
	RelativeLayout layoutChildToAdd;
	ScrollView scrollView;
	EditText descriptionEdit;
	EditText eMailEdit;
	EditText tagsEdit;
	EditText customUrlEdit;
	EditText customLinkEditTittle;
	String string1;
	Button DashBtn;
	Button doneEmailBtn;
	Button doneCustomBtn;
	Button addViewBtn;
	Button unflollowBtn;
	Button activityBtn;
	Button doneBtnDesc;
	FrameLayout frameLayout;
	CheckBox freecheckBox;
	CheckBox paidCheckBox;
	ImageLoader imageLoader;
	/**
	 * Raw store JSON taken from the intent, or from saved state; getHeaderViewId parses it.
	 */
	String StoreDetail=null;
	ArrayList<ZappkaMoreAppsBean>MoreBeanArray=new ArrayList<ZappkaMoreAppsBean>();
	SharedPrefClass prefClass;
	ImageView storeImage;
	ImageView profileIconImage;
	ImageView coverIconImage;
	private ActionBar actionBar;
	private VelocityTracker mVelocityTracker = null;
	
	ImageView prfilPicDetail;
	ImageView bannerDetail;
	ImageView shareBtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appstore_detail);
		// Views of the activity layout itself; the counters such as appsText live in the header
		// layout inflated further down.
		listViewStoreDetail=(ListView)findViewById(R.id.listViewStoreDetails);
		AppsBtn=(TextView)findViewById(R.id.appsImageAppsStoreDetail);
		DashBtn=(Button)findViewById(R.id.dashboardImageAppsStoreDetail);
		FollowersBtn=(TextView)findViewById(R.id.followersImageAppsStoreDetail);
		FollowingBtn=(TextView)findViewById(R.id.followingImageAppsStoreDetail);
		AboutBtn=(TextView)findViewById(R.id.aboutImageAppsStoreDetail);
		headerGridView=(HeaderGridView)findViewById(R.id.headerGridView);
		scrollView=(ScrollView)findViewById(R.id.scrollHeaderId);
		frameLayout=(FrameLayout)findViewById(R.id.frameLayoutView);
		LayoutVisitor =(LinearLayout) findViewById(R.id.linearLayoutAbout);
		LayoutCreator =(LinearLayout) findViewById(R.id.relativeLayoutEmail);
		emailText=(TextView)findViewById(R.id.aboutEmailBusinessTextView);
		customeLinkText=(TextView)findViewById(R.id.aboutCustomLinkTextView);
		appDetailText=(TextView)findViewById(R.id.appsAppsStoreDetailActivity);
		likeDetailText=(TextView)findViewById(R.id.likesAppsStoreDetailActivity);
		downloadDetailText=(TextView)findViewById(R.id.downloadsAppsStoreDetailActivity);
		FollowersDetailText=(TextView)findViewById(R.id.followersAppsStoreDetailActivity);
		
		namePrfileText=(TextView)findViewById(R.id.NameAppsStoreDetailActivity);
		prfilPicDetail=(ImageView)findViewById(R.id.zappkaProfilePicAppStoreDetailActivity);
		bannerDetail=(ImageView)findViewById(R.id.zappkaCoverPicAppStoreDetailActivity);
		appNameDetailText=(TextView)findViewById(R.id.proflNameAppsStoreDetailActivity);
		descriptionDetailText=(TextView)findViewById(R.id.aboutDescriptionTextView);
		doneCustomBtn=(Button)findViewById(R.id.customDoneButtonDetail);
		doneEmailBtn=(Button)findViewById(R.id.eMailForBusinessDoneButton);
		addViewBtn=(Button)findViewById(R.id.addViewButton);
		layoutAddView=(LinearLayout)findViewById(R.id.addLayoutView);
		layoutChildToAdd=(RelativeLayout)findViewById(R.id.relativeLayoutCustom1);
		descriptionEdit=(EditText)findViewById(R.id.descriptionEditTextAbout);
		eMailEdit=(EditText)findViewById(R.id.eMailForBusinessEditText);
		customLinkEditTittle=(EditText)findViewById(R.id.EditTextCustomTittle1);
		customUrlEdit=(EditText)findViewById(R.id.EditTextCustomUrl);
		popUpHideLayout=(RelativeLayout)findViewById(R.id.linearLayoutHidePopUpAppStore);
		unflollowBtn=(Button)findViewById(R.id.imageViewDownloadBtnAppStore);
		shareBtn=(ImageView)findViewById(R.id.imageViewkjksAppStore);
		activityBtn=(Button)findViewById(R.id.activityImageAppsStoreDetail);
		tagsEdit=(EditText)findViewById(R.id.tagsForBusinessEditText);
		storeImage=(ImageView)findViewById(R.id.imageView3);
		profileIconImage=(ImageView)findViewById(R.id.imageView2);
		coverIconImage=(ImageView)findViewById(R.id.imageView1);
		// Custom Action bar............
        actionBar = getSupportActionBar();
		// Home shows only as an up arrow here; customaction below turns the home icon on again and
		// replaces the title with a custom view.
		actionBar.setHomeButtonEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));
		// Holds the store name saved during the header parse, which the rename dialog later reads
		// back.
		prefClass=new SharedPrefClass(this);
		// Force the overflow menu even on devices with a hardware menu key
		try 
		{
			ViewConfiguration vconfig = ViewConfiguration.get(this);
			Field f = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
			if(f!=null)
			{
				f.setAccessible(true);
				// Writes the hidden static flag through reflection. Any failure, such as the field
				// being absent, falls into the empty catch and leaves the default menu behaviour.
				f.setBoolean(vconfig, false);
			}

		} 
		catch (Exception ex) 
		{
			// Ignore
		}
		// Must run before getHeaderViewId: it assigns positionText, which the header parse writes
		// to and would otherwise find null.
		customaction();
		imageLoader=new ImageLoader(getApplicationContext());
		Intent intent=getIntent();
		// Own-store mode: the screen starts on the app grid, and the dashboard button takes the
		// place of the visitor's follow and activity buttons.
		if(Engine.IS_MYAPPSTORE_CLICKED)
		{
			// The extra key differs by mode: the owner's JSON comes under myAppStoreData, a
			// visitor's under response. Either way getExtras() must be non-null.
			StoreDetail=intent.getExtras().getString("myAppStoreData");
			LayoutCreator.setVisibility(View.GONE);
			LayoutVisitor.setVisibility(View.GONE);
			scrollView.setVisibility(View.GONE);
			DashBtn.setVisibility(View.VISIBLE);
			frameLayout.setVisibility(View.VISIBLE);
			headerGridView.setVisibility(View.VISIBLE);
			listViewStoreDetail.setVisibility(View.INVISIBLE);
			activityBtn.setVisibility(View.GONE);
			unflollowBtn.setVisibility(View.GONE);
			// With the follow button gone, the share button is recentred in its RelativeLayout.
			// addRule with 0 removes the right-alignment rule, and the size is set in pixels, 200
			// wide by 55 high.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) shareBtn.getLayoutParams();
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
			layoutParams.height = 55;
			layoutParams.width = 200;
			shareBtn.setLayoutParams(layoutParams);
		}
		else
		{
			StoreDetail=intent.getExtras().getString("response");
			LayoutCreator.setVisibility(View.GONE);
			LayoutVisitor.setVisibility(View.GONE);
			scrollView.setVisibility(View.GONE);
			FollowingBtn.setVisibility(View.VISIBLE);
			frameLayout.setVisibility(View.VISIBLE);
			headerGridView.setVisibility(View.VISIBLE);
			DashBtn.setVisibility(View.GONE);
			listViewStoreDetail.setVisibility(View.INVISIBLE);
			activityBtn.setVisibility(View.VISIBLE);
			// An Engine.FOLLOWING_ID above zero starts the button as FOLLOWING; zero or below
			// starts it as FOLLOW.
			if(Engine.FOLLOWING_ID>0)
			{
				unflollowBtn.setText("FOLLOWING");
			}
			else
			{
				unflollowBtn.setText("FOLLOW");
			}
			
		}
		
		// Two headers are inflated from the same layout because the grid and the list each need
		// their own instance. getHeaderViewId reassigns the header fields on every call, so after
		// the second call those fields point at the list header, while both headers already hold
		// their texts.
		inflater=getLayoutInflater();
		// Passing the parent with attachToRoot false gives the header the parent's layout params
		// without attaching it; addHeaderView then adds it.
		headerView = (ViewGroup) inflater.inflate(R.layout.layout_grid_header,headerGridView, false);
		headerGridView.addHeaderView(headerView);
		// This call also sets id, which the visitor-mode task below sends, so this parse must come
		// first.
		getHeaderViewId(headerView,StoreDetail);
		
		 headerView = (ViewGroup) inflater.inflate(R.layout.layout_grid_header,listViewStoreDetail, false);
		 listViewStoreDetail.addHeaderView(headerView);
		 getHeaderViewId(headerView,StoreDetail);
		
		if(Engine.IS_MYAPPSTORE_CLICKED)
		{
			// The own store is fetched by user id, taken from the sign-in response, and a
			// visitor's store by the parsed store id. The filter is still both at this point.
			App_AppStoreDetailTask anAppTask=new App_AppStoreDetailTask(this, ""+Engine.SIGNIN_RESPONSE, filter, "api/mystore_details_apps");
			// From Honeycomb on, plain execute() runs tasks one at a time on a shared serial
			// executor. The thread pool lets this load run alongside the other tasks the screen
			// starts, and the same pattern repeats for every task below.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			{
				anAppTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
			else
			{
				anAppTask.execute();
			}
		}
		else
		{
			App_AppStoreDetailTask anAppTask=new App_AppStoreDetailTask(this, id, filter, "api/store_details_apps");
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			{
				anAppTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
			else
			{
				anAppTask.execute();
			}
		}
		
		// Shows popUpHideLayout while scrolling down and hides it on the way up. Example: the
		// first visible row going from 2 to 5 shows it, 5 to 3 hides it, and an unchanged index
		// leaves it as it is. The grid listener below does the same with its own counter.
		listViewStoreDetail.setOnScrollListener(new OnScrollListener() 
		{
			// Each listener keeps its own previous first visible position, starting at the top.
			int mLastFirstVisibleItem = 0;
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) 
			{
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
				if(mLastFirstVisibleItem < firstVisibleItem)
				{
					popUpHideLayout.setVisibility(View.VISIBLE);
				}
				if(mLastFirstVisibleItem > firstVisibleItem)
				{
					popUpHideLayout.setVisibility(View.GONE);
				}
				mLastFirstVisibleItem= firstVisibleItem;
			}
		});
		
		headerGridView.setOnScrollListener(new OnScrollListener() {
			int mLastFirstVisibleItem = 0;
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) 
			{
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
				if(mLastFirstVisibleItem < firstVisibleItem)
				{
					popUpHideLayout.setVisibility(View.VISIBLE);
				}
				if(mLastFirstVisibleItem > firstVisibleItem)
				{
					popUpHideLayout.setVisibility(View.GONE);
				}
				mLastFirstVisibleItem= firstVisibleItem;
			}
		});
		FollowingBtn.setOnClickListener(this);
		FollowersBtn.setOnClickListener(this);
		AboutBtn.setOnClickListener(this);
		DashBtn.setOnClickListener(this);
		AppsBtn.setOnClickListener(this);
		doneEmailBtn.setOnClickListener(this);
		addViewBtn.setOnClickListener(this);
		doneCustomBtn.setOnClickListener(this);
		prfilPicDetail.setOnClickListener(this);
		bannerDetail.setOnClickListener(this);
		unflollowBtn.setOnClickListener(this);
		shareBtn.setOnClickListener(this);
		activityBtn.setOnClickListener(this);
		storeImage.setOnClickListener(this);
	}

	/**
	 * Fills one inflated header from the store JSON and copies the same data into the activity's
	 * own About and profile views. The JSON must be an object with a user_record array, the
	 * top-level counters total_app, app_like, app_followers and app_download, and an optional
	 * stor_attr link array. A missing required key throws JSONException, which is printed and
	 * stops the filling at that point, leaving later views unchanged. After that, free/paid
	 * listeners are attached to this header's checkboxes.
	 */
	private void getHeaderViewId(View view, String StoreDetail)
	{
		appsText=(TextView)view.findViewById(R.id.appsAppsStoreDetail);
		likesText=(TextView)view.findViewById(R.id.likesAppsStoreDetail);
		
		followersText=(TextView)view.findViewById(R.id.followersAppsStoreDetail);
		downloadsText=(TextView)view.findViewById(R.id.downloadsAppsStoreDetail);
		proflNameText=(TextView)view.findViewById(R.id.proflNameAppsStoreDetail);
		NameText=(TextView)view.findViewById(R.id.NameAppsStoreDetail);
		checkBoxLayout=(RelativeLayout)view.findViewById(R.id.linearLayoutCheckBoxAppStore);
		freecheckBox=(CheckBox)view.findViewById(R.id.checkBoxFreeAppStore);
		paidCheckBox=(CheckBox)view.findViewById(R.id.checkBoxPaidAppStore);
		ProfilePicAppStore=(ImageView)view.findViewById(R.id.zappkaProfilePicAppStoreDetail);
		CoverPicAppStore=(ImageView)view.findViewById(R.id.zappkaCoverPicAppStoreDetail);
	
		try
		{
			JSONObject jsonObject=new JSONObject(StoreDetail);
			for(int j=0;j<jsonObject.length();j++)
			{
				// Every record in user_record writes to the same views, so with several records
				// the last one wins, and id ends as the last record's store id.
				JSONArray jsonArray=jsonObject.getJSONArray("user_record");
				for(int i=0;i<jsonArray.length();i++)
				{
					JSONObject jsonObject2= jsonArray.getJSONObject(i);
					namePrfileText.setText(jsonObject2.getString("name")+" "+jsonObject2.getString("lname"));
					appNameDetailText.setText(jsonObject2.getString("as_name"));
					// Saved so the rename dialog opened from imageView3 can prefill the current
					// name.
					prefClass.setuserName(jsonObject2.getString("as_name"));
					// Image paths arrive relative and get Engine.imageUrl as prefix, the same base
					// the API tasks post to.
					imageLoader.DisplayImage(Engine.imageUrl+jsonObject2.getString("as_dp"), prfilPicDetail);
					imageLoader.DisplayImage(Engine.imageUrl+jsonObject2.getString("as_cover"), bannerDetail);
					positionText.setText(jsonObject2.getString("name")+" Store");
					NameText.setText(jsonObject2.getString("name")+" "+jsonObject2.getString("lname"));
					proflNameText.setText(jsonObject2.getString("as_name"));
					// getString turns a JSON null into the text null, so that word is filtered out
					// here; an absent key throws instead.
					if(jsonObject2.getString("as_description")!=null&&!jsonObject2.getString("as_description").equalsIgnoreCase("null"))
					{
						descriptionEdit.setText(jsonObject2.getString("as_description"));
						descriptionDetailText.setText(jsonObject2.getString("as_description"));
					}
					if(jsonObject2.getString("as_email")!=null&&!jsonObject2.getString("as_email").equalsIgnoreCase("null"))
					{
						eMailEdit.setText(jsonObject2.getString("as_email"));
						emailText.setText(jsonObject2.getString("as_email"));
					}
					// Tags appear only in the owner's edit form.
					if(Engine.IS_MYAPPSTORE_CLICKED)
					{
						if(jsonObject2.getString("as_tags")!=null&&!jsonObject2.getString("as_tags").equalsIgnoreCase("null"))
						{
							tagsEdit.setText(jsonObject2.getString("as_tags"));
						}
					}
					imageLoader.DisplayImage(Engine.imageUrl+jsonObject2.getString("as_dp"), ProfilePicAppStore);
					imageLoader.DisplayImage(Engine.imageUrl+jsonObject2.getString("as_cover"), CoverPicAppStore);
					// The store id is also copied into the global Engine.STORE_ID.
					id=jsonObject2.getString("idzadb_app_store");
					Engine.STORE_ID=id;
					
				}
				appsText.setText(jsonObject.getString("total_app"));
				likesText.setText(jsonObject.getString("app_like"));
				followersText.setText(jsonObject.getString("app_followers"));
				downloadsText.setText(jsonObject.getString("app_download"));
				appDetailText.setText(jsonObject.getString("total_app"));
				likeDetailText.setText(jsonObject.getString("app_like"));
				FollowersDetailText.setText(jsonObject.getString("app_followers"));
				downloadDetailText.setText(jsonObject.getString("app_download"));
				// optJSONArray returns null when stor_attr is absent or not an array, so a store
				// without links keeps the link text unchanged.
				JSONArray jsonArray2 = jsonObject.optJSONArray("stor_attr");
				if(jsonArray2!=null&&jsonArray2.length()>0)
				{
					String links="";
					for(int h=0;h<jsonArray2.length();h++)
					{
						JSONObject jsonObj=jsonArray2.getJSONObject(h);
						// Each link takes two lines, title then URL, with a newline between
						// entries. Example: links Blog and Shop give four lines: Blog, its URL,
						// Shop, its URL.
						links+=(h>0?"\n":"")+jsonObj.getString("custom_link_title")+"\n"+jsonObj.getString("custom_link");
					}
					customeLinkText.setText(links);
				}
			}
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		
		// onCheckedChanged is called on the UI thread, so runOnUiThread runs the body at once.
		freecheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener()
		{
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,final boolean isChecked)
			{
				runOnUiThread(new Runnable()
				{
					
					@Override
					public void run()
					{
						
						// The first branch sets a provisional filter. The four state checks below
						// cover every combination and exclude each other, so exactly one of them
						// overwrites it and exactly one request is sent per change. Only free
						// checked gives free, only paid gives paid, and both or neither give both.
						if(isChecked)
						{
							free_isCheck=true;
							filter="free";
						}
						else
						{
							free_isCheck=false;
							filter="paid";
						}
						if(!free_isCheck&&!paid_isCheck)
						{
							filter="both";
							if(Engine.IS_MYAPPSTORE_CLICKED)
							{
								// changer records the id used by the latest filtered request: the
								// sign-in response in own-store mode, the store id otherwise.
								changer=""+Engine.SIGNIN_RESPONSE;
								App_AppStoreDetailTask anAppTask=new App_AppStoreDetailTask(AppStoreDetail.this, changer, filter, "api/mystore_details_apps");
								if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
								{
									anAppTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
								}
								else
								{
									anAppTask.execute();
								}
							}
							else
							{
								changer=id;
								App_AppStoreDetailTask anAppTask=new App_AppStoreDetailTask(AppStoreDetail.this, id, filter, "api/store_details_apps");
								if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
								{
									anAppTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
								}
								else
								{
									anAppTask.execute();
								}
							}
							
							
						}
						if(free_isCheck&&paid_isCheck)
						{
							filter="both";
							if(Engine.IS_MYAPPSTORE_CLICKED)
							{
								changer=""+Engine.SIGNIN_RESPONSE;
								App_AppStoreDetailTask anAppTask=new App_AppStoreDetailTask(AppStoreDetail.this, changer, filter, "api/mystore_details_apps");
								if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
								{
									anAppTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
								}
								else
								{
									anAppTask.execute();
								}
							}
							else
							{
								changer=id;
								App_AppStoreDetailTask anAppTask=new App_AppStoreDetailTask(AppStoreDetail.this, id, filter, "api/store_details_apps");
								if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
								{
									anAppTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
								}
								else
								{
									anAppTask.execute();
								}
							}
							
						}
						if(!free_isCheck&&paid_isCheck)
						{
							filter="paid";
							if(Engine.IS_MYAPPSTORE_CLICKED)
							{
								changer=""+Engine.SIGNIN_RESPONSE;
								App_AppStoreDetailTask anAppTask=new App_AppStoreDetailTask(AppStoreDetail.this, changer, filter, "api/mystore_details_apps");
								if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
								{
									anAppTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
								}
								else
								{
									anAppTask.execute();
								}
							}
							else
							{
								changer=id;
								App_AppStoreDetailTask anAppTask=new App_AppStoreDetailTask(AppStoreDetail.this, id, filter, "api/store_details_apps");
								if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
								{
									anAppTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
								}
								else
								{
									anAppTask.execute();
								}
							}
							
							
						}
						if(free_isCheck&&!paid_isCheck)
						{
							filter="free";
							if(Engine.IS_MYAPPSTORE_CLICKED)
							{
								changer=""+Engine.SIGNIN_RESPONSE;
								App_AppStoreDetailTask anAppTask=new App_AppStoreDetailTask(AppStoreDetail.this, changer, filter, "api/mystore_details_apps");
								if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
								{
									anAppTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
								}
								else
								{
									anAppTask.execute();
								}
							}
							else
							{
								changer=id;
								App_AppStoreDetailTask anAppTask=new App_AppStoreDetailTask(AppStoreDetail.this, id, filter, "api/store_details_apps");
								if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
								{
									anAppTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
								}
								else
								{
									anAppTask.execute();
								}
							}
							
						}
					}

					
				});
			
			}
		});
		// Mirrors the free listener with the two flags' roles swapped, and the four combinations
		// map to the same filters. Example: ticking paid while free is already ticked gives both.
		paidCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() 
		{
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,final boolean isChecked) 
			{
				runOnUiThread(new Runnable()
				{

					@Override
					public void run()
					{
						if(isChecked)
						{
							paid_isCheck=true;
							filter="paid";
						}
						else
						{
							filter="free";
							paid_isCheck=false;
						}

						if(!free_isCheck&&paid_isCheck)
						{
							filter="paid";
							if(Engine.IS_MYAPPSTORE_CLICKED)
							{
								changer=""+Engine.SIGNIN_RESPONSE;
								App_AppStoreDetailTask anAppTask=new App_AppStoreDetailTask(AppStoreDetail.this, changer, filter, "api/mystore_details_apps");
								if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
								{
									anAppTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
								}
								else
								{
									anAppTask.execute();
								}
							}
							else
							{
								changer=id;
								App_AppStoreDetailTask anAppTask=new App_AppStoreDetailTask(AppStoreDetail.this, id, filter, "api/store_details_apps");
								if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
								{
									anAppTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
								}
								else
								{
									anAppTask.execute();
								}
							}
							
						}
						

						if(free_isCheck&&!paid_isCheck)
						{
							filter="free";
							if(Engine.IS_MYAPPSTORE_CLICKED)
							{
								changer=""+Engine.SIGNIN_RESPONSE;
								App_AppStoreDetailTask anAppTask=new App_AppStoreDetailTask(AppStoreDetail.this, ""+Engine.SIGNIN_RESPONSE, filter, "api/mystore_details_apps");
								if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
								{
									anAppTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
								}
								else
								{
									anAppTask.execute();
								}
							}
							else
							{
								changer=id;
								App_AppStoreDetailTask anAppTask=new App_AppStoreDetailTask(AppStoreDetail.this, id, filter, "api/store_details_apps");
								if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
								{
									anAppTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
								}
								else
								{
									anAppTask.execute();
								}
							}
							
						}
						if(!free_isCheck&&!paid_isCheck)
						{
							filter="both";
							if(Engine.IS_MYAPPSTORE_CLICKED)
							{
								changer=""+Engine.SIGNIN_RESPONSE;
								App_AppStoreDetailTask anAppTask=new App_AppStoreDetailTask(AppStoreDetail.this, ""+Engine.SIGNIN_RESPONSE, filter, "api/mystore_details_apps");
								if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
								{
									anAppTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
								}
								else
								{
									anAppTask.execute();
								}
							}
							else
							{
								changer=id;
								App_AppStoreDetailTask anAppTask=new App_AppStoreDetailTask(AppStoreDetail.this, id, filter, "api/store_details_apps");
								if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
								{
									anAppTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
								}
								else
								{
									anAppTask.execute();
								}
							}
							
						}
						if(free_isCheck&&paid_isCheck)
						{
							filter="both";
							if(Engine.IS_MYAPPSTORE_CLICKED)
							{
								changer=""+Engine.SIGNIN_RESPONSE;
								App_AppStoreDetailTask anAppTask=new App_AppStoreDetailTask(AppStoreDetail.this, ""+Engine.SIGNIN_RESPONSE, filter, "api/mystore_details_apps");
								if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
								{
									anAppTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
								}
								else
								{
									anAppTask.execute();
								}
							}
							else
							{
								changer=id;
								App_AppStoreDetailTask anAppTask=new App_AppStoreDetailTask(AppStoreDetail.this, id, filter, "api/store_details_apps");
								if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
								{
									anAppTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
								}
								else
								{
									anAppTask.execute();
								}
								}
						
							}
				}

					
				});
			
			}
		});
	}
	
	
	/**
	 * Loads the app grid. It posts the id and the filter, builds SearchAppItemBean items from the
	 * reply and installs a new AppStoreDetailGridAdpter on headerGridView. A progress dialog
	 * covers the request and is dismissed in onPostExecute on every outcome.
	 */
	public class App_AppStoreDetailTask extends AsyncTask<URL,Integer, String>
	{
		String string;
		Context context;
		ProgressDialog categorYdialog;
		String url;
		String filter;
		/**
		 * string is the id to send and url a path appended to Engine.imageUrl. The key the id is
		 * sent under is chosen from the global flag when the request is built, not here.
		 */
		public App_AppStoreDetailTask(Activity context, String string,String filter,String url)
		{
			this.string=string;
			this.context=context;
			this.url=url;
			this.filter=filter;
		}
		@Override
		protected void onPreExecute() 
		{
			// Shown before the request starts and dismissed only in onPostExecute.
			categorYdialog=ProgressDialog.show(context,"","please wait..");
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(URL... params)
		{
			String key="store_id";
			HttpResponse response;
			String responseStrAdd = null;
			// Both the connection and the read time out after 30000 ms; a timeout lands in the
			// catch, and the task returns null.
			int TIMEOUT_MILLISEC = 30000;
			try 
			{
				HttpParams httpParams = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT_MILLISEC);
				HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_MILLISEC);
				DefaultHttpClient httpclient = new DefaultHttpClient(httpParams);
				HttpPost httppost = new HttpPost(Engine.imageUrl+url);
				List<BasicNameValuePair> nameValuePairsMore = new ArrayList<BasicNameValuePair>(1);
				// The key is user_id in own-store mode and store_id for a visitor, read on the
				// worker thread as the request is built.
				if(Engine.IS_MYAPPSTORE_CLICKED)
				{
					key="user_id";
				}
				else
				{
					key="store_id";
				}
				nameValuePairsMore.add(new BasicNameValuePair(key,string));
				nameValuePairsMore.add(new BasicNameValuePair("filter",filter));
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairsMore));
				response = httpclient.execute(httppost);
				// The body is returned without any check of the HTTP status. Any exception leaves
				// it null, which onPostExecute treats as a failed load.
				responseStrAdd = EntityUtils.toString(response.getEntity());
			} 
			catch (ClientProtocolException e) 
			{
			}
			catch (Exception e) 
			{
			}
			return responseStrAdd;
		}

		@SuppressWarnings("unused")
		@Override
		protected void onPostExecute(String result) 
		{
			super.onPostExecute(result);
			categorYdialog.dismiss();
			System.out.println("KEY"+result);
			if(result!=null)
			{
				try 
				{
					// A new list is built each time, so the adapter never mixes in items from an
					// earlier filter.
					ItemArray=new ArrayList<SearchAppItemBean>();
					// In the own store the first grid cell is an empty placeholder item
					if(Engine.IS_MYAPPSTORE_CLICKED)
					{
						// The placeholder gets empty text, zeros and Condition 0, while every real
						// item below gets Condition 1.
						moreAppsBean= new SearchAppItemBean();
                        moreAppsBean.setAppId("");
                        moreAppsBean.setApp_name("");
                        moreAppsBean.setResource_path("");
                        moreAppsBean.setStore_app_rating(Float.parseFloat("" + 0));
                        moreAppsBean.setApp_price("" + 0);
                        moreAppsBean.setTotal_store(0);
                        moreAppsBean.setCondition(0);
                        ItemArray.add(moreAppsBean);
					}
					// The response must be a JSON array of app objects. Anything else throws
					// JSONException, and the items added before the failure are kept.
					JSONArray jsonArrayApp = new JSONArray(result);
					for (int i = 0; i < jsonArrayApp.length(); i++)
					{
	                        moreAppsBean = new SearchAppItemBean();
	                        JSONObject jsonObject = jsonArrayApp.getJSONObject(i);
	                        // Both branches map the same keys: idapps, app_name, resource_path,
	                        // store_app_rating, app_price, total_store, i_status and app_status.
	                        if(Engine.IS_MYAPPSTORE_CLICKED)
	                        {
	                        	 moreAppsBean.setAppId(jsonObject.getString("idapps"));
		                         moreAppsBean.setApp_name(jsonObject.getString("app_name"));
		                         moreAppsBean.setResource_path("" + jsonObject.getString("resource_path"));
		                         String appRating = jsonObject.getString("store_app_rating");
		                         // A JSON null rating arrives as the text null and is stored as 0.
		                         if (appRating != null && !appRating.equalsIgnoreCase("null")) {
		                             moreAppsBean.setStore_app_rating(Float.parseFloat(appRating));
		                         } else {
		                             moreAppsBean.setStore_app_rating(Float.parseFloat("" + 0));
		                         }
		                         moreAppsBean.setApp_price(jsonObject.getString("app_price"));
		                         moreAppsBean.setTotal_store(jsonObject.getInt("total_store"));
		                         moreAppsBean.setTotal_store(jsonObject.getInt("total_store"));
		                         moreAppsBean.setTotal_store(jsonObject.getInt("total_store"));
		                         moreAppsBean.setStatus(jsonObject.getString("i_status"));
		                         moreAppsBean.setAppStatus(jsonObject.getString("app_status"));
		                         moreAppsBean.setCondition(1);
	                        }
	                        else
	                        {
	                        	moreAppsBean.setAppId(jsonObject.getString("idapps"));
	                            moreAppsBean.setApp_name(jsonObject.getString("app_name"));
	                            moreAppsBean.setResource_path("" + jsonObject.getString("resource_path"));
	                            String appRating = jsonObject.getString("store_app_rating");
	                            if (appRating != null && !appRating.equalsIgnoreCase("null")) {
	                                moreAppsBean.setStore_app_rating(Float.parseFloat(appRating));
	                            } else {
	                                moreAppsBean.setStore_app_rating(Float.parseFloat("" + 0));
	                            }
	                            moreAppsBean.setApp_price(jsonObject.getString("app_price"));
	                            moreAppsBean.setTotal_store(jsonObject.getInt("total_store"));
	                            moreAppsBean.setStatus(jsonObject.getString("i_status"));
	                            moreAppsBean.setAppStatus(jsonObject.getString("app_status"));
	                            moreAppsBean.setCondition(1);
	                        }
	                        
	                        ItemArray.add(moreAppsBean);
	                }
				}
				catch (JSONException e) 
				{
					e.printStackTrace();
				}
				
			}
			else
			{
				// On a failed request the previous ItemArray, if any, is shown again, and the mode
				// check below still runs afterwards and sets the adapter once more.
				if(ItemArray==null)
				{
					ItemArray=new ArrayList<SearchAppItemBean>();
				}
				AppStoreDetailGridAdpter detailAdpter =new AppStoreDetailGridAdpter(AppStoreDetail.this, ItemArray,headerGridView);
				headerGridView.setAdapter(detailAdpter);
				Engine.emptyListDialogue("Some thing went wrong !!",AppStoreDetail.this);
			}
			// The own store always holds the placeholder, so more than one item means it has real
			// apps. Example: three apps give size 4 and no message, while no apps give size 1 and
			// the empty-store message.
			if(Engine.IS_MYAPPSTORE_CLICKED)
			{
				if(ItemArray.size()>1)
				{
					AppStoreDetailGridAdpter detailAdpter =new AppStoreDetailGridAdpter(AppStoreDetail.this, ItemArray,headerGridView);
					headerGridView.setAdapter(detailAdpter);
				}
				else
				{
					AppStoreDetailGridAdpter detailAdpter =new AppStoreDetailGridAdpter(AppStoreDetail.this, ItemArray,headerGridView);
					headerGridView.setAdapter(detailAdpter);
					Engine.emptyListDialogue("No app in this appstore",AppStoreDetail.this);
				}
			}
			else
			{
				if(ItemArray.size()>0)
				{
					AppStoreDetailGridAdpter detailAdpter =new AppStoreDetailGridAdpter(AppStoreDetail.this, ItemArray,headerGridView);
					headerGridView.setAdapter(detailAdpter);
				}
				else
				{
					AppStoreDetailGridAdpter detailAdpter =new AppStoreDetailGridAdpter(AppStoreDetail.this, ItemArray,headerGridView);
					headerGridView.setAdapter(detailAdpter);
					Engine.emptyListDialogue("No app in this appstore",AppStoreDetail.this);
				}
			}
					
			
		}
	}
	
	/**
	 * Current state of the two header checkboxes; both listeners read the pair together to choose
	 * the filter.
	 */
	public boolean paid_isCheck=false;
	public boolean free_isCheck=false;
	/**
	 * Id used by the latest checkbox-triggered request.
	 */
	public String changer=null;
	/**
	 * Filter sent by every app-grid load. Field initialisers run at construction, so this value of
	 * both is in place before onCreate's first load, though it is declared after onCreate.
	 */
	String filter="both";
	
	@Override
	public void onClick(View v) 
	{
		// Each tab case hides the other panes, paints the chosen tab black with white text and the
		// rest white with black text, then starts that tab's loader.
		switch (v.getId()) 
		{
			// The About tab shows the scrolling form: the owner gets the editable layout and the
			// edit icons, a visitor the read-only one.
			case R.id.aboutImageAppsStoreDetail:
				
				headerGridView.setVisibility(View.GONE);
				listViewStoreDetail.setVisibility(View.GONE);
				frameLayout.setVisibility(View.GONE);
				scrollView.setVisibility(View.VISIBLE);
				checkBoxLayout.setVisibility(View.GONE);
				if(Engine.IS_MYAPPSTORE_CLICKED)
				{
					LayoutCreator.setVisibility(View.VISIBLE);
					LayoutVisitor.setVisibility(View.GONE);
					storeImage.setVisibility(View.VISIBLE);
					profileIconImage.setVisibility(View.VISIBLE);
					coverIconImage.setVisibility(View.VISIBLE);
				}
				else
				{
					LayoutCreator.setVisibility(View.GONE);
					LayoutVisitor.setVisibility(View.VISIBLE);
				}
				FollowingBtn.setBackgroundResource(R.color.White);
				FollowingBtn.setTextColor(Color.parseColor("#000000"));
				FollowersBtn.setBackgroundResource(R.color.White);
				FollowersBtn.setTextColor(Color.parseColor("#000000"));
				AboutBtn.setBackgroundResource(R.color.Black);
				AboutBtn.setTextColor(Color.parseColor("#ffffff"));
				AppsBtn.setBackgroundResource(R.color.White);
				AppsBtn.setTextColor(Color.parseColor("#000000"));
			break;
			
			// The grid is made INVISIBLE rather than GONE, so it keeps its space in the frame
			// layout while the list shows on top.
			case R.id.dashboardImageAppsStoreDetail:
				
				frameLayout.setVisibility(View.VISIBLE);
				headerGridView.setVisibility(View.INVISIBLE);
				listViewStoreDetail.setVisibility(View.VISIBLE);
				scrollView.setVisibility(View.GONE);
				checkBoxLayout.setVisibility(View.GONE);
				FollowingBtn.setBackgroundResource(R.color.White);
				FollowingBtn.setTextColor(Color.parseColor("#000000"));
				FollowersBtn.setBackgroundResource(R.color.White);
				FollowersBtn.setTextColor(Color.parseColor("#000000"));
				AboutBtn.setBackgroundResource(R.color.White);
				AboutBtn.setTextColor(Color.parseColor("#000000"));
				AppsBtn.setBackgroundResource(R.color.White);
				AppsBtn.setTextColor(Color.parseColor("#000000"));
				// The dashboard loads by the sign-in user id only, and the task is given
				// listViewStoreDetail.
				DashboardTask dashboardTask =new DashboardTask(this, ""+Engine.SIGNIN_RESPONSE, "api/my_store_dashboard", listViewStoreDetail);
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				{
					dashboardTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}
				else
				{
					dashboardTask.execute();
				}
			break;
		// Reloads the grid with the current filter field, so the checkbox choice carries over a
		// tab switch.
		case R.id.appsImageAppsStoreDetail:
			
				frameLayout.setVisibility(View.VISIBLE);
				headerGridView.setVisibility(View.VISIBLE);
				listViewStoreDetail.setVisibility(View.INVISIBLE);
				scrollView.setVisibility(View.GONE);
				checkBoxLayout.setVisibility(View.VISIBLE);
				FollowingBtn.setBackgroundResource(R.color.White);
				FollowingBtn.setTextColor(Color.parseColor("#000000"));
				FollowersBtn.setBackgroundResource(R.color.White);
				FollowersBtn.setTextColor(Color.parseColor("#000000"));
				AboutBtn.setBackgroundResource(R.color.White);
				AboutBtn.setTextColor(Color.parseColor("#000000"));
				AppsBtn.setBackgroundResource(R.color.Black);
				AppsBtn.setTextColor(Color.parseColor("#ffffff"));
			if(Engine.IS_MYAPPSTORE_CLICKED)
			{
				App_AppStoreDetailTask anAppTask=new App_AppStoreDetailTask(this, ""+Engine.SIGNIN_RESPONSE, filter, "api/mystore_details_apps");
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				{
					anAppTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}
				else
				{
					anAppTask.execute();
				}
			}
			else
			{
				// In visitor mode the following tab is made visible again before the load.
				FollowingBtn.setVisibility(View.VISIBLE);
				App_AppStoreDetailTask anAppTask=new App_AppStoreDetailTask(this, id, filter, "api/store_details_apps");
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				{
					anAppTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}
				else
				{
					anAppTask.execute();
				}
			}
			
			break;
		case R.id.followersImageAppsStoreDetail:
			
				frameLayout.setVisibility(View.VISIBLE);
				headerGridView.setVisibility(View.INVISIBLE);
				listViewStoreDetail.setVisibility(View.VISIBLE);
				scrollView.setVisibility(View.GONE);
				checkBoxLayout.setVisibility(View.GONE);
				FollowingBtn.setBackgroundResource(R.color.White);
				FollowingBtn.setTextColor(Color.parseColor("#000000"));
				FollowersBtn.setBackgroundResource(R.color.Black);
				FollowersBtn.setTextColor(Color.parseColor("#ffffff"));
				AboutBtn.setBackgroundResource(R.color.White);
				AboutBtn.setTextColor(Color.parseColor("#000000"));
				AppsBtn.setBackgroundResource(R.color.White);
				AppsBtn.setTextColor(Color.parseColor("#000000"));
			if(Engine.IS_MYAPPSTORE_CLICKED)
			{
				// The followers list loads by user id for the own store and by store id for a
				// visitor, and either way the task is given listViewStoreDetail.
				FollowDetailTask followDetailTask =new FollowDetailTask(this, ""+Engine.SIGNIN_RESPONSE, "api/mystore_follow_store",listViewStoreDetail);
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				{
					followDetailTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}
				else
				{
					followDetailTask.execute();
				}
			}
			else
			{
				FollowingBtn.setVisibility(View.VISIBLE);
				FollowDetailTask followDetailTask =new FollowDetailTask(this, id, "api/store_details_follow_store",listViewStoreDetail);
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				{
					followDetailTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}
				else
				{
					followDetailTask.execute();
				}
			}
			
			break;
		case R.id.followingImageAppsStoreDetail:
			
				frameLayout.setVisibility(View.VISIBLE);
				headerGridView.setVisibility(View.INVISIBLE);
				listViewStoreDetail.setVisibility(View.VISIBLE);
				scrollView.setVisibility(View.GONE);
				checkBoxLayout.setVisibility(View.GONE);
				FollowingBtn.setBackgroundResource(R.color.Black);
				FollowingBtn.setTextColor(Color.parseColor("#ffffff"));
				FollowersBtn.setBackgroundResource(R.color.White);
				FollowersBtn.setTextColor(Color.parseColor("#000000"));
				AboutBtn.setBackgroundResource(R.color.White);
				AboutBtn.setTextColor(Color.parseColor("#000000"));
				AppsBtn.setBackgroundResource(R.color.White);
				AppsBtn.setTextColor(Color.parseColor("#000000"));
				// The own store uses StoreDetailFollowingTask. A visitor uses the inner
				// StoreDetailTask, which also sends the viewer's user id.
				if(Engine.IS_MYAPPSTORE_CLICKED)
				{
					StoreDetailFollowingTask storeDetailFollowingTask =new StoreDetailFollowingTask(this, ""+Engine.SIGNIN_RESPONSE, "api/mystore_following_store",listViewStoreDetail);
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
					{
						storeDetailFollowingTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					}
					else
					{
						storeDetailFollowingTask.execute();
					}
				}
				else
				{
					FollowingBtn.setVisibility(View.VISIBLE);
					StoreDetailTask storeDetailTask =new StoreDetailTask(this, id, "api/store_details_app_store");
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
					{
						storeDetailTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					}
					else
					{
						storeDetailTask.execute();
					}	
				}
			
		break;
		case R.id.zappkaCoverPicAppStoreDetailActivity:
			// Cover and profile picture taps act only in own-store mode; a visitor's tap does
			// nothing.
			if(Engine.IS_MYAPPSTORE_CLICKED)
			{
				// UpdateBannerTask receives bannerDetail together with the path.
				UpdateBannerTask bannerTask = new UpdateBannerTask(AppStoreDetail.this, "api/change_store_banner", bannerDetail);
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				{
					bannerTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}
				else
				{
					bannerTask.execute();
				}
			}
			break;
		case R.id.zappkaProfilePicAppStoreDetailActivity:
			if(Engine.IS_MYAPPSTORE_CLICKED)
			{
				// The picture is chosen first, and the upload starts in onActivityResult once the
				// picker returns.
				selectImage();
			}
		break;
		case R.id.imageView3:
				// Rename dialog prefilled with the name saved during the header parse. The task
				// receives the typed name, the dialog and appNameDetailText.
				final Dialog builderSingle = new Dialog(this);
				builderSingle.requestWindowFeature(Window.FEATURE_NO_TITLE);
				builderSingle.setContentView(R.layout.custom_appstore_name_dialog);
				Button button=(Button) builderSingle.findViewById(R.id.buttonAppstoreNameChange);
				final EditText editTextname=(EditText) builderSingle.findViewById(R.id.editTextCustomAppStoreNameChange);
				editTextname.setText(prefClass.getuserName());
				builderSingle.show();
				
				button.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						string1=editTextname.getText().toString();
						AppstoreNameChangeTask changeTask = new AppstoreNameChangeTask(string1, AppStoreDetail.this,builderSingle,appNameDetailText);
						if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
						{
							changeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						}
						else
						{
							changeTask.execute();
						}
					}
				});
		
		break;
		case R.id.appStoreDescriptionDoneButton:
			Engine.IS_DONE_DISC_CLICKED=true;
			Email_DoneTask desc_DoneTask = new Email_DoneTask(this, id, "api/as_desc", "hsbhsshgfdkjhfh");
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			{
				desc_DoneTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
			else
			{
				desc_DoneTask.execute();
			}
			break;
		case R.id.eMailForBusinessDoneButton:
			// Set true here, while the custom-link save below sets it false. It is global state
			// read outside this class.
			Engine.IS_DONE_DISC_CLICKED=true;
			String desc=descriptionEdit.getText().toString();
			String email=eMailEdit.getText().toString();
			String tags=tagsEdit.getText().toString();
			// JSONObject.put throws only for a null key or a non-finite number, so with these
			// fixed string keys the array is always built.
			JSONArray array=null;
			try
			{
				array =new JSONArray();
				JSONObject jsonObject=new JSONObject();
				jsonObject.put("long_desc", desc);
				jsonObject.put("mail",email);
				jsonObject.put("tags", tags);
				array.put(jsonObject);
				
			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
			}
			String arrayStr=array.toString();

			// Description, e-mail and tags go together as one-element JSON text, shaped like
			// [{"long_desc":…,"mail":…,"tags":…}], with the store id, to api/usr_info.
			Email_DoneTask email_DoneTask = new Email_DoneTask(this, id, "api/usr_info", arrayStr);
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			{
				email_DoneTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
			else
			{
				email_DoneTask.execute();
			}
			break;
		case R.id.addViewButton:
			// Inflated without a parent, so explicit layout params are set before it is added.
			final LinearLayout newView=(LinearLayout)getLayoutInflater().inflate(R.layout.childlayout_inflator, null);
			newView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			Button btnRemove=(Button )newView.findViewById(R.id.deleteButtonAbo);
			// Each row's delete button removes that same row through the captured final reference,
			// whatever position it has reached.
			btnRemove.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					layoutAddView.removeView(newView);
				}
			});
			layoutAddView.addView(newView);
			break;
		case R.id.customDoneButtonDetail:
				Engine.IS_DONE_DISC_CLICKED=false;
				ArrayList<LinkBean> linkBeans = new ArrayList<LinkBean>();
				// Rows are read by position. Child 0 of each LinearLayout row must be a
				// RelativeLayout whose first two children are the title and URL fields, and a
				// RelativeLayout with fewer children is skipped.
				int tmp=layoutAddView.getChildCount();
				for(int i=0;i<tmp;i++)
				{
					LinkBean bean=new LinkBean();
					View view=layoutAddView.getChildAt(i);
					if (view instanceof LinearLayout)
					{
						LinearLayout linkRow = (LinearLayout) view;
						RelativeLayout RelativeCustomLink = (RelativeLayout)linkRow.getChildAt(0);
						if (RelativeCustomLink.getChildCount() > 1)
						{
							EditText linkeditText = (EditText)RelativeCustomLink.getChildAt(0);
							EditText urleditText = (EditText)RelativeCustomLink.getChildAt(1);
							bean.setLink(linkeditText.getText().toString());
							bean.setUrl(urleditText.getText().toString());
							linkBeans.add(bean);
						}
					}
				}
				JSONArray array2 =new JSONArray();
				// The rows' links go to the server in one list, which replaces the saved links. The
				// dialog shows only when there are no rows at all.
				if(linkBeans.size()>0)
				{
					for(int m =0;m<linkBeans.size();m++)
					{
						// Only rows with a non-blank URL are sent, and a blank title is still
						// sent. Example: rows (Blog, a URL) and (Shop, only spaces) give one
						// object.
						if(linkBeans.get(m).getUrl().trim().length() > 0)
						{
							JSONObject object=new JSONObject();
							try {
								object.put("link", linkBeans.get(m).getLink());
								object.put("url", linkBeans.get(m).getUrl());
								array2.put(object);
								
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
							
						}
					}
					// Sent only when it holds a link, so rows without a URL never wipe the saved links.
					if(array2.length()>0)
					{
						String array2Str=array2.toString();
						Email_DoneTask customLink= new Email_DoneTask(AppStoreDetail.this, id, "api/custom_link", array2Str);
						if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
						{
							customLink.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						}
						else
						{
							customLink.execute();
						}
					}
					
				}
				else
				{
					Engine.emptyListDialogue("Please add a link !!",AppStoreDetail.this);
				}
		break;
		case R.id.imageViewDownloadBtnAppStore:
			// The follow toggle receives the store id and the button along with the path.
			Follow_UnfollowStoreDetailTaskv FollowTask = new Follow_UnfollowStoreDetailTaskv(AppStoreDetail.this, "api/status_app_store", id, unflollowBtn);
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			{
				FollowTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
			else
			{
				FollowTask.execute();
			}
		break;
		case R.id.imageViewkjksAppStore:
			ShareAppStoreTask shareTask = new ShareAppStoreTask(AppStoreDetail.this, "api/share_store_detail");
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			{
				shareTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
			else
			{
				shareTask.execute();
			}
			break;
		case R.id.activityImageAppsStoreDetail:
			// Clears every tab highlight and hides the filter boxes before opening
			// Engine.categoryDialog; the visible pane stays as it was.
			FollowingBtn.setBackgroundResource(R.color.White);
			FollowingBtn.setTextColor(Color.parseColor("#000000"));
			FollowersBtn.setBackgroundResource(R.color.White);
			FollowersBtn.setTextColor(Color.parseColor("#000000"));
			AboutBtn.setBackgroundResource(R.color.White);
			AboutBtn.setTextColor(Color.parseColor("#000000"));
			AppsBtn.setBackgroundResource(R.color.White);
			AppsBtn.setTextColor(Color.parseColor("#000000"));
			checkBoxLayout.setVisibility(View.GONE);
			Engine.categoryDialog(AppStoreDetail.this);
			break;
		
		}
	}
	
	/**
	 * Offers camera or gallery. Request codes 111 and 222 must match the checks in
	 * onActivityResult, and the branches compare option text, so they depend on the exact labels
	 * in options.
	 */
	private void selectImage()
	{
		final CharSequence[] options ={ "Take Photo", "Choose from Gallery","Cancel" };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Add Photo!");
		builder.setItems(options, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item)
			{
				if (options[item].equals("Take Photo"))
				{
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					startActivityForResult(intent, 111);
				}
				else if (options[item].equals("Choose from Gallery"))
				{
					Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(intent, 222);
				}
				else if (options[item].equals("Cancel"))
				{
					dialog.dismiss();
				}
			}
		});
		builder.show();
	}
	
	 /**
	  * Handles only successful results of the two picture requests. Both paths scale the image to
	  * 512 pixels wide, keeping its aspect ratio, and hand it with the request code to
	  * UpdatePicTask together with prfilPicDetail.
	  */
	 @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data)
	    {
	        super.onActivityResult(requestCode, resultCode, data);
	        if (resultCode == Activity.RESULT_OK)
	        {
	            if (requestCode == 111)
	            {
	                if (data != null)
	                {
	                    // With no output URI in the request, the camera app returns a small bitmap
	                    // in the data extra.
	                    Bitmap userImage = (Bitmap) data.getExtras().get("data");
	                    // The height follows the width ratio. Example: a 160 by 120 bitmap gives
	                    // nh = 120 × 512 / 160 = 384. The double factor avoids integer division,
	                    // which would truncate the ratio.
	                    int nh = (int) (userImage.getHeight() * (512.0 / userImage.getWidth()));
	                    Bitmap scaled = Bitmap.createScaledBitmap(userImage, 512, nh, true);
	                    UpdatePicTask picTask = new UpdatePicTask(AppStoreDetail.this, scaled, prfilPicDetail,requestCode);
	                    
	                    	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
	                    	{
	                    		picTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	                    	}
	                    	else
	                    	{
	                    		picTask.execute();
	                    	}
	                }
	            }
	            else if (requestCode == 222)
	            {
	                if (data != null && resultCode == RESULT_OK)
	                {
	                    Uri selectedImage = data.getData();
	                    UpdatePicTask profileImageTask;
	                    String[] filePath = {MediaStore.Images.Media.DATA};
	                    // The gallery result is a content URI. Its DATA column gives the file path
	                    // that BitmapFactory decodes; without one, the picture is read from the URI.
	                    Cursor cursor = getContentResolver().query(selectedImage, filePath, null, null, null);
	                    // Reads the first row of the query; a null path in it selects the stream
	                    // branch below.
	                    cursor.moveToFirst();
	                    int columnIndex = cursor.getColumnIndex(filePath[0]);
	                    String picturePath = cursor.getString(columnIndex);
	                    cursor.close();
	                    Bitmap bitmap = null;
	                    try {
	                        bitmap = picturePath != null ? BitmapFactory.decodeFile(picturePath)
	                                : BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage));
	                    } catch (FileNotFoundException e) {
	                        e.printStackTrace();
	                    }
	                    int nh = (int) (bitmap.getHeight() * (512.0 / bitmap.getWidth()));
	                    Bitmap scaled = Bitmap.createScaledBitmap(bitmap, 512, nh, true);
	                    profileImageTask = new UpdatePicTask(AppStoreDetail.this, scaled, prfilPicDetail,requestCode);
	                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                    	{
                    		profileImageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    	}
                    	else
                    	{
                    		profileImageTask.execute();
                    	}
	                }
	            }

	        }

	    }
	
	/**
	 * Loads the visitor-side following list. It posts the store id and the viewer's user id,
	 * builds AppStoreDetailBean rows and sets a new Aadapter_AppsStoreDetail on
	 * listViewStoreDetail. A null result shows a toast instead of a new adapter.
	 */
	public class StoreDetailTask extends AsyncTask<URL,Integer, String>
	{

		String string;
		Context context;
		ProgressDialog categorYdialog;
		String url;
		
		public StoreDetailTask(Activity context, String string,String url) 
		{
			this.string=string;
			this.context=context;
			this.url=url;
		}
		@Override
		protected void onPreExecute() 
		{
			categorYdialog=ProgressDialog.show(context,"","please wait..");
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(URL... params) 
		{
			HttpResponse response;
			String responseStrAdd = null;
			String key="store_id";
			// Unlike the grid task, this client sets no timeouts of its own, so the library
			// defaults apply.
			DefaultHttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(Engine.imageUrl+url);
			System.out.println("Url "+Engine.imageUrl+url);
			try 
			{
				List<BasicNameValuePair> nameValuePairsMore = new ArrayList<BasicNameValuePair>(2);
				System.out.println("ID "+string);
				if(Engine.IS_MYAPPSTORE_CLICKED)
				{
					key="user_id";
				}
				else
				{
					key="store_id";
				}
				nameValuePairsMore.add(new BasicNameValuePair(key,string));
				// In visitor mode both ids are sent: store_id for the store shown and user_id from
				// the sign-in response.
				if(!Engine.IS_MYAPPSTORE_CLICKED)
				{
					nameValuePairsMore.add(new BasicNameValuePair("user_id",""+Engine.SIGNIN_RESPONSE));
				}
				System.out.println(""+key);
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairsMore));
				response = httpclient.execute(httppost);
				responseStrAdd = EntityUtils.toString(response.getEntity());
				
			} 
			catch (ClientProtocolException e) 
			{
			}
			catch (Exception e) 
			{
			}
			return responseStrAdd;
		}

		@SuppressWarnings("unused")
		@Override
		protected void onPostExecute(String result) 
		{
			super.onPostExecute(result);
			// Cleared before the null check, so the old rows are dropped even when the request
			// failed.
			storeIBeansArray.clear();
			categorYdialog.dismiss();
			System.out.println("Data"+result);
			if(result!=null)
			{
				try
				{
					JSONArray jsonArrayDetail= new JSONArray(result);
					for(int i=0;i<jsonArrayDetail.length();i++)
					{
						appStoreIBean=new AppStoreDetailBean();
						 JSONObject jsonObject=jsonArrayDetail.getJSONObject(i);
						 
						 // Each element keeps the store fields in a nested object under the key 0,
						 // with the counts beside it. Example: {"0":{as_name, as_dp, as_cover,
						 // idzadb_app_store}, "follower":5, "following_id":0, "apps":"3"}.
						 JSONObject jsonObject2= jsonObject.getJSONObject("0");
						 appStoreIBean.setNameStr(jsonObject2.getString("as_name"));
						 appStoreIBean.setDpUrlStr(jsonObject2.getString("as_dp"));
						 appStoreIBean.setCoverUrlStr(jsonObject2.getString("as_cover"));
						 // The store id arrives as text and is parsed to an int for the bean.
						 appStoreIBean.setAs_Id(Integer.parseInt(jsonObject2.getString("idzadb_app_store")));
						 appStoreIBean.setFollowers(jsonObject.getInt("follower"));
						 appStoreIBean.setFollowingId(jsonObject.getInt("following_id"));
						 appStoreIBean.setAppsCount(jsonObject.getString("apps"));
						 
						storeIBeansArray.add(appStoreIBean);
					}
				} 
				catch (JSONException e) 
				{
					e.printStackTrace();
				}
				System.out.println("size of array"+storeIBeansArray.size());
				// The adapter is rebuilt even after a parse error and shows the rows read before
				// it.
				aadapter_AppsStoreDetail=new Aadapter_AppsStoreDetail(AppStoreDetail.this, storeIBeansArray,listViewStoreDetail);
				listViewStoreDetail.setAdapter(aadapter_AppsStoreDetail);
				
			}
			else
			{
				Toast.makeText(context, "Sorry!! some problem occurs", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	@Override
	public void onBackPressed() 
	{
		// Clears the global mode flag before leaving, so later code that reads it sees visitor
		// mode.
		Engine.IS_MYAPPSTORE_CLICKED = false;
		super.onBackPressed();
	}
	
	/**
	 * Replaces the action bar title with the custom_menu view holding search, own-store and title
	 * items. It also assigns positionText, which getHeaderViewId later sets to the owner's first
	 * name followed by Store.
	 */
	private void customaction()
	{
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(true);

		View mCustomView = LayoutInflater.from(this).inflate(R.layout.custome_menu, null);

		ImageView searchButton = (ImageView) mCustomView.findViewById(R.id.zappkaTopSearchButton);
		ImageView profileAppStore = (ImageView) mCustomView.findViewById(R.id.zappkaTopPrpfileAppStoreButton);
		positionText=(TextView) mCustomView.findViewById(R.id.zappkaTopPositionTextView);

		actionBar.setCustomView(mCustomView);
		actionBar.setDisplayShowCustomEnabled(true);
		// The own-store icon uses a different drawable in each mode.
		if(Engine.IS_MYAPPSTORE_CLICKED)
		{
			profileAppStore.setBackgroundResource(R.drawable.userappstore);
		}
		else
		{
			profileAppStore.setBackgroundResource(R.drawable.my_appstore_icon);
		}
		
		profileAppStore.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Set before the task starts, so any code reading the flag while the task runs
				// already sees own-store mode.
				Engine.IS_MYAPPSTORE_CLICKED=true;
				
				MyAppStoreClickedTask MyAppStoreDetailTask = new MyAppStoreClickedTask(AppStoreDetail.this, "api/my_store_details_api");
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				{
					MyAppStoreDetailTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} 
				else
				{
					MyAppStoreDetailTask.execute();
				}
			}
		});
		searchButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Opens search and finishes this screen, so back from search does not return here;
				// the mode flag is left as it is.
				Intent intentSearch = new Intent(AppStoreDetail.this, SearchActivity.class);
				startActivity(intentSearch);
				finish();
			}
		});
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId()) 
		{
		case R.id.action_logout:
			LogoutTask mLogoutTask = new LogoutTask(AppStoreDetail.this);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			{
				mLogoutTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} 
			else 
			{
				mLogoutTask.execute();
			}
			break;
		// Home clears the mode flag and finishes, the same as the back key.
		case android.R.id.home:
			Engine.IS_MYAPPSTORE_CLICKED=false;
			finish();
		break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		getSupportMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// Logout is hidden every time the menu is prepared on this screen.
		menu.findItem(R.id.action_logout).setVisible(false);
		return true;
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) { 
	    // Saves the store JSON and the global mode flag, because a static field does not survive
	    // the process being recreated.
	    savedInstanceState.putString("MyString", StoreDetail);
	    savedInstanceState.putBoolean("boolean", Engine.IS_MYAPPSTORE_CLICKED);
	    super.onSaveInstanceState(savedInstanceState);
	  }

	  @Override
	  public void onRestoreInstanceState(Bundle savedInstanceState) 
	  { 
	    // Runs after onCreate and onStart, so onCreate has already parsed the intent's JSON by
	    // then; the restored values serve later reads of StoreDetail and the flag.
	    StoreDetail = savedInstanceState.getString("MyString");
	    Engine.IS_MYAPPSTORE_CLICKED = savedInstanceState.getBoolean("boolean");
	    super.onRestoreInstanceState(savedInstanceState);
	  }
}
