/*
 * Hosts the app's main screen: a bottom navigation bar switches between tab fragments, which stay
 * in one container and are shown or hidden rather than replaced. Fragment transactions and dialogs
 * that arrive before the activity is started are queued, then replayed in onResume. Work queued
 * with queueRunnable runs after each immediate commit. Ad banner visibility and the floating
 * button's margin follow from the selected tab, the stored country code and the isNotPirated
 * check. Startup also resolves a location for the user country store, tracks connectivity, and
 * sets the screen orientation from the system auto-rotate setting and the tab.
 */
package com.xe.currency.activity;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.util.Pair;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.FirebaseApp;
import com.google.firebase.appindexing.FirebaseAppIndex;
import com.google.firebase.iid.FirebaseInstanceId;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.mobileads.GooglePlayServicesBanner;
import com.xe.android.commons.tmi.model.CurrencyListInfo;
import com.xe.currency.XeApplication;
import com.xe.currency.callbacks.ConnectionChecker;
import com.xe.currency.callbacks.DialogLauncher;
import com.xe.currency.callbacks.LifecycleListener;
import com.xe.currency.callbacks.LoadStateListener;
import com.xe.currency.callbacks.RateUpdateListener;
import com.xe.currency.callbacks.RefreshStateListener;
import com.xe.currency.callbacks.ToggleListener;
import com.xe.currency.fragment.ChartsFragment;
import com.xe.currency.fragment.CurrencyConverterFragment;
import com.xe.currency.fragment.MoneyTransferFragment;
import com.xe.currency.fragment.MoreFragment;
import com.xe.currency.fragment.RateCompareFragment;
import com.xe.currency.processors.LocationProcessor;
import com.xe.currency.model.CounterViewModel;
import com.xe.currency.model.CurrencyListViewModel;
import com.xe.currency.viewmodel.factories.ClientViewModelFactory;
import com.xe.currency.viewmodel.factories.CurrencyListViewModelFactory;
import com.xe.currency.providers.AnalyticsProvider;
import com.xe.currency.providers.LocalNotificationProvider;
import com.xe.currency.providers.SettingsProvider;
import com.xe.currency.services.LicenseCallback;
import com.xe.currency.services.LicenseChecker;
import com.xe.currency.services.WearableDataService;
import com.xe.currency.support.CookieSession;
import com.xe.currency.support.DeviceInfoReporter;
import com.xe.currency.support.LocationPermissions;
import com.xe.currency.support.UiUtils;
import com.xe.currency.utils.ui.FloatingActionButtonBehavior;
import com.xe.currency.utils.ui.MoPubLayout;
import com.xe.currency.utils.ui.dialog.CookieConsentDialog;
import com.xe.currency.utils.ui.dialog.LocationPermissionDialog;
import com.xe.currency.utils.ui.dialog.PiracyWarningDialogBuilder;
import com.xe.currency.utils.ui.dialog.steer.HardSteerDialog;
import com.xe.currency.utils.ui.dialog.steer.SoftSteerDialog;
import com.xe.currencypro.R;
import com.xe.shared.utils.DeviceIdentityUtils;
import com.xe.shared.utils.GeneralUtils;

import app.ui.viewmodel.DocumentViewModel;
import app.ui.viewmodel.factory.DocumentViewModelFactory;
import app.settings.location.UserCountryStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;

/**
 * Implements the navigation, location and callback interfaces itself, so each registration here
 * (setOnNavigationItemSelectedListener, requestSingleUpdate) passes this.
 */
