/*
 * Binds SFFanCamCaptureView's camera and frame fields to the views with matching ids under the
 * source view, failing if either is missing or has the wrong type. unbind clears both fields, and
 * a second unbind throws because the target reference is already null.
 */
package com.jalmevia.master.ui.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;
import com.wonderkiln.camerakit.CameraView;

public class SFFanCamCaptureView_ViewBinding implements Unbinder {
  private SFFanCamCaptureView target;

  @UiThread
  public SFFanCamCaptureView_ViewBinding(SFFanCamCaptureView target) {
    // Searching from the target itself fits a view that inflated its layout into itself.
    this(target, target);
  }

  @UiThread
  public SFFanCamCaptureView_ViewBinding(SFFanCamCaptureView target, View source) {
    this.target = target;

    target.mCameraView = Utils.findRequiredViewAsType(source, R.id.camera, "field 'mCameraView'", CameraView.class);
    target.mFrameView = Utils.findRequiredViewAsType(source, R.id.frameView, "field 'mFrameView'", SFFanCamFrameView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFFanCamCaptureView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCameraView = null;
    target.mFrameView = null;
  }
}
