/*
 * Binds SFFanCamView's image, video and gradient fields to views in its layout and nulls them on
 * unbind. The gradient uses findRequiredView with no type check, since its field is a plain View,
 * while the other two must match SFSquareImageView and VideoView. A second unbind throws
 * IllegalStateException.
 */
package com.jalmevia.master.ui.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFFanCamView_ViewBinding implements Unbinder {
  private SFFanCamView target;

  @UiThread
  public SFFanCamView_ViewBinding(SFFanCamView target) {
    this(target, target);
  }

  @UiThread
  public SFFanCamView_ViewBinding(SFFanCamView target, View source) {
    this.target = target;

    target.mFanCamImageView = Utils.findRequiredViewAsType(source, R.id.fanCamImageView, "field 'mFanCamImageView'", SFSquareImageView.class);
    target.mFanCamVideoView = Utils.findRequiredViewAsType(source, R.id.fanCamVideoView, "field 'mFanCamVideoView'", VideoView.class);
    target.mFanCamGradientView = Utils.findRequiredView(source, R.id.fanCamGradientView, "field 'mFanCamGradientView'");
  }

  @Override
  @CallSuper public void unbind() {
    SFFanCamView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFanCamImageView = null;
    target.mFanCamVideoView = null;
    target.mFanCamGradientView = null;
  }
}
