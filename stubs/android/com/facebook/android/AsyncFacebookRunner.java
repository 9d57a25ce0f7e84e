/*
 * Stand-in for the Facebook Android SDK's AsyncFacebookRunner: answers the Graph paths the app asks
 * for ("me", "me/friends") from the account set on the Facebook stand-in, on a worker thread.
 */
package com.facebook.android;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONObject;

public class AsyncFacebookRunner {

	private final Facebook facebook;

	public AsyncFacebookRunner(Facebook facebook) {
		this.facebook = facebook;
	}

	/**
	 * Reaches no network and ignores parameters, unlike the SDK: only "me" and "me/friends" are
	 * answered, from Facebook.account, and any other path reports a FacebookError.
	 */
	public void request(final String graphPath, Bundle parameters, final RequestListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Facebook.Account a = Facebook.account;
				if (!facebook.isSessionValid() || a == null) {
					listener.onFacebookError(new FacebookError("An active access token must be used"), null);
					return;
				}
				try {
					JSONObject reply = new JSONObject();
					if ("me".equals(graphPath)) {
						reply.put("id", a.id).put("name", a.name).put("first_name", a.firstName)
								.put("last_name", a.lastName).put("email", a.email).put("gender", a.gender)
								.put("picture", new JSONObject().put("data", new JSONObject().put("url", a.pictureUrl)));
					} else if ("me/friends".equals(graphPath)) {
						JSONArray data = new JSONArray();
						for (String[] friend : a.friends)
							data.put(new JSONObject().put("id", friend[0]).put("name", friend[1]));
						reply.put("data", data);
					} else {
						listener.onFacebookError(new FacebookError("Unknown path " + graphPath), null);
						return;
					}
					listener.onComplete(reply.toString(), null);
				} catch (Exception e) {
					listener.onFacebookError(new FacebookError(e.getMessage()), null);
				}
			}
		}).start();
	}

	public interface RequestListener {
		void onComplete(String response, Object state);

		void onFacebookError(FacebookError e, Object state);
	}
}
