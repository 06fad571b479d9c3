/*
 * Attaches the text and image views of one list row to a SFListsAdapter.ListViewHolder. The
 * constructor looks both views up by id and stores them in the holder. unbind nulls both fields
 * and releases the holder, and it can run only once.
 */
package com.jalmevia.master.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFListsAdapter$ListViewHolder_ViewBinding implements Unbinder {
  private SFListsAdapter.ListViewHolder target;

  @UiThread
  public SFListsAdapter$ListViewHolder_ViewBinding(SFListsAdapter.ListViewHolder target,
      View source) {
    this.target = target;

    // Both views are required; if either is absent or has the wrong type, the lookup throws.
    target.listContentTextView = Utils.findRequiredViewAsType(source, R.id.listContentTextView, "field 'listContentTextView'", TextView.class);
    target.listContentImageView = Utils.findRequiredViewAsType(source, R.id.listContentImageView, "field 'listContentImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFListsAdapter.ListViewHolder target = this.target;
    // Detects a repeated unbind, because the holder reference was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listContentTextView = null;
    target.listContentImageView = null;
  }
}
