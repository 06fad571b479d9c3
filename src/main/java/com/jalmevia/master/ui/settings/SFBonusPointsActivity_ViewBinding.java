/*
 * Finds the bonus points activity's views in its window, assigns them to its fields, and routes
 * submit-button clicks to submitButtonClicked.
 */
package com.jalmevia.master.ui.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class SFBonusPointsActivity_ViewBinding implements Unbinder {
  /**
   * Present between binding and unbind; null afterwards, which makes a second unbind throw.
   */
  private SFBonusPointsActivity target;

  /**
   * Keeps the submit button so unbind can remove its click listener after the activity's field has
   * been nulled.
   */
  private View viewSubmitButton;

  @UiThread
  public SFBonusPointsActivity_ViewBinding(SFBonusPointsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SFBonusPointsActivity_ViewBinding(final SFBonusPointsActivity target, View source) {
    this.target = target;

    View view;
    target.mBonusCodeEditText = Utils.findRequiredViewAsType(source, R.id.bonusCodeEditText, "field 'mBonusCodeEditText'", EditText.class);
    // Found once as a plain View because it serves both the field and the click binding; the
    // description names both for the not-found error.
    view = Utils.findRequiredView(source, R.id.submitButton, "field 'mSubmitButton' and method 'submitButtonClicked'");
    // castView checks the same view against Button before it is stored.
    target.mSubmitButton = Utils.castView(view, R.id.submitButton, "field 'mSubmitButton'", Button.class);
    viewSubmitButton = view;
    // ButterKnife's debouncing listener drops clicks that arrive in the same main-thread pass as
    // an earlier one, then calls submitButtonClicked with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitButtonClicked(p0);
      }
    });
    target.mBonusMessageTextView = Utils.findRequiredViewAsType(source, R.id.bonusMessageTextView, "field 'mBonusMessageTextView'", TextView.class);
    target.mProgressIndicatorContainer = Utils.findRequiredView(source, R.id.progressIndicatorContainer, "field 'mProgressIndicatorContainer'");
    target.mProgressIndicator = Utils.findRequiredViewAsType(source, R.id.progressIndicator, "field 'mProgressIndicator'", CircularProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFBonusPointsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBonusCodeEditText = null;
    target.mSubmitButton = null;
    target.mBonusMessageTextView = null;
    target.mProgressIndicatorContainer = null;
    target.mProgressIndicator = null;

    // The listener holds the activity through target, so removing it lets the button stop keeping
    // the activity alive.
    viewSubmitButton.setOnClickListener(null);
    viewSubmitButton = null;
  }
}
