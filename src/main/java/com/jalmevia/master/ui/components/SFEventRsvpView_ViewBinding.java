/*
 * Connects an SFEventRsvpView's annotated fields and click methods to the views in its inflated
 * layout, and can undo that link once. The constructor looks up each id under the source view,
 * failing if a required view is missing or has the wrong type. It keeps the three button views so
 * that unbind can detach their listeners. unbind clears the target's fields and the listeners,
 * then drops its own references.
 */
package com.jalmevia.master.ui.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFEventRsvpView_ViewBinding implements Unbinder {
  private SFEventRsvpView target;

  private View view2131296628;

  private View view2131296634;

  private View view2131296629;

  @UiThread
  public SFEventRsvpView_ViewBinding(SFEventRsvpView target) {
    // The one-argument form searches from the target itself, which fits a view that inflated its
    // layout into itself.
    this(target, target);
  }

  @UiThread
  public SFEventRsvpView_ViewBinding(final SFEventRsvpView target, View source) {
    this.target = target;

    View view;
    target.mRsvpStatusTextView = Utils.findRequiredViewAsType(source, R.id.rsvpResponseTextView, "field 'mRsvpStatusTextView'", TextView.class);
    target.mRsvpPromptTextView = Utils.findRequiredViewAsType(source, R.id.rsvpPromptTextView, "field 'mRsvpPromptTextView'", TextView.class);
    target.mRsvpResponseContainer = Utils.findRequiredView(source, R.id.rsvpResponseContainer, "field 'mRsvpResponseContainer'");
    target.mRsvpPromptContainer = Utils.findRequiredView(source, R.id.rsvpPromptContainer, "field 'mRsvpPromptContainer'");
    view = Utils.findRequiredView(source, R.id.rsvpChangeButton, "method 'rsvpChangeButtonClicked'");
    view2131296628 = view;
    // DebouncingOnClickListener ignores repeat clicks until the main thread re-enables it, so a
    // fast double tap on a button runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.rsvpChangeButtonClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rsvpYesButton, "method 'rsvpYesButtonClicked'");
    view2131296634 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.rsvpYesButtonClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rsvpNoButton, "method 'rsvpNoButtonClicked'");
    view2131296629 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.rsvpNoButtonClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SFEventRsvpView target = this.target;
    // target is nulled just below, so a second call finds null here and throws instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRsvpStatusTextView = null;
    target.mRsvpPromptTextView = null;
    target.mRsvpResponseContainer = null;
    target.mRsvpPromptContainer = null;

    // The anonymous listeners hold the target, so removing them stops the buttons from keeping it
    // reachable.
    view2131296628.setOnClickListener(null);
    view2131296628 = null;
    view2131296634.setOnClickListener(null);
    view2131296634 = null;
    view2131296629.setOnClickListener(null);
    view2131296629 = null;
  }
}
