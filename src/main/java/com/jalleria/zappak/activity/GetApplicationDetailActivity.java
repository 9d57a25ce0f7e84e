/*
 * The list task fills beanArray when it completes, and the same list backs the adapter, so checks
 * made in the list are read back from the beans. Confirm packs the checked package names into a
 * JSON array and hands it to UploadDeviceApp with the api/myapp_store path. It then opens
 * SkipActivity and closes this screen without waiting for the upload.
 */
package com.jalleria.zappak.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.app.zappka.R;
import com.app.zappka.UploadDeviceApp;
import com.jalleria.zappak.AsynTask.ApplicationDetailSend;
import com.jalleria.zappak.bo.ApplicationDetailBean;
import com.jalleria.zappka.adapters.ApplicationAdapter;

import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the device's launchable apps, all checked. Confirm uploads the checked ones and moves on
 * to SkipActivity.
 */
public class GetApplicationDetailActivity extends Activity implements View.OnClickListener {

	ListView listView;
	Button confirmButton;
	ArrayList<ApplicationDetailBean> beanArray = new ArrayList<ApplicationDetailBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.get_application_detail_activity);
		listView = (ListView) findViewById(R.id.listViewApplication);
		confirmButton = (Button) findViewById(R.id.buttonConfirmApplication);

		// The device's launchable apps are listed as ApplicationDetailSend lists them, all checked.
		ApplicationDetailSend listTask = new ApplicationDetailSend(this) {
			@Override
			protected void onPostExecute(ArrayList<ApplicationDetailBean> result) {
				// beanArray is the list the adapter shows, so onClick sees the same beans the user
				// checked.
				beanArray.addAll(result);
				listView.setAdapter(new ApplicationAdapter(GetApplicationDetailActivity.this, R.layout.snippet_list_row,
						beanArray, listView));
			}
		};
		// On newer platforms the thread pool keeps the listing from queuing behind other tasks.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			listTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new URL[0]);
		else
			listTask.execute(new URL[0]);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		JSONArray jsonArray = new JSONArray();
		try {
			// Each checked package becomes an object keyed by its position among the checked ones,
			// so two checked apps give [{"0":"pkg.a"},{"1":"pkg.b"}]. A tap before the list loads
			// sends [].
			for (ApplicationDetailBean bean : beanArray) {
				if (bean.isChecked())
					jsonArray.put(new JSONObject().put(jsonArray.length() + "", bean.getPachageName()));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Intent intent = new Intent(this, UploadDeviceApp.class);
		intent.putExtra("data", jsonArray.toString());
		intent.putExtra("url", "api/myapp_store");
		startService(intent);
		// SkipActivity opens right away and learns the upload has ended from the service's finish
		// broadcast.
		startActivity(new Intent(this, SkipActivity.class));
		finish();
	}
}
