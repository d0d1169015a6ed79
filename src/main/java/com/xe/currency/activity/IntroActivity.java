/*
 * Each button handler and the back key end the screen through finishWithAction, which returns
 * RESULT_OK with an "intro_action" extra for a chosen action, or RESULT_CANCELED when there is
 * none. Stopping the screen writes "intro_showed" to the injected preferences, so the flag is set
 * whether or not an action was picked.
 */
package com.xe.currency.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.xe.currency.XeApplication;
import com.xe.currency.support.UiUtils;
import com.xe.currencypro.R;

/**
 * Intro screen that returns the action chosen by the user to the calling activity.
 */
public class IntroActivity extends AppCompatActivity {
  /**
   * Injected in onCreate; onStop writes to it.
   */
  SharedPreferences preferences;

  /**
   * A null action stands for no choice and yields RESULT_CANCELED with no result data.
   */
  private void finishWithAction(String action) {
    if (action != null) {
      Intent intent = new Intent();
      intent.putExtra("intro_action", action);
      setResult(RESULT_OK, intent);
    } else {
      setResult(RESULT_CANCELED);
    }
    finish();
  }

  private void finishWithoutAction() {
    finishWithAction(null);
  }

  @Override
  public void onBackPressed() {
    finishWithoutAction();
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ((XeApplication) getApplication()).getAppComponent().inject(this);
    setRequestedOrientation(UiUtils.getScreenOrientation(this));
    setContentView(R.layout.activity_intro);
    ButterKnife.bind(this);
  }

  @Override protected void onStop() {
    super.onStop();

    // onStop also runs when the screen only moves to the background, so the flag is set then too;
    // apply() writes asynchronously.
    preferences.edit().putBoolean("intro_showed", true).apply();
  }

  public void sendMoneyButtonClicked() {
    finishWithAction("send_money");
  }

  public void startAppButtonClicked() {
    finishWithoutAction();
  }

  public void startTourButtonClicked() {
    finishWithAction("show_tour");
  }
}
