/*
 * Posts a user id to a caller-supplied endpoint and turns the reply into an activity feed for a
 * ListView. Four JSON arrays (followers, likes, reviews, videos) are merged into two parallel
 * lists that always have equal length. For each row, one side holds real data and the other holds
 * a filler bean made of marker letters. Follower rows have a real left bean and an "a" right bean.
 * Like rows have an "a" left bean and a real right bean. Review rows use "b" on the left, and
 * video rows use "c" on the left. The adapter receives both lists, and index i in each list
 * describes the same row.
 */
package com.jalleria.zappak.AsynTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.ListView;
import android.widget.Toast;

import com.jalleria.zappak.bo.DashboardLeftBean;
import com.jalleria.zappak.bo.DashboardRightBean;
import com.jalleria.zappak.utility.Engine;
import com.jalleria.zappka.adapters.Dashboard_AppStoreAdapter;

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

public class DashboardTask extends AsyncTask<URL, Integer, String> {
	Activity context;
	/**
	 * Sent as the user_id form field.
	 */
	String string;
	ProgressDialog categorYdialog;
	/**
	 * A relative path appended to Engine.imageUrl, so one task class can serve different feed
	 * endpoints.
	 */
	String url;
	ListView listView;

	public DashboardTask(Activity context, String string, String url,
			ListView listView) {
		this.string = string;
		this.context = context;
		this.url = url;
		this.listView = listView;
	}

	@Override
	protected void onPreExecute() {

		// ----------------------------create loading progress
		// bar----------------
		categorYdialog = ProgressDialog.show(context, "", "please wait..");
		super.onPreExecute();

	}

	@Override
	protected String doInBackground(URL... arg0) {

		String responseStr = null;
		int TIMEOUT_MILLISEC = 40000;
		try {
			// ----------------------Create object of Default Http
			// Client-------------------
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams,
					TIMEOUT_MILLISEC);
			HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_MILLISEC);
			DefaultHttpClient httpclient = new DefaultHttpClient(httpParams);
			// ---------create object of post http----------------------------------
			HttpPost httppost = new HttpPost(Engine.imageUrl + url);
			// --------------------object for name value pair------------------
			List<BasicNameValuePair> nameValuePairsMore = new ArrayList<BasicNameValuePair>(
					1);
			// The only form field is user_id.
			nameValuePairsMore
					.add(new BasicNameValuePair("user_id", string));

