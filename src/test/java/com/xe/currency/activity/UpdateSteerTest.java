/*
 * Shows how the apolloPhase value served by the local servers picks the update dialog at app
 * start. Each test copies three data files into a temporary folder and rewrites the phase in
 * account.json. It then starts the servers on that folder and starts the app twice. Next it waits
 * for a dialog fragment by its tag. Phase 2 gives HardSteerDialog, a store intent from its update
 * button and a locked money-transfer tab, while phase 1 gives SoftSteerDialog alone.
 */
package com.xe.currency.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.xe.currency.fragment.MoneyTransferFragment;
import com.xe.currency.fragment.MoneyTransferTab;
import com.xe.currency.host.AppStart;
import com.xe.currency.utils.ui.dialog.steer.HardSteerDialog;
import com.xe.currency.utils.ui.dialog.steer.SoftSteerDialog;
import com.xe.currencypro.R;

import org.junit.After;
import org.junit.Test;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Clock;

import standin.server.StandInServers;

/** Update steering: the money-transfer server's phase decides the update dialog the app shows when it starts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class UpdateSteerTest {

    /**
     * Each test gets its own folder, deleted afterwards, so the edited account.json never touches
     * the shared data directory.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandInServers servers;

    @After
    public void stopServers() {
        servers.stop();
    }

    /** The stand-ins with their data, the document API answering the given phase. */
    private void startServersWithPhase(int phase) throws Exception {
        Path data = folder.getRoot().toPath();
        // All three files are copied because the servers are started on this folder in place of
        // the default data directory.
        for (String name : new String[] {"rates.json", "site.json", "account.json"}) {
            Files.copy(StandInServers.dataDir().resolve(name), data.resolve(name));
        }
        ObjectMapper mapper = new ObjectMapper();
        File account = data.resolve("account.json").toFile();
        ObjectNode json = (ObjectNode) mapper.readTree(account);
        // put replaces the existing value or adds the key; the file is then rewritten before the
        // servers read it.
        json.put("apolloPhase", phase);
        mapper.writeValue(account, json);
        servers = StandInServers.start(8765, data, Clock.systemUTC());
    }

    /** Starts the app twice (the first start shows the intro tour) and returns the second. */
    private static MainActivity restartApp() {
        AppStart.launch();
        // Only the second activity is checked, since the dialog is looked for after the intro
        // start.
        return AppStart.launch();
    }

    private static DialogFragment awaitDialog(MainActivity activity, String tag) {
        // The dialog appears after the server answers, so await polls the fragment manager until
        // the tag is found, then the fragment is read again to return it.
        MoneyTransferTab.await(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void phaseTwoShowsHardUpdateDialogAndLocksMoneyTransfer() throws Exception {
        startServersWithPhase(2);
        MainActivity activity = restartApp();

        DialogFragment hard = awaitDialog(activity, "hardSteerDialog");
        assertEquals(HardSteerDialog.class, hard.getClass());
        hard.requireView().findViewById(R.id.update_now).performClick();
        // The update button starts a VIEW intent whose store URI names the app's package.
        Intent store = MoneyTransferTab.nextStarted(intent -> Intent.ACTION_VIEW.equals(intent.getAction()));
        assertEquals("market://details?id=com.xe.currency", store.getDataString());

        // the money-transfer tab shows its update layout instead of the pages
        MoneyTransferFragment tab = MoneyTransferTab.open(activity);
        View steer = tab.requireView().findViewById(R.id.steer_layout);
        // The layout is shown asynchronously; with it visible, the big progress bar is GONE
        // because no page is loading.
        MoneyTransferTab.await(() -> steer.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, steer.getVisibility());
        assertEquals(View.GONE, tab.requireView().findViewById(R.id.progress_bar_big).getVisibility());
    }

    @Test
    public void phaseOneShowsSoftUpdateDialog() throws Exception {
        startServersWithPhase(1);
        MainActivity activity = restartApp();

        DialogFragment soft = awaitDialog(activity, "softSteerDialog");
        assertEquals(SoftSteerDialog.class, soft.getClass());
        // Phase 1 must not add the hard dialog as well.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("hardSteerDialog"));
    }
}
