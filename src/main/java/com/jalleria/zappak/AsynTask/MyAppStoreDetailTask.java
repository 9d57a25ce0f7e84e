/*
 * Posts the stored user id to a server path chosen by the caller. Any reply body is handed as the
 * myAppStoreData extra to a new AppStoreDetail screen. It works like MyAppStoreClickedTask, but
 * the id comes from SharedPrefClass and the calling activity stays open. A dialog covers the
 * request, and a null result from any failure shows a short toast instead.
 */
package com.jalleria.zappak.AsynTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.jalleria.zappak.activity.AppStoreDetail;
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

public class MyAppStoreDetailTask extends AsyncTask<URL, Integer, String>{
	Activity activity;
	String string;
	ProgressDialog categorYdialog;
	/**
	 * Created in the constructor from the activity; it is read later, on the worker thread, inside
	 * doInBackground.
	 */
	SharedPrefClass prefClass;

	public MyAppStoreDetailTask(Activity activity,String string) {
		this.string=string;
		this.activity=activity;
		prefClass=new SharedPrefClass(activity);
	}

	@Override
	protected void onPreExecute() {
		categorYdialog = ProgressDialog.show(activity, "","please wait..");
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(URL... params) {
		int TIMEOUT_MILLISEC = 40000;
		String responseStrAdd = null;

		try {
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams,TIMEOUT_MILLISEC);
			HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_MILLISEC);
			DefaultHttpClient httpclient = new DefaultHttpClient(httpParams);

			// string is appended to Engine.imageUrl as given, with no separator added.
			HttpPost httppost = new HttpPost(Engine.imageUrl+string);

			List<BasicNameValuePair> nameValuePairsMore = new ArrayList<BasicNameValuePair>(1);
			// The id is read when the request is sent, not when the task is built, so a change
			// saved in between is what gets posted.
			nameValuePairsMore.add(new BasicNameValuePair("user_id", ""+prefClass.getUser_id()));
			System.out.println("login response"+Engine.SIGNIN_RESPONSE);

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairsMore));

			HttpResponse response = httpclient.execute(httppost);
			responseStrAdd = EntityUtils.toString(response.getEntity());

		} catch (ClientProtocolException e) {}
		catch (Exception e) {}

		// Null here means the request threw; a reply with an error status still returns its body
		// and opens the detail screen.
		return responseStrAdd;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		categorYdialog.dismiss();
		System.out.println("response   "+result);
		if(result!=null)
		{
			Intent intentMyAppStore=new Intent(activity, AppStoreDetail.class);
			intentMyAppStore.putExtra("myAppStoreData", result);
			// The calling activity is not finished, so Back from AppStoreDetail returns to it.
			activity.startActivity(intentMyAppStore);

		}
		else
		{
			Toast.makeText(activity, "Sorry!! some problem occurs",Toast.LENGTH_SHORT).show();
		}

	}

}
