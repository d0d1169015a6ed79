package com.xe.currency.host;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xe.currency.activity.MainActivity;
import com.xe.currencypro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import standin.keystore.AndroidKeyStoreProvider;
import standin.server.StandInServers;

/**
 * The app's start, as its host does it: the stand-in servers start first, then Android (here
 * Robolectric) creates the application and runs the launcher activity from the launcher intent;
 * this prints what the converter shows.
 * Run by the README's start command: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AppStart {

    /** Starts MainActivity from the package's launcher intent and lets its first work finish. */
    public static MainActivity launch() {
        // The device's key store, which the host lacks (the app's secure device id needs it)
        AndroidKeyStoreProvider.install();
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Each converter row as "CODE amount", in list order. */
    public static String converterRows(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.currency_recycler_view);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView code = row.findViewById(R.id.code);
            TextView amount = row.findViewById(R.id.amount);
            if (code != null && amount != null) {
                rows.append(code.getText()).append(' ').append(amount.getText()).append('\n');
            }
        }
        return rows.toString();
    }

    @Test
    public void start() throws Exception {
        StandInServers servers = StandInServers.start(8765);
        try {
            MainActivity activity = launch();
            // The rates refresh answers on the network's callback thread; wait for it, then redraw.
            Thread.sleep(2000);
            ShadowLooper.idleMainLooper();
            System.out.print(converterRows(activity));
        } finally {
            servers.stop();
        }
    }
}
