package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

/**
 * Stand-in for MPAndroidChart's easing options (not served on Maven Central): the curves chart
 * animations can follow.
 */
public class Easing {

    public enum EasingOption implements TimeInterpolator {
        /** Slow start, slow end: half a cosine wave. */
        EaseInOutSine;

        @Override
        public float getInterpolation(float t) {
            return (float) (-0.5 * (Math.cos(Math.PI * t) - 1));
        }
    }
}
