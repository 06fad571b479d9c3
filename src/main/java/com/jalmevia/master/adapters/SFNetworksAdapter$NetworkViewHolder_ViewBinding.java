/*
 * Fills the two view fields of a network row holder from a row view, and can later clear them. The
 * constructor looks each view up by id and requires it to be present and of the stated type.
 * unbind nulls both fields.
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

public class SFNetworksAdapter$NetworkViewHolder_ViewBinding implements Unbinder {
  private SFNetworksAdapter.NetworkViewHolder target;

  @UiThread
  public SFNetworksAdapter$NetworkViewHolder_ViewBinding(SFNetworksAdapter.NetworkViewHolder target,
      View source) {
    this.target = target;

    target.networkImageView = Utils.findRequiredViewAsType(source, R.id.networkImageView, "field 'networkImageView'", ImageView.class);
    target.networkNameTextView = Utils.findRequiredViewAsType(source, R.id.networkNameTextView, "field 'networkNameTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFNetworksAdapter.NetworkViewHolder target = this.target;
    // Taking and clearing the holder reference first makes unbind single-use. A second call finds
    // null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.networkImageView = null;
    target.networkNameTextView = null;
  }
}
