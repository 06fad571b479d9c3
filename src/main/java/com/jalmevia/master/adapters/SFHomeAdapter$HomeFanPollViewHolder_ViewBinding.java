/*
 * Binds a fan poll row holder to its question text, its two answer containers and its action bar,
 * and unbind clears the same four fields and the held target. The adapter fills and empties both
 * containers on every bind, so both must be LinearLayouts in the row layout.
 */
package com.jalmevia.master.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;
import com.jalmevia.master.ui.components.SFCellActionBar;

public class SFHomeAdapter$HomeFanPollViewHolder_ViewBinding implements Unbinder {
  private SFHomeAdapter.HomeFanPollViewHolder target;

  @UiThread
  public SFHomeAdapter$HomeFanPollViewHolder_ViewBinding(SFHomeAdapter.HomeFanPollViewHolder target, View source) {
    this.target = target;

    target.fanPollQuestionTextView = Utils.findRequiredViewAsType(source, R.id.fanPollQuestionTextView, "field 'fanPollQuestionTextView'", TextView.class);
    // The layout's answers container id feeds the field named for choices, so the name and the id
    // differ.
    target.fanPollChoicesContainer = Utils.findRequiredViewAsType(source, R.id.fanPollAnswersContainer, "field 'fanPollChoicesContainer'", LinearLayout.class);
    target.fanPollResultsContainer = Utils.findRequiredViewAsType(source, R.id.fanPollResultsContainer, "field 'fanPollResultsContainer'", LinearLayout.class);
    target.actionBarView = Utils.findRequiredViewAsType(source, R.id.actionBarView, "field 'actionBarView'", SFCellActionBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFHomeAdapter.HomeFanPollViewHolder target = this.target;
    // A repeated unbind throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fanPollQuestionTextView = null;
    target.fanPollChoicesContainer = null;
    target.fanPollResultsContainer = null;
    target.actionBarView = null;
  }
}
