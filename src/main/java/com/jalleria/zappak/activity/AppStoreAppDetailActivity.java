/*
 * Shows one app's detail page built from a JSON string passed in the launching Intent, along with
 * the owning app store's profile, a row of YouTube thumbnails, one highlighted review and a grid
 * of similar apps. onCreate binds the views, parses the response into widgets and into the shared
 * list array, then creates one thumbnail view per list entry whose view id is also its index, so
 * the thumbnail callbacks and the click handler can look the entry back up. Buttons hand their
 * server calls to AsyncTask subclasses keyed either by the intent's appId or by the parsed idapps
 * value. Touches on the scroll view are forwarded to onTouchEvent, which tracks vertical velocity
 * to show or hide a pop-up bar.
 */
package com.jalleria.zappak.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.VelocityTrackerCompat;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewConfiguration;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.app.zappka.R;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayer.PlaybackEventListener;
import com.google.android.youtube.player.YouTubePlayer.PlayerStateChangeListener;
import com.google.android.youtube.player.YouTubePlayer.PlayerStyle;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailLoader.OnThumbnailLoadedListener;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.google.android.youtube.player.YouTubeThumbnailView.OnInitializedListener;
import com.jalleria.zappak.AsynTask.BeTheFirstAsyntask;
import com.jalleria.zappak.AsynTask.AppDetailTask;
import com.jalleria.zappak.AsynTask.DownloadAppTask;
import com.jalleria.zappak.AsynTask.LikeAsyntask;
import com.jalleria.zappak.AsynTask.LikeReviewAsyntask;
import com.jalleria.zappak.AsynTask.LogoutTask;
import com.jalleria.zappak.AsynTask.MyAppStoreDetailTask;
import com.jalleria.zappak.AsynTask.ShareUrlTask;
import com.jalleria.zappak.bo.AppDetailVideoBean;
import com.jalleria.zappak.bo.SearchAppItemBean;
import com.jalleria.zappak.dao.SharedPrefClass;
import com.jalleria.zappak.utility.Engine;
import com.jalleria.zappak.utility.ImageLoader;
import com.jalleria.zappak.utility.ImageLoaderApp;
import com.jalleria.zappka.adapters.SearchAppsAdapter;
import com.jalleria.zappka.adapters.ZappkaAppDetail_ActivityAdapter;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the fixed buttons, as the YouTube player and thumbnail
 * initialization listener, and as the thumbnail-loaded listener, so each thumbnail view can pass
 * this activity straight to initialize().
 */
