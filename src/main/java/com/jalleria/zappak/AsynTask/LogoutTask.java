/*
 * Logs the signed-in user out on a background thread. onPreExecute shows a progress dialog,
 * doInBackground posts the stored user id to the server's logout endpoint, and onPostExecute
 * closes the dialog and acts on the reply. Any non-null body, whatever it contains, counts as
 * success: the stored flag is reset, the saved Facebook session is cleared, and the user is sent
 * to LoginActivity while the calling activity finishes. A null body shows only the error toast.
 */
package com.jalleria.zappak.AsynTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.fblib.SessionStore;
import com.jalleria.zappak.activity.LoginActivity;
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

public class LogoutTask extends AsyncTask<URL, Integer, String>{
	Activity activity;

	/**
	 * Created in onPreExecute and dismissed in onPostExecute, so each task instance owns exactly
	 * one dialog.
	 */
	ProgressDialog categorYdialog;
	SharedPrefClass prefClass;

	public LogoutTask(Activity activity) {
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

		// Both the connect and the read timeout are 40 seconds, so a silent server makes the task
		// give up rather than wait without limit.
		int TIMEOUT_MILLISEC = 40000;

		try {
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams,TIMEOUT_MILLISEC);
			HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_MILLISEC);
			DefaultHttpClient httpclient = new DefaultHttpClient(httpParams);

			HttpPost httppost = new HttpPost(Engine.imageUrl+"api/logout");
			// The capacity of 2 is only an initial size; only one pair, user_id, is sent as a
			// form-encoded body.
			List<BasicNameValuePair> nameValuePairsMore = new ArrayList<BasicNameValuePair>(2);
			nameValuePairsMore.add(new BasicNameValuePair("user_id", prefClass.getUser_id()));

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairsMore));

			HttpResponse response = httpclient.execute(httppost);
			responseStrAdd = EntityUtils.toString(response.getEntity());

		} catch (ClientProtocolException e) {}
		catch (Exception e) {}

		// Null here means the request threw, since both catch blocks drop the exception; any reply
		// body, even an error page, comes back as text.
		return responseStrAdd;
	}
	
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		categorYdialog.dismiss();
		System.out.println("response Logout  "+result);
		if(result!=null)
		{
			// Writes false through SharedPrefClass before the session is cleared and the screen is
			// switched.
			prefClass.setUser_name(false);
			// The Facebook session ends too, so the login screen does not sign straight back in.
			SessionStore.clear(activity);
			Engine.showToast("You are Success fully logout",activity);
			Intent intent=new Intent(activity,LoginActivity.class);
			activity.startActivity(intent);
			// finish removes the current screen, so Back from LoginActivity does not return to it.
			activity.finish();
		}
		else
		{
			Engine.showToast(Engine.PROBLEM_ERROR__MESSAGE, activity);
		}
	}

}
