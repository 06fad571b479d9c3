/*
 * Connects the seven views of one social feed row to the fields of its holder, and later releases
 * them. The constructor runs while the row is created. It looks up each id in the inflated view
 * and writes the result straight into the holder's package-visible fields. unbind clears the
 * stored target first and then nulls every field, so the holder no longer keeps the row's views
 * alive.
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

public class SFSocialFeedAdapter$SocialFeedViewHolder_ViewBinding implements Unbinder {
  private SFSocialFeedAdapter.SocialFeedViewHolder target;

  @UiThread
  public SFSocialFeedAdapter$SocialFeedViewHolder_ViewBinding(SFSocialFeedAdapter.SocialFeedViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails when the id is absent from the layout or the view is not of the requested
    // class, and the quoted field name is used in that error's message.
    target.socialUserImageView = Utils.findRequiredViewAsType(source, R.id.socialUserImageView, "field 'socialUserImageView'", ImageView.class);
    target.socialIconImageView = Utils.findRequiredViewAsType(source, R.id.socialIconImageView, "field 'socialIconImageView'", ImageView.class);
    target.socialNameTextView = Utils.findRequiredViewAsType(source, R.id.socialNameTextView, "field 'socialNameTextView'", TextView.class);
    target.socialUserNameTextView = Utils.findRequiredViewAsType(source, R.id.socialUserNameTextView, "field 'socialUserNameTextView'", TextView.class);
    target.socialPostTimeTextView = Utils.findRequiredViewAsType(source, R.id.socialPostTimeTextView, "field 'socialPostTimeTextView'", TextView.class);
    target.socialContentTextView = Utils.findRequiredViewAsType(source, R.id.socialContentTextView, "field 'socialContentTextView'", TextView.class);
    target.socialPostImageView = Utils.findRequiredViewAsType(source, R.id.socialPostImageView, "field 'socialPostImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFSocialFeedAdapter.SocialFeedViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.socialUserImageView = null;
    target.socialIconImageView = null;
    target.socialNameTextView = null;
    target.socialUserNameTextView = null;
    target.socialPostTimeTextView = null;
    target.socialContentTextView = null;
    target.socialPostImageView = null;
  }
}
