/*
 * Uploads a new profile picture and shows it only after the server confirms the change. The bitmap
 * is compressed to JPEG, Base64-encoded and posted to api/change_user_pic together with the user
 * id in Engine.SIGNIN_RESPONSE, which TwitterLoginTask sets. onPostExecute reads the integer
 * chnge_response; when it equals 1, the same bitmap is put into the ImageView. Any other outcome
 * leaves the view unchanged and shows a message.
 */
package com.jalleria.zappak.AsynTask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalleria.zappak.utility.Engine;

import java.io.ByteArrayOutputStream;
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
import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePicTask extends AsyncTask<URL, Integer, String> {
	ProgressDialog categorYdialog;
	Bitmap bitmap;
	Activity activity;
	int resultcode;
	ImageView imageView;

	public UpdatePicTask(Activity activity, Bitmap bitmap, ImageView imageView, int resultcode) {
		this.resultcode = resultcode;
		this.activity = activity;
		this.bitmap = bitmap;
		this.imageView = imageView;
	}

	@Override
	protected void onPreExecute() {

		categorYdialog = ProgressDialog.show(activity, "", "please wait..");
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(URL... params) {
		String responseStrAdd = null;
		int TIMEOUT_MILLISEC = 40000;
		try {
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT_MILLISEC);
			HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT_MILLISEC);
			DefaultHttpClient httpclient = new DefaultHttpClient(httpParams);
			HttpPost httppost = new HttpPost(Engine.imageUrl + "api/change_user_pic");
			String encoded;

			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			// Quality 100 keeps the most detail and gives the largest payload; the image is then
			// held in memory both as bytes and as the Base64 string.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
			byte[] byteArray = byteArrayOutputStream.toByteArray();
			// Base64.DEFAULT inserts line breaks into the output; the form encoding below escapes
			// them, along with '+', '/' and '=', before sending.
			encoded = Base64.encodeToString(byteArray, Base64.DEFAULT);
			System.out.println("Value" + encoded);
			List<BasicNameValuePair> nameValuePairsMore = new ArrayList<BasicNameValuePair>(1);

			// Appending an empty string turns the int id into text, e.g. 57 is sent as "57".
			nameValuePairsMore.add(new BasicNameValuePair("user_id", Engine.SIGNIN_RESPONSE + ""));
			nameValuePairsMore.add(new BasicNameValuePair("user_pic", encoded));

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairsMore));
			HttpResponse response = httpclient.execute(httppost);
			String responseStr = EntityUtils.toString(response.getEntity());
			responseStrAdd = responseStr;
		} catch (ClientProtocolException e) {
		} catch (Exception e) {
		}
		// Null only when the upload threw; a body returned with an error status reaches
		// onPostExecute as a normal string.
		return responseStrAdd;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		categorYdialog.dismiss();
		if (result != null) {
			// Stays 0 when the body is not JSON or has no integer chnge_response, so only an
			// explicit 1 updates the picture; e.g. {"chnge_response":0} and malformed text both
			// lead to the toast.
			int response = 0;
			try {
				JSONObject jsonRoot = new JSONObject(result);
				response = jsonRoot.getInt("chnge_response");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (response == 1) {
				imageView.setImageBitmap(bitmap);
			} else {
				Engine.showToast("Sorry!! some problem occurs", activity);
			}
		} else {
			Toast.makeText(activity, "Sorry!! network problem occurs", Toast.LENGTH_SHORT).show();
		}

	}

}
