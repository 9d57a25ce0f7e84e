/*
 * Asks the server for a share link to the user's app store and opens the system share chooser with
 * it. The request posts the stored user name and Engine.STORE_ID to Engine.imageUrl plus url, and
 * the link is read from the "response" key of the JSON reply. The progress dialog spans the
 * request, opening in onPreExecute and closing in onPostExecute. When the request fails the result
 * is null and only the dialog is closed.
 */
package com.jalleria.zappak.AsynTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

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
import org.json.JSONException;
import org.json.JSONObject;

public class ShareAppStoreTask extends AsyncTask<URL, Integer, String> {

	Activity activity;
	String url;
	ProgressDialog singUpDialogapp;
	SharedPrefClass prefClass;

	public ShareAppStoreTask(Activity activity, String url) {
		this.activity = activity;
		this.url = url;
		// The preferences are created on the calling thread at construction, so doInBackground
		// only reads the stored name from them.
		prefClass = new SharedPrefClass(activity);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		singUpDialogapp = ProgressDialog.show(activity, "", "please wait..");
	}

	@Override
	protected String doInBackground(URL... params) {

		String jsonData1 = null;

		// Used for both the connect timeout and the socket read timeout, so each phase gives up
		// after 40 seconds.
		int TIMEOUT_MILLISEC = 40000;
		try {
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams,
					TIMEOUT_MILLISEC);
			HttpConnectionParams
					.setSoTimeout(httpParams, TIMEOUT_MILLISEC);
			DefaultHttpClient httpclient = new DefaultHttpClient(httpParams);

			HttpPost httppost = new HttpPost(Engine.imageUrl + url);

			List<BasicNameValuePair> nameValuePairsAdd = new ArrayList<BasicNameValuePair>(
					2);

			nameValuePairsAdd.add(new BasicNameValuePair("store_name",""
					+ prefClass.getuserName()));
			
			// Concatenating with an empty string converts the static STORE_ID to text whatever its
			// type, because form values must be strings.
			nameValuePairsAdd.add(new BasicNameValuePair("store_id",""
					+ Engine.STORE_ID));

			
			
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairsAdd));

			HttpResponse responseAdd = httpclient.execute(httppost);
			// Reads the whole body into one string; any exception before this line leaves
			// jsonData1 null.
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

			String shareUrl = null;
			try {
				JSONObject jsotBase = new JSONObject(result);
				// getString throws JSONException when the key is missing or the reply is not a
				// JSON object; the catch only prints the stack trace and the share still opens.
				shareUrl = jsotBase.getString("response");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_TEXT, "Like my appstore on Zappka\n"+shareUrl);
			// createChooser makes the system show the app picker every time instead of reusing a
			// default target.
			activity.startActivity(Intent.createChooser(shareIntent, "Share your thoughts"));

		}

	}

}
