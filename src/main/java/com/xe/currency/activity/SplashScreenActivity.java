/*
 * Shows the splash layout, then opens MainActivity after about a second from a background thread,
 * passing on the extras this activity was launched with. onCreate injects dependencies, starts the
 * timer thread and then sets the orientation; the thread launches the main screen and finishes
 * this activity.
 */
package com.xe.currency.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.xe.currency.XeApplication;
import com.xe.currency.utils.OrientationUtils;
import com.xe.currencypro.R;
import com.xe.shared.settings.SharedSettings;

public class SplashScreenActivity extends AppCompatActivity {
    // Set all items in the splash screen to be visible for this amount of time
    private final int splashDelayMs = 1000;

    SharedSettings sharedSettings;

    private void startMainActivityAfterDelay() {
        Thread timer = new Thread() {
            public void run() {
                try {
                    int progress = 0;
                    // Counts in 100 ms steps, so the 1000 ms delay takes ten sleeps; a delay not
                    // divisible by 100 rounds up to the next full step.
                    while (progress < splashDelayMs) {
                        sleep(100);
                        progress += 100;
                    }
                } catch (InterruptedException e) {
                    // Interrupted: open the main screen right away
                } finally {
                    // Sits in finally so the main screen opens whether the wait ends normally or
                    // by interrupt.
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    // Copies the launching intent's extras so whatever the splash was started with
                    // reaches MainActivity.
                    intent.putExtras(getIntent());
                    startActivity(intent);
                    // Finishing removes the splash from the back stack, so Back does not return to
                    // it.
                    finish();
                }
            }
        };
        timer.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        ((XeApplication) this.getApplication()).getAppComponent().inject(this);
        startMainActivityAfterDelay();
        setRequestedOrientation(OrientationUtils.getScreenOrientation(this));
    }

}
