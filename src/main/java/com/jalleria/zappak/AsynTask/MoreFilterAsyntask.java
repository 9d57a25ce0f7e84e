/*
 * Fetches a category's app list again with a given filter and fills the supplied ListView in
 * place, instead of opening a new screen. doInBackground posts the slug and the filter to
 * category_apps and also stores the body in the static responseStr. onPostExecute parses the body
 * as a JSON array and packs the apps two per row: each ZappkaMoreAppsBean holds a list of two
 * ZappkaMoreItemsBean. The rows gather in MoreBeanArray, which is handed to a new
 * ZappkaMore_ListAdapter bound to listView. A null body shows a toast and leaves the list as it
 * was.
 */
package com.jalleria.zappak.AsynTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.ListView;

import com.jalleria.zappak.bo.ZappkaMoreAppsBean;
import com.jalleria.zappak.bo.ZappkaMoreItemsBean;
import com.jalleria.zappak.utility.Engine;
import com.jalleria.zappka.adapters.ZappkaMore_ListAdapter;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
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

public class MoreFilterAsyntask extends AsyncTask<URL,Integer,String>
{
	ProgressDialog categorYdialog;
	Activity activity;
	ListView listView;
	String filter,stringSlug,slugCategory;
	public static String responseStr = null;
	ZappkaMore_ListAdapter more_ListAdapter;
	/**
	 * ItemArray, itemBean and MoreAppsBean carry a half-built row from one loop pass to the next:
	 * the odd-index branch creates them and the following even-index branch completes them.
	 */
	ArrayList<ZappkaMoreItemsBean>ItemArray;
	ArrayList<ZappkaMoreAppsBean>MoreBeanArray;
	ZappkaMoreItemsBean itemBean;
	ZappkaMoreAppsBean MoreAppsBean;


	public MoreFilterAsyntask(Activity activity,String stringSlug,String slugCategory,String filter,ListView listView) 
	{
		this.activity=activity;
		this.stringSlug=stringSlug;
		this.slugCategory=slugCategory;
		this.filter=filter;
		this.listView=listView;

		// Created once per task, so the adapter receives only the rows parsed by this run.
		MoreBeanArray=new ArrayList<ZappkaMoreAppsBean>();
	}

	@Override
	protected void onPreExecute()
	{
		categorYdialog = ProgressDialog.show(activity, "","please wait..");
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(URL... params)
	{
		int TIMEOUT_MILLISEC = 40000;
		// Cleared first, so a failed request returns null and not an earlier request's body.
		responseStr = null;
		try
		{

			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams,TIMEOUT_MILLISEC);
			HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_MILLISEC);
			DefaultHttpClient httpclient = new DefaultHttpClient(httpParams);

			HttpPost httppost = new HttpPost(Engine.imageUrl+"api/category_apps");

			List<BasicNameValuePair> nameValuePairsMore = new ArrayList<BasicNameValuePair>(2);
			nameValuePairsMore.add(new BasicNameValuePair("slug", stringSlug));
			nameValuePairsMore.add(new BasicNameValuePair("filter", filter));

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairsMore));
			HttpResponse response = httpclient.execute(httppost);
			responseStr = EntityUtils.toString(response.getEntity());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		System.out.println("More Data Response "+responseStr);
		return responseStr;
	}

	@Override
	protected void onPostExecute(String result) 
	{
		super.onPostExecute(result);
		categorYdialog.dismiss();
		if(result!=null)
		{
			try 
			{
				// A body that is not a JSON array, or an element missing a field, throws
				// JSONException; the rows completed before that point are kept and still shown.
				JSONArray jsonArrayMore = new JSONArray(result);

				// Index 0 is never read. From index 1 on, elements are grouped in pairs: an odd
				// index opens a row and the next even index closes it. For length 6, rows are
				// (1,2) and (3,4), and 5 is closed with a blank item after the loop.
				for (int i = 1 ;i<jsonArrayMore.length();i++)
				{

					if(i%2!=0)
					{
						JSONObject jsonObjectapps1 = jsonArrayMore.getJSONObject(i);

						ItemArray=new ArrayList<ZappkaMoreItemsBean>();
						itemBean=new ZappkaMoreItemsBean();
						MoreAppsBean=new ZappkaMoreAppsBean();
						// total_store fills the app id and app_id fills the item id; the
						// even-index branch maps the fields the same way.
						itemBean.setAppId(jsonObjectapps1.getString("total_store"));
						itemBean.setAppName(jsonObjectapps1.getString("app_name"));
						itemBean.setImageUrl(""+jsonObjectapps1.getString("resource_path"));
						String rating=jsonObjectapps1.getString("store_app_rating");
						// A JSON null, which getString returns as the text "null", or an empty
						// string gives a rating of 0. Other text goes through Float.parseFloat,
						// whose NumberFormatException is not caught by the JSONException handler
						// below.
						if(rating!=null&&!rating.equals("null")&&!rating.equals("")&&rating.length()!=0)
							itemBean.setRating(Float.parseFloat(rating));
						else
							itemBean.setRating(0);
						itemBean.setPrice(jsonObjectapps1.getString("app_price"));
						itemBean.setItemId(jsonObjectapps1.getString("app_id"));
						ItemArray.add(itemBean);
					}
					else if(i%2==0)
					{
						JSONObject jsonObjectapps2 = jsonArrayMore.getJSONObject(i);

						itemBean=new ZappkaMoreItemsBean();
						itemBean.setAppId(jsonObjectapps2.getString("total_store"));
						itemBean.setAppName(jsonObjectapps2.getString("app_name"));
						itemBean.setImageUrl(""+jsonObjectapps2.getString("resource_path"));
						String rating=jsonObjectapps2.getString("store_app_rating");
						if(rating!=null&&!rating.equals("null")&&!rating.equals("")&&rating.length()!=0)
							itemBean.setRating(Float.parseFloat(rating));
						else
							itemBean.setRating(0);
						itemBean.setPrice(jsonObjectapps2.getString("app_price"));
						itemBean.setItemId(jsonObjectapps2.getString("app_id"));
						ItemArray.add(itemBean);

						// A row joins MoreBeanArray only when its second item arrives, so each row
						// bean is added once.
						MoreAppsBean.setMoreAppItems(ItemArray);
						MoreBeanArray.add(MoreAppsBean);
					}
				}
				// An odd number of apps leaves the last row open: a blank second item, whose cell
				// the adapter hides, closes it.
				if(jsonArrayMore.length()>1&&jsonArrayMore.length()%2==0)
				{
					itemBean=new ZappkaMoreItemsBean();
					itemBean.setAppId("");
					itemBean.setAppName("");
					itemBean.setImageUrl("");
					itemBean.setPrice("");
					itemBean.setItemId("");
					ItemArray.add(itemBean);
					MoreAppsBean.setMoreAppItems(ItemArray);
					MoreBeanArray.add(MoreAppsBean);
				}
			}
			catch (JSONException e) 
			{
				e.printStackTrace();
			}

			// The adapter is built and set even after a parse failure, so the list shows whatever
			// rows were completed.
			more_ListAdapter=new ZappkaMore_ListAdapter(activity, MoreBeanArray, listView);
			listView.setAdapter(more_ListAdapter);

		}
		else
		{
			Engine.showToast("No more Apps in this Category", activity);
		}

	}
}
