/*
 * Binds SFWebActivity's progress container, circular progress bar and web view, found by id under
 * a source view or the window's decor view. The container is kept as a plain View, while the other
 * two are checked against their classes. unbind drops the target before nulling the three fields,
 * so calling it twice throws IllegalStateException.
 */
package com.jalmevia.master.ui.misc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class SFWebActivity_ViewBinding implements Unbinder {
  private SFWebActivity target;

  @UiThread
  public SFWebActivity_ViewBinding(SFWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SFWebActivity_ViewBinding(SFWebActivity target, View source) {
    this.target = target;

    target.mProgressIndicatorContainer = Utils.findRequiredView(source, R.id.progressIndicatorContainer, "field 'mProgressIndicatorContainer'");
    target.mProgressIndicator = Utils.findRequiredViewAsType(source, R.id.progressIndicator, "field 'mProgressIndicator'", CircularProgressBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressIndicatorContainer = null;
    target.mProgressIndicator = null;
    target.mWebView = null;
  }
}
