/*
 * An Animator that swaps a view's image or text behind a fade. An AnimatorSet plays fade-out then
 * fade-in on the view's alpha. When fade-out ends and the view is invisible, the resource id is
 * applied: as an image for an ImageView or as string text for a TextView. The running flag is set
 * on start and cleared when fade-in ends. Delay, duration and interpolator are passed through to
 * the inner set.
 */
package com.xe.currency.ui.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class FadeResourceChange extends Animator implements Animator.AnimatorListener {
    private View view;
    private int newResourceId;
    private Animator fadeOut;
    private Animator fadeIn;

    private boolean isRunning;

    private long startDelay = 0;
    /**
     * The set applies this duration to each fade, so the default of 100 gives about 200 ms in
     * total.
     */
    private long duration = 100;
    private AnimatorSet animatorSet;

    public FadeResourceChange(View view, int newResourceId) {
        this.view = view;
        this.newResourceId = newResourceId;
        this.fadeOut = ObjectAnimator.ofFloat(view, View.ALPHA, 1, 0);
        this.fadeIn = ObjectAnimator.ofFloat(view, View.ALPHA, 0, 1);
        this.fadeOut.addListener(this);
        this.fadeIn.addListener(this);

        this.animatorSet = new AnimatorSet();
        animatorSet.playSequentially(fadeOut, fadeIn);
        animatorSet.setDuration(duration);
    }

    @Override
    public long getStartDelay() {
        return startDelay;
    }

    @Override
    public void setStartDelay(long startDelay) {
        this.startDelay = startDelay;
        animatorSet.setStartDelay(startDelay);
    }

    @Override
    public Animator setDuration(long duration) {
        this.duration = duration;
        animatorSet.setDuration(duration);
        return this;
    }

    @Override
    public long getDuration() {
        return this.duration;
    }

    @Override
    public void setInterpolator(TimeInterpolator value) {
        animatorSet.setInterpolator(value);
    }

    @Override
    public boolean isRunning() {return isRunning;}

    @Override
        public void start() {
        this.isRunning = true;
        animatorSet.start();
    }

    @Override
    public void onAnimationStart(Animator animation) {}

    @Override
    public void onAnimationEnd(Animator animation) {
        if (animation == fadeOut) {
            // Views that are neither ImageView nor TextView just fade out and in with no content
            // change.
            if (view instanceof ImageView) {
                ((ImageView) view).setImageResource(newResourceId);
            } else if (view instanceof TextView) {
                ((TextView)view).setText(newResourceId);
            }
        } else if (animation == fadeIn) {
            this.isRunning = false;
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {}

    @Override
    public void onAnimationRepeat(Animator animation) {}

}
