/*
 * The intent's reply is read in two parts: the app_details array fills the header views, and the
 * stores array becomes AppDetailVideoBean rows that are held in array and handed to the list
 * adapter. The action bar gets a custom view with search and my-store buttons. The download,
 * share, add and like buttons each start a task with the app id through Engine.execute. A tapped
 * store row starts AppStoreDetail_AppDetailTask with that store's id and its parsed following id.
 */
package com.jalleria.zappak.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.app.zappka.R;
import com.jalleria.zappak.AsynTask.AppStoreDetail_AppDetailTask;
import com.jalleria.zappak.AsynTask.BeTheFirstAsyntask;
import com.jalleria.zappak.AsynTask.DownloadAppTask;
import com.jalleria.zappak.AsynTask.LikeAsyntask;
import com.jalleria.zappak.AsynTask.MyAppStoreDetailTask;
import com.jalleria.zappak.AsynTask.ShareUrlTask;
import com.jalleria.zappak.bo.AppDetailVideoBean;
import com.jalleria.zappak.utility.Engine;
import com.jalleria.zappak.utility.ImageLoaderApp;
import com.jalleria.zappka.adapters.ZappkaAppDetail_ActivityAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An app with every appstore that carries it. Opened by AppDetailTask with the api/app_detail reply
 * in "response" and the app id in "appId"; tapping a store opens it.
 */
public class AppDetailActivity extends SherlockActivity implements OnClickListener, AdapterView.OnItemClickListener {

