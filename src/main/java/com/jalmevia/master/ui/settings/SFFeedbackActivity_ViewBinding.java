/*
 * Finds the feedback activity's views in its window, assigns them to its fields, and routes
 * submit-button clicks to submitButtonClicked through a debouncing listener. The button is also
 * kept in view2131296699, so unbind can detach its listener after clearing the fields. Binding
 * must happen after the layout is set, and unbind may run only once.
 */
package com.jalmevia.master.ui.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class SFFeedbackActivity_ViewBinding implements Unbinder {
  private SFFeedbackActivity target;

  /**
   * Held only so unbind can remove the click listener. It is null after unbind.
   */
  private View view2131296699;

  @UiThread
  public SFFeedbackActivity_ViewBinding(SFFeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SFFeedbackActivity_ViewBinding(final SFFeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.mFeedbackEditText = Utils.findRequiredViewAsType(source, R.id.feedbackEditText, "field 'mFeedbackEditText'", EditText.class);
    // One lookup serves both the field and the click method, so if the id is missing the error
    // names both.
    view = Utils.findRequiredView(source, R.id.submitButton, "field 'mSubmitButton' and method 'submitButtonClicked'");
    // castView throws if the view found is not a Button.
    target.mSubmitButton = Utils.castView(view, R.id.submitButton, "field 'mSubmitButton'", Button.class);
    view2131296699 = view;
    // The debouncing listener ignores a second rapid click that arrives before the first has been
    // handled, which guards against double submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitButtonClicked(p0);
      }
    });
    target.mProgressIndicatorContainer = Utils.findRequiredView(source, R.id.progressIndicatorContainer, "field 'mProgressIndicatorContainer'");
    target.mProgressIndicator = Utils.findRequiredViewAsType(source, R.id.progressIndicator, "field 'mProgressIndicator'", CircularProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFFeedbackActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFeedbackEditText = null;
    target.mSubmitButton = null;
    target.mProgressIndicatorContainer = null;
    target.mProgressIndicator = null;

    // Removing the listener drops the button's reference, through the anonymous listener, to the
    // unbound activity.
    view2131296699.setOnClickListener(null);
    view2131296699 = null;
  }
}
