/*
 * The button keeps the activity, request code, Facebook client and permissions passed to init, and
 * uses them on each click to start authorization. The dialog listener saves the session before it
 * announces success. Facebook errors, dialog errors and cancels all go to the single failure
 * callback.
 */
package com.fblib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

/** The Facebook login button: a click authorizes and reports the outcome to SessionEvents. */
public class LoginButton extends Button implements View.OnClickListener {

	private Facebook mFb;
	private Activity mActivity;
	private int mActivityCode;
	private String[] mPermissions;

	public LoginButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Until init runs, the button has no click listener, so taps do nothing.
	 */
	public void init(Activity activity, int activityCode, Facebook fb, String[] permissions) {
		mActivity = activity;
		mActivityCode = activityCode;
		mFb = fb;
		mPermissions = permissions;
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		mFb.authorize(mActivity, mPermissions, mActivityCode, new LoginDialogListener());
	}

	private final class LoginDialogListener implements Facebook.DialogListener {
		public void onComplete(Bundle values) {
			// The session is saved before listeners hear of success, so any listener that restores
			// it reads the new token.
			SessionStore.save(mFb, getContext());
			SessionEvents.onLoginSuccess();
		}

		public void onFacebookError(FacebookError error) {
			SessionEvents.onLoginError(error.getMessage());
		}

		public void onError(DialogError error) {
			SessionEvents.onLoginError(error.getMessage());
		}

		public void onCancel() {
			// A cancel counts as a failure and carries this fixed message.
			SessionEvents.onLoginError("Action Canceled");
		}
	}
}
