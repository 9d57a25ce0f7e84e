/*
 * Posts the stored user id to a server path chosen by the caller and accepts only an HTTP 200
 * reply. The body of that reply is passed as the myAppStoreData extra to AppStoreDetail, and the
 * calling activity finishes. Any other status, or any exception, leaves the result null, and the
 * user sees a short toast instead. A progress dialog stays up from onPreExecute until
 * onPostExecute runs.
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
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class MyAppStore_AdAnAppTask extends AsyncTask<URL, Integer, String>{

	Activity activity;
	String string;
	ProgressDialog categorYdialog;
	/**
	 * Built from the activity in the constructor; doInBackground reads the user id from it when
	 * the request is sent.
	 */
	SharedPrefClass prefClass;


	public MyAppStore_AdAnAppTask(Activity activity,String string) {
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
		String responseStrAdd = null;

		int TIMEOUT_MILLISEC = 40000;

		try {
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams,TIMEOUT_MILLISEC);
			HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_MILLISEC);
			DefaultHttpClient httpclient = new DefaultHttpClient(httpParams);

			// string is appended to Engine.imageUrl with no separator added, so it must be a
			// relative path in the form that base expects.
			HttpPost httppost = new HttpPost(Engine.imageUrl+string);

			List<BasicNameValuePair> nameValuePairsMore = new ArrayList<BasicNameValuePair>(1);
			// The ""+ makes the stored id text, so a null id is sent as the letters "null" rather
			// than leaving the field out.
			nameValuePairsMore.add(new BasicNameValuePair("user_id", ""+prefClass.getUser_id()));

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairsMore));

			HttpResponse response = httpclient.execute(httppost);
			// The whole body is read as text, and only from a successful reply, so an error page
			// is not forwarded to AppStoreDetail as data.
			if(response.getStatusLine().getStatusCode()==HttpStatus.SC_OK)
				responseStrAdd = EntityUtils.toString(response.getEntity());

		} catch (ClientProtocolException e) {}
		catch (Exception e) {}

		// Null covers three cases: a non-200 status, a protocol error and any other exception;
		// onPostExecute cannot tell them apart.
		return responseStrAdd;
	}

	@Override
	protected void onPostExecute(String result)
	{
		super.onPostExecute(result);
		categorYdialog.dismiss();
		System.out.println("response   "+result);
		if(result!=null)
		{
			Intent intentMyAppStore=new Intent(activity, AppStoreDetail.class);
			intentMyAppStore.putExtra("myAppStoreData", result);
			activity.startActivity(intentMyAppStore);
			// finish closes the calling screen, so Back from AppStoreDetail skips it.
			activity.finish();
		}
		else
		{
			Toast.makeText(activity, "Sorry!! some problem occurs",Toast.LENGTH_SHORT).show();
		}
	}

}
