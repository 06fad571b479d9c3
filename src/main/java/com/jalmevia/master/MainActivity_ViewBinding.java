/*
 * Binds a MainActivity's views and click handlers. The constructor looks up eight required views
 * under a source view and stores them in the activity's fields. It then attaches debounced click
 * listeners to the menu, profile and notification views, and each listener forwards to the
 * matching handler method on the activity. unbind reverses this by clearing the fields, the
 * listeners and the held views, and it can succeed only once per binding.
 */
package com.jalmevia.master;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmevia.master.adapters.PinnedHeaderListView;
import com.jalmevia.master.ui.components.SFNavBar;
import com.yqritc.scalablevideoview.ScalableVideoView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View view2131558701;

  private View view2131558705;

  private View view2131558699;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With no source given, the window's decor view is the search root, so ids anywhere in the
    // activity's layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.mNavBarContainer = Utils.findRequiredViewAsType(source, R.id.navBarContainer, "field 'mNavBarContainer'", SFNavBar.class);
    target.mBackgroundImageView = Utils.findRequiredViewAsType(source, R.id.backgroundImageView, "field 'mBackgroundImageView'", ImageView.class);
    target.mBackgroundVideoView = Utils.findRequiredViewAsType(source, R.id.backgroundVideoView, "field 'mBackgroundVideoView'", ScalableVideoView.class);
    target.mProfileImageView = Utils.findRequiredViewAsType(source, R.id.profileImageView, "field 'mProfileImageView'", ImageView.class);
    target.mPointsTextView = Utils.findRequiredViewAsType(source, R.id.pointsTextView, "field 'mPointsTextView'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", PinnedHeaderListView.class);
    // This container is kept as a plain View, so no type check is applied.
    target.mProgressIndicatorContainer = Utils.findRequiredView(source, R.id.progressIndicatorContainer, "field 'mProgressIndicatorContainer'");
    target.mProgressIndicator = Utils.findRequiredViewAsType(source, R.id.progressIndicator, "field 'mProgressIndicator'", CircularProgressBar.class);

    // menu icon in nav bar
    view2131558701 = Utils.findRequiredView(source, R.id.menuView, "method 'menuViewClicked'");
    // The debouncing listener ignores a further click that arrives before it re-enables, so a
    // quick double tap calls the handler once.
    view2131558701.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuViewClicked(p0);
      }
    });

    // profile icon in nav bar
    view2131558705 = Utils.findRequiredView(source, R.id.profileView, "method 'profileViewClicked'");
    view2131558705.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.profileViewClicked(p0);
      }
    });

    // notification icon in nav bar
    view2131558699 = Utils.findRequiredView(source, R.id.notificationView, "method 'notificationViewClicked'");
    view2131558699.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.notificationViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A null target means unbind has already run, so a second call throws instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavBarContainer = null;
    target.mBackgroundImageView = null;
    target.mBackgroundVideoView = null;
    target.mProfileImageView = null;
    target.mPointsTextView = null;
    target.mListView = null;
    target.mProgressIndicatorContainer = null;
    target.mProgressIndicator = null;

    // Listeners are removed so the views no longer hold the anonymous classes that reference the
    // activity.
    view2131558701.setOnClickListener(null);
    view2131558701 = null;
    view2131558705.setOnClickListener(null);
    view2131558705 = null;
    view2131558699.setOnClickListener(null);
    view2131558699 = null;
  }
}
