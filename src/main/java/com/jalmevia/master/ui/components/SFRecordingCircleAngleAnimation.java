/*
 * Animates SFRecordingCircleView's angle from its value at construction to a target angle. On each
 * frame it sets the interpolated angle and requests layout.
 */
package com.jalmevia.master.ui.components;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public class SFRecordingCircleAngleAnimation extends Animation {

    private SFRecordingCircleView circle;

    private float oldAngle;
    private float newAngle;

    public SFRecordingCircleAngleAnimation(SFRecordingCircleView circle, int newAngle) {
        this.oldAngle = circle.getAngle();
        this.newAngle = newAngle;
        this.circle = circle;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        // For old 90, new 270 and interpolated time 0.5: 90 + 180 × 0.5 = 180.
        float angle = oldAngle + ((newAngle - oldAngle) * interpolatedTime);

        circle.setAngle(angle);
        circle.requestLayout();
    }
}
