/*
 * Shows a skip screen that moves on to ZappkaTopActivity when its button is tapped or a
 * FINISH_ACTION broadcast arrives. It publishes its live instance through getInstance and a
 * lifecycle flag through isOk. The receiver is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.jalleria.zappak.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.app.zappka.R;

public class SkipActivity extends Activity {
	
	Button skipButton;
	public static String FINISH_ACTION = "FinishIntentAction";
	/**
	 * Holds the most recently created instance, returned by getInstance, until it is destroyed.
	 */
	static SkipActivity activity;
	/**
	 * Set true in onCreate and in each onPause, onStop and onResume; set false after the skip tap,
	 * a back press or destroy.
	 */
	public static boolean isOk = false;
	BroadcastReceiver receiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// The filter admits only FINISH_ACTION, and the action is still compared ignoring
			// case.
			if(intent.getAction().equalsIgnoreCase(FINISH_ACTION)) {
				
				Intent i= new Intent(SkipActivity.this,ZappkaTopActivity.class);
				startActivity(i);
				finish();
			} 
			
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_skip);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			registerReceiver(receiver, new IntentFilter(FINISH_ACTION), Context.RECEIVER_NOT_EXPORTED);
		else
			registerReceiver(receiver, new IntentFilter(FINISH_ACTION));
		activity = this;
		isOk = true;
		skipButton = (Button) findViewById(R.id.buttonSkip);
		skipButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent1 = new Intent(SkipActivity.this, ZappkaTopActivity.class);				
				isOk = false;
				startActivity(intent1);
				finish();
				
			}
		});
	}
	public static SkipActivity getInstance()
	   {
	     return activity;
	   }
	
	public void finishActivity(){
		Intent intentobj=new Intent(this,ZappkaTopActivity.class);
		// Finishing first still lets the start call run, because finish only schedules the close.
		this.finish();
		this.startActivity(intentobj);		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		isOk = false;
		// Cleared only if it still points at this instance, so destroying an older instance does
		// not drop a newer one.
		if (activity == this)
			activity = null;
		unregisterReceiver(receiver);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		isOk = true;
	}
	@Override
	public void onBackPressed() {
		
		super.onBackPressed();
		isOk = false;
	}
	@Override
	protected void onPause() {
	
		super.onPause();
		isOk = true;
	}
	@Override
	protected void onResume() {
		
		super.onResume();
		isOk = true;
	}

}
