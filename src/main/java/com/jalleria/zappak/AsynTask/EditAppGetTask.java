/*
 * Fetches the saved details of one app from the server and opens the edit form with them. The
 * constructor keeps the app id and the activity and builds the preference store. onPreExecute
 * shows a blocking progress dialog. doInBackground posts the app id and the stored user id to the
 * edit_app endpoint and returns the raw body. onPostExecute parses that body as a JSON array into
 * AddAnAppBean objects and passes them to EditAppForm through static fields on Engine; a null body
 * is reported as a network problem.
 */
package com.jalleria.zappak.AsynTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.ListView;

import com.jalleria.zappak.activity.EditAppForm;
import com.jalleria.zappak.bo.AddAnAppBean;
import com.jalleria.zappak.dao.SharedPrefClass;
import com.jalleria.zappak.utility.Engine;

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

public class EditAppGetTask extends AsyncTask<URL, Integer, String> {
    Activity activity;
    ProgressDialog categorYdialog;
    SharedPrefClass prefClass;
    AddAnAppBean addAnAppBean;
    ArrayList<AddAnAppBean> arrayList;
    ListView listView;
    /**
     * The app id sent as the app_id form field, taken from the constructor.
     */
    String stringadd;

    public EditAppGetTask(String str_add, Activity context) {
        this.stringadd = str_add;
        this.activity = context;
        prefClass = new SharedPrefClass(context);
    }

    protected void onPreExecute(){
        categorYdialog = ProgressDialog.show(activity, "", "please wait..");
        super.onPreExecute();
    }
    @Override
    protected String doInBackground(URL... urls) {
        String responseStrAdd = null;
        // Used for both the connection timeout and the socket read timeout, so each phase of a
        // stalled request gives up after 40 seconds.
        int TIMEOUT_MILLISEC = 40000;
        try {

            HttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams,
                    TIMEOUT_MILLISEC);
            HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_MILLISEC);

            DefaultHttpClient httpclient = new DefaultHttpClient(httpParams);
            HttpPost httppost = new HttpPost(Engine.imageUrl + "api/edit_app");

            List<BasicNameValuePair> nameValuePairsAdd = new ArrayList<BasicNameValuePair>(2);
            nameValuePairsAdd.add(new BasicNameValuePair("app_id", stringadd));
            // The user id comes from preferences, so a user must already be stored there before
            // this task runs.
            nameValuePairsAdd.add(new BasicNameValuePair("user_id", prefClass.getUser_id()));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairsAdd));
            HttpResponse responseAdd = httpclient.execute(httppost);
            responseStrAdd = EntityUtils.toString(responseAdd.getEntity());
        } catch (ClientProtocolException e) {
        } catch (Exception e) {
        }

        // Stays null if any exception was caught before the body was read, and onPostExecute
        // treats that as a connection problem.
        return responseStrAdd;

    }

    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Dismissed before any parsing, so the dialog closes even when the JSON cannot be read.
        categorYdialog.dismiss();
        System.out.println("Get Data"+result);
        if (result != null) {
            arrayList = new ArrayList<>();
            JSONArray jsonArray= null;

            try {
                // Expects a top-level JSON array; an object or malformed text throws
                // JSONException, which leaves arrayList empty and leads to the generic error
                // dialog.
                jsonArray = new JSONArray(result);
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                int size=jsonArray.length();

                for (int i=0;i<size;i++)
                {
                    addAnAppBean=new AddAnAppBean();

                    addAnAppBean.setAppId(jsonObject.getString("app_id"));
                    addAnAppBean.setAppKey(jsonObject.getString("app_play_id"));
                    addAnAppBean.setAppName(jsonObject.getString("app_name"));
                    addAnAppBean.setAppUrl(jsonObject.getString("app_play_url"));
                    addAnAppBean.setDescription(jsonObject.getString("long_desc"));
                    addAnAppBean.setRating(jsonObject.getString("rating"));
                    addAnAppBean.setTags(jsonObject.getString("tags"));
                    // store_name is not kept in the bean; it is written to preferences as the user
                    // name.
                    prefClass.setuserName(jsonObject.getString("store_name"));
                    addAnAppBean.setVideoLink(jsonObject.getString("video_link"));


                    arrayList.add(addAnAppBean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The list is empty when the server sent an empty array or the JSON could not be read.
            if (arrayList.size() >0){
                // EditAppForm receives the beans through these static fields rather than the
                // intent, so they must be set before startActivity; index 0 selects the first
                // bean.
                Engine.ARRAY_ADD_AN_APP=arrayList;
                Engine.ARRAY_ADD_AN_APP_INDEX=0;
                Intent addAnAppIntent = new Intent(activity,EditAppForm.class);
                activity.startActivity(addAnAppIntent);
            }

            else {
                Engine.emptyListDialogue("Sorry!! something went wrong", activity);
            }

        }

        else {

            // Reached when doInBackground caught an exception and returned null.
            Engine.emptyListDialogue("Please check network connection!!", activity);
        }


    }

}
