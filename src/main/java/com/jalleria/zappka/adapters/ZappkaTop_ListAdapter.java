/*
 * Shows a list of category rows, and each row shows a heading, a More button and two featured apps
 * from one TopAppBean. getView binds names in upper case, store ids, ratings, icons and prices
 * from the bean's first two items. Taps on the More button or on either icon come to this adapter,
 * which finds the row under the tapped view. A tap on More starts a task that loads more apps for
 * that row's category. A tap on an icon starts an app detail task for that cell's app.
 */
package com.jalleria.zappka.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.zappka.R;
import com.jalleria.zappak.AsynTask.AppDetailTask;
import com.jalleria.zappak.AsynTask.MoreAsyntask;
import com.jalleria.zappak.bo.TopAppBean;
import com.jalleria.zappak.utility.Engine;
import com.jalleria.zappak.utility.ImageLoaderApp;

import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;

public class ZappkaTop_ListAdapter extends ArrayAdapter<TopAppBean> implements View.OnClickListener,View.OnLongClickListener
{
	/**
	 * Caches the row's child views and is stored as the row's tag, so recycled rows are rebound
	 * without new lookups.
	 */
	class ViewHolder {
		TextView appName1;
		TextView appId1;
		TextView appName2;
		TextView appId2;
		TextView appPrice1;
		TextView appPrice2;
		RatingBar appRating1;
		RatingBar appRating2;
		TextView moreButton;
		TextView categoriesText;
		ImageView appImage1;
		ImageView appImage2;
		
	}

	/**
	 * Shared by all instances, and each constructor reassigns it.
	 */
	private static LayoutInflater inflater = null;
	ArrayList<TopAppBean>appBeans;
	ListView listView;
	Activity activity;
	public ImageLoaderApp imageLoader;
	 

	
	/**
	 * Set by onClick from the tapped row before the MoreAsyntask is built.
	 */
	String stringSlug=null;
	String stringCategories=null;
	
	/**
	 * Filled by onLongClick with the app ids of the long-pressed row.
	 */
	String stringAppId1=null;
	String stringAppId2=null;
	
	String stringPosition1=null;
	String stringPosition2=null;
	
	/**
	 * Row positions last found by onClick and by onLongClick.
	 */
	int clickedIndex;
	int listViewIndex;
	
	public ZappkaTop_ListAdapter(Activity context, ArrayList<TopAppBean> objects,ListView listViewI) {
		super(context, R.layout.zappkatop_listadapter, objects);
		this.activity = context;
		this.appBeans = objects;
		listView = listViewI;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader=new ImageLoaderApp(activity);
	}

