/*
 * Fills the three view fields of a notification row holder (image, message text, date text) from a
 * row view, and clears them on unbind. Each lookup requires the id to exist and the view to have
 * the stated type. A second unbind throws because the holder reference is already gone.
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

public class SFNotificationsAdapter$NotificationViewHolder_ViewBinding implements Unbinder {
  private SFNotificationsAdapter.NotificationViewHolder target;

  @UiThread
  public SFNotificationsAdapter$NotificationViewHolder_ViewBinding(
      SFNotificationsAdapter.NotificationViewHolder target, View source) {
    this.target = target;

    target.notificationImageView = Utils.findRequiredViewAsType(source, R.id.notificationImageView, "field 'notificationImageView'", ImageView.class);
    target.notificationContentTextView = Utils.findRequiredViewAsType(source, R.id.notificationContentTextView, "field 'notificationContentTextView'", TextView.class);
    // The date view is looked up the same way as the message view. Both are required TextViews.
    target.notificationDateTextView = Utils.findRequiredViewAsType(source, R.id.notificationDateTextView, "field 'notificationDateTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFNotificationsAdapter.NotificationViewHolder target = this.target;
    // Checking the reference makes unbind single-use; it is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notificationImageView = null;
    target.notificationContentTextView = null;
    target.notificationDateTextView = null;
  }
}
