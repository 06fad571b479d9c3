/*
 * Lets the user enter a promo code and redeem it for bonus points. A tap on submit checks that a
 * code was typed, hides the keyboard and posts the code; the spinner stands in for the button
 * while the request runs. The server's message is shown under the button, for a redeemed code and
 * for a refused one alike. After a redeemed code the result carries an Intent, so the settings
 * screen passes -1 on to its caller.
 */
package com.jalmevia.master.ui.settings;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.MenuItem;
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
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.models.SFUser;
import com.jalmevia.master.transport.SFApiUtils;
import com.jalmevia.master.ui.SFBaseActivity;
import com.jalmevia.master.util.SFPreferences;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class SFBonusPointsActivity extends SFBaseActivity {

    @BindView(R.id.bonusCodeEditText)
    EditText mBonusCodeEditText;

    @BindView(R.id.submitButton)
    Button mSubmitButton;

    @BindView(R.id.bonusMessageTextView)
    TextView mBonusMessageTextView;

    @BindView(R.id.progressIndicatorContainer)
    View mProgressIndicatorContainer;

    @BindView(R.id.progressIndicator)
    CircularProgressBar mProgressIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonus_points);
        ButterKnife.bind(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        changeStatusBarColor(android.R.color.black, android.R.color.black);

        // Setup submit button color
        GradientDrawable drawable = (GradientDrawable) mSubmitButton.getBackground().getCurrent();
        int primaryColor = SFBrand.getPrimaryColor(mContext);
        drawable.setColor(primaryColor);
        // The spinner gets the same colour, painted over its own pixels by SRC_ATOP.
        mProgressIndicator.getIndeterminateDrawable().setColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Returns false, after a toast, when the code is empty after trimming; for example "   " trims
     * to length 0 and no request is made.
     */
    private boolean checkFieldsProvided() {
        if (mBonusCodeEditText.getText().toString().trim().length() == 0) {
            Toast.makeText(mContext, "Please enter a promo code.", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Posts the trimmed code with the current user's uid; it is called only after
     * checkFieldsProvided has passed.
     */
    private void sendPromoCodeRequest() {

        showProgress(true);

        SFUser user = SFPreferences.getCurrentUser(mContext);
        // With no stored user an empty uid is sent; the request is still made and the server's
        // answer decides.
        String userInfo = user != null ? user.getUid() : "";
        // Trimmed as in the check, so " ABC12 " is sent as "ABC12".
        String promoCode = mBonusCodeEditText.getText().toString().trim();

        Call<ResponseBody> call = SFApiUtils.getSecureService(mActivity).redeemPromoCode(userInfo, promoCode, "Bonus Points");
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Logger.d("onResponse call", call.toString());
                Logger.d("onResponse response", response.toString());

                // Kept when the body is null, unreadable or not JSON, or when its "message" is
                // empty or missing.
                String msg = "Something went wrong. Please try again later.";
                try {
                    // Both answers carry {"message": "..."}: in the body on success, in the error
                    // body otherwise.
                    ResponseBody body = response.isSuccessful() ? response.body() : response.errorBody();
                    // optString gives "" for a missing key, which the length check below treats as
                    // no message; a null error body throws and is caught.
                    String serverMsg = new JSONObject(body.string()).optString("message");
                    if (serverMsg.length() > 0) {
                        msg = serverMsg;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Success is judged by the HTTP status alone, whatever the message says.
                if (response.isSuccessful()) {
                    // The settings screen acts only on a result that carries an Intent.
                    setResult(RESULT_OK, new Intent());
                    // Only a redeemed code is cleared; a refused one stays in the field for
                    // correction.
                    mBonusCodeEditText.setText("");
                }
                // Shown under the button for both outcomes, replacing any earlier message.
                mBonusMessageTextView.setText(msg);

                // Runs after the message is set, so the text is in place when the button fades
                // back in.
                showProgress(false);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                Logger.d("onFailure call", call.toString());
                Logger.d("onFailure response", t.toString());

                // A transport failure shows the fallback text and leaves the result unchanged.
                mBonusMessageTextView.setText("Something went wrong. Please try again later.");
                showProgress(false);
            }
        });
    }

    @OnClick(R.id.submitButton)
    public void submitButtonClicked(View submitButton) {
        // Nothing is hidden or sent while the field is blank.
        if (!checkFieldsProvided()) { return; }

        hideSoftKeyboard(mBonusCodeEditText);

        sendPromoCodeRequest();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Finishing keeps any result set earlier, so after a redemption the caller still gets
        // RESULT_OK with an Intent, even if a later code was refused.
        finish();
    }

    /**
     * Swaps the submit button for the spinner while a request is in flight.
     */
    public void showProgress(final boolean show) {
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        // The button goes INVISIBLE at once, so it takes no further taps while the request is in
        // flight; the spinner container takes its place.
        mSubmitButton.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        mSubmitButton.animate().setDuration(shortAnimTime)
                .alpha(show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mSubmitButton.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
            }
        });

        mProgressIndicatorContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        mProgressIndicatorContainer.animate().setDuration(shortAnimTime)
                .alpha(show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mProgressIndicatorContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

}
