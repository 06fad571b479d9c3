/*
 * Attaches the views of one leader row to a SFLeadersAdapter.LeaderViewHolder and later detaches
 * them. The constructor finds each required child of the source view by id and stores it in the
 * matching holder field. unbind nulls those same fields and drops the holder reference, so each
 * binding can be cleared only once.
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

public class SFLeadersAdapter$LeaderViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It becomes null once unbind has run, which is how a second unbind
   * call is detected.
   */
  private SFLeadersAdapter.LeaderViewHolder target;

  @UiThread
  public SFLeadersAdapter$LeaderViewHolder_ViewBinding(SFLeadersAdapter.LeaderViewHolder target,
      View source) {
    this.target = target;

    // A missing view or a view of the wrong type makes the lookup throw, and the quoted field name
    // appears in the error.
    target.leaderImageView = Utils.findRequiredViewAsType(source, R.id.leaderImageView, "field 'leaderImageView'", ImageView.class);
    target.leaderNameTextView = Utils.findRequiredViewAsType(source, R.id.leaderNameTextView, "field 'leaderNameTextView'", TextView.class);
    target.leaderCaptainTextView = Utils.findRequiredViewAsType(source, R.id.leaderCaptainTextView, "field 'leaderCaptainTextView'", TextView.class);
    target.leaderRankTextView = Utils.findRequiredViewAsType(source, R.id.leaderRankTextView, "field 'leaderRankTextView'", TextView.class);
    target.leaderPointsTextView = Utils.findRequiredViewAsType(source, R.id.leaderPointsTextView, "field 'leaderPointsTextView'", TextView.class);
    target.crownImageView = Utils.findRequiredViewAsType(source, R.id.crownImageView, "field 'crownImageView'", ImageView.class);
    // backgroundView is typed as a plain View, so the lookup only requires that the id exists.
    target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SFLeadersAdapter.LeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so a later unbind call fails fast at
    // the check above.
    this.target = null;

    target.leaderImageView = null;
    target.leaderNameTextView = null;
    target.leaderCaptainTextView = null;
    target.leaderRankTextView = null;
    target.leaderPointsTextView = null;
    target.crownImageView = null;
    target.backgroundView = null;
  }
}
