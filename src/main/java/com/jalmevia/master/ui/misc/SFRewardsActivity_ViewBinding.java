/*
 * Binds SFRewardsActivity's tab layout, pinned-header list, progress container and progress bar.
 * Each constructor finds them by id under a source view, by default the activity window's decor
 * view, and writes them into the activity's fields. unbind copies the target into a local, nulls
 * this.target first and then clears the same four fields. A second unbind therefore throws
 * IllegalStateException instead of touching the activity again.
 */
package com.jalmevia.master.ui.misc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;
import com.jalmevia.master.adapters.PinnedHeaderListView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class SFRewardsActivity_ViewBinding implements Unbinder {
  private SFRewardsActivity target;

  @UiThread
  public SFRewardsActivity_ViewBinding(SFRewardsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SFRewardsActivity_ViewBinding(SFRewardsActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.rewardsTabs, "field 'mTabLayout'", TabLayout.class);
    // The list is looked up under the platform id android.R.id.list, so the rewards layout must
    // give it that id.
    target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", PinnedHeaderListView.class);
    target.mProgressIndicatorContainer = Utils.findRequiredView(source, R.id.progressIndicatorContainer, "field 'mProgressIndicatorContainer'");
    target.mProgressIndicator = Utils.findRequiredViewAsType(source, R.id.progressIndicator, "field 'mProgressIndicator'", CircularProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFRewardsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mListView = null;
    target.mProgressIndicatorContainer = null;
    target.mProgressIndicator = null;
  }
}
