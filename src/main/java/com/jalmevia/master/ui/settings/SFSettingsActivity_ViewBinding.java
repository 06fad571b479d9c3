/*
 * Binds SFSettingsActivity's switch-networks container and wires its seven buttons to the matching
 * click methods. Each button is looked up in the given root view, kept in its own field and given
 * a DebouncingOnClickListener that forwards to the activity method. unbind reverses this by
 * detaching every listener and dropping the references, and it may run only once.
 */
package com.jalmevia.master.ui.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmevia.master.R;

public class SFSettingsActivity_ViewBinding implements Unbinder {
  private SFSettingsActivity target;

  /**
   * Each of these seven fields holds one bound button so that unbind can remove its listener; they
   * are set in the constructor in the same order the buttons are looked up.
   */
  private View view2131296660;

  private View view2131296663;

  private View view2131296659;

  private View view2131296661;

  private View view2131296662;

  private View view2131296665;

  private View view2131296664;

  @UiThread
  public SFSettingsActivity_ViewBinding(SFSettingsActivity target) {
    // Without an explicit root, the whole window's decor view is searched, so this must run after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SFSettingsActivity_ViewBinding(final SFSettingsActivity target, View source) {
    this.target = target;

    // Reused for each button lookup; the per-button fields keep each reference after the next
    // lookup overwrites this variable.
    View view;
    target.switchNetworksContainer = Utils.findRequiredView(source, R.id.settingsSwitchNetworksContainer, "field 'switchNetworksContainer'");
    // findRequiredView throws when the layout lacks the ID, and its message names the method that
    // needed the view.
    view = Utils.findRequiredView(source, R.id.settingsBonusPointsButton, "method 'bonusPointsButtonClicked'");
    view2131296660 = view;
    // DebouncingOnClickListener lets ButterKnife drop a click that arrives while another bound
    // click is still being handled, so a double tap cannot start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.bonusPointsButtonClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.settingsInviteFriendsButton, "method 'inviteFriendsButtonClicked'");
    view2131296663 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.inviteFriendsButtonClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.settingsAdminButton, "method 'adminButtonClicked'");
    view2131296659 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.adminButtonClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.settingsFaqButton, "method 'faqButtonClicked'");
    view2131296661 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.faqButtonClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.settingsFeedbackButton, "method 'feedbackButtonClicked'");
    view2131296662 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.feedbackButtonClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.settingsSwitchNetworksButton, "method 'switchNetworksButtonClicked'");
    view2131296665 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.switchNetworksButtonClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.settingsLogOutButton, "method 'logOutButtonClicked'");
    view2131296664 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.logOutButtonClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SFSettingsActivity target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchNetworksContainer = null;

    // Listeners are cleared before the references are dropped, so the buttons no longer call into
    // the activity after unbinding.
    view2131296660.setOnClickListener(null);
    view2131296660 = null;
    view2131296663.setOnClickListener(null);
    view2131296663 = null;
    view2131296659.setOnClickListener(null);
    view2131296659 = null;
    view2131296661.setOnClickListener(null);
    view2131296661 = null;
    view2131296662.setOnClickListener(null);
    view2131296662 = null;
    view2131296665.setOnClickListener(null);
    view2131296665 = null;
    view2131296664.setOnClickListener(null);
    view2131296664 = null;
  }
}
