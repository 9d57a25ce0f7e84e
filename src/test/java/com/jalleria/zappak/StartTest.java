/*
 * Builds LoginActivity under Robolectric, checks that its sign-in, sign-up and two social-login
 * buttons are visible, then taps sign-in and checks where it leads.
 */
package com.jalleria.zappak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.zappka.R;
import com.jalleria.zappak.activity.LoginActivity;
import com.jalleria.zappak.activity.SignInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherShowsItsButtonsAndSignInOpensSignIn() {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		for (int id : new int[] { R.id.signInButtonPage1, R.id.signUpButtonPage1, R.id.facebookLoginLogin,
				R.id.googleLoginLogin }) {
			assertTrue(activity.findViewById(id).getVisibility() == View.VISIBLE);
		}
		assertEquals("Sign in", ((TextView) activity.findViewById(R.id.signInButtonPage1)).getText().toString());
		// Robolectric records the intent that the click starts without launching it.
		activity.findViewById(R.id.signInButtonPage1).performClick();
		// If the click started nothing, next is null and the following line throws instead of
		// failing the assertion.
		Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
	}
}
