/*
 * Inflates container_fan_poll_choice into itself and binds its answer text through ButterKnife in
 * init, so setAnswer works only after construction finishes. There is only a Context constructor,
 * so this view is created in code rather than inflated from XML.
 */
package com.jalmevia.master.ui.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmevia.master.R;

/**
 * One tappable poll answer; the owner sets the click listener and the answer index as tag.
 */
public class SFFanPollChoiceView extends LinearLayout {
    @BindView(R.id.answerTextView) TextView mAnswerTextView;

    private LayoutInflater mInflater;

    public SFFanPollChoiceView(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
        init();
    }

    public void init() {
        mInflater.inflate(R.layout.container_fan_poll_choice, this, true);

        ButterKnife.bind(this);
    }

    public void setAnswer(String answer) {
        mAnswerTextView.setText(answer);
    }
}
