/*
 * Fills SFDetailsNavBar's three view fields from the views under a source view, and unbind clears
 * them again; each lookup requires its view to exist with the expected type.
 */
package com.jalmevia.master.ui.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFDetailsNavBar_ViewBinding implements Unbinder {
  private SFDetailsNavBar target;

  @UiThread
  public SFDetailsNavBar_ViewBinding(SFDetailsNavBar target) {
    // The bar is its own lookup root.
    this(target, target);
  }

  @UiThread
  public SFDetailsNavBar_ViewBinding(SFDetailsNavBar target, View source) {
    this.target = target;

    target.mWeatherImageView = Utils.findRequiredViewAsType(source, R.id.weatherImageView, "field 'mWeatherImageView'", ImageView.class);
    target.mTemperatureTextView = Utils.findRequiredViewAsType(source, R.id.temperatureTextView, "field 'mTemperatureTextView'", TextView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'mTitleTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFDetailsNavBar target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWeatherImageView = null;
    target.mTemperatureTextView = null;
    target.mTitleTextView = null;
  }
}
