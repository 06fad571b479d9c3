/*
 * Binds the separator row's header TextView into its holder and releases it again. The constructor
 * looks up R.id.textSeparator in the inflated row and stores it in the holder. unbind drops that
 * reference and may run once per binding.
 */
package com.jalmevia.master.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFSocialFeedAdapter$SeparatorViewHolder_ViewBinding implements Unbinder {
  private SFSocialFeedAdapter.SeparatorViewHolder target;

  @UiThread
  public SFSocialFeedAdapter$SeparatorViewHolder_ViewBinding(SFSocialFeedAdapter.SeparatorViewHolder target,
      View source) {
    this.target = target;

    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.textSeparator, "field 'headerTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFSocialFeedAdapter.SeparatorViewHolder target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be released
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTextView = null;
  }
}
