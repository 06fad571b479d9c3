/*
 * Finds the three views SFNotificationsActivity needs in its window, stores them in the activity's fields,
 * and clears those fields again in unbind.
 */
package com.jalmevia.master.ui.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;
import com.jalmevia.master.adapters.PinnedHeaderListView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class SFNotificationsActivity_ViewBinding implements Unbinder {
  private SFNotificationsActivity target;

  @UiThread
  public SFNotificationsActivity_ViewBinding(SFNotificationsActivity target) {
    // Uses the activity's decor view as the root, so setContentView must already have run before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SFNotificationsActivity_ViewBinding(SFNotificationsActivity target, View source) {
    this.target = target;

    // Required lookups throw if an id is missing from the layout or has the wrong type, and the
    // message names the field.
    target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", PinnedHeaderListView.class);
    target.mProgressIndicatorContainer = Utils.findRequiredView(source, R.id.progressIndicatorContainer, "field 'mProgressIndicatorContainer'");
    target.mProgressIndicator = Utils.findRequiredViewAsType(source, R.id.progressIndicator, "field 'mProgressIndicator'", CircularProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFNotificationsActivity target = this.target;
    // unbind may run only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mProgressIndicatorContainer = null;
    target.mProgressIndicator = null;
  }
}
