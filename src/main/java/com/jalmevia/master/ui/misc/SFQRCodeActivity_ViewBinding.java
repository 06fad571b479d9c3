/*
 * Binds SFQRCodeActivity's single image view by id and clears it on unbind; a layout without that
 * id makes binding fail.
 */
package com.jalmevia.master.ui.misc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFQRCodeActivity_ViewBinding implements Unbinder {
  private SFQRCodeActivity target;

  @UiThread
  public SFQRCodeActivity_ViewBinding(SFQRCodeActivity target) {
    // Uses the decor view as root, so call it after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SFQRCodeActivity_ViewBinding(SFQRCodeActivity target, View source) {
    this.target = target;

    target.mQRCodeImageView = Utils.findRequiredViewAsType(source, R.id.qrCodeImageView, "field 'mQRCodeImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFQRCodeActivity target = this.target;
    // Clearing target first makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQRCodeImageView = null;
  }
}
