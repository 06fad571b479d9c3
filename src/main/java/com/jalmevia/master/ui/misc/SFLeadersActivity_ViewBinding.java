/*
 * Finds the list, the progress container and the progress bar by id and assigns them to
 * SFLeadersActivity's bound fields. The ButterKnife.bind(this) call in that activity's onCreate,
 * made right after setContentView, sets these fields; unbind clears them again.
 */
package com.jalmevia.master.ui.misc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;
import com.jalmevia.master.adapters.PinnedHeaderListView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class SFLeadersActivity_ViewBinding implements Unbinder {
  private SFLeadersActivity target;

  @UiThread
  public SFLeadersActivity_ViewBinding(SFLeadersActivity target) {
    // With no root given, the lookup starts at the decor view, so the layout has to be inflated
    // already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SFLeadersActivity_ViewBinding(SFLeadersActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws here.
    target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", PinnedHeaderListView.class);
    target.mProgressIndicatorContainer = Utils.findRequiredView(source, R.id.progressIndicatorContainer, "field 'mProgressIndicatorContainer'");
    target.mProgressIndicator = Utils.findRequiredViewAsType(source, R.id.progressIndicator, "field 'mProgressIndicator'", CircularProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFLeadersActivity target = this.target;
    // Calling unbind twice throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mProgressIndicatorContainer = null;
    target.mProgressIndicator = null;
  }
}
