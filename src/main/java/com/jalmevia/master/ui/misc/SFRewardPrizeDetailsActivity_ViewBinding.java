/*
 * Wires the activity's annotated fields and click methods to the views in its layout. The
 * constructor looks up each view by id, checks its type and stores it in the matching field of the
 * target. It then attaches click listeners to the purchase and back buttons that call
 * prizePurchaseButtonClicked and backButtonClicked. unbind undoes all of this, and each instance
 * can be unbound only once.
 */
package com.jalmevia.master.ui.misc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmevia.master.R;
import com.jalmevia.master.ui.components.SFCellActionBar;
import com.jalmevia.master.ui.components.SFDetailsNavBar;

public class SFRewardPrizeDetailsActivity_ViewBinding implements Unbinder {
  private SFRewardPrizeDetailsActivity target;

  private View view2131296575;

  private View view2131296322;

  /**
   * Uses the window's decor view as the root, so it must run after setContentView, as onCreate
   * does.
   */
  @UiThread
  public SFRewardPrizeDetailsActivity_ViewBinding(SFRewardPrizeDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SFRewardPrizeDetailsActivity_ViewBinding(final SFRewardPrizeDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is not found or the view has a
    // different type; the quoted text names the field in that error.
    target.mDetailsNavBarContainer = Utils.findRequiredViewAsType(source, R.id.detailsNavBarContainer, "field 'mDetailsNavBarContainer'", SFDetailsNavBar.class);
    target.mBackgroundImageView = Utils.findRequiredViewAsType(source, R.id.backgroundImageView, "field 'mBackgroundImageView'", ImageView.class);
    target.mPrizeThumbImageView = Utils.findRequiredViewAsType(source, R.id.prizeThumbImageView, "field 'mPrizeThumbImageView'", ImageView.class);
    target.mPrizeTitleTextView = Utils.findRequiredViewAsType(source, R.id.prizeTitleTextView, "field 'mPrizeTitleTextView'", TextView.class);
    target.mPrizeSubtitleTextView = Utils.findRequiredViewAsType(source, R.id.prizeSubtitleTextView, "field 'mPrizeSubtitleTextView'", TextView.class);
    target.mPrizeProgressTextView = Utils.findRequiredViewAsType(source, R.id.prizeProgressTextView, "field 'mPrizeProgressTextView'", TextView.class);
    target.mPrizeProgressBar = Utils.findRequiredViewAsType(source, R.id.prizeProgressBar, "field 'mPrizeProgressBar'", ProgressBar.class);
    target.mPrizeProgressContainer = Utils.findRequiredViewAsType(source, R.id.prizeProgressContainer, "field 'mPrizeProgressContainer'", LinearLayout.class);
    target.mDetailsContainer = Utils.findRequiredViewAsType(source, R.id.prizeDetailsViewContainer, "field 'mDetailsContainer'", LinearLayout.class);
    // The purchase button is looked up once, cast to Button for the field, and kept in
    // view2131296575 so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.prizePurchaseButton, "field 'mPrizePurchaseButton' and method 'prizePurchaseButtonClicked'");
    target.mPrizePurchaseButton = Utils.castView(view, R.id.prizePurchaseButton, "field 'mPrizePurchaseButton'", Button.class);
    view2131296575 = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession after one is
    // accepted; the activity's own disabling of the button adds to this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.prizePurchaseButtonClicked(p0);
      }
    });
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.contentScrollView, "field 'mScrollView'", ScrollView.class);
    target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.contentContainerView, "field 'mContentContainer'", LinearLayout.class);
    target.mPrizeSpinner = Utils.findRequiredViewAsType(source, R.id.prizeSpinner, "field 'mPrizeSpinner'", Spinner.class);
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.actionBarView, "field 'mActionBar'", SFCellActionBar.class);
    // The back button has no field; only its click handler is bound, and the view is kept in
    // view2131296322 for unbind.
    view = Utils.findRequiredView(source, R.id.backButton, "method 'backButtonClicked'");
    view2131296322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backButtonClicked(p0);
      }
    });
  }

  /**
   * Clears target before anything else so a second call throws. It then nulls every bound field
   * and removes both click listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    SFRewardPrizeDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDetailsNavBarContainer = null;
    target.mBackgroundImageView = null;
    target.mPrizeThumbImageView = null;
    target.mPrizeTitleTextView = null;
    target.mPrizeSubtitleTextView = null;
    target.mPrizeProgressTextView = null;
    target.mPrizeProgressBar = null;
    target.mPrizeProgressContainer = null;
    target.mDetailsContainer = null;
    target.mPrizePurchaseButton = null;
    target.mScrollView = null;
    target.mContentContainer = null;
    target.mPrizeSpinner = null;
    target.mActionBar = null;

    // Removing the listeners drops the references from the views back to the activity.
    view2131296575.setOnClickListener(null);
    view2131296575 = null;
    view2131296322.setOnClickListener(null);
    view2131296322 = null;
  }
}
