package com.jalmevia.master.ui.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmevia.master.R;

/**
 * The text layer of SFFanCamEditView: an edit field over the photo whose drawn text can be taken
 * as a bitmap of the layer's size.
 */
public class SFFanCamTypeView extends RelativeLayout {

    @BindView(R.id.type_edit_text) EditText mTypeEditText;

    private LayoutInflater mInflater;

    public SFFanCamTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = LayoutInflater.from(context);
        init();
    }

    public void init() {
        mInflater.inflate(R.layout.container_fan_cam_type, this, true);

        ButterKnife.bind(this);
    }

    /**
     * Draws the layer as it is now (transparent except the text) into a new bitmap of its size.
     */
    public Bitmap getCanvasBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);
        return bitmap;
    }
}
