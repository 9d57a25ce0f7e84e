/*
 * Scans the installed applications, keeps only those that have a launch intent, and builds one
 * bean per app with its package name, label, icon and a checked flag. doInBackground does the scan
 * and fills the shared beanArray field, then returns that same list. onPostExecute reads
 * beanArray, turns the package names into a JSON array string, and starts the UploadDeviceApp
 * service with that string and a relative endpoint.
 */
package com.jalleria.zappak.AsynTask;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.app.zappka.UploadDeviceApp;
import com.jalleria.zappak.bo.ApplicationDetailBean;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplicationDetailSend extends AsyncTask<URL, Integer, ArrayList<ApplicationDetailBean>> {
	
	Activity activity;
	/**
	 * Receives every bean built in doInBackground; it is the same list that is returned as the
	 * result, so onPostExecute sees the same entries through either reference.
	 */
	ArrayList<ApplicationDetailBean> beanArray;
	/**
	 * Scratch reference only; a fresh instance is assigned on every loop pass, so each list entry
	 * is a distinct object.
	 */
	ApplicationDetailBean applicationDetailBean;

	/**
	 * Taken from the activity in the constructor and shared by the launch-intent filter and by the
	 * label and icon loads.
	 */
	private PackageManager packageManager = null;
	private List<ApplicationInfo> applist = null;

	public ApplicationDetailSend(Activity activity) {
		this.activity = activity;
		beanArray = new ArrayList<ApplicationDetailBean>();
		packageManager = activity.getPackageManager();
	}

	// ----------------------------------------------------------------
	@Override
	protected ArrayList<ApplicationDetailBean> doInBackground(URL... arg0) {
		
		 // Only launchable apps survive the filter; for example, 120 installed packages of which
		 // 45 have a launcher entry produce 45 beans.
		 applist = checkForLaunchIntent(packageManager.getInstalledApplications(PackageManager.GET_META_DATA));

		 for(int i=0;i<applist.size();i++){
			 
			 
				 // Without a new instance here, every list slot would point to one object holding
				 // the last app's values.
				 applicationDetailBean = new ApplicationDetailBean();
				 
	//-----------------------Get PackageName------------------------------------------------------------------------------------		 
				 applicationDetailBean.setPachageName(applist.get(i).packageName.toString());
	//-----------------------Get AppName------------------------------------------------------------------------------------
				 applicationDetailBean.setAppName(applist.get(i).loadLabel(
							packageManager).toString());
	//-----------------------Get Logo Image------------------------------------------------------------------------------------				
				 applicationDetailBean.setImageView(applist.get(i).loadIcon(packageManager));
				 // Every app starts out checked.
				 applicationDetailBean.setChecked(true);
				 
	//--------------------Add In Array List -----------------------------------------------------------------------------------				 
				 beanArray.add(applicationDetailBean);
				
			
		 }
		
		return beanArray;
	}
	
	
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
	}
	
	
	/**
	 * Runs on the UI thread after the scan and iterates the field rather than result; both are the
	 * same list.
	 */
	@Override
	protected void onPostExecute(ArrayList<ApplicationDetailBean> result) {
		super.onPostExecute(result);
		
		  JSONArray jsonArray = new JSONArray();
		  
		  // Each package becomes a one-key object keyed by its index as a string; two apps give
		  // [{"0":"pkg.a"},{"1":"pkg.b"}].
		  for (int i = 0; i <beanArray.size(); i++) {
			  JSONObject jsonObject=new JSONObject();
				try {
					jsonObject.put(i+"", beanArray.get(i).getPachageName());
				} catch (JSONException e) {
					// If a put fails, the object stays empty but is still appended, so indexes
					// keep lining up with beanArray.
					e.printStackTrace();
				}
				jsonArray.put(jsonObject);
			}

		 String path=jsonArray.toString();
		 
		 // The service gets the JSON text under "data" and the endpoint path under "url"; it sends
		 // nothing itself.
		 Intent intent =new Intent(activity, UploadDeviceApp.class);
		 intent.putExtra("data", path);
		 intent.putExtra("url", "api/myapp_store");
		 activity.startService(intent);
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	
	/**
	 * Keeps, in the same order, each entry whose package returns a non-null launch intent; an
	 * exception for one package is logged and only that package is dropped. The local list hides
	 * the field of the same name.
	 */
	private List<ApplicationInfo> checkForLaunchIntent(
			List<ApplicationInfo> list) {
		ArrayList<ApplicationInfo> applist = new ArrayList<ApplicationInfo>();
		for (ApplicationInfo info : list) {
			try {
				if (null != packageManager
						.getLaunchIntentForPackage(info.packageName)) {
					applist.add(info);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return applist;
	}
}
