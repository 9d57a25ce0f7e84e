/*
 * A tap validates the trimmed e-mail address, then ForgotPasswordTask posts it to
 * api/forgot_password in the background. One of three dialogs is picked from the reply: a network
 * problem, password sent, or not registered.
 */
package com.jalleria.zappak.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.app.zappka.R;
import com.jalleria.zappak.utility.Engine;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Asks the server to send the password of the typed e-mail and shows the outcome.
 */
public class ForgotPasswordActivity extends Activity implements View.OnClickListener {

	EditText eMailEditText;
	Button sendButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgot_password_activity);
		eMailEditText = (EditText) findViewById(R.id.emailEditForgotPassword);
		sendButton = (Button) findViewById(R.id.buttonForgotPassword);
		sendButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The address is trimmed so that stray spaces around it do not fail validation.
		String email = eMailEditText.getText().toString().trim();
		if (!Engine.EmailValidator(email, this)) {
			Engine.showToast(Engine.EMAIL_ERROR__MESSAGE, this);
			return;
		}
		ForgotPasswordTask task = new ForgotPasswordTask();
		// From Honeycomb on, plain execute runs tasks one at a time on a shared serial thread; the
		// thread pool lets this request run beside other tasks.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, email);
		else
			task.execute(email);
	}

	public class ForgotPasswordTask extends AsyncTask<String, Void, String> {
		ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is shown on the UI thread, and onPostExecute dismisses it whatever the
			// outcome.
			dialog = ProgressDialog.show(ForgotPasswordActivity.this, "", "please wait..");
		}

		@Override
		protected String doInBackground(String... params) {
			String responseStr = null;
			try {
				DefaultHttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(Engine.imageUrl + "api/forgot_password");
				List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>(1);
				nameValuePairs.add(new BasicNameValuePair("email", params[0]));
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse response = httpclient.execute(httppost);
				responseStr = EntityUtils.toString(response.getEntity());
			} catch (Exception e) {
			}
			// The value is null when the request throws, and onPostExecute turns that into the
			// problem dialog.
			return responseStr;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dialog.dismiss();
			if (result == null) {
				Engine.emptyListDialogue(Engine.PROBLEM_ERROR__MESSAGE, ForgotPasswordActivity.this);
				return;
			}
			// The value stays 0 when the reply lacks a numeric response field or is not JSON. Only
			// a response of 1 counts as sent; every other reply shows the not-registered message.
			int response = 0;
			try {
				response = new JSONObject(result).getInt("response");
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (response == 1)
				Engine.emptyListDialogue("Your password has been sent to your Email Id", ForgotPasswordActivity.this);
			else
				Engine.emptyListDialogue("This Email Id is not registered", ForgotPasswordActivity.this);
		}
	}
}
