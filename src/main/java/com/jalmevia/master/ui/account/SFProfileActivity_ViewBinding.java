/*
 * Binds SFProfileActivity's view fields to views in its layout and routes clicks on four of those
 * views to the activity's handler methods. The one-argument constructor uses the window's decor
 * view as the search root and passes it to the two-argument constructor. That constructor looks up
 * each id, casts it where the field is typed, and keeps every clickable view in a field of its
 * own. unbind later nulls the activity's fields and uses those kept views to remove the listeners,
 * and it can succeed only once per binding.
 */
package com.jalmevia.master.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class SFProfileActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null; that null is how a repeated unbind is detected.
   */
  private SFProfileActivity target;

  /**
   * Clickable views are kept here as well as in the activity, so unbind can still reach them to
   * clear listeners after it has nulled the activity's fields.
   */
  private View fansCountButtonView;

  private View editTextView;

  private View followButtonView;

  private View fanCamContainerView;

  @UiThread
  public SFProfileActivity_ViewBinding(SFProfileActivity target) {
    // The decor view covers the whole window, so this must run after the activity has set its
    // content view, or the required lookups below will not find their ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SFProfileActivity_ViewBinding(final SFProfileActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds the id and casts it to the given class in one step; a missing
    // id or wrong type throws, and the quoted description names the field in the message.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    target.mProgressIndicatorContainer = Utils.findRequiredView(source, R.id.progressIndicatorContainer, "field 'mProgressIndicatorContainer'");
    target.mProgressIndicator = Utils.findRequiredViewAsType(source, R.id.progressIndicator, "field 'mProgressIndicator'", CircularProgressBar.class);
    target.mProfileImageView = Utils.findRequiredViewAsType(source, R.id.profileImageView, "field 'mProfileImageView'", ImageView.class);
    target.mProfileCoverImageView = Utils.findRequiredViewAsType(source, R.id.profileCoverImageView, "field 'mProfileCoverImageView'", ImageView.class);
    target.mProfileUserNameTextView = Utils.findRequiredViewAsType(source, R.id.profileUserNameTextView, "field 'mProfileUserNameTextView'", TextView.class);
    target.mProfilePointsButton = Utils.findRequiredViewAsType(source, R.id.profilePointsButton, "field 'mProfilePointsButton'", Button.class);
    target.mProfilePlaceButton = Utils.findRequiredViewAsType(source, R.id.profilePlaceButton, "field 'mProfilePlaceButton'", Button.class);
    // Views that also get a click handler are found untyped first, so the same reference can be
    // cast for the field, kept for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.profileFansCountButton, "field 'mProfileFansCountButton' and method 'fansProfileButtonClicked'");
    target.mProfileFansCountButton = Utils.castView(view, R.id.profileFansCountButton, "field 'mProfileFansCountButton'", Button.class);
    fansCountButtonView = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable posted to the main thread
    // has run, so a quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.fansProfileButtonClicked(clickedView);
      }
    });
    target.mProfileCheckInsTextView = Utils.findRequiredViewAsType(source, R.id.profileCheckInsTextView, "field 'mProfileCheckInsTextView'", TextView.class);
    target.mProfileRewardsTextView = Utils.findRequiredViewAsType(source, R.id.profileRewardsTextView, "field 'mProfileRewardsTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.profileEditTextView, "field 'mProfileEditTextView' and method 'editProfileButtonClicked'");
    target.mProfileEditTextView = Utils.castView(view, R.id.profileEditTextView, "field 'mProfileEditTextView'", TextView.class);
    editTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.editProfileButtonClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.profileFollowButton, "field 'mProfileFollowButton' and method 'followProfileButtonClicked'");
    target.mProfileFollowButton = Utils.castView(view, R.id.profileFollowButton, "field 'mProfileFollowButton'", Button.class);
    followButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.followProfileButtonClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fanCamContainerView, "field 'mFanCamContainerView' and method 'fanCamGalleryButtonClicked'");
    // The activity's field is a plain View here, so unlike the other clickable views no cast is
    // needed.
    target.mFanCamContainerView = view;
    fanCamContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.fanCamGalleryButtonClicked(clickedView);
      }
    });
    // The last lookup; if any required id above is absent, construction fails before this point
    // and no listeners stay half attached to the missing one.
    target.mTrophyGridView = Utils.findRequiredViewAsType(source, R.id.trophyGridView, "field 'mTrophyGridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SFProfileActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields leaves it holding no references to the views once the binding
    // is released.
    target.mScrollView = null;
    target.mProgressIndicatorContainer = null;
    target.mProgressIndicator = null;
    target.mProfileImageView = null;
    target.mProfileCoverImageView = null;
    target.mProfileUserNameTextView = null;
    target.mProfilePointsButton = null;
    target.mProfilePlaceButton = null;
    target.mProfileFansCountButton = null;
    target.mProfileCheckInsTextView = null;
    target.mProfileRewardsTextView = null;
    target.mProfileEditTextView = null;
    target.mProfileFollowButton = null;
    target.mFanCamContainerView = null;
    target.mTrophyGridView = null;

    // Each listener is an anonymous class that captures target, so it is removed before the view
    // reference is dropped; otherwise the views would keep the activity reachable.
    fansCountButtonView.setOnClickListener(null);
    fansCountButtonView = null;
    editTextView.setOnClickListener(null);
    editTextView = null;
    followButtonView.setOnClickListener(null);
    followButtonView = null;
    fanCamContainerView.setOnClickListener(null);
    fanCamContainerView = null;
  }
}
