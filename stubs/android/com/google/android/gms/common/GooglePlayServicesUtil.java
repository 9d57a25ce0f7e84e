/* Stand-in for Google Play services' GooglePlayServicesUtil: its error dialog says sign-in is unavailable. */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public class GooglePlayServicesUtil {

	public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
		return new AlertDialog.Builder(activity).setTitle("Google sign-in")
				.setMessage("Google sign-in is not available on this device (error " + errorCode + ")")
				.setPositiveButton("OK", null).create();
	}
}
