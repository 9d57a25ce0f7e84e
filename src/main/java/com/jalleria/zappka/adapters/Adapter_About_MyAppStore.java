/*
 * Fills rows of the adapter_appsstoredetail layout with a store's name, follower count, profile
 * image and cover image, and labels the follow control "Following" on every row. It sets no click
 * listeners and never fills the apps count view, so its rows only display data. Both images load
 * from Engine.imageUrl joined with the bean's relative paths.
 */
package com.jalleria.zappka.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.zappka.R;
import com.jalleria.zappak.bo.AppStoreDetailBean;
import com.jalleria.zappak.utility.Engine;
import com.jalleria.zappak.utility.ImageLoader;

import java.util.ArrayList;

public class Adapter_About_MyAppStore extends ArrayAdapter<AppStoreDetailBean> {
	
	Activity AppStoreDetailActivity;
	ArrayList<AppStoreDetailBean> appStoreBeansDetail;
	/**
	 * Static, so each new adapter replaces the inflater that all instances use.
	 */
	private static LayoutInflater inflater = null;
	ListView listView;
	TextView appName;
	ImageView profilePic, bannerPic;
	TextView followTextBtn, NameText, FollowingText;
	public ImageLoader imageLoader;

	
	
	public Adapter_About_MyAppStore(Activity Context, ArrayList<AppStoreDetailBean> appstore, ListView listView) {
		super(Context, R.layout.adapter_appsstoredetail, appstore);
		this.AppStoreDetailActivity = Context;
		this.appStoreBeansDetail = appstore;
		this.listView = listView;
		inflater = (LayoutInflater) Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(Context.getApplicationContext());
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call; convertView is ignored.
		View rowView= inflater.inflate(R.layout.adapter_appsstoredetail, null);
		
		appName=(TextView)rowView.findViewById(R.id.proflNameAppsStoreDetail);
		followTextBtn = (TextView)rowView.findViewById(R.id.FollowingTextAppStoreDetail);
		
		profilePic=(ImageView) rowView.findViewById(R.id.ProfilePicAppStoreDetail);
		bannerPic=(ImageView) rowView.findViewById(R.id.CoverPicAppStoreDetail);
		
		FollowingText = (TextView) rowView.findViewById(R.id.FoolowersNoAppStoreDetail);

		appName.setText(appStoreBeansDetail.get(position).getNameStr());
		
		// The follower count is appended to "" so setText gets text, e.g. 7 is shown as "7".
		String strfloId = appStoreBeansDetail.get(position).getFollowers()+"";
		FollowingText.setText(strfloId);
		
		// The label is fixed rather than read from the bean's following id.
		followTextBtn .setText("Following");
		
		// profile pic show
		String coverUrl =	Engine.imageUrl + appStoreBeansDetail.get(position).getCoverUrlStr();
		String profileUrl =	Engine.imageUrl + appStoreBeansDetail.get(position).getDpUrlStr();
		
		imageLoader.DisplayImage(profileUrl, profilePic);
				
		// banner pic show
		imageLoader.DisplayImage(coverUrl, bannerPic);
		
		
		return rowView;
	}

}
