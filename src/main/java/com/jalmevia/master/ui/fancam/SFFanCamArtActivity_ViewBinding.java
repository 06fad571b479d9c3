/*
 * Fills SFFanCamArtActivity's bound view fields from its layout and clears them on unbind. The
 * one-argument constructor uses the activity's decor view as the root; the two-argument one finds
 * the list, the progress container and the progress bar under the given root and throws if any is
 * absent or has the wrong type. After unbind those fields are null and target is released.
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

public class SFFanCamArtActivity_ViewBinding implements Unbinder {
  private SFFanCamArtActivity target;

  @UiThread
  public SFFanCamArtActivity_ViewBinding(SFFanCamArtActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SFFanCamArtActivity_ViewBinding(SFFanCamArtActivity target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", PinnedHeaderListView.class);
    target.mProgressIndicatorContainer = Utils.findRequiredView(source, R.id.progressIndicatorContainer, "field 'mProgressIndicatorContainer'");
    target.mProgressIndicator = Utils.findRequiredViewAsType(source, R.id.progressIndicator, "field 'mProgressIndicator'", CircularProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFFanCamArtActivity target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mProgressIndicatorContainer = null;
    target.mProgressIndicator = null;
  }
}
