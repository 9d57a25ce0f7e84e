/*
 * Posts a store id and one data value to a path chosen by the caller, showing a progress dialog
 * during the request and a confirmation once any response arrives. The path is appended to
 * Engine.imageUrl, so callers pass a path relative to that base.
 */
package com.jalleria.zappak.AsynTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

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

public class Email_DoneTask extends AsyncTask<URL, Integer, String> {

    Activity context;
    String storeId;
    ProgressDialog categorYdialog;
    /**
     * url is the endpoint path relative to Engine.imageUrl; urlInput is sent as the data form
     * field.
     */
    String url, urlInput;

    public Email_DoneTask(Activity context, String storeId, String url, String urlInput) {
        this.storeId = storeId;
        this.context = context;

        this.url = url;
        this.urlInput = urlInput;

    }

    @Override
    protected void onPreExecute() {
        categorYdialog = ProgressDialog.show(context, "", "please wait..");

        super.onPreExecute();
    }

    @Override
    protected String doInBackground(URL... urls) {

        String responseStrAdd = null;
        // Applied to both connecting and reading, so each phase ends after at most 40 seconds.
        int TIMEOUT_MILLISEC = 40000;
        try {

            HttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams,
                    TIMEOUT_MILLISEC);
            HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_MILLISEC);

            DefaultHttpClient httpclient = new DefaultHttpClient(httpParams);
            HttpPost httppost = new HttpPost(Engine.imageUrl+url);

            List<BasicNameValuePair> nameValuePairsMore = new ArrayList<BasicNameValuePair>(2);
            nameValuePairsMore.add(new BasicNameValuePair("store_id", storeId));
            nameValuePairsMore.add(new BasicNameValuePair("data", urlInput));

            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairsMore));

            HttpResponse response = httpclient.execute(httppost);
            responseStrAdd = EntityUtils.toString(response.getEntity());

        } catch (ClientProtocolException e) {

        } catch (Exception e) {

        }
        // Null when an exception was caught, in which case onPostExecute only closes the dialog.
        return responseStrAdd;

    }
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Closed before the result is checked, so it goes away on both success and failure.
        categorYdialog.dismiss();

        System.out.println("response "+result);

        // Any non-null body counts as success; its content is not checked, and a null result gives
        // no message at all.
        if(result!=null){
            Engine.emptyListDialogue("Successfully updated", context);
        }
    }

}
