/*
 * Connects SFFanCamEditView's four layer fields to the views with matching ids in its layout and
 * clears them again. The one-argument constructor searches inside the target itself; unbind nulls
 * the fields and may run only once, a second call throwing IllegalStateException.
 */
package com.jalmevia.master.ui.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFFanCamEditView_ViewBinding implements Unbinder {
  private SFFanCamEditView target;

  @UiThread
  public SFFanCamEditView_ViewBinding(SFFanCamEditView target) {
    this(target, target);
  }

  @UiThread
  public SFFanCamEditView_ViewBinding(SFFanCamEditView target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is absent or has another type, so the layout must keep
    // all four ids.
    target.mCapturedImageView = Utils.findRequiredViewAsType(source, R.id.capturedImageView, "field 'mCapturedImageView'", SFSquareImageView.class);
    target.mDrawingView = Utils.findRequiredViewAsType(source, R.id.drawingView, "field 'mDrawingView'", SFDrawingView.class);
    target.mArtView = Utils.findRequiredViewAsType(source, R.id.artView, "field 'mArtView'", SFArtView.class);
    target.mTypeView = Utils.findRequiredViewAsType(source, R.id.typeView, "field 'mTypeView'", SFFanCamTypeView.class);
  }

  @Override
  @CallSuper public void unbind() {
    SFFanCamEditView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCapturedImageView = null;
    target.mDrawingView = null;
    target.mArtView = null;
    target.mTypeView = null;
  }
}
