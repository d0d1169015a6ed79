/*
 * Connects the calculator screen's view to its CalculatorFragment in one constructor pass. It
 * looks up one LinearLayout field and attaches a click listener to each keypad button, each
 * listener forwarding to the matching fragment method. It then copies three strings from resources
 * into fields. The ten digit keys share numberPressed and the four operator keys share
 * operationsPressed, so the fragment tells them apart from the Button it receives. The view must
 * already contain every id used here.
 */
package com.xe.currency.fragment;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xe.currencypro.R;

/**
 * Holds no state of its own: everything it produces is written into the target's fields or
 * attached to the target's views.
 */
public class CalculatorFragment_ViewBinding implements Unbinder {

    /**
     * Must be called with a view that holds the calculator layout. Utils.findRequiredView throws
     * IllegalStateException when an id is absent, naming the field or method from the quoted
     * description, so a missing button fails binding at once rather than on first tap.
     */
    public CalculatorFragment_ViewBinding(final CalculatorFragment target, View view) {
        target.calculatorLinearLayout = Utils.findRequiredViewAsType(view, R.id.calculator_linear_layout,
                "field 'calculatorLinearLayout'", LinearLayout.class);
        // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
        // still being handled in the same main-thread pass, so two keys tapped together yield only
        // the first fragment call.
        Utils.findRequiredView(view, R.id.button_delete, "method 'onDeletePressed'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDeletePressed();
            }
        });
        // castParam checks that the clicked view is a Button before passing it on, throwing
        // IllegalStateException otherwise. The fragment receives the Button itself, which lets one
        // method serve digit_0 through digit_9.
        Utils.findRequiredView(view, R.id.digit_0, "method 'numberPressed'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.numberPressed(Utils.castParam(v, "doClick", 0, "numberPressed", 0, Button.class));
            }
        });
        Utils.findRequiredView(view, R.id.digit_1, "method 'numberPressed'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.numberPressed(Utils.castParam(v, "doClick", 0, "numberPressed", 0, Button.class));
            }
        });
        Utils.findRequiredView(view, R.id.digit_2, "method 'numberPressed'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.numberPressed(Utils.castParam(v, "doClick", 0, "numberPressed", 0, Button.class));
            }
        });
        Utils.findRequiredView(view, R.id.digit_3, "method 'numberPressed'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.numberPressed(Utils.castParam(v, "doClick", 0, "numberPressed", 0, Button.class));
            }
        });
        Utils.findRequiredView(view, R.id.digit_4, "method 'numberPressed'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.numberPressed(Utils.castParam(v, "doClick", 0, "numberPressed", 0, Button.class));
            }
        });
        Utils.findRequiredView(view, R.id.digit_5, "method 'numberPressed'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.numberPressed(Utils.castParam(v, "doClick", 0, "numberPressed", 0, Button.class));
            }
        });
        Utils.findRequiredView(view, R.id.digit_6, "method 'numberPressed'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.numberPressed(Utils.castParam(v, "doClick", 0, "numberPressed", 0, Button.class));
            }
        });
        Utils.findRequiredView(view, R.id.digit_7, "method 'numberPressed'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.numberPressed(Utils.castParam(v, "doClick", 0, "numberPressed", 0, Button.class));
            }
        });
        Utils.findRequiredView(view, R.id.digit_8, "method 'numberPressed'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.numberPressed(Utils.castParam(v, "doClick", 0, "numberPressed", 0, Button.class));
            }
        });
        Utils.findRequiredView(view, R.id.digit_9, "method 'numberPressed'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.numberPressed(Utils.castParam(v, "doClick", 0, "numberPressed", 0, Button.class));
            }
        });
        // Clear and equals take no argument, so their listeners need no cast.
        Utils.findRequiredView(view, R.id.button_clear, "method 'clearPressed'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clearPressed();
            }
        });
        Utils.findRequiredView(view, R.id.button_equals, "method 'equalsPressed'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.equalsPressed();
            }
        });
        // decimalPressed, like numberPressed, receives the clicked Button after the same checked
        // cast.
        Utils.findRequiredView(view, R.id.button_decimal, "method 'decimalPressed'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.decimalPressed(Utils.castParam(v, "doClick", 0, "decimalPressed", 0, Button.class));
            }
        });
        // All four operator keys call operationsPressed with their own Button, so which operation
        // runs depends on the fragment inspecting that argument, not on which listener fired.
        Utils.findRequiredView(view, R.id.button_add, "method 'operationsPressed'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.operationsPressed(Utils.castParam(v, "doClick", 0, "operationsPressed", 0, Button.class));
            }
        });
        Utils.findRequiredView(view, R.id.button_minus, "method 'operationsPressed'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.operationsPressed(Utils.castParam(v, "doClick", 0, "operationsPressed", 0, Button.class));
            }
        });
        Utils.findRequiredView(view, R.id.button_multiply, "method 'operationsPressed'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.operationsPressed(Utils.castParam(v, "doClick", 0, "operationsPressed", 0, Button.class));
            }
        });
        Utils.findRequiredView(view, R.id.button_divide, "method 'operationsPressed'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.operationsPressed(Utils.castParam(v, "doClick", 0, "operationsPressed", 0, Button.class));
            }
        });

        // The strings are resolved once here, from the resources of the view's context, and stored
        // as plain values that the fragment reads later without another lookup.
        Resources res = view.getContext().getResources();
        target.cannotDivideZeroMessage = res.getString(R.string.cannot_divide_zero);
        target.invalidAmount = res.getString(R.string.invalid_amount);
        target.dismissMessage = res.getString(R.string.dismiss);
    }

    /**
     * Does nothing, so the field references and click listeners set in the constructor stay in
     * place after this call.
     */
    @Override
    public void unbind() {
    }
}
