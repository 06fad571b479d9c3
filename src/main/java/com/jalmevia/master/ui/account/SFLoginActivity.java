/*
 * Signs a user in and reports success to the caller with RESULT_OK. The password form and the
 * Facebook flow both end in LoginCallback, which gives the first data element to the session
 * manager and closes the screen; registration and SSO run as child screens whose RESULT_OK is
 * passed up the same way. Facebook sign-in runs in three steps: the SDK login, whose result
 * arrives through onActivityResult and mCallbackManager; a profile request to the Graph API; and
 * the backend call. The spinner replaces the login button while a request runs and each path hides
 * it when it ends.
 */
package com.jalmevia.master.ui.account;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.orhanobut.logger.Logger;
import com.jalmevia.master.R;
import com.jalmevia.master.SFApplication;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.models.SFNetwork;
import com.jalmevia.master.transport.SFApiUtils;
import com.jalmevia.master.ui.SFBaseActivity;
import com.jalmevia.master.util.SFPreferences;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.Arrays;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Log in screen. Signs in with username and password, sends a forgot-password request, and opens
 * the registration and SSO screens. Finishes with RESULT_OK once a user is signed in; a register
 * result of 102 runs the Facebook sign-in from here.
 */
public class SFLoginActivity extends SFBaseActivity {

    /**
     * Request codes checked in onActivityResult to tell the child screens' results apart.
     */
    public static final int REQUEST_REGISTER = 1;
    public static final int REQUEST_SSO_LOGIN = 2;
    // Result code SFRegisterActivity finishes with when the user picks Facebook instead.
    public static final int RESULT_USE_FACEBOOK = 102;

    /**
     * Read only when the login button is pressed; the text is sent exactly as typed.
     */
    @BindView(R.id.usernameEditText)
    EditText mUsernameEditText;
    @BindView(R.id.passwordEditText)
    EditText mPasswordEditText;
    @BindView(R.id.loginButton)
    Button mLoginButton;
    @BindView(R.id.ssoButton)
    Button mSsoButton;

    @BindView(R.id.progressIndicatorContainer)
    View mProgressIndicatorContainer;
    @BindView(R.id.progressIndicator)
    CircularProgressBar mProgressIndicator;

    // =================================================================================//
    // private attributes
    // =================================================================================//

    private SFNetwork mCurrentNetwork;
    /**
     * Null until loginWithFacebook runs; it must exist before the SDK's activity result arrives,
     * or that result is not forwarded.
     */
    private CallbackManager mCallbackManager;


    // =================================================================================//
    // Activity Lifecycle
    // =================================================================================//

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, which looks up the views in it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        changeStatusBarColor(android.R.color.black, android.R.color.black);

