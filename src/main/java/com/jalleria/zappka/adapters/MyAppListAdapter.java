/*
 * Shows a list of categories, each with an upper-cased heading and its apps laid out by addItems
 * in rows of two cells. Each cell shows icon, upper-cased name, store count, rating and a price
 * label, and its icon, add and like views start background tasks for that app; each row's More
 * button starts a task for the whole category. The item's index inside its category is stored as
 * the view id of that cell's views, and the click handlers read it back to find the app. The
 * ListView passed in maps a More click back to its category.
 */
package com.jalleria.zappka.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.zappka.R;
import com.jalleria.zappak.AsynTask.BeTheFirstAsyntask;
import com.jalleria.zappak.AsynTask.AppDetailTask;
import com.jalleria.zappak.AsynTask.LikeAsyntask;
import com.jalleria.zappak.AsynTask.MoreAsyntask;
import com.jalleria.zappak.bo.MyAppCategoryItem;
import com.jalleria.zappak.bo.MyAppItemBean;
import com.jalleria.zappak.utility.Engine;
import com.jalleria.zappak.utility.ImageLoaderApp;

import java.net.URL;
import java.util.ArrayList;

public class MyAppListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	Activity context;
	/**
	 * Fields rather than locals, so a counter == 2 pass can reach the second-cell image found
	 * while the row was built on the previous pass; they end up pointing at the last row built.
	 */
	ImageView imageView1 = null;
	ImageView imageView2 = null;

	public ImageLoaderApp imageLoader;
	private ArrayList<MyAppItemBean> mData;
	/**
	 * Replaced on every addItems call, so it holds the items of the category last drawn.
	 */
	public ArrayList<MyAppCategoryItem> list;
	ListView view;

	public MyAppListAdapter(Activity context2,
			ArrayList<MyAppItemBean> applistbean,ListView view) {
		mInflater = (LayoutInflater) context2
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context2;
		this.imageLoader = new ImageLoaderApp(context2.getApplicationContext());
		this.mData = applistbean;
		this.view=view;
	}
	@Override
	public int getViewTypeCount() {
	return 1;
	}

	
	@Override
	public int getCount() {
		// One list row per category in mData.
		return mData.size();
	}

	@Override
	public MyAppItemBean getItem(int arg0) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	public static class ViewHolder {

		public TextView textView;
		public TextView small;
		public GridView gridView;
		public LinearLayout layout;

	}

	/**
	 * Inflates a new row each call and ignores convertView, so addItems always adds its rows to an
	 * empty layout_childItems.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = new ViewHolder();
		convertView = mInflater.inflate(R.layout.adapter_list_item,null);
		holder.textView = (TextView) convertView.findViewById(R.id.item_heading);

		holder.layout = (LinearLayout) convertView.findViewById(R.id.layout_childItems);
		
			addItems(mData.get(position).getMyAppCategoryItems(), holder.layout,position);
	
		// getCellHeading must not return null, since toUpperCase is called on it.
		String cellHeading = mData.get(position).getCellHeading()
				.toUpperCase();
		holder.textView.setText(cellHeading);
		return convertView;

	}

	// Lays the items out two per row; the second cell of an odd last row is hidden.
	public void addItems(
			final ArrayList<MyAppCategoryItem> myAppCategoryItemsList,
			LinearLayout myAppGridView,final int itemPosition) {
	
		TextView appName = null;
		TextView appstore = null;
		TextView appPrice = null;
		RatingBar appRating = null;

		TextView appName2 = null;
		TextView appstore2 = null;
		TextView appPrice2 = null;
		RatingBar appRating2 = null;

		View listItem = null;

		Button moreBtn = null;
		
		ImageView likeButton = null;
		ImageView addButton = null;
		
		ImageView likeButton2 = null;
		ImageView addButton2 = null;
		list = myAppCategoryItemsList;
		
		if (list != null) {
			
			int size = myAppCategoryItemsList.size();
			LinearLayout nullView = null;
			// counter alternates 1, 2: on 1 a new two-cell row is inflated and cell one filled; on
			// 2 cell two of that row is filled and the row added. With 3 items, i=0 fills cell
			// one, i=1 fills cell two and adds the row, i=2 starts a second row and, being last,
			// adds it at once.
			int counter = 1;

			for (int i = 0; i < size; i++) {

				// Uses the second-cell views found on the previous counter == 1 pass; they are
				// nulled afterwards so the next pair finds fresh ones.
				if (counter == 2) {
					myAppCategoryItemsList.get(i).getAppImage();
					final String URL = Engine.imageUrl+ myAppCategoryItemsList.get(i).getAppImage();
					imageLoader.DisplayImageApp(URL, imageView2);
					appName2.setText(myAppCategoryItemsList.get(i).getAppName().toUpperCase());
				
					appstore2.setText(myAppCategoryItemsList.get(i).getTotal_store());
					appRating2.setRating(myAppCategoryItemsList.get(i).getAppRating());
					
						
					String p=myAppCategoryItemsList.get(i).getPrice();
				// A price of one character or less reads as FREE when empty or "0" and is
				// otherwise parsed, e.g. "5" shows "Price: INR 5.0"; longer strings are shown as
				// given, e.g. "120" shows "Price: INR 120".
				if(p.length()<=1)
				{
				
						if(p.equalsIgnoreCase(""))
						{
							appPrice2.setText("FREE");
						}
						else if(p.equalsIgnoreCase(null))
						{
							appPrice2.setText("FREE");
						}
						else if(p.equalsIgnoreCase("0"))
						{
							appPrice2.setText("FREE");
						}
						else
						{
							double price=Double.parseDouble(p+"");
							appPrice2.setText("Price: INR "+price);
						}
				}
				else
				appPrice2.setText("Price: INR "+ p);
					
					myAppGridView.addView(listItem);

					// Together with the check in the counter == 1 branch, this hides More only on
					// the category's last row; each earlier row keeps its own More button.
					if (i == size - 1) {
						moreBtn.setVisibility(View.GONE);
					}

					listItem = null;
					counter = 1;
					appName2 = null;
					appstore2 = null;
					appPrice2 = null;
					appRating2 = null;
				} else if (counter == 1) {

					listItem = mInflater.inflate(R.layout.myapp_adapter_layout, null);
					imageView1 = (ImageView) listItem.findViewById(R.id.zappkaMyAdapterAppImageView1);
					 appName = (TextView) listItem.findViewById(R.id.zappkaMyApptextViewAppName);
					 
					nullView = (LinearLayout) listItem.findViewById(R.id.grid_item_second);

					 imageView2 = (ImageView) listItem.findViewById(R.id.zappkaMyAppAdapterAppImageView2);
					 appName2 = (TextView) listItem.findViewById(R.id.zappkaMyApptextViewAppName2);
					appstore = (TextView) listItem.findViewById(R.id.zappkaMyApptextViewAppId);
					 appstore2 = (TextView) listItem.findViewById(R.id.zappkaMyApptextViewAppId2);
					appPrice = (TextView) listItem.findViewById(R.id.zappkaMyApptextViewPrice);
					 appPrice2 = (TextView) listItem.findViewById(R.id.zappkaMyApptextViewPrice2);
				    appRating = (RatingBar) listItem.findViewById(R.id.zappkaMyAppRatingBar1);
					 appRating2 = (RatingBar) listItem.findViewById(R.id.zappkaMyAppRatingBar2);

					moreBtn = (Button) listItem.findViewById(R.id.zapAppDetailMoreBtn);
					likeButton = (ImageView) listItem.findViewById(R.id.likeButtonMyApp1);
					likeButton2 = (ImageView) listItem.findViewById(R.id.likeButtonMyApp2);

					addButton = (ImageView) listItem.findViewById(R.id.addButtonMyApp1);
					addButton2 = (ImageView) listItem.findViewById(R.id.addButtonMyApp2);
					
					
					// Cell one's views get id i and cell two's i + 1, the index the next pass
					// fills, e.g. a row started at i=2 gets ids 2 and 3; the handlers below use
					// the id to index myAppCategoryItemsList.
					imageView1.setId(i);
					imageView2.setId(i+1);
					likeButton.setId(i);
					addButton.setId(i);
					likeButton2.setId(i+1);
					addButton2.setId(i+1);
					moreBtn.setOnClickListener(new View.OnClickListener() {
						

						@Override
						public void onClick(View v) {
							
							//  To get the position of the list view 
							int position=view.getPositionForView((View) v.getParent());	
							// The position found from the button's parent indexes mData, so that
							// category's slug and heading go to MoreAsyntask along with "both".
							String slug=mData.get(position).getSlug();
							System.out.println(	"Slug  "+slug);
							String title=mData.get(position).getCellHeading();
							System.out.println("Heading "+title);
							MoreAsyntask moreAsyntask=new MoreAsyntask(context,slug,title,"both");
							  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
										moreAsyntask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new URL[]{});
										
									} else {
										moreAsyntask.execute(new URL[]{});
									}
							
						
						}
					});

					final String URL = Engine.imageUrl+ myAppCategoryItemsList.get(i).getAppImage();
					
					imageLoader.DisplayImageApp(URL, imageView1);
					
					appName.setText(myAppCategoryItemsList.get(i).getAppName().toUpperCase());
					appstore.setText(myAppCategoryItemsList.get(i).getTotal_store());
					appRating.setRating(myAppCategoryItemsList.get(i).getAppRating());

					
					String p=myAppCategoryItemsList.get(i).getPrice();
					// Same price rule as for the second cell.
					if(p.length()<=1)
					{
					
							if(p.equalsIgnoreCase(""))
							{
								appPrice.setText("FREE");
							}
							else if(p.equalsIgnoreCase(null))
							{
								appPrice.setText("FREE");
							}
							else if(p.equalsIgnoreCase("0"))
							{
								appPrice.setText("FREE");
							}
							else
							{
								double price1=Double.parseDouble(p+"");
								appPrice.setText("Price: INR "+price1);
							}
					}
					else
					appPrice.setText("Price: INR "+ p);
				
					counter++;

					if (i == size - 1) {
						
							// A last item that starts a row adds it here, since no counter == 2
							// pass follows to add it.
							myAppGridView.addView(listItem);

						nullView.setVisibility(View.INVISIBLE);
						moreBtn.setVisibility(View.GONE);
					}
				}		
				// These listeners are set after either branch on every pass, so a row's views get
				// their handlers again on its second pass; each handler reads its index from the
				// view id, not from i.
				imageView1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
					int id=	v.getId();
					int app_id = myAppCategoryItemsList.get(id).getAppId();
					AppDetailTask appdetailTask = new AppDetailTask(context,
						app_id + "");
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						appdetailTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
								new URL[] {});
					} else {
						appdetailTask.execute(new URL[] {});
					}
					
					}
				});

				// Returning false leaves the long press unconsumed, so the click listener above
				// can still run when the finger lifts.
				imageView1.setOnLongClickListener(new View.OnLongClickListener() {
					
					@Override
					public boolean onLongClick(View v) {
						int id=	v.getId();
						myAppCategoryItemsList.get(id).getAppId();

						return false;
					}
				});

				imageView2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						 int id=v.getId();
						int appId = myAppCategoryItemsList.get(id).getAppId();

						AppDetailTask appdetailTask = new AppDetailTask(context, appId + "");
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
							appdetailTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,	new URL[] {});

						} else {
							appdetailTask.execute(new URL[] {});
						}
					}
				});

				imageView2.setOnLongClickListener(new View.OnLongClickListener() {
					
					@Override
					public boolean onLongClick(View v) {
						 int id=v.getId();
						 myAppCategoryItemsList.get(id).getAppId();
						 

							return false;
					}
				});
				
				
				// Add and like views start BeTheFirstAsyntask and LikeAsyntask with the app id
				// found through the view id; second-cell views carry i + 1, so they resolve to the
				// second app.
				addButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						
						int id=	v.getId();
						int appId = myAppCategoryItemsList.get(id).getAppId();
						
						BeTheFirstAsyntask addAsyntask=new BeTheFirstAsyntask(appId+"",context);
						 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
							 addAsyntask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
								new URL[] {});
						 } else {
							 addAsyntask.execute(new URL[] {});
						}
						
					}
				});
				
				addButton2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						
						int id=	v.getId();
						int appId = myAppCategoryItemsList.get(id).getAppId();
						
							BeTheFirstAsyntask addAsyntask=new BeTheFirstAsyntask(appId+"",context);
							 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
								 addAsyntask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
									new URL[] {});
							 } else {
								 addAsyntask.execute(new URL[] {});
							}
						
					}
				});
				
				likeButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						
					
						int id=	v.getId();
						int appId = myAppCategoryItemsList.get(id).getAppId();

						LikeAsyntask likeAsyntask=new LikeAsyntask(appId+"",context);
						 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
							 likeAsyntask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
								new URL[] {});
						 } else {
							 likeAsyntask.execute(new URL[] {});
						}
						
					}
				});
				
				
				likeButton2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						
						
						int id=	v.getId();
						int appId = myAppCategoryItemsList.get(id).getAppId();

						LikeAsyntask likeAsyntask=new LikeAsyntask(appId+"",context);
							 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
								 likeAsyntask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
									new URL[] {});
							 } else {
								 likeAsyntask.execute(new URL[] {});
							}
							
						}
				});
			}
		}
	}
	/**
	 * Looks a drawable up by resource name in this app's package; a null name falls back to
	 * ic_launcher, and so does an unknown name, whose id of 0 makes getDrawable throw into the
	 * empty catch.
	 */
	public Drawable getDrawable(String name){
		 if (name == null) {
		        return context.getResources().getDrawable(R.drawable.ic_launcher);
		    } else {
		        try {
		            int resId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
		            return context.getResources().getDrawable(resId);
		        } catch (Exception e) {
		        }
		        
		    }
		    return context.getResources().getDrawable(R.drawable.ic_launcher);

		
}
}
