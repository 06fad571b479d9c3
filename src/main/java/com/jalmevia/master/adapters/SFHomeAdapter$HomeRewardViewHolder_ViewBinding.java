/*
 * Binds a reward row holder to its image, title, progress text, progress bar and action bar, and
 * unbind clears all five fields and the kept target. The constructor expects each id in the
 * inflated row and throws if one is missing or has another view type.
 */
package com.jalmevia.master.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;
import com.jalmevia.master.ui.components.SFCellActionBar;

public class SFHomeAdapter$HomeRewardViewHolder_ViewBinding implements Unbinder {
  private SFHomeAdapter.HomeRewardViewHolder target;

  @UiThread
  public SFHomeAdapter$HomeRewardViewHolder_ViewBinding(SFHomeAdapter.HomeRewardViewHolder target, View source) {
    this.target = target;

    target.rewardImageView = Utils.findRequiredViewAsType(source, R.id.rewardImageView, "field 'rewardImageView'", ImageView.class);
    target.rewardTitleTextView = Utils.findRequiredViewAsType(source, R.id.rewardTitleTextView, "field 'rewardTitleTextView'", TextView.class);
    target.rewardProgressTextView = Utils.findRequiredViewAsType(source, R.id.rewardProgressTextView, "field 'rewardProgressTextView'", TextView.class);
    // The bar comes from the generic progressBar id, not a reward-specific one. The adapter later
    // tints its layers, so it must be a ProgressBar.
    target.rewardProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'rewardProgressBar'", ProgressBar.class);
    target.actionBarView = Utils.findRequiredViewAsType(source, R.id.actionBarView, "field 'actionBarView'", SFCellActionBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFHomeAdapter.HomeRewardViewHolder target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rewardImageView = null;
    target.rewardTitleTextView = null;
    target.rewardProgressTextView = null;
    target.rewardProgressBar = null;
    target.actionBarView = null;
  }
}
