/*
 * Looks up the event details screen's views, stores them in the activity's fields, and routes taps
 * on the check-in and back buttons to the activity's handlers; unbind undoes all of it. The
 * one-argument constructor searches the window's decor view, so the activity's layout must already
 * be set. The two-argument constructor accepts any root view. Each required lookup throws if the
 * view is missing or has the wrong type, and the quoted text names the field or method in the
 * message. The two button views are kept in fields so unbind can remove their listeners. A second
 * unbind call throws.
 */
package com.jalmevia.master.ui.events;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmevia.master.R;
import com.jalmevia.master.ui.components.SFCellActionBar;
import com.jalmevia.master.ui.components.SFDetailsNavBar;
import com.jalmevia.master.ui.components.SFEventRsvpView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class SFEventDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind runs. Null here means the bindings were already cleared.
     */
    private SFEventDetailsActivity target;

    /**
     * Check-in button view, held so unbind can detach its click listener after the activity's
     * field has been cleared.
     */
    private View view2131296355;
    /**
     * Back button view. There is no activity field for it, so this is the only reference unbind
     * can use to detach its listener.
     */
    private View view2131296322;

    @UiThread
    public SFEventDetailsActivity_ViewBinding(SFEventDetailsActivity target) {
        // Uses the decor view as the search root, so setContentView must run before this
        // constructor.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SFEventDetailsActivity_ViewBinding(final SFEventDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.mDetailsNavBarContainer = Utils.findRequiredViewAsType(source, R.id.detailsNavBarContainer, "field 'mDetailsNavBarContainer'", SFDetailsNavBar.class);
        target.mBackgroundImageView = Utils.findRequiredViewAsType(source, R.id.backgroundImageView, "field 'mBackgroundImageView'", ImageView.class);
        target.mEventThumbImageView = Utils.findRequiredViewAsType(source, R.id.eventThumbImageView, "field 'mEventThumbImageView'", ImageView.class);
        target.mEventTitleTextView = Utils.findRequiredViewAsType(source, R.id.eventTitleTextView, "field 'mEventTitleTextView'", TextView.class);
        target.mEventPointsTextView = Utils.findRequiredViewAsType(source, R.id.eventPointsTextView, "field 'mEventPointsTextView'", TextView.class);
        // One lookup serves both the field and the click handler, and the description names both
        // for the error message.
        view = Utils.findRequiredView(source, R.id.checkInButton, "field 'mCheckInButton' and method 'checkInButtonClicked'");
        target.mCheckInButton = Utils.castView(view, R.id.checkInButton, "field 'mCheckInButton'", Button.class);
        view2131296355 = view;
        // The debouncing listener filters rapid repeat taps, so a quick double tap reaches
        // checkInButtonClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.checkInButtonClicked(clicked);
            }
        });
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.contentScrollView, "field 'mScrollView'", ScrollView.class);
        target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.contentContainerView, "field 'mContentContainer'", LinearLayout.class);
        target.mDetailsContainer = Utils.findRequiredViewAsType(source, R.id.detailsViewContainer, "field 'mDetailsContainer'", LinearLayout.class);
        target.mEventTitleContainer = Utils.findRequiredViewAsType(source, R.id.eventTitleContainer, "field 'mEventTitleContainer'", RelativeLayout.class);
        target.mActionBar = Utils.findRequiredViewAsType(source, R.id.actionBarView, "field 'mActionBar'", SFCellActionBar.class);
        target.mEventRsvpView = Utils.findRequiredViewAsType(source, R.id.eventRsvpView, "field 'mEventRsvpView'", SFEventRsvpView.class);
        // Bound as a plain View with no cast, because the activity only toggles its visibility.
        target.mProgressIndicatorContainer = Utils.findRequiredView(source, R.id.progressIndicatorContainer, "field 'mProgressIndicatorContainer'");
        target.mProgressIndicator = Utils.findRequiredViewAsType(source, R.id.progressIndicator, "field 'mProgressIndicator'", CircularProgressBar.class);
        // Only the click handler is bound here, so the view is not stored on the activity.
        view = Utils.findRequiredView(source, R.id.backButton, "method 'backButtonClicked'");
        view2131296322 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.backButtonClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SFEventDetailsActivity target = this.target;
        // Guards against a second unbind, which would otherwise null fields on an activity that
        // was already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDetailsNavBarContainer = null;
        target.mBackgroundImageView = null;
        target.mEventThumbImageView = null;
        target.mEventTitleTextView = null;
        target.mEventPointsTextView = null;
        target.mCheckInButton = null;
        target.mScrollView = null;
        target.mContentContainer = null;
        target.mDetailsContainer = null;
        target.mEventTitleContainer = null;
        target.mActionBar = null;
        target.mEventRsvpView = null;
        target.mProgressIndicatorContainer = null;
        target.mProgressIndicator = null;

        // Removing the listeners drops the anonymous listeners' references to the activity, which
        // is captured as the final target.
        view2131296355.setOnClickListener(null);
        view2131296355 = null;
        view2131296322.setOnClickListener(null);
        view2131296322 = null;
    }
}
