/*
 * Turns JSON text from the server into bean lists and binds them to a ListView or GridView through
 * an adapter, calling Engine.emptyListDialogue when a result is empty. Most of the work uses
 * locals, but the top-list and "All" search paths keep beans in instance fields (list, itemBean,
 * ItemArray and the top-list scratch fields) that outlive a call, so reusing one parser carries
 * state over. Most methods catch JSONException and print it. SearchAppJsonParsor declares it
 * instead, because its "All" path lets it escape.
 */
package com.jalleria.zappak.dao;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.jalleria.zappak.bo.ActivityBean;
import com.jalleria.zappak.bo.ActivityBeansMain;
import com.jalleria.zappak.bo.AppStoreIBean;
import com.jalleria.zappak.bo.App_AppStoreBean;
import com.jalleria.zappak.bo.MyAppCategoryItem;
import com.jalleria.zappak.bo.MyAppItemBean;
import com.jalleria.zappak.bo.SearchAppItemBean;
import com.jalleria.zappak.bo.TopAppBean;
import com.jalleria.zappak.bo.TopAppItems;
import com.jalleria.zappak.bo.ZappkaMoreAppsBean;
import com.jalleria.zappak.bo.ZappkaMoreItemsBean;
import com.jalleria.zappak.utility.Engine;
import com.jalleria.zappka.adapters.App_AppStoreListAdapter;
import com.jalleria.zappka.adapters.MyAppListAdapter;
import com.jalleria.zappka.adapters.SearchAppsAdapter;
import com.jalleria.zappka.adapters.ZappkaAppsStore_ActivityAadapter;
import com.jalleria.zappka.adapters.ZappkaTop_ListAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser
{
	ZappkaTop_ListAdapter adapter;
	/**
	 * Never cleared, so each ZappkaTopJsonParsor call appends to it and a second call on the same
	 * instance shows the earlier rows again.
	 */
	ArrayList<TopAppBean> list = new ArrayList<TopAppBean>();
	/**
	 * Scratch state for ZappkaTopJsonParsor, rebuilt on each inner pass.
	 */
	ArrayList<TopAppItems> arrayList;
	TopAppItems appItems;
	TopAppBean topAppBean;
	ZappkaMoreAppsBean MoreAppsBean;
	ZappkaMoreItemsBean itemBean;
	ArrayList<ZappkaMoreAppsBean> MoreBeanArray;
	ArrayList<ZappkaMoreItemsBean> ItemArray;
	ArrayList<AppStoreIBean> appStoreArray = new ArrayList<AppStoreIBean>();
	ArrayList<ActivityBean> activityBeanLeft = new ArrayList<ActivityBean>();
	ArrayList<ActivityBeansMain> activityBeanRight = new ArrayList<ActivityBeansMain>();

	/**
	 * Groups a flat array of app rows into one MyAppItemBean per run of equal category_id, each
	 * bean holding its apps as MyAppCategoryItem, and shows the result through a MyAppListAdapter
	 * on listView; gridView is not touched. Only adjacent entries group, so categories A,A,B,A
	 * yield three beans: A, B and A again.
	 */
	public void GridJsonParsor(Activity activity, String stringJson, ListView listView, GridView gridView)
	{
		System.out.println("" + stringJson);
		// Start time for the elapsed time logged once beans exist.
		long time = System.currentTimeMillis();
		try
		{
			ArrayList<MyAppItemBean> myAppItemBeans = new ArrayList<MyAppItemBean>();
			MyAppItemBean myAppItemBean = null;
			ArrayList<MyAppCategoryItem> myAppCategoryItems = null;

			JSONArray jsonArrayTag = new JSONArray(stringJson);

			// Category id of the previous row; a non-empty first category_id never matches it, so
			// the first row opens a new bean.
			String id = "";
			// entries of the same category are grouped into one bean, skipping duplicate apps

			for (int i = 0; i < jsonArrayTag.length(); i++)
			{
				boolean sameValue = false;
				JSONObject jsnobject = jsonArrayTag.getJSONObject(i);
				// A case-insensitive match with the previous row's category continues the current
				// bean.
				if (id.equalsIgnoreCase(jsnobject.getString("category_id")))
				{
					String appId = jsnobject.getString("app_id");
					if (myAppCategoryItems.size() > 0)
					{
						// Duplicates are checked only inside the current category, so the same
						// app_id under another category is kept.
						for (int k = 0; k < myAppCategoryItems.size(); k++)
						{
							String appDuplicateId = myAppCategoryItems.get(k).getAppId() + "";
							if (appId.equalsIgnoreCase(appDuplicateId))
							{
								sameValue = true;
							}
						}
					}
					if (!sameValue)
					{
						MyAppCategoryItem myAppCategoryitem = new MyAppCategoryItem();
						// Integer.parseInt throws NumberFormatException for a non-numeric app_id,
						// and the JSONException handler does not catch it.
						myAppCategoryitem.setAppId(Integer.parseInt(jsnobject.getString("app_id")));
						myAppCategoryitem.setAppImage(jsnobject.getString("resource_path"));
						myAppCategoryitem.setAppName(jsnobject.getString("app_name"));
						String rating = jsnobject.getString("store_app_rating");
						// A JSON null read through getString comes back as the text "null" and
						// maps to a 0 rating; any other non-numeric text makes Float.parseFloat
						// throw.
						if (rating != null && !rating.equalsIgnoreCase("null"))
						{
							myAppCategoryitem.setAppRating(Float.parseFloat(rating));
						}
						else
						{
							myAppCategoryitem.setAppRating(Float.parseFloat("0"));
						}

						myAppCategoryitem.setSlug(jsnobject.getString("cat_slug"));
						myAppCategoryitem.setTotal_store(jsnobject.getString("total_store"));

						myAppCategoryitem.setPrice(jsnobject.getString("app_price"));
						myAppCategoryItems.add(myAppCategoryitem);
						myAppItemBean.setMyAppCategoryItems(myAppCategoryItems);
					}
				}
				else
				{

					// A new category closes the previous bean, which is stored only when its
					// successor starts.
					if (myAppItemBean != null)
					{
						myAppItemBeans.add(myAppItemBean);
					}

					myAppItemBean = new MyAppItemBean();
					myAppItemBean.setCellHeading(jsnobject.getString("category_name"));
					myAppItemBean.setSlug(jsnobject.getString("cat_slug"));
					myAppCategoryItems = new ArrayList<MyAppCategoryItem>();
					MyAppCategoryItem myAppCategoryitem = new MyAppCategoryItem();
					myAppCategoryitem.setAppId(Integer.parseInt(jsnobject.getString("app_id")));
					myAppCategoryitem.setAppImage(jsnobject.getString("resource_path"));
					myAppCategoryitem.setAppName(jsnobject.getString("app_name"));

					String rating = jsnobject.getString("store_app_rating");
					if (rating != null && !rating.equalsIgnoreCase("null"))
					{
						myAppCategoryitem.setAppRating(Float.parseFloat(rating));
					}
					else
					{
						myAppCategoryitem.setAppRating(Float.parseFloat("0"));
					}
					myAppCategoryitem.setSlug(jsnobject.getString("cat_slug"));
					myAppCategoryitem.setTotal_store(jsnobject.getString("total_store"));

					myAppCategoryitem.setPrice(jsnobject.getString("app_price"));
					myAppCategoryItems.add(myAppCategoryitem);

					myAppItemBean.setMyAppCategoryItems(myAppCategoryItems);

				}
				id = jsnobject.getString("category_id");
			}

			// the last category is not added inside the loop
			if (myAppItemBean != null)
			{
				myAppItemBeans.add(myAppItemBean);
			}

			// Both branches set an adapter, so the list is reset even when empty; only the empty
			// case also shows the dialogue.
			if (myAppItemBeans.size() > 0)
			{
				time = System.currentTimeMillis() - time;
				System.out.println("Final Time >>>>>>>>>>>>>>>>>>>>>>" + time);
				listView.setAdapter(new MyAppListAdapter(activity, myAppItemBeans, listView));
			}
			else
			{
				listView.setAdapter(new MyAppListAdapter(activity, myAppItemBeans, listView));
				Engine.emptyListDialogue("No Apps for this appstore", activity);
			}

		}
		catch (JSONException e)
		{
			// After a malformed document no adapter is set, so listView keeps what it showed
			// before.
			e.printStackTrace();
		}

	}

	/**
	 * Reads an array of arrays: each inner array becomes one TopAppBean with two TopAppItems and a
	 * heading, appended to the list field and shown through a ZappkaTop_ListAdapter; gridView is
	 * not used.
	 */
	public void ZappkaTopJsonParsor(Activity activity, String stringJson, ListView listView, GridView gridView)
	{
		try
		{
			JSONArray jsonParentArray = new JSONArray(stringJson);
			for (int i = 0; i < jsonParentArray.length(); i++)
			{
				JSONArray jsonArrayTag = jsonParentArray.getJSONArray(i);
				// The body reads fixed indices 0 and 1, so a longer inner array rebuilds the same
				// bean once per element and only the last build is added below.
				for (int k = 0; k < jsonArrayTag.length(); k++)
				{
					arrayList = new ArrayList<TopAppItems>();
					appItems = new TopAppItems();

					// An inner array with fewer than two objects makes getJSONObject throw, and
					// the handler then skips setAdapter for the whole call.
					JSONObject jsnobject = jsonArrayTag.getJSONObject(0);
					topAppBean = new TopAppBean();
					appItems.setAppStoreId(jsnobject.getString("app_total_store"));
					appItems.setAppName(jsnobject.getString("app_name"));
					appItems.setImageUrl("" + jsnobject.getString("resource_path"));
					// A null or non-numeric rating reads as 0.
					appItems.setRating((float) jsnobject.optDouble("store_app_rating", 0));
					appItems.setPrice(jsnobject.getString("app_price"));
					appItems.setItemSlug(jsnobject.getString("cat_slug"));
					appItems.setAppId(jsnobject.getString("idapps"));
					arrayList.add(appItems);

					JSONObject jsnobject1 = jsonArrayTag.getJSONObject(1);
					appItems = new TopAppItems();
					appItems.setAppStoreId(jsnobject1.getString("app_total_store"));
					appItems.setAppName(jsnobject1.getString("app_name"));
					appItems.setImageUrl(jsnobject1.getString("resource_path"));
					appItems.setRating((float) jsnobject1.optDouble("store_app_rating", 0));
					appItems.setPrice(jsnobject1.getString("app_price"));
					appItems.setItemSlug(jsnobject1.getString("cat_slug"));
					appItems.setAppId(jsnobject1.getString("idapps"));
					arrayList.add(appItems);
					topAppBean.setAppItems(arrayList);
					// The heading comes from the second object's category_name.
					topAppBean.setHeading(jsnobject1.getString("category_name"));
				}
				// Runs once per inner array; an empty inner array adds whatever topAppBean held
				// before (null on the first).
				list.add(topAppBean);

			}
			adapter = new ZappkaTop_ListAdapter(activity, list, listView);

			// Not reached if any element fails, so a partly parsed list is never shown.
			listView.setAdapter(adapter);

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

	}

	public void AppDetailJsonParsor(Activity activity, String stringJson)
	{
	}

	public void MoreAppsJsonParsor(String stringJson)
	{

	}

	public void ActivityJsonParsor(String stringJson)
	{
	}

	public void AppStoreDetailJsonParsor(Activity activity, String stringJson)
	{

	}

	/**
	 * Parses search results by the mode in Engine.SPINNER_CATEGORY, compared ignoring case. "app"
	 * fills gridView with SearchAppItemBean cells, "appstore" fills listView with AppStoreIBean
	 * rows, and "All" fills listView with app rows in pairs followed by app-store section headers.
	 * Any other value sets an empty adapter on listView and shows the no-result dialogue without
	 * changing visibility.
	 */
	public void SearchAppJsonParsor(Activity activity, String stringJson, GridView gridView, ListView listView)
			throws JSONException
	{
		SearchAppItemBean searchAppsItemBean = null;
		ArrayList<SearchAppItemBean> searchAppItemBeans = null;
		if (Engine.SPINNER_CATEGORY.equalsIgnoreCase("app"))
		{
			System.out.println("Selected Engine" + Engine.SPINNER_CATEGORY);
			// Only the view for the chosen mode stays visible.
			gridView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);

			try
			{
				// Created before parsing, so a JSONException still leaves an empty list that falls
				// through to the no-result dialogue.
				searchAppItemBeans = new ArrayList<SearchAppItemBean>();
				JSONArray jsonArray = new JSONArray(stringJson);
				for (int i = 0; i < jsonArray.length(); i++)
				{
					JSONObject jsnobject = jsonArray.getJSONObject(i);

					searchAppsItemBean = new SearchAppItemBean();
					searchAppsItemBean.setAppId(jsnobject.getString("idapps"));
					searchAppsItemBean.setApp_name(jsnobject.getString("app_name"));
					searchAppsItemBean.setApp_price(jsnobject.getString("app_price"));
					searchAppsItemBean.setResource_path(jsnobject.getString("resource_path"));

					String rating = jsnobject.getString("store_app_rating");
					if (rating != null && !rating.equalsIgnoreCase("null"))
					{
						searchAppsItemBean.setStore_app_rating(Float.parseFloat(rating));
					}
					else
					{
						searchAppsItemBean.setStore_app_rating(Float.parseFloat("0"));
					}

					// A failing field ends the loop through the catch, and the beans parsed so far
					// are still shown.
					searchAppsItemBean.setTotal_store(jsnobject.getInt("total_store"));

					searchAppItemBeans.add(searchAppsItemBean);
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			SearchAppsAdapter myAppListAdapter = null;
			if (searchAppItemBeans.size() > 0)
			{
				myAppListAdapter = new SearchAppsAdapter(activity, searchAppItemBeans, gridView, listView);
				gridView.setAdapter(myAppListAdapter);
			}
			else
			{
				searchAppItemBeans = new ArrayList<SearchAppItemBean>();
				myAppListAdapter = new SearchAppsAdapter(activity, searchAppItemBeans, gridView, listView);
				gridView.setAdapter(myAppListAdapter);
				Engine.emptyListDialogue("Sorry!! No result found.", activity);
			}

		}
		else if (Engine.SPINNER_CATEGORY.equalsIgnoreCase("appstore"))
		{
			gridView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			ArrayList<AppStoreIBean> searchAppStoreItemBeans = new ArrayList<AppStoreIBean>();
			AppStoreIBean searchAppStoreItemBean;
			try
			{
				// Json for getting app store
				JSONArray jsonArray = new JSONArray(stringJson);
				// As in the app branch, a failing field stops the loop but the stores already
				// parsed are still listed.
				for (int j = 0; j < jsonArray.length(); j++)
				{
					searchAppStoreItemBean = new AppStoreIBean();
					JSONObject jsnobject1 = jsonArray.getJSONObject(j);

					searchAppStoreItemBean.setAs_Id(jsnobject1.getInt("idzadb_app_store"));
					searchAppStoreItemBean.setCoverUrlStr(jsnobject1.getString("as_cover"));
					searchAppStoreItemBean.setDpUrlStr(jsnobject1.getString("as_dp"));
					searchAppStoreItemBean.setFollowers(jsnobject1.getInt("count_followers"));
					searchAppStoreItemBean.setFollowingId(jsnobject1.getInt("following_id"));
					searchAppStoreItemBean.setNameStr(jsnobject1.getString("as_name"));
					searchAppStoreItemBean.setApps(jsnobject1.getString("apps"));
					searchAppStoreItemBeans.add(searchAppStoreItemBean);
				}

			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			ZappkaAppsStore_ActivityAadapter zappkaAppsStore_ActivityAadapter = null;
			if (searchAppStoreItemBeans.size() > 0)
			{
				zappkaAppsStore_ActivityAadapter = new ZappkaAppsStore_ActivityAadapter(activity,
						searchAppStoreItemBeans, listView);
				listView.setAdapter(zappkaAppsStore_ActivityAadapter);
			}
			else
			{
				zappkaAppsStore_ActivityAadapter = new ZappkaAppsStore_ActivityAadapter(activity,
						searchAppStoreItemBeans, listView);
				listView.setAdapter(zappkaAppsStore_ActivityAadapter);
				Engine.emptyListDialogue("Sorry!!  No result found.", activity);
			}

		}
		else
		{
			ArrayList<App_AppStoreBean> listAppAppStore = new ArrayList<App_AppStoreBean>();
			App_AppStoreBean appStoreBean = null;
			if (Engine.SPINNER_CATEGORY.equalsIgnoreCase("All"))
			{
				gridView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				// Unlike the other modes, a parse failure here propagates to the caller, since
				// this branch has no catch.
				JSONArray jsonArray = new JSONArray(stringJson);
				// Element 0 holds the apps; every later element holds app stores.
				for (int jArrayPostion = 0; jArrayPostion < jsonArray.length(); jArrayPostion++)
				{
					if (jArrayPostion == 0)
					{
						JSONArray jArrayApp = jsonArray.getJSONArray(jArrayPostion);
						for (int appPositon = 0; appPositon < jArrayApp.length(); appPositon++)
						{

							if (jArrayApp.length() > 0)
							{
								// A lone app gets a blank second item so its row still has two
								// entries.
								if (jArrayApp.length() == 1)
								{
									JSONObject jsnobject = jArrayApp.getJSONObject(appPositon);
									appStoreBean = new App_AppStoreBean();
									appStoreBean.setApp(true);
									ItemArray = new ArrayList<ZappkaMoreItemsBean>();
									itemBean = new ZappkaMoreItemsBean();
									// Here setAppId takes total_store, while idapps goes to
									// setItemId.
									itemBean.setAppId(jsnobject.getString("total_store"));
									itemBean.setAppName(jsnobject.getString("app_name"));
									itemBean.setImageUrl("" + jsnobject.getString("resource_path"));

									String rating = jsnobject.getString("store_app_rating");
									if (rating != null && !rating.equalsIgnoreCase("null"))
									{
										itemBean.setRating(Float.parseFloat(rating));
									}
									else
									{
										itemBean.setRating(Float.parseFloat("0"));
									}

									itemBean.setPrice(jsnobject.getString("app_price"));
									itemBean.setItemId(jsnobject.getString("idapps"));
									ItemArray.add(itemBean);
									itemBean = new ZappkaMoreItemsBean();
									itemBean.setAppId("");
									itemBean.setAppName("");
									itemBean.setImageUrl("");

									// rating1 is the constant "0", so the blank item always rates
									// 0.
									String rating1 = "0";
									if (rating1 != null && !rating1.equalsIgnoreCase("null"))
									{
										itemBean.setRating(Float.parseFloat(rating1));
									}
									else
									{
										itemBean.setRating(Float.parseFloat("0"));
									}

									itemBean.setPrice("");
									itemBean.setItemId("");
									ItemArray.add(itemBean);
									appStoreBean.setMoreAppItems(ItemArray);
									listAppAppStore.add(appStoreBean);
								}
								else
								{
									// Apps are packed two per App_AppStoreBean row: an even index
									// opens a row with its first item, and the next odd index adds
									// the second and stores the row. Five apps give rows [0,1] and
									// [2,3], with [4] left open for the padding below.
									if (appPositon % 2 == 0)
									{
										JSONObject jsnobject = jArrayApp.getJSONObject(appPositon);
										appStoreBean = new App_AppStoreBean();
										appStoreBean.setApp(true);
										ItemArray = new ArrayList<ZappkaMoreItemsBean>();
										itemBean = new ZappkaMoreItemsBean();
										itemBean.setAppId(jsnobject.getString("total_store"));
										itemBean.setAppName(jsnobject.getString("app_name"));
										itemBean.setImageUrl("" + jsnobject.getString("resource_path"));

										String rating = jsnobject.getString("store_app_rating");
										if (rating != null && !rating.equalsIgnoreCase("null"))
										{
											itemBean.setRating(Float.parseFloat(rating));
										}
										else
										{
											itemBean.setRating(Float.parseFloat("0"));
										}

										itemBean.setPrice(jsnobject.getString("app_price"));
										itemBean.setItemId(jsnobject.getString("idapps"));
										ItemArray.add(itemBean);

									}

									else if (appPositon % 2 != 0)
									{
										JSONObject jsnobject = jArrayApp.getJSONObject(appPositon);
										itemBean = new ZappkaMoreItemsBean();
										itemBean.setAppId(jsnobject.getString("total_store"));
										itemBean.setAppName(jsnobject.getString("app_name"));
										itemBean.setImageUrl("" + jsnobject.getString("resource_path"));

										String rating = jsnobject.getString("store_app_rating");
										if (rating != null && !rating.equalsIgnoreCase("null"))
										{
											itemBean.setRating(Float.parseFloat(rating));
										}
										else
										{
											itemBean.setRating(Float.parseFloat("0"));
										}

										itemBean.setPrice(jsnobject.getString("app_price"));

										itemBean.setItemId(jsnobject.getString("idapps"));
										ItemArray.add(itemBean);
										// A row is stored only at an odd index, so a row opened at
										// an even last index waits for the padding block.
										appStoreBean.setMoreAppItems(ItemArray);
										listAppAppStore.add(appStoreBean);
									}

								}
							}
						}
						// An odd number of apps, three or more, leaves the last row open: a blank second
						// item, whose slot the adapter hides, closes it.
						if (jArrayApp.length() > 1 && jArrayApp.length() % 2 != 0)
						{
							itemBean = new ZappkaMoreItemsBean();
							itemBean.setAppId("");
							itemBean.setAppName("");
							itemBean.setImageUrl("");
							itemBean.setPrice("");
							itemBean.setItemId("");
							ItemArray.add(itemBean);
							appStoreBean.setMoreAppItems(ItemArray);
							listAppAppStore.add(appStoreBean);
						}
					}
					/*-----------------------------------------------Parsing of AppStoreData--------------------------------------------------------------------------------------*/
					else
					{
						// Each later element yields section-header beans (isApp false) holding
						// store name, followers, following id, cover and profile image URLs, apps
						// and store id.
						JSONArray jArrayAppStore = jsonArray.getJSONArray(jArrayPostion);
						for (int AppStorePosition = 0; AppStorePosition < jArrayAppStore.length(); AppStorePosition++)
						{
							if (jArrayAppStore.length() > 0)
							{
								appStoreBean = new App_AppStoreBean();
								JSONObject jsnobject = jArrayAppStore.getJSONObject(AppStorePosition);
								appStoreBean.setApp(false);
								appStoreBean.setNameStr(jsnobject.getString("as_name"));
								// getInt throws for a non-numeric value, and the exception leaves
								// the method through its throws clause.
								appStoreBean.setFollowers(jsnobject.getInt("count_followers"));
								appStoreBean.setFollowingId(jsnobject.getInt("following_id"));
								appStoreBean.setCoverUrlStr(jsnobject.getString("as_cover"));
								appStoreBean.setDpUrlStr(jsnobject.getString("as_dp"));
								appStoreBean.setApps(jsnobject.getString("apps"));
								appStoreBean.setAs_Id(jsnobject.getInt("idzadb_app_store"));
								listAppAppStore.add(appStoreBean);
							}
						}

					}

				}

			}
			App_AppStoreListAdapter zappAppListAdapter = null;
			zappAppListAdapter = new App_AppStoreListAdapter(activity);
			if (listAppAppStore.size() > 0)
			{
				// Rows keep their parsed order: app beans become items and store beans become
				// section headers, so every app row comes before the first store header.
				for (int list = 0; list < listAppAppStore.size(); list++)
				{
					if (listAppAppStore.get(list).isApp())
						zappAppListAdapter.addItem(listAppAppStore.get(list));
					else
						zappAppListAdapter.addSectionHeaderItem(listAppAppStore.get(list));
					// The adapter is set again after each addition; the view ends up bound to the
					// fully filled adapter.
					listView.setAdapter(zappAppListAdapter);
				}

			}
			else
			{
				listView.setAdapter(zappAppListAdapter);
				// Also reached when the mode is none of "app", "appstore" or "All".
				Engine.emptyListDialogue("Sorry!!  No result found.", activity);
			}

		}

	}

}
