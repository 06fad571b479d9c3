/*
 * Binds an offer row holder to its image, title, expiration text and action bar, each found by id
 * in the inflated row; unbind sets those four fields and the kept target to null. Every lookup is
 * required, so a row layout without one of these ids fails when it is bound.
 */
package com.jalmevia.master.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;
import com.jalmevia.master.ui.components.SFCellActionBar;

public class SFHomeAdapter$HomeOfferViewHolder_ViewBinding implements Unbinder {
  private SFHomeAdapter.HomeOfferViewHolder target;

  @UiThread
  public SFHomeAdapter$HomeOfferViewHolder_ViewBinding(SFHomeAdapter.HomeOfferViewHolder target, View source) {
    this.target = target;

    target.offerImageView = Utils.findRequiredViewAsType(source, R.id.offerImageView, "field 'offerImageView'", ImageView.class);
    target.offerTitleTextView = Utils.findRequiredViewAsType(source, R.id.offerTitleTextView, "field 'offerTitleTextView'", TextView.class);
    // The expiration view must be a TextView; the adapter writes either the formatted expiry or an
    // empty string into it.
    target.offerExpirationTextView = Utils.findRequiredViewAsType(source, R.id.offerExpirationTextView, "field 'offerExpirationTextView'", TextView.class);
    target.actionBarView = Utils.findRequiredViewAsType(source, R.id.actionBarView, "field 'actionBarView'", SFCellActionBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFHomeAdapter.HomeOfferViewHolder target = this.target;
    // unbind can run once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.offerImageView = null;
    target.offerTitleTextView = null;
    target.offerExpirationTextView = null;
    target.actionBarView = null;
  }
}
