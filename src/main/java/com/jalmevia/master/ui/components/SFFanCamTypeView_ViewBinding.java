/*
 * Assigns SFFanCamTypeView's text field from the EditText with the type_edit_text id and nulls it
 * on unbind. SFFanCamEditView reads this field on every state change, so it must be bound by then;
 * a second unbind throws IllegalStateException.
 */
package com.jalmevia.master.ui.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFFanCamTypeView_ViewBinding implements Unbinder {
  private SFFanCamTypeView target;

  @UiThread
  public SFFanCamTypeView_ViewBinding(SFFanCamTypeView target) {
    this(target, target);
  }

  @UiThread
  public SFFanCamTypeView_ViewBinding(SFFanCamTypeView target, View source) {
    this.target = target;

    target.mTypeEditText = Utils.findRequiredViewAsType(source, R.id.type_edit_text, "field 'mTypeEditText'", EditText.class);
  }

  @Override
  @CallSuper public void unbind() {
    SFFanCamTypeView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTypeEditText = null;
  }
}
