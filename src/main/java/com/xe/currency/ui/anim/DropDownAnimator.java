/*
 * Shows and hides a drop-down panel with a slide animation over a background that fades in and
 * out. The class listens to its own slide-up and fade-out animations. When each ends, it sets the
 * matching view to GONE and clears the fade-out flag.
 */
package com.xe.currency.ui.anim;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import com.xe.currencypro.R;

public class DropDownAnimator implements Animation.AnimationListener {
    private TranslateAnimation slideUp;
    private TranslateAnimation slideDown;
    private AlphaAnimation fadeIn;
    private AlphaAnimation fadeOut;
    private View animatedView;
    private View fadedBackground;
    /**
     * Set only from outside through the setter and cleared when fade-out ends. Callers can use it
     * to check whether hiding is still in progress.
     */
    private boolean isFadeOutAnimating;

    public DropDownAnimator(Context context, View animatedView, View fadedBackground) {
        this.animatedView = animatedView;
        this.fadedBackground = fadedBackground;
        slideDown = (TranslateAnimation) AnimationUtils.loadAnimation(context, R.anim.slide_down);
        // Both slides are forced to 300 ms, whatever the resource files specify.
        slideDown.setDuration(300);
        slideDown.setAnimationListener(this);

        slideUp = (TranslateAnimation) AnimationUtils.loadAnimation(context, R.anim.slide_up);
        slideUp.setDuration(300);
        slideUp.setAnimationListener(this);

        fadeIn = (AlphaAnimation) AnimationUtils.loadAnimation(context, R.anim.fade_in);
        // Fade-in has no listener, since nothing needs to happen when it ends.
        fadeOut = (AlphaAnimation) AnimationUtils.loadAnimation(context, R.anim.fade_out);
        fadeOut.setAnimationListener(this);
    }
    public void slideDown() {
        // Views must be made visible before their animations start, or nothing would be drawn
        // during the slide and fade.
        animatedView.setVisibility(View.VISIBLE);
        animatedView.startAnimation(slideDown);
        fadedBackground.setVisibility(View.VISIBLE);
        fadedBackground.startAnimation(fadeIn);
    }

    public void slideUp() {
        // Both views stay visible during the animation; onAnimationEnd hides them afterwards.
        animatedView.startAnimation(slideUp);
        fadedBackground.startAnimation(fadeOut);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (animation == slideUp) {
            animatedView.setVisibility(View.GONE);
        } else if (animation == fadeOut) {
            isFadeOutAnimating = false;
            fadedBackground.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}

    @Override
    public void onAnimationStart(Animation animation) {}

    public boolean isFadeOutAnimating() {
        return isFadeOutAnimating;
    }

    public void setFadeOutAnimating(boolean fadeOutAnimating) {
        isFadeOutAnimating = fadeOutAnimating;
    }
}
