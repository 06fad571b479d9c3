/*
 * Looks up the profile image, points text, badge text and badge container of SFNavBar by id and
 * stores them in its fields, then nulls them all on unbind. One instance binds one target, and
 * unbind succeeds only once.
 */
package com.jalmevia.master.ui.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFNavBar_ViewBinding implements Unbinder {
  private SFNavBar target;

  @UiThread
  public SFNavBar_ViewBinding(SFNavBar target) {
    // The target is also the root searched, so the ids must be in the layout inflated into the
    // bar.
    this(target, target);
  }

  @UiThread
  public SFNavBar_ViewBinding(SFNavBar target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw, naming the field.
    target.mProfileImageView = Utils.findRequiredViewAsType(source, R.id.profileImageView, "field 'mProfileImageView'", ImageView.class);
    target.mPointsTextView = Utils.findRequiredViewAsType(source, R.id.pointsTextView, "field 'mPointsTextView'", TextView.class);
    target.mBadgeTextView = Utils.findRequiredViewAsType(source, R.id.badgeTextView, "field 'mBadgeTextView'", TextView.class);
    target.mBadgeContainerView = Utils.findRequiredViewAsType(source, R.id.badgeContainerView, "field 'mBadgeContainerView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFNavBar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target before the fields means a repeated unbind throws at the check above.
    this.target = null;

    target.mProfileImageView = null;
    target.mPointsTextView = null;
    target.mBadgeTextView = null;
    target.mBadgeContainerView = null;
  }
}
