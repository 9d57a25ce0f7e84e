/*
 * Uploads one app's data string to api/save_app and, once a body comes back, starts
 * MyAppStore_AdAnAppTask with the path api/my_store_details_api. The constructor stores the
 * activity and the payload, and onPreExecute shows a progress dialog. doInBackground posts the
 * payload as the form field app_data and returns the body or null. onPostExecute closes the dialog
 * and branches only on whether a body arrived.
 */
package com.jalleria.zappak.AsynTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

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

public class UpdateAddAnAppTask extends AsyncTask<URL, Integer, String> {
	ProgressDialog categorYdialog;
	/**
	 * Sent as given in a single URL-encoded form field; its format is set by the caller.
	 */
	String appData;
	Activity activity;

	public UpdateAddAnAppTask(Activity activity, String appData) {
		this.appData = appData;
		this.activity = activity;

	}

	@Override
	protected void onPreExecute() {

		categorYdialog = ProgressDialog.show(activity, "", "please wait..");
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(URL... params) {
		String responseStrAdd = null;
		int TIMEOUT_MILLISEC = 40000;
		try {
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT_MILLISEC);
			HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_MILLISEC);
			DefaultHttpClient httpclient = new DefaultHttpClient(httpParams);
			HttpPost httppost = new HttpPost(Engine.imageUrl + "api/save_app");

			List<BasicNameValuePair> nameValuePairsMore = new ArrayList<BasicNameValuePair>(1);
			nameValuePairsMore.add(new BasicNameValuePair("app_data", appData));

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairsMore));
			HttpResponse response = httpclient.execute(httppost);
			responseStrAdd = EntityUtils.toString(response.getEntity());

		} catch (ClientProtocolException e) {
		} catch (Exception e) {
		}
		// Null only when an exception occurred; an HTTP error status that still carries a body
		// returns that body and is treated as success below.
		return responseStrAdd;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		categorYdialog.dismiss();
		System.out.println("response success Uploaded " + result);

		if (result != null) {

			result = result.replaceAll("&amp;", "&");
			// Set before the follow-up task starts, so the flag is already true while that task
			// runs.
			Engine.IS_MYAPPSTORE_CLICKED = true;
			MyAppStore_AdAnAppTask MyAppStoreDetailTask = new MyAppStore_AdAnAppTask(activity, "api/my_store_details_api");
			// The follow-up task is created and executed from this callback, which runs on the UI
			// thread as AsyncTask requires.
			MyAppStoreDetailTask.execute();
		} else {
			Toast.makeText(activity, "Sorry!! some problem occurs", Toast.LENGTH_SHORT).show();
		}

	}

}
