/*
 * Finds the views SFNetworksActivity needs in its window, stores them in the activity's fields,
 * and clears those fields again in unbind.
 */
package com.jalmevia.master.ui.network;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;
import com.jalmevia.master.adapters.PinnedHeaderListView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class SFNetworksActivity_ViewBinding implements Unbinder {
  /**
   * Set while the bindings are live; unbind nulls it, which is how a repeated unbind is detected.
   */
  private SFNetworksActivity target;

  @UiThread
  public SFNetworksActivity_ViewBinding(SFNetworksActivity target) {
    // Searches from the window's decor view, so the activity must already have set its content
    // view, as onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SFNetworksActivity_ViewBinding(SFNetworksActivity target, View source) {
    this.target = target;

    target.mSearchEditText = Utils.findRequiredViewAsType(source, R.id.networkSearchEditText, "field 'mSearchEditText'", EditText.class);
    // The list uses the platform id android.R.id.list, so the networks layout must declare it
    // under that id.
    target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", PinnedHeaderListView.class);
    target.mProgressIndicatorContainer = Utils.findRequiredView(source, R.id.progressIndicatorContainer, "field 'mProgressIndicatorContainer'");
    // Typed as CircularProgressBar because the activity tints its indeterminate drawable with the
    // brand colour.
    target.mProgressIndicator = Utils.findRequiredViewAsType(source, R.id.progressIndicator, "field 'mProgressIndicator'", CircularProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFNetworksActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the four bound fields are cleared; mNetworks and mAdapter stay as they are.
    target.mSearchEditText = null;
    target.mListView = null;
    target.mProgressIndicatorContainer = null;
    target.mProgressIndicator = null;
  }
}
