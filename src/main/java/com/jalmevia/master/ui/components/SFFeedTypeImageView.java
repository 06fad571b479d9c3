/*
 * Compound view that inflates a bordered container around an image and shows the drawable from the
 * typeDrawable XML attribute. It tints both the drawable and the border with the brand primary
 * color. Constructors that receive attributes first read and tint that drawable into
 * mTypeDrawable, then call init. init inflates the layout, binds the two views, puts the stored
 * drawable on the image and draws a 1dp border. The context-only constructor reads no drawable, so
 * the image background is set to null.
 */
package com.jalmevia.master.ui.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmevia.master.R;
import com.jalmevia.master.models.SFBrand;
import com.jalmevia.master.util.SFUtils;

public class SFFeedTypeImageView extends RelativeLayout {

    @BindView(R.id.typeImageView)
    ImageView mTypeImageView;

    @BindView(R.id.containerView)
    RelativeLayout mContainerView;

    private LayoutInflater mInflater;
    private Drawable mTypeDrawable = null;
    private Context mContext;

    public SFFeedTypeImageView(Context context) {
        super(context);

        mContext = context;

        mInflater = LayoutInflater.from(context);

        init();
    }

    public SFFeedTypeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;

        mInflater = LayoutInflater.from(context);

        // Must run before init, because init copies mTypeDrawable onto the image view.
        applyStyleAttributes(context, attrs);

        init();
    }

    public SFFeedTypeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;

        mInflater = LayoutInflater.from(context);

        applyStyleAttributes(context, attrs);

        init();
    }

    private void applyStyleAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.SFFeedTypeImageView,
                0, 0
        );

        try {
            fetchDrawableFromAttr(a);
        } finally {
            // recycle sits in finally so the TypedArray is returned even when setTypeDrawable
            // throws.
            a.recycle();
        }
    }

    private void fetchDrawableFromAttr(TypedArray a) {
        // first attribute of the SFFeedTypeImageView styleable
        Drawable drawable = fetchDrawable(a, R.styleable.SFFeedTypeImageView_typeDrawable);

        setTypeDrawable(drawable);
    }

    private Drawable fetchDrawable(TypedArray a, int index) {
        Drawable drawable = a.getDrawable(index);

        if (drawable != null) {
            int brandColor = SFBrand.getPrimaryColor(mContext);

            // SRC_ATOP paints the brand color only over the drawable's opaque pixels, so its shape
            // and transparency stay as they are.
            drawable.setColorFilter(brandColor, PorterDuff.Mode.SRC_ATOP);
        }

        return drawable;
    }

    void setTypeDrawable(Drawable drawable) {
        // A layout that omits the typeDrawable attribute gets null here, so constructing the view
        // from XML fails.
        if (drawable == null) {
            throw new IllegalArgumentException("type drawable can not be null");
        }

        mTypeDrawable = drawable;

        invalidate();
        requestLayout();
    }

    public void init() {

        mInflater.inflate(R.layout.container_feed_type_imageview, this, true);

        // bind view's ivar from xml
        ButterKnife.bind(this);

        int elementColor = SFBrand.getPrimaryColor(mContext);

        mTypeImageView.setBackground(mTypeDrawable);

        // getCurrent resolves a state-list or similar background to the drawable now shown. The
        // cast requires that drawable to be a GradientDrawable, otherwise it throws
        // ClassCastException.
        GradientDrawable shape = (GradientDrawable) mContainerView.getBackground().getCurrent();

        shape.setStroke(SFUtils.dp2px(mContext, 1), elementColor);
    }
}
