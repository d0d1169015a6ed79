/*
 * Shows a bottom sheet with three actions for one currency pair. The sheet's container slides up
 * from below after its first layout and slides down again before the dialog is cancelled. The
 * entry animation sets canInteract when it ends. Option clicks, taps outside the sheet and the
 * back key all lead to slideOutAndDismiss, which clears canInteract, animates the sheet out and
 * then cancels the dialog. Cancelling calls the list listener's onShow. Clicks are bound in
 * onViewCreated and dialog handlers in onActivityCreated, so both the view and the dialog must
 * exist by those calls.
 */
package com.xe.currency.utils.ui.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.xe.currency.ViewIds
import com.xe.currency.XeApplication
import com.xe.currency.callbacks.CurrencyListView
import com.xe.currency.callbacks.RateUpdateListener
import com.xe.currencypro.R

/**
 * The defaults give the no-argument constructor that the system uses when it recreates the sheet;
 * such a sheet has lost its pair and listeners, so it closes at once.
 */
class CurrencyOptionsSheet(private val fromCode: String = "",
                           private val toCode: String = "",
                           private val quickActionListener: RateUpdateListener? = null,
                           private val currencyListChangeListener: CurrencyListView? = null): BottomSheetDialogFragment() {

    // Option clicks are ignored until the slide-in animation has finished
    private var canInteract: Boolean = false

    private fun slideOutAndDismiss() {
        // When the fragment is detached or its dialog is no longer showing, there is nothing to
        // animate, so the method returns early.
        if (!isAdded || !dialog!!.isShowing) {
            return
        }
        // Blocks the options while the sheet leaves, so a second tap cannot fire another action.
        canInteract = false
        val contentView = view!!.parent as View
        contentView.translationY = contentView.height.toFloat()
        // Slides from rest to 200 pixels past the container height, so a 600-pixel container ends
        // at 800 and is fully off screen.
        val animator = ObjectAnimator.ofPropertyValuesHolder(contentView, PropertyValuesHolder.ofFloat("translationY", 0f, contentView.height.toFloat() + 200))
        animator.duration = 150
        animator.addListener(object: AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // Cancels rather than dismisses so onCancel runs and notifies the list listener.
                // Calling this fragment's dismiss here would re-enter this method.
                dialog?.cancel()
            }
        })
        animator.start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val b = inflater.inflate(R.layout.fragment_currency_bottom, container)
        // Heights are only known after layout, so the slide-in waits for the first layout pass.
        b.viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val contentView = view!!.parent as View
                contentView.translationY = contentView.height.toFloat()
                // Animates from the sheet view's own height down to 0. For example, a 480-pixel
                // view starts 480 pixels low and rises into place.
                val animator = ObjectAnimator.ofPropertyValuesHolder(contentView, PropertyValuesHolder.ofFloat("translationY", view!!.height.toFloat(), 0f))
                animator.duration = 150
                animator.addListener(object: AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        canInteract = true
                    }
                })
                animator.start()
                // Removes the listener so later layout passes do not replay the slide-in.
                b.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        return b
    }

    /**
     * The application context must be an XeApplication, or the cast throws before injection.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity!!.applicationContext as XeApplication).appComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (currencyListChangeListener == null) {
            dismissAllowingStateLoss()
            return
        }
        val title = requireView().findViewById<TextView>(ViewIds.title_non_xemt)!!
        // Fills the title format with fromCode first and toCode second.
        title.text = String.format(getString(R.string.bottom_sheet_currency_title), fromCode, toCode)
        bindOptionClicks()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog!!.window!!.attributes.windowAnimations = R.style.BottomSheetDialogTheme
        // Replaces the outside-tap handling so that taps beside the sheet animate it out instead
        // of closing it at once.
        dialog!!.findViewById<View>(R.id.touch_outside)!!.setOnClickListener { slideOutAndDismiss() }
        dialog!!.setOnKeyListener(object: DialogInterface.OnKeyListener {
            override fun onKey(dialogInterface: DialogInterface, keyCode: Int, keyEvent: KeyEvent?): Boolean {
                // Only the back key's down event is acted on and consumed. Every other event
                // returns false and keeps the dialog's usual handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (keyEvent?.action == KeyEvent.ACTION_DOWN) {
                        slideOutAndDismiss()
                        return true
                    }
                }
                return false
            }
        })
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Runs however the dialog gets cancelled, so the list is told to show again after every
        // close that ends in cancel.
        currencyListChangeListener?.onShow()
    }

    override fun dismiss() {
        // Routes every dismiss call, including those from the option handlers, through the
        // slide-out, which ends in cancel.
        slideOutAndDismiss()
    }

    /**
     * Each option passes the pair to one quick-action method and then closes the sheet. Rate alert
     * calls onRateChanged, chart calls onPairAdded and compare calls onPairRemoved.
     */
    private fun bindOptionClicks() {
        requireView().findViewById<TextView>(ViewIds.rate_alert_option_non_xemt)!!.setOnClickListener {
            // Taps that arrive before the slide-in finishes are dropped.
            if (!canInteract) {
                return@setOnClickListener
            }
            quickActionListener?.onRateChanged(fromCode, toCode)
            dismiss()
        }
        requireView().findViewById<TextView>(ViewIds.chart_option_non_xemt)!!.setOnClickListener {
            if (!canInteract) {
                return@setOnClickListener
            }
            quickActionListener?.onPairAdded(fromCode, toCode)
            dismiss()
        }
        requireView().findViewById<TextView>(ViewIds.compare_option_non_xemt)!!.setOnClickListener {
            if (!canInteract) {
                return@setOnClickListener
            }
            quickActionListener?.onPairRemoved(fromCode, toCode)
            dismiss()
        }
    }
}
