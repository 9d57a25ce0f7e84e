/*
 * Covers sign-up checks, sign-in, the device-app upload, password reset, Facebook and Google login
 * from each of the three entry screens, logout and offline taps, all against a TestServer rule.
 * The static helpers type, nextStarted, assertStarted and waitForToast are also used by other test
 * classes. nextStarted polls the application shadow until an activity start is recorded and takes
 * it off the queue, so each start is consumed once. An @After hook signs both SDKs out so one
 * test's login cannot carry over.
 */
package com.jalleria.zappak;

import static com.jalleria.zappak.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ListView;

import com.app.zappka.R;
import com.app.zappka.UploadDeviceApp;
import com.facebook.android.Facebook;
import com.fblib.SessionStore;
import com.google.android.gms.plus.People;
import com.google.android.gms.plus.model.people.Person;
import com.jalleria.zappak.activity.ForgotPasswordActivity;
import com.jalleria.zappak.activity.GetApplicationDetailActivity;
import com.jalleria.zappak.activity.LoginActivity;
import com.jalleria.zappak.activity.SignInActivity;
import com.jalleria.zappak.activity.SignUpActivity;
import com.jalleria.zappak.activity.SkipActivity;
import com.jalleria.zappak.activity.ZappkaTopActivity;
import com.jalleria.zappak.dao.DatabaseHelper;
import com.jalleria.zappak.dao.SharedPrefClass;
import com.jalleria.zappak.utility.Engine;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EntryJobsTest {

	@Rule
	public TestServer server = new TestServer();

	Application app = RuntimeEnvironment.getApplication();

	@After
	public void signOutOfTheSdks() {
		// The SDK accounts are static, so they are cleared after every test.
		Facebook.setAccount(null);
		People.signIn(null, null);
	}

	/**
	 * Sets the text directly; no key events are sent.
	 */
	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** The next activity started anywhere in the app, waiting for it. */
	static Intent nextStarted() {
		Application app = RuntimeEnvironment.getApplication();
		// A one-element array lets the lambda hand the intent out. getNextStartedActivity removes
		// what it returns, so a later call sees only newer starts.
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		return next[0];
	}

	static void assertStarted(Class<?> screen) {
		assertEquals(screen.getName(), nextStarted().getComponent().getClassName());
	}

	static void waitForToast(String text) {
		// Waits rather than reading once, since toasts raised after a server reply come later.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void signUpChecksTheFormThenCreatesTheAccount() throws Exception {
		// Bob is registered first and gets user id 1, so Ann's sign-up later gets id 2 (checked
		// below).
		server.register("Bob", "taken@example.com");
		SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
		activity.findViewById(R.id.signUpButtonSignUp).performClick();
		assertEquals(Engine.EMPTY_FIELD_ERROR__MESSAGE, ShadowToast.getTextOfLatestToast());
		type(activity, R.id.firstNameEditSignUp, "Ann");
		type(activity, R.id.lastNameEditSignUp, "Lee");
		type(activity, R.id.emailEditSignUp, "ann@example.com");
		type(activity, R.id.passwordEditSignUp, "12345");
		activity.findViewById(R.id.signUpButtonSignUp).performClick();
		// Both 5 and 11 characters are refused; only 6 to 10 pass.
		assertEquals("Password must be in between 6-10 character/digit", ShadowToast.getTextOfLatestToast());
		type(activity, R.id.passwordEditSignUp, "12345678901");
		activity.findViewById(R.id.signUpButtonSignUp).performClick();
		assertEquals("Password must be in between 6-10 character/digit", ShadowToast.getTextOfLatestToast());
		type(activity, R.id.passwordEditSignUp, "secret1");
		type(activity, R.id.emailEditSignUp, "ann@example");
		activity.findViewById(R.id.signUpButtonSignUp).performClick();
		assertEquals(Engine.EMAIL_ERROR__MESSAGE, ShadowToast.getTextOfLatestToast());
		// The taken address differs only in case and is still refused, so the server compares
		// emails without regard to case.
		type(activity, R.id.emailEditSignUp, "TAKEN@example.com");
		activity.findViewById(R.id.signUpButtonSignUp).performClick();
		waitForToast("Email Id is already exist!!");

		type(activity, R.id.emailEditSignUp, "ann@example.com");
		activity.findViewById(R.id.signUpButtonSignUp).performClick();
		assertStarted(GetApplicationDetailActivity.class);
		assertEquals("2", new SharedPrefClass(app).getUser_id());
		Cursor categories = new DatabaseHelper(app).openDataBase().rawQuery("select categorySlug from Category", null);
		// Sign-up stores five categories in the Category table that Engine.categoryDialog reads.
		assertEquals(5, categories.getCount());
		categories.close();
	}

	@Test
	public void sharedDeviceAppsReachTheServerAndSkipMovesOn() throws Exception {
		int id = server.register("Ann", "ann@example.com");
		new SharedPrefClass(app).setUser_id(id + "");
		ScreensTest.installLaunchable("com.example.rocketrace");
		GetApplicationDetailActivity activity = Robolectric.buildActivity(GetApplicationDetailActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.listViewApplication);
		waitFor(() -> list.getAdapter() != null);
		// Confirm starts both the upload service and the skip screen. The service only runs when
		// it is built and started by hand below.
		activity.findViewById(R.id.buttonConfirmApplication).performClick();
		Intent upload = shadowOf(activity).getNextStartedService();
		Intent skipIntent = nextStarted();
		SkipActivity skip = Robolectric.buildActivity(SkipActivity.class, skipIntent).setup().get();
		Robolectric.buildService(UploadDeviceApp.class, upload).create().startCommand(0, 1);
		assertStarted(ZappkaTopActivity.class);
		// After the upload, the top screen is started and the skip screen finishes.
		assertTrue(skip.isFinishing());
		assertTrue(server.post("apps", "user_id", "" + id, "filter", "both").contains("Rocket Race"));
	}

	@Test
	public void signInNeedsBothFieldsAndTheRightPassword() throws Exception {
		int id = server.register("Ann", "ann@example.com");
		SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
		activity.findViewById(R.id.signInButtonSignIn).performClick();
		assertEquals("please fill both field", ShadowToast.getTextOfLatestToast());
		type(activity, R.id.emailEditSignIn, "ann@example.com");
		type(activity, R.id.passwordEditSignIn, "wrong12");
		activity.findViewById(R.id.signInButtonSignIn).performClick();
		waitForToast("please enter correct Email & Password");

		type(activity, R.id.passwordEditSignIn, "secret1");
		activity.findViewById(R.id.signInButtonSignIn).performClick();
		assertStarted(ZappkaTopActivity.class);
		assertEquals(id + "", new SharedPrefClass(app).getUser_id());
		Intent[] upload = new Intent[1];
		waitFor(() -> (upload[0] = shadowOf(app).getNextStartedService()) != null);
		// After sign-in a service is started with the "api/myapp_store" path as its url extra.
		assertEquals("api/myapp_store", upload[0].getStringExtra("url"));
	}

	@Test
	public void forgotPasswordTellsKnownFromUnknownAddresses() throws Exception {
		server.register("Ann", "ann@example.com");
		ForgotPasswordActivity activity = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
		type(activity, R.id.emailEditForgotPassword, "ann@example.com");
		activity.findViewById(R.id.buttonForgotPassword).performClick();
		waitFor(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
				.equals("Your password has been sent to your Email Id"));
		type(activity, R.id.emailEditForgotPassword, "nobody@example.com");
		activity.findViewById(R.id.buttonForgotPassword).performClick();
		waitFor(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
				.equals("This Email Id is not registered"));
	}

	static final Class<?>[] ENTRY_SCREENS = { LoginActivity.class, SignInActivity.class, SignUpActivity.class };
	/**
	 * Rows follow ENTRY_SCREENS order; column 0 is the Facebook button and column 1 the Google
	 * button.
	 */
	static final int[][] SOCIAL_BUTTONS = { { R.id.facebookLoginLogin, R.id.googleLoginLogin },
			{ R.id.facebookLoginSignIn, R.id.googleLoginSignIn }, { R.id.facebookLoginSignUp, R.id.googleLoginSignUp } };

	@SuppressWarnings("unchecked")
	static ActivityController<? extends Activity> open(int screen) {
		// The unchecked cast holds because every entry is an Activity subclass.
		return Robolectric.buildActivity((Class<? extends Activity>) ENTRY_SCREENS[screen]).setup();
	}

	@Test
	public void facebookLoginFromEachEntryScreenSignsInOnce() throws Exception {
		Facebook.Account ann = new Facebook.Account();
		ann.id = "1001";
		ann.name = "Ann Lee";
		ann.firstName = "Ann";
		ann.lastName = "Lee";
		ann.email = "ann@example.com";
		ann.gender = "female";
		ann.pictureUrl = "https://example.com/ann.jpg";
		ann.friends = new String[][] { { "1002", "Bob Ray" } };
		for (int screen = 0; screen < 3; screen++) {
			// A saved session signs straight in on the next screen; start each one signed out.
			SessionStore.clear(app);
			Facebook.setAccount(null);
			ActivityController<? extends Activity> controller = open(screen);
			controller.get().findViewById(SOCIAL_BUTTONS[screen][0]).performClick();
			// Gives any background work time to end before checking that a login with no account
			// starts nothing.
			Thread.sleep(300);
			waitFor(() -> true);
			assertNull(shadowOf(app).getNextStartedActivity());

			// With an account set, the login starts the app-list screen, finishes the entry screen
			// and keeps friends as a JSON list in Engine.FB_FRIEND.
			Facebook.setAccount(ann);
			controller.get().findViewById(SOCIAL_BUTTONS[screen][0]).performClick();
			assertStarted(GetApplicationDetailActivity.class);
			assertTrue(controller.get().isFinishing());
			assertEquals("[{\"frndName\":\"Bob Ray\",\"frndId\":\"1002\"}]", Engine.FB_FRIEND);
			// A second start after the wait would mean the login ran twice.
			Thread.sleep(500);
			waitFor(() -> true);
			assertNull("screen " + screen, shadowOf(app).getNextStartedActivity());
			// Every login finds the account made at the first one.
			assertEquals("1", new SharedPrefClass(app).getUser_id());
			// Takes the activity through its teardown before the next screen opens.
			controller.pause().stop().destroy();
		}
		// The account made by a social login has no password that anyone knows.
		assertTrue(server.post("api_userlogin", "email", "ann@example.com", "pass", "123456").startsWith("{\"response\":0,"));
	}

	@Test
	public void googleLoginFromEachEntryScreenSignsInOrShowsTheError() throws Exception {
		Person gina = new Person("g1", "Gina", "https://plus.example.com/gina", "https://example.com/gina.jpg?sz=50");
		for (int screen = 0; screen < 3; screen++) {
			// With no person signed in, the button shows an alert containing "not available" and
			// leaves no progress dialog showing.
			People.signIn(null, null);
			ShadowDialog.reset();
			ActivityController<? extends Activity> controller = open(screen);
			controller.get().findViewById(SOCIAL_BUTTONS[screen][1]).performClick();
			waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
					&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
			assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("not available"));
			for (Dialog dialog : (List<Dialog>) ShadowDialog.getShownDialogs())
				assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
			ShadowAlertDialog.getLatestAlertDialog().dismiss();

			People.signIn(gina, "gina@example.com", new Person("g2", "Hal", "https://plus.example.com/hal", ""));
			controller.get().findViewById(SOCIAL_BUTTONS[screen][1]).performClick();
			assertStarted(GetApplicationDetailActivity.class);
			for (Dialog dialog : (List<Dialog>) ShadowDialog.getShownDialogs())
				assertFalse("screen " + screen, dialog instanceof ProgressDialog && dialog.isShowing());
			// Each screen's Google login reaches the same account, user 1.
			assertEquals("1", new SharedPrefClass(app).getUser_id());
			controller.pause().stop().destroy();
		}
		// The account made by the Google login can be reached through the social endpoint with
		// provider "Google" and the profile URL as the unique id.
		assertTrue(server.post("api_facebook", "email", "gina@example.com", "provider", "Google", "unique_id",
				"https://plus.example.com/gina").startsWith("{\"response\":1,"));
	}

	@Test
	public void logoutEndsTheAppAndFacebookSessions() throws Exception {
		int id = server.register("Ann", "ann@example.com");
		new SharedPrefClass(app).setUser_id(id + "");
		Facebook session = new Facebook(Engine.fbappid);
		session.setAccessToken("token");
		// A saved Facebook session must be gone after logout, as checked by the failing restore
		// below.
		SessionStore.save(session, app);
		ZappkaTopActivity activity = Robolectric.buildActivity(ZappkaTopActivity.class).setup().get();
		shadowOf(activity).clickMenuItem(R.id.action_logout);
		assertStarted(LoginActivity.class);
		assertFalse(SessionStore.restore(new Facebook(Engine.fbappid), app));
	}

	@Test
	public void offlineTapsOnlyAskForAConnection() {
		// With no active network, Engine.IsConnectingToInternet returns false, so both taps stop
		// at the connection toast.
		shadowOf((ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.signInButtonPage1).performClick();
		assertEquals("Check your connection setting", ShadowToast.getTextOfLatestToast());
		SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
		// Clears the first screen's toast so the next check sees only the sign-in screen's own
		// toast.
		ShadowToast.reset();
		signIn.findViewById(R.id.signInButtonSignIn).performClick();
		assertEquals("Check your connection setting", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
