/*
 * Runs the account registration screen: it checks that email, username and password are filled in,
 * sends them with the current network id and the stored device UUID to the register endpoint, and
 * on success hands the returned user to the session manager and finishes with RESULT_OK. onCreate
 * binds the views with ButterKnife before setupUI styles the register button and makes parts of
 * the terms text clickable. showProgress swaps the register button for a spinner while a request
 * is in flight, and both network callbacks switch it back. The Facebook button returns a separate
 * result code to the caller, and the help button opens an email chooser.
 */
package com.jalmevia.master.ui.account;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.jalmevia.master.R;
import com.jalmevia.master.SFApplication;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.models.SFNetwork;
import com.jalmevia.master.transport.SFApiUtils;
import com.jalmevia.master.ui.SFBaseActivity;
import com.jalmevia.master.util.SFPreferences;
import com.jalmevia.master.util.SFUtils;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Started for a result: the caller receives RESULT_OK after a successful registration or
 * SFLoginActivity.RESULT_USE_FACEBOOK from the Facebook button.
 */
public class SFRegisterActivity extends SFBaseActivity {

    @BindView(R.id.emailEditText)
    EditText mEmailEditText;
    @BindView(R.id.usernameEditText)
    EditText mUsernameEditText;
    @BindView(R.id.passwordEditText)
    EditText mPasswordEditText;
    @BindView(R.id.registerButton)
    Button mRegisterButton;
    @BindView(R.id.termsTextView)
    TextView mTermsTextView;

    /**
     * Shown in place of the register button while a request runs, and faded in and out by
     * showProgress.
     */
    @BindView(R.id.progressIndicatorContainer)
    View mProgressIndicatorContainer;
    @BindView(R.id.progressIndicator)
    CircularProgressBar mProgressIndicator;

    // =================================================================================//
    // private attributes
    // =================================================================================//

    private SFNetwork mCurrentNetwork;


    // =================================================================================//
    // Activity Lifecycle
    // =================================================================================//

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView, because it searches the inflated layout;
        // the mProgressIndicator use below then relies on that binding.
        setContentView(R.layout.activity_register);
		ButterKnife.bind(this);
        changeStatusBarColor(android.R.color.black, android.R.color.black);

