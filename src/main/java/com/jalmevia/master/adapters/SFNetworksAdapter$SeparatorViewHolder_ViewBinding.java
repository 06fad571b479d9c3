/*
 * Fills the header text field of a network-list separator holder from a header view, and clears it
 * on unbind. unbind throws if the bindings were already cleared.
 */
package com.jalmevia.master.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFNetworksAdapter$SeparatorViewHolder_ViewBinding implements Unbinder {
  private SFNetworksAdapter.SeparatorViewHolder target;

  @UiThread
  public SFNetworksAdapter$SeparatorViewHolder_ViewBinding(
      SFNetworksAdapter.SeparatorViewHolder target, View source) {
    this.target = target;

    // The field name differs from the layout id, textSeparator. The description string names the
    // field so a failed lookup reports which one.
    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.textSeparator, "field 'headerTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFNetworksAdapter.SeparatorViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTextView = null;
  }
}