			// --------------------name value pair point into server-----
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairsMore));
			HttpResponse response = httpclient.execute(httppost);
			// Request failures are swallowed below, so they show up only as a null result.
			responseStr = EntityUtils.toString(response.getEntity());

		} catch (ClientProtocolException e) {
		} catch (Exception e) {
		}

		return responseStr;

	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		categorYdialog.dismiss();
		System.out.println("dash result " + result);

		// Every loop below appends exactly one bean to each list, keeping the two sizes equal so
		// that index i pairs up.
		ArrayList<DashboardLeftBean> arrayLeft = new ArrayList<DashboardLeftBean>();
		ArrayList<DashboardRightBean> arrayRight = new ArrayList<DashboardRightBean>();

		if (result != null) {

			try {
				JSONObject jsonObject = new JSONObject(result);

				// ----------Follow info--------------------------------

				JSONArray jsonArray = jsonObject
						.getJSONArray("my_store_activity_follower");
				// getJSONArray throws if this key is missing; the catch at the end then skips
				// setting any adapter, so rows parsed so far are discarded.
				for (int j = 0; j < jsonArray.length(); j++) {
					JSONObject object = jsonArray.getJSONObject(j);
					// A real follower entry; any missing field throws and drops the whole feed.
					DashboardLeftBean dashboardLeftBean = new DashboardLeftBean(
							object.getString("user_id"),
							object.getString("follow_date"),
							object.getString("name"),
							object.getString("lname"),
							object.getString("as_dp"),
							object.getString("as_cover"),
							object.getString("idzadb_app_store"),
							object.getString("hour"));
					arrayLeft.add(dashboardLeftBean);

					// Twelve "a" fillers keep the right list aligned with this follower row.
					DashboardRightBean dashboardRightBean = new DashboardRightBean(
							"a", "a", "a", "a", "a", "a", "a", "a", "a", "a",
							"a", "a");
					arrayRight.add(dashboardRightBean);
				}

				// -------like details-----------------------------

				JSONArray jsonArrayLike = jsonObject
						.getJSONArray("my_store_activity");
				// Rows are appended in block order (all followers, then likes, reviews and videos)
				// and are not sorted by date; for example, 2 followers, 1 like and 1 video give
				// left F,F,a,c and right a,a,L,V.
				for (int k = 0; k < jsonArrayLike.length(); k++) {
					JSONObject jsonObjectLike = jsonArrayLike.getJSONObject(k);
					// The "a" filler on the left marks this row as a like row.
					DashboardLeftBean dashboardLeftBean = new DashboardLeftBean(
							"a", "a", "a", "a", "a", "a", "a", "a");
					arrayLeft.add(dashboardLeftBean);
					DashboardRightBean dashboardRightBean = new DashboardRightBean(
							jsonObjectLike.getString("app_id"),
							jsonObjectLike.getString("as_dp"),
							jsonObjectLike.getString("like"),
							jsonObjectLike.getString("like_date"),
							jsonObjectLike.getString("download_date"),
							jsonObjectLike.getString("download"),
							jsonObjectLike.getString("name"),
							jsonObjectLike.getString("lname"),
							jsonObjectLike.getString("app_name"),
							jsonObjectLike.getString("resource_path"),
							jsonObjectLike.getString("hour1"),
							jsonObjectLike.getString("idzadb_app_store"));
					arrayRight.add(dashboardRightBean);

				}

				// -------------Review details---------------------------
				JSONArray jsonArrayReview = jsonObject
						.getJSONArray("review_activity");
				for (int k = 0; k < jsonArrayReview.length(); k++) {
					JSONObject jsonObjectReview = jsonArrayReview
							.getJSONObject(k);
					// The "b" filler marks a review row.
					DashboardLeftBean dashboardLeftBean = new DashboardLeftBean(
							"b", "b", "b", "b", "b", "b", "b", "b");
					arrayLeft.add(dashboardLeftBean);
					// Reviews have no fifth field and none of the last three, so empty strings
					// fill those positions.
					DashboardRightBean dashboardRightBean = new DashboardRightBean(
							jsonObjectReview.getString("user_id"),
							jsonObjectReview.getString("app_id"),
							jsonObjectReview.getString("idzadb_app_store"),
							jsonObjectReview.getString("as_name"),
							"",
							jsonObjectReview.getString("as_dp"),
							jsonObjectReview.getString("name"),
							jsonObjectReview.getString("lname"),
							jsonObjectReview.getString("app_name"), "", "", "");
					arrayRight.add(dashboardRightBean);

				}
				// ---------video details-----------------------------------------
				JSONArray jsonArrayVideo = jsonObject
						.getJSONArray("video_activity");
				for (int k = 0; k < jsonArrayVideo.length(); k++) {
					JSONObject jsonObjectVideo = jsonArrayVideo
							.getJSONObject(k);
					// The "c" filler marks a video row.
					DashboardLeftBean dashboardLeftBean = new DashboardLeftBean(
							"c", "c", "c", "c", "c", "c", "c", "c");
					arrayLeft.add(dashboardLeftBean);
					DashboardRightBean dashboardRightBean = new DashboardRightBean(
							jsonObjectVideo.getString("user_id"),
							jsonObjectVideo.getString("app_id"),
							jsonObjectVideo.getString("idzadb_app_store"),
							jsonObjectVideo.getString("as_name"), "",
							jsonObjectVideo.getString("as_dp"),
							jsonObjectVideo.getString("name"),
							jsonObjectVideo.getString("lname"),
							jsonObjectVideo.getString("app_name"), "", "", "");
					arrayRight.add(dashboardRightBean);

				}

				// Because the sizes are equal, this is true exactly when at least one array had an
				// entry.
				if (arrayLeft.size() > 0 && arrayRight.size() > 0) {
					Dashboard_AppStoreAdapter dashboard_AppStoreAdapter = new Dashboard_AppStoreAdapter(
							context, arrayLeft, arrayRight, listView);
					listView.setAdapter(dashboard_AppStoreAdapter);
				} else {
					// An adapter is still set when the lists are empty, so a previous feed is
					// replaced by an empty one before the dialog appears.
					Dashboard_AppStoreAdapter dashboard_AppStoreAdapter = new Dashboard_AppStoreAdapter(
							context, arrayLeft, arrayRight, listView);
					listView.setAdapter(dashboard_AppStoreAdapter);
					Engine.emptyListDialogue(
							"No Activity Yet for this appstore !", context);
				}

			} catch (JSONException e) {
				// A parse error leaves the ListView with whatever adapter it had before.
				e.printStackTrace();
			}

		} else {
			// Only a null reply reaches this branch; a malformed body is handled by the catch
			// above.
			Toast.makeText(context, "Sorry!! some problem occurs",
					Toast.LENGTH_SHORT).show();
		}
	}
}
