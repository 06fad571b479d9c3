/*
 * Binds the section header holder to its single text view and clears it again in unbind, which may
 * run only once.
 */
package com.jalmevia.master.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFHomeAdapter$SeparatorViewHolder_ViewBinding implements Unbinder {
  private SFHomeAdapter.SeparatorViewHolder target;

  @UiThread
  public SFHomeAdapter$SeparatorViewHolder_ViewBinding(SFHomeAdapter.SeparatorViewHolder target, View source) {
    this.target = target;

    // The header text comes from the textSeparator id, and the lookup throws if that view is
    // missing or is not a TextView.
    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.textSeparator, "field 'headerTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFHomeAdapter.SeparatorViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTextView = null;
  }
}
