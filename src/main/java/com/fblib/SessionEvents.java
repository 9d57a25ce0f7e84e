/*
 * The listener lists are static and shared across the app. Callbacks run on whichever thread calls
 * onLoginSuccess or onLoginError, in the order the listeners were added.
 */
package com.fblib;

import java.util.concurrent.CopyOnWriteArrayList;

/** Tells the registered listeners when a Facebook login succeeds or fails. */
public class SessionEvents {

	/**
	 * Copy-on-write lists let a listener be added during a notification without breaking the loop,
	 * because each loop walks the snapshot taken when it began. Adding the same listener twice
	 * makes it run twice.
	 */
	private static final CopyOnWriteArrayList<AuthListener> mAuthListeners = new CopyOnWriteArrayList<AuthListener>();
	private static final CopyOnWriteArrayList<LogoutListener> mLogoutListeners = new CopyOnWriteArrayList<LogoutListener>();

	public static void addAuthListener(AuthListener listener) {
		mAuthListeners.add(listener);
	}

	public static void addLogoutListener(LogoutListener listener) {
		mLogoutListeners.add(listener);
	}

	public static void onLoginSuccess() {
		for (AuthListener listener : mAuthListeners)
			listener.onAuthSucceed();
	}

	public static void onLoginError(String error) {
		for (AuthListener listener : mAuthListeners)
			listener.onAuthFail(error);
	}

	public interface AuthListener {
		void onAuthSucceed();

		void onAuthFail(String error);
	}

	public interface LogoutListener {
		void onLogoutBegin();

		void onLogoutFinish();
	}
}
