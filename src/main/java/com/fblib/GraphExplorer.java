package com.fblib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.android.AsyncFacebookRunner;
import com.jalleria.zappak.utility.Engine;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the signed-in Facebook user and friends into Engine, then sends the "FBAPI" broadcast
 * that starts the app login. It is sent once per login, however many screens ask for it.
 */
public class GraphExplorer {

	/** Counts the "FBAPI" broadcasts received since the last login task started. */
	public static int count = 0;
	private static AsyncFacebookRunner lastSentRunner;
	private static String lastSentToken;

	Context ctx;

	public GraphExplorer(Context ctx, Activity act) {
		this.ctx = ctx;
	}

	public void init() {
		Utility.mAsyncRunner.request(Utility.objectID, new Bundle(), new BaseRequestListener() {
			public void onComplete(String response, Object state) {
				try {
					JSONObject me = new JSONObject(response);
					Engine.FB_USERID = me.getString("id");
					Engine.FB_FIRST_NAME = me.optString("first_name", me.optString("name"));
					Engine.FB_LAST_NAME = me.optString("last_name");
					Engine.FB_MAIL = me.optString("email");
					Engine.FB_GENDER = me.optString("gender");
					Engine.FB_DP = me.getJSONObject("picture").getJSONObject("data").getString("url");
					Utility.mAsyncRunner.request(Utility.objectID + "/friends", new Bundle(), new FriendsListener());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private class FriendsListener extends BaseRequestListener {
		public void onComplete(String response, Object state) {
			try {
				JSONArray data = new JSONObject(response).getJSONArray("data");
				JSONArray friends = new JSONArray();
				for (int i = 0; i < data.length(); i++) {
					JSONObject friend = data.getJSONObject(i);
					friends.put(new JSONObject().put("frndName", friend.getString("name"))
							.put("frndId", friend.getString("id")));
				}
				Engine.FB_FRIEND = friends.toString();
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			}
			// Every screen that set up Facebook asks for the user after a login; the screens share
			// the latest runner, so one broadcast is sent per runner and token.
			synchronized (GraphExplorer.class) {
				String token = Utility.mFacebook.getAccessToken();
				if (token == null || (Utility.mAsyncRunner == lastSentRunner && token.equals(lastSentToken)))
					return;
				lastSentRunner = Utility.mAsyncRunner;
				lastSentToken = token;
			}
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					ctx.sendBroadcast(new Intent("FBAPI").setPackage(ctx.getPackageName()));
				}
			});
		}
	}
}
