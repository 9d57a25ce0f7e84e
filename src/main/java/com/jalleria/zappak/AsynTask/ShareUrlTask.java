/*
 * Fetches a share link for one app from api/app_shared_link and opens the system share chooser
 * with text that includes it. Only the app id is posted, and the link is read from the "share_url"
 * key of the JSON reply. The progress dialog opens in onPreExecute and closes in onPostExecute. A
 * null result, from any failed step, shows a toast instead of the chooser.
 */
package com.jalleria.zappak.AsynTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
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

public class ShareUrlTask extends AsyncTask<URL, Integer, String> {

	Activity activity;
	ProgressDialog categorYdialog;
	String appId;

	public ShareUrlTask(Activity activity, String appId) {
		this.appId = appId;
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {

		// Created before doInBackground starts, so onPostExecute always has a dialog to dismiss.
		categorYdialog = ProgressDialog.show(activity, "", "please wait..");

		super.onPreExecute();
	}

	@Override
	protected String doInBackground(URL... params) {

		String responseStrAdd = null;

		int TIMEOUT_MILLISEC = 40000;
		try {
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams,
					TIMEOUT_MILLISEC);
			HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_MILLISEC);
			DefaultHttpClient httpclient = new DefaultHttpClient(httpParams);
			HttpPost httppost = new HttpPost(Engine.imageUrl
					+ "api/app_shared_link");
			List<BasicNameValuePair> nameValuePairsMore = new ArrayList<BasicNameValuePair>(
					1);

			// The app id is sent exactly as given to the constructor, as the only form field.
			nameValuePairsMore.add(new BasicNameValuePair("app_id", appId));

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairsMore));
			HttpResponse responseMore = httpclient.execute(httppost);
			String responseStr = EntityUtils.toString(responseMore.getEntity());

			// Unlike SearchTask, the reply is passed on unchanged, with no "&amp;" replacement.
			responseStrAdd = responseStr;

		} catch (ClientProtocolException e) {

		} catch (Exception e) {

		}
		// Null when either catch ran, which sends onPostExecute to the toast branch.
		return responseStrAdd;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		categorYdialog.dismiss();
		System.out.println("response success Share  " + result);
		if (result != null) {

			String shareUrl = null;
			try {
				JSONObject jsotBase = new JSONObject(result);
				// A missing "share_url" key or a non-object reply throws JSONException; the catch
				// prints it and the share intent is still built.
				shareUrl = jsotBase.getString("share_url");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_TEXT,
					"Find this app on Zappka\n" + shareUrl);
			// The chooser wrapper forces the app picker to appear even if the user has a default
			// share target.
			activity.startActivity(Intent.createChooser(shareIntent,
					"Share your thoughts"));

		} else {

			Toast.makeText(activity, "Sorry!! some problem occurs",
					Toast.LENGTH_SHORT).show();
		}

	}

}
