/*
 * Each start command runs one form POST on its own thread, sending the stored user id and the
 * "data" extra to the path given in the "url" extra. The service stops itself once the reply is
 * read or the call fails. GetApplicationDetailActivity starts it with the checked package list and
 * "api/myapp_store". The finish broadcast it sends afterwards is limited to this app's package, so
 * only receivers in this app get it.
 */
package com.app.zappka;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.jalleria.zappak.activity.SkipActivity;
import com.jalleria.zappak.dao.SharedPrefClass;
import com.jalleria.zappak.utility.Engine;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * Posts the device's app list ("data") for the stored user to Engine.imageUrl + "url" off the UI
 * thread, then tells SkipActivity it may move on and stops.
 */
public class UploadDeviceApp extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		// The service is only started, never bound, so it has no binder to return.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		// These values are read on the calling thread before the worker starts; the anonymous
		// Runnable can use them only because they are final.
		final String data = intent.getStringExtra("data");
		final String url = intent.getStringExtra("url");
		final String userId = new SharedPrefClass(this).getUser_id();
		// Android rejects network calls on the main thread, so each start gets a thread of its
		// own.
		new Thread(new Runnable() {
			@Override
			public void run() {
				int TIMEOUT_MILLISEC = 40000;
				try {
					HttpParams httpParams = new BasicHttpParams();
					// The timeout is 40 000 ms, that is 40 s, both for connecting and for waiting
					// on each read.
					HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT_MILLISEC);
					HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_MILLISEC);
					DefaultHttpClient httpclient = new DefaultHttpClient(httpParams);
					HttpPost httppost = new HttpPost(Engine.imageUrl + url);
					List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>(2);
					nameValuePairs.add(new BasicNameValuePair("user_id", userId));
					nameValuePairs.add(new BasicNameValuePair("data", data));
					httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
					System.out.println("Upload apps " + EntityUtils.toString(httpclient.execute(httppost).getEntity()));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The broadcast is sent after the try block, so SkipActivity hears it both when
				// the upload succeeds and when it throws.
				sendBroadcast(new Intent(SkipActivity.FINISH_ACTION).setPackage(getPackageName()));
				// stopSelf(startId) stops the service only if no later start has arrived, so an
				// upload started later keeps it running.
				stopSelf(startId);
			}
		}).start();
		// If the process is killed, the service is not recreated with a null intent, so an
		// interrupted upload is dropped rather than retried.
		return START_NOT_STICKY;
	}
}
