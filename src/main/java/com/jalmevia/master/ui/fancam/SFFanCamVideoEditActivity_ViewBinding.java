/*
 * ButterKnife view binder that, when constructed, looks up editControlsContainer under the given
 * root and assigns it to the activity's field, and clears that field on unbind; the one-argument
 * constructor uses the window's decor view as the root.
 */
package com.jalmevia.master.ui.fancam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFFanCamVideoEditActivity_ViewBinding implements Unbinder {
  private SFFanCamVideoEditActivity target;

  @UiThread
  public SFFanCamVideoEditActivity_ViewBinding(SFFanCamVideoEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SFFanCamVideoEditActivity_ViewBinding(SFFanCamVideoEditActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from the layout, so a wrong layout fails at
    // bind time and not later.
    target.mEditControlsContainer = Utils.findRequiredView(source, R.id.editControlsContainer, "field 'mEditControlsContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SFFanCamVideoEditActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditControlsContainer = null;
  }
}
