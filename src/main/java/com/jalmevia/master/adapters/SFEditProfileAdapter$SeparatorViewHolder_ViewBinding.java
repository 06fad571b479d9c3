/*
 * Fills and clears the single header TextView of a SeparatorViewHolder: the constructor looks up
 * textSeparator in source and stores it in headerTextView, and unbind drops both that field and
 * the holder reference.
 */
package com.jalmevia.master.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFEditProfileAdapter$SeparatorViewHolder_ViewBinding implements Unbinder {
  private SFEditProfileAdapter.SeparatorViewHolder target;

  @UiThread
  public SFEditProfileAdapter$SeparatorViewHolder_ViewBinding(SFEditProfileAdapter.SeparatorViewHolder target,
      View source) {
    this.target = target;

    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.textSeparator, "field 'headerTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFEditProfileAdapter.SeparatorViewHolder target = this.target;
    // Calling unbind twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTextView = null;
  }
}
