/*
 * Runs the store lookup off the UI thread behind a modal progress dialog. On success it records
 * the follow id in shared static state before starting the store screen. The constructor takes the
 * store id, an endpoint path appended to Engine.imageUrl, and an int follow id. doInBackground
 * returns the body or null, and onPostExecute branches on that null.
 */
package com.jalleria.zappak.AsynTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.jalleria.zappak.activity.AppStoreDetail;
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

/**
 * Posts store_id and following_id to a caller-supplied path and opens AppStoreDetail with the raw
 * body. "&amp;" is not unescaped here.
 */
public class AppStoreDetailTask extends AsyncTask<URL, Integer, String> {
	Activity context;
	String string;
	String url;
	/**
	 * Sent as text by string concatenation, so 3 becomes "3". It is copied to Engine.FOLLOWING_ID
	 * once a reply arrives.
	 */
	int  flwngId;

	ProgressDialog categorYdialog;

	public AppStoreDetailTask(Activity context,String string, String url, int flwngId) {
		this.string=string;
		this.context=context;
		this.url=url;
		this.flwngId=flwngId;
	}
	@Override
	protected void onPreExecute() {
		categorYdialog = ProgressDialog.show(context, "",
				"please wait..");
		super.onPreExecute();
	}
	@Override
	protected String doInBackground(URL... params) {
		String responseStrAdd = null;
		int TIMEOUT_MILLISEC = 40000; 
		try {
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams,TIMEOUT_MILLISEC);
			HttpConnectionParams.setSoTimeout(httpParams,TIMEOUT_MILLISEC);
			DefaultHttpClient httpclient = new DefaultHttpClient(httpParams);

			// url is appended as given, so callers pass a path relative to Engine.imageUrl.
			HttpPost  httppost = new HttpPost(Engine.imageUrl+url);

			List<BasicNameValuePair> nameValuePairsMore = new ArrayList<BasicNameValuePair>(1);
			nameValuePairsMore.add(new BasicNameValuePair("store_id", string));
			nameValuePairsMore.add(new BasicNameValuePair("following_id", ""+flwngId));

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairsMore));

			HttpResponse response  = httpclient.execute(httppost);

			responseStrAdd = EntityUtils.toString(response.getEntity());
		} catch (ClientProtocolException e) {

		} catch (Exception e) {

		}
		// Null if any exception was thrown; the HTTP status is not checked, so any body counts as
		// a reply.
		return responseStrAdd;
	}
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);  
		// Dismissed before the branch so the dialog goes away on both the success path and the
		// toast path.
		categorYdialog.dismiss();
		System.out.println("response"+result);
		if(result!=null){

			// AppStoreDetail reads the follow state from FOLLOWING_ID.
			Engine.FOLLOWING_ID=flwngId;
			Intent intentStoreDetail=new Intent(context, AppStoreDetail.class);
			intentStoreDetail.putExtra("response", result);
			// The calling activity is left running underneath the new screen.
			context.startActivity(intentStoreDetail);
		}else{
			Toast.makeText(context,"Sorry!! some problem occurs", Toast.LENGTH_SHORT).show();
		}
	}
}
