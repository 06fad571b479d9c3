/*
 * Shows one poll answer's result as a title, a percentage with one decimal place, a tinted
 * progress bar and a mark shown only for a correct answer. init inflates, binds and tints the bar
 * once, so setResult only has to fill in values.
 */
package com.jalmevia.master.ui.components;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmevia.master.R;
import com.jalmevia.master.models.SFBrand;

import java.text.DecimalFormat;

public class SFFanPollResultView extends LinearLayout {
    @BindView(R.id.resultCorrectImageView) ImageView mResultCorrectImageView;
    @BindView(R.id.resultTitleTextView) TextView mResultTitleTextView;
    @BindView(R.id.resultPercentTextView) TextView mResultPercentTextView;
    @BindView(R.id.progressBar) ProgressBar mResultProgressBar;

    private Context mContext;
    private LayoutInflater mInflater;

    public SFFanPollResultView(Context context) {
        super(context);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        init();
    }

    public SFFanPollResultView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        init();
    }

    public SFFanPollResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        init();
    }

    public void init() {
        mInflater.inflate(R.layout.container_fan_poll_result, this, true);

        ButterKnife.bind(this);

        // The cast requires the progress drawable to be a LayerDrawable with at least two layers.
        LayerDrawable progressLayerDrawable = (LayerDrawable) mResultProgressBar.getProgressDrawable(); 
        // The layers of the progress drawable are tinted separately by index.
        Drawable defaultProgressDrawable = progressLayerDrawable.getDrawable(0);
        Drawable secondaryProgressDrawable = progressLayerDrawable.getDrawable(1);

        // SRC_IN replaces each layer's color while keeping its shape; layer 1 takes the brand's
        // primary color.
        defaultProgressDrawable.setColorFilter(Color.parseColor("#D7D7D7"), PorterDuff.Mode.SRC_IN);
        secondaryProgressDrawable.setColorFilter(SFBrand.getPrimaryColor(mContext), PorterDuff.Mode.SRC_IN);
    }

    /**
     * percentPositive is a fraction: 0.456 shows "45.6%" and sets progress to 45, because the int
     * cast truncates.
     */
    public void setResult(String title, double percentPositive, String answerResult) {
        mResultTitleTextView.setText(title);
        DecimalFormat nf = new DecimalFormat("0.0");
        double percent = percentPositive * 100;
        String percentStr = nf.format(percent);

        mResultPercentTextView.setText(percentStr + "%");
        // The bar reads as a percentage only if its maximum is 100.
        mResultProgressBar.setProgress((int) percent);

        // Only the word correct, in any case, shows the mark; answerResult must not be null.
        if (answerResult.equalsIgnoreCase("correct")) {
            mResultCorrectImageView.setVisibility(VISIBLE);
        } else {
            mResultCorrectImageView.setVisibility(INVISIBLE);
        }
    }
}
