/*
 * Looks up the events screen's views, stores them in SFEventsActivity's fields, and routes taps on
 * the ad image to bannerAdClicked; unbind clears both. ButterKnife.bind in the activity constructs
 * this object. The one-argument constructor searches the window's decor view, so the layout must
 * be set first. Each lookup throws with the named field if the view is missing or mistyped. unbind
 * may run only once, because a second call throws.
 */
package com.jalmevia.master.ui.events;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalmevia.master.R;
import com.jalmevia.master.adapters.PinnedHeaderListView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class SFEventsActivity_ViewBinding implements Unbinder {
    private SFEventsActivity target;

    /**
     * Ad image view, held so unbind can remove its click listener after the activity's field is
     * nulled.
     */
    private View view2131296299;

    @UiThread
    public SFEventsActivity_ViewBinding(SFEventsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SFEventsActivity_ViewBinding(final SFEventsActivity target, View source) {
        this.target = target;

        View view;
        target.mEventsTabs = Utils.findRequiredViewAsType(source, R.id.eventsTabs, "field 'mEventsTabs'", TabLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", PinnedHeaderListView.class);
        target.mProgressIndicatorContainer = Utils.findRequiredView(source, R.id.progressIndicatorContainer, "field 'mProgressIndicatorContainer'");
        target.mProgressIndicator = Utils.findRequiredViewAsType(source, R.id.progressIndicator, "field 'mProgressIndicator'", CircularProgressBar.class);
        // One lookup serves both the field and the click handler, and the description names both
        // for the error message.
        view = Utils.findRequiredView(source, R.id.adImageView, "field 'mAdImageView' and method 'bannerAdClicked'");
        target.mAdImageView = Utils.castView(view, R.id.adImageView, "field 'mAdImageView'", ImageView.class);
        view2131296299 = view;
        // The debouncing listener filters rapid repeat taps, so a double tap opens the ad url
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.bannerAdClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SFEventsActivity target = this.target;
        // The null target marks bindings that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEventsTabs = null;
        target.mListView = null;
        target.mProgressIndicatorContainer = null;
        target.mProgressIndicator = null;
        target.mAdImageView = null;

        // Detaching the listener releases the anonymous listener's reference to the activity.
        view2131296299.setOnClickListener(null);
        view2131296299 = null;
    }
}
