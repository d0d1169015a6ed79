package com.xe.currency.host;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.xe.currency.activity.MainActivity;
import com.xe.currency.providers.SettingsProvider;
import com.xe.currencypro.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import app.settings.display.ConverterDisplaySettings;

/** What a user does on the converter tab, for the tests: start the app, tap rows, wait for answers, change settings. */
public final class ConverterScreen {
    private ConverterScreen() {
    }

    /** The messages of the snackbars shown since the last start, in order (one may replace another at once). */
    public static final List<String> SNACKBARS = new ArrayList<>();
    /** The action button of each snackbar shown since the last start, by its message. */
    public static final java.util.Map<String, View> SNACKBAR_ACTIONS = new java.util.HashMap<>();

    /** Starts MainActivity from the launcher intent, as AppStart.launch does, and keeps its controller. */
    public static ActivityController<MainActivity> start() throws ReflectiveOperationException {
        // Material's SnackbarManager is a JVM-wide singleton: a snackbar left showing by an earlier
        // test (on its dead looper) would hold back every new one, so each start gets a fresh one.
        Field manager = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
        manager.setAccessible(true);
        manager.set(null, null);
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        SNACKBARS.clear();
        SNACKBAR_ACTIONS.clear();
        ViewGroup container = controller.get().findViewById(R.id.container);
        for (int i = 0; i < container.getChildCount(); i++) {
            recordSnackbar(container.getChildAt(i));
        }
        container.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                recordSnackbar(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /**
     * Lets the main looper run until the condition holds; network answers arrive on other threads.
     * Bounded to 10 s.
     */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        return condition.getAsBoolean();
    }

    /** Lets animations (sheet slide-ins, snackbars) run on the main looper's clock. */
    public static void settle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    private static void recordSnackbar(View view) {
        TextView text = view.findViewById(com.google.android.material.R.id.snackbar_text);
        if (text != null) {
            SNACKBARS.add(text.getText().toString());
            SNACKBAR_ACTIONS.put(text.getText().toString(), view.findViewById(com.google.android.material.R.id.snackbar_action));
        }
    }

    public static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    public static Fragment converter(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag("converter_fragment_tag");
    }

    public static RecyclerView list(MainActivity activity) {
        return activity.findViewById(R.id.currency_recycler_view);
    }

    /** The row showing this currency code, or null. */
    public static View row(MainActivity activity, String code) {
        RecyclerView list = list(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView codeView = list.getChildAt(i).findViewById(R.id.code);
            if (codeView != null && code.contentEquals(codeView.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Each converter row as "CODE amount" on one line, in list order. */
    public static String rows(MainActivity activity) {
        return AppStart.converterRows(activity).trim().replace('\n', ',');
    }

    /** Changes settings as the settings screen does: a changed copy handed to SettingsProvider, then published. */
    public static void changeSettings(MainActivity activity, Consumer<ConverterDisplaySettings> change) throws Exception {
        Field field = converter(activity).getClass().getDeclaredField("settingsProvider");
        field.setAccessible(true);
        SettingsProvider provider = (SettingsProvider) field.get(converter(activity));
        ConverterDisplaySettings copy = new ConverterDisplaySettings();
        for (Field setting : ConverterDisplaySettings.class.getDeclaredFields()) {
            setting.setAccessible(true);
            setting.set(copy, setting.get(provider.getSettings()));
        }
        change.accept(copy);
        provider.updateSettings(copy);
        provider.publishIfChanged();
        ShadowLooper.idleMainLooper();
    }
}