public class MainActivity extends AppCompatActivity
        implements BottomNavigationView.OnNavigationItemSelectedListener, LifecycleListener, LocationListener, LoadStateListener, RefreshStateListener, RateUpdateListener, DialogLauncher {
    /**
     * Tags serve both when adding tab fragments and when finding them again with
     * findFragmentByTag; onBackPressed compares the visible fragment's tag with CONVERTER_TAG to
     * decide where Back goes.
     */
    private static final String CONVERTER_TAG = "converter_fragment_tag";
    private static final String CHARTS_TAG = "charts_fragment_tag";
    private static final String MONEY_TRANSFER_TAG = "money_transfer_tag";
    private static final String MENU_TAG = "menu_tag";
    private static final String RATE_COMPARE_TAG = "rate_compare_tag";
    /**
     * None of these view, string, dimension or provider fields is assigned in this class; onCreate
     * calls the component's inject and ButterKnife.bind before any of them is read, so that order
     * in onCreate must stay.
     */
    BottomNavigationView bottomNavigationView;
    TextView toolbarTitle;
    CoordinatorLayout coordinatorLayout;
    FloatingActionButton floatingActionButton;
    MoPubLayout adManager;
    FrameLayout frameLayout;
    Toolbar appBar;
    String converterTitle;
    String chartsTitle;
    String moneyTransferTitle;
    String rateCompareTitle;
    String menuTitle;
    String googlePlayServicesError;
    String dismiss;
    /**
     * fabMarginBottom is the button's margin while the banner is hidden (onLoadStarted) and the
     * base for its behavior; fabMarginBottomPlusAdHeight is applied when the banner is made
     * visible in onRetry.
     */
    int fabMarginBottom;
    int fabMarginBottomPlusAdHeight;
    int bottomNavHeight;
    int adHeight;
    LocalNotificationProvider localNotificationProvider;
    ClientViewModelFactory clientViewModelFactory;
    /**
     * Holds the push token, and updateConsentStatus also writes the usageDataAccess cookie into
     * it.
     */
    CookieSession fcmTokenStore;
    SettingsProvider settingsProvider;
    UserCountryStore userCountryStore;
    AnalyticsProvider analyticsProvider;
    SharedPreferences preferences;
    LicenseChecker licenseChecker;
    CurrencyListViewModelFactory currencyListViewModelFactory;
    WearableDataService wearableDataService;
    DocumentViewModelFactory documentViewModelFactory;
    /**
     * Transactions that came in while the activity was below STARTED, in arrival order; onResume
     * drains them through commitOrQueueTransaction. This keeps commits out of the stopped state,
     * where the fragment manager may already have saved its state.
     */
    private Queue<FragmentTransaction> pendingFragmentTransactions = new LinkedList<>();
    /**
     * Dialogs held back by showDialog or showDialogIfAllowed; onResume shows each and removes it
     * from the queue.
     */
    private Queue<Pair<DialogFragment, String>> pendingFragmentActions = new LinkedList<>();
    /**
     * Work run after each immediate commit, typically refreshes queued by
     * onNavigationItemSelected. commitOrQueueTransaction clears it only when no deferred
     * transactions remain, so a tab switch queued while stopped still finds its work when onResume
     * replays it.
     */
    private ArrayList<Runnable> pendingRunnables = new ArrayList<>();
    private CounterViewModel counterViewModel;
    private CurrencyListViewModel currencyListViewModel;
    private DocumentViewModel documentViewModel;
    /**
     * Tab that setupFragments should open on a fresh launch; selectTabForState and the charts
     * notification option set it before the fragments exist. Left at the converter, setupFragments
     * keeps the converter visible.
     */
    private int pendingTabId = R.id.navigation_converter;
    /**
     * Copy of the system auto-rotate setting, read in onCreate, onResume and by the observer; when
     * the setting is missing it keeps its previous value, false at first.
     */
    private boolean accelerometerRotationOn = false;
    private boolean networkConnected = false;
    private boolean introShowing = false;
    /**
     * Registered in onResume and unregistered in onPause; each change re-reads the setting and
     * recomputes orientation for the tab selected at that moment.
     */
    private ContentObserver accelerometerObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            readAccelerometerRotation();
            setRequestedOrientation(computeOrientation());
        }
    };
    /**
     * Receives the keys of changed settings; a null list is ignored, and both keys can act in one
     * emission.
     */
    private Observer<List<String>> settingsObserver = list -> {
        if (list != null && list.contains("gdpr_tracking")) {
            updateConsentStatus();
        }
        if (list != null && list.contains("notifications_enabled")) {
            localNotificationProvider.handleScheduling();
        }
    };
    /**
     * Opens the currency picker with request code 1002; onActivityResult compares its result with
     * the current list to add and remove currencies.
     */
    private View.OnClickListener fabClickListener = v -> {
        Intent intent = new Intent(this, SelectCurrencyActivity.class);
        intent.putExtra("select_currency_no_active_list", true);
        intent.putExtra("from_edit_currency", true);
        startActivityForResult(intent, 1002);
    };
    /**
     * Each emission stamps the current time under the notice key, which restarts the one-year
     * window checked in showEuropeanNoticeIfNeeded. The dialog appears only when the count is null
     * or exactly 1; a count of 3, for example, records the flag as false and shows nothing.
     */
    private Observer<Integer> europeanNoticeObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer numberOfOpens) {
            preferences.edit().putLong("2018_europe_cookie_notice", System.currentTimeMillis()).apply();
            if (numberOfOpens == null || numberOfOpens == 1) {
                preferences.edit().putBoolean("shown_gdpr_notice", true).apply();
                (new CookieConsentDialog()).show(getSupportFragmentManager(), "europeanNotice");
            } else {
                preferences.edit().putBoolean("shown_gdpr_notice", false).apply();
            }
        }
    };
    /**
     * Ignores the emitted list and tells the wearable service to send the currency list on each
     * change.
     */
    private Observer<List<CurrencyListInfo>> currencyListObserver = new Observer<List<CurrencyListInfo>>() {
        @Override
        public void onChanged(List<CurrencyListInfo> currencyListInfos) {
            wearableDataService.sendCurrencyList();
        }
    };
    /**
     * Phase 1 shows the soft steer dialog, phase 2 the hard one, and any other value does nothing;
     * both go through showDialogIfAllowed, so they wait for the start state and the intro.
     */
    private Observer<Integer> steerDialogObserver = i -> {
        switch (i) {
            case 1:
                showDialogIfAllowed(new SoftSteerDialog(), "softSteerDialog");
                break;
            case 2:
                showDialogIfAllowed(new HardSteerDialog(), "hardSteerDialog");
                break;
        }
    };
    /**
     * Only one listener is kept; setNetworkListener replaces it. While it is null,
     * networkConnected is still updated but nobody is notified.
     */
    private ToggleListener networkListener = null;
    /**
     * Used on API 24 and above. onAvailable re-queries the connectivity helper instead of assuming
     * a connection, while onLost sets false directly and reports false.
     */
    private ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            networkConnected = GeneralUtils.isNetworkConnected(getApplicationContext());
            if (networkListener != null) {
                networkListener.onToggled(networkConnected);
            }
        }

        @Override
        public void onLost(Network network) {
            super.onLost(network);
            networkConnected = false;
            if (networkListener != null) {
                networkListener.onToggled(false);
            }
        }
    };

    /**
     * Pre-API 24 path: every connectivity broadcast recomputes networkConnected and passes the
     * result to the listener.
     */
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            networkConnected = GeneralUtils.isNetworkConnected(getApplicationContext());
            if (networkListener != null) {
                networkListener.onToggled(networkConnected);
            }
        }
    };

    /**
     * When ads must stay hidden it reuses onLoadStarted to hide the banner and drop the button to
     * its base margin; otherwise it asks the banner for an ad. It runs again after a location fix
     * because the country code feeds shouldHideAds.
     */
    final void refreshAdState() {
        if (shouldHideAds()) {
            onLoadStarted();
        } else {
            adManager.getAd();
        }
    }

    /**
     * Any stored tour version other than 2, including a missing one read as 0, starts the intro
     * with request code 1003. The version is written right away, so the intro runs once per
     * version even if the user leaves it early. introShowing makes showDialogIfAllowed hold
     * dialogs back.
     */
    private void showIntroIfNeeded() {
        if (preferences.getInt("carousel_tour_version", 0) != 2) {
            introShowing = true;
            startActivityForResult(new Intent(getApplicationContext(), IntroActivity.class), 1003);
            preferences.edit().putInt("carousel_tour_version", 2).apply();
        }
    }

    /**
     * Only runs the license check: onPirated shows the warning dialog and requests an ad, and the
     * licensed and failed outcomes do nothing.
     */
    private void setupCurrencyListener() {
        licenseChecker.checkLicense(new LicenseCallback() {
            @Override
            public void onLicensed() {

            }

            @Override
            public void onPirated() {
                new PiracyWarningDialogBuilder(MainActivity.this).show();
                adManager.getAd();
            }

            @Override
            public void onCheckFailed() {

            }
        });
    }

    /**
     * The phase arrives through steerDialogObserver, which observeViewModels registers earlier in
     * onCreate.
     */
    private void loadSteerDialog() {
        documentViewModel.fetchPhase();
    }


    /**
     * A stored value of 1 means auto-rotate is on; any other value means off.
     */
    private void readAccelerometerRotation() {
        try {
            accelerometerRotationOn = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 1;
        } catch (Settings.SettingNotFoundException e) {
            // Keep the previous value when the setting is missing.
        }
    }

    /**
     * Uses the tab selected in the bottom navigation at the time of the call.
     */
    private int computeOrientation() {
        return computeRequestedOrientation(bottomNavigationView.getSelectedItemId());
    }

    /**
     * A token is looked up only when the store has none: first the value kept in preferences,
     * where an empty string counts as absent, then an asynchronous instance id request. The
     * success listener is scoped to this activity. Both paths report device info once a token is
     * known, and the fresh token is saved for later launches.
     */
    private void registerFcmToken() {
        FirebaseApp.initializeApp(this);
        FirebaseAppIndex.getInstance().removeAll();
        if (fcmTokenStore.getToken() == null) {
            if (!preferences.getString("fcm_device_token", "").isEmpty()) {
                fcmTokenStore.setToken(preferences.getString("fcm_device_token", ""));
                DeviceInfoReporter.reportDeviceInfo(this, fcmTokenStore, preferences);
            } else {
                FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, result -> {
                    fcmTokenStore.setToken(result.getToken());
                    preferences.edit().putString("fcm_device_token", result.getToken()).apply();
                    DeviceInfoReporter.reportDeviceInfo(this, fcmTokenStore, preferences);
                });
            }
        }
    }

    /**
     * Runs only when isNotPirated is false and the SDK is not yet initialized. The npa bundle is
     * passed as mediation settings only when usage data is disabled; otherwise the settings get
     * null.
     */
    private void initMoPub() {
        if (!UiUtils.isNotPirated(preferences) && !MoPub.isSdkInitialized()) {
            Bundle bundle = new Bundle();
            bundle.putString("npa", "1");
            Bundle mediationBundle = settingsProvider.getSettings().isUsageDataEnabled() ? null : bundle;
            SdkConfiguration.Builder configBuilder = new SdkConfiguration.Builder("YOUR_MOPUB_AD_UNIT_ID")
                    .withMediationSettings(new GooglePlayServicesBanner.GooglePlayServicesMediationSettings(mediationBundle));
            MoPub.initializeSdk(this, configBuilder.build(), createSdkListener());
        }
    }


    /**
     * gdprApplies returns a Boolean that can be null, so it is checked for null before unboxing.
     * If GDPR applies and the consent dialog should show, the manager and activity go to
     * ConsentClickListener and no ad is requested on that path; every other case requests an ad
     * directly.
     */
    private SdkInitializationListener createSdkListener() {
        return () -> {
            if (MoPub.getPersonalInformationManager() != null
                    && MoPub.getPersonalInformationManager().gdprApplies() != null
                    && MoPub.getPersonalInformationManager().gdprApplies()) {
                PersonalInfoManager manager = MoPub.getPersonalInformationManager();
                if (manager != null && manager.shouldShowConsentDialog()) {
                    ConsentClickListener listener = new ConsentClickListener(this, manager);
                    manager.loadConsentDialog(listener);
                } else {
                    adManager.getAd();
                }
            } else {
                adManager.getAd();
            }
        };
    }

    /**
     * onPause must undo this through unregisterConnectivityListener, which takes the same version
     * branch. requireNonNull throws if the connectivity service is unavailable.
     */
    private void registerNetworkCallback() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ConnectivityManager service = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            Objects.requireNonNull(service).registerDefaultNetworkCallback(networkCallback);
        } else {
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(connectivityReceiver, intentFilter);
        }
    }

    /**
     * Uses the device id from DeviceIdentityUtils as the user id of the IterableApi singleton.
     */
    private void registerIterableUser() {
        com.galsavan.iterableapi.IterableApi.getInstance().setUserId(DeviceIdentityUtils.getDeviceId(this, preferences));
    }

    /**
     * The click is tracked only when the country code passes isBlockedValue and usage data is
     * enabled; both must hold.
     */
    private void trackSendMoneyClick() {
        if (UiUtils.isBlockedValue(userCountryStore.getCountryCode()) && settingsProvider.getSettings().isUsageDataEnabled()) {
            com.galsavan.iterableapi.IterableApi.getInstance().track("Send_Money_Click", null);
        }
    }

    /**
     * The cast requires the button's layout params to be CoordinatorLayout params; the behavior is
     * given the base margin.
     */
    private void configureFabBehavior() {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) floatingActionButton.getLayoutParams();
        params.setBehavior(new FloatingActionButtonBehavior(fabMarginBottom));
        floatingActionButton.setLayoutParams(params);
    }

    /**
     * The permission dialog appears while the seen_location_dialog preference is absent and
     * permission is missing. Location is then read when permission is held or, below Marshmallow,
     * when the location setting is on. With Play services the fused client is used; otherwise
     * LocationManager. checkPlayServices(false) can still show a resolvable error dialog.
     */
    @SuppressLint("MissingPermission")
    private void requestLocation() {
        if (!preferences.contains("seen_location_dialog") && !LocationPermissions.hasLocationPermission(this)) {
            new LocationPermissionDialog().show(getSupportFragmentManager(), "locationDialog");
        }

        if (LocationPermissions.hasLocationPermission(this)
                || (GeneralUtils.isBelowMarshmallow() && settingsProvider.getSettings().isLocationEnabled())) {
            if (checkPlayServices(false)) {
                FusedLocationProviderClient locationClient = LocationServices.getFusedLocationProviderClient(this);
                locationClient.getLastLocation().addOnSuccessListener(location -> {
                    // A null last location starts low-power updates every 2000 ms through
                    // LocationUpdateCallback instead of a one-off fix.
                    if (location != null) {
                        userCountryStore.setLocation(LocationProcessor.buildLocation(MainActivity.this, location));
                        // The new country code can change shouldHideAds, so the ad state is
                        // refreshed after storing it.
                        refreshAdState();
                    } else {
                        LocationRequest request = new LocationRequest();
                        request.setPriority(LocationRequest.PRIORITY_LOW_POWER);
                        request.setInterval(2000);
                        locationClient.requestLocationUpdates(request, new LocationUpdateCallback(this, locationClient), null);
                    }
                });
            } else {
                LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                Location lastKnownNetworkLocation = locationManager != null ? locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER) : null;
                Location lastKnownGpsLocation = locationManager != null ? locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER) : null;
                // A last known location counts as fresh for six hours.
                if (lastKnownGpsLocation != null && lastKnownNetworkLocation != null && lastKnownGpsLocation.getTime() >= lastKnownNetworkLocation.getTime()
                        && System.currentTimeMillis() - lastKnownGpsLocation.getTime() < 21600000L) {
                    // GPS wins only when both fixes exist, GPS is at least as recent as network
                    // and under six hours old; for example GPS one hour old against network three
                    // hours old picks GPS. A fresh GPS fix with no network fix falls through to
                    // the next branch.
                    userCountryStore.setLocation(LocationProcessor.buildLocation(this, lastKnownGpsLocation));
                } else if (lastKnownNetworkLocation == null
                        || System.currentTimeMillis() - lastKnownNetworkLocation.getTime() >= 21600000L) {
                    // With no network fix, or one at least six hours old, a single update is
                    // requested, preferring the network provider over GPS; the result arrives in
                    // onLocationChanged because this is the listener.
                    if (locationManager != null && locationManager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)) {
                        locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, this, null);
                    } else if (locationManager != null && locationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER)) {
                        locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, this, null);
                    }
                } else {
                    // Network fix that exists and is under six hours old, used when the GPS branch
                    // did not apply.
                    userCountryStore.setLocation(LocationProcessor.buildLocation(this, lastKnownNetworkLocation));
                }
            }
        }
    }

    /**
     * The listener is set before any setSelectedItemId call, so programmatic selections from
     * setupFragments and the other handlers run onNavigationItemSelected.
     */
    private void setupBottomNavigation() {
        bottomNavigationView.setOnNavigationItemSelectedListener(this);
        bottomNavigationView.setLabelVisibilityMode(2);
        setRequestedOrientation(computeOrientation());
    }

    /**
     * All observers are bound to this activity's lifecycle. This must run before
     * handleLaunchExtras, which uses currencyListViewModel, and before loadSteerDialog, whose
     * result arrives through steerDialogObserver.
     */
    private void observeViewModels() {
        settingsProvider.getSettingsChanged().observe(this, settingsObserver);
        currencyListViewModel = ViewModelProviders.of(this, currencyListViewModelFactory).get(CurrencyListViewModel.class);
        currencyListViewModel.getCurrencyListInfo().observe(this, currencyListObserver);
        documentViewModel = ViewModelProviders.of(this, documentViewModelFactory).get(DocumentViewModel.class);
        documentViewModel.getPhaseData().observe(this, steerDialogObserver);
    }

    /**
     * Runs only on a fresh launch. Converter, charts and rate compare are added up front with only
     * the converter shown; money transfer and the more menu are added later by
     * onNavigationItemSelected. For another pending tab the converter is hidden and the tab is
     * selected, and onCreate's start state routes that selection's transaction to the queue
     * replayed in onResume.
     */
    private void setupFragments() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment converterFragment = new CurrencyConverterFragment();
        Fragment chartFragment = new ChartsFragment();
        Fragment rateFragment = new RateCompareFragment();
        transaction.add(R.id.content, converterFragment, CONVERTER_TAG);
        transaction.add(R.id.content, chartFragment, CHARTS_TAG);
        transaction.add(R.id.content, rateFragment, RATE_COMPARE_TAG);
        transaction.show(converterFragment);
        transaction.hide(chartFragment);
        transaction.hide(rateFragment);
        if (pendingTabId == R.id.navigation_charts) {
            transaction.hide(converterFragment);
            ((ChartsFragment) chartFragment).onHiddenChanged(false);
            bottomNavigationView.setSelectedItemId(pendingTabId);
        } else if (pendingTabId == R.id.navigation_money_transfer) {
            transaction.hide(converterFragment);
            bottomNavigationView.setSelectedItemId(pendingTabId);
        } else if (pendingTabId == R.id.navigation_rate_compare) {
            transaction.hide(converterFragment);
            // Posted to the handler so the rate compare fragment hears it is visible only after
            // this transaction has been committed.
            new Handler().post(() -> rateFragment.onHiddenChanged(false));
            bottomNavigationView.setSelectedItemId(pendingTabId);
        }
        transaction.commit();
    }

    /**
     * Either check alone hides ads; the country code part can change after a location fix.
     */
    private boolean shouldHideAds() {
        return UiUtils.isNotPirated(preferences) || UiUtils.isBlockedValue(userCountryStore.getCountryCode());
    }

    /**
     * A stamp of 0 means the notice was never handled, and a stamp 400 days old is past the limit;
     * both load the open count, and europeanNoticeObserver decides whether to show the dialog.
     */
    private void showEuropeanNoticeIfNeeded() {
        long timeMillis = preferences.getLong("2018_europe_cookie_notice", 0);
        // Shown again after one year (365 days).
        if (timeMillis == 0 || System.currentTimeMillis() - timeMillis > 31536000000L) {
            counterViewModel = ViewModelProviders.of(this, clientViewModelFactory).get(CounterViewModel.class);
            counterViewModel.getCount().observe(this, europeanNoticeObserver);
            counterViewModel.loadCount();
        }
    }

    /**
     * Mirror of registerNetworkCallback; both must take the same version branch, or the unregister
     * call has nothing matching to remove.
     */
    private void unregisterConnectivityListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ConnectivityManager service = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            Objects.requireNonNull(service).unregisterNetworkCallback(networkCallback);
        } else {
            unregisterReceiver(connectivityReceiver);
        }
    }

    /**
     * Sends the same usage-data flag two ways: as a cookie value of 1 or 0, and as a consented or
     * notConsented status to the analytics consent manager. It runs at startup and whenever
     * gdpr_tracking changes.
     */
    private void updateConsentStatus() {
        fcmTokenStore.replaceCookie("usageDataAccess", settingsProvider.getSettings().isUsageDataEnabled() ? "1" : "0");
        analyticsProvider.getTealium().getConsentManager().setUserConsentStatus(settingsProvider.getSettings().isUsageDataEnabled() ? "consented" :  "notConsented");
    }

    /**
     * RESUMED also counts, since a resumed activity has passed STARTED.
     */
    private boolean isAtLeastStarted() {
        return getLifecycle().getCurrentState() == Lifecycle.State.STARTED || getLifecycle().getCurrentState() == Lifecycle.State.RESUMED;
    }

    /**
     * Temporary currencies saved by an earlier notification are stored joined by dashes; for
     * example EUR-JPY splits into EUR and JPY. They are removed and the preference is cleared
     * before new extras are read, so a launch_app notification handled below saves its own set for
     * the next call.
     */
    private void handleLaunchExtras(Bundle bundle) {
        String[] tempCurrencies = preferences.getString("general_temp_currency", "").split("-");
        preferences.edit().putString("general_temp_currency", "").apply();
        currencyListViewModel.removeCurrencies(new ArrayList<>(Arrays.asList(tempCurrencies)));
        if (bundle != null) {
            // A notification bundle and the rate alert deep link exclude each other, but
            // launch_fragment is read in either case.
            if (bundle.getBoolean("notification")) {
                handleNotificationExtras(bundle);
            } else if (bundle.getString("ratealert_deeplink") != null) {
                UiUtils.openRateAlerts(this);
            }

            String launchFragment = bundle.getString("launch_fragment");
            if (launchFragment != null) {
                switch (launchFragment) {
                    case "chart":
                        selectTabForState(getLifecycle().getCurrentState(), R.id.navigation_charts);
                        break;
                    case "send_money":
                        selectTabForState(getLifecycle().getCurrentState(), R.id.navigation_money_transfer);
                        break;
                    case "rate_alerts":
                        UiUtils.openRateAlerts(this);
                        break;
                    case "compare":
                        selectTabForState(getLifecycle().getCurrentState(), R.id.navigation_rate_compare);
                        break;
                }
            }
        }
    }

    /**
     * INITIALIZED stores the id for setupFragments because the tab fragments may not exist yet;
     * CREATED and STARTED select the tab at once, which runs onNavigationItemSelected.
     */
    private void selectTabForState(Lifecycle.State state, int selectedItemId) {
        switch (state) {
            case INITIALIZED:
                pendingTabId = selectedItemId;
                break;
            case CREATED:
            case STARTED:
                bottomNavigationView.setSelectedItemId(selectedItemId);
                break;
        }
    }

    /**
     * Only SUCCESS returns true. SERVICE_INVALID and non-resolvable errors show a snackbar only
     * when showError is set, while a user-resolvable error always shows the platform's error
     * dialog with request code 9000.
     */
    private boolean checkPlayServices(boolean showError) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        if (result != ConnectionResult.SUCCESS) {
            if (result == ConnectionResult.SERVICE_INVALID) {
                if (showError) {
                    UiUtils.showSnackbar(coordinatorLayout, googlePlayServicesError, dismiss);
                }
                return false;
            } else if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(this, result, 9000).show();
                return false;
            } else if (showError) {
                UiUtils.showSnackbar(coordinatorLayout, googlePlayServicesError, dismiss);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Reads the option and currency pair from a notification's extras. Its effects are picked up
     * later: the temporary currency preference by the next handleLaunchExtras, and pendingTabId
     * and the chart pair by setupFragments and the charts tab.
     */
    private void handleNotificationExtras(Bundle bundle) {
        SharedPreferences.Editor edit;
        String option = bundle.getString("option");
        String fromCode = bundle.getString("fromCode");
        String toCode = bundle.getString("toCode");
        bundle.getString("ratealert_deeplink");
        int notificationId = bundle.getInt("id");

        if (option != null) {
            switch (option) {
                case "rate_alerts":
                    UiUtils.openRateAlerts(this);
                    break;
                case "launch_app":
                    String fromCurrency = "";
                    String toCurrency = "";
                    // Only currencies missing from the list are saved. With USD missing and GBP
                    // present the value is USD-, which splits back to USD alone; with both missing
                    // it is USD-GBP.
                    if (!currencyListViewModel.containsCurrency(fromCode)) {
                        fromCurrency = fromCode + "-";
                    }
                    if (!currencyListViewModel.containsCurrency(toCode)) {
                        toCurrency = toCode;
                    }
                    edit = preferences.edit().putString("general_temp_currency", fromCurrency + toCurrency);
                    edit.apply();
                    break;
                case "charts":
                    // pendingTabId only takes effect if setupFragments runs afterwards, which
                    // happens on a fresh onCreate.
                    pendingTabId = R.id.navigation_charts;
                    preferences.edit().putString("charts_from_code", fromCode).apply();
                    edit = preferences.edit().putString("charts_to_code", toCode);
                    edit.apply();
                    break;
            }
        }

        // Ids of 0 or less cancel nothing. On Marshmallow and above, the notification with id 100
        // is also cancelled once at most one active notification remains.
        if (notificationId > 0) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(notificationId);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && notificationManager.getActiveNotifications() != null
                    && notificationManager.getActiveNotifications().length <= 1) {
                notificationManager.cancel(100);
            }
        }
    }

    /**
     * Tablets get full-sensor rotation in every case. Phones get full sensor only on the charts
     * tab with auto-rotate on; for example, the converter tab on a phone is always portrait.
     */
    private int computeRequestedOrientation(int selectedTab) {
        int baseOrientation;
        if (UiUtils.isTablet(this)) {
            baseOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR;
        } else {
            baseOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }

        return (selectedTab == R.id.navigation_charts || UiUtils.isTablet(this))
                && accelerometerRotationOn ? ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR : baseOrientation;
    }

    /**
     * Changes only the bottom margin and reapplies the params so the layout picks it up.
     */
    private void setFabBottomMargin(int margin) {
        ViewGroup.MarginLayoutParams params = (CoordinatorLayout.LayoutParams) floatingActionButton.getLayoutParams();
        params.bottomMargin = margin;
        floatingActionButton.setLayoutParams(params);
    }

    @Override
    public void showDialog(DialogFragment dialog, String tag) {
        if (isAtLeastStarted()) {
            dialog.show(getSupportFragmentManager(), tag);
        } else {
            pendingFragmentActions.add(new Pair<>(dialog, tag));
        }
    }

    /**
     * commitNow applies the transaction at once, so the queued runnables see the new fragments
     * already shown or hidden. Below STARTED the transaction waits in the queue and the runnables
     * stay for its replay.
     */
    public void commitOrQueueTransaction(FragmentTransaction transaction) {
        if (isAtLeastStarted()) {
            transaction.commitNow();
            for (Runnable r : pendingRunnables) {
                r.run();
            }
            if (pendingFragmentTransactions.isEmpty()) {
                pendingRunnables.clear();
            }
        } else {
            pendingFragmentTransactions.add(transaction);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setNetworkListener(ToggleListener listener) {
        networkListener = listener;
    }

    /**
     * The runnable runs only after the next immediate commit, not at once.
     */
    public void queueRunnable(Runnable runnable) {
        pendingRunnables.add(runnable);
    }

    @Override
    public void onRateChanged(String fromCode, String toCode) {
        UiUtils.openRateAlerts(this);
    }

    @Override
    public void onRateUpdated(String fromCode, String toCode, float rate) {
        queueRunnable(() -> {
            MoneyTransferFragment f = (MoneyTransferFragment) getSupportFragmentManager().findFragmentByTag(MONEY_TRANSFER_TAG);
            if (f != null) {
                f.updateCurrencyPair(fromCode, toCode, 1);
            }
        });
        bottomNavigationView.setSelectedItemId(R.id.navigation_money_transfer);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment newFragment = null;

        adManager.setVisibility(shouldHideAds() ||
                item.getItemId() == R.id.navigation_money_transfer ||
                item.getItemId() == R.id.navigation_more_menu ? View.GONE : View.VISIBLE);

        if (item.getItemId() == R.id.navigation_converter) {
            showFloatingButton();
        } else {
            hideFloatingButton();
        }

        switch (item.getItemId()) {
            case R.id.navigation_charts:
                newFragment = manager.findFragmentByTag(CHARTS_TAG);
                if (newFragment == null) {
                    newFragment = new ChartsFragment();
                    transaction.add(R.id.content, newFragment, CHARTS_TAG);
                }
                toolbarTitle.setText(chartsTitle);
                break;
            case R.id.navigation_converter:
                newFragment = manager.findFragmentByTag(CONVERTER_TAG);
                toolbarTitle.setText(converterTitle);
                break;
            case R.id.navigation_money_transfer:
                newFragment = manager.findFragmentByTag(MONEY_TRANSFER_TAG);
                localNotificationProvider.descheduleMonthlyNotifications();
                if (newFragment == null) {
                    newFragment = new MoneyTransferFragment();
                    transaction.add(R.id.content, newFragment, MONEY_TRANSFER_TAG);
                }
                toolbarTitle.setText(moneyTransferTitle);
                trackSendMoneyClick();
                break;
            case R.id.navigation_more_menu:
                newFragment = manager.findFragmentByTag(MENU_TAG);
                if (newFragment == null) {
                    newFragment = new MoreFragment();
                    transaction.add(R.id.content, newFragment, MENU_TAG);
                }
                toolbarTitle.setText(menuTitle);
                break;
            case R.id.navigation_rate_compare:
                newFragment = manager.findFragmentByTag(RATE_COMPARE_TAG);
                if (newFragment == null) {
                    newFragment = new RateCompareFragment();
                    transaction.add(R.id.content, newFragment, RATE_COMPARE_TAG);
                }
                toolbarTitle.setText(rateCompareTitle);
                break;
        }

        // Read before the transaction runs, so this is the tab being left; both it and the new tab
        // get a refresh after the commit.
        Fragment currentFragment = getCurrentFragment();
        Fragment finalNewFragment = newFragment;

        queueRunnable(() -> {
            if (finalNewFragment instanceof com.xe.currency.callbacks.RefreshListener) {
                ((com.xe.currency.callbacks.RefreshListener) finalNewFragment).onRefreshRequested();
            }
            if (currentFragment instanceof com.xe.currency.callbacks.RefreshListener) {
                ((com.xe.currency.callbacks.RefreshListener) currentFragment).onRefreshRequested();
            }
        });

        if (currentFragment != null && currentFragment != newFragment) {
            transaction.hide(currentFragment);
            transaction.show(newFragment);
            commitOrQueueTransaction(transaction);
        } else if (currentFragment == null) {
            transaction.show(newFragment);
            commitOrQueueTransaction(transaction);
        }
        // Uses the tab just chosen, since the navigation view may not report it as selected until
        // this method returns.
        setRequestedOrientation(computeRequestedOrientation(item.getItemId()));
        return true;
    }

    /**
     * On top of the start state, dialogs wait while the intro shows unless intro_showed is already
     * true; waiting dialogs are shown by onResume.
     */
    public void showDialogIfAllowed(DialogFragment dialog, String tag) {
        if (isAtLeastStarted() && (!introShowing || preferences.getBoolean("intro_showed", false))) {
            dialog.show(getSupportFragmentManager(), tag);
        } else {
            pendingFragmentActions.add(new Pair<>(dialog, tag));
        }
    }

    @Override
    public void onPairRemoved(String fromCode, String toCode) {
        preferences.edit()
                .putString("rate_compare_from_code", fromCode)
                .putString("rate_compare_to_code", toCode)
                .apply();
        bottomNavigationView.setSelectedItemId(R.id.navigation_rate_compare);
    }

    @Override
    public void onPairAdded(String fromCode, String toCode) {
        preferences.edit()
                .putString("charts_from_code", fromCode)
                .putString("charts_to_code", toCode)
                .apply();
        bottomNavigationView.setSelectedItemId(R.id.navigation_charts);
    }

    @Override
    public void showLoading() {
        bottomNavigationView.setVisibility(View.GONE);
    }

    @Override
    public void showFloatingButton() {
        if (floatingActionButton != null) {
            floatingActionButton.setOnClickListener(fabClickListener);
            floatingActionButton.show();
        }
    }

    @Override
    public void onLoadStarted() {
        if (adManager != null) {
            adManager.setVisibility(View.GONE);
            setFabBottomMargin(fabMarginBottom);
        }
    }

    @Override
    public void hideFloatingButton() {
        if (floatingActionButton != null) {
            floatingActionButton.setOnClickListener(null);
            floatingActionButton.hide();
        }
    }

    @Override
    public void onLoadFinished() {
        if (!shouldHideAds() && adManager != null) {
            adManager.getAd();
        }
    }

    @Override
    public void onRetry() {
        if (!shouldHideAds() && adManager != null) {
            adManager.setVisibility(View.VISIBLE);
            setFabBottomMargin(fabMarginBottomPlusAdHeight);
        }
    }

    @Override
    public void hideLoading() {
        bottomNavigationView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 1003 && data != null && data.hasExtra("intro_action")) {
                String value = data.getStringExtra("intro_action");
                switch (value) {
                    case "show_tour":
                        startActivity(new Intent(this, AppTourActivity.class));
                        break;
                    case "send_money":
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.hide(Objects.requireNonNull(getSupportFragmentManager().findFragmentByTag(CONVERTER_TAG)));
                        commitOrQueueTransaction(transaction);
                        bottomNavigationView.setSelectedItemId(R.id.navigation_money_transfer);
                        break;
                }
            } else if (requestCode == 1002) {
                List<String> oldCurrencies = currencyListViewModel.getCurrencyList();
                if (data.hasExtra("multi_selected_currency")) {
                    ArrayList<String> addedCurrencies = data.getStringArrayListExtra("multi_selected_currency");
                    // remainingCurrencies keeps current entries that were not selected, which are
                    // deleted; addedCurrencies keeps selected entries not in oldCurrencies. For a
                    // list of USD, EUR, GBP and a selection of USD, JPY, remaining becomes EUR,
                    // GBP, and added is the selection minus oldCurrencies.
                    List<String> remainingCurrencies = currencyListViewModel.getCurrencyList();
                    remainingCurrencies.removeAll(addedCurrencies);
                    addedCurrencies.removeAll(oldCurrencies);
                    if (!addedCurrencies.isEmpty()) {
                        Map<String, Object> addEvents = new HashMap<>();
                        for (String s : addedCurrencies) {
                            addEvents.put("select from list", s);
                        }
                        analyticsProvider.trackEvent("add currency", addEvents);
                        currencyListViewModel.addCurrencies(addedCurrencies);
                    }
                    if (!remainingCurrencies.isEmpty()) {
                        Map<String, Object> deleteEvents = new HashMap<>();
                        for (String s : remainingCurrencies) {
                            deleteEvents.put("delete button", s);
                        }
                        currencyListViewModel.removeCurrencies(remainingCurrencies);
                        analyticsProvider.trackEvent("delete currency", deleteEvents);
                    }
                    // Country and currency preferences are tracked after every picker result that
                    // carries a selection, even when nothing changed.
                    currencyListViewModel.setCountry(userCountryStore.getCountryCode());
                    currencyListViewModel.trackCurrencyPreferences();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof ConnectionChecker) {
            if (((ConnectionChecker) currentFragment).isAvailable()) {
                return;
            }
            if (!currentFragment.getTag().equals(CONVERTER_TAG)) {
                bottomNavigationView.setSelectedItemId(R.id.navigation_converter);
                return;
            }

        } else if (currentFragment != null && !currentFragment.getTag().equals(CONVERTER_TAG)) {
            bottomNavigationView.setSelectedItemId(R.id.navigation_converter);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (!UiUtils.isTablet(this)) {
            int bottomNavVisibility;
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                bottomNavVisibility = View.GONE;
            } else {
                bottomNavVisibility = View.VISIBLE;
            }
            bottomNavigationView.setVisibility(bottomNavVisibility);
            int visibility;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
                        && !isInMultiWindowMode()) {
                    adManager.setVisibility(View.GONE);
                    visibility = View.GONE;
                } else {
                    adManager.setVisibility(shouldHideAds() ||
                            bottomNavigationView.getSelectedItemId() == R.id.navigation_money_transfer ||
                            bottomNavigationView.getSelectedItemId() == R.id.navigation_more_menu ? View.GONE : View.VISIBLE);
                    visibility = View.VISIBLE;
                }
                appBar.setVisibility(visibility);
            } else {
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    adManager.setVisibility(View.GONE);
                    appBar.setVisibility(View.GONE);
                } else {
                    adManager.setVisibility(shouldHideAds() ||
                            bottomNavigationView.getSelectedItemId() == R.id.navigation_money_transfer ||
                            bottomNavigationView.getSelectedItemId() == R.id.navigation_more_menu ? View.GONE : View.VISIBLE);
                    appBar.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so it applies to the inflated layout.
        setRequestedOrientation(UiUtils.getScreenOrientation(this));
        setTheme(R.style.MainActivityTheme);
        setContentView(R.layout.activity_main);
        ((XeApplication) getApplication()).getAppComponent().inject(this);
        ButterKnife.bind(this);

        // The order matters: showIntroIfNeeded sets introShowing before any dialog is requested,
        // setupBottomNavigation registers the listener that setupFragments relies on, and
        // handleLaunchExtras sets pendingTabId before setupFragments reads it.
        showIntroIfNeeded();
        initMoPub();
        registerFcmToken();
        registerIterableUser();
        refreshAdState();
        showEuropeanNoticeIfNeeded();
        configureFabBehavior();
        requestLocation();
        setupBottomNavigation();
        observeViewModels();
        updateConsentStatus();
        handleLaunchExtras(getIntent().getExtras());
        // After recreation the fragment manager restores the tab fragments itself, so adding them
        // again would duplicate them.
        if (savedInstanceState == null) {
            setupFragments();
        }
        setupCurrencyListener();
        readAccelerometerRotation();
        showFloatingButton();
        loadSteerDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adManager.destroyAd();
    }

    @Override
    public void onLocationChanged(Location location) {
        userCountryStore.setLocation(LocationProcessor.buildLocation(this, location));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (intent != null) {
            handleLaunchExtras(intent.getExtras());
        }
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        currencyListViewModel.persistToDisk();
        getContentResolver().unregisterContentObserver(accelerometerObserver);
        unregisterConnectivityListener();
        super.onPause();
    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        for (int i = 0; i < permissions.length; i++) {
            if (permissions[i].equals(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    requestLocation();
                }
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            f.onHiddenChanged(f.isHidden());
        }
        bottomNavigationView.setSelectedItemId(bottomNavigationView.getSelectedItemId());
        setRequestedOrientation(computeOrientation());
    }

    @Override
    protected void onResume() {
        getContentResolver().registerContentObserver(
                Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false,
                accelerometerObserver);
        readAccelerometerRotation();
        registerNetworkCallback();
        if (!pendingFragmentTransactions.isEmpty()) {
            for (Iterator<FragmentTransaction> iterator = pendingFragmentTransactions.iterator(); iterator
                    .hasNext(); ) {
                FragmentTransaction t = iterator.next();
                iterator.remove();
                commitOrQueueTransaction(t);
            }
        }
        if (!pendingFragmentActions.isEmpty()) {
            for (Iterator<Pair<DialogFragment, String>> iterator = pendingFragmentActions.iterator(); iterator.hasNext(); ) {
                Pair<DialogFragment, String> pair = iterator.next();
                pair.first.show(getSupportFragmentManager(), pair.second);
                iterator.remove();
            }
        }
        super.onResume();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    public void rateAlertsMenuClick() {
        // Public entry for the menu's rate alert item; same as onRateChanged without a pair.
        UiUtils.openRateAlerts(this);
    }

    public Fragment getCurrentFragment() {
        // Returns the first visible fragment in the manager's list order, or null when none is
        // visible.
        for (Fragment fragment: getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isVisible()) return fragment;
        }
        return null;
    }

    /**
     * Reports network connectivity from the callbacks.
     */
    public boolean isNetworkConnected() {
        // False until the first callback or broadcast arrives, because the field starts false and
        // is not set in onCreate.
        return networkConnected;
    }
}
