/*
 * Links an advertisement row holder to the views of its row. The constructor looks up each
 * required child by id and stores it in the holder's fields, and unbind drops those references and
 * the link to the holder.
 */
package com.jalmevia.master.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;
import com.jalmevia.master.ui.components.SFCellActionBar;

public class SFHomeAdapter$HomeAdvertisementViewHolder_ViewBinding implements Unbinder {
  private SFHomeAdapter.HomeAdvertisementViewHolder target;

  @UiThread
  public SFHomeAdapter$HomeAdvertisementViewHolder_ViewBinding(SFHomeAdapter.HomeAdvertisementViewHolder target,
      View source) {
    this.target = target;

    target.fanCamImageView = Utils.findRequiredViewAsType(source, R.id.fanCamImageView, "field 'fanCamImageView'", ImageView.class);
    target.actionBarView = Utils.findRequiredViewAsType(source, R.id.actionBarView, "field 'actionBarView'", SFCellActionBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFHomeAdapter.HomeAdvertisementViewHolder target = this.target;
    // Clearing the target first makes unbind single use, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fanCamImageView = null;
    target.actionBarView = null;
  }
}
