/*
 * Connects an SFEventsAdapter.EventViewHolder to the eight views of an inflated event row, and
 * disconnects it again. The constructor looks up each id in source and stores the typed view in
 * the matching holder field: two images, four text views, the feed type icon and the action bar.
 * unbind nulls the holder reference and then every field, and a second unbind throws
 * IllegalStateException.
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
import com.jalmevia.master.ui.components.SFFeedTypeImageView;

public class SFEventsAdapter$EventViewHolder_ViewBinding implements Unbinder {
  private SFEventsAdapter.EventViewHolder target;

  @UiThread
  public SFEventsAdapter$EventViewHolder_ViewBinding(SFEventsAdapter.EventViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field when the id is missing from
    // source or its view is not of the given class, so the row layout must contain all eight ids.
    target.eventImageView = Utils.findRequiredViewAsType(source, R.id.eventImageView, "field 'eventImageView'", ImageView.class);
    target.thumbImageView = Utils.findRequiredViewAsType(source, R.id.thumbImageView, "field 'thumbImageView'", ImageView.class);
    target.thumbTitleTextView = Utils.findRequiredViewAsType(source, R.id.thumbTitleTextView, "field 'thumbTitleTextView'", TextView.class);
    target.eventTitleTextView = Utils.findRequiredViewAsType(source, R.id.eventTitleTextView, "field 'eventTitleTextView'", TextView.class);
    target.eventDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.eventDescriptionTextView, "field 'eventDescriptionTextView'", TextView.class);
    target.eventPointsTextView = Utils.findRequiredViewAsType(source, R.id.eventPointsTextView, "field 'eventPointsTextView'", TextView.class);
    target.feedTypeImageView = Utils.findRequiredViewAsType(source, R.id.feedTypeImageView, "field 'feedTypeImageView'", SFFeedTypeImageView.class);
    target.actionBarView = Utils.findRequiredViewAsType(source, R.id.actionBarView, "field 'actionBarView'", SFCellActionBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFEventsAdapter.EventViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call hits the null check above.
    this.target = null;

    target.eventImageView = null;
    target.thumbImageView = null;
    target.thumbTitleTextView = null;
    target.eventTitleTextView = null;
    target.eventDescriptionTextView = null;
    target.eventPointsTextView = null;
    target.feedTypeImageView = null;
    target.actionBarView = null;
  }
}
