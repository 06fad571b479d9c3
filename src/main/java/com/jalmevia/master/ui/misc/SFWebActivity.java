/*
 * Shows a web page inside a WebView, taking the title and starting address from intent extras or
 * falling back to defaults. A custom client keeps every link inside the view, shows a spinner
 * while a page loads, and reports load errors with a toast and a dialog. When a loaded page's
 * address ends in .pdf, it is reloaded once through the Google Docs viewer, guarded by the
 * mLoadingPdf flag.
 */
package com.jalmevia.master.ui.misc;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmevia.master.R;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.models.SFModule;
import com.jalmevia.master.ui.SFBaseActivity;
import com.jalmevia.master.ui.components.SSLTolerentWebViewClient;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class SFWebActivity extends SFBaseActivity {

    // extra vars
    private String mTitleString;
    private String mInitialUrlString;
    private SFModule mModule;
    /**
     * Set on the first PDF redirect and never cleared, so only the first PDF in this activity's
     * lifetime is sent through the viewer.
     */
    private boolean mLoadingPdf = false;

    // ui vars
    @BindView(R.id.progressIndicatorContainer) View mProgressIndicatorContainer;
    @BindView(R.id.progressIndicator) CircularProgressBar mProgressIndicator;
    @BindView(R.id.webView) WebView mWebView;

    // internal vars
    private static final String DEFAULT_WEB_TITLE = "Website";
    private static final String DEFAULT_WEB_URL = "http://www.sportsapp.example";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);

        // adjust action bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // toggle the statusbar color
        changeStatusBarColor(android.R.color.black, android.R.color.black);

        // change progressbar color
        int color = SFBrand.getPrimaryColor(mContext);
        mProgressIndicator.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

        // use the title from intent extra, otherwise the default title
        if (getIntent().hasExtra("EXTRA_WEB_TITLE")) {
            // The title extra is read as given; when the extra is absent the default title is
            // used.
            mTitleString = getIntent().getExtras().getString("EXTRA_WEB_TITLE");
        } else {
            mTitleString = DEFAULT_WEB_TITLE;
        }

        // set the action bar title
        getSupportActionBar().setTitle(mTitleString);


        // check for url from intent extra, otherwise use default website url
        if (getIntent().hasExtra("EXTRA_WEB_URL")) {
            mInitialUrlString = getIntent().getExtras().getString("EXTRA_WEB_URL");
        } else {

            // set to default
            mInitialUrlString = DEFAULT_WEB_URL;

        }

        // configure webview
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript is on for every page this view loads, including the document viewer.
        webSettings.setJavaScriptEnabled(true);

        mWebView.setWebViewClient(new SSLTolerentWebViewClient(mActivity) {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in this same view and returning true keeps navigation inside
                // the app rather than handing it to a browser.
                Log.i("WebView", "Processing webview url click... " + url);
                view.loadUrl(url);
                return true;
            }

            // Each page start, including redirects and the viewer page, shows the spinner again.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                // show progress on load
                showProgress(true);

            }

            @Override
            public void onPageFinished(WebView view, String url) {

                // hide progress indicator
                showProgress(false);

                Log.i("", "Finished loading URL: " +url);

                boolean pdf = false;
                // The match is case-sensitive and ignores query strings; for example "report.pdf"
                // matches, but "report.PDF" and "report.pdf?x=1" do not.
                if (url.endsWith(".pdf")) {
                    pdf = true;
                }

                // show pdf files through the google docs viewer
                if(pdf && !mLoadingPdf) {
                    mLoadingPdf = true;
                    // The PDF address is percent-encoded so its own query characters stay inside
                    // the viewer's url parameter; the viewer's address does not end in .pdf, so
                    // its load does not trigger this branch again.
                    mWebView.loadUrl("http://docs.google.com/gview?embedded=true&url=" + Uri.encode(url));
                }

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

                // SSL errors are left entirely to the parent client class.
                super.onReceivedSslError(view, handler, error);

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.e("", "Error: " + description);

                // Both a toast and a dialog report the same description; the OK button only closes
                // the dialog.
                Toast.makeText(mActivity, "Oh no! " + description, Toast.LENGTH_SHORT).show();

                new AlertDialog.Builder(mActivity)
                        .setTitle("Error")
                        .setMessage(description)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // do nothing
                            }
                        })
                        .show();
            }

        });

        mWebView.loadUrl(mInitialUrlString);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Shows or hides the progress UI.
     */
    public void showProgress(final boolean show) {

        // Get the shortAnimTime from resources.
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        // Only the spinner is toggled; the WebView stays visible underneath while pages load.
        mProgressIndicatorContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        mProgressIndicatorContainer.animate().setDuration(shortAnimTime).alpha(show ? 1 : 0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mProgressIndicatorContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
                    }
                });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // default back press
        finish();
    }

}
