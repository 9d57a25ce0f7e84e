/*
 * Broadcast receiver whose onReceive does nothing with any broadcast it gets.
 */
package com.jalleria.zappak.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AppInstallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}

}
