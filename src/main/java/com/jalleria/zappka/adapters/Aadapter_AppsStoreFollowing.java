/*
 * Renders each app store bean as a row with cover and profile pictures, the store name, its app
 * and follower counts, and a label reading FOLLOWING when the bean's following id is nonzero, else
 * FOLLOW. Taps on the cover or label reach onClick, which maps the row's list position minus one
 * to a bean. The cover opens the store's details through AppStoreDetail_MyAppStoreTask after
 * clearing Engine.IS_MYAPPSTORE_CLICKED. The label sends a follow toggle request whose reply
 * rewrites that bean in the shared list and refreshes the adapter.
 */
package com.jalleria.zappka.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.zappka.R;
import com.jalleria.zappak.AsynTask.AppStoreDetail_MyAppStoreTask;
import com.jalleria.zappak.bo.AppStoreDetailBean;
import com.jalleria.zappak.utility.Engine;
import com.jalleria.zappak.utility.ImageLoader;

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
import org.json.JSONObject;

public class Aadapter_AppsStoreFollowing extends ArrayAdapter<AppStoreDetailBean> 
				implements View.OnClickListener{
	
	Activity AppStoreDetailActivity;
	ArrayList<AppStoreDetailBean> appStoreBeansDetail;
	private static LayoutInflater inflater = null;
	ListView listView;
	TextView appName;
	ImageView profilePic, bannerPic;
	TextView followTextBtn, NameText, appsText, FollowingText;
	public ImageLoader imageLoader;

	
	
	public Aadapter_AppsStoreFollowing(Activity Context, ArrayList<AppStoreDetailBean> appstore, ListView listView) {
		super(Context, R.layout.adapter_appsstoredetail, appstore);
		this.AppStoreDetailActivity = Context;
		this.appStoreBeansDetail = appstore;
		this.listView = listView;
		inflater = (LayoutInflater) Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(Context.getApplicationContext());
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call; convertView is not reused.
		View rowView= inflater.inflate(R.layout.adapter_appsstoredetail, null);
		
		appName=(TextView)rowView.findViewById(R.id.proflNameAppsStoreDetail);
		followTextBtn = (TextView)rowView.findViewById(R.id.FollowingTextAppStoreDetail);
		
		profilePic=(ImageView) rowView.findViewById(R.id.ProfilePicAppStoreDetail);
		bannerPic=(ImageView) rowView.findViewById(R.id.CoverPicAppStoreDetail);
		
		FollowingText = (TextView) rowView.findViewById(R.id.FoolowersNoAppStoreDetail);
		appsText =(TextView) rowView.findViewById(R.id.zappkaAppsNoAppStoreFollow);
		
		appName.setText(appStoreBeansDetail.get(position).getNameStr());
		appsText.setText(appStoreBeansDetail.get(position).getAppsCount());
		
		// The follower count is converted to text so setText displays the number, e.g. 8 becomes
		// "8".
		String strfloId = appStoreBeansDetail.get(position).getFollowers()+"";
		FollowingText.setText(strfloId);
		
		// Nonzero means followed: a successful follow stores the store id here and an unfollow
		// stores 0.
		if(appStoreBeansDetail.get(position).getFollowingId() != 0) {
			followTextBtn.setText("FOLLOWING");
		} else {
			followTextBtn.setText("FOLLOW");
		}
		
		// profile pic show
		String coverUrl =	Engine.imageUrl + appStoreBeansDetail.get(position).getCoverUrlStr();
		String profileUrl =	Engine.imageUrl + appStoreBeansDetail.get(position).getDpUrlStr();
		
		imageLoader.DisplayImage(profileUrl, profilePic);
				
		// banner pic show
		imageLoader.DisplayImage(coverUrl, bannerPic);
	
		// This adapter handles clicks for both views; onClick tells them apart by view id.
		bannerPic.setOnClickListener(this);
		followTextBtn .setOnClickListener(this);
		
		return rowView;
	}

	@Override
	public void onClick(View v) {
		
		// The bean index is the parent row's list position minus one, e.g. position 5 maps to bean
		// 4, so the row must be at position 1 or later.
		final int position = listView.getPositionForView((View) v.getParent());
		int AppId = position - 1;
		switch (v.getId()) {
		
		case R.id.CoverPicAppStoreDetail:
			int AsId = appStoreBeansDetail.get(AppId).getAs_Id();
			int follwing_id = appStoreBeansDetail.get(AppId).getFollowingId();
			
			Engine.IS_MYAPPSTORE_CLICKED = false;
			// Requests api/app_store_details_api for this store, with its id as text and its
			// current following id.
			AppStoreDetail_MyAppStoreTask	fetchAppStoreTask = new AppStoreDetail_MyAppStoreTask(AppStoreDetailActivity, AsId+"", "api/app_store_details_api", follwing_id);
			// From API 11 the task runs on the thread pool, because execute() there queues tasks
			// on one serial thread; older versions just call execute().
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				fetchAppStoreTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			else
				fetchAppStoreTask.execute();
			
			break;
		case R.id.FollowingTextAppStoreDetail:
			
			// Passing the bean index as tag ties the reply to this row; the store id is sent as
			// text.
			Follow_UnfollowStoreDetailTask fetchtask = new Follow_UnfollowStoreDetailTask(AppStoreDetailActivity,"api/status_app_store",
						appStoreBeansDetail, appStoreBeansDetail.get(AppId).getAs_Id()+"", AppId, listView);
			
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				fetchtask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			else
				fetchtask.execute();
			
			break;
		default:
			break;
		}
		
	}
	//////////////             AsynTask
	public class Follow_UnfollowStoreDetailTask  extends AsyncTask<URL, Integer, String>{
		String Id;
		String url;
		Activity activity;
		ProgressDialog singUpDialogapp;
		ArrayList<AppStoreDetailBean> appStoreBeans;
		int tag;
		ListView listView;

		public Follow_UnfollowStoreDetailTask(Activity activity, String url, ArrayList<AppStoreDetailBean> array,String Id, int tag,
				ListView listView) {
			this.activity = activity;
			this.url = url;
			this.appStoreBeans = array;
			this.Id = Id;
			this.tag = tag;
			this.listView = listView;
			
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// Opened here and closed at the start of onPostExecute on every outcome, including a
			// null result.
			singUpDialogapp = ProgressDialog.show(activity, "", "please wait..");	

		}

		@Override
		protected String doInBackground(URL... params) {
			String jsonData1 = null;
			// Forty seconds, applied both to connecting and to waiting for data.
			int TIMEOUT_MILLISEC = 40000;
			try {
				HttpParams httpParams = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT_MILLISEC);
				HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_MILLISEC);				
				
				DefaultHttpClient httpclient = new DefaultHttpClient(httpParams);
				// Posts to Engine.imageUrl followed by the path from the constructor.
				HttpPost httppost = new HttpPost(Engine.imageUrl + url);

				List<BasicNameValuePair> nameValuePairsoffers = new ArrayList<BasicNameValuePair>(2);
				nameValuePairsoffers.add(new BasicNameValuePair("store_id", Id));				
				// The user id is Engine.SIGNIN_RESPONSE converted to text.
				nameValuePairsoffers.add(new BasicNameValuePair("user_id", Engine.SIGNIN_RESPONSE+""));
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairsoffers));
				
				HttpResponse responseAdd = httpclient.execute(httppost);
				jsonData1 = EntityUtils.toString(responseAdd.getEntity());
				
			} catch (ClientProtocolException e) {
			} catch (Exception e) {		}
			// Null when the request throws, as both catches leave it unset; onPostExecute then
			// does no parsing.
			return jsonData1;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			singUpDialogapp.dismiss();
			
			System.out.println(""+result);
			
			if (result!=null) {
				try {
					// Needs integer success and followers fields; otherwise the JSONException is
					// printed and no bean changes.
					JSONObject jsonObject = new JSONObject(result);					
					final int response = jsonObject.getInt("success");
					final int followers = jsonObject.getInt("followers");
						
					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// 100 means now followed: the store id, e.g. "42", is parsed into the
							// following id so getView shows FOLLOWING; 101 means unfollowed and
							// resets it to 0 so FOLLOW shows; other codes are ignored.
							if (response == 100) {
								
								appStoreBeans.get(tag).setFollowingId(Integer.parseInt(Id));
								appStoreBeans.get(tag).setFollowers(followers);
								// Makes the list call the outer adapter's getView again so the new
								// label and follower count appear.
								notifyDataSetChanged();
								
							} else if (response == 101) {
								
								appStoreBeans.get(tag).setFollowingId(0);
								appStoreBeans.get(tag).setFollowers(followers);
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
	
}
