/*
 * Feeds a list with two kinds of rows. Header rows each show one app store's name, pictures,
 * counts and a follow toggle. Item rows show up to two apps side by side. Callers append beans in
 * display order through addItem or addSectionHeaderItem, and the latter records the new index in
 * sectionHeader, which getItemViewType consults so getView can pick the layout. Row widgets carry
 * their row index as view id, and their clicks start background tasks. The follow toggle runs the
 * inner Follow_UnfollowTaskSearch, which posts to the server and, on a recognised reply, rewrites
 * that header bean and refreshes the list.
 */
package com.jalleria.zappka.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.zappka.R;
import com.jalleria.zappak.AsynTask.BeTheFirstAsyntask;
import com.jalleria.zappak.AsynTask.AppDetailTask;
import com.jalleria.zappak.AsynTask.AppStoreDetail_MyAppStoreTask;
import com.jalleria.zappak.AsynTask.LikeAsyntask;
import com.jalleria.zappak.bo.App_AppStoreBean;
import com.jalleria.zappak.utility.Engine;
import com.jalleria.zappak.utility.ImageLoader;
import com.jalleria.zappak.utility.ImageLoaderApp;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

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
import org.json.JSONObject;

public class App_AppStoreListAdapter extends BaseAdapter {
	private static final int TYPE_ITEM = 0;
	private static final int TYPE_SEPARATOR = 1;

	/**
	 * Every row bean in display order, headers and item rows alike. The shown code only appends to
	 * it, so a position saved in a view id or passed to the follow task still points at the same
	 * bean later.
	 */
	private ArrayList<App_AppStoreBean> mData = new ArrayList<App_AppStoreBean>();
	private LayoutInflater mInflater;
	/**
	 * Positions in mData that are header rows. Example: addItem, addItem, then
	 * addSectionHeaderItem leaves mData with three beans and this set holding {2}.
	 */
	private TreeSet<Integer> sectionHeader = new TreeSet<Integer>();
	Activity context;
	public ImageLoader imageLoader;
	public ImageLoaderApp imageLoaderApp;

	/**
	 * Both image loaders are built on the application context rather than on the activity itself.
	 */
	public App_AppStoreListAdapter(Activity context) {
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		imageLoader = new ImageLoader(context.getApplicationContext());
		imageLoaderApp = new ImageLoaderApp(context.getApplicationContext());
	}

	/**
	 * Item beans must carry at least two entries in getMoreAppItems, because getView reads indices
	 * 0 and 1 without checking the size.
	 */
	public void addItem(final App_AppStoreBean item) {
		mData.add(item);
		notifyDataSetChanged();
	}

	public void addSectionHeaderItem(final App_AppStoreBean item) {
		mData.add(item);
		// Taken right after the add, so size minus one is exactly the index the new header bean
		// landed at.
		sectionHeader.add(mData.size() - 1);
		notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int position) {
		// Example: with {0, 3} in sectionHeader, positions 0 and 3 give TYPE_SEPARATOR and
		// positions 1 and 2 give TYPE_ITEM.
		return sectionHeader.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;

	}

