/*
 * Runs the login screen, which offers Facebook sign-in, Google+ sign-in and links to the separate
 * sign-up and sign-in screens. The Google path shows a progress dialog and connects the
 * GoogleApiClient. A failure that has a resolution starts a resolution screen under RC_SIGN_IN,
 * and onActivityResult then reconnects. Once connected, the profile is copied into Engine's static
 * fields and the visible people are loaded, and onResult sends them as JSON to FacebookLoginTask
 * tagged "Google". The Facebook path clicks the helper's login button and waits for an "FBAPI"
 * broadcast, whose receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.jalleria.zappak.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.zappka.R;
import com.facebook.android.Facebook;
import com.fblib.GraphExplorer;
import com.fblib.LoginButton;
import com.fblib.Utility;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.plus.People;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;
import com.jalleria.zappak.AsynTask.FacebookLoginTask;
import com.jalleria.zappak.utility.Engine;

import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity implements View.OnClickListener,
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
		ResultCallback<People.LoadPeopleResult> {

	BroadcastReceiver receiverfb;
	TextView signInButton;
	TextView signUpButton;
	ImageView flipperDotsPosition;
	TextView twitterBtn;
	TextView facebookLoginBtn;
	RelativeLayout layout;
	/**
	 * Shared progress dialog created on each Google tap and dismissed by whichever connection
	 * callback ends the attempt; it is null before the first tap, hence the null checks.
	 */
	ProgressDialog dialog;
	LoginButton fbLoginBtn;
	String Gender, email, firstName, lastName;
	ImageView imageView;
	Facebook facebook = new Facebook(Engine.fbappid);
	TextView googleLogin;
	/* Request code used to invoke sign in user interactions. */
	private static final int RC_SIGN_IN = 1;

	/* A flag indicating that a PendingIntent is in progress and prevents us from starting further intents. */
	private boolean mIntentInProgress;

	/* Client used to interact with Google APIs. */
	private GoogleApiClient mGoogleApiClient;

	/* A flag indicating that the user requested a Google sign in. */
	private boolean mSignInClicked;

	/**
	 * Last connection failure that had a resolution, stored by onConnectionFailed just before
	 * resolveSignInError reads it.
	 */
	private ConnectionResult mConnectionResult;

	/**
	 * Request code whose OK result is forwarded to Utility.mFacebook.authorizeCallback.
	 */
	private static final int AUTHORIZE_ACTIVITY_RESULT_CODE = 0;
	/**
	 * Static, so it outlives this activity; onResult replaces it with a new empty list on each
	 * successful people load.
	 */
	public static ArrayList<String> arrayFrnd = null;
	private static final String TAG = "MainActivity";

	private SignInButton btnSignIn;
	FBInitialize fbInitialize;
	/**
	 * Appended to the Google photo URL after its last two characters are cut off in
	 * getProfileInformation.
	 */
	private static final int PROFILE_PIC_SIZE = 400;

	@Override
	protected void onCreate (final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_first_activity);

		// The client is only built here; it connects on a Google button tap, and its callbacks are
		// the methods of this class.
		mGoogleApiClient = new GoogleApiClient.Builder(this)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.addApi(Plus.API, Plus.PlusOptions.builder().build())
				.addScope(Plus.SCOPE_PLUS_LOGIN)
				.build();


		// Its mLoginButton is what the Facebook text view clicks on the user's behalf.
		fbInitialize = new FBInitialize(LoginActivity.this,LoginActivity.this);
		// The field named signInButton holds the view with id signUpButtonPage1, and signUpButton
		// holds signInButtonPage1; onClick routes by id, so the field names do not affect where
		// each button leads.
		signInButton = (TextView) findViewById(R.id.signUpButtonPage1);
		signUpButton = (TextView) findViewById(R.id.signInButtonPage1);
		facebookLoginBtn = (TextView) findViewById(R.id.facebookLoginLogin);
		flipperDotsPosition = (ImageView) findViewById(R.id.imageViewpodition1);
		btnSignIn = (com.google.android.gms.common.SignInButton) findViewById(R.id.btn_sign_in);
		googleLogin = (TextView) findViewById(R.id.googleLoginLogin);

		signInButton.setOnClickListener(this);
		signUpButton.setOnClickListener(this);
		facebookLoginBtn.setOnClickListener(this);
		googleLogin.setOnClickListener(this);

		// Does the same as the googleLogin case in onClick, but without the connectivity check
		// there.
		btnSignIn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Signin button clicked
				dialog = ProgressDialog.show(LoginActivity.this, "",
						"please wait..");
				mGoogleApiClient.connect();
			}
		});

		// Each "FBAPI" broadcast bumps the static GraphExplorer.count, and the friend task starts
		// only when it reaches exactly 1; nothing here resets the counter, so later broadcasts in
		// the same process start no more tasks.
		receiverfb = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {

				Log.i("bradcast receiver ","received");
				GraphExplorer.count++;
				if(GraphExplorer.count==1){

					//facebook friend api calling
					FacebookLoginTask fbLoginTask = new FacebookLoginTask(LoginActivity.this,Engine.FB_FRIEND,"Facebook");
					// From Honeycomb on, plain execute runs tasks one at a time, so the thread
					// pool executor lets this task run alongside others.
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
						fbLoginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new URL[]{});

					}else{
						fbLoginTask.execute(new URL[]{});

					}
					System.out.println("in broadcast reciever--------------fb login-----------");
				}
			}
		};
		registerfbreceiver();
	}

	public void registerfbreceiver(){
		registerReceiver(receiverfb, new IntentFilter("FBAPI"));
	}
	@Override
	public void onClick(View v) {

		// Every button here needs connectivity; when offline only the toast is shown and no action
		// runs.
		if (!Engine.IsConnectingToInternet(LoginActivity.this)) {
			Toast.makeText(LoginActivity.this, "Check your connection setting",
					Toast.LENGTH_SHORT).show();

		} else {
			switch (v.getId()) {
				case R.id.facebookLoginLogin:
					//facebook
				{
					// Hands control to the Facebook login button's own click handling.
					fbInitialize.mLoginButton.performClick();
					break;
				}
				case R.id.googleLoginLogin:
					dialog = ProgressDialog.show(LoginActivity.this, "",
							"please wait..");
					// The outcome arrives in onConnected or onConnectionFailed, which dismiss the
					// dialog.
					mGoogleApiClient.connect();
					break;
				case R.id.signUpButtonPage1: {
					Intent in = new Intent(LoginActivity.this,
							SignUpActivity.class);
					startActivity(in);
					// Finishing means Back from the next screen does not return here.
					finish();
					break;
				}
				case R.id.signInButtonPage1: {
					Intent ins = new Intent(LoginActivity.this,
							SignInActivity.class);
					startActivity(ins);
					finish();
					break;
				}
			}
		}

	}

	/**
	 * For each signing certificate of package com.app.zappka, takes a SHA-1 digest, Base64-encodes
	 * it and shows it in the log and a toast; both exceptions are swallowed, so a failure produces
	 * no output.
	 */
	public void getpcghashkey() {
		try {
			PackageInfo info = getPackageManager().getPackageInfo(
					"com.app.zappka", PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				String keyHash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
				Log.e("MY KEY HASH:", keyHash);
				Toast.makeText(
						LoginActivity.this,
						keyHash
								+ "", Toast.LENGTH_LONG).show();
			}
		} catch (PackageManager.NameNotFoundException e) {

		} catch (NoSuchAlgorithmException e) {

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int responseCode,
									Intent intent) {
		super.onActivityResult(requestCode, responseCode, intent);
		// Only RESULT_OK results reach the switch; a cancelled Google resolution only ends that
		// attempt, so the next tap on the Google button starts a new one.
		if (responseCode == RESULT_OK) {

			switch (requestCode) {

				case AUTHORIZE_ACTIVITY_RESULT_CODE:
				{
					Utility.mFacebook.authorizeCallback(requestCode, responseCode, intent);
					Log.i("AUTHORIZE_ACTIVITY_RESULT_CODE","AUTHORIZE_ACTIVITY_RESULT_CODE ");
					break;
				}

				// On an OK resolution, the flag is cleared so further failures can be resolved,
				// and the client reconnects unless it is already connected.
				case RC_SIGN_IN:

					if (responseCode != RESULT_OK) {
						mSignInClicked = false;
						dialog.dismiss();
					}
					mIntentInProgress = false;
					if (!mGoogleApiClient.isConnected()) {
						mGoogleApiClient.reconnect();
					}

					break;

			}
		} else if (requestCode == RC_SIGN_IN) {
			mIntentInProgress = false;
		}

	}

	/**
	 * Copies the profile into Engine first, then asks for the visible people; that result arrives
	 * later in onResult, so the dialog stays up until then.
	 */
	@Override
	public void onConnected(Bundle arg0) {

		mSignInClicked = false;
		getProfileInformation();
		Plus.PeopleApi.loadVisible(mGoogleApiClient, null).setResultCallback(
				this);
	}

	/**
	 * Only the dialog is dismissed; the client is not reconnected here.
	 */
	@Override
	public void onConnectionSuspended(int arg0) {
		if (dialog != null) {
			dialog.dismiss();

		}
		System.out.println("adfghjhj==12233========  " + arg0);
	}

	/**
	 * With a resolution, marks an intent as in progress and starts the resolution screen, whose
	 * result comes back under RC_SIGN_IN. Without one, it only dismisses the dialog. If starting
	 * it throws, it clears the flag and connects again.
	 */
	private void resolveSignInError() {
		try {

			if (mConnectionResult.hasResolution()) {
				mIntentInProgress = true;
				mConnectionResult.startResolutionForResult(LoginActivity.this,
						RC_SIGN_IN);
				if (dialog != null) {
					dialog.dismiss();
				}
			} else {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		} catch (Exception SendIntentException) {
			mIntentInProgress = false;
			mGoogleApiClient.connect();
			dialog.dismiss();

			SendIntentException.printStackTrace();
		}
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		// Without a resolution, Play Services shows its own error dialog and the attempt ends.
		if (!result.hasResolution()) {
			if (dialog != null) {
				dialog.dismiss();
			}
			GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), this,
					0).show();
			return;
		}
		// While a resolution screen is open, further failures are ignored, so only one is shown at
		// a time; onActivityResult clears the flag.
		if (!mIntentInProgress) {
			// Store the ConnectionResult for later usage
			mConnectionResult = result;

			System.out.println("adfghjhj==========  " + mConnectionResult.toString());
			resolveSignInError();
		}

	}

	/**
	 * Puts the Google name, profile URL, account email and photo URL into Engine's FB_* fields,
	 * with FB_USERID getting the profile URL. Any exception is printed and leaves those fields as
	 * they were.
	 */
	private void getProfileInformation() {
		try {
			if (Plus.PeopleApi.getCurrentPerson(mGoogleApiClient) != null) {
				Person currentPerson = Plus.PeopleApi
						.getCurrentPerson(mGoogleApiClient);
				String personName = currentPerson.getDisplayName();
				String personPhotoUrl = currentPerson.getImage().getUrl();
				String personGooglePlusProfile = currentPerson.getUrl();
				String email = Plus.AccountApi.getAccountName(mGoogleApiClient);

				Log.e(TAG, "Name: " + personName + ", plusProfile: "
						+ personGooglePlusProfile + ", email: " + email
						+ ", Image: " + personPhotoUrl);

				// Cuts the last two characters and appends the size; for example a URL ending
				// "?sz=50" becomes "?sz=400".
				personPhotoUrl = personPhotoUrl.substring(0,
						personPhotoUrl.length() - 2)
						+ PROFILE_PIC_SIZE;

				Engine.FB_FIRST_NAME = personName;
				Engine.FB_USERID = personGooglePlusProfile;

				Engine.FB_DP = personPhotoUrl;
				Engine.FB_MAIL = email;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Acts only when the client is not already connecting; it marks the sign-in as user-requested
	 * and resolves the stored failure.
	 */
	private void signInWithGplus() {
		if (!mGoogleApiClient.isConnecting()) {

			mSignInClicked = true;
			resolveSignInError();

		}
	}

	/**
	 * On success, each person becomes {"frndName": display name, "frndId": id}, so two people give
	 * a two-element JSON array. The array string goes to FacebookLoginTask tagged "Google". On any
	 * other status, the dialog is dismissed and the status is logged.
	 */
	@Override
	public void onResult(People.LoadPeopleResult peopleData) {

		if (peopleData.getStatus().getStatusCode() == CommonStatusCodes.SUCCESS) {
			PersonBuffer personBuffer = peopleData.getPersonBuffer();
			JSONArray jsonArray = new JSONArray();
			try {
				int count = personBuffer.getCount();
				arrayFrnd = new ArrayList<String>();
				for (int i = 0; i < count; i++) {
					Log.d("people info", "Display name: "
							+ personBuffer.get(i).getDisplayName());

					Log.d("people info",
							"Display id: " + personBuffer.get(i).getId());
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("frndName", personBuffer.get(i)
							.getDisplayName());
					jsonObject.put("frndId", personBuffer.get(i).getId());
					jsonArray.put(jsonObject);
				}

				if (dialog != null) {
					dialog.dismiss();
				}

				String friendArray = jsonArray.toString();
				System.out.println(friendArray);
				FacebookLoginTask MyTask = new FacebookLoginTask(
						LoginActivity.this, friendArray,"Google");

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					MyTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
							new URL[] {});
				} else {
					MyTask.execute(new URL[] {});
				}

			} catch (JSONException e) {
				e.printStackTrace();
				System.out
						.println("????????????????????????????????????????????????????????????");

			} finally {
				if (dialog != null) {
					dialog.dismiss();
				}
				// Closing in finally releases the buffer even when building the JSON throws.
				personBuffer.close();

			}
		} else {
			if (dialog != null) {

				dialog.dismiss();
			}
			Log.e("people info",
					"Error requesting visible circles: "
							+ peopleData.getStatus());

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate so the receiver does not outlive the activity.
		unregisterReceiver(receiverfb);
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
		// Dismissing after super keeps an open dialog from outliving the finished activity.
		if (dialog != null) {
			dialog.dismiss();
		}
	}

}
