/*
 * Loads a list of app stores for the signed-in user and shows it in the caller's ListView.
 * doInBackground first asks the UI thread to show a progress dialog. It then posts
 * Engine.SIGNIN_RESPONSE as user_id to the caller's path under Engine.imageUrl and returns the
 * body or null. onPostExecute parses the app_store array into AppStoreIBean items, taking the id
 * from a different key when ZappkaTopActivity.isFollowerClick is set. It installs a
 * ZappkaAppsStore_ActivityAadapter on every branch and also shows a dialog when the list is empty
 * or the request failed.
 */
package com.jalleria.zappak.AsynTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.ListView;

import com.jalleria.zappak.activity.ZappkaTopActivity;
import com.jalleria.zappak.bo.AppStoreIBean;
import com.jalleria.zappak.utility.Engine;
import com.jalleria.zappka.adapters.ZappkaAppsStore_ActivityAadapter;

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

public class AppStoreTask extends AsyncTask<URL, Integer, String> {
	Activity activity;
	String url;
	ListView listView;
	ProgressDialog singUpDialogapp;

	public AppStoreTask(Activity context,String url,ListView listView) {
		this.activity=context;
		this.url=url;
		this.listView=listView;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(URL... params) {
		 
		// The dialog is created through runOnUiThread because this method runs off the UI thread;
		// onPostExecute later dismisses it through the field.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				singUpDialogapp = ProgressDialog.show(activity, "",
						"please wait..");
			}
		});
		int TIMEOUT_MILLISEC = 40000;
		String jsonData1 = null;
		try {
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams,TIMEOUT_MILLISEC);
			HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_MILLISEC);
			DefaultHttpClient httpclient = new DefaultHttpClient(httpParams);
			HttpPost httppost = new HttpPost(Engine.imageUrl+url);
			List<BasicNameValuePair> nameValuePairsAdd = new ArrayList<BasicNameValuePair>(
					2);
			// Engine.SIGNIN_RESPONSE is sent as the user id, turned into text by concatenation.
			nameValuePairsAdd.add(new BasicNameValuePair("user_id", ""
					+Engine.SIGNIN_RESPONSE));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairsAdd));
			HttpResponse responseAdd = httpclient.execute(httppost);
			 jsonData1 = EntityUtils.toString(responseAdd.getEntity());
			
		} catch (ClientProtocolException e) {

		} catch (Exception e) {

		}
		// Null if any exception was caught, which takes onPostExecute to the error dialog.
		return jsonData1;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		singUpDialogapp.dismiss();
		// Only the Activity feed handles taps on list rows; it loses its listener when this list loads.
		listView.setOnItemClickListener(null);
		System.out.println(""+result);
		ArrayList<AppStoreIBean> appStoreArray = new ArrayList<AppStoreIBean>();
		if (result != null) {
			try {
				JSONObject jsonRootAppstore = new JSONObject(result);
				JSONArray jsonArrayT = jsonRootAppstore.getJSONArray("app_store");
				// Each array element becomes one bean. A missing key or a wrong type throws
				// JSONException, which ends the loop and keeps only the items parsed so far, so a
				// bad third element leaves two.
				for (int k = 0; k < jsonArrayT.length(); k++) {
					AppStoreIBean appStoreItem = new AppStoreIBean();
					JSONObject jsnobjectChildapp = jsonArrayT.getJSONObject(k);
					// The static flag picks the id key: idzadb_app_store while it is set, as_id
					// otherwise. The other fields are read the same way in both cases.
					if(ZappkaTopActivity.isFollowerClick){
						appStoreItem.setAs_Id(jsnobjectChildapp.getInt("idzadb_app_store"));
					}
					else{
						appStoreItem.setAs_Id(jsnobjectChildapp.getInt("as_id"));	
					}
					appStoreItem.setFollowingId(jsnobjectChildapp
							.getInt("following_id"));
					appStoreItem.setDpUrlStr(jsnobjectChildapp
							.getString("as_dp"));
					appStoreItem.setApps(jsnobjectChildapp.getString("apps"));
					appStoreItem.setCoverUrlStr(jsnobjectChildapp
							.getString("as_cover"));
					appStoreItem.setFollowers(jsnobjectChildapp
							.getInt("follower"));
					appStoreItem.setNameStr(jsnobjectChildapp
							.getString("as_name"));
					appStoreArray.add(appStoreItem);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// An empty list comes from an empty array, a missing app_store key or a failure on the
			// first element. It still gets an adapter so old rows are cleared, and then the
			// empty-list dialog is shown.
			if(appStoreArray.size()==0){
				ZappkaAppsStore_ActivityAadapter appStoreAdapter = new ZappkaAppsStore_ActivityAadapter(
						activity, appStoreArray, listView);
				listView.setAdapter(appStoreAdapter);
				Engine.emptyListDialogue("No more followers in this appstore",activity);
				
			}else{
				ZappkaAppsStore_ActivityAadapter appStoreAdapter = new ZappkaAppsStore_ActivityAadapter(
						activity, appStoreArray, listView);
				listView.setAdapter(appStoreAdapter);
			}
		
		} else {
			// A null body also installs an empty adapter before the error dialog.
			ZappkaAppsStore_ActivityAadapter appStoreAdapter = new ZappkaAppsStore_ActivityAadapter(
					activity, appStoreArray, listView);
			listView.setAdapter(appStoreAdapter);
			Engine.emptyListDialogue("sorry ! some thing went wrong..",activity);
		}
	}
}
