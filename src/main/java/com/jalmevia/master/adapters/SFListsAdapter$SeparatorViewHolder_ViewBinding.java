/*
 * Attaches the header text view of a list separator to its holder, and clears it once on unbind.
 */
package com.jalmevia.master.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFListsAdapter$SeparatorViewHolder_ViewBinding implements Unbinder {
  private SFListsAdapter.SeparatorViewHolder target;

  @UiThread
  public SFListsAdapter$SeparatorViewHolder_ViewBinding(SFListsAdapter.SeparatorViewHolder target,
      View source) {
    this.target = target;

    // The holder field headerTextView is filled from the layout id textSeparator, so the field
    // name and the view id differ.
    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.textSeparator, "field 'headerTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFListsAdapter.SeparatorViewHolder target = this.target;
    // A second unbind on the same binding throws, since target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTextView = null;
  }
}
