package com.jalmevia.master.ui.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jalmevia.master.models.SFArt;

/**
 * The sticker layer of SFFanCamEditView: shows the picked sticker in the middle of the photo, half
 * the layer's width, and can be taken as a bitmap of the layer's size.
 */
public class SFArtView extends FrameLayout {

    private ImageView mArtImageView;

    public SFArtView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mArtImageView = new ImageView(getContext());
        mArtImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(mArtImageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setArt(SFArt art) {
        mArtImageView.setImageDrawable(null);
        if (art.getMedia() != null && art.getMedia().length() > 0) {
            Glide.with(getContext()).load(art.getMedia()).apply(RequestOptions.fitCenterTransform()).into(mArtImageView);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The sticker takes half the layer's width, square.
        int size = getMeasuredWidth() / 2;
        LayoutParams params = (LayoutParams) mArtImageView.getLayoutParams();
        if (params.width != size) {
            params.width = size;
            params.height = size;
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Draws the layer as it is now (transparent except the sticker) into a new bitmap of its size.
     */
    public Bitmap getCanvasBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);
        return bitmap;
    }
}
