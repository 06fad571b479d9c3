/*
 * For every SSL error the WebView reports, builds a message from the error, shows a dialog on the
 * given activity, and settles the held SslErrorHandler with proceed or cancel according to how the
 * dialog is closed. The page load waits until one of those handler methods is called.
 */
package com.jalmevia.master.ui.components;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient that does not drop a page with a certificate problem silently: it tells the user
 * what is wrong with the certificate and loads the page only if the user chooses to continue.
 */
public class SSLTolerentWebViewClient extends WebViewClient
{
    /**
     * An activity is needed because the dialog has to be shown in a window.
     */
    private final Activity mActivity;

    public SSLTolerentWebViewClient(Activity activity)
    {
        mActivity = activity;
    }

    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error)
    {
        // Kept for any primary error that the switch does not list, such as SSL_DATE_INVALID or
        // SSL_INVALID.
        String message = "The certificate of this site is not valid.";
        // getPrimaryError gives only the most severe error, so only one reason is shown even when
        // several apply.
        switch (error.getPrimaryError())
        {
            case SslError.SSL_UNTRUSTED:
                message = "The certificate authority is not trusted.";
                break;
            case SslError.SSL_EXPIRED:
                message = "The certificate has expired.";
                break;
            case SslError.SSL_IDMISMATCH:
                message = "The certificate hostname mismatch.";
                break;
            case SslError.SSL_NOTYETVALID:
                message = "The certificate is not yet valid.";
                break;
        }
        // The question is appended to every message, the default one included.
        message += " Do you want to continue anyway?";

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("SSL Certificate Error");
        builder.setMessage(message);
        builder.setPositiveButton("CONTINUE", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // handler is final so each dialog callback can reach it. Exactly one of these
                // callbacks runs for a given dialog.
                handler.proceed();
            }
        });
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                handler.cancel();
            }
        });
        // Leaving the dialog any other way also refuses the page.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener()
        {
            @Override
            public void onCancel(DialogInterface dialog)
            {
                handler.cancel();
            }
        });
        builder.create().show();
    }
}
