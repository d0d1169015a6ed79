/*
 * Drives the small currency widget from start to end under Robolectric. The shadow widget host
 * places the widget, WidgetConfigureActivity picks the currency pair, and each redraw is run by
 * hand: the test takes the service the app last started and runs it through
 * WidgetSmallUpdateService before reading the host's views. The first test serves rates from
 * StandInServers, restarts them with a changed rate, runs the WidgetJobService job the widget
 * scheduled, and checks both the refreshed rate and the job's cancellation. The second test writes
 * prefs, rates and display settings directly and checks how they, and a resize, shape the views.
 * Services started by earlier steps must be cleared first, because runStartedUpdateService always
 * takes the next started one.
 */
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
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Network;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PersistableBundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xe.currency.activity.MainActivity;
import com.xe.currency.activity.SelectCurrencyActivity;
import com.xe.currency.firebase.WidgetJobService;
import com.xe.currency.support.UiUtils;
import com.xe.currencypro.R;
import com.xe.shared.utils.enums.WidgetCodeFlagDisplayOption;

import app.settings.display.ConverterDisplaySettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import standin.server.StandInServers;

/** The home-screen widget, driven as its host drives it: placed, configured, redrawn by its service and refreshed by its job. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class WidgetSmallProviderTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadow of the app's AppWidgetManager: createWidget places widgets on it, and getViewFor
     * returns the views last applied for an id, which is what every view assertion reads.
     */
    private final ShadowAppWidgetManager widgetHost = shadowOf(AppWidgetManager.getInstance(app));

    /** Answers the configure screen's pending currency picker with the code, picked in SelectCurrencyActivity. */
    static void pick(Activity configure, String code) {
        // The configure screen must already have started the picker for a result; the same request
        // intent is used to build the picker and to deliver its answer, so the result matches the
        // request.
        ShadowActivity.IntentForResult request = shadowOf(configure).getNextStartedActivityForResult();
        SelectCurrencyActivity picker = Robolectric.buildActivity(SelectCurrencyActivity.class, request.intent).setup().get();
        picker.onCodeSelected(code);
        // Handing back the picker's result code and intent makes the configure activity handle the
        // result as it would when a real picker finishes.
        shadowOf(configure).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Runs the update service the app last started, as Android runs an IntentService's intent. */
    void runStartedUpdateService() {
        Intent started = shadowOf(app).getNextStartedService();
        // Fails at once if the next started service is something else, or if the step before
        // started no redraw.
        assertEquals(WidgetSmallUpdateService.class.getName(), started.getComponent().getClassName());
        // handleIntent runs the service's intent handling synchronously on the test thread, so the
        // widget views are already updated when this returns.
        Robolectric.buildIntentService(WidgetSmallUpdateService.class, started).create().handleIntent();
    }

    String shownRate(int widgetId) {
        // Reflects only redraws that have already run, since it reads the views the host last
        // received for this widget.
        return ((TextView) widgetHost.getViewFor(widgetId).findViewById(R.id.rate)).getText().toString();
    }

    /** The stand-in's data with EUR's current rate (units per USD) replaced. */
    static Path dataWithEurAt(String eurPerUsd) throws Exception {
        Path dir = Files.createTempDirectory("standin");
        for (String name : new String[]{"rates.json", "site.json", "account.json"}) {
            // Copies each of the three data files; only text matching that exact array opening is
            // replaced, and a file without it is written back unchanged.
            String text = new String(Files.readAllBytes(StandInServers.dataDir().resolve(name)), StandardCharsets.UTF_8);
            Files.write(dir.resolve(name), text.replace("[0.92, 0.918,", "[" + eurPerUsd + ", 0.918,").getBytes(StandardCharsets.UTF_8));
        }
        return dir;
    }

    @Test
    public void addedForGbpEurShowsRateOpensAppAndRefreshJobShowsNewRate() throws Exception {
        // Port 8765; servers is reassigned mid-test, so the finally block stops whichever instance
        // is current.
        StandInServers servers = StandInServers.start(8765);
        try {
            // The host places the widget (its APPWIDGET_UPDATE reaches onUpdate) and opens the configure screen.
            int widgetId = widgetHost.createWidget(WidgetSmallProvider.class, R.layout.widget_rate_time_one_by_two_layout);
            // Drops services started while the widget was placed, so the next started service is
            // the one that accepting the configuration starts.
            shadowOf(app).clearStartedServices();
            Intent configureIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                    .setClass(app, WidgetConfigureActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
            ActivityController<WidgetConfigureActivity> configure = Robolectric.buildActivity(WidgetConfigureActivity.class, configureIntent).setup();
            // The first pick sets the source currency and the second the target, as the later
            // code_from assertion of GBP shows.
            pick(configure.get(), "GBP");
            pick(configure.get(), "EUR");
            configure.get().findViewById(R.id.widget_accept_button).performClick();
            // A configure activity must return RESULT_OK together with the widget's id for the
            // host to keep the widget.
            assertEquals(Activity.RESULT_OK, shadowOf(configure.get()).getResultCode());
            assertEquals(widgetId, shadowOf(configure.get()).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));

            runStartedUpdateService();
            // 0.92 EUR / 0.79 GBP per USD, to the app's 2 decimals.
            assertEquals("1.16", shownRate(widgetId));
            assertEquals("GBP", ((TextView) widgetHost.getViewFor(widgetId).findViewById(R.id.code_from)).getText().toString());

            // Tapping the content holder fires the click intent set on the widget views; the next
            // started activity must be MainActivity.
            widgetHost.getViewFor(widgetId).findViewById(R.id.widget_content_holder).performClick();
            assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

            // The rate moves; the refresh job the widget scheduled runs.
            servers.stop();
            // Restarts on the same port with EUR's entry at 0.95, so the app's client reaches the
            // new rate without any other change.
            servers = StandInServers.start(8765, dataWithEurAt("0.95"), java.time.Clock.systemUTC());
            JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            // Assumes the widget scheduled at least one job; the first pending job is checked to
            // belong to WidgetJobService.
            JobInfo job = scheduler.getAllPendingJobs().get(0);
            assertEquals(WidgetJobService.class.getName(), job.getService().getClassName());
            WidgetJobService jobService = Robolectric.buildService(WidgetJobService.class).create().get();
            // Builds JobParameters through its hidden constructor with the job's id and extras;
            // the argument types must match a constructor in the Android SDK that Robolectric
            // runs, or callConstructor fails.
            JobParameters params = ReflectionHelpers.callConstructor(JobParameters.class,
                    from(IBinder.class, null), from(String.class, null), from(int.class, job.getId()),
                    from(PersistableBundle.class, job.getExtras()), from(Bundle.class, null), from(ClipData.class, null),
                    from(int.class, 0), from(boolean.class, false), from(boolean.class, false), from(boolean.class, false),
                    from(Uri[].class, null), from(String[].class, null), from(Network.class, null));
            // onStartJob returning true means the work goes on after the call returns, until
            // jobFinished is called.
            assertTrue(jobService.onStartJob(params));
            // Polls at most 200 times at 50 ms each, about 10 seconds, for the shadow to record
            // jobFinished; the assertion after the loop fails if the job never ends.
            for (int i = 0; i < 200 && !shadowOf(jobService).getIsJobFinished(); i++) {
                Thread.sleep(50);
            }
            assertTrue(shadowOf(jobService).getIsJobFinished());
            // The finished job is expected to have started another update service; 0.95 / 0.79 =
            // 1.2025 shows as 1.20.
            runStartedUpdateService();
            assertEquals("1.20", shownRate(widgetId));

            // Removing the last widget cancels the refresh job.
            app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED).setClass(app, WidgetSmallProvider.class));
            // Broadcasts are delivered on the main looper, so idling it runs the provider's
            // disable handling before the job list is checked.
            ShadowLooper.idleMainLooper();
            assertTrue(scheduler.getAllPendingJobs().isEmpty());
        } finally {
            servers.stop();
        }
    }
    @Test
    public void settingsAndResizeShapeTheWidgetViews() {
        int widgetId = widgetHost.createWidget(WidgetSmallProvider.class, R.layout.widget_rate_time_one_by_two_layout);
        shadowOf(app).clearStartedServices();
        // Writes the pair straight into the widget prefs under "from" and "to" plus the widget id,
        // bypassing the configure screen; apply() updates the in-memory prefs at once, so the
        // service reads them.
        app.getSharedPreferences("com.xe.currency.widget_prefs", Context.MODE_PRIVATE).edit()
                .putString("from" + widgetId, "GBP").putString("to" + widgetId, "JPY").apply();
        // Used only to reach its rates and settings providers. The redraw runs in the instance
        // that runStartedUpdateService builds, so the assertions hold only if both instances share
        // those providers' state.
        WidgetSmallUpdateService graph = Robolectric.buildIntentService(WidgetSmallUpdateService.class).create().get();
        Map<String, Double> rates = new HashMap<>();
        rates.put("GBP", 0.79);
        rates.put("JPY", 149.5);
        // With GBP at 0.79 and JPY at 149.5 per USD, GBP→JPY is 149.5 / 0.79 = 189.2405…, shown as
        // 189.241 at 3 decimals.
        graph.widgetCurrencyRatesProvider.setWidgetCurrencyRates(rates);
        // Settings as the settings screen leaves them: light background at half opacity, codes only,
        // font step 6, 3 decimals; on leaving it redraws the widgets.
        ConverterDisplaySettings settings = graph.settingsProvider.getSettings();
        settings.setShowLabel(false);
        settings.setTextColor(128);
        settings.setFlagDisplayOption(WidgetCodeFlagDisplayOption.WIDGET_SHOW_CODE_ONLY);
        settings.setFontSize(6);
        settings.setDecimalPlaces(3);
        UiUtils.updateSmallWidgets(app, false);
        runStartedUpdateService();

        View widget = widgetHost.getViewFor(widgetId);
        TextView rate = widget.findViewById(R.id.rate);
        assertEquals("189.241", rate.getText().toString());
        // With the setTextColor value 128, the test expects black text and, further down, a white
        // background at alpha 128.
        assertEquals(Color.BLACK, rate.getCurrentTextColor());
        // Font step 6 is expected to give 24 sp, converted to pixels with this configuration's
        // display metrics and compared within 0.01.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, app.getResources().getDisplayMetrics()), rate.getTextSize(), 0.01);
        // Code-only display hides the flag views while the currency codes stay visible.
        assertEquals(View.GONE, widget.findViewById(R.id.flag_from).getVisibility());
        assertEquals(View.VISIBLE, widget.findViewById(R.id.code_to).getVisibility());
        assertEquals(Color.argb(128, 255, 255, 255), ((ColorDrawable) widget.findViewById(R.id.widget_content_holder).getBackground()).getColor());
        // The default one-by-two layout stacks its content vertically.
        assertEquals(LinearLayout.VERTICAL, ((LinearLayout) widget.findViewById(R.id.widget_content_holder)).getOrientation());

        // The host widens the widget to four cells and tells the provider: the one-row wide layout.
        Bundle options = new Bundle();
        // A 250 × 40 dp minimum size; the host stores these options, and the broadcast below hands
        // the same bundle to the provider.
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 250);
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, 40);
        AppWidgetManager.getInstance(app).updateAppWidgetOptions(widgetId, options);
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED).setClass(app, WidgetSmallProvider.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId).putExtra(AppWidgetManager.EXTRA_APPWIDGET_OPTIONS, options));
        // Delivers the options broadcast; the provider is then expected to have started another
        // update service.
        ShadowLooper.idleMainLooper();
        runStartedUpdateService();
        // Fetches the views again, because the redraw applied new ones to the host.
        widget = widgetHost.getViewFor(widgetId);
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) widget.findViewById(R.id.widget_content_holder)).getOrientation());
        // The rate text survives the change of layout unchanged.
        assertEquals("189.241", ((TextView) widget.findViewById(R.id.rate)).getText().toString());
    }
}
