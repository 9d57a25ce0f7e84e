/*
 * Fetches a list of banner image paths with a GET request and lets the user pick one from a
 * dialog. doInBackground joins Engine.imageUrl with the relative url given to the constructor.
 * onPostExecute turns the JSON array into strings and hands them, with the target ImageView and
 * the dialog, to Adapter_Dialog_Banner.
 */
package com.jalleria.zappak.AsynTask;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.app.zappka.R;
import com.jalleria.zappak.utility.Engine;
import com.jalleria.zappak.utility.HttpClient;
import com.jalleria.zappka.adapters.Adapter_Dialog_Banner;

import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateBannerTask extends AsyncTask<URL, Integer, String> {
	Activity activity;
	ProgressDialog categorYdialog;
	String url;
	ImageView imageView;

	public UpdateBannerTask(Activity activity, String url, ImageView imageView) {
		this.activity = activity;
		this.url = url;
		this.imageView = imageView;
	}

	@Override
	protected void onPreExecute() {

		categorYdialog = ProgressDialog.show(activity, "", "please wait..");
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(URL... params) {
		// Runs off the UI thread; whatever sendHttpGet returns, null included, goes straight to
		// onPostExecute.
		String json = HttpClient.sendHttpGet(Engine.imageUrl + url);
		return json;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		categorYdialog.dismiss();
		System.out.println("response success Share  " + result);

		if (result != null) {
			ArrayList<String> banerArray = new ArrayList<String>();
			// Expects an array of objects that each hold a banner_path string; e.g.
			// [{"banner_path":"a.jpg"},{"banner_path":"b.jpg"}] gives two entries, and on a JSON
			// error the paths read before it are kept.
			try {

				JSONArray rootObject = new JSONArray(result);
				for (int i = 0; i < rootObject.length(); i++) {
					JSONObject jsonObject = rootObject.getJSONObject(i);
					String dp = jsonObject.getString("banner_path");
					banerArray.add(dp);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Shown even when parsing failed, in which case the list may be empty or partial.
			final Dialog dialog = new Dialog(activity);
			dialog.setTitle("Select One Name:-");
			dialog.setContentView(R.layout.custom_alert_dialog_list);
			ListView listView = (ListView) dialog.findViewById(R.id.alertDialogListView);
			Adapter_Dialog_Banner adapter = new Adapter_Dialog_Banner(activity, banerArray, listView, imageView, dialog);
			listView.setAdapter(adapter);
			dialog.show();
		} else {
			Toast.makeText(activity, "Sorry!! network problem occurs", Toast.LENGTH_SHORT).show();
		}

	}

}
