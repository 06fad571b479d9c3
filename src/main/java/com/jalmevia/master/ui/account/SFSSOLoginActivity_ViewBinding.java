/*
 * Connects the three view fields of SFSSOLoginActivity to their views in the layout, looking each
 * one up by id, and clears the fields again on unbind.
 */
package com.jalmevia.master.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class SFSSOLoginActivity_ViewBinding implements Unbinder
{
  private SFSSOLoginActivity target;

  @UiThread
  public SFSSOLoginActivity_ViewBinding(SFSSOLoginActivity target)
  {
    // This constructor searches the window's decor view, so setContentView must run before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SFSSOLoginActivity_ViewBinding(SFSSOLoginActivity target, View source)
  {
    this.target = target;

    // findRequiredView and findRequiredViewAsType throw IllegalStateException when a view id is
    // missing from the layout, and the field name string is used in that error message.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.mProgressIndicatorContainer = Utils.findRequiredView(source, R.id.progressIndicatorContainer, "field 'mProgressIndicatorContainer'");
    target.mProgressIndicator = Utils.findRequiredViewAsType(source, R.id.progressIndicator, "field 'mProgressIndicator'", CircularProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    SFSSOLoginActivity target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mProgressIndicatorContainer = null;
    target.mProgressIndicator = null;
  }
}
