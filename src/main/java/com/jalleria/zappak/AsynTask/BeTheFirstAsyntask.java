/*
 * Adds an app, by id, to the user's store through api/add_app_to_mystore and reads the numeric
 * "response" field of the reply. A code of 102, or a reply without a readable code, shows an error
 * dialog. Any other code starts EditAppGetTask with the same app id. A null reply, which is what
 * any request failure produces, shows a network message instead.
 */
package com.jalleria.zappak.AsynTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;

import com.jalleria.zappak.dao.SharedPrefClass;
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

public class BeTheFirstAsyntask extends AsyncTask<URL, Integer, String> {
	/**
	 * The app id, sent as app_id and passed on unchanged to EditAppGetTask.
	 */
	String stringadd;
	Activity activity;
	SharedPrefClass prefClass;
	/**
	 * Shown in onPreExecute and dismissed first thing in onPostExecute, before any follow-up task
	 * opens its own UI.
	 */
	ProgressDialog categorYdialog;

	public BeTheFirstAsyntask(String stringAdd, Activity activity) {

		this.stringadd = stringAdd;
		this.activity = activity;
		prefClass = new SharedPrefClass(activity);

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
		// Same 40-second limit for connecting and for reading.
		int TIMEOUT_MILLISEC = 40000;
		try {
			// ----------------------Create object of Default Http
			// Client-------------------
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams,
					TIMEOUT_MILLISEC);
			HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_MILLISEC);
			DefaultHttpClient httpclient = new DefaultHttpClient(httpParams);
			// ---------create object of post
			// http----------------------------------
			HttpPost httppost = new HttpPost(Engine.imageUrl
					+ "api/add_app_to_mystore");
			// --------------------object for name value pair------------------
			List<BasicNameValuePair> nameValuePairsAdd = new ArrayList<BasicNameValuePair>(
					2);
			nameValuePairsAdd.add(new BasicNameValuePair("app_id", stringadd));
			nameValuePairsAdd.add(new BasicNameValuePair("user_id", prefClass
					.getUser_id()));

			// --------------------name value pair point into server-----
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairsAdd));
			HttpResponse responseAdd = httpclient.execute(httppost);
			// Null stays the result when the request throws, because both catches below are empty.
			responseStrAdd = EntityUtils.toString(responseAdd.getEntity());

		} catch (ClientProtocolException e) {
		} catch (Exception e) {
		}

		return responseStrAdd;

	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		System.out.println("Added Response " + result);
		categorYdialog.dismiss();
		if (result != null) {
			// A reply without a readable response code counts as a failure.
			int res = 102;

			try {
				JSONObject jsonObject = new JSONObject(result);
				// getInt throws when the key is missing or not numeric, so res keeps 102 and the
				// failure branch runs.
				res = jsonObject.getInt("response");
			} catch (Exception e) {
			}

			// Only 102 is a failure; any other code, such as 1 or 100, counts as success.
			if (res == 102) {
				Engine.emptyListDialogue("Sorry!! Some thing went wrong",
						activity);
			} else {
				// Chained here so the follow-up request starts only after the add is confirmed.
				EditAppGetTask appGetTask = new EditAppGetTask(stringadd,
						activity);
				// From Honeycomb onward, plain execute runs tasks one at a time; the thread pool
				// lets this task run alongside any other task still pending.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					appGetTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				} else {
					appGetTask.execute();
				}
			}

		} else {
			// A null result means the post threw or returned no body.
			Engine.emptyListDialogue("Please check network connection!!",
					activity);
		}

	}
}