        int primaryColor = SFBrand.getPrimaryColor(mContext);
        // SRC_ATOP keeps the spinner's shape and replaces its colour with the brand primary
        // colour, so it matches the register button tinted in setupUI.
        mProgressIndicator.getIndeterminateDrawable().setColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP);

        this.setupUI();
    }

    private void setupUI() {
        // Obtain the DisplayMetrics from the windowManager
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        int width = dm.widthPixels;

        // May be null; the terms links and sendRegisterRequest then send an empty nid.
        mCurrentNetwork = SFPreferences.getCurrentNetwork(mContext);

        //fix the background color of the Register button
        GradientDrawable registerButtonDrawable = (GradientDrawable)mRegisterButton.getBackground().getCurrent();
        // The cast assumes the button's current background drawable is a GradientDrawable; any
        // other drawable type makes this line throw ClassCastException.
        registerButtonDrawable.setColor(SFBrand.getPrimaryColor(mContext));

        // Both spans below use fixed character offsets into this string resource, so the text must
        // be at least 68 characters long or setSpan throws, and the offsets must be moved if the
        // wording changes.
        SpannableString termsSpannableString = new SpannableString(mContext.getString(R.string.terms_text));
        ClickableSpan termsClickSpan = new ClickableSpan()
        {
            @Override
            public void onClick(View view)
            {
                // The nid query value is the current network's id, or an empty string when no
                // network is stored, so the page is still opened without one.
                String urlString = "http://vendor.example/mobile/privacy" + "?nid=" + ((mCurrentNetwork != null) ? mCurrentNetwork.getNid() : "");
                SFUtils.openExternalUrl(mActivity, urlString);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // After the default link styling, the text is underlined and forced to black, so
                // the link is not drawn in the theme's link colour.
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(Color.BLACK);
            }
        };
        // Characters 33 up to 47 become clickable, with the end excluded; EXCLUSIVE_EXCLUSIVE
        // keeps the span from growing if text is inserted at either edge.
        termsSpannableString.setSpan(termsClickSpan, 33, 47, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan policySpan = new ClickableSpan()
        {
            @Override
            public void onClick(View view)
            {
                // Built the same way as the first span's URL, with the same empty nid when there
                // is no current network.
                String urlString = "http://vendor.example/mobile/tos" + "?nid=" + ((mCurrentNetwork != null) ? mCurrentNetwork.getNid() : "");
                SFUtils.openExternalUrl(mActivity, urlString);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(Color.BLACK);
            }
        };
        // This second range, 52 up to 68, must not overlap the first, or a tap in the overlap
        // would match both spans.
        termsSpannableString.setSpan(policySpan, 52, 68, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTermsTextView.setText(termsSpannableString);
        // ClickableSpan only receives taps when the TextView has LinkMovementMethod; without this
        // line the text would look like links but do nothing.
        mTermsTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // Removes the tinted highlight the movement method otherwise draws over a span while it is
        // pressed.
        mTermsTextView.setHighlightColor(Color.TRANSPARENT);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    // =================================================================================//
    // private methods
    // =================================================================================//

    private boolean checkFieldsProvided(){
        // Fields are checked in order, and only the first empty one is reported; for example,
        // email "a@b" with an empty username shows the username toast and returns false, so no
        // request is sent.
        String email = mEmailEditText.getText().toString();
        String username = mUsernameEditText.getText().toString();
        String password = mPasswordEditText.getText().toString();

        // Only a length of zero counts as missing, so a field holding just spaces passes this
        // check.
        if (email.length() == 0) {
            Toast.makeText(mContext, "Please provide a email address.", Toast.LENGTH_SHORT).show();
            return false;
        }else if (username.length() == 0) {
            Toast.makeText(mContext, "Please enter a username.", Toast.LENGTH_SHORT).show();
            return false;
        }else if (password.length() == 0) {
            Toast.makeText(mContext, "Please enter a password.", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    private void sendRegisterRequest(){
        // The spinner is shown before reading the fields and enqueuing; both callbacks below hide
        // it again.
        this.showProgress(true);

        String email = mEmailEditText.getText().toString();
        String username = mUsernameEditText.getText().toString();
        String password = mPasswordEditText.getText().toString();
        // Falls back to an empty nid when no network is stored, the same rule the terms links use.
        String nid = (mCurrentNetwork != null) ? mCurrentNetwork.getNid() : "";
        String platform = "Android";
        String uuid = SFPreferences.getUUID(mContext);
        String availableMemory = "";
        String meta = "";

        // The empty battery level, available memory and meta are sent as blank values for
        // fields this form does not collect.
        Call<ResponseBody> call = SFApiUtils.getUnsecureService(mActivity).register(email, username, password, nid, platform, uuid, "", availableMemory, meta);
        // enqueue runs the request off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, so they can update views and show dialogs directly.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Logger.d("onResponse call", call.toString());
                Logger.d("onResponse response", response.toString());

                if ( response.isSuccessful() ){
                    try {
                        // The body can be read as a string only once, so it is read a single time
                        // here and then parsed.
                        String bodyString = response.body().string();
                        JSONObject bodyJson = new JSONObject(bodyString);
                        // optJSONArray returns null when "data" is missing or is not an array;
                        // then the length call throws, the catch prints it, and the activity stays
                        // open.
                        JSONArray dataArray = bodyJson.optJSONArray("data");
                        // An empty data array skips the login, yet the activity still finishes
                        // with RESULT_OK.
                        if (dataArray.length() > 0){
                            JSONObject userJson = dataArray.optJSONObject(0);
                            SFApplication.getSessionManager().handleLogin(userJson);
                        }
                        // setResult is called before finish so the result reaches the caller;
                        // finish does not stop the rest of this callback, so showProgress(false)
                        // still runs.
                        Intent returnIntent = new Intent();
                        setResult(RESULT_OK, returnIntent);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    try {
                        // A failed status carries its details in errorBody, not body, which is
                        // null for unsuccessful responses.
                        String bodyString = response.errorBody().string();
                        JSONObject bodyJson = new JSONObject(bodyString);
                        // optString returns an empty string when there is no "message" key, so a
                        // body like {} still shows a dialog, with no text in it.
                        String message = bodyJson.optString("message");
                        // A message equal to "ok", in any letter case, counts as no error and
                        // shows no dialog; any other text, "Email taken" for example, is shown as
                        // is.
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
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Placed after both branches so the spinner is hidden whether parsing succeeded,
                // was skipped or threw.
                showProgress(false);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure or a response that could not be processed only logs and
                // restores the button; the user gets no message.
                Logger.d("onFailure call", call.toString());
                Logger.d("onFailure response", t.toString());
                showProgress(false);
            }
        });
    }

    // =================================================================================//
    // Button Action Handlers
    // =================================================================================//

	@OnClick(R.id.facebookButton)
    public void facebookButtonClicked(View view) {
        Intent returnIntent = new Intent();
        // Finishes without touching the fields, leaving the caller to start the Facebook login
        // when it sees this result code.
        setResult(SFLoginActivity.RESULT_USE_FACEBOOK, returnIntent);
        finish();
    }

	/**
	 * Bound through the binding class, which debounces rapid taps, so a double tap does not send
	 * two requests.
	 */
	@OnClick(R.id.registerButton)
    public void registerButtonClicked(View view) {
        //check fields provide
        if (!checkFieldsProvided()) {
            return;
        }
        this.sendRegisterRequest();
    }

	@OnClick(R.id.helpButton)
    public void helpButtonClicked(View view) {
        //send an email to the support address
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with a mailto URI carrying no address relies on EXTRA_EMAIL below to fill
        // in the recipient.
        sendIntent.setData(Uri.parse("mailto:")); // only email apps should handle this
        sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{ "info@vendor.example" });
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Support Request");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "");
        // Wrapping in a chooser asks the user to pick an app each time instead of using a
        // remembered default.
        mActivity.startActivity(Intent.createChooser(sendIntent, "CONTACT SUPPORT"));
    }


    // =================================================================================//
    // Public Methods
    // =================================================================================//

    public void showProgress(final boolean show) {
        // Read from the platform's shared integer resource so the fade matches the system's short
        // animation length.
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        // Visibility is set both now and when the animation ends, so the final state holds even if
        // the fade is cancelled or never finishes.
        mRegisterButton.setVisibility(show ? View.GONE : View.VISIBLE);
        // setListener replaces any listener left by an earlier call, so if two calls overlap, only
        // the latest end state is applied.
        mRegisterButton.animate().setDuration(shortAnimTime).alpha(
                show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mRegisterButton.setVisibility(show ? View.GONE : View.VISIBLE);
            }
        });

        // Mirrors the register button: the container is visible exactly when the button is gone,
        // and the reverse.
        mProgressIndicatorContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        mProgressIndicatorContainer.animate().setDuration(shortAnimTime).alpha(
                show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mProgressIndicatorContainer.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }
}
