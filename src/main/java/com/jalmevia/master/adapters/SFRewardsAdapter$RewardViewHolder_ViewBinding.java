/*
 * Connects a reward row holder's six view fields to children of an inflated row, and later clears
 * them. The constructor looks up each child by resource id under source and casts it to the
 * field's declared type; unbind nulls the same six fields. Each binding unbinds once: the first
 * call drops its target, so a second call hits the null check and throws.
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
import com.jalmevia.master.ui.components.SFFeedTypeImageView;

public class SFRewardsAdapter$RewardViewHolder_ViewBinding implements Unbinder {
  private SFRewardsAdapter.RewardViewHolder target;

  @UiThread
  public SFRewardsAdapter$RewardViewHolder_ViewBinding(SFRewardsAdapter.RewardViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when source lacks the id or holds a view of another type, so
    // list_item_reward must contain all six ids with matching view classes.
    target.rewardImageView = Utils.findRequiredViewAsType(source, R.id.rewardImageView, "field 'rewardImageView'", ImageView.class);
    target.rewardTitleTextView = Utils.findRequiredViewAsType(source, R.id.rewardTitleTextView, "field 'rewardTitleTextView'", TextView.class);
    target.rewardProgressTextView = Utils.findRequiredViewAsType(source, R.id.rewardProgressTextView, "field 'rewardProgressTextView'", TextView.class);
    // The id read here is progressBar, not an id spelled like the field.
    target.rewardProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'rewardProgressBar'", ProgressBar.class);
    target.feedTypeImageView = Utils.findRequiredViewAsType(source, R.id.feedTypeImageView, "field 'feedTypeImageView'", SFFeedTypeImageView.class);
    target.actionBarView = Utils.findRequiredViewAsType(source, R.id.actionBarView, "field 'actionBarView'", SFCellActionBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFRewardsAdapter.RewardViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rewardImageView = null;
    target.rewardTitleTextView = null;
    target.rewardProgressTextView = null;
    target.rewardProgressBar = null;
    target.feedTypeImageView = null;
    target.actionBarView = null;
  }
}
