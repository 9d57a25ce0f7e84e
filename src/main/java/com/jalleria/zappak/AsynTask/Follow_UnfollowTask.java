/*
 * Sends a follow or unfollow request for a store in the background and writes the result back into
 * one row of a list. onPreExecute shows a blocking progress dialog. doInBackground posts the store
 * id and the signed-in user id to the endpoint path the caller gives. onPostExecute dismisses the
 * dialog, reads the JSON reply, updates the bean at index tag and refreshes the ListView adapter.
 * The bean list and the ListView come from the caller, so the adapter must be backed by that same
 * list for the refresh to show the change.
 */
package com.jalleria.zappak.AsynTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalleria.zappak.bo.AppStoreIBean;
import com.jalleria.zappak.utility.Engine;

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

public class Follow_UnfollowTask extends AsyncTask<URL, Integer, String> {
	ProgressDialog singUpDialogapp;
	Activity activity;
	String url,Id;
	/**
	 * Index into appStoreBeans of the row being followed or unfollowed; it must still be in bounds
	 * when the reply arrives.
	 */
	int tag;
	ArrayList<AppStoreIBean> appStoreBeans;
	ListView listView;
	public Follow_UnfollowTask(Activity activity,
			String url,ArrayList<AppStoreIBean> appStoreBeans,
		String Id,int tag,ListView listView) {
		this.activity = activity;
		this.url = url;
		this.appStoreBeans=appStoreBeans;
		this.Id=Id;
		this.tag=tag;
		this.listView=listView;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		singUpDialogapp = ProgressDialog.show(activity, "",
				"please wait..");
	}

	@Override
	protected String doInBackground(URL... params) {
		String jsonData = null;
		// One value serves both the connect timeout and the socket read timeout, so each phase can
		// wait up to 40 seconds.
		int TIMEOUT_MILLISEC = 40000;
		try {
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams
					.setConnectionTimeout(httpParams, TIMEOUT_MILLISEC);
			HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_MILLISEC);
			DefaultHttpClient httpclient = new DefaultHttpClient(httpParams);
			HttpPost httppost = new HttpPost(Engine.imageUrl
					+ url);
			List<BasicNameValuePair> nameValuePairsAdd = new ArrayList<BasicNameValuePair>(
					2);
			nameValuePairsAdd.add(new BasicNameValuePair("store_id", Id));
			nameValuePairsAdd.add(new BasicNameValuePair("user_id",  Engine.SIGNIN_RESPONSE
					+ ""));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairsAdd));
			HttpResponse responseAdd = httpclient.execute(httppost);
			jsonData = EntityUtils.toString(responseAdd.getEntity());
		} catch (ClientProtocolException e) {
		} catch (Exception e) {
		}
		// Null means the request or the body read threw; onPostExecute then only dismisses the
		// dialog and leaves the row unchanged.
		return jsonData;

	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		singUpDialogapp.dismiss();
		System.out.println(result + "");
		
		if (result != null) {
			JSONObject object;
			try {
				object = new JSONObject(result);
				// Both keys must be integers in the reply; if either is missing, the catch below
				// skips the whole update.
				final int response = object.getInt("success");
				final int followers = object.getInt("followers");

				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {

						// Code 100 marks the store as followed by storing its numeric id as
						// followingId, and 101 clears followingId to 0. Any other code leaves the
						// row as it was, even though followers was read.
						if (response == 100) {
							appStoreBeans.get(tag).setFollowingId(
									Integer.parseInt(Id));
							appStoreBeans.get(tag).setFollowers(followers);

							((ArrayAdapter) listView.getAdapter())
									.notifyDataSetChanged();
						} else if (response == 101) {
							appStoreBeans.get(
									Integer.parseInt("" + tag)).setFollowingId(0);
							appStoreBeans.get(tag).setFollowers(followers);

							((ArrayAdapter) listView.getAdapter())
									.notifyDataSetChanged();
						}

					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

}
