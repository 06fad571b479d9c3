/*
 * Binds the five views of a fan row to the fields of its holder and releases them later. The
 * constructor looks up each view by id under the row's root view. unbind clears the stored target
 * first and then nulls every field, so a second call throws instead of running twice.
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

public class SFFansAdapter$FanViewHolder_ViewBinding implements Unbinder {
  private SFFansAdapter.FanViewHolder target;

  @UiThread
  public SFFansAdapter$FanViewHolder_ViewBinding(SFFansAdapter.FanViewHolder target, View source) {
    this.target = target;

    target.fanImageView = Utils.findRequiredViewAsType(source, R.id.fanImageView, "field 'fanImageView'", ImageView.class);
    target.fanNameTextView = Utils.findRequiredViewAsType(source, R.id.fanNameTextView, "field 'fanNameTextView'", TextView.class);
    // The field name and the id differ here: fanCaptainTextView is filled from the view with id
    // captainTextView.
    target.fanCaptainTextView = Utils.findRequiredViewAsType(source, R.id.captainTextView, "field 'fanCaptainTextView'", TextView.class);
    target.crownImageView = Utils.findRequiredViewAsType(source, R.id.crownImageView, "field 'crownImageView'", ImageView.class);
    // findRequiredView only checks that the view exists and does no cast, because the holder keeps
    // backgroundView as a plain View.
    target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SFFansAdapter.FanViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fanImageView = null;
    target.fanNameTextView = null;
    target.fanCaptainTextView = null;
    target.crownImageView = null;
    target.backgroundView = null;
  }
}
