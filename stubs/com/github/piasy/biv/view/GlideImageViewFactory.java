/*
 * Stand-in for BigImageViewer's com.github.piasy.biv.view.GlideImageViewFactory (the served
 * version needs AndroidX and Glide 4.12). Makes the ImageView that BigImageView shows its
 * Glide-loaded image in.
 */
package com.github.piasy.biv.view;

import android.content.Context;
import android.widget.ImageView;

public class GlideImageViewFactory {

    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }
}
