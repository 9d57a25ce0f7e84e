/*
 * Posts a like for an app on behalf of the stored user and reports the result in a dialogue.
 * onPreExecute shows a progress dialog. doInBackground posts the app id, plus the user id from
 * SharedPrefClass, to api/like_app. onPostExecute dismisses the progress dialog before mapping the
 * reply's response code to a message.
 */
package com.jalleria.zappak.AsynTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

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
import org.json.JSONException;
import org.json.JSONObject;

public class LikeAsyntask extends  AsyncTask<URL, Integer, String>{

	Activity activity;
	String stringlike;
	ProgressDialog categorYdialog;
	
	SharedPrefClass prefClass;
	public LikeAsyntask(String stringlike,Activity activity) {
		this.stringlike=stringlike;
		this.activity= activity;
		prefClass=new SharedPrefClass(activity);
	}

	@Override
	protected void onPreExecute() {
		categorYdialog = ProgressDialog.show(activity, "",
				"please wait..");
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(URL... params) {

		String responseStrLike = null;
		// Used for both the connect timeout and the socket read timeout.
		int TIMEOUT_MILLISEC = 40000;
		try {
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams,
					TIMEOUT_MILLISEC);
			HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_MILLISEC);
			DefaultHttpClient httpclient = new DefaultHttpClient(httpParams);
			HttpPost httppost = new HttpPost(Engine.imageUrl + "api/like_app");
			List<BasicNameValuePair> nameValuePairsLike = new ArrayList<BasicNameValuePair>(2);
			
			nameValuePairsLike.add(new BasicNameValuePair("app_id", stringlike));
			nameValuePairsLike.add(new BasicNameValuePair("user_id", prefClass.getUser_id()+""));

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairsLike));

			HttpResponse responselike = httpclient.execute(httppost);
			responseStrLike = EntityUtils.toString(responselike.getEntity());

		} catch (ClientProtocolException e) {
		} catch (Exception e) {
		}
		// Null means the request or the body read threw; onPostExecute shows the generic problem
		// message for it.
		return responseStrLike;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

      System.out.println(result+"");
		categorYdialog.dismiss();
		if (result != null) {
			// Stays 0 if the JSON cannot be parsed or has no integer response field. No branch
			// below matches 0, so no dialogue is shown in that case.
			int value = 0;
			try {
			   JSONObject object = new JSONObject(result);
				value = object.getInt("response"); 

			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			  // 100 is success, 104 means the user had already liked the app, and 101 is a
			  // server-side failure; any other code shows nothing.
			  if (value == 100) {
				
				
				Engine.emptyListDialogue(Engine.SUCCESS_LIKE__MESSAGE, activity);
				
			} else if (value ==104) {
				Engine.emptyListDialogue("App already Liked by you", activity);
				
			} else if (value == 101) {
				Engine.emptyListDialogue("System Failure", activity);
			}
		} else {

			Engine.emptyListDialogue(Engine.PROBLEM_ERROR__MESSAGE, activity);

		}
 
	}
}
