/*
 * Fetches the app list for one category and, if any reply arrives, opens ZappkaTop_CategoriesMore
 * for it. The slug and filter go to the category_apps endpoint as form fields. The raw body is
 * kept in the static responseStr, which is how the next screen gets the data, because the intent
 * carries only the heading and the slug. A null result from any failure shows a toast instead of
 * opening the screen.
 */
package com.jalleria.zappak.AsynTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.jalleria.zappak.activity.ZappkaTop_CategoriesMore;
import com.jalleria.zappak.utility.Engine;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class MoreAsyntask extends AsyncTask<URL,Integer,String>{
	ProgressDialog categorYdialog;
	Activity activity;
	String filter,stringSlug,slugCategory;
	/**
	 * Static, so it holds the body last fetched by any instance; each run resets and overwrites
	 * it.
	 */
	public static String responseStr = null;

	/**
	 * slugCategory is used only as the heading extra, while stringSlug is both sent to the server
	 * and passed on.
	 */
	public MoreAsyntask(Activity activity,String stringSlug,String slugCategory,String filter) {
		this.activity=activity;
		this.stringSlug=stringSlug;
		this.slugCategory=slugCategory;
		this.filter=filter;
	}

	@Override
	protected void onPreExecute() {
		categorYdialog = ProgressDialog.show(activity, "","please wait..");
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(URL... params) {

		// A 40-second limit applies to the connection and to each read.
		int TIMEOUT_MILLISEC = 40000;
		// Cleared first, so a failed request returns null and not an earlier request's body.
		responseStr = null;
		try {

			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams,TIMEOUT_MILLISEC);
			HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_MILLISEC);
			DefaultHttpClient httpclient = new DefaultHttpClient(httpParams);

			HttpPost httppost = new HttpPost(Engine.imageUrl+"api/category_apps");

			List<BasicNameValuePair> nameValuePairsMore = new ArrayList<BasicNameValuePair>(2);
			nameValuePairsMore.add(new BasicNameValuePair("slug", stringSlug));
			nameValuePairsMore.add(new BasicNameValuePair("filter", filter));

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairsMore));
			HttpResponse response = httpclient.execute(httppost);
			// responseStr is static and ZappkaTop_CategoriesMore reads it; it is only assigned on
			// success.
			responseStr = EntityUtils.toString(response.getEntity());

		} catch (Exception e){
			// The exception is only printed, so responseStr keeps the null set by the reset above.
			e.printStackTrace();
		}
		System.out.println("More Data Response "+responseStr);
		return responseStr;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		categorYdialog.dismiss();
		// Any non-null body counts, even one with no apps in it; the "No more Apps" toast appears
		// only when the request failed.
		if(result!=null)
		{
			Intent intentmore=new Intent(activity,ZappkaTop_CategoriesMore.class);
			intentmore.putExtra("heading", slugCategory);
			intentmore.putExtra("slug", stringSlug);
			activity.startActivity(intentmore);
		}
		else
		{
			Engine.showToast("No more Apps in this Category", activity);
		}
	}
}
