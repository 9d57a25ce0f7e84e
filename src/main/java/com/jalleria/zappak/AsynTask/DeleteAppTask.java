/*
 * Deletes an app from the store through api/delete_app, sending the app id and
 * Engine.SIGNIN_RESPONSE as the user id. Success is a non-zero "response" code. In that case the
 * item at the stored position is removed from the caller's list and the caller's adapter is
 * refreshed. The list and adapter belong to the caller and are changed in place. pos must
 * therefore still point at the deleted item when the reply arrives.
 */
package com.jalleria.zappak.AsynTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.GridView;

import com.jalleria.zappak.bo.SearchAppItemBean;
import com.jalleria.zappak.utility.Engine;
import com.jalleria.zappka.adapters.AppStoreDetailGridAdpter;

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

public class DeleteAppTask extends AsyncTask<URL, Integer, String> {

	Activity activity;
	/**
	 * The app id to delete, sent as app_id.
	 */
	String string;
	ProgressDialog categorYdialog;
	ArrayList<SearchAppItemBean> list;
	GridView gridView;
	/**
	 * Index into list of the entry to remove on success.
	 */
	int pos;
	/**
	 * Adapter backed by list; notified after the removal so the grid redraws.
	 */
	AppStoreDetailGridAdpter adpter;

	public DeleteAppTask(Activity activity, String string,
			ArrayList<SearchAppItemBean> list, GridView gridView, int pos,
			AppStoreDetailGridAdpter adpter) {
		this.string = string;
		this.activity = activity;
		this.list = list;
		this.gridView = gridView;
		this.pos = pos;
		this.adpter = adpter;
	}

	@Override
	protected void onPreExecute() {

		// ----------------------------create loading progress
		// bar----------------
		categorYdialog = ProgressDialog.show(activity, "", "please wait..");
		super.onPreExecute();

	}

	@Override
	protected String doInBackground(URL... arg0) {

		String responseStrAdd = null;
		int TIMEOUT_MILLISEC = 40000;
		try {
			// ----------------------Create object of Default Http
			// Client-------------------
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams,
					TIMEOUT_MILLISEC);
			HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_MILLISEC);
			DefaultHttpClient httpclient = new DefaultHttpClient(httpParams);
			// ---------create object of post http----------------------------------
			HttpPost httppost = new HttpPost(Engine.imageUrl
					+ "api/delete_app");
			// --------------------object for name value pair------------------
			List<BasicNameValuePair> nameValuePairsMore = new ArrayList<BasicNameValuePair>(
					2);
			nameValuePairsMore.add(new BasicNameValuePair("app_id", string));
			// The user id here comes from Engine.SIGNIN_RESPONSE, turned into text by
			// concatenation.
			nameValuePairsMore.add(new BasicNameValuePair("user_id",
					"" + Engine.SIGNIN_RESPONSE));

			// --------------------name value pair point into server-----
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairsMore));
			HttpResponse response = httpclient.execute(httppost);
			String responseStr = EntityUtils.toString(response.getEntity());
			// Stays null if the post throws, because the catches are empty.
			responseStrAdd = responseStr;

		} catch (ClientProtocolException e) {
		} catch (Exception e) {
		}

		return responseStrAdd;

	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		categorYdialog.dismiss();
		System.out.println("response success Delete  " + result);

		// A null or unparseable reply, or a missing key, throws inside the try and leaves 0, which
		// is treated as failure.
		int value = 0;
		try {
			value = new JSONObject(result).getInt("response");
		} catch (Exception e) {
		}
		// Any non-zero code, such as 1, counts as a successful delete.
		if (value != 0) {
			Engine.emptyListDialogue("App successFully deleted ", activity);
			
			// Already on the UI thread, so the runnable executes immediately, after the success
			// dialog has been requested.
			activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// Removal by index throws if pos is no longer within the list's bounds.
					list.remove(pos);
					adpter.notifyDataSetChanged();
				}
			});
			
			
		} else {
			Engine.emptyListDialogue(" some thing went wrong !!", activity);
		}
	}
}
