/*
 * Navigation bar view that inflates its own layout holding a profile image, points text and a
 * badge, and binds those views. setBadgeCount shows a count in the badge. Every constructor stores
 * the context and inflater before calling init, because init inflates with that inflater.
 * setBadgeCount must wait until init has bound the views.
 */
package com.jalmevia.master.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmevia.master.R;

public class SFNavBar extends RelativeLayout {

    @BindView(R.id.profileImageView)
    ImageView mProfileImageView;

    @BindView(R.id.pointsTextView)
    TextView mPointsTextView;

    @BindView(R.id.badgeTextView)
    TextView mBadgeTextView;

    @BindView(R.id.badgeContainerView)
    RelativeLayout mBadgeContainerView;

    private LayoutInflater mInflater;
    private Context mContext;

    public SFNavBar(Context context) {
        super(context);

        mContext = context;

        mInflater = LayoutInflater.from(context);

        init();
    }

    public SFNavBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;

        mInflater = LayoutInflater.from(context);

        init();
    }

    public SFNavBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;

        mInflater = LayoutInflater.from(context);

        init();
    }

    public void init() {

        mInflater.inflate(R.layout.container_navbar, this, true);

        // bind view's ivar from xml
        ButterKnife.bind(this);
    }

    public void setBadgeCount(int badgeCount) {
        mBadgeTextView.setText(Integer.toString(badgeCount));

        // Zero or negative counts still set the text but hide the badge. INVISIBLE rather than
        // GONE keeps its space, so the bar does not shift. For example, 3 shows "3" while 0 hides
        // it.
        if (badgeCount > 0) {
            mBadgeContainerView.setVisibility(View.VISIBLE);
        } else {
            mBadgeContainerView.setVisibility(View.INVISIBLE);
        }
    }
}
