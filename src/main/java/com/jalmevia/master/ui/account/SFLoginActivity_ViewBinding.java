/*
 * Attaches the login activity's views to its fields and sends four button clicks to its handler
 * methods; unbind undoes both. The one-argument constructor uses the window's decor view as the
 * lookup root. Each lookup throws if its id is not in the layout, so a missing view fails at bind
 * time rather than later. Clicks go through ButterKnife's debouncing listener, which suppresses
 * rapid repeat clicks.
 */
package com.jalmevia.master.ui.account;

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

/**
 * Binds the log in views and its four click handlers, in the form ButterKnife 8 generates (the
 * annotation processor does not run in this build).
 */
public class SFLoginActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views. It is set to null by unbind, and that null is how a
   * second unbind is detected.
   */
  private SFLoginActivity target;

  /**
   * Kept only so unbind can remove the listener. The forgot-password and register buttons have no
   * field in the activity, so these four fields are the binding's only handles on the clicked
   * views.
   */
  private View loginButtonView;

  private View ssoButtonView;

  private View forgotPasswordButtonView;

  private View registerButtonView;

  @UiThread
  public SFLoginActivity_ViewBinding(SFLoginActivity target) {
    // Looks views up in the whole window, so this must run after the activity has called
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SFLoginActivity_ViewBinding(final SFLoginActivity target, View source) {
    this.target = target;

    View view;
    target.mUsernameEditText = Utils.findRequiredViewAsType(source, R.id.usernameEditText, "field 'mUsernameEditText'", EditText.class);
    target.mPasswordEditText = Utils.findRequiredViewAsType(source, R.id.passwordEditText, "field 'mPasswordEditText'", EditText.class);
    // A single lookup serves both the field and the click listener. The description string names
    // both, so the error says which one needed the view.
    view = Utils.findRequiredView(source, R.id.loginButton, "field 'mLoginButton' and method 'loginButtonClicked'");
    target.mLoginButton = Utils.castView(view, R.id.loginButton, "field 'mLoginButton'", Button.class);
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.loginButtonClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ssoButton, "field 'mSsoButton' and method 'ssoButtonClicked'");
    target.mSsoButton = Utils.castView(view, R.id.ssoButton, "field 'mSsoButton'", Button.class);
    ssoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ssoButtonClicked(clickedView);
      }
    });
    // The container is bound as a plain View, so no cast is needed.
    target.mProgressIndicatorContainer = Utils.findRequiredView(source, R.id.progressIndicatorContainer, "field 'mProgressIndicatorContainer'");
    target.mProgressIndicator = Utils.findRequiredViewAsType(source, R.id.progressIndicator, "field 'mProgressIndicator'", CircularProgressBar.class);
    // This button and the register button are bound for their clicks only and are not stored in
    // any field of the activity.
    view = Utils.findRequiredView(source, R.id.forgotPasswordButton, "method 'forgotPasswordButtonClicked'");
    forgotPasswordButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.forgotPasswordButtonClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.registerButton, "method 'registerButtonClicked'");
    registerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.registerButtonClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SFLoginActivity target = this.target;
    // A second call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUsernameEditText = null;
    target.mPasswordEditText = null;
    target.mLoginButton = null;
    target.mSsoButton = null;
    target.mProgressIndicatorContainer = null;
    target.mProgressIndicator = null;

    // Removing the listeners drops the anonymous listeners that hold the activity, so views that
    // outlive the binding do not keep it reachable.
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    ssoButtonView.setOnClickListener(null);
    ssoButtonView = null;
    forgotPasswordButtonView.setOnClickListener(null);
    forgotPasswordButtonView = null;
    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
  }
}
