/*
 * Connects a roster-list separator holder's header text field to the TextView with id
 * textSeparator under the header view, and unbind nulls it. A second unbind throws because the
 * target is already gone.
 */
package com.jalmevia.master.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFRostersAdapter$SeparatorViewHolder_ViewBinding implements Unbinder {
  private SFRostersAdapter.SeparatorViewHolder target;

  @UiThread
  public SFRostersAdapter$SeparatorViewHolder_ViewBinding(
      SFRostersAdapter.SeparatorViewHolder target, View source) {
    this.target = target;

    // Fails if source has no such TextView.
    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.textSeparator, "field 'headerTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFRostersAdapter.SeparatorViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTextView = null;
  }
}
