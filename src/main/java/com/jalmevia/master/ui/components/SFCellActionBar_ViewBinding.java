/*
 * Connects SFCellActionBar's annotated fields to the views found under a source view and routes
 * each button's clicks to its handler method. It keeps the clickable views so unbind can later
 * detach their listeners and clear every field. It must be built after the layout is inflated, as
 * each lookup requires its view, and unbind may run only once.
 */
package com.jalmevia.master.ui.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFCellActionBar_ViewBinding implements Unbinder {
  private SFCellActionBar target;

  /**
   * Held apart from the target's fields because unbind nulls those first and still needs these
   * views to remove their listeners.
   */
  private View viewLikeMultipleButton;
  private View viewLikeButton;
  private View viewShareButton;
  private View viewCalendarButton;
  private View viewLargeButton;
  private View viewFlagButton;

  @UiThread
  public SFCellActionBar_ViewBinding(SFCellActionBar target) {
    // Uses the bar itself as the root for every lookup, matching a custom view bound to its own
    // inflated children.
    this(target, target);
  }

  @UiThread
  public SFCellActionBar_ViewBinding(final SFCellActionBar target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is absent under source or the view has a different type, so
    // a layout change fails at bind time rather than on first use.
    target.mActionBarAnimateLikeImageView = Utils.findRequiredViewAsType(source, R.id.actionBarAnimateLikeImageView, "field 'mActionBarAnimateLikeImageView'", ImageView.class);
    // Stored without a cast because the field is typed View.
    view = Utils.findRequiredView(source, R.id.actionBarLikeMultipleButton, "field 'mActionBarLikeMultipleButton' and method 'multipleLikeButtonClicked'");
    target.mActionBarLikeMultipleButton = view;
    viewLikeMultipleButton = view;
    // Debounced listener: rapid repeat clicks are dropped, so a fast double tap calls the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.multipleLikeButtonClicked(v);
      }
    });
    target.mActionBarLikeMultipleImageView = Utils.findRequiredViewAsType(source, R.id.actionBarLikeMultipleImageView, "field 'mActionBarLikeMultipleImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.actionBarLikeButton, "field 'mActionBarLikeButton' and method 'likeButtonClicked'");
    // Found once as a View for the listener, then cast to the field's ImageView type.
    target.mActionBarLikeButton = Utils.castView(view, R.id.actionBarLikeButton, "field 'mActionBarLikeButton'", ImageView.class);
    viewLikeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.likeButtonClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.actionBarShareButton, "field 'mActionBarShareButton' and method 'shareButtonClicked'");
    target.mActionBarShareButton = Utils.castView(view, R.id.actionBarShareButton, "field 'mActionBarShareButton'", ImageView.class);
    viewShareButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareButtonClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.actionBarCalendarButton, "field 'mActionBarCalendarButton' and method 'calendarButtonClicked'");
    target.mActionBarCalendarButton = Utils.castView(view, R.id.actionBarCalendarButton, "field 'mActionBarCalendarButton'", ImageView.class);
    viewCalendarButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.calendarButtonClicked(v);
      }
    });
    // The field name differs from the id; the lookup goes by id alone.
    target.mActionBarLikeCountTextView = Utils.findRequiredViewAsType(source, R.id.actionBarLikeMultipleTextView, "field 'mActionBarLikeCountTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.actionBarLargeButton, "field 'mActionBarLargeButton' and method 'largeButtonClicked'");
    target.mActionBarLargeButton = Utils.castView(view, R.id.actionBarLargeButton, "field 'mActionBarLargeButton'", Button.class);
    viewLargeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.largeButtonClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.actionBarFlagButton, "field 'mActionBarFlagButton' and method 'flagButtonClicked'");
    target.mActionBarFlagButton = Utils.castView(view, R.id.actionBarFlagButton, "field 'mActionBarFlagButton'", ImageView.class);
    viewFlagButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.flagButtonClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SFCellActionBar target = this.target;
    // Clearing target first makes a second unbind throw instead of running the clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBarAnimateLikeImageView = null;
    target.mActionBarLikeMultipleButton = null;
    target.mActionBarLikeMultipleImageView = null;
    target.mActionBarLikeButton = null;
    target.mActionBarShareButton = null;
    target.mActionBarCalendarButton = null;
    target.mActionBarLikeCountTextView = null;
    target.mActionBarLargeButton = null;
    target.mActionBarFlagButton = null;

    // Removing the listeners drops the anonymous handlers that hold the target, so the views no
    // longer keep the bar reachable.
    viewLikeMultipleButton.setOnClickListener(null);
    viewLikeMultipleButton = null;
    viewLikeButton.setOnClickListener(null);
    viewLikeButton = null;
    viewShareButton.setOnClickListener(null);
    viewShareButton = null;
    viewCalendarButton.setOnClickListener(null);
    viewCalendarButton = null;
    viewLargeButton.setOnClickListener(null);
    viewLargeButton = null;
    viewFlagButton.setOnClickListener(null);
    viewFlagButton = null;
  }
}
