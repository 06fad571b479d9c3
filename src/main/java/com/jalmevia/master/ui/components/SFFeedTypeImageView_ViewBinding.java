/*
 * Binds the image view and container layout of SFFeedTypeImageView to its fields by id, and
 * releases them on unbind. ButterKnife.bind in that view's init creates it once the layout is
 * inflated.
 */
package com.jalmevia.master.ui.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFFeedTypeImageView_ViewBinding implements Unbinder {
  private SFFeedTypeImageView target;

  @UiThread
  public SFFeedTypeImageView_ViewBinding(SFFeedTypeImageView target) {
    this(target, target);
  }

  @UiThread
  public SFFeedTypeImageView_ViewBinding(SFFeedTypeImageView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and names the field in
    // the message.
    target.mTypeImageView = Utils.findRequiredViewAsType(source, R.id.typeImageView, "field 'mTypeImageView'", ImageView.class);
    target.mContainerView = Utils.findRequiredViewAsType(source, R.id.containerView, "field 'mContainerView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFFeedTypeImageView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first makes a repeated unbind throw above.
    this.target = null;

    target.mTypeImageView = null;
    target.mContainerView = null;
  }
}
