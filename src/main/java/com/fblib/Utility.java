package com.fblib;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.Facebook;

/** The Facebook client and runner shared by the screens, and the ids of the signed-in user. */
public class Utility {
	public static Facebook mFacebook;
	public static AsyncFacebookRunner mAsyncRunner;
	public static String userUID = null;
	public static String objectID = null;
}
