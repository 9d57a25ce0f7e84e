/*
 * Sets up Facebook login for an activity. The constructor stores the context and activity and
 * calls init. init creates the shared Facebook client and async runner in Utility, restores a
 * saved session, registers auth and logout listeners, and binds the login button with the
 * permission list. When a session is valid at start, or a login succeeds, requestUserData asks the
 * Graph API for the user's name and picture. The listener stores the user id in Utility and then,
 * on the handler's thread, starts the graph explorer for "me". The activity's layout must contain
 * the btnfbsignup LoginButton.
 */
package com.jalleria.zappak.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.app.zappka.R;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.Facebook;
import com.fblib.BaseRequestListener;
import com.fblib.GraphExplorer;
import com.fblib.LoginButton;
import com.fblib.SessionEvents;
import com.fblib.SessionStore;
import com.fblib.Utility;
import com.jalleria.zappak.utility.Engine;

import org.json.JSONException;
import org.json.JSONObject;

public class FBInitialize {
	public static final String APP_ID = Engine.fbappid;
	public LoginButton mLoginButton;
	Context ctx;
	Activity act;
	private Handler mHandler;
	String[] main_items = new String[] { "Update Status", "App Requests", "Get Friends",
			"Upload Photo", "Place Check-in", "Run FQL Query", "Graph API Explorer",
			"Token Refresh" };
	ProgressDialog dialog;
	private String graph_or_fql;
	GraphExplorer ge;
	String[] permissions = { "offline_access", "publish_stream", "user_photos",
			"publish_checkins", "photo_upload", "email", "user_friends"};
	/**
	 * Request code passed to the login button for its authorize activity result.
	 */
	static final int AUTHORIZE_ACTIVITY_RESULT_CODE = 0;
	static final int PICK_EXISTING_PHOTO_RESULT_CODE = 1;
	/**
	 * Registered with SessionEvents in init; a successful login triggers the user-data request.
	 */
	public class FbAPIsAuthListener implements SessionEvents.AuthListener {
		public void onAuthSucceed() {
			requestUserData();
			Log.i("FbAPIsAuthListener","onAuthSucceed ");
		}
		public void onAuthFail(String error) {
			Log.i("FbAPIsAuthListener","Login Failed: " + error);
		}
	}
	public class FbAPIsLogoutListener implements SessionEvents.LogoutListener {
		public void onLogoutBegin() {
			Log.i("FbAPIsLogoutListener","Logging out... ");
		}
		public void onLogoutFinish() {
			Log.i("FbAPIsLogoutListener","Logged out... ");
		}
	}
	
	public FBInitialize(Context ctx,Activity act)
	{
		this.ctx=ctx;
		this.act=act;
		init();
	}
	public void init() {
		// A no-argument Handler binds to the calling thread's looper, so the constructor must run
		// on a looper thread, normally the UI thread; results are posted back to it.
		mHandler = new Handler();
		// Overwrites Utility's static client and runner, so each new instance replaces the shared
		// session objects.
		Utility.mFacebook = new Facebook(APP_ID);
		Utility.mAsyncRunner = new AsyncFacebookRunner(Utility.mFacebook);

		mLoginButton = (LoginButton) act.findViewById(R.id.btnfbsignup);
		// The session is restored before the button is bound and validity is checked, so a saved
		// session counts as logged in right away.
		SessionStore.restore(Utility.mFacebook,act);
		SessionEvents.addAuthListener(new FbAPIsAuthListener());
		SessionEvents.addLogoutListener(new FbAPIsLogoutListener());
		mLoginButton.init(act, AUTHORIZE_ACTIVITY_RESULT_CODE, Utility.mFacebook,permissions);
		if (Utility.mFacebook.isSessionValid()) {
			System.out.print("session valid");
			requestUserData();
		}
		// ge is assigned after requestUserData may already have run; the response is handled later
		// through mHandler, which then calls ge.init().
		ge = new GraphExplorer(ctx,act);
	}
	public void requestUserData() {
		Log.i("requestUserData","requestUserData ");
		Bundle params = new Bundle();
		// Limits the "me" request to name and picture fields; the listener also reads "id" from
		// the response.
		params.putString("fields", "name, picture");
		Utility.mAsyncRunner.request("me", params, new UserRequestListener());
	}
	public class UserRequestListener extends BaseRequestListener {
		public void onComplete(final String response, final Object state) {
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(response);
				// The picture URL sits at picture.data.url; a missing key throws JSONException,
				// which is printed, and the rest of the handling is skipped.
				final String picURL = jsonObject
						.getJSONObject("picture").getJSONObject("data")
						.getString("url");
				final String name = jsonObject.getString("name");
				Utility.userUID = jsonObject.getString("id");
				// onComplete runs on the async runner's background thread, so the session check
				// and ge.init() are posted to the handler's thread.
				mHandler.post(new Runnable() {
					public void run() {
						Log.i("USENMAE", "++++++++++++" + name + "++++++++++");
						Log.i("USENMAE", "++++++++++++" + picURL + "++++++++++");
						if (Utility.mFacebook.isSessionValid()) {
							Utility.objectID="me";
							ge.init();
						} else {
							Log.i("UserRequestListener","Login Failed: ");
						}
					}
				});
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} 
	}
}
