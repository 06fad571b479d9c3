/*
 * Stand-in for BigImageViewer's com.github.piasy.biv.loader.glide.GlideImageLoader: the served
 * version needs AndroidX and Glide 4.12. This one hands the loading to the app's Glide 4.9.
 * Glide itself is only set up on the first load, not in with().
 */
package com.github.piasy.biv.loader.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.github.piasy.biv.loader.ImageLoader;

public final class GlideImageLoader implements ImageLoader {

    private final Context mAppContext;

    private GlideImageLoader(Context context) {
        mAppContext = context.getApplicationContext();
    }

    public static GlideImageLoader with(Context context) {
        return new GlideImageLoader(context);
    }

    @Override
    public void loadImage(ImageView target, Uri thumbnail, Uri uri) {
        RequestBuilder<Drawable> request = Glide.with(mAppContext).load(uri);
        if (thumbnail != null) {
            request = request.thumbnail(Glide.with(mAppContext).load(thumbnail));
        }
        request.into(target);
    }
}
