/*
 * Fills the header text field of an offer-list separator holder from a header view, and clears it
 * on unbind. unbind is single-use: it throws once the bindings are cleared.
 */
package com.jalmevia.master.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFOffersAdapter$SeparatorViewHolder_ViewBinding implements Unbinder {
  private SFOffersAdapter.SeparatorViewHolder target;

  @UiThread
  public SFOffersAdapter$SeparatorViewHolder_ViewBinding(SFOffersAdapter.SeparatorViewHolder target,
      View source) {
    this.target = target;

    // The field name differs from the layout id textSeparator; the string names the field for
    // errors.
    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.textSeparator, "field 'headerTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFOffersAdapter.SeparatorViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTextView = null;
  }
}
