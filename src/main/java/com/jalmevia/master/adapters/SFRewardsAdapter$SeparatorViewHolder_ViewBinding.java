/*
 * Connects a reward-list separator holder's header text field to the TextView with id
 * textSeparator under the header view, and unbind nulls it again; a second unbind throws because
 * the first one already dropped the target.
 */
package com.jalmevia.master.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFRewardsAdapter$SeparatorViewHolder_ViewBinding implements Unbinder {
  private SFRewardsAdapter.SeparatorViewHolder target;

  @UiThread
  public SFRewardsAdapter$SeparatorViewHolder_ViewBinding(
      SFRewardsAdapter.SeparatorViewHolder target, View source) {
    this.target = target;

    // Fails if source has no such TextView.
    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.textSeparator, "field 'headerTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFRewardsAdapter.SeparatorViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTextView = null;
  }
}
