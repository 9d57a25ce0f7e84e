/*
 * Sends an edited store name, together with the saved user id, to api/store_name while a progress
 * dialog is shown. Any non-null reply counts as success: the new name goes into the TextView and
 * into shared preferences, and the caller's dialog is closed. A null reply shows an error dialog
 * and leaves the caller's dialog open. The reply body itself is never inspected.
 */
package com.jalleria.zappak.AsynTask;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.TextView;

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

public class AppstoreNameChangeTask extends AsyncTask<URL, Integer, String> {
	/**
	 * The new name; it is both the request value and the text shown and stored on success.
	 */
	String stringadd;
	Activity activity;
	SharedPrefClass prefClass;
	/**
	 * Created in onPreExecute and dismissed in onPostExecute, so onPreExecute must run first or
	 * the dismiss would hit null.
	 */
	ProgressDialog categorYdialog;
	/**
	 * The caller's dialog, closed only on success so the user can retry after a failure.
	 */
	Dialog dialog;
	TextView textView;

	public AppstoreNameChangeTask(String stringAdd, Activity activity, Dialog dialog, TextView textView) {

		this.stringadd = stringAdd;
		this.activity = activity;
		prefClass = new SharedPrefClass(activity);
		this.dialog=dialog;
		this.textView=textView;

	}

	@Override
	protected void onPreExecute() {

		// ----------------------------create loading progress
		// bar----------------
		categorYdialog = ProgressDialog.show(activity, "", "please wait..");
		categorYdialog.setIndeterminate(true);
		super.onPreExecute();

	}

	@Override
	protected String doInBackground(URL... arg0) {

		String responseStrAdd = null;
		// Applies to both the connection setup and each socket read, so a stalled server fails
		// after about 40 seconds.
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
			HttpPost httppost = new HttpPost(Engine.imageUrl + "api/store_name");
			// --------------------object for name value pair------------------
			List<BasicNameValuePair> nameValuePairsAdd = new ArrayList<BasicNameValuePair>(
					2);
			nameValuePairsAdd.add(new BasicNameValuePair("edited_name",
					stringadd));
			System.out.println("App Store name : "+stringadd);
			// The user id comes from the preferences wrapper built in the constructor.
			nameValuePairsAdd.add(new BasicNameValuePair("user_id", prefClass
					.getUser_id()));


			// --------------------name value pair point into server-----
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairsAdd));
			HttpResponse responseAdd = httpclient.execute(httppost);
			// Any exception below is swallowed, so a failure reaches onPostExecute only as a null
			// result.
			responseStrAdd = EntityUtils.toString(responseAdd.getEntity());

		} catch (ClientProtocolException e) {
		} catch (Exception e) {
		}

		return responseStrAdd;

	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		categorYdialog.dismiss();
		
		System.out.println(result);
		
		// The body is not checked; even an error page returned by the server is treated as
		// success.
		if (result != null) {
			// onPostExecute already runs on the UI thread, so Activity.runOnUiThread executes this
			// runnable straight away.
			activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					textView.setText(stringadd);
					// Persisting the name keeps it after this screen is recreated.
					prefClass.setuserName(stringadd);
				}
			});
			
			dialog.dismiss();
			
		} else {
			Engine.emptyListDialogue("Some thing went wrong !!",
					activity);
		}

	}
}
