/*
 * Loads a list of app stores from Engine.imageUrl plus url and shows them in listView through
 * Aadapter_AppsStoreFollowing. The static flag Engine.IS_MYAPPSTORE_CLICKED decides which form
 * fields the id is sent under. Each element of the returned JSON array becomes an
 * AppStoreDetailBean. The dialog opens in onPreExecute and closes in onPostExecute, and a null
 * result shows a toast instead of a list.
 */
package com.jalleria.zappak.AsynTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.ListView;

import com.jalleria.zappak.bo.AppStoreDetailBean;
import com.jalleria.zappak.dao.SharedPrefClass;
import com.jalleria.zappak.utility.Engine;
import com.jalleria.zappka.adapters.Aadapter_AppsStoreFollowing;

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

public class StoreDetailFollowingTask extends AsyncTask<URL, Integer, String> {
	Activity context;
	ListView listView;
	String id, url;
	AppStoreDetailBean appStoreIBean;
	ProgressDialog categorYdialog;
	/**
	 * Filled in onPostExecute on the UI thread and handed to the adapter as its data.
	 */
	ArrayList<AppStoreDetailBean> storeIBeansArray = new ArrayList<AppStoreDetailBean>();
	SharedPrefClass prefClass;

	public StoreDetailFollowingTask(Activity context, String id, String url,
			ListView listView) {
		this.id = id;
		this.context = context;
		this.url = url;
		this.listView = listView;
		// The preferences are created at construction; doInBackground reads the signed-in user id
		// from them.
		prefClass = new SharedPrefClass(context);
	}

	@Override
	protected void onPreExecute() {

		categorYdialog = ProgressDialog.show(context, "", "please wait..");


		super.onPreExecute();
	}

	@Override
	protected String doInBackground(URL... params) {

		String responseStrAdd = null;
		// Default field name for the id, used when the flag below is false.
		String key = "store_id";
		System.out.println("Url " + Engine.imageUrl + url);

		// Used for both the connect and socket read timeouts, so each phase gives up after 40
		// seconds.
		int TIMEOUT_MILLISEC = 40000;
		try {
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams,
					TIMEOUT_MILLISEC);
			HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_MILLISEC);
			DefaultHttpClient httpclient = new DefaultHttpClient(httpParams);
			HttpPost httppost = new HttpPost(Engine.imageUrl + url);
			List<BasicNameValuePair> nameValuePairsMore = new ArrayList<BasicNameValuePair>(
					1);

			System.out.println("ID " + id);
			// For the user's own app store the id is sent as the user id
			if (Engine.IS_MYAPPSTORE_CLICKED) {
				key = "user_id";
			}
			// With id "42": when the flag is true the body is only user_id=42; when it is false it
			// is store_id=42 plus user_id set to the stored user id.
			nameValuePairsMore.add(new BasicNameValuePair(key, id));
			if (!Engine.IS_MYAPPSTORE_CLICKED) {
				nameValuePairsMore.add(new BasicNameValuePair("user_id",
						prefClass.getUser_id()));

			}

			System.out.println("" + key);

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairsMore));
			HttpResponse responseMore = httpclient.execute(httppost);
			String responseStr = EntityUtils.toString(responseMore.getEntity());

			responseStrAdd = responseStr;

		} catch (ClientProtocolException e) {

		} catch (Exception e) {

		}
		// Null if any step threw, since both catch blocks swallow the exception.
		return responseStrAdd;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		storeIBeansArray.clear();
		categorYdialog.dismiss();
		System.out.println("Data" + result);
		if (result != null) {
			JSONArray jsonArrayDetail;
			try {
				// The reply must be a top-level JSON array; a JSON object here throws straight to
				// the catch and leaves the list empty.
				jsonArrayDetail = new JSONArray(result);

				for (int i = 0; i < jsonArrayDetail.length(); i++) {
					appStoreIBean = new AppStoreDetailBean();
					JSONObject jsonObject = jsonArrayDetail.getJSONObject(i);
					appStoreIBean.setNameStr(jsonObject.getString("as_name"));
					appStoreIBean.setDpUrlStr(jsonObject.getString("as_dp"));
					appStoreIBean
							.setCoverUrlStr(jsonObject.getString("as_cover"));
					// as_id is read as a string and then parsed; getInt on the next keys also
					// accepts numbers sent as numeric strings.
					appStoreIBean.setAs_Id(Integer.parseInt(jsonObject
							.getString("as_id")));
					appStoreIBean.setFollowers(jsonObject.getInt("follower"));
					appStoreIBean.setFollowingId(jsonObject
							.getInt("following_id"));
					appStoreIBean.setAppsCount(jsonObject.getString("apps"));

					storeIBeansArray.add(appStoreIBean);
				}
			} catch (JSONException e) {
				// Beans parsed before the bad element remain, and the adapter below is still set,
				// so a partly parsed list is shown.
				e.printStackTrace();
			}

			System.out.println("size of array" + storeIBeansArray.size());

			Aadapter_AppsStoreFollowing aadapter_AppsStoreFollowing = new Aadapter_AppsStoreFollowing(
					context, storeIBeansArray, listView);

			// Replaces any earlier adapter, so the view shows only this response's stores.
			listView.setAdapter(aadapter_AppsStoreFollowing);

		} else {
			Engine.showToast("No data for this function", context);
		}

	}

}
