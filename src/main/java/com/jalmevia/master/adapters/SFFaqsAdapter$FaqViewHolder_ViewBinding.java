/*
 * Binds the question and answer TextViews of an FAQ row into its holder and nulls both on unbind.
 * The target reference is cleared first, so unbinding twice throws.
 */
package com.jalmevia.master.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFFaqsAdapter$FaqViewHolder_ViewBinding implements Unbinder {
  private SFFaqsAdapter.FaqViewHolder target;

  @UiThread
  public SFFaqsAdapter$FaqViewHolder_ViewBinding(SFFaqsAdapter.FaqViewHolder target, View source) {
    this.target = target;

    // Both lookups throw if the id is absent from the row layout or the view is not a TextView, so
    // the layout must supply both views.
    target.faqHeaderTextView = Utils.findRequiredViewAsType(source, R.id.faqHeaderTextView, "field 'faqHeaderTextView'", TextView.class);
    target.faqContentTextView = Utils.findRequiredViewAsType(source, R.id.faqContentTextView, "field 'faqContentTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFFaqsAdapter.FaqViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.faqHeaderTextView = null;
    target.faqContentTextView = null;
  }
}
