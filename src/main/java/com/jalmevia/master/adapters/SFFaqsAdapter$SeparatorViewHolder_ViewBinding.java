/*
 * Binds the header TextView of the FAQ list separator into its holder and releases it on unbind. A
 * repeated unbind throws because the target is cleared first.
 */
package com.jalmevia.master.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFFaqsAdapter$SeparatorViewHolder_ViewBinding implements Unbinder {
  private SFFaqsAdapter.SeparatorViewHolder target;

  @UiThread
  public SFFaqsAdapter$SeparatorViewHolder_ViewBinding(SFFaqsAdapter.SeparatorViewHolder target,
      View source) {
    this.target = target;

    // The lookup fails with an exception naming headerTextView if textSeparator is missing or is
    // not a TextView.
    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.textSeparator, "field 'headerTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFFaqsAdapter.SeparatorViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTextView = null;
  }
}
