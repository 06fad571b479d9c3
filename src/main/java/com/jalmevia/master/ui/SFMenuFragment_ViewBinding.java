/*
 * ButterKnife binding that, on construction, finds the required GridView by its ID in the inflated
 * view and assigns it to the fragment's mMenuGridView; unbind clears that field and drops the
 * target.
 */
package com.jalmevia.master.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFMenuFragment_ViewBinding implements Unbinder {
  private SFMenuFragment target;

  @UiThread
  public SFMenuFragment_ViewBinding(SFMenuFragment target, View source) {
    this.target = target;

    target.mMenuGridView = Utils.findRequiredViewAsType(source, R.id.menuGridView, "field 'mMenuGridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFMenuFragment target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMenuGridView = null;
  }
}
