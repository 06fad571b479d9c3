/*
 * Binds a fan cam photo row holder to its image and action bar views, looked up by id in the row;
 * unbind clears both fields and the stored holder.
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

public class SFHomeAdapter$HomeFanCamPhotoViewHolder_ViewBinding implements Unbinder {
  private SFHomeAdapter.HomeFanCamPhotoViewHolder target;

  @UiThread
  public SFHomeAdapter$HomeFanCamPhotoViewHolder_ViewBinding(SFHomeAdapter.HomeFanCamPhotoViewHolder target,
      View source) {
    this.target = target;

    // The lookup throws if the id is absent or the view is not an ImageView.
    target.fanCamImageView = Utils.findRequiredViewAsType(source, R.id.fanCamImageView, "field 'fanCamImageView'", ImageView.class);
    target.actionBarView = Utils.findRequiredViewAsType(source, R.id.actionBarView, "field 'actionBarView'", SFCellActionBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFHomeAdapter.HomeFanCamPhotoViewHolder target = this.target;
    // A second unbind throws, since the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fanCamImageView = null;
    target.actionBarView = null;
  }
}
