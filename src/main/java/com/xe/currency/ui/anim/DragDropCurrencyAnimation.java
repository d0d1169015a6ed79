/*
 * Animates a drag-and-drop swap between two currency views. It first checks that the swap item
 * sits on the grid: its X must be a multiple of its width. Its Y must be a multiple of its height,
 * or be one after subtracting the internal ad height. If so, both views are offset by their
 * position difference and animated back to zero offset; the method returns whether this ran.
 */
package com.xe.currency.ui.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.xe.currency.ui.view.CurrencyView;
import com.xe.currencypro.R;

public class DragDropCurrencyAnimation {

    public boolean swapAnimation(final CurrencyView swapItem, final CurrencyView dragItem, Context context) {
        boolean isValidAnimation = (dragItem != null && swapItem != null);

        if (!isValidAnimation) {
            return false;
        }

        // A position off the grid means the item is still mid-move, so no swap animation is
        // started.
        if (swapItem.getX() % swapItem.getWidth() != 0) {
            isValidAnimation = false;
        }

        if (swapItem.getY() % swapItem.getHeight() != 0) {
            // Rows below the internal ad are shifted by its height. For example, with height 100
            // and ad 50, Y 250 fails the first test, but 250 - 50 = 200 passes.
            int internalAdHeight = (int) context.getResources().getDimension(R.dimen.height_internal_ad);
            if((swapItem.getY() - internalAdHeight) % swapItem.getHeight() != 0) {
                isValidAnimation = false;
            }
        }

        if(isValidAnimation) {

            Animator switchSwapX = ObjectAnimator.ofFloat(swapItem, View.TRANSLATION_X, 0);

            Animator switchDragX = ObjectAnimator.ofFloat(dragItem, View.TRANSLATION_X, 0);

            Animator switchSwapY = ObjectAnimator.ofFloat(swapItem, View.TRANSLATION_Y, 0);

            Animator switchDragY = ObjectAnimator.ofFloat(dragItem, View.TRANSLATION_Y, 0);

            switchSwapX.setInterpolator(new AccelerateDecelerateInterpolator());

            switchDragX.setInterpolator(new AccelerateDecelerateInterpolator());

            switchSwapY.setInterpolator(new AccelerateDecelerateInterpolator());

            switchDragY.setInterpolator(new AccelerateDecelerateInterpolator());

            // Zero duration makes the dragged item jump straight to its layout spot, while the
            // swap item glides there over 500 ms.
            switchDragX.setDuration(0);
            switchDragY.setDuration(0);

            switchSwapX.setDuration(500);
            switchSwapY.setDuration(500);

            int itemYPositionDif = (int) (swapItem.getY() - dragItem.getY());
            int itemXPositionDif = (int) (swapItem.getX() - dragItem.getX());

            // Each view is offset by the difference so it is drawn where the other one is; the
            // animators then bring both offsets back to 0.
            swapItem.setTranslationX(itemXPositionDif);
            swapItem.setTranslationY(itemYPositionDif);

            dragItem.setTranslationX(-itemXPositionDif);
            dragItem.setTranslationY(-itemYPositionDif);

            AnimatorSet switchCurrenciesAnimator = new AnimatorSet();
            switchCurrenciesAnimator.playTogether(switchSwapY, switchDragY, switchDragX, switchSwapX);

            switchCurrenciesAnimator.start();

            return true;
        } else {
            return false;
        }
    }
}
