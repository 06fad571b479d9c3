/*
 * Binds the one header TextView of a fan list separator into its holder and nulls it on unbind.
 * The target is cleared before the field, so a repeated unbind throws.
 */
package com.jalmevia.master.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFFansAdapter$SeparatorViewHolder_ViewBinding implements Unbinder {
  private SFFansAdapter.SeparatorViewHolder target;

  @UiThread
  public SFFansAdapter$SeparatorViewHolder_ViewBinding(SFFansAdapter.SeparatorViewHolder target,
      View source) {
    this.target = target;

    // ButterKnife throws, naming headerTextView, if the id textSeparator is missing or the view is
    // not a TextView.
    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.textSeparator, "field 'headerTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFFansAdapter.SeparatorViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTextView = null;
  }
}
