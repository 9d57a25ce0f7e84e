/*
 * Sends an HTTP GET to the url given to the constructor, using HttpClient.sendHttpGet on the
 * background thread, and always passes null to onPostExecute. The other lifecycle overrides only
 * call their superclass.
 */
package com.jalleria.zappak.AsynTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.jalleria.zappak.utility.HttpClient;
import com.jalleria.zappak.utility.ImageLoader;

import java.net.URL;

/**
 * {@link AsyncTask} to download json feed from provided url.
 */
public class ToGetBanner_LoginTask extends AsyncTask<URL, Integer, String> {
	Activity context;

	ProgressDialog dialog;
	String url = null;
	ImageView view;
	int progress;
	public boolean Success = false;
	ImageLoader imageLoader;

	public ToGetBanner_LoginTask(String urls, Activity context) {
		url = urls;
		this.context = context;
		// The ImageLoader is built from the activity when the task is constructed, before execute
		// is called.
		imageLoader = new ImageLoader(context);

	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();

	}

	@Override
	protected String doInBackground(URL... params) {

		// The response is not kept, and doInBackground returns null in every case.
		HttpClient.sendHttpGet(url);

		return null;
	}

	@Override
	protected void onPostExecute(String result) {

		super.onPostExecute(result);

	}

	@Override
	protected void onProgressUpdate(Integer... values) {

		super.onProgressUpdate(values);
	}

}
