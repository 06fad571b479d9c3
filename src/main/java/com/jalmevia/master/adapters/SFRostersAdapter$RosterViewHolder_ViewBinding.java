/*
 * Connects a roster row holder's image, title and description fields to children of an inflated
 * row by resource id, and unbind nulls all three again. Unbinding twice throws, since the first
 * call clears the target that the null check reads.
 */
package com.jalmevia.master.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFRostersAdapter$RosterViewHolder_ViewBinding implements Unbinder {
  private SFRostersAdapter.RosterViewHolder target;

  @UiThread
  public SFRostersAdapter$RosterViewHolder_ViewBinding(SFRostersAdapter.RosterViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails when source lacks the id or holds a view of another type, so
    // list_item_roster must supply all three with matching classes.
    target.rosterImageView = Utils.findRequiredViewAsType(source, R.id.rosterImageView, "field 'rosterImageView'", ImageView.class);
    target.rosterTitleTextView = Utils.findRequiredViewAsType(source, R.id.rosterTitleTextView, "field 'rosterTitleTextView'", TextView.class);
    target.rosterDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.rosterDescriptionTextView, "field 'rosterDescriptionTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFRostersAdapter.RosterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rosterImageView = null;
    target.rosterTitleTextView = null;
    target.rosterDescriptionTextView = null;
  }
}
