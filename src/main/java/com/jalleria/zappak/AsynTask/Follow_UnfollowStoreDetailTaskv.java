/*
 * Toggles whether the signed-in user follows one store on the server and relabels the given button
 * from the reply. doInBackground posts the store id and the user id from Engine.SIGNIN_RESPONSE to
 * a path chosen by the caller and returns the raw body. onPostExecute reads the integer success
 * field and sets the button text for the two known codes, leaving it unchanged for any other code,
 * for a parse error, or for a null body.
 */
package com.jalleria.zappak.AsynTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Button;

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
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class Follow_UnfollowStoreDetailTaskv extends AsyncTask<URL, Integer, String> {
    /**
     * url is the endpoint path relative to Engine.imageUrl; Id is the store id sent as store_id.
     */
    String url, Id;

    ProgressDialog singUpDialogapp;
    Activity activity;
    /**
     * The button whose label shows the follow state after the reply.
     */
    Button button;

    public Follow_UnfollowStoreDetailTaskv(Activity activity, String url, String id, Button button) {
        this.activity = activity;
        this.url = url;
        this.Id = id;
        this.button = button;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        singUpDialogapp = ProgressDialog.show(activity, "", "please wait..");

    }

    @Override
    protected String doInBackground(URL... params) {
        String jsonData1 = null;

        // This client is built without explicit timeout parameters, so it uses the library's
        // default settings.
        DefaultHttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(Engine.imageUrl + url);
        try {

            List<BasicNameValuePair> nameValuePairsAdd = new ArrayList<BasicNameValuePair>(2);
            nameValuePairsAdd.add(new BasicNameValuePair("store_id", Id));
            // The int user id becomes text through the empty-string prefix, for example 42 becomes
            // "42".
            nameValuePairsAdd.add(new BasicNameValuePair("user_id", "" + Engine.SIGNIN_RESPONSE));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairsAdd));
            HttpResponse responseAdd = httpclient.execute(httppost);
            jsonData1 = EntityUtils.toString(responseAdd.getEntity());

        } catch (ClientProtocolException e) {

        } catch (Exception e) {

        }

        // Null when an exception was caught, and onPostExecute then only closes the dialog.
        return jsonData1;
    }

    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        singUpDialogapp.dismiss();
        System.out.println("" + result);


        if (result != null) {

            try {
                JSONObject jsonObj = new JSONObject(result);
                // getInt throws when success is missing or not numeric; the catch below handles it
                // and the button keeps its label.
                final int response = jsonObj.getInt("success");


                // runOnUiThread runs its task at once when called on the UI thread, as here from
                // onPostExecute, so the label changes before this method returns.
                activity.runOnUiThread(new Runnable() {
                    public void run() {

                        // 100: now following, 101: no longer following
                        if (response == 100) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Shown after code 100, when the server reports the store is
                                    // now followed.
                                    button.setText("FOLLOWING");
                                }
                            });

                        } else if (response == 101) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Shown after code 101, when the server reports the store is
                                    // no longer followed.
                                    button.setText("FOLLOW");
                                }
                            });
                        }
                    }
                });
            } catch (Exception e) {

                e.printStackTrace();
            }


        }
    }
}
