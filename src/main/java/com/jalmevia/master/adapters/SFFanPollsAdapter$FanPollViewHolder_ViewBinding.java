/*
 * Connects a FanPollViewHolder to the five views of a poll row: question text, choices container,
 * results container, feed type image and action bar. The constructor looks up each view by id in
 * the row and casts it to the field's type. unbind nulls all five fields and the stored target,
 * and a second unbind throws.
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
import com.jalmevia.master.ui.components.SFFeedTypeImageView;

public class SFFanPollsAdapter$FanPollViewHolder_ViewBinding implements Unbinder {
  private SFFanPollsAdapter.FanPollViewHolder target;

  @UiThread
  public SFFanPollsAdapter$FanPollViewHolder_ViewBinding(SFFanPollsAdapter.FanPollViewHolder target, View source) {
    this.target = target;

    // Each lookup fails if its id is absent from the inflated layout, and the quoted field name
    // appears in the error message.
    target.fanPollQuestionTextView = Utils.findRequiredViewAsType(source, R.id.fanPollQuestionTextView, "field 'fanPollQuestionTextView'", TextView.class);
    // The choices field is bound to the fanPollAnswersContainer id, so the layout must define that
    // id rather than one named after the field.
    target.fanPollChoicesContainer = Utils.findRequiredViewAsType(source, R.id.fanPollAnswersContainer, "field 'fanPollChoicesContainer'", LinearLayout.class);
    target.fanPollResultsContainer = Utils.findRequiredViewAsType(source, R.id.fanPollResultsContainer, "field 'fanPollResultsContainer'", LinearLayout.class);
    target.feedTypeImageView = Utils.findRequiredViewAsType(source, R.id.feedTypeImageView, "field 'feedTypeImageView'", SFFeedTypeImageView.class);
    target.actionBarView = Utils.findRequiredViewAsType(source, R.id.actionBarView, "field 'actionBarView'", SFCellActionBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFFanPollsAdapter.FanPollViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fanPollQuestionTextView = null;
    target.fanPollChoicesContainer = null;
    target.fanPollResultsContainer = null;
    target.feedTypeImageView = null;
    target.actionBarView = null;
  }
}
