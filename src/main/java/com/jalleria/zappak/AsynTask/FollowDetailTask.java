/*
 * Loads the list of app stores related to a given id from a path chosen by the caller and shows
 * them in a ListView. doInBackground posts the id under either store_id or user_id, chosen by
 * Engine.IS_MYAPPSTORE_CLICKED, together with the signed-in user id from Engine.SIGNIN_RESPONSE.
 * onPostExecute parses the JSON array into AppStoreDetailBean objects and sets an
 * Aadapter_AppsStoreDetail adapter on the list. An empty result still sets an adapter, which
 * clears the list, and also shows a message.
 */
package com.jalleria.zappak.AsynTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.ListView;

import com.jalleria.zappak.bo.AppStoreDetailBean;
import com.jalleria.zappak.utility.Engine;
import com.jalleria.zappka.adapters.Aadapter_AppsStoreDetail;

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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FollowDetailTask extends AsyncTask<URL, Integer, String> {

    Activity context;
    ProgressDialog categorYdialog;
    /**
     * id is the value posted under store_id or user_id; url is the endpoint path relative to
     * Engine.imageUrl.
     */
    String id, url;
    /**
     * The list to fill, passed in by the caller and also handed to the adapter.
     */
    ListView listView;

    public FollowDetailTask(Activity context, String id, String url, ListView detailListView) {
        this.id = id;
        this.context = context;
        this.url = url;
        this.listView = detailListView;

    }

    @Override
    protected void onPreExecute() {
        categorYdialog = ProgressDialog.show(context, "", "please wait..");
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(URL... urls) {

        String responseStrAdd = null;
        int TIMEOUT_MILLISEC = 40000;
        try {

            HttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT_MILLISEC);
            HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_MILLISEC);

            DefaultHttpClient httpclient = new DefaultHttpClient(httpParams);
            HttpPost httppost = new HttpPost(Engine.imageUrl + url);

            List<BasicNameValuePair> nameValuePairsMore = new ArrayList<BasicNameValuePair>(1);
            String check_values = "store_id";
            // The static flag is read when doInBackground runs, not when the task is built, so it
            // must already match the kind of id passed in.
            if (Engine.IS_MYAPPSTORE_CLICKED) {
                check_values = "user_id";
            }

            nameValuePairsMore.add(new BasicNameValuePair(check_values, id));
            // SIGNIN_RESPONSE is an int; prefixing an empty string turns it into text, for example
            // 42 becomes "42".
            nameValuePairsMore.add(new BasicNameValuePair("user_id","" + Engine.SIGNIN_RESPONSE));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairsMore));

            HttpResponse response = httpclient.execute(httppost);
            responseStrAdd = EntityUtils.toString(response.getEntity());

        } catch (ClientProtocolException e) {

        } catch (Exception e) {
        }

        // Null when an exception was caught; onPostExecute then closes the dialog and leaves the
        // list as it was, with no message.
        return responseStrAdd;
    }

    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        System.out.println("Data " + result);
        categorYdialog.dismiss();
        AppStoreDetailBean appStoreIBean = null;
        ArrayList<AppStoreDetailBean> storeIBeansArray = new ArrayList<>();
        JSONArray jsonArrayDetail = null;
        if (result != null) {

            try {
                // A body that is not an array, or a record missing a field, throws JSONException;
                // beans added before the failure are kept and shown.
                jsonArrayDetail = new JSONArray(result);

                for (int i = 0; i < jsonArrayDetail.length(); i++) {
                    appStoreIBean = new AppStoreDetailBean();
                    JSONObject jsonObject = jsonArrayDetail.getJSONObject(i);
                    appStoreIBean.setNameStr(jsonObject.getString("as_name"));
                    appStoreIBean.setDpUrlStr(jsonObject.getString("as_dp"));
                    appStoreIBean.setCoverUrlStr(jsonObject.getString("as_cover"));
                    // idzadb_app_store is read as a string and parsed to int, while following_id
                    // and follower use getInt, which also accepts numeric strings such as "3".
                    appStoreIBean.setAs_Id(Integer.parseInt(jsonObject.getString("idzadb_app_store")));
                    appStoreIBean.setFollowingId(jsonObject.getInt("following_id"));
                    appStoreIBean.setAppsCount(jsonObject.getString("apps"));
                    appStoreIBean.setFollowers(jsonObject.getInt("follower"));
                    storeIBeansArray.add(appStoreIBean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Both branches set a new adapter so any earlier list is replaced; only the empty
            // branch also shows the dialog.
            if (storeIBeansArray.size() > 0) {
                Aadapter_AppsStoreDetail appStoreDetail = new Aadapter_AppsStoreDetail(context, storeIBeansArray,
                        listView);
                listView.setAdapter(appStoreDetail);
            } else{
                Aadapter_AppsStoreDetail appStoreDetail = new Aadapter_AppsStoreDetail(context, storeIBeansArray,
                        listView);
                listView.setAdapter(appStoreDetail);
                Engine.emptyListDialogue("No body follow this Appstore ", context);
            }
        }
    }
}
