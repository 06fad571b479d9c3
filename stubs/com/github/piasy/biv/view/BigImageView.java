/*
 * Stand-in for BigImageViewer's com.github.piasy.biv.view.BigImageView: the only version served
 * on Maven Central needs AndroidX and Glide 4.12. A FrameLayout holding the one ImageView its
 * factory makes; showImage hands the loading to the loader given to BigImageViewer.initialize
 * (Glide 4.9). No zooming.
 */
package com.github.piasy.biv.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.github.piasy.biv.BigImageViewer;

public class BigImageView extends FrameLayout {

    private ImageView mImageView;

    public BigImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageViewFactory(GlideImageViewFactory factory) {
        mImageView = factory.createImageView(getContext());
        addView(mImageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void showImage(Uri uri) {
        showImage(null, uri);
    }

    public void showImage(Uri thumbnail, Uri uri) {
        BigImageViewer.imageLoader().loadImage(mImageView, thumbnail, uri);
    }
}