	TextView appNameAppDetail, dateAppDetail, priceAppDetail, descriptionAppDetail, reviewNumberAppDetail,
			downloadNumberAppDetail, positionText;
	RatingBar appAnalyticsRatingAppDetail, appRatingAppDetail;
	ImageView appImageAppDescription, shareImg, likeBtn, appAddBtn, appLikeBtn;
	Button downloadBtn;
	ListView listViewAppDetail;
	/**
	 * Store rows are kept in list order. onItemClick indexes this list by position, which lines up
	 * because the adapter was given this same list.
	 */
	ArrayList<AppDetailVideoBean> array = new ArrayList<AppDetailVideoBean>();
	/**
	 * The app id comes from the "appId" extra and is passed to every button task.
	 */
	String getId;
	private ActionBar actionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_detail_activity);
		appNameAppDetail = (TextView) findViewById(R.id.appNameAppDetail);
		dateAppDetail = (TextView) findViewById(R.id.dateAppDetail);
		priceAppDetail = (TextView) findViewById(R.id.priceAppDetail);
		descriptionAppDetail = (TextView) findViewById(R.id.descriptionAppDetail);
		reviewNumberAppDetail = (TextView) findViewById(R.id.reviewNumberAppDetail);
		downloadNumberAppDetail = (TextView) findViewById(R.id.downloadNumberAppDetail);
		appAnalyticsRatingAppDetail = (RatingBar) findViewById(R.id.appAnalyticsRatingAppDetail);
		appRatingAppDetail = (RatingBar) findViewById(R.id.appRatingAppDetail);
		appImageAppDescription = (ImageView) findViewById(R.id.appImageAppDescription);
		shareImg = (ImageView) findViewById(R.id.imageViewkjks);
		downloadBtn = (Button) findViewById(R.id.imageViewDownloadBtn);
		likeBtn = (ImageView) findViewById(R.id.imageViewsghLikeAppDetail);
		appAddBtn = (ImageView) findViewById(R.id.addAppButtonAppDetail);
		appLikeBtn = (ImageView) findViewById(R.id.likeAppButtonAppDetail);
		listViewAppDetail = (ListView) findViewById(R.id.listViewAppDetail);

		// actionBar must be assigned before customaction runs, because customaction uses it.
		actionBar = getSupportActionBar();
		actionBar.setHomeButtonEnabled(true);
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));
		actionBar.setDisplayHomeAsUpEnabled(true);
		customaction();

		getId = getIntent().getStringExtra("appId");
		try {
			JSONObject j_Obj = new JSONObject(getIntent().getStringExtra("response"));
			JSONArray a = j_Obj.getJSONArray("app_details");
			// Each element overwrites the header views, so when there are several entries the last
			// one is shown.
			for (int j = 0; j < a.length(); j++) {
				JSONObject appDetailObj = a.getJSONObject(j);
				appNameAppDetail.setText(appDetailObj.getString("app_name"));
				// Ratings arrive as strings and are parsed to floats, for example "3.5" becomes
				// 3.5f.
				appRatingAppDetail.setRating(Float.parseFloat(appDetailObj.getString("store_app_rating")));
				String price = appDetailObj.getString("app_price");
				// An empty price or "0" shows Free, and any other text is shown as it is: "49"
				// gives "Price: INR 49" and "0.00" gives "Price: INR 0.00".
				priceAppDetail.setText(price.equals("") || price.equals("0") ? "Free" : "Price: INR " + price);
				dateAppDetail.setText(appDetailObj.getString("date"));
				// The long description is HTML and is rendered as styled text.
				descriptionAppDetail.setText(Html.fromHtml(appDetailObj.getString("long")));
				// The image path is relative to Engine.imageUrl.
				new ImageLoaderApp(this).DisplayImageApp(Engine.imageUrl + appDetailObj.getString("resource_path"),
						appImageAppDescription);
				reviewNumberAppDetail.setText(appDetailObj.getString("review"));
				downloadNumberAppDetail.setText(appDetailObj.getString("download"));
				appAnalyticsRatingAppDetail.setRating(Float.parseFloat(appDetailObj.getString("analytics_rating")));
			}
			JSONArray stores = j_Obj.getJSONArray("stores");
			for (int i = 0; i < stores.length(); i++) {
				JSONObject store = stores.getJSONObject(i);
				// The owner's name is the first and last name joined by one space, so name "X" and
				// lname "Y" give "X Y".
				array.add(new AppDetailVideoBean(store.getString("video_link"), store.getString("following_id"),
						store.getString("as_name"), store.getString("name") + " " + store.getString("lname"),
						store.getString("followers"), store.getString("as_dp"), store.getString("long_desc"),
						store.getString("idzadb_app_store"), store.getString("apps"), store.getString("rv_likes")));
			}
		} catch (JSONException e) {
			// On a parse error the rows read so far are kept, and the list and the buttons below
			// are still set up.
			e.printStackTrace();
		}
		listViewAppDetail.setAdapter(new ZappkaAppDetail_ActivityAdapter(this, array));
		listViewAppDetail.setOnItemClickListener(this);
		downloadBtn.setOnClickListener(this);
		shareImg.setOnClickListener(this);
		likeBtn.setOnClickListener(this);
		// likeBtn and appLikeBtn are both handled by the default branch of onClick.
		appLikeBtn.setOnClickListener(this);
		appAddBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the five button views below are registered, so the default case covers the two like
		// buttons, and both start LikeAsyntask.
		switch (v.getId()) {
		case R.id.imageViewDownloadBtn:
			Engine.execute(new DownloadAppTask(this, getId));
			break;
		case R.id.imageViewkjks:
			Engine.execute(new ShareUrlTask(this, getId));
			break;
		case R.id.addAppButtonAppDetail:
			Engine.execute(new BeTheFirstAsyntask(getId, this));
			break;
		default:
			Engine.execute(new LikeAsyntask(getId, this));
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// flwngId is parsed as an int, so the following_id string must hold a plain integer.
		int followingId = Integer.parseInt(array.get(position).flwngId);
		// The flag is cleared here and set to true by the my-store button in customaction, so
		// Engine records which of the two store paths was opened last.
		Engine.IS_MYAPPSTORE_CLICKED = false;
		Engine.FOLLOWING_ID = followingId;
		Engine.execute(new AppStoreDetail_AppDetailTask(this, array.get(position).appStoreId, "api/app_store_details_api",
				followingId));
	}

	/**
	 * The title is replaced with the custome_menu layout: positionText labels the screen, and the
	 * two icons open search or the user's own store.
	 */
	private void customaction() {
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		View mCustomView = LayoutInflater.from(this).inflate(R.layout.custome_menu, null);
		ImageView searchButton = (ImageView) mCustomView.findViewById(R.id.zappkaTopSearchButton);
		ImageView profileAppStore = (ImageView) mCustomView.findViewById(R.id.zappkaTopPrpfileAppStoreButton);
		positionText = (TextView) mCustomView.findViewById(R.id.zappkaTopPositionTextView);
		positionText.setText("App Detail");
		actionBar.setCustomView(mCustomView);
		actionBar.setDisplayShowCustomEnabled(true);
		profileAppStore.setBackgroundResource(R.drawable.my_appstore_icon);
		profileAppStore.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Engine.IS_MYAPPSTORE_CLICKED = true;
				Engine.execute(new MyAppStoreDetailTask(AppDetailActivity.this, "api/my_store_details_api"));
			}
		});
		searchButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(AppDetailActivity.this, SearchActivity.class));
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up arrow finishes this screen and returns to the one below it.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
