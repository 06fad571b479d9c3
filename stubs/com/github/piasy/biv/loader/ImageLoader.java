/*
 * Stand-in for BigImageViewer's com.github.piasy.biv.loader.ImageLoader (the served version needs
 * AndroidX and Glide 4.12). What BigImageViewer.initialize takes and BigImageView loads through.
 */
package com.github.piasy.biv.loader;

import android.net.Uri;
import android.widget.ImageView;

public interface ImageLoader {

    /**
     * Loads uri into target, showing thumbnail (may be null) until it arrives.
     */
    void loadImage(ImageView target, Uri thumbnail, Uri uri);
}
