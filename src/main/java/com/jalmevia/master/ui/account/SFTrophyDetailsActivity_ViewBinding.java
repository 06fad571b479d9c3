/*
 * Connects SFTrophyDetailsActivity's grid field to the trophyGridView view in the layout, and
 * clears it on unbind.
 */
package com.jalmevia.master.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFTrophyDetailsActivity_ViewBinding implements Unbinder
{
  private SFTrophyDetailsActivity target;

  @UiThread
  public SFTrophyDetailsActivity_ViewBinding(SFTrophyDetailsActivity target)
  {
    // The decor view is searched, so this only works after setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SFTrophyDetailsActivity_ViewBinding(SFTrophyDetailsActivity target, View source)
  {
    this.target = target;

    target.mTrophyGridView = Utils.findRequiredViewAsType(source, R.id.trophyGridView, "field 'mTrophyGridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    SFTrophyDetailsActivity target = this.target;
    // The target is nulled on the first unbind, so a repeated call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTrophyGridView = null;
  }
}
