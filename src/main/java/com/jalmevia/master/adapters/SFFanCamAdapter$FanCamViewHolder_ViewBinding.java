/*
 * Wires a FanCamViewHolder to the two fan cam views in its row and later releases them. The
 * constructor looks up each view by id in the row, casts it to SFFanCamView and stores it on the
 * holder. unbind clears those holder fields and the stored target.
 */
package com.jalmevia.master.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;
import com.jalmevia.master.ui.components.SFFanCamView;

public class SFFanCamAdapter$FanCamViewHolder_ViewBinding implements Unbinder {
  private SFFanCamAdapter.FanCamViewHolder target;

  @UiThread
  public SFFanCamAdapter$FanCamViewHolder_ViewBinding(SFFanCamAdapter.FanCamViewHolder target, View source) {
    this.target = target;

    target.fanCamViewOneContainer = Utils.findRequiredViewAsType(source, R.id.fanCamViewOneContainer, "field 'fanCamViewOneContainer'", SFFanCamView.class);
    target.fanCamViewTwoContainer = Utils.findRequiredViewAsType(source, R.id.fanCamViewTwoContainer, "field 'fanCamViewTwoContainer'", SFFanCamView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFFanCamAdapter.FanCamViewHolder target = this.target;
    // The target was already nulled by an earlier unbind, so a second call throws here and each
    // binding is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fanCamViewOneContainer = null;
    target.fanCamViewTwoContainer = null;
  }
}
