/*
 * Posts the signed-in user's id and a filter value to the server path Engine.imageUrl plus url,
 * then hands the JSON reply to JsonParser.GridJsonParsor to fill the given grid and list views.
 * The progress dialog is opened from inside doInBackground by posting to the UI thread, and
 * onPostExecute closes it. Any failure leaves the result null, and the list then gets an empty
 * MyAppListAdapter plus an error dialog. On the way it stores the user id in the static
 * Engine.SIGNIN_RESPONSE, which other tasks such as SearchTask send as their user_id.
 */
package com.jalleria.zappak.AsynTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.GridView;
import android.widget.ListView;

import com.jalleria.zappak.bo.MyAppItemBean;
import com.jalleria.zappak.dao.JsonParser;
import com.jalleria.zappak.dao.SharedPrefClass;
import com.jalleria.zappak.utility.Engine;
import com.jalleria.zappka.adapters.MyAppListAdapter;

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

public class MyAppTask extends AsyncTask<String, Void, String> {
	Activity activity;
	GridView gridView;
	ProgressDialog singUpDialog;

	/**
	 * Filled by no step here, so it is empty when it reaches the adapter in the failure branch and
	 * gives the list no rows.
	 */
	ArrayList<MyAppItemBean> list;
	SharedPrefClass prefClass;
	ListView listView;
	String url;
	String filter;

	public MyAppTask(Activity activity, GridView gridView, String url,
			String filter, ListView listView) {
		this.activity = activity;
		this.url = url;
		this.gridView = gridView;
		this.listView = listView;
		this.filter = filter;
		list = new ArrayList<MyAppItemBean>();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... params) {

		// Stays null unless the whole request succeeds; onPostExecute uses null to choose its
		// error branch.
		String jsonData1 = null;
		// The dialog has to be created on the UI thread
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				singUpDialog = ProgressDialog.show(activity, "",
						"please wait..");
			}
		});
		// Used for both the connect timeout and the socket read timeout, so a stalled server is
		// given up on after 40 seconds in either phase.
		int TIMEOUT_MILLISEC = 40000;
		try {
			prefClass = new SharedPrefClass(activity);
			// If the stored user id is not a whole number, parseInt throws NumberFormatException,
			// the generic catch swallows it, and the user sees the error dialog instead of data.
			Engine.SIGNIN_RESPONSE = Integer.parseInt(prefClass.getUser_id());
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams,
					TIMEOUT_MILLISEC);
			HttpConnectionParams
					.setSoTimeout(httpParams, TIMEOUT_MILLISEC);
			DefaultHttpClient httpclient = new DefaultHttpClient(
					httpParams);
			HttpPost httppost = new HttpPost(Engine.imageUrl + url);

			List<BasicNameValuePair> nameValuePairsAdd = new ArrayList<BasicNameValuePair>(
					2);
			
			// The user id goes out as text exactly as stored, even though the numeric form was
			// just parsed above.
			nameValuePairsAdd.add(new BasicNameValuePair("user_id",""+ prefClass.getUser_id()));
			nameValuePairsAdd.add(new BasicNameValuePair("filter", filter));

	
			System.out.println("LOgin Response Value   "
					+ prefClass.getUser_id());

			long ti = System.currentTimeMillis();

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairsAdd));

			HttpResponse responseAdd = httpclient.execute(httppost);
			// Reads the whole response body into one string; it stays in memory until
			// onPostExecute parses it.
			jsonData1 = EntityUtils.toString(responseAdd.getEntity());

			long tim = System.currentTimeMillis();
			System.out.println("Final time to get Myapp Data : " + (tim - ti));

		} catch (ClientProtocolException e) {

		} catch (Exception e) {

		}

		return jsonData1;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// Runs on the UI thread and closes the dialog that doInBackground posted.
		singUpDialog.dismiss();
		// Only the Activity feed handles taps on list rows; it loses its listener when this list loads.
		listView.setOnItemClickListener(null);
		System.out.println("Grid Data   " + result);
		if (result != null) {
			// Turns "&amp;" back into "&" before parsing, so "a&amp;b" is parsed as "a&b".
			String  s=result.replaceAll("&amp;", "&");
			JsonParser parser = new JsonParser();
			parser.GridJsonParsor(activity,s, listView, gridView);
		} else {
			listView.setAdapter(new MyAppListAdapter(activity, list,
					listView));
			// Shown with an empty adapter already in place, so the list is cleared rather than
			// keeping stale rows.
			Engine.emptyListDialogue("Some thing went wrong !! ",activity);

		}

	}

}
