/*
 * A time interpolator for a push effect. The pushing view follows a smooth ease-in-out curve. The
 * pushed view holds still until the pusher has closed the gap, then moves so both finish together.
 */
package com.xe.currency.ui.anim;

import android.animation.TimeInterpolator;

public class DeceleratePushInterpolator implements TimeInterpolator {
    private float startPushingPercent;
    private float pushedViewDistance;
    private float pushingViewDistance;
    private boolean isPushing;

    public DeceleratePushInterpolator(float pushingViewDistance, float pushedViewDistance, boolean isPushing) {
        super();
        this.pushingViewDistance = pushingViewDistance;
        this.pushedViewDistance = pushedViewDistance;
        // Fraction of the pusher's travel made before contact. For example, distances 100 and 40
        // give 0.6.
        this.startPushingPercent = (pushingViewDistance-pushedViewDistance)/pushingViewDistance;
        this.isPushing = isPushing;
    }

    public float getInterpolation(float input) {
        @SuppressWarnings("UnnecessaryLocalVariable")
        float outputPercent = (float) (0.5 + (Math.cos((1+input)*Math.PI)/2));
        if (!isPushing) {
            if (outputPercent < startPushingPercent) {
                outputPercent = 0;
            } else {
                // Continuing the 100/40 example at output 0.8: 20 px remain, so the pushed view
                // has moved 40 - 20 = 20 px, which is 0.5 of its distance.
                float pushingDistanceRemaining = pushingViewDistance - pushingViewDistance*outputPercent;
                final float pushedViewPercent = pushedViewDistance - pushingDistanceRemaining;
                outputPercent = pushedViewPercent / pushedViewDistance;
            }
        }
        return outputPercent;
    }
}
