/*
 * Looks up the textSeparator view in a header row and stores it as the separator holder's header
 * text view. unbind detaches the holder first and then clears that field.
 */
package com.jalmevia.master.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFFanPollsAdapter$SeparatorViewHolder_ViewBinding implements Unbinder {
  private SFFanPollsAdapter.SeparatorViewHolder target;

  @UiThread
  public SFFanPollsAdapter$SeparatorViewHolder_ViewBinding(SFFanPollsAdapter.SeparatorViewHolder target, View source) {
    this.target = target;

    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.textSeparator, "field 'headerTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFFanPollsAdapter.SeparatorViewHolder target = this.target;
    // The first unbind nulled the target, so calling unbind again reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTextView = null;
  }
}
