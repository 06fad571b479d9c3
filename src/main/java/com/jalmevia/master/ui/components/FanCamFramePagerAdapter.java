package com.jalmevia.master.ui.components;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalmevia.master.R;

/**
 * Pages of frame art laid over the camera preview, swiped through in SFFanCamFrameView: the first
 * page has no frame, the others show one frame each (transparent inside, so the photo shows).
 */
public class FanCamFramePagerAdapter extends PagerAdapter {

    private static final int[] FRAMES = {
            0,
            R.drawable.fan_cam_frame_one,
            R.drawable.fan_cam_frame_two,
            R.drawable.fan_cam_frame_three
    };

    private LayoutInflater mInflater;

    public FanCamFramePagerAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return FRAMES.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = mInflater.inflate(R.layout.pager_item_fan_cam_frame, container, false);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);
        if (FRAMES[position] != 0) {
            imageView.setImageResource(FRAMES[position]);
        }
        itemView.setTag(position);
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
