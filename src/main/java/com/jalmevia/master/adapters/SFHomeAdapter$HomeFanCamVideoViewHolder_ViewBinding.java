/*
 * Binds a fan cam video row holder to its VideoView and action bar, looked up by id in the row;
 * unbind clears both fields and forgets the holder.
 */
package com.jalmevia.master.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;
import com.jalmevia.master.ui.components.SFCellActionBar;

public class SFHomeAdapter$HomeFanCamVideoViewHolder_ViewBinding implements Unbinder {
  private SFHomeAdapter.HomeFanCamVideoViewHolder target;

  @UiThread
  public SFHomeAdapter$HomeFanCamVideoViewHolder_ViewBinding(SFHomeAdapter.HomeFanCamVideoViewHolder target,
      View source) {
    this.target = target;

    // The view under this id must be a VideoView, since the lookup casts it and throws on any
    // other type.
    target.fanCamVideoView = Utils.findRequiredViewAsType(source, R.id.fanCamVideoView, "field 'fanCamVideoView'", VideoView.class);
    target.actionBarView = Utils.findRequiredViewAsType(source, R.id.actionBarView, "field 'actionBarView'", SFCellActionBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFHomeAdapter.HomeFanCamVideoViewHolder target = this.target;
    // unbind works once; repeating it throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fanCamVideoView = null;
    target.actionBarView = null;
  }
}
