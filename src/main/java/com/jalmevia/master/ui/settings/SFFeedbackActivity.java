/*
 * Lets the user type feedback and send it to the server, then closes with RESULT_OK on success.
 * onCreate binds the views and tints the submit button and the spinner with the brand primary
 * colour. A tap on submit checks that the text is not empty, hides the keyboard and calls
 * sendFeedbackRequest. That method shows the spinner in place of the button while an asynchronous
 * request runs. Success finishes the activity, while HTTP errors and network failures show a
 * generic toast and restore the button so the user can retry.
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.jalmevia.master.R;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.transport.SFApiUtils;
import com.jalmevia.master.ui.SFBaseActivity;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class SFFeedbackActivity extends SFBaseActivity {

    @BindView(R.id.feedbackEditText)
    EditText mFeedbackEditText;

    @BindView(R.id.submitButton)
    Button mSubmitButton;

    @BindView(R.id.progressIndicatorContainer)
    View mProgressIndicatorContainer;

    @BindView(R.id.progressIndicator)
    CircularProgressBar mProgressIndicator;
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        changeStatusBarColor(android.R.color.black, android.R.color.black);

        setupUI();
    }

    private void setupUI() {
        // Setup submit button color
        GradientDrawable drawable = (GradientDrawable) mSubmitButton.getBackground().getCurrent();
        int primaryColor = SFBrand.getPrimaryColor(mContext);
        drawable.setColor(primaryColor);
        mProgressIndicator.getIndeterminateDrawable().setColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private boolean checkFieldsProvided() {
        // Only zero-length text fails. Whitespace-only text such as "  " passes and is sent.
        if (mFeedbackEditText.getText().toString().length() == 0) {
            Toast.makeText(mContext, "Please enter content.", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void sendFeedbackRequest() {

        showProgress(true);

        // The text is read here rather than passed in, so it is whatever the field holds when
        // submit is accepted.
        Call<ResponseBody> call = SFApiUtils.getSecureService(mActivity).sendFeedback(mFeedbackEditText.getText().toString());
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Logger.d("onResponse call", call.toString());
                Logger.d("onResponse response", response.toString());
                if (response.isSuccessful()) {

                    // Show toast
                    Toast.makeText(mActivity, "We appreciate your feedback!", Toast.LENGTH_SHORT).show();
                    // Send back result
                    Intent intent = new Intent();
                    // The empty intent carries no data, so a caller that started this screen for a
                    // result learns only that the feedback was sent.
                    setResult(RESULT_OK, intent);
                    // showProgress still runs after this, while the activity is closing.
                    finish();

                } else {

                    int statusCode = response.code();
                    String msg = "Something went wrong. Please try again later.";
                    // Every non-2xx reply shows the same message, whatever its status code.
                    Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();

                }

                showProgress(false);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                Logger.d("onFailure call", call.toString());
                Logger.d("onFailure response", t.toString());

                String msg = "Something went wrong. Please try again later.";
                Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();

                // Hiding the spinner brings the submit button back, so a retry resends the field's
                // current text.
                showProgress(false);
            }
        });
    }

    @OnClick(R.id.submitButton)
    public void submitButtonClicked(View submitButton) {
        // Returns before hiding the keyboard, so the user can keep typing after the empty-text
        // toast.
        if (!checkFieldsProvided()) { return; }

        hideSoftKeyboard(mFeedbackEditText);

        sendFeedbackRequest();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow and back both finish without setting a result, so the caller
                // receives RESULT_CANCELED.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Swaps the submit button for the spinner. Because the button is invisible while a request is
     * in flight, it cannot be tapped again until showProgress(false) runs.
     */
    public void showProgress(final boolean show) {
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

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
