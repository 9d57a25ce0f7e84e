/*
 * Loads one app's detail from the server on a background thread and opens AppDetailActivity with
 * the reply. onPreExecute puts up a modal progress dialog. doInBackground posts the app id and the
 * stored user id as a form to the app_detail endpoint. onPostExecute dismisses the dialog before
 * it branches. A request that throws leaves the result null, and a null result shows the error
 * toast instead of opening the screen.
 */
package com.jalleria.zappak.AsynTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.jalleria.zappak.activity.AppDetailActivity;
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

public class AppDetailTask extends AsyncTask<URL, Integer, String> {
	Activity activity;
	String string;
	SharedPrefClass prefClass; 

	/**
	 * Created in onPreExecute and dismissed in onPostExecute, so the task has to be started with
	 * execute for both callbacks to run on the UI thread around the request.
	 */
	ProgressDialog categorYdialog;


	public AppDetailTask(Activity context,String string) {
		this.string=string;
		this.activity=context;
		prefClass=new SharedPrefClass(context);

	}
	@Override
	protected void onPreExecute() {
		categorYdialog = ProgressDialog.show(activity, "",
				"please wait..");
		categorYdialog.setIndeterminate(true);
		super.onPreExecute();
	}
	@Override
	protected String doInBackground(URL... params) {
		// Used for both the connect timeout and the read timeout, so a stalled server can keep the
		// dialog up for about 40 seconds per phase.
		int TIMEOUT_MILLISEC = 40000; 
	
		String responseStrAdd = null;
		try {

			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams,TIMEOUT_MILLISEC);
			HttpConnectionParams.setSoTimeout(httpParams,TIMEOUT_MILLISEC);
			DefaultHttpClient httpclient = new DefaultHttpClient(httpParams);
			
			HttpPost  httppost = new HttpPost(Engine.imageUrl+"api/app_detail");
			List<BasicNameValuePair> nameValuePairsMore = new ArrayList<BasicNameValuePair>(1);
			nameValuePairsMore.add(new BasicNameValuePair("app_id", string));
			nameValuePairsMore.add(new BasicNameValuePair("user_id", prefClass.getUser_id()));
			// Sent as a form body such as app_id=12&user_id=5; string supplies the app id and the
			// preferences supply the user id.
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairsMore));

			HttpResponse response  = httpclient.execute(httppost);
			String responseStr = EntityUtils.toString(response.getEntity());
			responseStrAdd = responseStr;
		} catch (ClientProtocolException e) {

		} catch (Exception e) {

		}
		// Null whenever an exception was caught above; a reply with any HTTP status still yields
		// its body here.
		return responseStrAdd;
	}
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);  
		
		categorYdialog.dismiss();
		System.out.println("response App Detail  "+result);
		if(result!=null){
			// Every "&amp;" is turned back into "&" before the response is passed on. replaceAll
			// takes a regex, but this pattern has no special characters.
			String res=result.replaceAll("&amp;","&");
			// The calling activity is not finished, so back from AppDetailActivity returns to it.
			Intent intentAppDetail=new Intent(activity, AppDetailActivity.class);
			intentAppDetail.putExtra("response", res);
			intentAppDetail.putExtra("appId", string);
			activity.startActivity(intentAppDetail);
		}else{
			Toast.makeText(activity,"Sorry!! some problem occurs", Toast.LENGTH_SHORT).show();
		}
	}
}
