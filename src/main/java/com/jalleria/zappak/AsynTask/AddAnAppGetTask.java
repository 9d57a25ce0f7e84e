/*
 * A progress dialog is shown first, then appName is posted to api/app_search on the background
 * thread. On the UI thread the reply is parsed into AddAnAppBean rows, and a list dialog opens
 * whose adapter gets the beans, the list view, editText and the dialog itself. A failed call
 * yields a null reply and an error dialog; a reply with no readable rows yields a toast instead.
 */
package com.jalleria.zappak.AsynTask;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.EditText;
import android.widget.ListView;

import com.app.zappka.R;
import com.jalleria.zappak.bo.AddAnAppBean;
import com.jalleria.zappak.utility.Engine;
import com.jalleria.zappka.adapters.Aadapter_AddAnApp;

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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Searches the catalog for the typed app name and lets the user pick one of the matches in a
 * dialog; the pick is written into editText.
 */
public class AddAnAppGetTask extends AsyncTask<URL, Integer, String> {
	String appName;
	Activity activity;
	EditText editText;
	ProgressDialog categorYdialog;

	public AddAnAppGetTask(String appName, Activity activity, EditText editText) {
		this.appName = appName;
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	protected void onPreExecute() {
		// The dialog is created on the UI thread before doInBackground runs, so onPostExecute
		// always has one to dismiss.
		categorYdialog = ProgressDialog.show(activity, "", "please wait..");
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(URL... params) {
		String responseStr = null;
		// The timeout is 40 s, both for connecting and for each read.
		int TIMEOUT_MILLISEC = 40000;
		try {
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT_MILLISEC);
			HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_MILLISEC);
			DefaultHttpClient httpclient = new DefaultHttpClient(httpParams);
			HttpPost httppost = new HttpPost(Engine.imageUrl + "api/app_search");
			List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>(1);
			nameValuePairs.add(new BasicNameValuePair("app_name", appName));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = httpclient.execute(httppost);
			// Any failure leaves responseStr null, which onPostExecute treats as a network
			// problem.
			responseStr = EntityUtils.toString(response.getEntity());
		} catch (Exception e) {
		}
		return responseStr;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		categorYdialog.dismiss();
		if (result == null) {
			Engine.emptyListDialogue(Engine.PROBLEM_ERROR__MESSAGE, activity);
			return;
		}
		ArrayList<AddAnAppBean> arrayList = new ArrayList<AddAnAppBean>();
		try {
			// The reply must be a JSON array. A field missing from one element stops the loop
			// there but keeps the earlier beans: three matches whose second lacks app_play_id give
			// a one-item list.
			JSONArray jsonArray = new JSONArray(result);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				AddAnAppBean bean = new AddAnAppBean();
				bean.setAppId(jsonObject.getString("app_id"));
				bean.setAppName(jsonObject.getString("app_name"));
				bean.setAppUrl(jsonObject.getString("app_play_url"));
				bean.setAppImage(jsonObject.getString("resource_path"));
				bean.setAppKey(jsonObject.getString("app_play_id"));
				arrayList.add(bean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This branch is also reached when the reply is not an array at all, because the list then
		// stays empty.
		if (arrayList.size() == 0) {
			Engine.showToast("No match found", activity);
			return;
		}
		Dialog dialog = new Dialog(activity);
		dialog.setTitle("Select an app");
		dialog.setContentView(R.layout.custom_alert_dialog_list);
		ListView listView = (ListView) dialog.findViewById(R.id.alertDialogListView);
		// The adapter gets editText and the dialog, so a tapped row can fill the field.
		listView.setAdapter(new Aadapter_AddAnApp(activity, arrayList, listView, editText, dialog));
		dialog.show();
	}
}
