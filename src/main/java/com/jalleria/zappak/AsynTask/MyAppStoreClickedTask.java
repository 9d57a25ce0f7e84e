/*
 * Posts a user id to a server path chosen by the caller. On any reply it opens AppStoreDetail with
 * the raw body as the myAppStoreData extra and finishes the calling activity. The path in string
 * is appended to Engine.imageUrl. The user id is taken from the static Engine.SIGNIN_RESPONSE at
 * request time. Any failure gives null and a short toast.
 */
package com.jalleria.zappak.AsynTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.jalleria.zappak.activity.AppStoreDetail;
import com.jalleria.zappak.utility.Engine;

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

public class MyAppStoreClickedTask extends AsyncTask<String, Void, String>{
	Activity activity;
	/**
	 * Appended directly to Engine.imageUrl with no separator added, so it must be a relative path
	 * in the form that base expects.
	 */
	String string;
	ProgressDialog categorYdialog;


	public MyAppStoreClickedTask(Activity activity,String string) {
		this.string=string;
		this.activity=activity;
	}

	@Override
	protected void onPreExecute() {
		categorYdialog = ProgressDialog.show(activity, "","please wait..");
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... params) {

		String responseStrAdd = null;
		int TIMEOUT_MILLISEC = 40000;
		try {
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams,TIMEOUT_MILLISEC);
			HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_MILLISEC);
			DefaultHttpClient httpclient = new DefaultHttpClient(httpParams);

			HttpPost httppost = new HttpPost(Engine.imageUrl+string);

			List<BasicNameValuePair> nameValuePairsMore = new ArrayList<BasicNameValuePair>(1);
			// The ""+ turns the static value into text whatever its type; a null value becomes the
			// four letters "null" and is still sent.
			nameValuePairsMore.add(new BasicNameValuePair("user_id", ""+Engine.SIGNIN_RESPONSE));
			System.out.println("login response"+Engine.SIGNIN_RESPONSE);
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairsMore));
			HttpResponse response = httpclient.execute(httppost);
			responseStrAdd = EntityUtils.toString(response.getEntity());
		} catch (ClientProtocolException e) {}
		catch (Exception e) {}
		// Both catch blocks drop the exception, so null here means the request threw; a reply with
		// an error status still returns its body.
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