	/**
	 * Listeners are attached only when a row is first inflated. The handlers look up the row at
	 * tap time, so a recycled row with its old listeners still reports the right position.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder  holderApp ;
		if (convertView == null) {
			holderApp = new ViewHolder();
			convertView = inflater.inflate(R.layout.zappkatop_listadapter,null);
			
			holderApp.categoriesText=(TextView)convertView.findViewById(R.id.zappkaTextViewCategories);
			holderApp.moreButton = (TextView) convertView.findViewById(R.id.zappakMoreButton);
			holderApp.appName1 = (TextView)convertView.findViewById(R.id.zappkatextViewAppName);
			holderApp.appId1 = (TextView)convertView.findViewById(R.id.zappkatextViewAppId);
			
			holderApp.appName2 = (TextView)convertView.findViewById(R.id.zappkatextViewAppName2);
			holderApp.appId2 = (TextView)convertView.findViewById(R.id.zappkatextViewAppId2);
			
			holderApp.appRating1 = (RatingBar)convertView.findViewById(R.id.zappkaRatingBar1);
			holderApp.appRating2 = (RatingBar)convertView.findViewById(R.id.zappkaRatingBar2);
			
			holderApp.appImage1=(ImageView)convertView.findViewById(R.id.zappkaAdapterAppImageView1);
			holderApp.appImage2=(ImageView)convertView.findViewById(R.id.zappkaAdapterAppImageView2);
			
			holderApp.appPrice1 = (TextView) convertView.findViewById(R.id.zappkatextViewPrice);
			holderApp.appPrice2 = (TextView) convertView.findViewById(R.id.zappkatextViewPrice2);
			
			holderApp.moreButton.setOnClickListener(this);
			holderApp.appImage1.setOnLongClickListener(this);
			holderApp.appImage2.setOnLongClickListener(this);
			
			
			holderApp.appImage1.setOnClickListener(this);
			holderApp.appImage2.setOnClickListener(this);
			
			convertView.setTag(holderApp);
		}else{
			holderApp = (ViewHolder)convertView.getTag();
		}
		
		// Names are upper-cased with the device's default locale, so the result can differ between
		// locales.
		holderApp.categoriesText.setText(appBeans.get(position).getHeading());
		holderApp.appName1.setText(appBeans.get(position).getAppItems().get(0).getAppName().toUpperCase(Locale.getDefault()));
		holderApp.appName2.setText(appBeans.get(position).getAppItems().get(1).getAppName().toUpperCase(Locale.getDefault()));
		
		holderApp.appId1.setText(appBeans.get(position).getAppItems().get(0).getAppStoreId());
		holderApp.appId2.setText(appBeans.get(position).getAppItems().get(1).getAppStoreId());

		holderApp.appRating1.setRating(appBeans.get(position).getAppItems().get(0).getRating());
		holderApp.appRating2.setRating(appBeans.get(position).getAppItems().get(1).getRating());

		
		// Builds each icon URL by joining the shared Engine.imageUrl prefix to the item's relative
		// path.
		String imageUrl=Engine.imageUrl+appBeans.get(position).getAppItems().get(0).getImageUrl();
		String imageurl2=Engine.imageUrl+appBeans.get(position).getAppItems().get(1).getImageUrl();
		imageLoader.DisplayImageApp(imageUrl, holderApp.appImage1);
		imageLoader.DisplayImageApp(imageurl2, holderApp.appImage2);

		

		
		// Unlike the More list, no number parsing happens here. An empty price or "0" shows Free,
		// and anything else is shown as it is, so "49" becomes "Price: INR 49".
		String price1=appBeans.get(position).getAppItems().get(0).getPrice();
		if(price1.equalsIgnoreCase("")){
			holderApp.appPrice1.setText("Free");
		}
		else if(price1.equalsIgnoreCase(null)){
			holderApp.appPrice1.setText("Free");
		}
		else if(price1.equalsIgnoreCase("0")){
			holderApp.appPrice1.setText("Free");
		}
		else{
			holderApp.appPrice1.setText("Price: INR "+price1);
		}
		
		
		String price2=appBeans.get(position).getAppItems().get(1).getPrice();
		if(price2.equalsIgnoreCase("")){
			holderApp.appPrice2.setText("Free");
		}
		else if(price2.equalsIgnoreCase(null)){
			holderApp.appPrice2.setText("Free");
		}
		else if(price2.equalsIgnoreCase("0")){
			holderApp.appPrice2.setText("Free");
		}
		else{
			holderApp.appPrice2.setText("Price: INR "+price2);
		}
		return convertView;
	}
	
	/**
	 * Looks up the tapped row and keeps the first item's slug and the row heading. The More button
	 * passes these to MoreAsyntask, and each icon starts an AppDetailTask with that cell's app id.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
			
		// The parent of the tapped view is passed, and getPositionForView climbs from it up to the
		// row.
		clickedIndex=listView.getPositionForView((View)v.getParent());
		stringSlug=appBeans.get(clickedIndex).getAppItems().get(0).getItemSlug();
		stringCategories=appBeans.get(clickedIndex).getHeading();
		switch (v.getId()) {
		case R.id.zappakMoreButton:
			 // The slug comes from the first app of the row and the heading serves as the
			 // category.
			 MoreAsyntask	task1 = new MoreAsyntask(activity, stringSlug,stringCategories,"both");
			 // Starting Get More App Details...
			 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				 // From Honeycomb on, execute() runs tasks one at a time, so the thread pool is
				 // used to let this task run alongside others.
				 task1.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new URL[0]);

		} else {

			task1.execute(new URL[0]);
		}
		
			break;
		case R.id.zappkaAdapterAppImageView1:
			// Unlike the More list, the detail task gets getAppId, not getItemId.
			stringPosition1=appBeans.get(clickedIndex).getAppItems().get(0).getAppId();
			AppDetailTask	task = new AppDetailTask(activity,stringPosition1);
			// Starting Get All App Details...
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new URL[0]);

			} else {

				task.execute(new URL[0]);
			}
			break;
			
		case R.id.zappkaAdapterAppImageView2:
			stringPosition2=appBeans.get(clickedIndex).getAppItems().get(1).getAppId();
			AppDetailTask	task2 = new AppDetailTask(activity,stringPosition2);
			// Starting Get All App Details...
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				task2.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new URL[0]);

			} else {

				task2.execute(new URL[0]);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Records both app ids of the long-pressed row; none of the switch cases does anything more.
	 */
	@Override
	public boolean onLongClick(View v) {
		
		listViewIndex=listView.getPositionForView((View)v.getParent());
		stringAppId1=appBeans.get(listViewIndex).getAppItems().get(0).getAppId();
		stringAppId2=appBeans.get(listViewIndex).getAppItems().get(1).getAppId();
		
		
		switch (v.getId()) {

		case R.id.zappkaAdapterAppImageView1:

			break;
		case R.id.zappkaAdapterAppImageView2:

			break;

		default:
			break;
		}
		// Returning true consumes the long press, so the click listener is not called for the same
		// touch.
		return true;

	}
	

}