        int primaryColor = SFBrand.getPrimaryColor(mContext);
        // Tints the spinner with the brand's primary color.
        mProgressIndicator.getIndeterminateDrawable().setColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP);

        this.setupUI();
    }

    private void setupUI() {
        // Later requests read the network id from this field, so it must be loaded before any
        // login call.
        mCurrentNetwork = SFPreferences.getCurrentNetwork(mContext);

        //fix the background color of the Log In button
        GradientDrawable loginButtonDrawable = (GradientDrawable)mLoginButton.getBackground().getCurrent();
        loginButtonDrawable.setColor(SFBrand.getPrimaryColor(mContext));

        // The SSO button is only offered when the network has an SSO sign-in page.
        mSsoButton.setVisibility(getSsoSignInUrl().length() > 0 ? View.VISIBLE : View.GONE);
    }

    private String getSsoSignInUrl() {
        // Each level may be missing; any null along the chain yields "".
        if (mCurrentNetwork != null && mCurrentNetwork.getNetworkInfo() != null && mCurrentNetwork.getNetworkInfo().getSsoSignInUrl() != null) {
            return mCurrentNetwork.getNetworkInfo().getSsoSignInUrl();
        }
        return "";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (mCallbackManager != null) {
            // The Facebook SDK finishes its login through this activity result and then calls the
            // callback registered in loginWithFacebook.
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }

        // Other request codes, such as the Facebook one, are handled only by the callback manager
        // above.
        if (requestCode == REQUEST_REGISTER || requestCode == REQUEST_SSO_LOGIN) {
            if (resultCode == RESULT_OK) {
                // Passes the child screen's success up to this screen's caller.
                setResult(RESULT_OK, new Intent());
                finish();
            } else if (resultCode == RESULT_USE_FACEBOOK) {
                this.loginWithFacebook();
            }
        }
    }


    // =================================================================================//
    // private methods
    // =================================================================================//

    private boolean checkFieldsProvided(){
        String username = mUsernameEditText.getText().toString();
        String password = mPasswordEditText.getText().toString();

        // The username is checked first, so at most one toast shows; only an empty string fails, a
        // value of spaces passes.
        if (username.length() == 0) {
            Toast.makeText(mContext, "Please enter a username.", Toast.LENGTH_SHORT).show();
            return false;
        }else if (password.length() == 0) {
            Toast.makeText(mContext, "Please enter a password.", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    private void sendLoginRequest(){
        // Shown first; LoginCallback hides it in both of its callbacks.
        this.showProgress(true);

        String username = mUsernameEditText.getText().toString();
        String password = mPasswordEditText.getText().toString();
        // Requires a stored current network; the nid is sent as is, even if null.
        String nid = mCurrentNetwork.getNid();
        String platform = "Android";
        String uuid = SFPreferences.getUUID(mContext);

        // The unsecure service is used because no login key exists yet.
        Call<ResponseBody> call = SFApiUtils.getUnsecureService(mActivity).login(username, password, nid, platform, uuid);
        // false means only handleLogin runs on success, not the Facebook step.
        call.enqueue(new LoginCallback(false));
    }

    private void sendForgotPasswordRequest(String email){
        this.showProgress(true);

        // Sent without session headers, since the user is not signed in.
        Call<ResponseBody> call = SFApiUtils.getUnsecureService(mActivity).forgotPassword(email);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Logger.d("onResponse call", call.toString());
                Logger.d("onResponse response", response.toString());

                try {
                    // A success body and an error body are read the same way; only the message is
                    // shown.
                    String bodyString = response.isSuccessful() ? response.body().string() : response.errorBody().string();
                    showMessage(new JSONObject(bodyString).optString("message"));
                } catch (Exception e) {
                    // Unreadable or non-JSON bodies show nothing; the spinner is still hidden
                    // below.
                    e.printStackTrace();
                }
                showProgress(false);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.d("onFailure call", call.toString());
                Logger.d("onFailure response", t.toString());
                showProgress(false);
            }
        });
    }

    /**
     * Signs in through the Facebook SDK, asks it for the user's profile and hands both to the
     * backend.
     */
    private void loginWithFacebook() {
        this.showProgress(true);

        // A fresh callback manager is made on each attempt, and onActivityResult forwards to the
        // latest one.
        mCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The SDK login only yields a token; the profile is fetched next before the
                // backend is called.
                requestFacebookProfile(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                // Cancelling hides the spinner with no message.
                showProgress(false);
            }

            @Override
            public void onError(FacebookException error) {
                Logger.d("onError facebook", error.toString());
                showProgress(false);
                Toast.makeText(mContext, "Facebook log in failed.", Toast.LENGTH_SHORT).show();
            }
        });
        // Starts the SDK login screen; its result comes back through onActivityResult.
        LoginManager.getInstance().logInWithReadPermissions(mActivity, Arrays.asList("public_profile", "email"));
    }

    private void requestFacebookProfile(final AccessToken accessToken) {
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                sendFacebookLoginRequest(accessToken, object);
            }
        });
        Bundle parameters = new Bundle();
        // The Graph API returns only the fields listed here; these are the ones read in
        // sendFacebookLoginRequest.
        parameters.putString("fields", "id,name,first_name,last_name,email,picture");
        request.setParameters(parameters);
        // Runs in the background; onCompleted passes the profile, which is null when the request
        // failed.
        request.executeAsync();
    }

    private void sendFacebookLoginRequest(AccessToken accessToken, JSONObject facebookUser) {
        // A failed profile request ends the flow with the spinner hidden and no message.
        if (facebookUser == null) {
            showProgress(false);
            return;
        }

        // Stays "" unless the profile has picture.data; optString also gives "" when url is
        // missing.
        String picture = "";
        JSONObject pictureObj = facebookUser.optJSONObject("picture");
        if (pictureObj != null && pictureObj.optJSONObject("data") != null) {
            picture = pictureObj.optJSONObject("data").optString("url");
        }

        // Sends the token, the Facebook id and the profile fields; any missing profile field is
        // sent as "".
        Call<ResponseBody> call = SFApiUtils.getUnsecureService(mActivity).loginViaFacebook(mCurrentNetwork.getNid(), "Android",
                SFPreferences.getUUID(mContext), accessToken.getToken(), facebookUser.optString("id"), facebookUser.optString("name"),
                facebookUser.optString("first_name"), facebookUser.optString("last_name"), facebookUser.optString("email"), picture);
        // true makes the callback also run handleFacebookLogin after handleLogin.
        call.enqueue(new LoginCallback(true));
    }

    /**
     * Handles the answer of both log in calls: the first data element is the login, shown to the
     * session manager; an error body's message is shown in a dialog.
     */
    private class LoginCallback implements Callback<ResponseBody> {

        /**
         * Selects whether handleFacebookLogin runs after a successful login.
         */
        private final boolean mFacebook;

        LoginCallback(boolean facebook) {
            mFacebook = facebook;
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            Logger.d("onResponse call", call.toString());
            Logger.d("onResponse response", response.toString());

            if ( response.isSuccessful() ){
                try {
                    String bodyString = response.body().string();
                    JSONObject bodyJson = new JSONObject(bodyString);
                    JSONArray dataArray = bodyJson.optJSONArray("data");
                    // With an empty data array nothing is stored, yet the lines below still finish
                    // the screen with RESULT_OK.
                    if (dataArray.length() > 0){
                        // handleLogin stores the user, the network and the login key, which
                        // handleFacebookLogin expects to be stored already.
                        SFApplication.getSessionManager().handleLogin(dataArray.optJSONObject(0));
                        if (mFacebook) {
                            SFApplication.getSessionManager().handleFacebookLogin();
                        }
                    }
                    // An exception before these lines skips them, so the screen stays open with
                    // the spinner hidden.
                    Intent returnIntent = new Intent();
                    setResult(RESULT_OK, returnIntent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                try {
                    String bodyString = response.errorBody().string();
                    JSONObject bodyJson = new JSONObject(bodyString);
                    // optString gives "" when the error body has no message; showMessage still
                    // opens a dialog for it.
                    showMessage(bodyJson.optString("message"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Hides the spinner for both outcomes; onFailure does the same for transport errors.
            showProgress(false);
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            Logger.d("onFailure call", call.toString());
            Logger.d("onFailure response", t.toString());
            // A transport failure shows no message; the user can try again.
            showProgress(false);
        }
    }

    private void showMessage(String message) {
        // The server's "ok" reply, in any case, is treated as success and shows no dialog; for
        // example {"message": "OK"} shows nothing. The message must not be null; optString never
        // returns null.
        if ( !message.equalsIgnoreCase("ok") ) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setMessage( message );
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // do nothing
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    // =================================================================================//
    // Button Action Handlers
    // =================================================================================//

    @OnClick(R.id.loginButton)
    public void loginButtonClicked(View view) {
        //check fields provide
        if (!checkFieldsProvided()) {
            // A missing field already showed its toast in checkFieldsProvided.
            return;
        }
        this.sendLoginRequest();
    }

    @OnClick(R.id.forgotPasswordButton)
    public void forgotPasswordButtonClicked(View view) {
        // The email box is built in code and given to the dialog as its only content.
        final EditText emailEditText = new EditText(mActivity);
        emailEditText.setHint("Email address");
        emailEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("Forgot Password");
        builder.setView(emailEditText);
        builder.setPositiveButton("SEND", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String email = emailEditText.getText().toString();
                // The positive button closes the dialog even on this return, so an empty address
                // needs the dialog opened again.
                if (email.length() == 0) {
                    Toast.makeText(mContext, "Please provide a email address.", Toast.LENGTH_SHORT).show();
                    return;
                }
                sendForgotPasswordRequest(email);
            }
        });
        builder.setNegativeButton("CANCEL", null);
        builder.create().show();
    }

    @OnClick(R.id.registerButton)
    public void registerButtonClicked(View view) {
        Intent intent = new Intent(mActivity, SFRegisterActivity.class);
        // The result comes back in onActivityResult as REQUEST_REGISTER, with RESULT_OK or the
        // Facebook code.
        startActivityForResult(intent, REQUEST_REGISTER);
    }

    @OnClick(R.id.ssoButton)
    public void ssoButtonClicked(View view) {
        Intent intent = new Intent(mActivity, SFSSOLoginActivity.class);
        // The result comes back in onActivityResult as REQUEST_SSO_LOGIN; RESULT_OK closes this
        // screen too.
        startActivityForResult(intent, REQUEST_SSO_LOGIN);
    }


    // =================================================================================//
    // Public Methods
    // =================================================================================//

    public void showProgress(final boolean show) {
        // Swaps the login button and the spinner; other buttons stay usable while a request runs.
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        // GONE, unlike INVISIBLE, frees the button's space for the spinner in the layout.
        mLoginButton.setVisibility(show ? View.GONE : View.VISIBLE);
        mLoginButton.animate().setDuration(shortAnimTime).alpha(
                show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Set again when the fade ends; setListener replaces the earlier listener, so the
                // last call's state wins.
                mLoginButton.setVisibility(show ? View.GONE : View.VISIBLE);
            }
        });

        mProgressIndicatorContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        mProgressIndicatorContainer.animate().setDuration(shortAnimTime).alpha(
                show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Same end-of-fade step for the spinner container, matching the button.
                mProgressIndicatorContainer.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }
}
