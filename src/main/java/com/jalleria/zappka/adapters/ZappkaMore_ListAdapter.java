/*
 * Shows a list in which each row holds two app cells, each with name, id, rating, icon, price and
 * add and like buttons. Each ZappkaMoreAppsBean in the backing list supplies one row through its
 * first two items. getView fills a recycled row from the bean at its position. Every tappable view
 * in every row reports to this one adapter instance. onClick and onLongClick find the row from the
 * tapped view at the moment of the tap, then start a background task for the matching item.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.zappka.R;
import com.jalleria.zappak.AsynTask.BeTheFirstAsyntask;
import com.jalleria.zappak.AsynTask.AppDetailTask;
import com.jalleria.zappak.AsynTask.LikeAsyntask;
import com.jalleria.zappak.bo.ZappkaMoreAppsBean;
import com.jalleria.zappak.utility.Engine;
import com.jalleria.zappak.utility.ImageLoaderApp;

import java.net.URL;
import java.util.ArrayList;

public class ZappkaMore_ListAdapter extends ArrayAdapter<ZappkaMoreAppsBean> implements View.OnLongClickListener,View.OnClickListener{


	/**
	 * Holds the looked-up child views of one row, so a recycled row is rebound without repeating
	 * findViewById; it is stored as the row's tag.
	 */
	class ViewHolder {
		TextView appNameMore1;
		TextView appIdMore1;
		TextView appNameMore2;
		TextView appIdMore2;
		TextView appPriceMore1;
		TextView appPriceMore2;
		ImageView appImageMore1;
		ImageView appImageMore2;
		RatingBar rattingbar1;
		RatingBar rattingbar2;
		ImageView addButton1;
		ImageView likeButton1;
		ImageView addButton2;
		ImageView likeButton2;
		LinearLayout secondApp;
		
		
	}
	
	
	/**
	 * Static, so all instances share it; each constructor call replaces it with an inflater from
	 * that adapter's context.
	 */
	private static LayoutInflater inflater = null;
	/**
	 * The same list handed to the ArrayAdapter superclass; each element becomes one row and must
	 * hold at least two items.
	 */
	ArrayList<ZappkaMoreAppsBean>appBeansMore;
	/**
	 * Used in the click handlers to turn a tapped view back into a row position.
	 */
	ListView listView;
	Activity zappkaTopMoreActivity;
	public ImageLoaderApp imageLoader;


	/**
	 * Written by onLongClick with the item ids of the long-pressed row's two cells.
	 */
	String stringAppId=null;
	String stringAppId1=null;

	/**
	 * The activity is kept because the background tasks started in onClick need it.
	 */
	public ZappkaMore_ListAdapter(Activity context, ArrayList<ZappkaMoreAppsBean> objects,ListView listView) {
		super(context, R.layout.zappkatopmore_listadapter, objects);
		this.zappkaTopMoreActivity = context;
		this.appBeansMore = objects;
		this.listView = listView;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader=new ImageLoaderApp(context);

	}


	/**
	 * Reuses convertView when one is passed in, and otherwise inflates the row layout and caches
	 * its views. It then rebinds every field from the bean at position, because a recycled row
	 * still shows the previous row's data.
	 */
	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder  holderMoreApp ;
		if (convertView == null) {
			holderMoreApp = new ViewHolder();
			// A null parent means the root's layout params come from the row layout, not from the
			// ListView.
			convertView = inflater.inflate(R.layout.zappkatopmore_listadapter,null);
			holderMoreApp.appNameMore1 = (TextView)convertView.findViewById(R.id.zappkaMoretextViewAppName);
			holderMoreApp.appIdMore1 = (TextView)convertView.findViewById(R.id.zappkaMoretextViewAppId);
			holderMoreApp.appNameMore2 = (TextView)convertView.findViewById(R.id.zappkaMoretextViewAppName2);
			holderMoreApp.appIdMore2 = (TextView)convertView.findViewById(R.id.zappkaMoretextViewAppId2);
			holderMoreApp.appPriceMore1 = (TextView) convertView.findViewById(R.id.zappkaMoretextViewPrice);
			holderMoreApp.appPriceMore2 = (TextView) convertView.findViewById(R.id.zappkaMoretextViewPrice2);
			holderMoreApp.appImageMore1 = (ImageView)convertView.findViewById(R.id.zappkaMoreAdapterAppImageView1);
			holderMoreApp.appImageMore2 = (ImageView)convertView.findViewById(R.id.zappkaMoreAdapterAppImageView2);
			holderMoreApp.rattingbar1 = (RatingBar)convertView.findViewById(R.id.zappkaMoreRatingBar1);
			holderMoreApp.rattingbar2 = (RatingBar)convertView.findViewById(R.id.zappkaMoreRatingBar2);
	
			holderMoreApp.addButton1=(ImageView) convertView.findViewById(R.id.addButtonAppSearchAppStore1);
			holderMoreApp.likeButton1=(ImageView) convertView.findViewById(R.id.likeButtonAppSearchAppStore1);
		
		
			holderMoreApp.addButton2=(ImageView) convertView.findViewById(R.id.addButtonAppSearchAppStore2);
			holderMoreApp.likeButton2=(ImageView) convertView.findViewById(R.id.likeButtonAppSearchAppStore2);
			holderMoreApp.secondApp=(LinearLayout) convertView.findViewById(R.id.linearLayoutsecondApp);
			
			
			
			convertView.setTag(holderMoreApp);
		}else{
			holderMoreApp = (ViewHolder)convertView.getTag();
		}

		// Every bind reads items 0 and 1 of the row's bean, so a bean with fewer than two items
		// throws here.
		holderMoreApp.appNameMore1.setText(appBeansMore.get(position).getMoreAppItems().get(0).getAppName());
		holderMoreApp.appNameMore2.setText(appBeansMore.get(position).getMoreAppItems().get(1).getAppName());
		// The second app's cell is hidden when it carries no name (the blank item after an odd count).
		holderMoreApp.secondApp.setVisibility(appBeansMore.get(position).getMoreAppItems().get(1).getAppName().equalsIgnoreCase("") ? View.GONE : View.VISIBLE);

		holderMoreApp.appIdMore1.setText(appBeansMore.get(position).getMoreAppItems().get(0).getAppId());
		holderMoreApp.appIdMore2.setText(appBeansMore.get(position).getMoreAppItems().get(1).getAppId());


		holderMoreApp.rattingbar1.setRating(appBeansMore.get(position).getMoreAppItems().get(0).getRating());
		holderMoreApp.rattingbar2.setRating(appBeansMore.get(position).getMoreAppItems().get(1).getRating());


		// Item image paths are relative; the shared Engine.imageUrl prefix turns them into full
		// URLs before the image loader fetches them into the views.
		String imageUrl=Engine.imageUrl+appBeansMore.get(position).getMoreAppItems().get(0).getImageUrl();
		String imageurl2=Engine.imageUrl+appBeansMore.get(position).getMoreAppItems().get(1).getImageUrl();
		imageLoader.DisplayImageApp(imageUrl, holderMoreApp.appImageMore1);
		imageLoader.DisplayImageApp(imageurl2, holderMoreApp.appImageMore2);

		String price1=appBeansMore.get(position).getMoreAppItems().get(0).getPrice();
		String price2=appBeansMore.get(position).getMoreAppItems().get(1).getPrice();

		System.out.println(price1+"\n"+price2); 

		
		
		
		// A price longer than one character is shown exactly as it is, so "49" becomes "Price: INR
		// 49". An empty price or "0" shows Free. Any other single character goes through
		// Double.parseDouble, so "5" shows "Price: INR 5.0".
		if(price1.length()>1){

			holderMoreApp.appPriceMore1.setText("Price: INR "+price1);
		}

		else {
			if(price1.equalsIgnoreCase("")){
				holderMoreApp.appPriceMore1.setText("Free");
			}
			else if(price1.equalsIgnoreCase(null)){
				holderMoreApp.appPriceMore1.setText("Free");
			}
			else if(price1.equalsIgnoreCase("0")){
				holderMoreApp.appPriceMore1.setText("Free");
			}
			else{
				double Dprice1=Double.parseDouble(""+price1);
				holderMoreApp.appPriceMore1.setText("Price: INR "+Dprice1);
			}
		}


		// The second cell follows the same rule as the first. For example, "0" shows Free and "99"
		// shows "Price: INR 99".
		if(price2.length()>1){

			holderMoreApp.appPriceMore2.setText("Price: INR "+price2);
		}
		else {
			if(price2.equalsIgnoreCase("")){
				holderMoreApp.appPriceMore2.setText("Free");
			}
			else if(price2.equalsIgnoreCase(null)){
				holderMoreApp.appPriceMore2.setText("Free");
			}
			else if(price2.equalsIgnoreCase("0")){
				holderMoreApp.appPriceMore2.setText("Free");
			}
			else{
				double Dprice2=Double.parseDouble(""+price2);
				holderMoreApp.appPriceMore2.setText("Price: INR "+Dprice2);
			}
		}


		// Listeners are attached on every bind, and the adapter itself is the listener. The
		// handlers work out the row from the view when it is tapped, so a recycled row never
		// carries a stale position.
		holderMoreApp.appImageMore1.setOnLongClickListener(this);
		holderMoreApp.appImageMore2.setOnLongClickListener(this);
		
		
		holderMoreApp.appImageMore1.setOnClickListener(this);
		holderMoreApp.appImageMore2.setOnClickListener(this);
		holderMoreApp.addButton1.setOnClickListener(this);
		holderMoreApp.likeButton1.setOnClickListener(this);
		holderMoreApp.addButton2.setOnClickListener(this);
		holderMoreApp.likeButton2.setOnClickListener(this);
		
		
		return convertView;
	}

	

	/**
	 * Records the item ids of both cells in the long-pressed row. Every case in the switch ends
	 * without further action.
	 */
	@Override
	public boolean onLongClick(View v) {
		
		// Passes the tapped view's parent, not the view, to find the list position.
		// getPositionForView climbs from that view up to the row it belongs to.
		int listViewIndexMore=listView.getPositionForView((View)v.getParent());
		stringAppId=appBeansMore.get(listViewIndexMore).getMoreAppItems().get(0).getItemId();
		
		stringAppId1=appBeansMore.get(listViewIndexMore).getMoreAppItems().get(1).getItemId();
		switch (v.getId()) {

		case R.id.addButtonAppSearchAppStore1:

			break;
		case R.id.likeButtonAppSearchAppStore1:

			break;
		case R.id.addButtonAppSearchAppStore2:

			break;
		case R.id.likeButtonAppSearchAppStore2:

			break;

		case R.id.zappkaMoreAdapterAppImageView1:

			break;
		case R.id.zappkaMoreAdapterAppImageView2:

			break;
			
		default:
			break;
		}
		// Returning true consumes the long press, so no click is delivered for the same touch.
		return true;

	}



	/**
	 * Finds the tapped row and reads both item ids, then chooses by view id. A tap on an image
	 * opens the app detail task. The add button starts BeTheFirstAsyntask and the like button
	 * starts LikeAsyntask. Cell-one views use the first id and cell-two views use the second.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onClick(View vOnclick) {
		
		// The row must still be in the list when the tap arrives, because the position indexes
		// straight into appBeansMore.
		int listViewIndexAppDetail=listView.getPositionForView((View)vOnclick.getParent());
		String DetailAppId1=appBeansMore.get(listViewIndexAppDetail).getMoreAppItems().get(0).getItemId();
		String DetailAppId2=appBeansMore.get(listViewIndexAppDetail).getMoreAppItems().get(1).getItemId();
		switch (vOnclick.getId()) {

		case R.id.zappkaMoreAdapterAppImageView1:
		
			AppDetailTask	task = new AppDetailTask(zappkaTopMoreActivity,DetailAppId1);
			// From Honeycomb on, plain execute() runs tasks one at a time. The thread pool lets
			// this task run alongside others, while older versions fall back to execute().
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new URL[0]);

			} else {

				task.execute(new URL[0]);
			}

			break;
		case R.id.addButtonAppSearchAppStore1:
			// This task takes the item id first and the activity second, which is the reverse of
			// AppDetailTask's arguments.
			BeTheFirstAsyntask	task1 = new BeTheFirstAsyntask(DetailAppId1,zappkaTopMoreActivity);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				task1.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new URL[0]);

			} else {

				task1.execute(new URL[0]);
			}
			
			break;
		case R.id.likeButtonAppSearchAppStore1:
			LikeAsyntask task2 = new LikeAsyntask(DetailAppId1,zappkaTopMoreActivity);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				task2.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new URL[0]);

			} else {

				task2.execute(new URL[0]);
			}
			break;
		case R.id.zappkaMoreAdapterAppImageView2:
		
			 // Same as the first image, but with the second cell's id.
			 AppDetailTask	task3 = new AppDetailTask(zappkaTopMoreActivity,DetailAppId2);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					task3.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new URL[0]);

				} else {

					task3.execute(new URL[0]);
				}
			break;
		case R.id.addButtonAppSearchAppStore2:
			BeTheFirstAsyntask	task4 = new BeTheFirstAsyntask(DetailAppId2,zappkaTopMoreActivity);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				task4.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new URL[0]);

			} else {

				task4.execute(new URL[0]);
			}
			
			break;
		case R.id.likeButtonAppSearchAppStore2:
			// Same as the first like button, but with the second cell's id.
			LikeAsyntask task5 = new LikeAsyntask(DetailAppId2,zappkaTopMoreActivity);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				task5.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new URL[0]);

			} else {

				task5.execute(new URL[0]);
			}

            
           			break;
			

		default:
			break;
		}
		
		
		
	}	

}
