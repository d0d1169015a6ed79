/*
 * Holds the Context and Application passed at construction and turns them into app-wide objects:
 * the application and context themselves, a cookie session, analytics and local-notification
 * providers, a license checker, and four SharedPreferences, each from a different file. Factories
 * such as ApplicationFactory, ContextFactory, AnalyticsProviderFactory and AuthPreferencesFactory
 * call these methods. The module caches nothing itself, so each method that calls new returns a
 * new instance per call.
 */
package com.xe.currency.di.module;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.settings.location.UserCountryStore;
import com.xe.currency.providers.AnalyticsProvider;
import com.xe.currency.providers.LocalNotificationProvider;
import com.xe.currency.providers.SettingsProvider;
import com.xe.currency.services.LicenseChecker;
import com.xe.currency.support.CookieSession;

public class AppModule {

    /**
     * Both fields are set only in the constructor and returned as they are. A null passed there is
     * caught only later, by the factories' null checks.
     */
    private Application application;

    private Context context;

    public AppModule(Context context, Application application) {
        this.context = context;
        this.application = application;
    }

    Application provideApplication() {
        return application;
    }

    CookieSession provideCookieSession(Context app, SharedPreferences prefs) {
        return new CookieSession(app);
    }

    AnalyticsProvider provideAnalyticsProvider(Application application, SettingsProvider settingsProvider, SharedPreferences preferences) {
        return new AnalyticsProvider(application, settingsProvider, preferences);
    }

    /**
     * The preferences argument is whatever SharedPreferences the caller supplies. Nothing here
     * ties it to the local-notification file below.
     */
    LocalNotificationProvider provideLocalNotificationProvider(Context context, SharedPreferences preferences, SettingsProvider settingsProvider, UserCountryStore userCountryStore) {
        return new LocalNotificationProvider(context, preferences, settingsProvider, userCountryStore);
    }

    Context provideContext() {
        return context;
    }

    /**
     * Each named preferences file is opened in MODE_PRIVATE. Renaming a file starts from an empty
     * store and leaves the old values unread. AuthPreferencesFactory resolves to this file.
     */
    public SharedPreferences provideAuthPreferences(Context context) {
        return context.getSharedPreferences("com.xe.moneytransfer.auth_prefs", Context.MODE_PRIVATE);
    }

    SharedPreferences provideLocalNotificationPreferences(Context context) {
        return context.getSharedPreferences("com.xe.currency.local_notifications", Context.MODE_PRIVATE);
    }

    LicenseChecker provideLicenseChecker(Context context, SharedPreferences sharedPreferences) {
        return new LicenseChecker(context, sharedPreferences);
    }

    /**
     * The app's default preferences file, separate from the three named files in this module.
     */
    SharedPreferences provideDefaultPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    SharedPreferences provideWidgetPreferences(Context context) {
        return context.getSharedPreferences("com.xe.currency.widget_prefs", Context.MODE_PRIVATE);
    }
}
