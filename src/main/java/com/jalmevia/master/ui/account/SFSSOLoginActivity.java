/*
 * Runs a single sign-on login inside an embedded WebView and returns RESULT_OK to the caller once
 * the signed-in user's data has been handed to the session manager. onCreate builds the start URL
 * from the stored current network and the device UUID, wipes the WebView cache, history and
 * cookies, installs a custom WebView client and then loads that URL. After each page finishes, its
 * HTML is read back through JavaScript. When a JSON object with a "user" entry can be cut out of
 * it, the login completes and the activity closes. showProgress shows the spinner while a page
 * loads and hides it when the page finishes.
 */
package com.jalmevia.master.ui.account;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmevia.master.R;
import com.jalmevia.master.SFApplication;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.models.SFNetwork;
import com.jalmevia.master.ui.SFBaseActivity;
import com.jalmevia.master.ui.components.SSLTolerentWebViewClient;
import com.jalmevia.master.util.SFPreferences;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import org.apache.commons.text.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This guy handles SSO logins
 */
public class SFSSOLoginActivity extends SFBaseActivity
{
    @BindView(R.id.webView)
    WebView mWebView;

    @BindView(R.id.progressIndicatorContainer)
    View mProgressIndicatorContainer;

    @BindView(R.id.progressIndicator)
    CircularProgressBar mProgressIndicator;

