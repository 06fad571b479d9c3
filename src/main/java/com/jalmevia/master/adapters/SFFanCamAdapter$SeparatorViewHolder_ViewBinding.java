/*
 * Binds the separator holder's header text view, found by its textSeparator id in the header row,
 * and clears it again on unbind. The target is dropped before its field is cleared, so a repeated
 * unbind throws instead of running twice.
 */
package com.jalmevia.master.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFFanCamAdapter$SeparatorViewHolder_ViewBinding implements Unbinder {
  private SFFanCamAdapter.SeparatorViewHolder target;

  @UiThread
  public SFFanCamAdapter$SeparatorViewHolder_ViewBinding(SFFanCamAdapter.SeparatorViewHolder target, View source) {
    this.target = target;

    // Lookup fails at bind time if the inflated layout lacks this id, and the quoted field name
    // appears in the message.
    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.textSeparator, "field 'headerTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFFanCamAdapter.SeparatorViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTextView = null;
  }
}
