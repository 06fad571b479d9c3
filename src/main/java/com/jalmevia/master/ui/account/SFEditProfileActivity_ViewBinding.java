/*
 * ButterKnife binding for the edit profile screen: it finds the list, the spinner container and
 * the spinner in the layout and stores them in the activity's fields, and unbind clears them
 * again. The one-argument constructor searches the window's decor view.
 */
package com.jalmevia.master.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;
import com.jalmevia.master.adapters.PinnedHeaderListView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

/**
 * A missing required view makes findRequiredView throw, naming the field in the message.
 */
public class SFEditProfileActivity_ViewBinding implements Unbinder {
  private SFEditProfileActivity target;

  @UiThread
  public SFEditProfileActivity_ViewBinding(SFEditProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SFEditProfileActivity_ViewBinding(SFEditProfileActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", PinnedHeaderListView.class);
    target.mProgressIndicatorContainer = Utils.findRequiredView(source, R.id.progressIndicatorContainer, "field 'mProgressIndicatorContainer'");
    target.mProgressIndicator = Utils.findRequiredViewAsType(source, R.id.progressIndicator, "field 'mProgressIndicator'", CircularProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFEditProfileActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mProgressIndicatorContainer = null;
    target.mProgressIndicator = null;
  }
}
