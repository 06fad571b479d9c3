/*
 * Connects SFFanCamActivity's bound view fields to views in its layout and clears them again. The
 * one-argument constructor searches the activity's decor view; the two-argument one finds the
 * list, the progress container and the progress bar under the given root, failing when any is
 * missing or has the wrong type. unbind nulls those fields and can run only once.
 */
package com.jalmevia.master.ui.fancam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;
import com.jalmevia.master.adapters.PinnedHeaderListView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class SFFanCamActivity_ViewBinding implements Unbinder {
  private SFFanCamActivity target;

  @UiThread
  public SFFanCamActivity_ViewBinding(SFFanCamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SFFanCamActivity_ViewBinding(SFFanCamActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", PinnedHeaderListView.class);
    target.mProgressIndicatorContainer = Utils.findRequiredView(source, R.id.progressIndicatorContainer, "field 'mProgressIndicatorContainer'");
    target.mProgressIndicator = Utils.findRequiredViewAsType(source, R.id.progressIndicator, "field 'mProgressIndicator'", CircularProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFFanCamActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mProgressIndicatorContainer = null;
    target.mProgressIndicator = null;
  }
}
