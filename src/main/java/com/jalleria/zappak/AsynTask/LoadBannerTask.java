/*
 * Asks the server to set an image path as the user's banner and, on success, shows that image.
 * doInBackground posts the path and the signed-in user id to the endpoint path the caller gives.
 * onPostExecute parses the reply. When the reply reports 1, it loads Engine.imageUrl plus the path
 * into the supplied ImageView through ImageLoader. The caller's dialog is closed once any reply
 * arrives, but stays open when the request fails.
 */
package com.jalleria.zappak.AsynTask;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalleria.zappak.utility.Engine;
import com.jalleria.zappak.utility.ImageLoader;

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

public class LoadBannerTask extends AsyncTask<URL, Integer, String> {
	ProgressDialog categorYdialog;
	Activity activity;
	String url,path;
	ImageView imageView;
	Dialog dialog;
	ImageLoader imageLoader;

	public LoadBannerTask(Activity activity, 
		String url,ImageView imageView,String path,Dialog dialog) {
		this.activity = activity;
		this.url = url;
		this.dialog=dialog;
		this.path=path;
		this.imageView=imageView;
		// Created with the application context and used only in onPostExecute to display the
		// banner.
		imageLoader=new ImageLoader(activity.getApplicationContext());
	}

	@Override
	protected void onPreExecute() {
		categorYdialog = ProgressDialog.show(activity, "",
				"please wait..");
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(URL... params) {
		String jsonData = null;
		int TIMEOUT_MILLISEC = 40000;
		try {
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams,
					TIMEOUT_MILLISEC);
			HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_MILLISEC);
			DefaultHttpClient httpclient = new DefaultHttpClient(httpParams);
			 
			HttpPost httppost = new HttpPost(Engine.imageUrl
					+ url);
			List<BasicNameValuePair> nameValuePairsAdd = new ArrayList<BasicNameValuePair>(
					2);
			nameValuePairsAdd.add(new BasicNameValuePair("path", path));
			nameValuePairsAdd.add(new BasicNameValuePair("user_id",  Engine.SIGNIN_RESPONSE
					+ ""));
			
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairsAdd));
			HttpResponse responseAdd = httpclient.execute(httppost);
			jsonData = EntityUtils.toString(responseAdd.getEntity());

		} catch (ClientProtocolException e) {
		} catch (Exception e) {
		}

		return jsonData;

	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		categorYdialog.dismiss();
			System.out.println("response success Share  " + result);
		     
		if (result != null) {
			// Stays 0 if parsing fails, which takes the else branch: the problem toast is shown
			// instead of the image.
			int  res =0;
			try {
				JSONObject object = new JSONObject(result);
				res = object.getInt("response");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (res==1) {
				// The image is loaded from the same relative path that was posted, appended to
				// Engine.imageUrl.
				imageLoader.DisplayImage((Engine.imageUrl+path), imageView);
			} else {
			     Engine.showToast("Sorry!! some problem occurs",activity);
			}
              // Runs for any non-null reply, whether it parsed or not, so the caller's dialog
              // closes whenever the server answered.
              dialog.dismiss();
		} else {

			// A null result means the POST threw; only a toast is shown, and the caller's dialog
			// is left open.
			Toast.makeText(activity, "Sorry!! network problem occurs", Toast.LENGTH_SHORT).show();

		}
		 
	}
}
