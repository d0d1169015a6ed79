/*
 * Wires three views of the intro layout to the activity's handlers: the send money button, the app
 * button, and the first-time text, which starts the tour. Each listener is a
 * DebouncingOnClickListener, which ignores rapid repeated clicks, so one burst of taps cannot
 * finish the activity several times.
 */
package com.xe.currency.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xe.currencypro.R;

public class IntroActivity_ViewBinding implements Unbinder {
  public IntroActivity_ViewBinding(final IntroActivity activity, View source) {
    // One local is reused for each lookup; the listeners capture the final activity, not the view.
    View view;
    view = Utils.findRequiredView(source, R.id.send_money_button, "method 'sendMoneyButtonClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.sendMoneyButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.app_button, "method 'startAppButtonClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.startAppButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.first_time_text, "method 'startTourButtonClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.startTourButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
