/*
 * Connects an EditProfileViewHolder to the three text views of an inflated edit-profile row, and
 * later disconnects it. ButterKnife.bind in the holder's constructor creates this binder, and its
 * constructor fills the holder's fields from source. unbind nulls those fields again and can
 * succeed only once per binder.
 */
package com.jalmevia.master.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFEditProfileAdapter$EditProfileViewHolder_ViewBinding implements Unbinder {
  private SFEditProfileAdapter.EditProfileViewHolder target;

  @UiThread
  public SFEditProfileAdapter$EditProfileViewHolder_ViewBinding(SFEditProfileAdapter.EditProfileViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception quoting the given field name when source has no view of
    // that id and type, so every id must exist in the row layout.
    target.editProfileHeaderTextView = Utils.findRequiredViewAsType(source, R.id.editProfileHeaderTextView, "field 'editProfileHeaderTextView'", TextView.class);
    target.editProfileContentEditText = Utils.findRequiredViewAsType(source, R.id.editProfileContentEditText, "field 'editProfileContentEditText'", TextView.class);
    target.editProfileContentTextView = Utils.findRequiredViewAsType(source, R.id.editProfileContentTextView, "field 'editProfileContentTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFEditProfileAdapter.EditProfileViewHolder target = this.target;
    // A second unbind throws here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editProfileHeaderTextView = null;
    target.editProfileContentEditText = null;
    target.editProfileContentTextView = null;
  }
}
