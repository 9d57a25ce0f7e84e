/*
 * Signs a user in or up on the server with profile data already held in Engine's Facebook fields,
 * then saves the returned user id and category list and opens GetApplicationDetailActivity.
 * doInBackground builds the form from those Engine fields, the friend list and provider given to
 * the constructor, and the push registration id from preferences, and returns the raw body.
 * onPostExecute parses it, replaces the rows of the Category table with the returned records,
 * stores the user id in Engine.SIGNIN_RESPONSE and preferences, and finishes the current activity.
 * A null body is only logged.
 */
package com.jalleria.zappak.AsynTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.fblib.GraphExplorer;
import com.jalleria.zappak.activity.GetApplicationDetailActivity;
import com.jalleria.zappak.dao.DatabaseHelper;
import com.jalleria.zappak.dao.SharedPrefClass;
import com.jalleria.zappak.utility.Engine;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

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

public class FacebookLoginTask extends AsyncTask<URL, Integer, String> {

    ProgressDialog singUpDialog;
    Activity activity;
    /**
     * Both are sent unchanged, as frnd_list and provider.
     */
    String friendList, provider;
    DatabaseHelper helper;
    SharedPrefClass prefClass;
    SQLiteDatabase database;

    public FacebookLoginTask(Activity activity, String flist, String provider) {
        this.activity = activity;
        helper = new DatabaseHelper(activity);
        prefClass = new SharedPrefClass(activity);
        this.friendList = flist;
        this.provider = provider;
        // Reset when the task is built, before any of its steps run.
        GraphExplorer.count = 0;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        singUpDialog = ProgressDialog.show(activity, "", "please wait..");

    }

    @Override
    protected String doInBackground(URL... urls) {
        String responseStr = null;
        int TIMEOUT_MILLISEC = 40000;
        try {
            HttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT_MILLISEC);
            HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_MILLISEC);
            DefaultHttpClient httpclient = new DefaultHttpClient(httpParams);
            HttpPost httppost = new HttpPost(Engine.imageUrl + "api/api_facebook");

            // The capacity of 5 is only an initial size; the list grows to hold all ten fields
            // added below.
            List<BasicNameValuePair> nameValuePairsSignup = new ArrayList<BasicNameValuePair>(5);


            nameValuePairsSignup.add(new BasicNameValuePair("firstName", Engine.FB_FIRST_NAME));
            nameValuePairsSignup.add(new BasicNameValuePair("lastName", Engine.FB_LAST_NAME));
            nameValuePairsSignup.add(new BasicNameValuePair("email", Engine.FB_MAIL));
            nameValuePairsSignup.add(new BasicNameValuePair("dp", Engine.FB_DP));
            // The gender value travels under the form key radio.
            nameValuePairsSignup.add(new BasicNameValuePair("radio", Engine.FB_GENDER));
            // A random password for each new account, so no one can sign in by e-mail with a known one.
            nameValuePairsSignup.add(new BasicNameValuePair("password", UUID.randomUUID().toString()));

            nameValuePairsSignup.add(new BasicNameValuePair("frnd_list", friendList));
            nameValuePairsSignup.add(new BasicNameValuePair("provider", provider));
            nameValuePairsSignup.add(new BasicNameValuePair("unique_id", Engine.FB_USERID));
            // The push registration id from preferences is sent under the key phone_code.
            nameValuePairsSignup.add(new BasicNameValuePair("phone_code", prefClass.getGCM_ID()));
            // the registration token itself is not written to the log
            System.out.println("GCM Registration Id " + (prefClass.getGCM_ID() != null ? "set" : "null"));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairsSignup));
            System.out.println("Sending Data to Server ");

            // The timing wraps only execute, so the logged duration covers sending the request and
            // receiving the response headers, not reading the body.
            long time1 = System.currentTimeMillis();
            HttpResponse response = httpclient.execute(httppost);
            long time2 = System.currentTimeMillis();
            System.out.println("Sending Data to Server Finish " + (time2 - time1));
            responseStr = EntityUtils.toString(response.getEntity());

        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseStr;
    }

    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        singUpDialog.dismiss();
        System.out.println("facebook Login Response" + result);
        long t1 = System.currentTimeMillis();
        if (result != null) {
            // Turns the HTML entity for an ampersand back into a plain ampersand before parsing,
            // so values reach the JSON parser and the database unescaped.
            String data = result.replaceAll("&amp;", "&");
            try {
                // createDataBase runs before openDataBase so the database file exists when it is
                // opened; either may throw IOException, caught below.
                helper.createDataBase();
                database = helper.openDataBase();
                JSONObject jsonObject = new JSONObject(data);
                System.out.println("" + jsonObject.getString("response"));
                // The response field holds the user id as text, for example "42" becomes 42.
                int id = Integer.parseInt(jsonObject.getString("response"));

                JSONArray jsonArray = jsonObject.getJSONArray("record");
                // Old categories are deleted before inserting, so after a full pass the table
                // holds only this response's records; if a record fails to parse, the rows
                // inserted before it remain.
                database.execSQL("delete from Category");

                int size = jsonArray.length();
                // The record count is stored as text, for example 7 records become "7".
                prefClass.setSize(size + "");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonChildObject = jsonArray.getJSONObject(i);
                    ContentValues cv = new ContentValues();
                    cv.put("categoryName", jsonChildObject.getString("category_name"));
                    cv.put("categorySlug", jsonChildObject.getString("cat_slug"));
                    database.insert("Category", null, cv);

                }
                database.close();

                Intent FBLoginIntent = new Intent(activity, GetApplicationDetailActivity.class);
                // Set before startActivity so the next screen can read the signed-in user id from
                // Engine and from preferences.
                Engine.SIGNIN_RESPONSE = id;
                prefClass.setUser_id(id + "");
                prefClass.setUser_name(true);
                activity.startActivity(FBLoginIntent);
                // Finishing removes the login screen from the back stack once sign-in succeeds.
                activity.finish();

            } catch (JSONException | IOException e) {
                e.printStackTrace();
                // On a parse or file error no navigation happens, so the user stays on this screen
                // after the database is closed.
                DatabaseHelper.closeDatabase();
            }
            long t2 = System.currentTimeMillis();
            System.out.println("complete task of facebook login :" + (t2 - t1));
        } else {
            System.out.println("After Facbook login result is comming null");
        }
    }
}
