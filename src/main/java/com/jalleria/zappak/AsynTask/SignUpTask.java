/*
 * Downloads the api/zappka_top feed with HttpClient.sendHttpGet and parses it into one TopAppBean
 * per category, each holding its TopAppItems. The reply's "cat_app" value is an array of arrays,
 * and each inner array is read two objects per pass. Finished beans are appended to the list
 * field, while a progress dialog is shown from onPreExecute until onPostExecute.
 */
package com.jalleria.zappak.AsynTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.jalleria.zappak.bo.LoginSignupBean;
import com.jalleria.zappak.bo.TopAppBean;
import com.jalleria.zappak.bo.TopAppItems;
import com.jalleria.zappak.utility.Engine;
import com.jalleria.zappak.utility.HttpClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@link AsyncTask} to download the top apps json feed.
 */
public class SignUpTask extends AsyncTask<String, Void, String> {

	String path = null;
	ProgressDialog singUpDialog;
	String jsonString = null;
	LoginSignupBean bean;

	/**
	 * Collects one TopAppBean per fully parsed category; nothing in this class clears it, so the
	 * results stay here after the task ends.
	 */
	ArrayList<TopAppBean> list = new ArrayList<TopAppBean>();
	Context context;

	public SignUpTask(Context context) {
		this.context = context;

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		singUpDialog = ProgressDialog.show(context, "", "please wait..");

	}

	@Override
	protected String doInBackground(String... params1) {
		String jsonData = null;
		try {

			// Any exception from the GET is swallowed, leaving jsonData null, and onPostExecute
			// then only dismisses the dialog.
			jsonData = HttpClient.sendHttpGet(Engine.imageUrl
					+ "api/zappka_top");

		} catch (Exception e) {

		}

		return jsonData;

	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		singUpDialog.dismiss();

		if (result != null) {

			ArrayList<TopAppItems> arrayList = new ArrayList<TopAppItems>();

			// These first instances are replaced inside the loops before they are used.
			TopAppBean topAppBean = new TopAppBean();
			TopAppItems appItems = new TopAppItems();

			JSONObject jsonObjectBase;
			try {
				jsonObjectBase = new JSONObject(result);
				// getString returns the nested array as JSON text, which the next line parses back
				// into a JSONArray.
				String Tagstr = jsonObjectBase.getString("cat_app");
				JSONArray jsonArrayTag = new JSONArray(Tagstr);
				for (int i = 0; i < jsonArrayTag.length(); i++) {
					JSONArray jsonArrayChild = jsonArrayTag.getJSONArray(i);
					// Each category gets its own bean and item list.
					topAppBean = new TopAppBean();
					arrayList = new ArrayList<TopAppItems>();

					// Every pass reads the next pair of apps, so each inner array holds an even
					// number of objects. Otherwise a JSONException ends the parse.
					for (int j = 0; j < jsonArrayChild.length(); j += 2) {
						JSONObject jsnobjectChild = jsonArrayChild
								.getJSONObject(j);
						// Called on every pass, so the heading that stays is the category_name of
						// the last even-indexed object; for example, with four objects, j takes 0
						// and 2 and the heading comes from object 2, while all four become items.
						topAppBean
								.setHeading(jsnobjectChild
										.getString("category_name"));
						appItems = new TopAppItems();
						appItems.setAppId(jsnobjectChild.getString("idapps"));
						appItems.setAppName(jsnobjectChild
								.getString("app_name"));
						arrayList.add(appItems);

						JSONObject jsnobjectChild1 = jsonArrayChild
								.getJSONObject(j + 1);
						appItems = new TopAppItems();
						appItems.setAppId(jsnobjectChild1.getString("idapps"));
						appItems.setAppName(jsnobjectChild1
								.getString("app_name"));
						arrayList.add(appItems);
					}
					// Reached only after the whole inner array is read, so a category that fails
					// partway is never added.
					topAppBean.setAppItems(arrayList);
					list.add(topAppBean);

					System.out.println("value Of list" + topAppBean.getAppItems());

				}

			} catch (JSONException e) {
				// Categories completed before the error stay in the list; parsing stops at the
				// first bad element.
				e.printStackTrace();
			}

		}

	}
}
