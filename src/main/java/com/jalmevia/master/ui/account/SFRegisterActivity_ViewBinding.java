/*
 * Binds SFRegisterActivity's form fields and progress views to its layout and sends clicks on the
 * register, Facebook and help buttons to the activity's handler methods. The two-argument
 * constructor does all lookups from a root view, which defaults to the window's decor view, and
 * keeps each clickable view in a field. unbind nulls the activity's fields, removes the three
 * listeners and then refuses to run a second time.
 */
package com.jalmevia.master.ui.account;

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

public class SFRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind and then set to null; a null here means the bindings are already cleared.
   */
  private SFRegisterActivity target;

  /**
   * The three clickable views are kept separately so unbind can remove their listeners after the
   * activity's fields are gone.
   */
  private View registerButtonView;

  private View facebookButtonView;

  private View helpButtonView;

  @UiThread
  public SFRegisterActivity_ViewBinding(SFRegisterActivity target) {
    // Uses the decor view as the search root, so the activity's layout must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SFRegisterActivity_ViewBinding(final SFRegisterActivity target, View source) {
    this.target = target;

    View view;
    target.mEmailEditText = Utils.findRequiredViewAsType(source, R.id.emailEditText, "field 'mEmailEditText'", EditText.class);
    target.mUsernameEditText = Utils.findRequiredViewAsType(source, R.id.usernameEditText, "field 'mUsernameEditText'", EditText.class);
    target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.passwordEditText, "field 'mPasswordEditText'", EditText.class);
    // Found untyped first so one reference can be cast for mRegisterButton, kept for unbind and
    // given the debounced click listener.
    view = Utils.findRequiredView(source, R.id.registerButton, "field 'mRegisterButton' and method 'registerButtonClicked'");
    target.mRegisterButton = Utils.castView(view, R.id.registerButton, "field 'mRegisterButton'", Button.class);
    registerButtonView = view;
    // The debounced listener ignores repeat taps until a re-enable posted to the main thread runs,
    // so one quick double tap calls registerButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.registerButtonClicked(clickedView);
      }
    });
    target.mTermsTextView = Utils.findRequiredViewAsType(source, R.id.termsTextView, "field 'mTermsTextView'", TextView.class);
    target.mProgressIndicatorContainer = Utils.findRequiredView(source, R.id.progressIndicatorContainer, "field 'mProgressIndicatorContainer'");
    target.mProgressIndicator = Utils.findRequiredViewAsType(source, R.id.progressIndicator, "field 'mProgressIndicator'", CircularProgressBar.class);
    // The Facebook button has no field in the activity; it is looked up only to attach its
    // listener, so no cast is done.
    view = Utils.findRequiredView(source, R.id.facebookButton, "method 'facebookButtonClicked'");
    facebookButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.facebookButtonClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.helpButton, "method 'helpButtonClicked'");
    helpButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.helpButtonClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SFRegisterActivity target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmailEditText = null;
    target.mUsernameEditText = null;
    target.mPasswordEditText = null;
    target.mRegisterButton = null;
    target.mTermsTextView = null;
    target.mProgressIndicatorContainer = null;
    target.mProgressIndicator = null;

    // Each listener captures target, so removing it keeps the views from holding the activity
    // after unbind.
    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
    facebookButtonView.setOnClickListener(null);
    facebookButtonView = null;
    helpButtonView.setOnClickListener(null);
    helpButtonView = null;
  }
}
