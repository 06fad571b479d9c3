/*
 * Binds and unbinds the header TextView of an SFEventsAdapter.SeparatorViewHolder: the constructor
 * stores the view with id textSeparator from source, and unbind clears it along with the holder
 * reference.
 */
package com.jalmevia.master.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFEventsAdapter$SeparatorViewHolder_ViewBinding implements Unbinder {
  private SFEventsAdapter.SeparatorViewHolder target;

  @UiThread
  public SFEventsAdapter$SeparatorViewHolder_ViewBinding(SFEventsAdapter.SeparatorViewHolder target,
      View source) {
    this.target = target;

    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.textSeparator, "field 'headerTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFEventsAdapter.SeparatorViewHolder target = this.target;
    // Only the first unbind succeeds; later calls find target null and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTextView = null;
  }
}
