/*
 * Stand-in for the Facebook Android SDK's Facebook class (no Facebook service can be reached here).
 * Only the members the app calls. There is no account unless a caller has set one with setAccount;
 * authorize then completes with a token, otherwise it reports an error.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class Facebook {

	/** A Facebook user as the stand-in knows it. */
	public static class Account {
		public String id, name, firstName, lastName, email, gender, pictureUrl;
		public String[][] friends = new String[0][];
	}

	static Account account;

	/** Sets the user that the next authorize signs in; null means nobody is signed in. */
	public static void setAccount(Account signedIn) {
		account = signedIn;
	}

	private final String appId;
	private String accessToken;
	private long accessExpires;

	public Facebook(String appId) {
		this.appId = appId;
	}

	public boolean isSessionValid() {
		return accessToken != null && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String token) {
		accessToken = token;
	}

	public long getAccessExpires() {
		return accessExpires;
	}

	public void setAccessExpires(long time) {
		accessExpires = time;
	}

	public void authorize(Activity activity, String[] permissions, int activityCode, DialogListener listener) {
		if (account == null) {
			listener.onFacebookError(new FacebookError("No Facebook account on this device"));
			return;
		}
		accessToken = appId + "|" + account.id + "|" + System.nanoTime();
		accessExpires = System.currentTimeMillis() + 3600 * 1000L;
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		listener.onComplete(values);
	}

	/** The stand-in's authorize never starts an activity, so there is no result to take. */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}
}
