/*
 * Fills the five view fields of an offer row holder from a row view, and clears them all on
 * unbind. The image, title, expiry and action bar are fetched with their expected types. The
 * feed-type container is fetched as a plain View because the holder declares it as View. unbind
 * runs once; after that it throws.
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

public class SFOffersAdapter$OfferViewHolder_ViewBinding implements Unbinder {
  private SFOffersAdapter.OfferViewHolder target;

  @UiThread
  public SFOffersAdapter$OfferViewHolder_ViewBinding(SFOffersAdapter.OfferViewHolder target,
      View source) {
    this.target = target;

    target.offerImageView = Utils.findRequiredViewAsType(source, R.id.offerImageView, "field 'offerImageView'", ImageView.class);
    target.offerTitleTextView = Utils.findRequiredViewAsType(source, R.id.offerTitleTextView, "field 'offerTitleTextView'", TextView.class);
    target.offerExpirationTextView = Utils.findRequiredViewAsType(source, R.id.offerExpirationTextView, "field 'offerExpirationTextView'", TextView.class);
    // No type check beyond View is needed, since the adapter only toggles its visibility.
    target.feedTypeContainer = Utils.findRequiredView(source, R.id.feedTypeContainer, "field 'feedTypeContainer'");
    // The action bar must be an SFCellActionBar in the layout, or the typed lookup fails.
    target.actionBarView = Utils.findRequiredViewAsType(source, R.id.actionBarView, "field 'actionBarView'", SFCellActionBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFOffersAdapter.OfferViewHolder target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.offerImageView = null;
    target.offerTitleTextView = null;
    target.offerExpirationTextView = null;
    target.feedTypeContainer = null;
    target.actionBarView = null;
  }
}
