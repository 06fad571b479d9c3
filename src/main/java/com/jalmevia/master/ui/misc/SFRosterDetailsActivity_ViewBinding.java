/*
 * Binds SFRosterDetailsActivity's image view and its name and bio text views by id. It searches a
 * given source view or, by default, the activity window's decor view, so setContentView must
 * already have run. The quoted field names only label the error raised when a view is missing or
 * of another type. unbind nulls the target and then the three fields, and a repeated call throws
 * IllegalStateException.
 */
package com.jalmevia.master.ui.misc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFRosterDetailsActivity_ViewBinding implements Unbinder {
  private SFRosterDetailsActivity target;

  @UiThread
  public SFRosterDetailsActivity_ViewBinding(SFRosterDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SFRosterDetailsActivity_ViewBinding(SFRosterDetailsActivity target, View source) {
    this.target = target;

    target.mRosterImageView = Utils.findRequiredViewAsType(source, R.id.rosterImageView, "field 'mRosterImageView'", ImageView.class);
    target.mRosterNameTextView = Utils.findRequiredViewAsType(source, R.id.rosterNameTextView, "field 'mRosterNameTextView'", TextView.class);
    target.mRosterBioTextView = Utils.findRequiredViewAsType(source, R.id.rosterBioTextView, "field 'mRosterBioTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFRosterDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRosterImageView = null;
    target.mRosterNameTextView = null;
    target.mRosterBioTextView = null;
  }
}
