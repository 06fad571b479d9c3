/*
 * Stand-in for BigImageViewer's com.github.piasy.biv.BigImageViewer: the only version served on
 * Maven Central needs AndroidX and Glide 4.12, while this app uses the support library and
 * Glide 4.9. Keeps the image loader that BigImageView hands its loading to.
 */
package com.github.piasy.biv;

import com.github.piasy.biv.loader.ImageLoader;

public final class BigImageViewer {

    private static ImageLoader sImageLoader;

    private BigImageViewer() {
    }

    public static void initialize(ImageLoader imageLoader) {
        sImageLoader = imageLoader;
    }

    public static ImageLoader imageLoader() {
        return sImageLoader;
    }
}
