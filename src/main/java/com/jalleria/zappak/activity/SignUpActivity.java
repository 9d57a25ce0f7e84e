/*
 * Registers a user through a form posted to a registration endpoint, or through Facebook or
 * Google+ sign-in. The form path validates input into a shared LoginSignupBean, posts it from the
 * SignUp task, stores the returned user id in SharedPrefClass, rewrites the local Category table
 * from the reply and opens GetApplicationDetailActivity. The Facebook path clicks a button held by
 * FBInitialize and waits for an "FBAPI" broadcast to start FacebookLoginTask. The Google path
 * connects a GoogleApiClient, runs any sign-in resolution through onActivityResult, copies the
 * profile into Engine's static fields and sends the visible people list to FacebookLoginTask.
 */
package com.jalleria.zappak.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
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
import com.jalleria.zappak.bo.LoginSignupBean;
import com.jalleria.zappak.dao.DatabaseHelper;
import com.jalleria.zappak.dao.SharedPrefClass;
import com.jalleria.zappak.utility.Engine;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignUpActivity extends Activity implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, ResultCallback<People.LoadPeopleResult> {
    EditText firstNameEdit, lastNameEdit, EmailEdit, passwordEdit;
    TextView fbLoginButton, googleLoginBtn, twitterLoginBtn;
    Button SignUpbutton;
    ImageView cancelButton;
    SharedPrefClass prefClass;
    FBInitialize fbInitialize;
    RadioGroup radioGroup;
    SignUp signUpTask;
    LoginSignupBean bean;
    ProgressDialog dialog;
    BroadcastReceiver receiverfb;
    /**
     * Appended to the Google photo URL after its last two characters are dropped, so a URL ending
     * in "50" ends in "400".
     */
    private static final int PROFILE_PIC_SIZE = 400;
    private GoogleApiClient mGoogleApiClient;
    /**
     * True while a sign-in resolution started by resolveSignInError is pending; onConnectionFailed
     * starts no new resolution while it is set, and onActivityResult clears it.
     */
    private boolean mIntentInProgress;
    private boolean mSignInClicked;
    /**
     * Last resolvable failure seen by onConnectionFailed; resolveSignInError reads it, so it must
     * be set before that method runs.
     */
    private ConnectionResult mConnectionResult;
    private SignInButton btnSignIn;
    private static final int RC_SIGN_IN = 1;
    private static final String TAG = "MainActivity";
    /**
     * Request code that onActivityResult routes to Utility.mFacebook.authorizeCallback; it differs
     * from RC_SIGN_IN (1), which is how the two kinds of result are told apart.
     */
    static final int AUTHORIZE_ACTIVITY_RESULT_CODE = 0;
    /**
     * Replaced with a new empty list each time onResult gets a successful people list; the loop
     * there adds entries to a JSON array, not to this list.
     */
    public static ArrayList<String> arrayFrnd = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup_activity);
        SignUpbutton = (Button) findViewById(R.id.signUpButtonSignUp);
        firstNameEdit = (EditText) findViewById(R.id.firstNameEditSignUp);
        lastNameEdit = (EditText) findViewById(R.id.lastNameEditSignUp);
        EmailEdit = (EditText) findViewById(R.id.emailEditSignUp);
        passwordEdit = (EditText) findViewById(R.id.passwordEditSignUp);
        cancelButton = (ImageView) findViewById(R.id.cancelImageSignUp);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroupSignUp);
        fbLoginButton = (TextView) findViewById(R.id.facebookLoginSignUp);
        btnSignIn = (SignInButton) findViewById(R.id.btn_sign_in);
        googleLoginBtn = (TextView) findViewById(R.id.googleLoginSignUp);


        // The bean is filled by EditTextValidationSignUp and read by SignUp.doInBackground, so
        // validation must run before the task starts.
        prefClass = new SharedPrefClass(this);
        bean = new LoginSignupBean();
        fbInitialize = new FBInitialize(this, SignUpActivity.this);

        // Only the broadcast that brings the shared GraphExplorer.count to exactly 1 starts
        // FacebookLoginTask with Engine.FB_FRIEND; a second broadcast makes the count 2 and does
        // nothing.
        receiverfb = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                Log.i("bradcast receiver ", "received");
                GraphExplorer.count++;
                if (GraphExplorer.count == 1) {

                    FacebookLoginTask loginTask = new FacebookLoginTask(
                            SignUpActivity.this, Engine.FB_FRIEND,"Facebook");
                    // On API 11 and later the task runs on the thread pool, so it does not wait
                    // behind other AsyncTasks on the serial default executor.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                        loginTask.executeOnExecutor(
                                AsyncTask.THREAD_POOL_EXECUTOR, new URL[]{});
                    else
                        loginTask.execute(new URL[]{});

                    System.out
                            .println("in broadcast reciever--------------fb login-----------");
                }
            }
        };
        // Registered here and unregistered in onDestroy; the Google client is only built here and
        // connects when its button is tapped.
        registerfbreceiver();
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Plus.API, Plus.PlusOptions.builder().build())
                .addScope(Plus.SCOPE_PLUS_LOGIN).build();

        SignUpbutton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        fbLoginButton.setOnClickListener(this);
        googleLoginBtn.setOnClickListener(this);
    }

    public void registerfbreceiver() {
        // From API 33 a runtime receiver must state whether it is exported; RECEIVER_NOT_EXPORTED
        // keeps other apps from delivering "FBAPI" to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            registerReceiver(receiverfb, new IntentFilter("FBAPI"), Context.RECEIVER_NOT_EXPORTED);
        else
            registerReceiver(receiverfb, new IntentFilter("FBAPI"));
    }

    @Override
    public void onClick(View SignupView) {
        switch (SignupView.getId()) {
            case R.id.cancelImageSignUp:
                finish();
                break;

            case R.id.signUpButtonSignUp:
                // The task starts only when validation passes; on failure validation has already
                // shown a toast.
                if (EditTextValidationSignUp()) {
                    signUpTask = new SignUp();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                        signUpTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{});
                    else
                        signUpTask.execute(new String[]{});
                }
                break;
            case R.id.facebookLoginSignUp:

                // The outcome of this login arrives later through the "FBAPI" broadcast handled by
                // receiverfb.
                fbInitialize.mLoginButton.performClick();
                break;
            case R.id.googleLoginSignUp:

                // The dialog is dismissed in onConnected or onConnectionFailed, whichever the
                // connect call leads to.
                dialog = ProgressDialog.show(SignUpActivity.this, "", "please wait..");
                mGoogleApiClient.connect();
                break;

        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        if (dialog != null)
            dialog.dismiss();
        // A failure with no resolution only shows the Play services error dialog; a resolvable one
        // is kept and resolved unless a resolution is already pending.
        if (!result.hasResolution()) {
            GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), this,
                    0).show();
            return;
        }

        if (!mIntentInProgress) {
            mConnectionResult = result;
            System.out.println("adfghjhj==========  " + mConnectionResult.toString());
            resolveSignInError();
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // The profile is copied before the people list is requested, and the list arrives in
        // onResult because this activity is the callback.
        mSignInClicked = false;
        if (dialog != null)
            dialog.dismiss();
        Toast.makeText(this, "User is connected!", Toast.LENGTH_LONG).show();

        getProfileInformation();
        Plus.PeopleApi.loadVisible(mGoogleApiClient, null)
                .setResultCallback(this);

    }

    @Override
    public void onConnectionSuspended(int cause) {
        System.out.println("adfghjhj==12233========  " + cause);
    }

    private void resolveSignInError() {
        // Any exception, including a failed startResolutionForResult or a null mConnectionResult,
        // clears the pending flag and starts a fresh connection attempt.
        try {
            if (mConnectionResult.hasResolution()) {
                mIntentInProgress = true;
                mConnectionResult.startResolutionForResult(this, RC_SIGN_IN);
            }
        } catch (Exception e) {
            mIntentInProgress = false;
            mGoogleApiClient.connect();
            e.printStackTrace();
        }
    }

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

                // replace the trailing size parameter of the photo url with the wanted size
                personPhotoUrl = personPhotoUrl.substring(0,
                        personPhotoUrl.length() - 2)
                        + PROFILE_PIC_SIZE;

                // The Google values go into Engine's FB_ fields, so code reading those fields
                // after this sign-in sees Google data.
                Engine.FB_FIRST_NAME = personName;
                Engine.FB_USERID = personGooglePlusProfile;
                Engine.FB_DP = personPhotoUrl;
                Engine.FB_MAIL = email;

            } else {
                Toast.makeText(getApplicationContext(),
                        "Person information is null", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // An exception thrown before the assignments leaves the Engine fields unchanged and
            // only prints the trace.
            e.printStackTrace();
        }
    }

    private void signInWithGplus() {
        // Does nothing while a connection attempt is running; otherwise it resolves the failure
        // that onConnectionFailed must already have stored.
        if (!mGoogleApiClient.isConnecting()) {
            mSignInClicked = true;
            resolveSignInError();
        }
    }

    @Override
    public void onResult(People.LoadPeopleResult peopleData) {
        // Each visible person becomes an object with "frndName" and "frndId"; two people give a
        // two-element JSON array string, passed to FacebookLoginTask tagged "Google". A
        // non-success status is only logged.
        if (peopleData.getStatus().getStatusCode() == CommonStatusCodes.SUCCESS) {
            PersonBuffer personBuffer = peopleData.getPersonBuffer();
            JSONArray g_plusData = new JSONArray();
            try {
                int count = personBuffer.getCount();
                arrayFrnd= new ArrayList<String>();
                for (int i = 0; i < count; i++) {
                    Log.d("people info", "Display name: " + personBuffer.get(i).getDisplayName());
                    Log.d("people info", "Display id: " + personBuffer.get(i).getId());
                    JSONObject jobj = new JSONObject();
                    jobj.put("frndName", personBuffer.get(i).getDisplayName());
                    jobj.put("frndId", personBuffer.get(i).getId());
                    g_plusData.put(jobj);
                }
               String arrayGooglePlus_frnd = g_plusData.toString();
                FacebookLoginTask loginTask = new FacebookLoginTask(SignUpActivity.this, arrayGooglePlus_frnd,"Google");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                    loginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new URL[]{});
                else
                    loginTask.execute(new URL[]{});
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Closed in finally so the buffer is released even when building the JSON throws.
                personBuffer.close();
            }
        } else {
            Log.e("people info", "Error requesting visible circles: " + peopleData.getStatus());
        }
    }

    /**
     * Posts the validated bean off the UI thread, then on the UI thread either reports a duplicate
     * email or saves the user and moves on.
     */
    public class SignUp extends AsyncTask<String, Void, String> {
        ProgressDialog singUpDialog;
        SQLiteDatabase database;
        DatabaseHelper helper;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            singUpDialog = ProgressDialog.show(SignUpActivity.this, "", "please wait..");
            // The helper is created on the UI thread before the background step; the database is
            // opened only in onPostExecute.
            helper = new DatabaseHelper(SignUpActivity.this);

        }

        @Override
        protected String doInBackground(String... params) {

            // Stays null if the request or reading the body throws, since both catch blocks are
            // empty.
            String responseStr = null;

            DefaultHttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(Engine.imageUrl + "api/api_registration");

            System.out.println("Url " + Engine.imageUrl + "api/api_registration");

            try {
                List<BasicNameValuePair> nameValuePairsSignup = new ArrayList<BasicNameValuePair>(5);
                nameValuePairsSignup.add(new BasicNameValuePair("firstName", bean.getFirstNameStr()));
                nameValuePairsSignup.add(new BasicNameValuePair("lastName", bean.getLastNameStr()));
                nameValuePairsSignup.add(new BasicNameValuePair("email", bean.getMailStr()));
                nameValuePairsSignup.add(new BasicNameValuePair("password", bean.getPasswordStr()));
                nameValuePairsSignup.add(new BasicNameValuePair("radio", bean.getGenderStr()));
                // The GCM id from preferences is sent under "phone_code".
                nameValuePairsSignup.add(new BasicNameValuePair("phone_code",prefClass.getGCM_ID()));

                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairsSignup));
                // Execute HTTP Post Request
                HttpResponse response = httpclient.execute(httppost);
                responseStr = EntityUtils.toString(response.getEntity());

            } catch (ClientProtocolException e) {
            } catch (Exception e) {

            }
            return responseStr;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            singUpDialog.dismiss();

            System.out.println("Result " +result);

            // A null result, from any request failure, only dismisses the dialog and shows no
            // message.
            if (result != null) {
                int response = 0;
                // HTML-escaped ampersands are turned back into "&" before the JSON is parsed.
                String response1 = result.replaceAll("&amp;", "&");
                try {
                    helper.createDataBase();
                    database = helper.openDataBase();
                    JSONObject jsonObject = new JSONObject(response1);
                    // A non-zero "response" is kept as the new user id; 0 means the email is
                    // already registered.
                    response = jsonObject.getInt("response");
                    JSONArray jsonArray = jsonObject.getJSONArray("record");
                    // Category rows are replaced only once the reply holds its category list.
                    database.execSQL("delete from Category");

                    int sizeofarray = jsonArray.length();
                    // Stores the category count as a string, for example "12" for twelve records.
                    prefClass.setSize(sizeofarray + "");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                        ContentValues values = new ContentValues();

                        values.put("categoryName", jsonObject2.getString("category_name"));
                        values.put("categorySlug", jsonObject2.getString("cat_slug"));

                        database.insert("Category", null, values);
                    }
                    database.close();

                } catch (JSONException | IOException e) {
                    // On a parse or database-open failure the shared database is closed and
                    // response keeps its value; if "response" was never read it stays 0, so the
                    // duplicate-email toast shows.
                    e.printStackTrace();
                    DatabaseHelper.closeDatabase();
                }


                if (response == 0)
                {
                    Engine.showToast("Email Id is already exist!!", SignUpActivity.this);
                }
                else
                {
                    // The id is saved in Engine and in preferences before the next screen opens
                    // and this one finishes.
                    Engine.SIGNIN_RESPONSE = response;
                    prefClass.setUser_id(response+"");
                    prefClass.setUser_name(true);
                    Intent signInIntent=new Intent(SignUpActivity.this, GetApplicationDetailActivity.class);
                    startActivity(signInIntent);
                    finish();
                }
            }
        }

    }

    /**
     * Copies the trimmed fields into the bean, then checks in order that all are non-empty, that
     * the password is 6 to 10 characters, and that the email passes Engine's check; the first
     * failing check shows its toast and returns false.
     */
    public boolean EditTextValidationSignUp() {
        boolean isNext = false;
        bean.setFirstNameStr(firstNameEdit.getText().toString().trim());
        bean.setLastNameStr(lastNameEdit.getText().toString().trim());
        bean.setMailStr(EmailEdit.getText().toString().trim());
        bean.setPasswordStr(passwordEdit.getText().toString().trim());
        // Any checked id other than male, including no selection (-1), gives "female", so the
        // gender part of the emptiness test always passes.
        if (radioGroup.getCheckedRadioButtonId() == R.id.male)
            bean.setGenderStr("male");
        else bean.setGenderStr("female");
        if (bean.getMailStr().trim().length() > 0 &&
                bean.getPasswordStr().trim().length() > 0 && bean.getFirstNameStr().trim().length() > 0
                && bean.getLastNameStr().trim().length() > 0 && bean.getGenderStr().trim().length() > 0) {
            // Trimmed length decides: "abcde" (5) and any 11-character password fail, "abcdef" (6)
            // passes.
            if (bean.getPasswordStr().trim().length() > 5 && bean.getPasswordStr().trim().length() <= 10) {
                if (!(Engine.EmailValidator(bean.getMailStr(), this))) {
                    Engine.showToast(Engine.EMAIL_ERROR__MESSAGE, this);
                } else {
                    isNext = true;
                }
            } else {
                Engine.showToast("Password must be in between 6-10 character/digit", this);
            }
        } else {
            Engine.showToast(Engine.EMPTY_FIELD_ERROR__MESSAGE, this);
        }
        return isNext;
    }

    /**
     * Any result code other than RESULT_OK only ends a pending Google resolution, so the next tap
     * on the Google button starts a new one.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // RESULT_OK with request 0 goes to the Facebook callback; with RC_SIGN_IN it clears the
        // pending flag and reconnects unless a connection is already in progress.
        if (resultCode == RESULT_OK) {
            if (requestCode == AUTHORIZE_ACTIVITY_RESULT_CODE) {
                Utility.mFacebook.authorizeCallback(requestCode, resultCode, data);
                Log.i("AUTHORIZE_ACTIVITY_RESULT_CODE", "AUTHORIZE_ACTIVITY_RESULT_CODE ");
            } else if (requestCode == RC_SIGN_IN) {
                if (resultCode != RESULT_OK) {
                    mSignInClicked = false;
                }
                mIntentInProgress = false;
                if (!mGoogleApiClient.isConnecting()) {
                    mGoogleApiClient.connect();
                }
            }
        } else if (requestCode == RC_SIGN_IN) {
            mIntentInProgress = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerfbreceiver, called once in onCreate.
        unregisterReceiver(receiverfb);
    }
}
