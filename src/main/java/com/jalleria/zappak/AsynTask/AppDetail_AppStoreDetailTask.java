/*
 * Loads an app's detail within an app store and opens AppStoreAppDetailActivity with the reply.
 * While a progress dialog is shown, doInBackground posts app_id, the stored user id and the shared
 * Engine.STORE_ID to the app_in_store endpoint. On success onPostExecute also resets
 * Engine.IS_MYAPPSTORE_CLICKED and reads a preference flag to decide whether the calling activity
 * is closed, then clears that flag. A null result only shows a toast.
 */
package com.jalleria.zappak.AsynTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.jalleria.zappak.activity.AppStoreAppDetailActivity;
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

public class AppDetail_AppStoreDetailTask extends AsyncTask<URL, Integer, String> {
	Activity activity;
	String string;
	SharedPrefClass prefClass; 

	ProgressDialog categorYdialog;

	public AppDetail_AppStoreDetailTask(Activity context,String string) {
		this.string=string;
		this.activity=context;
		prefClass=new SharedPrefClass(context);

	}
	@Override
	protected void onPreExecute() {
		categorYdialog = ProgressDialog.show(activity, "",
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
			
			HttpPost httppost = new HttpPost(Engine.imageUrl+"api/app_in_store");
			List<BasicNameValuePair> nameValuePairsMore = new ArrayList<BasicNameValuePair>(1);
			nameValuePairsMore.add(new BasicNameValuePair("app_id", string));
			nameValuePairsMore.add(new BasicNameValuePair("user_id", prefClass.getUser_id()));
			// STORE_ID is read from shared static state when the request runs, so it has to be set
			// before execute is called; the constructor does not take it.
			nameValuePairsMore.add(new BasicNameValuePair("store_id", Engine.STORE_ID));
			System.out.println("Store Id "+Engine.STORE_ID);
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairsMore));

			HttpResponse response  = httpclient.execute(httppost);
			String responseStr = EntityUtils.toString(response.getEntity());
			// Stays null if any exception is thrown, which sends onPostExecute to the toast.
			responseStrAdd = responseStr;
		} catch (ClientProtocolException e) {

		} catch (Exception e) {

		}
		return responseStrAdd;
	}
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);  
		categorYdialog.dismiss();
		if(result!=null){
			// As in AppDetailTask, "&amp;" is unescaped before the body goes to the next screen.
			String res=result.replaceAll("&amp;","&");

			Intent intentAppDetail=new Intent(activity, AppStoreAppDetailActivity.class);
			intentAppDetail.putExtra("response", res);
			intentAppDetail.putExtra("appId", string);
			activity.startActivity(intentAppDetail);
			// Reset only after a successful load; on failure the flag keeps its old value.
			Engine.IS_MYAPPSTORE_CLICKED=false;
			// When the preference flag is false the caller is finished, so back from the detail
			// screen skips it; when the flag is true the caller stays on the stack.
			if(!prefClass.getActivity_Clicked())
				activity.finish();
			// Clearing the flag after the check makes it apply to one load only: the next load
			// finishes its caller unless the flag is set again.
			prefClass.setActvity_Clicked(false);
		}else{
			Toast.makeText(activity,"Sorry!! some problem occurs", Toast.LENGTH_SHORT).show();
		}
	}
}
