/*
 * Connects SFInviteFriendsActivity's three annotated view fields to views in its layout and clears
 * them again. The one-argument constructor searches the window's decor view, and each lookup must
 * find a view of the right type or it throws with a message naming the field.
 */
package com.jalmevia.master.ui.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;
import com.jalmevia.master.adapters.PinnedHeaderListView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class SFInviteFriendsActivity_ViewBinding implements Unbinder {
  private SFInviteFriendsActivity target;

  @UiThread
  public SFInviteFriendsActivity_ViewBinding(SFInviteFriendsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SFInviteFriendsActivity_ViewBinding(SFInviteFriendsActivity target, View source) {
    this.target = target;

    // The view with android.R.id.list must be a PinnedHeaderListView, or the typed lookup fails.
    target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", PinnedHeaderListView.class);
    target.mProgressIndicatorContainer = Utils.findRequiredView(source, R.id.progressIndicatorContainer, "field 'mProgressIndicatorContainer'");
    target.mProgressIndicator = Utils.findRequiredViewAsType(source, R.id.progressIndicator, "field 'mProgressIndicator'", CircularProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFInviteFriendsActivity target = this.target;
    // A second unbind call fails here instead of clearing an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mProgressIndicatorContainer = null;
    target.mProgressIndicator = null;
  }
}
