/*
 * Sends a search to api/search with a menu value, the search text and the static
 * Engine.SIGNIN_RESPONSE as user id, then passes the reply to JsonParser.SearchAppJsonParsor,
 * which fills the grid and list views. The progress dialog opens in onPreExecute and closes in
 * onPostExecute. HTML-escaped ampersands are turned back into plain "&" on the background thread
 * before parsing. A null result, from any failed step, shows a short toast instead.
 */
package com.jalleria.zappak.AsynTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;

import com.jalleria.zappak.dao.JsonParser;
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

public class SearchTask extends AsyncTask<URL, Integer, String> {

	Activity context;
	ProgressDialog categorYdialog;
	String stringSearch;
	String stringMenu;
	ListView view;
	GridView gridView;

	public SearchTask(Activity activity, String menu, String search,
			GridView gridView, ListView view) {
		this.stringMenu = menu;
		this.context = activity;
		this.stringSearch = search;
		this.view = view;
		this.gridView = gridView;
	}

	@Override
	protected void onPreExecute() {

		// Shown before doInBackground starts, so the dialog is always there when onPostExecute
		// dismisses it.
		categorYdialog = ProgressDialog.show(context, "", "please wait..");

		super.onPreExecute();
	}

	@Override
	protected String doInBackground(URL... params) {

		String responseStrAdd = null;

		int TIMEOUT_MILLISEC = 40000;
		try {
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams,
					TIMEOUT_MILLISEC);
			HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_MILLISEC);
			DefaultHttpClient httpclient = new DefaultHttpClient(httpParams);
			HttpPost httppost = new HttpPost(Engine.imageUrl + "api/search");
			List<BasicNameValuePair> nameValuePairsMore = new ArrayList<BasicNameValuePair>(
					2);

			nameValuePairsMore.add(new BasicNameValuePair("menu3", stringMenu));
			nameValuePairsMore.add(new BasicNameValuePair("search_string",
					stringSearch));
			// Sends whatever value the static holds when the request is built; MyAppTask is one
			// place that sets it, so a search made before that runs sends the earlier value.
			nameValuePairsMore.add(new BasicNameValuePair("user_id", ""
					+ Engine.SIGNIN_RESPONSE));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairsMore));
			HttpResponse responseMore = httpclient.execute(httppost);
			String responseStr = EntityUtils.toString(responseMore.getEntity());
			// "&amp;" is replaced here on the background thread, so onPostExecute gets text that
			// is ready to parse.
			if (responseStr != null) {
				String n = responseStr.replaceAll("&amp;", "&");
				responseStrAdd = n;
			}

		} catch (ClientProtocolException e) {

		} catch (Exception e) {

		}

		// Null if any step threw, because both catch blocks swallow the exception; onPostExecute
		// then shows the toast.
		return responseStrAdd;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

		categorYdialog.dismiss();
		System.out.println("Search Appstore result" + result);
		if (result != null) {
			JsonParser parser = new JsonParser();

			try {
				// A JSONException from the parser is swallowed, so a malformed reply closes the
				// dialog and leaves the views unchanged with no toast.
				parser.SearchAppJsonParsor(context, result, gridView, view);
			} catch (JSONException e) {

			}

		} else {

			Toast.makeText(context, "Sorry!! some problem occurs",
					Toast.LENGTH_SHORT).show();
		}

	}

}