public class AppStoreAppDetailActivity extends SherlockActivity implements
		OnClickListener,
		com.google.android.youtube.player.YouTubePlayer.OnInitializedListener,
		OnInitializedListener, OnThumbnailLoadedListener {

	/**
	 * Detail, store-profile and review text views, all bound in onCreate; the arrays declared
	 * alongside them are only allocated in onCreate or not at all.
	 */
	TextView appNameAppDetail, dateAppDetail, priceAppDetail, ReviewText,
			descriptionAppDetail, reviewNumberAppDetail,
			downloadNumberAppDetail, countReviewLike,
			similarApps, reviewText, appStoreApps, appStoreLike, appStoreFolwrs,
			appStoredwnld, appStoreprflName, appStoreName;
	RatingBar appAnalyticsRatingAppDetail, appRatingAppDetail,
			appStoreRatingReview, appStoreRating;
	ImageView appImageAppDescription, shareImg, likeBtn, addVideoBtn,
			addReviewBtn, prfleStoreImage, bannerStoreImg, likeButtonReview,
			appAddBtn, appLikeBtn;
	/**
	 * Sized to the number of current_store entries in onCreate, one slot per video or review row.
	 */
	ImageView profileImageActivity[], profileImageVideo[],
			likeButtonVideo[];
	/**
	 * appStoreFlwRevwBtn is indexed by the tag handed to Follow_UnfollowTaskSearch, so the tag
	 * must be a valid index into it.
	 */
	Button downloadBtn, seeMoreButtonAppDetail, hideButtonAppDetail,
			hideButtonReview[], seeMOreReview[], allReview, appStoreflwVdoBtn[],
			appStoreFlwRevwBtn[];
	GridView gridView;

	RelativeLayout relativeLayout;
	ListView listViewAppDetail;

	/**
	 * layout is the description container whose height the see-more and hide buttons switch
	 * between WRAP_CONTENT and 160 pixels.
	 */
	LinearLayout layout, layoutScrollView, layoutReview, popUpHideLayout, layoutText[];
	LinearLayout containerLayout;

	ZappkaAppDetail_ActivityAdapter activityAdapter;
	/**
	 * Holds the idapps value of the last app_details entry; the download and share tasks use it,
	 * while the like and review tasks use getId instead.
	 */
	String str;
	private String VIDEO_ID = null;
	YouTubePlayer tubePlayer;
	/**
	 * Set once a YouTube player initializes without being restored; while it is true, Back leaves
	 * fullscreen instead of closing the activity.
	 */
	boolean isFullView;
	SharedPrefClass prefClass;
	/**
	 * Store name from the last user_record entry, reused in the similar-apps heading.
	 */
	String asNameStr;

	TextView Description[];
	/**
	 * One bean per current_store entry, in server order; the thumbnail view ids created in
	 * onCreate are positions in this list.
	 */
	ArrayList<AppDetailVideoBean> array = new ArrayList<AppDetailVideoBean>();
	AppDetailVideoBean appDetailBean;
	int count = -1;
	ListView listView;
	/**
	 * Collects only the usable video links, so its size tells whether the add-video button should
	 * be hidden.
	 */
	ArrayList<String> videoId;
	/**
	 * Receives one entry per bean that carries a review, and its size decides whether the
	 * add-review button is hidden.
	 */
	ArrayList<String> reviewArray;
	TextView positionText;
	/**
	 * Thumbnail views indexed like array; every entry gets a view and an initialize call, but only
	 * entries with a usable link are placed on screen.
	 */
	YouTubeThumbnailView myYouTubePlayerFragment[];

	/**
	 * App id from the intent extra appId, used by the like, review-like, see-all-reviews and
	 * be-the-first tasks.
	 */
	String getId;
	private ActionBar actionBar;
	ImageLoader loader;
	ImageLoaderApp loaderApp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before any findViewById call below, or each lookup returns null.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.appstore_app_detail_activity);

		// **********************initialization****************

		appNameAppDetail = (TextView) findViewById(R.id.appNameAppDetail);
		dateAppDetail = (TextView) findViewById(R.id.dateAppDetail);
		priceAppDetail = (TextView) findViewById(R.id.priceAppDetail);
		descriptionAppDetail = (TextView) findViewById(R.id.descriptionAppDetail);
		reviewNumberAppDetail = (TextView) findViewById(R.id.reviewNumberAppDetail);
		downloadNumberAppDetail = (TextView) findViewById(R.id.downloadNumberAppDetail);
		appAnalyticsRatingAppDetail = (RatingBar) findViewById(R.id.appAnalyticsRatingAppDetail);
		appRatingAppDetail = (RatingBar) findViewById(R.id.appRatingAppDetail);
		appImageAppDescription = (ImageView) findViewById(R.id.appImageAppDescription);
		seeMoreButtonAppDetail = (Button) findViewById(R.id.seeMoreButtonAppDetail);
		layout = (LinearLayout) findViewById(R.id.linearLayoutDescriptionAppDetail);
		hideButtonAppDetail = (Button) findViewById(R.id.hideButtonAppDetail);
		ReviewText = (TextView) findViewById(R.id.textView7);
		layoutScrollView = (LinearLayout) findViewById(R.id.addViewScrollLayout);
		scrollView = (ScrollView) findViewById(R.id.scrollViewAppDetail);
		popUpHideLayout = (LinearLayout) findViewById(R.id.linearLayoutHidePopUpAppDetail);
		shareImg = (ImageView) findViewById(R.id.imageViewkjks);
		downloadBtn = (Button) findViewById(R.id.imageViewDownloadBtn);
		likeBtn = (ImageView) findViewById(R.id.imageViewsghLikeAppDetail);
		addVideoBtn = (ImageView) findViewById(R.id.addVideoAppDetailImage);
		addReviewBtn = (ImageView) findViewById(R.id.addReviewAppDetailImage);

		//appStore
		bannerStoreImg=(ImageView) findViewById(R.id.zappkaCoverPicAppDetail);
		prfleStoreImage=(ImageView) findViewById(R.id.zappkaProfilePicAppStoreAppDetail);
		appStoreName=(TextView) findViewById(R.id.proflNameAppsStoreAppDetail);
		appStoredwnld=(TextView) findViewById(R.id.downloadsAppsStoreAppDetail);
		appStoreFolwrs=(TextView) findViewById(R.id.followersAppsStoreAppDetail);
		appStoreLike=(TextView) findViewById(R.id.likesAppsStoreAppDetail);
		appStoreApps=(TextView) findViewById(R.id.appsAppsStoreAppDetail);
		appStoreprflName=(TextView)findViewById(R.id.NameAppsStoreAppDetail);

		// ***************reviewSection********************
		reviewText = (TextView) findViewById(R.id.reviewAppStoreFollowerAppDetail);
		relativeLayout = (RelativeLayout) findViewById(R.id.reltivLayoutReviewAppStoreAppDetail);
		countReviewLike = (TextView) findViewById(R.id.reviewAppStorelikeAppDetail);
		likeButtonReview = (ImageView) findViewById(R.id.reviewlikeappStoreAppDetail);

		// *******************simillar apps**********************
		gridView = (GridView) findViewById(R.id.gridLayoutAppstoreAppDetail);
		appAddBtn = (ImageView) findViewById(R.id.addAppButtonAppDetail);
		similarApps = (TextView) findViewById(R.id.reviewAppStoreOtherAppAppDetail);
		appLikeBtn = (ImageView) findViewById(R.id.likeAppButtonAppDetail);
		allReview = (Button) findViewById(R.id.seeAllReviewButtonAppDetail);
		// customaction() further down reads actionBar, so the action bar has to be fetched here
		// before that call.
		actionBar = getSupportActionBar();
		actionBar.setHomeButtonEnabled(true);
        
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));
		actionBar.setDisplayHomeAsUpEnabled(true);

		prefClass = new SharedPrefClass(this);
		videoId = new ArrayList<String>();
		reviewArray = new ArrayList<String>();
		
		// Force the overflow menu to show even on devices with a hardware menu key
		try {
	        ViewConfiguration vconfig = ViewConfiguration.get(this);
	        Field sHasPermanentMenuKey = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
	        if (sHasPermanentMenuKey != null) {
	            sHasPermanentMenuKey.setAccessible(true);
	            sHasPermanentMenuKey.setBoolean(vconfig, false);
	        }
	    } catch (Exception ex) {
	    }
		
		// Builds the custom action bar view, which also assigns positionText.
		customaction();

		loader = new ImageLoader(this);
		loaderApp = new ImageLoaderApp(this);

		// The whole screen is filled from this string; if it is not valid JSON, or a required key
		// is missing, the catch below stops parsing at that point and every later section stays
		// empty.
		String getData = getIntent().getStringExtra("response");
		getId = getIntent().getStringExtra("appId");
		System.out.println("App Detail Response " + getData);
		try {
			JSONObject j_Obj = new JSONObject(getData);
			JSONArray user_record = j_Obj.getJSONArray("user_record");
			// Each record overwrites the same widgets, so with several records the last one wins;
			// the totals come from the top-level object rather than from the record.
			for (int i = 0; i < user_record.length(); i++) {
				final JSONObject appDetailObj = user_record.getJSONObject(i);
				appStoreName.setText(appDetailObj.getString("as_name"));
				asNameStr = appDetailObj.getString("as_name");
				appStoreApps.setText(j_Obj.getString("total_app"));
				appStoreLike.setText(j_Obj.getString("app_like"));
				appStoreFolwrs.setText(j_Obj.getString("followers"));
				appStoredwnld.setText(j_Obj.getString("app_download"));
				appStoreprflName.setText(appDetailObj.getString("name")+" "+appDetailObj.getString("lname"));
				// Both images are loaded from Engine.imageUrl followed by the relative path the
				// server sends.
				loader.DisplayImage(Engine.imageUrl+appDetailObj.getString("as_dp"), prfleStoreImage);
				loader.DisplayImage(Engine.imageUrl+appDetailObj.getString("as_cover"), bannerStoreImg);
				
			}
			JSONArray a = j_Obj.getJSONArray("app_details");
			for (int j = 0; j < a.length(); j++) {
				final JSONObject appDetailObj = a.getJSONObject(j);
				appNameAppDetail.setText(appDetailObj.getString("app_name"));
				String rating1 = appDetailObj.getString("store_app_rating");
				// Only a real number reaches parseFloat; a missing rating, the text "null" or an
				// empty string shows zero stars.
				if(rating1!=null && !rating1.equals("null") && !rating1.equals("") && rating1.length()!=0){
				appRatingAppDetail.setRating(Float.parseFloat(rating1));
				}else{
				appRatingAppDetail.setRating((float)0);
				}
				String Pricetext = appDetailObj.getString("app_price");
				double price = 0;
				// An empty string or "0" shows Free; any other text is shown as is, for example
				// "49" becomes "Price: INR 49".
				if (Pricetext.equalsIgnoreCase("")) {
					priceAppDetail.setText("Free");
				} else if (Pricetext.equalsIgnoreCase(null)) {
					priceAppDetail.setText("Free");
				} else if (Pricetext.equalsIgnoreCase("0")) {
					priceAppDetail.setText("Free");
				} else {
					double val = 0;
					price += Double.parseDouble("" + val);
					priceAppDetail.setText("Price: INR" + " " + Pricetext);
				}
				dateAppDetail.setText(appDetailObj.getString("date"));
				// The long description is HTML, so it is turned into styled text before display.
				descriptionAppDetail.setText(Html.fromHtml(appDetailObj
						.getString("long")));
				
				String AppImageUrl = Engine.imageUrl+ appDetailObj.getString("resource_path");
				System.out.println("Resourse Path  "+AppImageUrl);
				loaderApp.DisplayImageApp(AppImageUrl, appImageAppDescription);
				reviewNumberAppDetail.setText(appDetailObj.getString("review"));
				downloadNumberAppDetail.setText(appDetailObj
						.getString("download"));
				// The last app_details entry decides str, which the download and share actions
				// send later.
				str = appDetailObj.getString("idapps");
				String rating = appDetailObj.getString("analytics_rating");
				if(rating!=null && !rating.equals("null") && !rating.equals("") && rating.length()!=0){
				appAnalyticsRatingAppDetail.setRating(Float.parseFloat(rating));
				}else{
				appAnalyticsRatingAppDetail.setRating((float)0);
				}
			}
			
			
			// **************Reading videoId,descriptionTextVideo,Review*****************
			JSONArray storeDetails = j_Obj.getJSONArray("current_store");
			for (int j = 0; j < storeDetails.length(); j++) {
				final JSONObject appDetailObj = storeDetails.getJSONObject(j);
				String video_link = appDetailObj.getString("video_link");
				String videoID=getYoutubeVideoId(video_link);
				
				String link;
				// getYoutubeVideoId returns an empty string when nothing is found, so a link such
				// as "none" becomes a null link in the bean, and that null is what the thumbnail
				// code later tests.
				if (videoID != null && !videoID.equals(""))
				{
				  link = videoID;
				}else
				{
					link=null;	
				}
				// Many constructor slots are filled with empty strings; the review fields read
				// later (name, flwngId, count_follower) come from whatever the bean assigns to
				// those slots.
				appDetailBean = new AppDetailVideoBean(link,appDetailObj.optString("long_desc", null),"", appDetailObj.getString("vd_likes"),appDetailObj.getString("rv_likes"), "", "", "", "","");
				System.out.println("Server Sata "+appDetailObj.optString("long_desc", null));
				array.add(appDetailBean);

			}
			// **************Reading videoId,descriptionTextVideo******************

			JSONArray b = j_Obj.getJSONArray("other_apps");
			int otherAppSize = b.length();
			ArrayList<SearchAppItemBean> SearchAppItemsArray = new ArrayList<SearchAppItemBean>();

			// All items go into the same list, and the adapter is rebuilt on each pass, so after
			// the loop the grid shows every similar app; with no other_apps entries the heading
			// keeps its layout visibility.
			for (int n = 0; n < otherAppSize; n++) {
				final JSONObject appDetailObj = b.getJSONObject(n);
				SearchAppItemBean searchAppItem = new SearchAppItemBean();
				searchAppItem.setAppId(appDetailObj.getString("idapps"));
				searchAppItem.setApp_name(appDetailObj.getString("app_name"));
				searchAppItem
						.setApp_price(appDetailObj.getString("app_price"));
				searchAppItem.setResource_path(appDetailObj
						.getString("resource_path"));
				String appRating=appDetailObj.getString("store_app_rating");
				// Example: "null" and "" become 0.0f, and "3.5" becomes 3.5f.
				if (appRating==null ||  appRating.equalsIgnoreCase("null") || appRating.isEmpty()) {
					searchAppItem.setStore_app_rating(Float.parseFloat("0"));
				} else {
					searchAppItem.setStore_app_rating(Float.parseFloat(appRating));
				}
				searchAppItem
						.setTotal_store(appDetailObj.getInt("total_store"));
				SearchAppItemsArray.add(searchAppItem);
				if (SearchAppItemsArray.size() > 0) {
					similarApps.setVisibility(View.VISIBLE);
					similarApps.setText("Similar Apps From " + asNameStr
							+ " appstore");
					SearchAppsAdapter fragmentAppstoreAdapter = new SearchAppsAdapter(
							AppStoreAppDetailActivity.this, SearchAppItemsArray,gridView, listView);
					gridView.setAdapter(fragmentAppstoreAdapter);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Stops the enclosing scroll view from taking over gestures that start on the grid, so the
		// grid can scroll itself; returning false still lets the grid handle the event.
		gridView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});
		// Passes every scroll-view touch to onTouchEvent for velocity tracking, while returning
		// false so the scroll view still scrolls.
		scrollView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				v.getParent().requestDisallowInterceptTouchEvent(true);
				AppStoreAppDetailActivity.this.onTouchEvent(event);
				return false;
			}
		});
		seeMoreButtonAppDetail.setOnClickListener(this);
		hideButtonAppDetail.setOnClickListener(this);
		shareImg.setOnClickListener(this);
		downloadBtn.setOnClickListener(this);
		likeBtn.setOnClickListener(this);
		likeButtonReview.setOnClickListener(this);
		allReview.setOnClickListener(this);
		addVideoBtn.setOnClickListener(this);
		addReviewBtn.setOnClickListener(this);

		// **************yotube***************
		int size = array.size();
		FrameLayout layout = (FrameLayout)findViewById(R.id.frameLayoutVideos);
		containerLayout = (LinearLayout)findViewById(R.id.youtubecontainer);
		
		appStoreflwVdoBtn = new Button[size];
		profileImageVideo = new ImageView[size];
		likeButtonVideo = new ImageView[size];
		
		myYouTubePlayerFragment = new YouTubeThumbnailView[size];
		for (int i = 0; i < size; i++)
		{
			VIDEO_ID=array.get(i).video_link;
			
			
			myYouTubePlayerFragment[i]=new YouTubeThumbnailView(this);
			// The view id is the index into array, which is how the click handler and
			// onInitializationSuccess find the matching bean.
			myYouTubePlayerFragment[i].setId(i);
			myYouTubePlayerFragment[i].setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(AppStoreAppDetailActivity.this, MainActivity.class);
					// With no usable link, a fixed fallback id is sent instead, so MainActivity
					// always receives a vid extra.
					String vid = array.get(v.getId()).video_link;
				    if (vid != null && vid.trim().length() > 0)
				    {
				    	intent.putExtra("vid", vid);	
				    } else 
				    {
				    	intent.putExtra("vid", "7HBA20Y5dT8");	
				    }
					startActivity(intent);
					
				}
			});
			// Only entries with a real link get a frame with a centred play overlay; the other
			// thumbnail views are created and initialized but never shown.
			if(array.get(i).video_link!=null && array.get(i).video_link!="null" && !array.get(i).video_link.equalsIgnoreCase(null)
					&& !array.get(i).video_link.equalsIgnoreCase("null")){
				FrameLayout frameLayout = new FrameLayout(this);
				frameLayout.addView(myYouTubePlayerFragment[i]);
				ImageView imageView = new ImageView(this);
				FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				fl.gravity = Gravity.CENTER;
				imageView.setLayoutParams(fl);
				imageView.setImageResource(R.drawable.player_red);
				frameLayout.addView(imageView);
				containerLayout.addView(frameLayout);
				// videoId keeps display order and decides whether the add-video button is hidden.
				videoId.add(array.get(i).video_link);
			}
			System.out.println("Final Data "+array.get(i).flwngId);
			// An entry counts as a review only when flwngId is non-empty and not the text "null";
			// each match overwrites the single review panel, so the last one is displayed.
			if (array.get(i).flwngId != null && array.get(i).flwngId != "null" && !array.get(i).flwngId.equalsIgnoreCase("") && !array.get(i).flwngId.equalsIgnoreCase(null)
					&& !array.get(i).flwngId.equalsIgnoreCase("null")) {
				reviewArray.add(array.get(i).name);
				System.out.println("Review    ???????????"+array.get(i).flwngId);
				relativeLayout.setVisibility(View.VISIBLE);
				reviewText.setText(array.get(i).flwngId);
				countReviewLike.setText(array.get(i).count_follower);
				
			}
			
			// Initialization is asynchronous; the matching video is set later in
			// onInitializationSuccess(YouTubeThumbnailView, ...).
			myYouTubePlayerFragment[i].initialize("YOUR_YOUTUBE_API_KEY", this);
		}
		
		// reviewArray is filled only from array, so this branch is taken exactly when
		// current_store had no entries; then the description is fully expanded, and otherwise it
		// starts collapsed at 160 pixels with see-more showing.
		if (array.size() <= 0 && reviewArray.size() <= 0) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.layout
					.getLayoutParams();
			params.height = LayoutParams.WRAP_CONTENT;
			params.width = LayoutParams.MATCH_PARENT;
			this.layout.setLayoutParams(params);
			hideButtonAppDetail.setVisibility(View.VISIBLE);
			seeMoreButtonAppDetail.setVisibility(View.GONE);
		} else {
			LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) this.layout
					.getLayoutParams();
			params1.height = 160;
			params1.width = LayoutParams.MATCH_PARENT;
			this.layout.setLayoutParams(params1);
			hideButtonAppDetail.setVisibility(View.GONE);
			seeMoreButtonAppDetail.setVisibility(View.VISIBLE);
		}
		if (videoId.size() > 0) {
			addVideoBtn.setVisibility(View.GONE);
		}
		if (reviewArray.size() > 0) {
			addReviewBtn.setVisibility(View.GONE);
		}
		if (videoId.size() > 0 && reviewArray.size() > 0) {
			addReviewBtn.setVisibility(View.GONE);
			addVideoBtn.setVisibility(View.GONE);
		}

		// The add-video and add-review icons forward to this button through performClick, so all
		// three start the same BeTheFirstAsyntask for getId.
		appAddBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				BeTheFirstAsyntask addAsyntask = new BeTheFirstAsyntask(AppStoreAppDetailActivity.this.getId,AppStoreAppDetailActivity.this);
				// From Honeycomb on, execute() runs tasks one after another on a serial executor,
				// so the thread pool is asked for to let this task run alongside others; the empty
				// URL array is needed only because the task takes URL arguments, while its real
				// inputs come through the constructor.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					addAsyntask.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR,
							new URL[0]);
				} else {
					addAsyntask.execute(new URL[0]);
				}

			}
		});

		appLikeBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LikeAsyntask addAsyntask = new LikeAsyntask(AppStoreAppDetailActivity.this.getId, AppStoreAppDetailActivity.this);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					addAsyntask.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR,
							new URL[0]);
				} else {
					addAsyntask.execute(new URL[0]);
				}
			}
		});
	

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.seeMoreButtonAppDetail:
			// Expanding and collapsing always flip the two buttons together, so exactly one of
			// see-more and hide is visible after either click.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout
					.getLayoutParams();
			params.height = LayoutParams.WRAP_CONTENT;
			params.width = LayoutParams.MATCH_PARENT;
			layout.setLayoutParams(params);
			hideButtonAppDetail.setVisibility(View.VISIBLE);
			seeMoreButtonAppDetail.setVisibility(View.GONE);

			break;
		case R.id.hideButtonAppDetail:
			LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) layout
					.getLayoutParams();
			// 160 is a raw pixel height, so the collapsed size looks different on screens of
			// different density.
			params1.height = 160;
			params1.width = LayoutParams.MATCH_PARENT;
			layout.setLayoutParams(params1);
			hideButtonAppDetail.setVisibility(View.GONE);
			seeMoreButtonAppDetail.setVisibility(View.VISIBLE);

			break;
		case R.id.imageViewDownloadBtn:
			// Uses str (the parsed idapps), not the intent's appId.
			DownloadAppTask downloadAppTask=new DownloadAppTask(AppStoreAppDetailActivity.this, str);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				downloadAppTask.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR,
						new URL[0]);
			} else {
				downloadAppTask.execute(new URL[0]);
			}
			
			break;
		case R.id.imageViewsghLikeAppDetail:
			LikeAsyntask likeoTask=new LikeAsyntask(getId,this);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) 
				likeoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,new URL[0]);
			else 
				likeoTask.execute(new URL[0]);
			break;
		case R.id.imageViewkjks:
			ShareUrlTask shareUrlTask=new ShareUrlTask(AppStoreAppDetailActivity.this,str);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				shareUrlTask.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR,
						new URL[0]);
			} else {
				shareUrlTask.execute(new URL[0]);
			}
			break;
			case R.id.seeAllReviewButtonAppDetail:
				AppDetailTask appDetailTask=new AppDetailTask(this, getId);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					appDetailTask.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR,
							new URL[0]);
				} else {
					appDetailTask.execute(new URL[0]);
				}
				break;
			case R.id.addVideoAppDetailImage:
			case R.id.addReviewAppDetailImage:
				// Simulates a tap on appAddBtn so both icons share its listener instead of
				// building the task again.
				appAddBtn.performClick();
				break;
			case R.id.reviewlikeappStoreAppDetail:
				// The like-count text view is handed to the task along with getId.
				LikeReviewAsyntask likeReviewTask=new LikeReviewAsyntask(getId,this,countReviewLike);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				likeReviewTask.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR,
						new URL[0]);
				} else {
					likeReviewTask.execute(new URL[0]);
				}
				break;
		default:
			break;
		}

	}

	private static final String DEBUG_TAG = "Velocity";

	public static String getYoutubeVideoId(String youtubeUrl)
	{
	    String video_id="";
	    // Null, blank or non-http input skips matching and falls through to the empty result.
	    if (youtubeUrl != null && youtubeUrl.trim().length() > 0 && youtubeUrl.startsWith("http"))
	    {
	        
	        String expression = "^.*((youtu.be\\/)|(v\\/)|(\\/u\\/w\\/)|(embed\\/)|(watch\\?))\\??v?=?([^#\\&\\?]*).*";
	        CharSequence input = youtubeUrl;
	        Pattern pattern = Pattern.compile(expression,Pattern.CASE_INSENSITIVE);
	        Matcher matcher = pattern.matcher(input);
	        if (matcher.matches()){
	            String groupIndex1 = matcher.group(7);
	            if(groupIndex1!=null && groupIndex1.length()==11)
	                video_id = groupIndex1;
	        }
	    }
	    return video_id;
	}
	
	@Override
	public void onInitializationSuccess(
			com.google.android.youtube.player.YouTubePlayer.Provider arg0,
			YouTubePlayer player, boolean wasRestored) {
		// A restored player keeps its previous style and fullscreen state, so only a new player is
		// configured here.
		if (!wasRestored) {
			try {
				tubePlayer = player;
			      tubePlayer.setPlayerStyle(PlayerStyle.DEFAULT);
			    
			}catch(IllegalStateException e){
				
			}
		      
			isFullView = true;
		    }
	}

	
	@Override
	public void onBackPressed() {
	    // Once a player has initialized, every Back press only leaves fullscreen, because nothing
	    // shown here resets isFullView to false.
	    if (isFullView) {
	        tubePlayer.setFullscreen(false);
	    } else {
	        super.onBackPressed();
	    }
	}
	
	@Override
	public void onInitializationFailure(
			com.google.android.youtube.player.YouTubePlayer.Provider arg0,
			YouTubeInitializationResult arg1) 
	{
		
	}
	

	/**
	 * Must run after actionBar is assigned; it swaps the title for the inflated custom_menu view
	 * and wires that view's search and my-appstore buttons.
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
		positionText = (TextView) mCustomView.findViewById(R.id.zappkaTopPositionTextView);
		positionText.setText("App Detail");
		actionBar.setCustomView(mCustomView);
		actionBar.setDisplayShowCustomEnabled(true);

		profileAppStore.setBackgroundResource(R.drawable.my_appstore_icon);

		profileAppStore.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Sets the global flag in Engine before starting the task, so code that reads the
				// flag sees it already set when the task runs.
				Engine.IS_MYAPPSTORE_CLICKED				 = true;
				MyAppStoreDetailTask MyAppStoreDetailTask = new MyAppStoreDetailTask(
						AppStoreAppDetailActivity.this,
						"api/my_store_details_api");
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					MyAppStoreDetailTask.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR,
							new URL[0]);
				} else {
					MyAppStoreDetailTask.execute(new URL[0]);
				}
			}
		});
		positionText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				
			}
		});

		searchButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intentSearch = new Intent(
						AppStoreAppDetailActivity.this, SearchActivity.class);
				startActivity(intentSearch);

			}
		});

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case android.R.id.home:

	      // The home button closes this screen instead of rebuilding the parent activity.
	      finish();
	      break;
			
		case R.id.action_logout:

			LogoutTask logoutTask = new LogoutTask(this);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				logoutTask.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR,
						new URL[0]);
			} else {
				logoutTask.execute(new URL[0]);
			}
			break;

		
		
		default:
			// Items not handled here go to the superclass, whose result is returned; handled items
			// fall through to return true.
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
	
	 /**
	  * Runs each time the menu is shown, so the logout item stays hidden on this screen even
	  * though the main menu defines it.
	  */
	 public boolean onPrepareOptionsMenu(Menu menu) {
		 menu.findItem(R.id.action_logout).setVisible(false);
		 return true;
		}


	
	
	/**
	 * An inner class rather than a static one so that onPostExecute can reach appStoreFlwRevwBtn;
	 * tag picks the button to relabel.
	 */
	public class Follow_UnfollowTaskSearch extends AsyncTask<URL, Integer, String> {
		String url, Id;
		Activity activity;
		int tag, appid;
		ProgressDialog singUpDialogapp;

		public Follow_UnfollowTaskSearch(Activity activity, String url,
				String Id, int tag) {
			this.activity = activity;
			this.url = url;
			this.Id = Id;
			this.tag = tag;

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is modal until onPostExecute dismisses it, and that happens whether or
			// not the request succeeded.
			singUpDialogapp = ProgressDialog.show(activity, "",
					"please wait..");
		}

		@Override
		protected String doInBackground(URL... arg0) {
			String jsonData1 = null;

			DefaultHttpClient httpclient = new DefaultHttpClient();
			// The endpoint is Engine.imageUrl followed by the relative url given to the
			// constructor.
			HttpPost httppost = new HttpPost(Engine.imageUrl + url);

			try {
				// Add your data

				List<NameValuePair> nameValuePairsAdd = new ArrayList<NameValuePair>(
						2);
				nameValuePairsAdd.add(new BasicNameValuePair("store_id",
						Id));
				// Engine.SIGNIN_RESPONSE is turned into a string and sent as the user id.
				nameValuePairsAdd.add(new BasicNameValuePair("user_id", ""
						+ Engine.SIGNIN_RESPONSE));

				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairsAdd));

				// Execute HTTP Post Request
				HttpResponse responseAdd = httpclient.execute(httppost);
				// Any network or encoding failure is swallowed, leaving jsonData1 null, so
				// onPostExecute skips the update.
				jsonData1 = EntityUtils.toString(responseAdd.getEntity());

			} catch (ClientProtocolException e) {
			} catch (Exception e) {
			}

			return jsonData1;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			singUpDialogapp.dismiss();
			System.out.println("" + result);

			if (result != null) {

				try {

					JSONObject jsonObject = new JSONObject(result);
					final int response = jsonObject.getInt("success");
					// The value is not used, but getInt throws when followers is missing, and then
					// the catch below skips the relabel.
					jsonObject.getInt("followers");
					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// Code 100 shows FOLLOWING and 101 shows FOLLOW; any other code leaves
							// the button text unchanged.
							if (response == 100) {

								appStoreFlwRevwBtn[tag].setText("FOLLOWING");
							} else if (response == 101) {
								appStoreFlwRevwBtn[tag].setText("FOLLOW");
							}
						}

						
					});
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		}
	}

	ScrollView scrollView;

	@Override
	public void onInitializationFailure(YouTubeThumbnailView arg0,
			YouTubeInitializationResult arg1) {
		
	}

	@Override
	public void onInitializationSuccess(YouTubeThumbnailView view, YouTubeThumbnailLoader loader) {

		// Runs once for each initialized thumbnail view; the view's id is its index into array.
		loader.setOnThumbnailLoadedListener(this);
		if (array.get(view.getId()).video_link != null)
			loader.setVideo(array.get(view.getId()).video_link);

	}

	
	@Override
	public void onThumbnailError(YouTubeThumbnailView arg0, YouTubeThumbnailLoader.ErrorReason arg1) {
		
	}

	@Override
	public void onThumbnailLoaded(YouTubeThumbnailView arg0, String arg1) {
		
	}
	@Override
    public boolean onTouchEvent(MotionEvent event) {

        // The pointer id is taken from the action index, so on MOVE events, whose index is 0, the
        // first pointer's velocity is read.
        final int index = event.getActionIndex();
        final int action1 = event.getActionMasked();

        final int pointerId = event.getPointerId(index);
        switch (action1) {
            case MotionEvent.ACTION_DOWN: {

                // A new gesture starts with an empty tracker, either newly obtained or reused
                // after clear().
                if (mVelocityTracker == null) {
                    // Retrieve a new VelocityTracker object to watch the
                    // velocity of a motion.
                    mVelocityTracker = VelocityTracker.obtain();
                } else {
                    // Reset the velocity tracker back to its initial state.
                    mVelocityTracker.clear();
                }
                // Add a user's movement to the tracker.
                mVelocityTracker.addMovement(event);

                break;

            }
            case MotionEvent.ACTION_MOVE: {
                // MOVE events that arrive before any DOWN, or after CANCEL has released the
                // tracker, are ignored.
                if (mVelocityTracker != null) {
                    mVelocityTracker.addMovement(event);
                    // The argument 1000 gives velocities in pixels per second. For example a raw y
                    // velocity of -800 becomes 800 after negation, which is positive, so the
                    // pop-up bar is hidden.
                    mVelocityTracker.computeCurrentVelocity(1000);
                    // Velocity in pixels per second; upward scrolling hides the pop-up bar
                    float yVelocity = -VelocityTrackerCompat.getYVelocity(
                            mVelocityTracker, pointerId);
                    System.out.println(""+yVelocity);
                    if(yVelocity>0){
                    	popUpHideLayout.setVisibility(View.GONE);
                    }else{
                    	popUpHideLayout.setVisibility(View.VISIBLE);
                    }
                    
                   
                }
            }
            break;
            case MotionEvent.ACTION_UP: {
                // On UP the tracker is kept but cleared and seeded with the release event, so it
                // is never recycled here; only CANCEL releases it.
                if (mVelocityTracker == null) {
                    // Retrieve a new VelocityTracker object to watch the
                    // velocity of a motion.
                    mVelocityTracker = VelocityTracker.obtain();
                } else {
                    // Reset the velocity tracker back to its initial state.
                    mVelocityTracker.clear();
                }
                // Add a user's movement to the tracker.

                mVelocityTracker.addMovement(event);

            }
            break;
            case MotionEvent.ACTION_CANCEL: {
                // Return a VelocityTracker object back to be re-used by others.
                if (mVelocityTracker != null) {
                    // After recycle() the tracker must not be used again, so the field is set to
                    // null, which makes the next DOWN obtain a fresh one.
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }

                break;
            }
        }
        // Always returns true, so every event the scroll view forwards counts as consumed by the
        // activity.
        return true;
    }

	/**
	 * Created on the first DOWN or UP and shared across gestures until a CANCEL recycles it.
	 */
	private VelocityTracker mVelocityTracker = null;
	/**
	 * Every callback here is empty, so attaching this listener would not change any state.
	 */
	private PlaybackEventListener playbackEventListener = new PlaybackEventListener() {
	      @Override
	      public void onBuffering(boolean arg0) {
	      }

	      @Override
	      public void onPaused() {
	      }

	      @Override
	      public void onPlaying() {
	      }

	      @Override
	      public void onSeekTo(int arg0) {
	      }

	      @Override
	      public void onStopped() {
	      }

	      
	    };

	    /**
	     * As with the playback listener, none of these player-state callbacks change anything in
	     * the activity.
	     */
	    private PlayerStateChangeListener playerStateChangeListener = new PlayerStateChangeListener() {
	      @Override
	      public void onAdStarted() {
	      }

	      @Override
	      public void onError(YouTubePlayer.ErrorReason arg0) {
	      }

	      @Override
	      public void onLoaded(String arg0) {
	      }

	      @Override
	      public void onLoading() {
	      }

	      @Override
	      public void onVideoEnded() {
	      }

	      @Override
	      public void onVideoStarted() {
	      }
	    };

}
