/*
 * Loads the top listing from a complete url, unescapes &amp; in the body, and passes it with the
 * list and grid views to JsonParser.ZappkaTopJsonParsor on the UI thread. Unlike the other tasks
 * in this package, the url is used as given rather than appended to Engine.imageUrl.
 */
package com.jalleria.zappak.AsynTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.GridView;
import android.widget.ListView;

import com.jalleria.zappak.dao.JsonParser;
import com.jalleria.zappak.utility.HttpClient;

import java.net.URL;

public class ZappkaTopTask extends AsyncTask<URL, Integer, String> {
	ProgressDialog singUpDialog;
	Activity activity;
	String url;
	GridView gridView;
	ListView listView;

	public ZappkaTopTask(Activity activity, GridView gridView, String url, ListView listView) {
		this.activity = activity;
		this.url = url;
		this.gridView = gridView;
		this.listView = listView;
	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();
		singUpDialog = ProgressDialog.show(activity, "", "Please wait..");
	}

	@Override
	protected String doInBackground(URL... params) {
		String jsonData1 = null;
		try {
			jsonData1 = HttpClient.sendHttpGet(url);
		} catch (Exception e) {
		}
		if (jsonData1 == null) {
			return null;
		}
		// One pass over one entity only; e.g. "A &amp;amp; B" becomes "A &amp; B".
		return jsonData1.replaceAll("&amp;", "&");
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		singUpDialog.dismiss();
		// Only the Activity feed handles taps on list rows; it loses its listener when this list loads.
		listView.setOnItemClickListener(null);
		JsonParser jsonParser;
		if (result != null) {
			jsonParser = new JsonParser();
			jsonParser.ZappkaTopJsonParsor(activity, result, listView, gridView);
		}
	}

}
