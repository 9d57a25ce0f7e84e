/*
 * Asks api/app_playstore_link for the store URL of one app id and opens that URL with a view
 * intent. A progress dialog covers the request. A null reply shows a toast. A reply that cannot be
 * parsed, or that has no link, only logs the error and opens nothing.
 */
package com.jalleria.zappak.AsynTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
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
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadAppTask extends AsyncTask<URL, Integer, String> {

	Activity activity;
	/**
	 * The app id sent as app_id.
	 */
	String string;
	ProgressDialog categorYdialog;

	public DownloadAppTask(Activity activity, String string) {
		this.string = string;
		this.activity = activity;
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
					+ "api/app_playstore_link");
			// --------------------object for name value pair------------------
			List<BasicNameValuePair> nameValuePairsMore = new ArrayList<BasicNameValuePair>(
					1);
			// The app id is the only form field.
			nameValuePairsMore.add(new BasicNameValuePair("app_id", string));

			// --------------------name value pair point into server-----
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairsMore));
			HttpResponse response = httpclient.execute(httppost);
			String responseStr = EntityUtils.toString(response.getEntity());
			// Stays null when the post throws, because both catches are empty.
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
		System.out.println("response success Share  " + result);

		if (result != null) {
			
			// Stays null when parsing fails or the key is absent, which skips the intent below.
			String Url = null;
			try {
				JSONObject jsonObject = new JSONObject(result);
				// getString throws when playstore_url is missing and returns non-string values as
				// their text form.
				Url = jsonObject.getString("playstore_url");
			} catch (JSONException e) {
				e.printStackTrace();
				
			}
			// no link in the response: nothing to open
			if (Url != null) {
				// Whichever installed app handles the URI opens it; startActivity throws
				// ActivityNotFoundException if no app can.
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(Url));
				activity.startActivity(intent);
			}
		} else {
			// Only a null reply, meaning a failed request or an empty body, reaches this message.
			Toast.makeText(activity, "Sorry!! some problem occurs",
					Toast.LENGTH_SHORT).show();
		}

	}
}
