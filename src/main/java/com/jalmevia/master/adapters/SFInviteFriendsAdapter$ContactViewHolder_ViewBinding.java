/*
 * Wires the one name TextView of a contact row into its holder and clears it on unbind. The first
 * unbind nulls the target, so any later call throws.
 */
package com.jalmevia.master.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFInviteFriendsAdapter$ContactViewHolder_ViewBinding implements Unbinder {
  private SFInviteFriendsAdapter.ContactViewHolder target;

  @UiThread
  public SFInviteFriendsAdapter$ContactViewHolder_ViewBinding(
      SFInviteFriendsAdapter.ContactViewHolder target, View source) {
    this.target = target;

    // ButterKnife throws, naming listContentTextView, if that id is missing from the row or the
    // view is not a TextView.
    target.listContentTextView = Utils.findRequiredViewAsType(source, R.id.listContentTextView, "field 'listContentTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFInviteFriendsAdapter.ContactViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listContentTextView = null;
  }
}
