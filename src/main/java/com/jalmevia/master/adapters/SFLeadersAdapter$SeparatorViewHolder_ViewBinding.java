/*
 * Attaches the header text view of a leaders-list separator to its holder, and clears it once on
 * unbind.
 */
package com.jalmevia.master.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFLeadersAdapter$SeparatorViewHolder_ViewBinding implements Unbinder {
  private SFLeadersAdapter.SeparatorViewHolder target;

  @UiThread
  public SFLeadersAdapter$SeparatorViewHolder_ViewBinding(SFLeadersAdapter.SeparatorViewHolder target,
      View source) {
    this.target = target;

    // The holder field headerTextView is filled from the layout id textSeparator, so the field
    // name and the view id differ.
    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.textSeparator, "field 'headerTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFLeadersAdapter.SeparatorViewHolder target = this.target;
    // A second unbind on the same binding throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTextView = null;
  }
}
