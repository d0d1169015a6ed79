/*
 * Launches the app through AppStart and checks two things on the first screen. The converter rows
 * must be rendered from the bundled rates, and a dialog with the piracy title must have been shown
 * at some point during the launch.
 */
package com.xe.currency.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;

import com.xe.currency.host.AppStart;
import com.xe.currencypro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The app's start: the launcher intent opens MainActivity on the converter tab, behind the licence check. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MainActivityTest {

    @Test
    public void launcherOpensConverterWithBundledRatesAndRefusedLicenceWarns() {
        MainActivity activity = AppStart.launch();

        // The expected text fixes both the four default currencies and their order, one row per
        // line.
        assertEquals("USD @1.00\nEUR @0.92\nGBP @0.79\nCAD @1.36\n", AppStart.converterRows(activity));
        String piracyTitle = RuntimeEnvironment.getApplication().getString(R.string.piracy_title);
        boolean warned = false;
        // Every dialog Robolectric recorded as shown is scanned, not only the latest one, so a
        // dialog shown after the warning does not hide it. The title is read through
        // ShadowAlertDialog.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            warned |= dialog instanceof AlertDialog
                    && piracyTitle.equals(((ShadowAlertDialog) Shadow.extract(dialog)).getTitle().toString());
        }
        assertTrue(warned);
    }
}
