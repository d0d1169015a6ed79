/*
 * Application subclass that installs multidex, initializes Firebase and Iterable, builds two
 * dependency injection components and then injects its own fields. It registers itself for
 * activity lifecycle callbacks and counts started activities. When that count drops to zero
 * outside a configuration change, it asks the injected LocalNotificationProvider to handle
 * scheduling. Activities get the main component through getAppComponent to inject themselves, as
 * CognitoAuthActivity does. The document upload component is available through
 * getSecondaryComponent.
 */
package com.xe.currency;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import com.google.firebase.FirebaseApp;
import com.galsavan.iterableapi.IterableApi;
import com.galsavan.iterableapi.IterableConfig;
import com.xe.currency.di.injection.AppInjector;
import com.xe.currency.di.injection.DaggerAppComponent;
import com.xe.currency.di.module.AppModule;
import com.xe.currency.di.module.AuthModule;
import com.xe.currency.di.module.CurrencyFetcherModule;
import com.xe.currency.di.module.CurrencyListModule;
import com.xe.currency.di.module.CurrencyListUseCaseModule;
import com.xe.currency.di.module.CurrencyProviderModule;
import com.xe.currency.di.module.HistoricRatesModule;
import com.xe.currency.di.module.MetadataModule;
import com.xe.currency.di.module.NetworkModule;
import com.xe.currency.di.module.SettingsModule;
import com.xe.currency.di.module.Tmi4Module;
import com.xe.currency.di.module.WearableModule;
import com.xe.currency.providers.LocalNotificationProvider;

import javax.inject.Inject;

import app.di.upload.DocumentUploadComponent;
import app.di.upload.DocumentUploadInjector;
import app.di.module.RetrofitModule;
import app.di.module.ServiceModule;

public class XeApplication extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Null until onCreate builds it, so getAppComponent returns null if called before then.
     */
    private AppInjector appComponent;
    private DocumentUploadInjector secondaryComponent;
    /**
     * Raised in onActivityStarted and lowered in onActivityStopped, so it equals the number of
     * activities that have started and not yet stopped.
     */
    private int startedActivityCount = 0;

    public AppInjector getAppComponent() {
        return appComponent;
    }

    /**
     * Package-private and non-final so XeApplicationMembersInjector can assign it; it stays null
     * until injectApplication runs at the end of onCreate.
     */
    @Inject
    LocalNotificationProvider localNotificationProvider;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so the secondary dex files are installed before
        // the rest of start-up loads classes from them.
        MultiDex.install(base);
    }

    public DocumentUploadInjector getSecondaryComponent() {
        return secondaryComponent;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivityCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    /**
     * The count going from 1 to 0, outside a configuration change, means the app just left the
     * foreground. Notification scheduling is handled only at that moment, not on every stop.
     */
    @Override
    public void onActivityStopped(Activity activity) {
        // Example: A starts (1), A opens B and B starts (2), then A stops (1); when B later stops
        // the count is 0, and scheduling runs unless B is being recreated for a configuration
        // change.
        startedActivityCount--;
        if(startedActivityCount == 0 && !activity.isChangingConfigurations()) {
            localNotificationProvider.handleScheduling();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
        IterableApi.initialize(this,
                "YOUR_ITERABLE_API_KEY",
                new IterableConfig.Builder().build());
        // The same RetrofitModule and NetworkModule instances are passed to both component
        // builders below, so the two components receive identical module objects.
        RetrofitModule retrofitModule = new RetrofitModule();
        NetworkModule networkModule = new NetworkModule();
        appComponent = DaggerAppComponent
                .builder()
                .setProviderModule(networkModule)
                .setApplicationModule(new AppModule(getApplicationContext(), this))
                .setReceiverModule(new CurrencyFetcherModule())
                .setApiModule(new CurrencyListModule())
                .setAuthModule(new HistoricRatesModule())
                .setDataModule(new MetadataModule())
                .setNetworkModule(new CurrencyProviderModule())
                .setViewModelModule(new Tmi4Module())
                .setClientModule(new WearableModule())
                .setRepositoryModule(new SettingsModule())
                .setAnalyticsProviderModule(new AuthModule())
                .setAnalyticsModule(retrofitModule)
                .setFirebaseModule(new CurrencyListUseCaseModule())
                .build();
        // The second component uses a different AppModule type from another package, built only
        // from the application context.
        secondaryComponent = DocumentUploadComponent.builder()
                .httpModule(networkModule)
                .appModule(new app.di.module.AppModule(getApplicationContext()))
                .retrofitModule(retrofitModule)
                .serviceModule(new ServiceModule())
                .build();

        // Callbacks are registered before injection, and onActivityStopped relies on
        // localNotificationProvider, which the injection below assigns.
        registerActivityLifecycleCallbacks(this);

        if(appComponent != null) {
            // Injection runs last, after every module above has been supplied to the component.
            appComponent.injectApplication(this);
        }
    }
}
