/*
 * Binds SFFanPollChoiceView's answer field to the TextView with the answerTextView id and nulls it
 * on unbind. The lookup fails if that id is missing or not a TextView, and unbind may run only
 * once, a second call throwing IllegalStateException.
 */
package com.jalmevia.master.ui.components;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFFanPollChoiceView_ViewBinding implements Unbinder {
  private SFFanPollChoiceView target;

  @UiThread
  public SFFanPollChoiceView_ViewBinding(SFFanPollChoiceView target) {
    this(target, target);
  }

  @UiThread
  public SFFanPollChoiceView_ViewBinding(SFFanPollChoiceView target, View source) {
    this.target = target;

    target.mAnswerTextView = Utils.findRequiredViewAsType(source, R.id.answerTextView, "field 'mAnswerTextView'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    SFFanPollChoiceView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAnswerTextView = null;
  }
}
