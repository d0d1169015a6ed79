package com.xe.currency.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Activity;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.appwidget.AppWidgetManager;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Network;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PersistableBundle;
import android.widget.TextView;

import com.xe.currency.activity.MainActivity;
import com.xe.currency.activity.SelectCurrencyActivity;
import com.xe.currency.firebase.WidgetJobService;
import com.xe.currencypro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import standin.server.StandInServers;

/** The home-screen widget, driven as its host drives it: placed, configured, redrawn by its service and refreshed by its job. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class WidgetSmallProviderTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgetHost = shadowOf(AppWidgetManager.getInstance(app));

    /** Answers the configure screen's pending currency picker with the code, picked in SelectCurrencyActivity. */
    static void pick(Activity configure, String code) {
        ShadowActivity.IntentForResult request = shadowOf(configure).getNextStartedActivityForResult();
        SelectCurrencyActivity picker = Robolectric.buildActivity(SelectCurrencyActivity.class, request.intent).setup().get();
        picker.onCodeSelected(code);
        shadowOf(configure).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Runs the update service the app last started, as Android runs an IntentService's intent. */
    void runStartedUpdateService() {
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(WidgetSmallUpdateService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildIntentService(WidgetSmallUpdateService.class, started).create().handleIntent();
    }

    String shownRate(int widgetId) {
        return ((TextView) widgetHost.getViewFor(widgetId).findViewById(R.id.rate)).getText().toString();
    }

    /** The stand-in's data with EUR's current rate (units per USD) replaced. */
    static Path dataWithEurAt(String eurPerUsd) throws Exception {
        Path dir = Files.createTempDirectory("standin");
        for (String name : new String[]{"rates.json", "site.json", "account.json"}) {
            String text = new String(Files.readAllBytes(StandInServers.dataDir().resolve(name)), StandardCharsets.UTF_8);
            Files.write(dir.resolve(name), text.replace("[0.92, 0.918,", "[" + eurPerUsd + ", 0.918,").getBytes(StandardCharsets.UTF_8));
        }
        return dir;
    }

    @Test
    public void addedForGbpEurShowsRateOpensAppAndRefreshJobShowsNewRate() throws Exception {
        StandInServers servers = StandInServers.start(8765);
        try {
            // The host places the widget (its APPWIDGET_UPDATE reaches onUpdate) and opens the configure screen.
            int widgetId = widgetHost.createWidget(WidgetSmallProvider.class, R.layout.widget_rate_time_one_by_two_layout);
            shadowOf(app).clearStartedServices();
            Intent configureIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                    .setClass(app, WidgetConfigureActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
            ActivityController<WidgetConfigureActivity> configure = Robolectric.buildActivity(WidgetConfigureActivity.class, configureIntent).setup();
            pick(configure.get(), "GBP");
            pick(configure.get(), "EUR");
            configure.get().findViewById(R.id.widget_accept_button).performClick();
            assertEquals(Activity.RESULT_OK, shadowOf(configure.get()).getResultCode());
            assertEquals(widgetId, shadowOf(configure.get()).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));

            runStartedUpdateService();
            // 0.92 EUR / 0.79 GBP per USD, to the app's 2 decimals.
            assertEquals("1.16", shownRate(widgetId));
            assertEquals("GBP", ((TextView) widgetHost.getViewFor(widgetId).findViewById(R.id.code_from)).getText().toString());

            widgetHost.getViewFor(widgetId).findViewById(R.id.widget_content_holder).performClick();
            assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

            // The rate moves; the refresh job the widget scheduled runs.
            servers.stop();
            servers = StandInServers.start(8765, dataWithEurAt("0.95"), java.time.Clock.systemUTC());
            JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            JobInfo job = scheduler.getAllPendingJobs().get(0);
            assertEquals(WidgetJobService.class.getName(), job.getService().getClassName());
            WidgetJobService jobService = Robolectric.buildService(WidgetJobService.class).create().get();
            JobParameters params = ReflectionHelpers.callConstructor(JobParameters.class,
                    from(IBinder.class, null), from(String.class, null), from(int.class, job.getId()),
                    from(PersistableBundle.class, job.getExtras()), from(Bundle.class, null), from(ClipData.class, null),
                    from(int.class, 0), from(boolean.class, false), from(boolean.class, false), from(boolean.class, false),
                    from(Uri[].class, null), from(String[].class, null), from(Network.class, null));
            assertTrue(jobService.onStartJob(params));
            for (int i = 0; i < 200 && !shadowOf(jobService).getIsJobFinished(); i++) {
                Thread.sleep(50);
            }
            assertTrue(shadowOf(jobService).getIsJobFinished());
            runStartedUpdateService();
            assertEquals("1.20", shownRate(widgetId));
        } finally {
            servers.stop();
        }
    }
}
