/*
 * Registers or signs in a Twitter user by posting the name, email and picture held in Engine's TW_
 * fields to the server's api/api_facebook endpoint on a background thread. onPreExecute shows a
 * progress dialog, doInBackground returns the raw response body or null on any failure, and
 * onPostExecute dismisses the dialog and reads the integer "response" field. A non-zero value is
 * stored in Engine.SIGNIN_RESPONSE, which UpdatePicTask later sends as user_id, and then
 * ZappkaTopActivity is opened.
 */
package com.jalleria.zappak.AsynTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.jalleria.zappak.activity.ZappkaTopActivity;
import com.jalleria.zappak.utility.Engine;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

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

public class TwitterLoginTask extends AsyncTask<URL, Integer, String> {
       /**
        * Created in onPreExecute and dismissed in onPostExecute; AsyncTask runs both on the UI
        * thread in that order, so the field is always set before it is read.
        */
       ProgressDialog singUpDialog;
       Activity activity;
	public TwitterLoginTask(Activity activity)
	{
		this.activity=activity;
	}
	@Override
	protected void onPreExecute() {

		super.onPreExecute();
		singUpDialog= ProgressDialog.show(activity, "", "please wait..");
	}

	@Override
	protected String doInBackground(URL... params) {
		 // Bounds both the wait to connect and each wait for socket data at 40 seconds.
		 int TIMEOUT_MILLISEC = 40000;
		 String responseStr = null;
		    try {
		        HttpParams httpParams = new BasicHttpParams();
		        HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT_MILLISEC);
		        HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_MILLISEC);
		        DefaultHttpClient httpclient = new DefaultHttpClient(httpParams);

		        HttpPost httppost = new HttpPost(Engine.imageUrl+"api/api_facebook");
		        List<BasicNameValuePair> nameValuePairsSignup = new ArrayList<BasicNameValuePair>(
		                5);
		        nameValuePairsSignup.add(new BasicNameValuePair("firstName",Engine.TW_FIRST_NAME));
		        System.out.println("mail"+"     "+Engine.TW_MAIL);
		        nameValuePairsSignup.add(new BasicNameValuePair("email",Engine.TW_MAIL));
		        nameValuePairsSignup.add(new BasicNameValuePair("dp",Engine.TW_DP));
		        // A fresh random UUID is generated on every call, so two requests never send the
		        // same password value.
		        nameValuePairsSignup.add(new BasicNameValuePair("password",UUID.randomUUID().toString()));
		        httppost.setEntity(new UrlEncodedFormEntity(nameValuePairsSignup));
		        HttpResponse response = httpclient.execute(httppost);
		        responseStr = EntityUtils.toString(response.getEntity());
		    } catch (ClientProtocolException e) {
		     System.out.println("client" + responseStr);
		    } catch (Exception e) {
		    	 System.out.println("exception" + responseStr);
		    }
		    // Null here means an exception was thrown; both catch blocks only print, and
		    // onPostExecute then skips all handling, with no toast and no navigation.
		    return responseStr;
	}
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		singUpDialog.dismiss();
		System.out.println("TW LOgin Response"+result);
		if(result!=null)
		{
			// Stays 0 when the body is not JSON or lacks an integer "response", which sends
			// control to the error toast; e.g. {"response":42} gives 42 and opens the next screen.
			int value = 0;
			try {
				JSONObject json = new JSONObject(result);
				
				value = json.getInt("response");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if(value==0)
			{
				Engine.showToast(Engine.PROBLEM_ERROR__MESSAGE, activity);
			}else
			{
				Intent TwLoginIntent = new Intent(activity,ZappkaTopActivity.class);
				// Saved before the next activity starts; UpdatePicTask posts this same value as
				// user_id.
				Engine.SIGNIN_RESPONSE=value;
				activity.startActivity(TwLoginIntent);
			}
		}
	}

}
