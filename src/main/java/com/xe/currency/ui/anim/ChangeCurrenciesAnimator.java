/*
 * Makes two chart currency views appear to trade places. Each view is first offset so it is drawn
 * at the other's position, then both slide back to their own layout spots.
 */
package com.xe.currency.ui.anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.xe.currency.ui.view.ChartCurrency;

public class ChangeCurrenciesAnimator {

    private Animator.AnimatorListener animatorListener;

    public ChangeCurrenciesAnimator(Animator.AnimatorListener animatorListener) {
        this.animatorListener = animatorListener;
    }

    public void invertCurrencies(ChartCurrency view1, ChartCurrency view2) {

        // Horizontal gap between the two views. For example, lefts of 0 and 200 give 200, so view1
        // is drawn at 200 and view2 at 0 before both return to 0 offset.
        int distance = view2.getLeft() - view1.getLeft();

        view1.setTranslationX(distance);
        view2.setTranslationX(-distance);

        Animator animationView1 = ObjectAnimator.ofFloat(view1, View.TRANSLATION_X, 0);
        animationView1.setInterpolator(new DecelerateInterpolator());
        animationView1.setDuration(400);

        Animator animationView2 = ObjectAnimator.ofFloat(view2, View.TRANSLATION_X, 0);
        animationView2.setInterpolator(new DecelerateInterpolator());
        animationView2.setDuration(400);

        // Only view1's animator reports to the listener; both run 400 ms with the same
        // interpolator, so its end marks the end of the swap.
        animationView1.addListener(animatorListener);

        animationView2.start();
        animationView1.start();
    }
}