	@Override
	public int getViewTypeCount() {
		// Matches the two values getItemViewType can return, 0 and 1; the list keeps recycled
		// views per type and expects every type to fall below this count.
		return 2;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public App_AppStoreBean getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new holder and a freshly inflated layout are made on every call and the passed-in
		// convertView is overwritten, so listeners and ids are always set up for this position
		// alone.
		ViewHolder holder = new ViewHolder();
		int rowType = getItemViewType(position);
		switch (rowType) {
		case TYPE_ITEM:
			convertView = mInflater.inflate(
					R.layout.zappkatopmore_listadapter, null);
			holder.appName = (TextView) convertView
					.findViewById(R.id.zappkaMoretextViewAppName);
			holder.appName2 = (TextView) convertView
					.findViewById(R.id.zappkaMoretextViewAppName2);
			holder.imageView1 = (ImageView) convertView
					.findViewById(R.id.zappkaMoreAdapterAppImageView1);
			holder.imageView2 = (ImageView) convertView
					.findViewById(R.id.zappkaMoreAdapterAppImageView2);
			holder.appStoreNo1 = (TextView) convertView
					.findViewById(R.id.zappkaMoretextViewAppId);
			holder.appStoreNo2 = (TextView) convertView
					.findViewById(R.id.zappkaMoretextViewAppId2);
			holder.appPrice1 = (TextView) convertView
					.findViewById(R.id.zappkaMoretextViewPrice);
			holder.appPrice2 = (TextView) convertView
					.findViewById(R.id.zappkaMoretextViewPrice2);
			holder.ratingBar1 = (RatingBar) convertView
					.findViewById(R.id.zappkaMoreRatingBar1);
			holder.ratingBar2 = (RatingBar) convertView
					.findViewById(R.id.zappkaMoreRatingBar2);
			holder.addButton1 = (ImageView) convertView
					.findViewById(R.id.addButtonAppSearchAppStore1);
			holder.likeButton1 = (ImageView) convertView
					.findViewById(R.id.likeButtonAppSearchAppStore1);
			holder.addButton2 = (ImageView) convertView
					.findViewById(R.id.addButtonAppSearchAppStore2);
			holder.likeButton2 = (ImageView) convertView
					.findViewById(R.id.likeButtonAppSearchAppStore2);
			holder.layout2 = (LinearLayout) convertView
					.findViewById(R.id.linearLayoutsecondApp);

			// the row position is kept as view id so the click handlers can find their item
			holder.addButton1.setId(position);
			holder.likeButton1.setId(position);
			holder.addButton2.setId(position);
			holder.likeButton2.setId(position);
			holder.imageView1.setId(position);
			holder.imageView2.setId(position);
			// The first image opens the detail of entry 0 through AppDetailTask. From Honeycomb
			// on, tasks go to the thread pool so they run in parallel instead of queueing on the
			// default serial executor.
			holder.imageView1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String valuString = mData.get(v.getId()).getMoreAppItems()
							.get(0).getItemId();
					AppDetailTask detailTask = new AppDetailTask(context,
							valuString);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						detailTask.executeOnExecutor(
								AsyncTask.THREAD_POOL_EXECUTOR, new URL[] {});
					} else {
						detailTask.execute(new URL[] {});
					}
				}
			});
			// Same as the first image but for entry 1, the right-hand app of the row.
			holder.imageView2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String valuString = mData.get(v.getId()).getMoreAppItems()
							.get(1).getItemId();
					AppDetailTask detailTask = new AppDetailTask(context,
							valuString);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						detailTask.executeOnExecutor(
								AsyncTask.THREAD_POOL_EXECUTOR, new URL[] {});
					} else {
						detailTask.execute(new URL[] {});
					}
				}
			});
			// Add buttons start BeTheFirstAsyntask and like buttons start LikeAsyntask with the
			// app's item id. The buttons ending in 1 read entry 0 and those ending in 2 read entry
			// 1.
			holder.addButton1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					String valuString = mData.get(v.getId()).getMoreAppItems()
							.get(0).getItemId();
					BeTheFirstAsyntask addAsyntask = new BeTheFirstAsyntask(
							valuString, context);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						addAsyntask.executeOnExecutor(
								AsyncTask.THREAD_POOL_EXECUTOR, new URL[] {});
					} else {
						addAsyntask.execute(new URL[] {});
					}
				}
			});
			holder.likeButton1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String valuString = mData.get(v.getId()).getMoreAppItems()
							.get(0).getItemId();
					LikeAsyntask asyntask = new LikeAsyntask(valuString,context);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						asyntask.executeOnExecutor(
								AsyncTask.THREAD_POOL_EXECUTOR, new URL[] {});
					} else {
						asyntask.execute(new URL[] {});
					}

				}
			});
			holder.addButton2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					String valuString = mData.get(v.getId()).getMoreAppItems()
							.get(1).getItemId();
					BeTheFirstAsyntask addAsyntask = new BeTheFirstAsyntask(valuString,
							context);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						addAsyntask.executeOnExecutor(
								AsyncTask.THREAD_POOL_EXECUTOR, new URL[] {});
					} else {
						addAsyntask.execute(new URL[] {});
					}
				}
			});
			holder.likeButton2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String valuString = mData.get(v.getId()).getMoreAppItems()
							.get(1).getItemId();
					LikeAsyntask asyntask = new LikeAsyntask(valuString,context);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						asyntask.executeOnExecutor(
								AsyncTask.THREAD_POOL_EXECUTOR, new URL[] {});
					} else {
						asyntask.execute(new URL[] {});
					}
				}
			});

			break;
		case TYPE_SEPARATOR:
			convertView = mInflater.inflate(
					R.layout.zappka_appsstore_adapter, null);
			holder.appStoreName = (TextView) convertView
					.findViewById(R.id.proflNameAppsStore);
			holder.appStoreCover = (ImageView) convertView
					.findViewById(R.id.zappkaCoverPicAppStore);

			holder.appStoreDp = (ImageView) convertView
					.findViewById(R.id.zappkaProfilePicAppStore);
			holder.appStoreFollower = (TextView) convertView
					.findViewById(R.id.zappkaFoolowersNoAppStore);
			holder.appStoreFollowing = (TextView) convertView
					.findViewById(R.id.zappkaFollowingTextAppStore);
			holder.apps = (TextView) convertView
					.findViewById(R.id.zappkaAppsNoAppStore);

			// Only these two header widgets carry the position. The following label's id is later
			// handed to the follow task as tag, so its reply updates this same bean.
			holder.appStoreCover.setId(position);
			holder.appStoreFollowing.setId(position);
			holder.appStoreCover.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The cover opens the store details screen with this flag cleared and the
					// store's following id.
					Engine.IS_MYAPPSTORE_CLICKED = false;
					// The store id goes to the task as a string, made by concatenating it with an
					// empty string.
					int storeId = mData.get(v.getId()).getAs_Id();
					int flwngId = mData.get(v.getId()).getFollowingId();
					AppStoreDetail_MyAppStoreTask detailTask = new AppStoreDetail_MyAppStoreTask(
							context, "" + storeId,
							"api/app_store_details_api", flwngId);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						detailTask.executeOnExecutor(
								AsyncTask.THREAD_POOL_EXECUTOR, new URL[] {});
					} else {
						detailTask.execute(new URL[] {});
					}
				}
			});
			// Passes the store id, the current following id and the row position to the task,
			// which posts to api/status_app_store.
			holder.appStoreFollowing.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int storeId = mData.get(v.getId()).getAs_Id();
					int flwngId = mData.get(v.getId()).getFollowingId();
					int tag =v.getId();
					
					Follow_UnfollowTaskSearch taskSearch = new Follow_UnfollowTaskSearch(
							context, "api/status_app_store",
							"" + storeId, flwngId,tag);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						taskSearch.executeOnExecutor(
								AsyncTask.THREAD_POOL_EXECUTOR, new URL[] {});
					} else {
						taskSearch.execute(new URL[] {});
					}
				}
			});

			break;

		}

		if (rowType == TYPE_ITEM) {
			holder.appName.setText(mData.get(position).getMoreAppItems()
					.get(0).getAppName().toUpperCase());
			// Image addresses are the relative path from the bean appended to the base address in
			// Engine.imageUrl.
			imageLoaderApp.DisplayImageApp(Engine.imageUrl+mData.get(position).getMoreAppItems().get(0).getImageUrl(), holder.imageView1); 
			
			String priceStr=mData.get(position).getMoreAppItems().get(0).getPrice();
			// Price text rule for the first app. Example: "" and "0" show FREE; "5" is shorter
			// than two characters, is parsed to 5.0 and shows "Price: INR 5.0"; "49" has two
			// characters and is shown as given, "Price: INR 49".
			if(priceStr.length()<2){
				if(priceStr.equalsIgnoreCase("")){
				holder.appPrice1.setText("FREE");
			}else if(priceStr.equalsIgnoreCase(null)){
				holder.appPrice1.setText("FREE");
			}else if(priceStr.equalsIgnoreCase("0")){
				holder.appPrice1.setText("FREE");
			
			}else{
				double price =Double.parseDouble(""+priceStr+"");
				holder.appPrice1.setText("Price: INR "+price+"");	
			}
			}else{
				holder.appPrice1.setText("Price: INR "+priceStr+"");
			}
			holder.appStoreNo1.setText(mData.get(position).getMoreAppItems()
					.get(0).getAppId());
			holder.ratingBar1.setRating(mData.get(position)
					.getMoreAppItems().get(0).getRating());

			// the second app slot is hidden when it carries no name
			boolean check = mData.get(position).getMoreAppItems().get(1)
					.getAppName().equalsIgnoreCase("");
			if (!check) {
				// Made visible explicitly because the layout is only ever hidden in the else
				// branch below.
				holder.layout2.setVisibility(View.VISIBLE);
				holder.appName2.setText(mData.get(position)
						.getMoreAppItems().get(1).getAppName());
				imageLoaderApp.DisplayImageApp(Engine.imageUrl+mData.get(position).getMoreAppItems().get(1).getImageUrl(), holder.imageView2);
				String priceStr1=mData.get(position).getMoreAppItems().get(1).getPrice();
				// Same price rule as the first app, applied to entry 1.
				if(priceStr1.length()<2){
					if(priceStr1.equalsIgnoreCase("")){
					holder.appPrice2.setText("FREE");
				}else if(priceStr1.equalsIgnoreCase(null)){
					holder.appPrice2.setText("FREE");
				}else if(priceStr1.equalsIgnoreCase("0")){
					holder.appPrice2.setText("FREE");
				}else{
					double price1 =Double.parseDouble(""+priceStr1+"");
					holder.appPrice2.setText("Price: INR "+price1+"");	
				}
				}else{
					holder.appPrice2.setText("Price: INR "+priceStr1+"");
				}
				holder.appStoreNo2.setText(mData.get(position)
						.getMoreAppItems().get(1).getAppId());
				holder.ratingBar2.setRating(mData.get(position)
						.getMoreAppItems().get(1).getRating());
			} else {
				holder.layout2.setVisibility(View.GONE);
			}

		} else {
			// Header rows take every value straight from the bean; followers is turned into text
			// by concatenation.
			holder.appStoreName.setText(mData.get(position).getNameStr());
			
			holder.appStoreFollower.setText(""+mData.get(position).getFollowers());
			imageLoader.DisplayImage(Engine.imageUrl+mData.get(position).getDpUrlStr(), holder.appStoreDp);
			imageLoader.DisplayImage(Engine.imageUrl+mData.get(position).getCoverUrlStr(), holder.appStoreCover);
			holder.apps.setText(mData.get(position).getApps());
			// Any nonzero following id counts as following. The follow task sets it to the store
			// id on a follow and to 0 on an unfollow, so the label flips on the next redraw.
			int following=mData.get(position).getFollowingId();
			if(following!=0){
				holder.appStoreFollowing.setText("FOLLOWING");
			}else
				holder.appStoreFollowing.setText("FOLLOW");
		}
		return convertView;
	}

	/**
	 * Inner non-static class, so its reply handling can rewrite mData and call
	 * notifyDataSetChanged on this adapter.
	 */
	public class Follow_UnfollowTaskSearch extends AsyncTask<URL, Integer, String> {
		Activity activity;
		String url;
		String Id;
		int appid;
		ProgressDialog singUpDialogapp;
		/**
		 * Row position of the header whose follow label was tapped; it indexes mData when the
		 * reply arrives.
		 */
		int tag;

		

		public Follow_UnfollowTaskSearch(Activity context, String url,
				String Id,int appid,int tag) {
			this.activity = context;
			this.url = url;
			this.Id = Id;
			this.appid=appid;
			this.tag=tag;
			

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Shown before the request starts and dismissed first in onPostExecute, whatever the
			// outcome.
			singUpDialogapp = ProgressDialog.show(activity, "",
					"please wait..");
		}

		@Override
		protected String doInBackground(URL... params) {
			String jsonData1 = null;
			// The 40000 ms limit is set both for opening the connection and for waiting on socket
			// data.
			final int TIMEOUT_MILLISEC = 40000;

			try {

				// http client
				HttpParams httpParams = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParams,
						TIMEOUT_MILLISEC);
				HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_MILLISEC);

				DefaultHttpClient httpclient = new DefaultHttpClient(httpParams);

				// post header
				HttpPost httppost = new HttpPost(Engine.imageUrl + url);

				List<BasicNameValuePair> nameValuePairsAdd = new ArrayList<BasicNameValuePair>(
						2);
				nameValuePairsAdd.add(new BasicNameValuePair("store_id", Id));
				// The signed-in user's value from Engine.SIGNIN_RESPONSE is sent as text by
				// concatenation.
				nameValuePairsAdd.add(new BasicNameValuePair("user_id",""+Engine.SIGNIN_RESPONSE));
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairsAdd));
				// execute Request
				HttpResponse responseAdd = httpclient.execute(httppost);
				// Any exception on the way leaves jsonData1 null. onPostExecute then skips the
				// update, so a failed request only closes the dialog.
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
					// Both "success" and "followers" must be integer keys in the reply. A missing
					// one throws, is caught below, and leaves the row unchanged.
					JSONObject jsonObject = new JSONObject(result);
					int response = jsonObject.getInt("success");
					final int followers=jsonObject.getInt("followers");
					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {

							// 100: now following, 101: unfollowed
							if (response == 100) {
								// The following id becomes the store id parsed back from Id, so it
								// is nonzero whenever the store id is and getView shows FOLLOWING.
								mData.get(tag).setFollowingId(Integer.parseInt(Id));
								mData.get(tag).setFollowers(followers);
								notifyDataSetChanged();
							} else if (response == 101) {
								// Zero marks the store as not followed, which getView renders as
								// FOLLOW.
								mData.get(Integer.parseInt(""+tag)).setFollowingId(0);
								mData.get(tag).setFollowers(followers);
								notifyDataSetChanged();
							}

						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		
			
		}
	}

	/**
	 * Holds the widget references of one row. Header rows fill only the store fields and item rows
	 * only the app fields.
	 */
	public static class ViewHolder {

		public TextView appStoreName;

		public ImageView appStoreCover;

		public ImageView appStoreDp;

		public TextView appStoreFollower, appStoreFollowing;

		public TextView apps, appStoreId;

		// for more apps
		public TextView appName, appName2;
		public ImageView imageView1, imageView2, addButton1, likeButton1,
				addButton2, likeButton2;
		public TextView appStoreNo1, appStoreNo2, appPrice1, appPrice2;
		public RatingBar ratingBar1, ratingBar2;
		public LinearLayout layout, layout2;
		public GridView gridView;
	}

}