    private boolean mLoadingPdf = false;
    private String mInitialUrlString;
    private SFNetwork mCurrentNetwork;
    private String ssoSignInURL;
    private String ssoSignOutURL;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sso_login);
        ButterKnife.bind(this);
        changeStatusBarColor(android.R.color.black, android.R.color.black);

        // The spinner is tinted with the brand primary color; SRC_ATOP keeps the drawable's own
        // alpha, so only its painted pixels change color.
        int primaryColor = SFBrand.getPrimaryColor(mContext);
        mProgressIndicator.getIndeterminateDrawable().setColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP);

        getSupportActionBar().setTitle("Log In");

        mCurrentNetwork = SFPreferences.getCurrentNetwork(mContext);
        // ssoSignInURL stays null when there is no stored network or when the network has no
        // network info; nid falls back to an empty string only when the network itself is null.
        if (mCurrentNetwork != null && mCurrentNetwork.getNetworkInfo() != null)
        {
            ssoSignInURL = mCurrentNetwork.getNetworkInfo().getSsoSignInUrl();
        }

        String nid = (mCurrentNetwork != null) ? mCurrentNetwork.getNid() : "";
        String uuid = SFPreferences.getUUID(mContext);

        // For example, nid "42" and uuid "abc" give "<sign-in
        // url>?nid=42&platform=Android&uuid=abc&login_key=0", with the platform and login_key
        // values fixed.
        mInitialUrlString = ssoSignInURL + "?nid=" + nid + "&platform=Android&uuid=" + uuid + "&login_key=0";

        // Cache, history and cookies are cleared before the first load so the sign-in page starts
        // with no earlier session. clearCookies works on the process-wide CookieManager, so it
        // affects every WebView in the app.
        mWebView.getSettings().setAppCacheEnabled(false);
        mWebView.clearCache(true);
        mWebView.clearHistory();

        clearCookies(mContext);

        // JavaScript must be on for evaluateJavascript in onPageFinished to return the page HTML.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new SSLTolerentWebViewClient(mActivity)
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                Log.i("WebView", "Processing webview url click... " + url);
                // Loading the URL here and returning true keeps every navigation inside this
                // WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }


            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                // This is paired with showProgress(false) in onPageFinished, so the spinner is
                // visible for each page load.
                showProgress(true);
            }

            @Override
            public void onPageFinished(final WebView view, String url)
            {
                //Grab our login_key -- gross.
                Log.d("SFSSOLoginActivity", url);

                // evaluateJavascript delivers its result asynchronously on the UI thread as a
                // JSON-encoded value. A string therefore arrives wrapped in quotes, with its inner
                // quotes escaped as \", which is why the cut-out text goes through unescapeJava
                // before parsing.
                view.evaluateJavascript("document.documentElement.outerHTML", new ValueCallback<String>()
                {
                    @Override
                    public void onReceiveValue(String html)
                    {
                        // The page embeds the user JSON; cut it out between the first '{' and the last "}}"
                        int startIndex = html.indexOf("{");
                        // Worked example: for the page text "<pre>{\"user\":{\"id\":1}}</pre>",
                        // startIndex is the first '{' and lastIndexOf finds the final "}}". Adding
                        // 2 below moves endIndex past both braces, so substring keeps the whole
                        // outer object.
                        int endIndex = html.lastIndexOf("}}");

                        // Pages without both markers are skipped, and the login simply continues
                        // in the WebView.
                        if (startIndex != -1 && endIndex != -1)
                        {
                            endIndex += 2;

                            try
                            {
                                String unescapedJSON = StringEscapeUtils.unescapeJava(html.substring(startIndex, endIndex));
                                JSONObject jsonObject = new JSONObject(unescapedJSON);

                                // optJSONObject returns null when "user" is absent or is not an
                                // object, so a parsed JSON page without it leaves the activity
                                // open.
                                JSONObject userJSON = jsonObject.optJSONObject("user");

                                if (userJSON != null)
                                {
                                    String loginKey = userJSON.optString("login_key");
                                    String username = userJSON.optString("username");
                                    String useremail = userJSON.optString("email");

                                    Log.d("SSOLoginActivity", "User is " + username);
                                    Log.d("SSOLoginActivity", "Login Key received: " + !loginKey.isEmpty());

                                    // The whole user object is handed to the session manager
                                    // before RESULT_OK is set, so the session is already updated
                                    // when the caller receives the result.
                                    SFApplication.getSessionManager().handleSSOLogin(userJSON);

                                    Intent intent = new Intent();
                                    setResult(Activity.RESULT_OK, intent);
                                    finish();
                                }
                            } catch (JSONException e)
                            {
                                // A parse failure is only logged, and the user stays on the
                                // current page.
                                e.printStackTrace();
                            }
                        }
                    }
                });

                // This runs right after the JavaScript request is queued, before its callback
                // fires, so the spinner is hidden whether or not the page turns out to hold the
                // user JSON.
                showProgress(false);
                Log.i("", "Finished loading URL: " + url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError ssle)
            {
                // Cancelling aborts the load of any page whose certificate reports an error,
                // rather than proceeding.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                Log.e("", "Error: " + description);

                // Each load error shows both a toast and a dialog; the dialog's OK listener is
                // empty, so tapping it only dismisses the dialog.
                Toast.makeText(mActivity, "Oh no! " + description, Toast.LENGTH_SHORT).show();
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mActivity);
                alertDialogBuilder.setTitle("Error");
                alertDialogBuilder.setMessage(description);
                alertDialogBuilder.setPositiveButton("OK",
                        new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1)
                            {

                            }
                        });

                //Showing Alert message
                alertDialogBuilder.show();
            }
        });

        mWebView.loadUrl(mInitialUrlString);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    public void showProgress(final boolean show)
    {
        // When showing, the container becomes visible first so the fade to alpha 1 can be seen.
        // When hiding, it turns invisible at once. The end listener applies the same visibility
        // again after the animation.
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        mProgressIndicatorContainer.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        mProgressIndicatorContainer.animate().setDuration(shortAnimTime).alpha(
                show ? 1 : 0).setListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                mProgressIndicatorContainer.setVisibility(show ? View.VISIBLE
                        : View.INVISIBLE);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                // Finishing here without calling setResult leaves the caller with RESULT_CANCELED.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back also finishes without a result, so only a successful login yields RESULT_OK.
        finish();
    }

    public static void clearCookies(Context context)
    {
        // Android 5.1 (API 22) and later clear cookies directly on CookieManager; older releases
        // need the CookieSyncManager path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
        {
            Log.d("", "Using clearCookies code for API >=" + String.valueOf(
                    Build.VERSION_CODES.LOLLIPOP_MR1));
            // With a null callback, removal completes asynchronously with no notification; flush
            // then writes the cookie store to persistent storage.
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else
        {
            Log.d("", "Using clearCookies code for API <" + String.valueOf(
                    Build.VERSION_CODES.LOLLIPOP_MR1));
            // CookieSyncManager must be created before use; sync() at the end pushes the cleared
            // in-memory cookies to storage.
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }
}
