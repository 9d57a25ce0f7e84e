/*
 * Signs the user in and uses the same reply to refresh the local category table. doInBackground
 * posts the email and password held in Engine, plus the stored GCM id, to api/api_userlogin.
 * onPostExecute reads the response value as the user id and rebuilds the Category table from the
 * record array. A non-zero id is saved in SharedPrefClass and Engine.SIGNIN_RESPONSE; then the top
 * activity starts, this activity finishes and ApplicationDetailSend runs. An id of 0 shows a
 * wrong-credentials toast.
 */
package com.jalleria.zappak.AsynTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.widget.Toast;

import com.jalleria.zappak.activity.ZappkaTopActivity;
import com.jalleria.zappak.dao.DatabaseHelper;
import com.jalleria.zappak.dao.SharedPrefClass;
import com.jalleria.zappak.utility.Engine;

import java.io.IOException;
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginTask extends AsyncTask<URL, Integer, String> {
	 
	Activity activity;
	ProgressDialog  progress;
	SharedPrefClass prefClass;
	DatabaseHelper helper;
	SQLiteDatabase  database;
	ApplicationDetailSend detailSend;
	public LoginTask(Activity activity) {
		this.activity= activity;
		prefClass=new SharedPrefClass(activity);
		helper=new DatabaseHelper(activity);
		// Built up front so it can be executed once login succeeds.
		detailSend=new ApplicationDetailSend(activity);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progress = new ProgressDialog(activity);
        progress.setMessage("Please wait.");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.show();
		
	}

	@Override
	protected String doInBackground(URL... params) {
		String result = null;
		int TIMEOUT_MILLISEC = 40000;
		try {
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams
					.setConnectionTimeout(httpParams, TIMEOUT_MILLISEC);
			HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_MILLISEC);
			DefaultHttpClient httpclient = new DefaultHttpClient(httpParams);
			HttpPost httppost = new HttpPost(Engine.imageUrl + "api/api_userlogin");
			List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>(2);
			nameValuePairs.add(new BasicNameValuePair("email", Engine.EMAIL_EDIT));
			nameValuePairs.add(new BasicNameValuePair("pass", Engine.PASSWORD));
			nameValuePairs.add(new BasicNameValuePair("phone_code", prefClass.getGCM_ID()));

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			result = EntityUtils.toString(response.getEntity());
		} catch (ClientProtocolException e) {
		} catch (Exception e) {
		}

		return result;

	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		progress.dismiss();
		System.out.println("Login Response  " + result);
		if (result != null) {
			int value = 0;
		    // Escaped ampersands are turned back into & before parsing, so category names are
		    // stored as plain text.
		    String cleanResult = result.replaceAll("&amp;", "&");
           try {
        	    helper.createDataBase();
        	    database=  helper.openDataBase();
 				JSONObject object = new JSONObject(cleanResult);
 				value = object.getInt("response");
 				JSONArray array=object.getJSONArray("record");
        	    // Old rows are deleted only after response and record have both parsed. A reply
        	    // without a record array therefore leaves the previous categories in place. The
        	    // delete and the inserts also run when the value is 0.
        	    database.execSQL("delete from Category");
 			    int size=	array.length();
 			    prefClass.setSize(size+"");
 			    ContentValues values=null;
 			   for (int j = 0; j < array.length(); j++) {
 				    JSONObject jsonObject= array.getJSONObject(j);
					 values=new ContentValues();
					values.put("categoryName", jsonObject.getString("category_name"));
					values.put("categorySlug", jsonObject.getString("cat_slug"));
					 database.insert("Category", null, values);
             }
			   // If an exception cuts the loop short, this close is skipped, so the catch calls
			   // DatabaseHelper.closeDatabase instead.
			   database.close();
 			} catch (IOException | JSONException e1) {
 				e1.printStackTrace();
 				DatabaseHelper.closeDatabase();
 			}
			// value is read before record. So a reply of {"response":57} with no record still logs
			// in user 57, even though the category step failed. A null result skips all of this,
			// and only the spinner is dismissed.
			if (value == 0) {
				Toast.makeText(activity, "please enter correct Email & Password",
						Toast.LENGTH_SHORT).show();
			} else {
				 prefClass.setUser_id(value+"");
			Engine.SIGNIN_RESPONSE=value;
			Intent signInIntent=new Intent(activity, ZappkaTopActivity.class);
			activity.startActivity(signInIntent);
			activity.finish();
			detailSend.execute(new URL[0]);
			}
		}
	}
	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		// Sets the progress to the number of values passed, not to any of the values themselves.
		progress.setProgress(values.length);
	}
}
