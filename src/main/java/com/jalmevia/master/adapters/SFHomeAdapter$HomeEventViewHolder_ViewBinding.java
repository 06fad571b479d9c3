/*
 * Fills the seven view fields of an event row holder from its inflated row, and unbind releases
 * them again. The constructor runs on the UI thread and needs every listed id in the row, because
 * each lookup throws when a view is missing or has another type instead of leaving a null field.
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

public class SFHomeAdapter$HomeEventViewHolder_ViewBinding implements Unbinder {
  private SFHomeAdapter.HomeEventViewHolder target;

  @UiThread
  public SFHomeAdapter$HomeEventViewHolder_ViewBinding(SFHomeAdapter.HomeEventViewHolder target, View source) {
    this.target = target;

    target.eventImageView = Utils.findRequiredViewAsType(source, R.id.eventImageView, "field 'eventImageView'", ImageView.class);
    target.thumbImageView = Utils.findRequiredViewAsType(source, R.id.thumbImageView, "field 'thumbImageView'", ImageView.class);
    target.thumbTitleTextView = Utils.findRequiredViewAsType(source, R.id.thumbTitleTextView, "field 'thumbTitleTextView'", TextView.class);
    target.eventTitleTextView = Utils.findRequiredViewAsType(source, R.id.eventTitleTextView, "field 'eventTitleTextView'", TextView.class);
    target.eventDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.eventDescriptionTextView, "field 'eventDescriptionTextView'", TextView.class);
    target.eventPointsTextView = Utils.findRequiredViewAsType(source, R.id.eventPointsTextView, "field 'eventPointsTextView'", TextView.class);
    // The action bar is fetched as the app's own SFCellActionBar, so the layout must declare that
    // class for this id.
    target.actionBarView = Utils.findRequiredViewAsType(source, R.id.actionBarView, "field 'actionBarView'", SFCellActionBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFHomeAdapter.HomeEventViewHolder target = this.target;
    // Nulling this.target before the fields makes a repeat unbind throw IllegalStateException
    // rather than pass silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eventImageView = null;
    target.thumbImageView = null;
    target.thumbTitleTextView = null;
    target.eventTitleTextView = null;
    target.eventDescriptionTextView = null;
    target.eventPointsTextView = null;
    target.actionBarView = null;
  }
}
