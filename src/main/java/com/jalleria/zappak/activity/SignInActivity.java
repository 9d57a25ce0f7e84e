/*
 * Runs a sign-in screen with three routes: email and password, Facebook, and Google+. Each route
 * ends by starting a background task (LoginTask or FacebookLoginTask), and the fields on Engine
 * carry the entered or fetched user data between steps. Facebook login is driven through
 * fbInitialize's login button and finishes when an "FBAPI" broadcast reaches receiverfb. Google
 * login goes through connect, then onConnectionFailed and a resolution screen if needed, then
 * onActivityResult, onConnected and finally onResult. The shared ProgressDialog opened for Google
 * sign-in is dismissed on connection success, on connection failure and on back.
 */
package com.jalleria.zappak.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.zappka.R;
import com.fblib.GraphExplorer;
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
import com.jalleria.zappak.AsynTask.LoginTask;
import com.jalleria.zappak.bo.LoginSignupBean;
import com.jalleria.zappak.dao.SharedPrefClass;
import com.jalleria.zappak.utility.Engine;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click handler, Google API connection listener and result callback for the
 * visible-people load, so every step of the Google flow comes back into this one instance.
 */
public class SignInActivity extends Activity implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
ResultCallback<People.LoadPeopleResult>
{
	TextView forgotPasswordView,googleSignInBtn;
	Button signInButton;
	EditText eMailEditText,passwordEditText;
	public boolean isEmailvalid=false;
	LoginTask loginTask;
	LoginSignupBean loginbean;
	SharedPrefClass prefClass;
	CheckBox checkBox;
	boolean isChecked;
	TextView FacebookSignInBtn;
	TextView TwitterSignInBtn;
	ImageView cancelButton;
	ProgressDialog dialog;
	FBInitialize fbInitialize;
	BroadcastReceiver receiverfb;
	/**
	 * Request code that onActivityResult uses to tell the Facebook authorize result apart from the
	 * Google resolution result (RC_SIGN_IN, 1).
	 */
	private static final int AUTHORIZE_ACTIVITY_RESULT_CODE=0;
	public static ArrayList<String> arrayFrnd = null;

	/*----------Google Login var----------*/
	private static final int PROFILE_PIC_SIZE = 400;
	private  static final int RC_SIGN_IN = 1;
	private  static final String TAG = "MainActivity";
	private GoogleApiClient mGoogleApiClient;
	private SignInButton btnSignIn;
	/**
	 * True while a Google resolution screen is showing, so a further connection failure does not
	 * start a second resolution on top of it.
	 */
	private boolean mIntentInProgress;
	private boolean mSignInClicked;
	private ConnectionResult mConnectionResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signin_activity);
		
		forgotPasswordView=(TextView)findViewById(R.id.forgotPasswordSignInText);
		signInButton=(Button)findViewById(R.id.signInButtonSignIn);
		eMailEditText=(EditText)findViewById(R.id.emailEditSignIn);
		cancelButton=(ImageView)findViewById(R.id.cancelImageSignIn);
		passwordEditText=(EditText)findViewById(R.id.passwordEditSignIn);
		FacebookSignInBtn=(TextView)findViewById(R.id.facebookLoginSignIn);

		googleSignInBtn=(TextView)findViewById(R.id.googleLoginSignIn);
		btnSignIn = (SignInButton) findViewById(R.id.btn_sign_in);
		checkBox=(CheckBox)findViewById(R.id.rememberPassword);
		
		loginbean=new LoginSignupBean();
		prefClass =new SharedPrefClass(this);
		
		/*--------Google-------*/
		
		mGoogleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this).addOnConnectionFailedListener(this)
				.addApi(Plus.API, Plus.PlusOptions.builder().build()).addScope(Plus.SCOPE_PLUS_LOGIN).build();

		/*-------facebook ----------*/
		
		fbInitialize = new FBInitialize(SignInActivity.this,this);
		registerfbreceiver();

		forgotPasswordView.setOnClickListener(this);
		signInButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		FacebookSignInBtn.setOnClickListener(this);
		googleSignInBtn.setOnClickListener(this);
		
		// Starts the Facebook login task only for the broadcast that raises the shared
		// GraphExplorer.count to exactly 1, so repeated "FBAPI" broadcasts do not send the login
		// more than once while the counter stays above zero.
		receiverfb=new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				Log.i("bradcast receiver ", "received");
				GraphExplorer.count++;
				if(GraphExplorer.count==1)
				{
					FacebookLoginTask fbLoginTask = new FacebookLoginTask(SignInActivity.this,Engine.FB_FRIEND,"Facebook");
					// From Honeycomb on, plain execute runs AsyncTasks one at a time, so the
					// thread pool is requested to let this task run alongside others. The same
					// pattern is used for every task started here.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
						fbLoginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					else
						fbLoginTask.execute();

					System.out.println("in broadcast reciever--------------fb login-----------");
				}

			}
		};
		registerfbreceiver();
	}
	public void registerfbreceiver() {
		registerReceiver(receiverfb, new IntentFilter("FBAPI"));
	}
	
	
	public void onClick(View x) {
		
		// The cancel icon skips the connectivity check so the user can still leave the screen
		// while offline.
		if(!Engine.IsConnectingToInternet(this) && x.getId() != R.id.cancelImageSignIn)
		{
			Toast.makeText(this, "Check your connection setting", Toast.LENGTH_SHORT).show();
			return;
		}
		switch (x.getId()) {
		
		case R.id.cancelImageSignIn:
				finish();
			break;
			
		case R.id.forgotPasswordSignInText:
			Intent forgotPasswordIntent = new Intent(SignInActivity.this, ForgotPasswordActivity.class);
			startActivity(forgotPasswordIntent);
			break;
			
		case R.id.signInButtonSignIn:

			isChecked=checkBox.isChecked();
			
			// EditTextValidation must run first because it copies the typed email into
			// Engine.EMAIL_EDIT, which EmailValidator then reads. Thanks to the && short-circuit,
			// an empty field stops both the email check and the login.
			if(EditTextValidation() && Engine.EmailValidator(Engine.EMAIL_EDIT, this))
			{

				loginTask = new LoginTask(this);
				
				// Stores the remember-password checkbox state before the login task starts; the
				// two branches cover both boolean values.
				if(isChecked)
				{
					prefClass.setUser_name(true);
				}
				else if(!isChecked)
				{
					prefClass.setUser_name(false);
				}
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
					loginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				else
					loginTask.execute();
			}


			break;
			
		case R.id.facebookLoginSignIn:
			
			// Facebook sign-in is handed to the login button held by fbInitialize, and its outcome
			// arrives later through the "FBAPI" broadcast.
			fbInitialize.mLoginButton.performClick();
			break;
			
		case R.id.googleLoginSignIn:
			
			// The dialog stays up until onConnected or onConnectionFailed dismisses it, or until
			// the user presses back.
			dialog = ProgressDialog.show(this, "", "please wait..");
			mGoogleApiClient.connect();

			
			// Signin button clicked
			break;
			
			default:
			break;
			
		}
	}
	
	public boolean EditTextValidation() {

		Engine.EMAIL_EDIT=eMailEditText.getText().toString();
		Engine.PASSWORD=passwordEditText.getText().toString();
		int valid;

		
			// Whitespace-only input counts as empty, but the untrimmed text is what stays in
			// Engine for the login.
			if(Engine.EMAIL_EDIT.trim().length()>0 && Engine.PASSWORD.trim().length()>0)
			{	
				valid=1;	
			}
			else
			{
				Toast.makeText(this, "please fill both field", Toast.LENGTH_SHORT).show();
				valid=0;
			}
		
			return (valid==0)? false:true ;
		}
	
	/*-------callBack fb--------*/
	protected void onActivityResult(int requestCode, int responseCode,Intent data) 
	{
		if (responseCode == RESULT_OK)
		{
		    // Only the Facebook authorize result is forwarded to Utility.mFacebook, and only when
		    // it came back with RESULT_OK.
		    if (requestCode == AUTHORIZE_ACTIVITY_RESULT_CODE) 
		    {
		    	Utility.mFacebook .authorizeCallback(requestCode, responseCode, data);

		        Log.i("AUTHORIZE_ACTIVITY_RESULT_CODE",
		                "AUTHORIZE_ACTIVITY_RESULT_CODE ");

			}
			else if(requestCode == RC_SIGN_IN)
			{
				if (responseCode != RESULT_OK) {
					mSignInClicked = false;
				}
				// After the user completes the Google resolution screen, the client connects again
				// so onConnected or onConnectionFailed can run with the new state; the
				// isConnecting check avoids a duplicate connect call.
				mIntentInProgress = false;
				if (!mGoogleApiClient.isConnecting()) {
					mGoogleApiClient.connect();
				}
			}
		}
		// A cancelled Google resolution ends this attempt; the next tap on the Google button
		// starts a new one.
		else if(requestCode == RC_SIGN_IN)
		{
			mIntentInProgress = false;
		}
		 
	}
	
	
	/*----------------------google login--------------*/

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		if(dialog!=null)
		{
			dialog.dismiss();
		}
		// A failure with no resolution cannot be fixed in-app, so Play Services shows its own
		// error dialog and the flow stops there.
		if (!result.hasResolution()) {
			GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), this, 0).show();
			return;
		}
		if (!mIntentInProgress) {
			// Store the ConnectionResult for later usage
			mConnectionResult = result;
			System.out.println("adfghjhj==========  "+mConnectionResult.toString());

			resolveSignInError();
		}
	}

	@Override
	public void onConnected(Bundle arg0) {
		// We've resolved any connection errors.
		mSignInClicked = false;
		if(dialog!=null)
		{
			dialog.dismiss();
		}
		Toast.makeText(this, "User is connected!", Toast.LENGTH_LONG).show();
		getProfileInformation();
		// Profile data is copied into Engine first, and then the visible-people load is started;
		// its result arrives in onResult, which begins the server login.
		Plus.PeopleApi.loadVisible(mGoogleApiClient, null).setResultCallback(this);

	}
	@Override
	public void onConnectionSuspended(int cause) {
		System.out.println("adfghjhj==12233========  "+cause);
	}

	private void resolveSignInError() {

		try
		{
			if (mConnectionResult.hasResolution()) {
				mIntentInProgress = true;
				// Opens the resolution screen, such as account choice or consent, and its outcome
				// returns to onActivityResult with RC_SIGN_IN.
				mConnectionResult.startResolutionForResult(this, RC_SIGN_IN);
				
			}
		} 
		catch (Exception e) 
		{
			// If the resolution cannot be started, the flag is cleared and the client reconnects,
			// which yields a fresh ConnectionResult through onConnectionFailed.
			mIntentInProgress = false;
			mGoogleApiClient.connect();
			e.printStackTrace();
		}
		
	}

	private void getProfileInformation() {
		try {
			if (Plus.PeopleApi.getCurrentPerson(mGoogleApiClient) != null) {
				
				Person currentPerson = Plus.PeopleApi.getCurrentPerson(mGoogleApiClient);
				String personName = currentPerson.getDisplayName();
				String personPhotoUrl = currentPerson.getImage().getUrl();
				String personGooglePlusProfile = currentPerson.getUrl();
				String email = Plus.AccountApi.getAccountName(mGoogleApiClient);

				Log.e(TAG, "Name: " + personName + ", plusProfile: "
						+ personGooglePlusProfile + ", email: " + email
						+ ", Image: " + personPhotoUrl);

				// Drops the last two characters of the photo URL and appends PROFILE_PIC_SIZE; for
				// a URL ending in "sz=50" the result ends in "sz=400".
				personPhotoUrl = personPhotoUrl.substring(0, personPhotoUrl.length() - 2) + PROFILE_PIC_SIZE;

				// The Google name, profile URL, photo and account email are stored in the same
				// Engine fields used for Facebook, so both routes share one login path.
				Engine.FB_FIRST_NAME=personName;
				Engine.FB_USERID=personGooglePlusProfile;
				Engine.FB_DP=personPhotoUrl;
				Engine.FB_MAIL=email;

			}
			else 
			{
				Toast.makeText(getApplicationContext(),"Person information is null", Toast.LENGTH_LONG).show();
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	private void signInWithGplus() {
		if (!mGoogleApiClient.isConnecting()) {
			mSignInClicked = true;
			resolveSignInError();
		}
	}
	
	@Override
	public void onResult(People.LoadPeopleResult peopleData) {
		// Turns each visible person into a {"frndName", "frndId"} object in a JSON array; with no
		// visible people the array is "[]" and the login still starts.
		if (peopleData.getStatus().getStatusCode() == CommonStatusCodes.SUCCESS) {
			PersonBuffer personBuffer = peopleData.getPersonBuffer();
			 JSONArray array = new JSONArray();
			 JSONObject json;
			try {
				int count = personBuffer.getCount();
				arrayFrnd = new ArrayList<String>();
				for (int i = 0; i < count; i++) {
					Log.d("people info", "Display name: " + personBuffer.get(i).getDisplayName());
					Log.d("people info", "Display id: " + personBuffer.get(i).getId());

					json = new JSONObject();
					json.put("frndName",personBuffer.get(i).getDisplayName());
					json.put("frndId", personBuffer.get(i).getId());
					array.put(json);
				}
				String friendidname=array.toString();

				// The serialized friend list and the source label "Google" are passed to the same
				// task class that the Facebook route uses.
				FacebookLoginTask loginTask1 = new FacebookLoginTask(this, friendidname,"Google");
				
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
					loginTask1.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				else
					loginTask1.execute();

			} catch (JSONException e) {
						e.printStackTrace();
				}  finally {
						// The PersonBuffer holds Play Services data and is closed in finally, so
						// it is released whether or not the JSON building throws.
						personBuffer.close();
			}
		} else {
					Log.e("people info", "Error requesting visible circles: " + peopleData.getStatus());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the Facebook broadcast receiver so it is not leaked once the activity is
		// gone.
		unregisterReceiver(receiverfb);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Dismisses any open Google progress dialog while leaving the screen.
		if(dialog!=null)
		{
			dialog.dismiss();
		}		
	}	

}
