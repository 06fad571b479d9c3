/*
 * ButterKnife view binder that, when constructed, finds actionBarView under the given root, checks
 * that it is an SFCellActionBar and assigns it to the activity's mActionBar, and clears that field
 * on unbind; the one-argument constructor uses the window's decor view as the root.
 */
package com.jalmevia.master.ui.fancam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;
import com.jalmevia.master.ui.components.SFCellActionBar;

public class SFFanCamViewerActivity_ViewBinding implements Unbinder {
  private SFFanCamViewerActivity target;

  @UiThread
  public SFFanCamViewerActivity_ViewBinding(SFFanCamViewerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SFFanCamViewerActivity_ViewBinding(SFFanCamViewerActivity target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view there is not an SFCellActionBar, so
    // the mismatch surfaces at bind time.
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.actionBarView, "field 'mActionBar'", SFCellActionBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFFanCamViewerActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBar = null;
  }
}
