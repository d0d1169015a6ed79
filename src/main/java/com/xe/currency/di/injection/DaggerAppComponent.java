/*
 * Builds the app's dependency graph and hands its parts to the application object, activities,
 * fragments, dialogs, services, a receiver and widgets. A Builder collects module instances and
 * default-constructs any left unset. Its build() passes them to the private constructor, whose
 * initialize step wraps each dependency in a lazily filled, cached Provider. That step then
 * creates, from those shared providers, a MembersInjector for every injectable type except
 * CurrencyOptionsSheet. Each inject method forwards its target to the matching stored injector.
 * Because initialize passes field values into later factories, the fields must be assigned in
 * dependency order.
 */
package com.xe.currency.di.injection;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.Job;
import com.google.android.gms.wearable.DataClient;
import com.xe.currency.XeApplication;
import com.xe.currency.XeApplicationMembersInjector;
import com.xe.currency.activity.ChangelogActivity;
import com.xe.currency.activity.ChangelogActivityInjector;
import com.xe.currency.activity.CognitoAuthActivity;
import com.xe.currency.activity.CognitoAuthActivityInjector;
import com.xe.currency.activity.CurrencyProfileActivity;
import com.xe.currency.activity.CurrencyProfileActivityInjector;
import com.xe.currency.activity.FAQActivity;
import com.xe.currency.activity.FAQActivityInjector;
import com.xe.currency.activity.HelpActivity;
import com.xe.currency.activity.HelpActivityInjector;
import com.xe.currency.activity.IntroActivity;
import com.xe.currency.activity.IntroActivityInjector;
import com.xe.currency.activity.MainActivity;
import com.xe.currency.activity.MainActivityInjector;
import com.xe.currency.activity.MarketAnalysisActivity;
import com.xe.currency.activity.MarketAnalysisActivityInjector;
import com.xe.currency.activity.RateAlertsActivity;
import com.xe.currency.activity.RateAlertsActivityInjector;
import com.xe.currency.activity.SelectCurrencyActivity;
import com.xe.currency.activity.SelectCurrencyActivityInjector;
import com.xe.currency.activity.SettingsActivity;
import com.xe.currency.activity.SettingsActivityInjector;
import com.xe.currency.api.ArticleRepository;
import com.xe.currency.api.ChartRepository;
import com.xe.currency.api.CookieNoticeRepository;
import com.xe.currency.api.HistoricRateRepository;
import com.xe.currency.api.MetadataRepository;
import com.xe.currency.api.RateRepository;
import com.xe.currency.api.WidgetRateRepository;
import com.xe.currency.callbacks.ArticleService;
import com.xe.currency.callbacks.ServerPingApi;
import com.xe.currency.callbacks.TmiApi;
import com.xe.currency.di.module.AnalyticsProviderFactory;
import com.xe.currency.di.module.TmiApiFactory;
import com.xe.currency.di.module.AppModule;
import com.xe.currency.di.module.ApplicationFactory;
import com.xe.currency.di.module.AuthModule;
import com.xe.currency.di.module.AuthProviderFactory;
import com.xe.currency.di.module.AuthViewModelFactoryFactory;
import com.xe.currency.di.module.ContextFactory;
import com.xe.currency.di.module.CookieSessionFactory;
import com.xe.currency.di.module.UserCountryStoreFactory;
import com.xe.currency.di.module.RateProcessorFactory;
import com.xe.currency.di.module.CurrencyFetcherModule;
import com.xe.currency.di.module.DataSourceViewModelFactoryFactory;
import com.xe.currency.di.module.CurrencyListModule;
import com.xe.currency.di.module.CurrencyListProviderFactory;
import com.xe.currency.di.module.MetadataRepositoryFactory;
import com.xe.currency.di.module.PreferencesViewModelFactoryFactory;
import com.xe.currency.di.module.ChartDataProcessorFactory;
import com.xe.currency.di.module.CurrencyListViewModelFactoryFactory;
import com.xe.currency.di.module.CurrencyListUseCaseModule;
import com.xe.currency.di.module.DefaultPreferencesFactory;
import com.xe.currency.di.module.CurrencyProviderModule;
import com.xe.currency.di.module.WidgetRateRepositoryFactory;
import com.xe.currency.di.module.LocalNotificationPreferencesFactory;
import com.xe.currency.di.module.FirebaseJobDispatcherFactory;
import com.xe.currency.di.module.HistoricRatesModule;
import com.xe.currency.di.module.HistoricRatesProviderFactory;
import com.xe.currency.di.module.HistoricRatesRepositoryFactory;
import com.xe.currency.di.module.ServiceViewModelFactoryFactory;
import com.xe.currency.di.module.JobFactory;
import com.xe.currency.di.module.JobModule;
import com.xe.currency.di.module.LocalNotificationProviderFactory;
import com.xe.currency.di.module.RepositoryViewModelFactoryFactory;
import com.xe.currency.di.module.MarketAnalysisModule;
import com.xe.currency.di.module.ArticleRepositoryFactory;
import com.xe.currency.di.module.ArticleServiceFactory;
import com.xe.currency.di.module.MetadataModule;
import com.xe.currency.di.module.MetadataProviderFactory;
import com.xe.currency.di.module.MetadataProcessorFactory;
import com.xe.currency.di.module.NetworkModule;
import com.xe.currency.di.module.OkHttpClientFactory;
import com.xe.currency.di.module.ClientIdRepositoryFactory;
import com.xe.currency.di.module.SecondRepositoryViewModelFactoryFactory;
import com.xe.currency.di.module.HistoricRateProcessorFactory;
import com.xe.currency.di.module.ChartRepositoryFactory;
import com.xe.currency.di.module.LicenseCheckerFactory;
import com.xe.currency.di.module.GatewayViewModelFactoryFactory;
import com.xe.currency.di.module.SettingsModule;
import com.xe.currency.di.module.SettingsProviderFactory;
import com.xe.currency.di.module.RateRepositoryFactory;
import com.xe.currency.di.module.AuthPreferencesFactory;
import com.xe.currency.di.module.Tmi4Module;
import com.xe.currency.di.module.WearableClientFactory;
import com.xe.currency.di.module.WearableModule;
import com.xe.currency.di.module.WearableDataServiceFactory;
import com.xe.currency.di.module.WidgetCurrencyRatesProviderFactory;
import com.xe.currency.di.module.WidgetPreferencesFactory;
import com.xe.currency.di.module.WidgetRateProcessorFactory;
import com.xe.currency.di.module.XeApiModule;
import com.xe.currency.di.module.ServerPingApiFactory;
import com.xe.currency.di.module.ClientViewModelFactoryFactory;
import com.xe.currency.di.module.CookieNoticeRepositoryFactory;
import com.xe.currency.firebase.XeFirebaseMessagingService;
import com.xe.currency.firebase.XeFirebaseMessagingService_MembersInjector;
import com.xe.currency.fragment.ActiveCurrencyListFragment;
import com.xe.currency.fragment.ActiveCurrencyListFragmentInjector;
import com.xe.currency.fragment.AllCurrencyListFragment;
import com.xe.currency.fragment.AllCurrencyListFragmentInjector;
import com.xe.currency.fragment.CalculatorFragment;
import com.xe.currency.fragment.CalculatorFragmentInjector;
import com.xe.currency.fragment.ChartsFragment;
import com.xe.currency.fragment.ChartsFragmentInjector;
import com.xe.currency.fragment.CurrencyConverterFragment;
import com.xe.currency.fragment.CurrencyConverterFragmentInjector;
import com.xe.currency.fragment.MoneyTransferFragment;
import com.xe.currency.fragment.MoneyTransferFragmentInjector;
import com.xe.currency.fragment.MoreFragment;
import com.xe.currency.fragment.MoreFragmentInjector;
import com.xe.currency.fragment.ProfileFragment;
import com.xe.currency.fragment.ProfileFragmentInjector;
import com.xe.currency.fragment.RateCompareFragment;
import com.xe.currency.fragment.RateCompareFragmentInjector;
import com.xe.currency.processors.ChartDataProcessor;
import com.xe.currency.processors.HistoricRateProcessor;
import com.xe.currency.processors.MetadataProcessor;
import com.xe.currency.processors.RateProcessor;
import com.xe.currency.processors.WidgetRateProcessor;
import com.xe.currency.providers.AnalyticsProvider;
import com.xe.currency.providers.AuthProvider;
import com.xe.currency.providers.CurrencyListProvider;
import com.xe.currency.providers.HistoricRatesProvider;
import com.xe.currency.providers.LocalNotificationProvider;
import com.xe.currency.providers.MetadataProvider;
import com.xe.currency.providers.SettingsProvider;
import com.xe.currency.providers.WidgetCurrencyRatesProvider;
import com.xe.currency.receivers.LocalNotificationBroadcastReceiver;
import com.xe.currency.receivers.LocalNotificationReceiverMembersInjector;
import com.xe.currency.services.LicenseChecker;
import com.xe.currency.services.LocalNotificationService;
import com.xe.currency.services.LocalNotificationServiceMembersInjector;
import com.xe.currency.services.WearableDataService;
import com.xe.currency.services.WearableService;
import com.xe.currency.services.WearableServiceMembersInjector;
import com.xe.currency.support.CookieSession;
import com.xe.currency.utils.ui.dialog.CookieConsentDialog;
import com.xe.currency.utils.ui.dialog.CookieConsentDialog_MembersInjector;
import com.xe.currency.utils.ui.dialog.CurrencyCompareBottomSheet;
import com.xe.currency.utils.ui.dialog.CurrencyCompareBottomSheet_MembersInjector;
import com.xe.currency.utils.ui.dialog.CurrencyOptionsSheet;
import com.xe.currency.utils.ui.dialog.LocationPermissionDialog;
import com.xe.currency.utils.ui.dialog.LocationPermissionDialog_MembersInjector;
import com.xe.currency.utils.ui.dialog.ManualLoginDialog;
import com.xe.currency.utils.ui.dialog.ManualLoginDialog_MembersInjector;
import com.xe.currency.viewmodel.factories.AuthViewModelFactory;
import com.xe.currency.viewmodel.factories.ClientViewModelFactory;
import com.xe.currency.viewmodel.factories.CurrencyListViewModelFactory;
import com.xe.currency.viewmodel.factories.DataSourceViewModelFactory;
import com.xe.currency.viewmodel.factories.GatewayViewModelFactory;
import com.xe.currency.viewmodel.factories.PreferencesViewModelFactory;
import com.xe.currency.viewmodel.factories.RepositoryViewModelFactory;
import com.xe.currency.viewmodel.factories.SecondRepositoryViewModelFactory;
import com.xe.currency.viewmodel.factories.ServiceViewModelFactory;
import com.xe.currency.widget.BaseWidgetUpdateService;
import com.xe.currency.widget.WidgetConfigureActivity;
import com.xe.currency.widget.WidgetConfigureActivityMembersInjector;
import com.xe.currency.widget.WidgetSmallProvider;
import com.xe.currency.widget.WidgetSmallProviderMembersInjector;
import com.xe.currency.widget.WidgetUpdateServiceMembersInjector;
import com.xe.moneytransfer.utils.ui.dialog.FingerprintEnableDialog;
import com.xe.moneytransfer.utils.ui.dialog.FingerprintEnableDialog_MembersInjector;
import app.api.ConfigApi;
import app.api.DocumentApi;
import app.di.module.ConfigApiFactory;
import app.di.module.DocumentApiFactory;
import app.di.module.DocumentViewModelFactoryFactory;
import app.di.module.DocumentRepositoryFactory;
import app.di.module.RetrofitModule;
import app.di.module.ServiceModule;
import app.remote.repo.ClientIdRepository;
import app.remote.repo.DocumentRepository;
import app.ui.viewmodel.factory.DocumentViewModelFactory;
import app.settings.location.UserCountryStore;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Both constructors are private, so the only way in is builder() followed by build(). Each built
 * component caches its own instances inside its own providers. Calling build() twice therefore
 * gives two separate sets of cached objects.
 */
public final class DaggerAppComponent implements AppInjector {

    /**
     * Which module a setter stores is fixed by its parameter type, not by its name. For example,
     * setNetworkModule fills currencyProviderModule and setProviderModule fills networkModule.
     * Four fields (xeApiModule, marketAnalysisModule, serviceModule, jobModule) have no setter, so
     * build() always default-constructs them.
     */
    public static final class Builder {
        /**
         * Passed to the factories for clientIdRepository, authProvider and authViewModelFactory.
         */
        private AuthModule authModule;
        /**
         * The only module build() insists on. It backs context, application, all four
         * SharedPreferences providers, cookieSession, analyticsProvider, licenseChecker and
         * localNotificationProvider.
         */
        private AppModule applicationModule;
        /**
         * Read only when building chartDataProcessor.
         */
        private CurrencyListModule currencyListModule;
        private CurrencyListUseCaseModule currencyListUseCaseModule;
        /**
         * Backs dataProvider and metadataProcessor.
         */
        private MetadataModule dataModule;
        /**
         * Used only to build okHttpClient.
         */
        private NetworkModule networkModule;
        /**
         * Backs rateProcessor and preferencesViewModelFactory.
         */
        private CurrencyFetcherModule currencyFetcherModule;
        /**
         * Backs currencyListProvider, userCountryStore and widgetRatesProvider.
         */
        private CurrencyProviderModule currencyProviderModule;
        /**
         * No setter assigns this, so it is always a fresh default. It backs serverPingApi,
         * cookieNoticeRepository and clientViewModelFactory.
         */
        private XeApiModule xeApiModule;
        /**
         * Holds a WearableModule despite the name. It backs wearableClient and
         * wearableDataService.
         */
        private WearableModule appModule;
        /**
         * No setter assigns this, so it is always a default instance. It backs the article
         * service, repository and view model factory chain.
         */
        private MarketAnalysisModule marketAnalysisModule;
        /**
         * Backs the two Retrofit-style APIs, documentApi and configApi, both built on the shared
         * okHttpClient.
         */
        private RetrofitModule retrofitModule;
        /**
         * No setter assigns this. It backs documentRepository and documentViewModelFactory.
         */
        private ServiceModule serviceModule;
        /**
         * Used only for settingsProvider.
         */
        private SettingsModule settingsModule;
        /**
         * The most widely used module. It backs tmiApi, the five repositories built on it, and the
         * view model factories that wrap four of those repositories.
         */
        private Tmi4Module tmi4Module;
        private HistoricRatesModule historicRatesModule;
        /**
         * No setter assigns this. It backs widgetRateProcessor, jobDispatcher and widgetUpdater.
         */
        private JobModule jobModule;

        
        /**
         * Private, so a Builder can only come from DaggerAppComponent.builder().
         */
        private Builder() {
        }

        
        /**
         * Every setter follows the same pattern. checkNotNull throws NullPointerException on null
         * before the field is touched, so a rejected call keeps any earlier value. A repeated call
         * replaces the earlier module. Returning this allows chained calls.
         */
        public Builder setProviderModule(NetworkModule networkModule) {
            this.networkModule = Preconditions.checkNotNull(networkModule);
            return this;
        }

    
        /**
         * Stores the CurrencyListUseCaseModule, which is used only for the
         * CurrencyListViewModelFactoryFactory provider.
         */
        public Builder setFirebaseModule(CurrencyListUseCaseModule currencyListUseCaseModule) {
            this.currencyListUseCaseModule = Preconditions.checkNotNull(currencyListUseCaseModule);
            return this;
        }

        
        /**
         * Stores the AuthModule, whose only readers are the three auth-related providers.
         */
        public Builder setAnalyticsProviderModule(AuthModule authModule) {
            this.authModule = Preconditions.checkNotNull(authModule);
            return this;
        }

        /**
         * Must be called before build(), otherwise build() throws IllegalStateException naming
         * AppModule.
         */
        public Builder setApplicationModule(AppModule applicationModule) {
            this.applicationModule = Preconditions.checkNotNull(applicationModule);
            return this;
        }

        /**
         * Stores the MetadataModule later read for dataProvider and metadataProcessor.
         */
        public Builder setDataModule(MetadataModule dataModule) {
            this.dataModule = Preconditions.checkNotNull(dataModule);
            return this;
        }

    
        /**
         * Stores the CurrencyFetcherModule used by RateProcessorFactory and
         * PreferencesViewModelFactoryFactory.
         */
        public Builder setReceiverModule(CurrencyFetcherModule currencyFetcherModule) {
            this.currencyFetcherModule = Preconditions.checkNotNull(currencyFetcherModule);
            return this;
        }

    
        /**
         * Stores the CurrencyProviderModule shared by the currency list, country store and widget
         * rates providers.
         */
        public Builder setNetworkModule(CurrencyProviderModule currencyProviderModule) {
            this.currencyProviderModule = Preconditions.checkNotNull(currencyProviderModule);
            return this;
        }

    
        /**
         * Stores the RetrofitModule used for documentApi and configApi.
         */
        public Builder setAnalyticsModule(RetrofitModule retrofitModule) {
            this.retrofitModule = Preconditions.checkNotNull(retrofitModule);
            return this;
        }

    
        /**
         * Stores the SettingsModule, which only settingsProvider reads.
         */
        public Builder setRepositoryModule(SettingsModule settingsModule) {
            this.settingsModule = Preconditions.checkNotNull(settingsModule);
            return this;
        }

    
        /**
         * Stores the WearableModule used for the wearable client and data service.
         */
        public Builder setClientModule(WearableModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

    
        /**
         * Stores the CurrencyListModule, which is used only by ChartDataProcessorFactory.
         */
        public Builder setApiModule(CurrencyListModule currencyListModule) {
            this.currencyListModule = Preconditions.checkNotNull(currencyListModule);
            return this;
        }

    
        /**
         * Stores the Tmi4Module, which backs tmiApi and every repository that calls it.
         */
        public Builder setViewModelModule(Tmi4Module tmi4Module) {
            this.tmi4Module = Preconditions.checkNotNull(tmi4Module);
            return this;
        }

    
        /**
         * Stores the HistoricRatesModule used by the historic rates provider and the
         * HistoricRateProcessorFactory provider.
         */
        public Builder setAuthModule(HistoricRatesModule historicRatesModule) {
            this.historicRatesModule = Preconditions.checkNotNull(historicRatesModule);
            return this;
        }

        /**
         * Worked example: if only setApplicationModule was called, 16 of the 17 module fields are
         * null here, and build() constructs defaults for all 16. The defaults are written back
         * into the Builder fields. A second build() on the same Builder therefore reuses those
         * module instances, yet still creates a new component with its own providers.
         */
        public AppInjector build() {
            // This check runs before any default is created, so a failed build() leaves the
            // Builder unchanged.
            if (this.applicationModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            if (this.appModule == null) {
                this.appModule = new WearableModule();
            }
            if (this.dataModule == null) {
                this.dataModule = new MetadataModule();
            }
            if (this.currencyProviderModule == null) {
                this.currencyProviderModule = new CurrencyProviderModule();
            }
            if (this.settingsModule == null) {
                this.settingsModule = new SettingsModule();
            }
            if (this.networkModule == null) {
                this.networkModule = new NetworkModule();
            }
            if (this.xeApiModule == null) {
                this.xeApiModule = new XeApiModule();
            }
            if (this.currencyListUseCaseModule == null) {
                this.currencyListUseCaseModule = new CurrencyListUseCaseModule();
            }
            if (this.retrofitModule == null) {
                this.retrofitModule = new RetrofitModule();
            }
            if (this.serviceModule == null) {
                this.serviceModule = new ServiceModule();
            }
            if (this.tmi4Module == null) {
                this.tmi4Module = new Tmi4Module();
            }
            if (this.jobModule == null) {
                this.jobModule = new JobModule();
            }
            if (this.authModule == null) {
                this.authModule = new AuthModule();
            }
            if (this.currencyFetcherModule == null) {
                this.currencyFetcherModule = new CurrencyFetcherModule();
            }
            if (this.currencyListModule == null) {
                this.currencyListModule = new CurrencyListModule();
            }
            if (this.marketAnalysisModule == null) {
                this.marketAnalysisModule = new MarketAnalysisModule();
            }
            if (this.historicRatesModule == null) {
                this.historicRatesModule = new HistoricRatesModule();
            }
            // The constructor reads every module field in initialize, which is why the null checks
            // above must finish first.
            return new DaggerAppComponent(this);
        }
    }

    /**
     * Every Provider field is assigned exactly once, in initialize, to a DoubleCheck wrapper. The
     * first get() asks the wrapped factory for an instance, and each later get() returns that same
     * instance for the life of this component. Feeds localNotificationProvider and the local
     * notification receiver injector.
     */
    private Provider<SharedPreferences> cachePreferences;

    /**
     * The most shared dependency. It feeds most providers and most injectors, so a single
     * preferences instance is seen across the app.
     */
    private Provider<SharedPreferences> userPreferences;
    /**
     * Read by clientIdRepository, authProvider, and the settings, money transfer and fingerprint
     * dialog injectors.
     */
    private Provider<SharedPreferences> settingsPreferences;
    /**
     * Read only by the widget update service and widget configure injectors.
     */
    private Provider<SharedPreferences> widgetPreferences;
    private Provider<CookieSession> cookieSession;
    /**
     * Feeds most processors and view model factories, so the currency list state they see is one
     * shared instance.
     */
    private Provider<CurrencyListProvider> currencyListProvider;
    private Provider<MetadataProcessor> metadataProcessor;
    private Provider<MetadataRepository> metadataRepository;
    private Provider<UserCountryStore> userCountryStore;
    private Provider<AnalyticsProvider> analyticsProvider;
    /**
     * One client instance is shared by serverPingApi, documentApi, tmiApi, configApi and
     * articleService.
     */
    private Provider<OkHttpClient> okHttpClient;
    private Provider<ServerPingApi> serverPingApi;
    private Provider<CookieNoticeRepository> cookieNoticeRepository;
    private Provider<ClientViewModelFactory> clientViewModelFactory;
    private Provider<RateProcessor> rateProcessor;
    private Provider<RateRepository> rateRepository;
    private Provider<GatewayViewModelFactory> gatewayViewModelFactory;
    private Provider<CurrencyListViewModelFactory> currencyListViewModelFactory;
    private Provider<DataSourceViewModelFactory> dataSourceViewModelFactory;
    private Provider<ArticleService> articleService;
    private Provider<ArticleRepository> articleRepository;
    private Provider<RepositoryViewModelFactory> repositoryViewModelFactory;
    private Provider<DocumentViewModelFactory> documentViewModelFactory;
    private Provider<WearableDataService> wearableDataService;

    private Provider<AuthViewModelFactory> authViewModelFactory;
    private Provider<HistoricRatesProvider> historicRatesProvider;
    private Provider<HistoricRateProcessor> historicRateProcessor;
    /**
     * Distinct from the context provider even though both come from applicationModule.
     * analyticsProvider, currencyListViewModelFactory and authViewModelFactory take this one.
     */
    private Provider<Application> application;
    private Provider<HistoricRateRepository> historicRateRepository;
    private Provider<ServiceViewModelFactory> serviceViewModelFactory;

    private Provider<LocalNotificationProvider> localNotificationProvider;
    private Provider<WidgetCurrencyRatesProvider> widgetRatesProvider;
    /**
     * Shared by the five repositories and passed directly to the widget update service injector as
     * well.
     */
    private Provider<TmiApi> tmiApi;
    private Provider<WidgetRateProcessor> widgetRateProcessor;
    private Provider<WidgetRateRepository> widgetRateRepository;
    private Provider<Job> widgetUpdater;
    private Provider<ChartDataProcessor> chartDataProcessor;
    private Provider<ChartRepository> chartRepository;
    private Provider<SecondRepositoryViewModelFactory> secondRepositoryViewModelFactory;
    private Provider<FirebaseJobDispatcher> jobDispatcher;
    private Provider<LicenseChecker> licenseChecker;
    private Provider<DataClient> wearableClient;
    private Provider<ConfigApi> configApi;
    private Provider<ClientIdRepository> clientIdRepository;

    private Provider<Context> context;
    private Provider<DocumentApi> documentApi;
    private Provider<DocumentRepository> documentRepository;

    private Provider<MetadataProvider> dataProvider;

    private Provider<SettingsProvider> settingsProvider;
    private Provider<AuthProvider> authProvider;
    private Provider<PreferencesViewModelFactory> preferencesViewModelFactory;

    /**
     * Each injector field is created once in initialize and reused on every inject call. The
     * injector itself is not cached behind DoubleCheck. The objects it hands out come from the
     * cached providers, so two MainActivity instances receive the same settingsProvider instance.
     */
    private MembersInjector<MainActivity> mainActivityInjector;
    private MembersInjector<SettingsActivity> settingsInjector;
    private MembersInjector<RateAlertsActivity> rateAlertsInjector;
    private MembersInjector<MarketAnalysisActivity> marketAnalysisInjector;
    private MembersInjector<CurrencyProfileActivity> currencyProfileInjector;
    private MembersInjector<CognitoAuthActivity> cognitoAuthInjector;
    private MembersInjector<HelpActivity> helpInjector;
    private MembersInjector<SelectCurrencyActivity> selectCurrencyInjector;
    private MembersInjector<IntroActivity> introInjector;
    private MembersInjector<MoreFragment> moreInjector;
    private MembersInjector<XeFirebaseMessagingService> messagingInjector;
    private MembersInjector<CurrencyConverterFragment> converterInjector;
    private MembersInjector<CalculatorFragment> calculatorInjector;
    private MembersInjector<RateCompareFragment> rateCompareInjector;
    private MembersInjector<ChartsFragment> chartsInjector;
    private MembersInjector<MoneyTransferFragment> moneyTransferInjector;
    private MembersInjector<XeApplication> applicationInjector;
    private MembersInjector<ProfileFragment> profileInjector;
    private MembersInjector<BaseWidgetUpdateService> widgetInjector;
    private MembersInjector<CurrencyCompareBottomSheet> currencySheetInjector;
    private MembersInjector<WearableService> wearableSyncInjector;
    private MembersInjector<ChangelogActivity> changelogInjector;
    private MembersInjector<LocalNotificationBroadcastReceiver> localNotificationReceiverInjector;

    private MembersInjector<LocalNotificationService> localNotificationServiceInjector;
    private MembersInjector<FAQActivity> faqInjector;

    private MembersInjector<LocationPermissionDialog> locationPermissionDialogInjector;

    private MembersInjector<WidgetSmallProvider> widgetSmallInjector;
    private MembersInjector<CookieConsentDialog> cookieConsentDialogInjector;
    private MembersInjector<FingerprintEnableDialog> transferDialogInjector;
    private MembersInjector<ActiveCurrencyListFragment> activeCurrencyListInjector;
    private MembersInjector<AllCurrencyListFragment> allCurrencyListInjector;

    private MembersInjector<ManualLoginDialog> manualLoginDialogInjector;


    /**
     * Like the other injector fields, assigned in initialize and never reassigned in this class.
     */
    private MembersInjector<WidgetConfigureActivity> widgetConfigureInjector;

    /**
     * Only Builder.build() calls this, after every module field has been filled.
     */
    private DaggerAppComponent(Builder builder) {
        initialize(builder);
    }

    
    /**
     * Entry point for creating a component. Setters may be called in any order before build().
     */
    public static Builder builder() {
        return new Builder();
    }

   
    /**
     * A factory receives the current value of each field it is given. Naming a field before it is
     * assigned would therefore pass null, and the failure would only appear on a later get().
     * DoubleCheck postpones creating each instance until its first get().
     */
    private void initialize(Builder builder) {
        // Comes first because most later factories take the context.
        this.context = DoubleCheck.provider(ContextFactory.create(builder.applicationModule));
        // The local notification preferences, later read by localNotificationProvider and the
        // receiver injector.
        this.cachePreferences = DoubleCheck.provider(LocalNotificationPreferencesFactory.create(builder.applicationModule, this.context));
        // Assigned early because nearly every later provider and injector reads it.
        this.userPreferences = DoubleCheck.provider(DefaultPreferencesFactory.create(builder.applicationModule, this.context));
        // Needed by wearableDataService, so it must precede that line.
        this.wearableClient = DoubleCheck.provider(WearableClientFactory.create(builder.appModule, this.context));

        // Needs only its module and context. It is placed before currencyListProvider, which takes
        // it as input.
        this.dataProvider = DoubleCheck.provider(MetadataProviderFactory.create(builder.dataModule, this.context));
        this.currencyListProvider =  DoubleCheck.provider(CurrencyListProviderFactory.create(builder.currencyProviderModule, this.dataProvider,this.context, this.userPreferences));
        this.wearableDataService = DoubleCheck.provider(WearableDataServiceFactory.create(builder.appModule, this.context, this.wearableClient,this.currencyListProvider, this.userPreferences));
        // settingsProvider depends on wearableDataService, which depends on wearableClient,
        // currencyListProvider and userPreferences. That is why those four lines come first. The
        // first get() on settingsProvider builds the whole chain.
        this.settingsProvider = DoubleCheck.provider(SettingsProviderFactory.create(builder.settingsModule, this.userPreferences, this.wearableDataService));
        // Reads only userPreferences. It must exist before localNotificationProvider, which is the
        // next line and takes it.
        this.userCountryStore = DoubleCheck.provider(UserCountryStoreFactory.create(builder.currencyProviderModule, this.userPreferences));
        // Combines four earlier providers, including settingsProvider. It therefore sits below the
        // settings chain.
        this.localNotificationProvider = DoubleCheck.provider(LocalNotificationProviderFactory.create(builder.applicationModule, this.context, this.cachePreferences, this.settingsProvider, this.userCountryStore));
        // XeApplication receives only localNotificationProvider.
        this.applicationInjector = XeApplicationMembersInjector.create(this.localNotificationProvider);

        // Later shared by the main, rate alerts, settings, cognito auth, messaging and cookie
        // consent injectors.
        this.cookieSession = DoubleCheck.provider(CookieSessionFactory.create(builder.applicationModule, this.context, this.userPreferences));
        this.application = DoubleCheck.provider(ApplicationFactory.create(builder.applicationModule));
        // Takes the application provider just above and settingsProvider. Almost every screen
        // injector receives this one instance.
        this.analyticsProvider = DoubleCheck.provider(AnalyticsProviderFactory.create(builder.applicationModule, this.application, this.settingsProvider, this.userPreferences));
        // Must precede the ping API chain and every other API provider that takes the client.
        this.okHttpClient = DoubleCheck.provider(OkHttpClientFactory.create(builder.networkModule, this.context));

        // A four-step chain: okHttpClient, then serverPingApi, then cookieNoticeRepository, then clientViewModelFactory.
        // Each step is a singleton, so the first get() on clientViewModelFactory builds all four, and later
        // calls build none.
        this.serverPingApi = DoubleCheck.provider(ServerPingApiFactory.create(builder.xeApiModule, this.okHttpClient, this.context));
        this.cookieNoticeRepository = DoubleCheck.provider(CookieNoticeRepositoryFactory.create(builder.xeApiModule, this.serverPingApi));
        this.clientViewModelFactory = DoubleCheck.provider(ClientViewModelFactoryFactory.create(builder.xeApiModule, this.cookieNoticeRepository));
        // Only the main activity injector receives it.
        this.licenseChecker = DoubleCheck.provider(LicenseCheckerFactory.create(builder.applicationModule, this.context, this.userPreferences));
        // Shared by the main activity and currency converter injectors.
        this.currencyListViewModelFactory = DoubleCheck.provider(CurrencyListViewModelFactoryFactory.create(builder.currencyListUseCaseModule, this.application, this.currencyListProvider));
        // Start of a three-step chain: documentApi feeds documentRepository, which feeds
        // documentViewModelFactory. These use retrofitModule and then serviceModule.
        this.documentApi = DoubleCheck.provider(DocumentApiFactory.create(builder.retrofitModule, this.context, this.okHttpClient));
        this.documentRepository = DoubleCheck.provider(DocumentRepositoryFactory.create(builder.serviceModule, this.documentApi));
        this.documentViewModelFactory = DoubleCheck.provider(DocumentViewModelFactoryFactory.create(builder.serviceModule, this.documentRepository));

        // MainActivity takes 11 providers. Every one of them, including documentViewModelFactory from the
        // document chain just above, must be assigned before this line.
        this.mainActivityInjector = MainActivityInjector.create(this.cookieSession, this.userCountryStore, this.userPreferences, this.settingsProvider, this.analyticsProvider, this.clientViewModelFactory, this.licenseChecker, this.wearableDataService, this.currencyListViewModelFactory,this.documentViewModelFactory, this.localNotificationProvider);

        // Placed with the widget chain, whose update service and configure injectors read it.
        this.widgetPreferences = DoubleCheck.provider(WidgetPreferencesFactory.create(builder.applicationModule, this.context));
       // Needs only its module and context. widgetRateProcessor on the next lines takes it.
       this.widgetRatesProvider = DoubleCheck.provider(WidgetCurrencyRatesProviderFactory.create(builder.currencyProviderModule, this.context));
        // Placed before the first repository that calls it. All later repositories reuse this same
        // provider.
        this.tmiApi = DoubleCheck.provider(TmiApiFactory.create(builder.tmi4Module, this.okHttpClient, this.context));
        // Takes five earlier providers plus jobModule. widgetRateRepository then combines it with
        // tmiApi.
        this.widgetRateProcessor = DoubleCheck.provider(WidgetRateProcessorFactory.create(builder.jobModule, this.context, this.currencyListProvider, this.userPreferences, this.userCountryStore, this.widgetRatesProvider));
        this.widgetRateRepository = DoubleCheck.provider(WidgetRateRepositoryFactory.create(builder.tmi4Module, this.tmiApi, this.widgetRateProcessor));
        // BaseWidgetUpdateService takes ten dependencies, the most of any injector here. Three of
        // them (widgetRateRepository, widgetRateProcessor, tmiApi) are the same instances that
        // widgetRateRepository itself is built from.
        this.widgetInjector = WidgetUpdateServiceMembersInjector.create(this.currencyListProvider, this.dataProvider, this.widgetPreferences, this.userPreferences, this.userCountryStore, this.settingsProvider, this.widgetRatesProvider, this.widgetRateRepository, this.widgetRateProcessor, this.tmiApi);
        // Needs only jobModule and context.
        this.jobDispatcher = DoubleCheck.provider(FirebaseJobDispatcherFactory.create(builder.jobModule, this.context));
        // widgetUpdater is built from jobDispatcher. The widget small provider injector below
        // receives both, and both are the same singletons.
        this.widgetUpdater = DoubleCheck.provider(JobFactory.create(builder.jobModule, this.jobDispatcher, this.context));

        // Receives both widgetUpdater and the jobDispatcher it was built from, each as the single
        // cached instance.
        this.widgetSmallInjector = WidgetSmallProviderMembersInjector.create(this.widgetUpdater, this.jobDispatcher);
        // settingsPreferences has to exist before clientIdRepository and authProvider, which both read
        // it. authProvider also needs clientIdRepository and settingsProvider, so these lines keep
        // their relative order.
        this.settingsPreferences = DoubleCheck.provider(AuthPreferencesFactory.create(builder.applicationModule, this.context));
        // Built from retrofitModule and the shared okHttpClient, like documentApi.
        this.configApi = DoubleCheck.provider(ConfigApiFactory.create(builder.retrofitModule, this.context, this.okHttpClient));
        this.clientIdRepository = DoubleCheck.provider(ClientIdRepositoryFactory.create(builder.authModule, this.configApi, this.settingsPreferences));
        this.authProvider = DoubleCheck.provider(AuthProviderFactory.create(builder.authModule, this.context, this.settingsPreferences, this.settingsProvider, this.clientIdRepository));
        // authViewModelFactory depends on authProvider. Rate alerts, money transfer, auth and profile
        // injectors all share this one instance.
        this.authViewModelFactory = DoubleCheck.provider(AuthViewModelFactoryFactory.create(builder.authModule, this.application, this.authProvider));
        // Gets six providers, including the authViewModelFactory assigned just above.
        this.rateAlertsInjector = RateAlertsActivityInjector.create(this.cookieSession, this.userCountryStore, this.currencyListProvider, this.analyticsProvider, this.authViewModelFactory,this.userPreferences);


        // The location permission dialog needs only userPreferences.
        this.locationPermissionDialogInjector = LocationPermissionDialog_MembersInjector.create(this.userPreferences);

        // The messaging service gets only cookieSession and userPreferences.
        this.messagingInjector = XeFirebaseMessagingService_MembersInjector.create(this.cookieSession, this.userPreferences);

        // rateProcessor feeds rateRepository, which also takes wearableDataService.
        // gatewayViewModelFactory then wraps that repository. The wearable service injector receives both
        // the repository and the store.
        this.rateProcessor = DoubleCheck.provider(RateProcessorFactory.create(builder.currencyFetcherModule, this.context, this.currencyListProvider, this.userPreferences, this.userCountryStore));
        // Takes the same tmiApi used by the widget chain, plus this rateProcessor and
        // wearableDataService.
        this.rateRepository = DoubleCheck.provider(RateRepositoryFactory.create(builder.tmi4Module, this.tmiApi, this.rateProcessor, this.wearableDataService));
        this.gatewayViewModelFactory = DoubleCheck.provider(GatewayViewModelFactoryFactory.create(builder.tmi4Module, this.rateRepository));
        // metadataProcessor takes six inputs, including settingsProvider. That is why it sits
        // after the settings chain. The repository and use case below wrap it in that order.
        this.metadataProcessor = DoubleCheck.provider(MetadataProcessorFactory.create(builder.dataModule, this.context, this.dataProvider, this.currencyListProvider, this.userPreferences, this.userCountryStore, this.settingsProvider));
        // Wraps metadataProcessor with tmiApi. dataSourceViewModelFactory then wraps this
        // repository.
        this.metadataRepository = DoubleCheck.provider(MetadataRepositoryFactory.create(builder.tmi4Module, this.tmiApi, this.metadataProcessor));
        this.dataSourceViewModelFactory = DoubleCheck.provider(DataSourceViewModelFactoryFactory.create(builder.tmi4Module, this.metadataRepository));
        // Uses currencyFetcherModule, not tmi4Module. It needs only userPreferences and
        // currencyListProvider.
        this.preferencesViewModelFactory = DoubleCheck.provider(PreferencesViewModelFactoryFactory.create(builder.currencyFetcherModule, this.userPreferences, this.currencyListProvider));
        // Receives both gatewayViewModelFactory and rateProcessor. Because of caching, that
        // processor is the same object rateRepository holds. The same applies to metadataProcessor
        // and dataSourceViewModelFactory.
        this.converterInjector = CurrencyConverterFragmentInjector.create(this.dataProvider, this.gatewayViewModelFactory, this.rateProcessor, this.metadataProcessor, this.dataSourceViewModelFactory, this.userCountryStore, this.settingsProvider, this.analyticsProvider, this.userPreferences, this.preferencesViewModelFactory, this.currencyListViewModelFactory);

        // The widget configure activity needs only widgetPreferences.
        this.widgetConfigureInjector = WidgetConfigureActivityMembersInjector.create(this.widgetPreferences);

        // chartDataProcessor feeds chartRepository, which feeds secondRepositoryViewModelFactory. The charts injector
        // receives both the use case and the store, and they refer to the same store instance.
        this.chartDataProcessor = DoubleCheck.provider(ChartDataProcessorFactory.create(builder.currencyListModule, this.context, this.userPreferences, this.userCountryStore, this.currencyListProvider));

        // Combines tmiApi with chartDataProcessor. secondRepositoryViewModelFactory wraps it on
        // the next line.
        this.chartRepository = DoubleCheck.provider(ChartRepositoryFactory.create(builder.tmi4Module, this.tmiApi, this.chartDataProcessor));
        this.secondRepositoryViewModelFactory = DoubleCheck.provider(SecondRepositoryViewModelFactoryFactory.create(builder.tmi4Module, this.chartRepository));

        // chartDataProcessor is passed both directly and inside secondRepositoryViewModelFactory's
        // repository. Both references resolve to one cached instance.
        this.chartsInjector = ChartsFragmentInjector.create(this.secondRepositoryViewModelFactory, this.chartDataProcessor, this.dataProvider, this.userPreferences, this.settingsProvider, this.analyticsProvider);

        // Receives rateRepository together with the rateProcessor and wearableDataService it was
        // built from, so the service and the repository share those objects.
        this.wearableSyncInjector = WearableServiceMembersInjector.create(this.rateRepository, this.rateProcessor, this.wearableDataService, this.currencyListProvider);

        // Eight providers, including both userPreferences and settingsPreferences. authProvider
        // and cookieSession must already be assigned.
        this.settingsInjector = SettingsActivityInjector.create(this.settingsProvider, this.analyticsProvider, this.dataProvider, this.currencyListProvider, this.authProvider, this.userPreferences, this.settingsPreferences, this.cookieSession);

        // The calculator needs only settingsProvider.
        this.calculatorInjector = CalculatorFragmentInjector.create(this.settingsProvider);
        // Start of the market analysis chain on marketAnalysisModule: articleService feeds
        // articleRepository, which feeds repositoryViewModelFactory.
        this.articleService = DoubleCheck.provider(ArticleServiceFactory.create(builder.marketAnalysisModule, this.okHttpClient, this.context));

        this.articleRepository = DoubleCheck.provider(ArticleRepositoryFactory.create(builder.marketAnalysisModule, this.articleService));
        this.repositoryViewModelFactory = DoubleCheck.provider(RepositoryViewModelFactoryFactory.create(builder.marketAnalysisModule, this.articleRepository));
        // The market analysis screen gets only analytics and the article view model factory.
        this.marketAnalysisInjector = MarketAnalysisActivityInjector.create(this.analyticsProvider, this.repositoryViewModelFactory);

        // historicRatesProvider depends only on its module, so it can be created first in this chain. The
        // rate compare injector gets it directly and also through historicRateProcessor.
        this.historicRatesProvider = DoubleCheck.provider(HistoricRatesProviderFactory.create(builder.historicRatesModule));
        // Takes historicRatesProvider plus four shared inputs. historicRateRepository then wraps
        // it with tmiApi.
        this.historicRateProcessor = DoubleCheck.provider(HistoricRateProcessorFactory.create(builder.historicRatesModule, this.context, this.historicRatesProvider, this.userPreferences, this.userCountryStore, this.currencyListProvider));
        this.historicRateRepository = DoubleCheck.provider(HistoricRatesRepositoryFactory.create(builder.tmi4Module, this.tmiApi, this.historicRateProcessor));
        // Wraps historicRateRepository. Only the rate compare injector receives it.
        this.serviceViewModelFactory = DoubleCheck.provider(ServiceViewModelFactoryFactory.create(builder.tmi4Module, this.historicRateRepository));
        // Eight providers, all assigned above. The historic ones come from the chain just built.
        this.rateCompareInjector = RateCompareFragmentInjector.create(this.dataProvider, this.currencyListProvider, this.historicRatesProvider, this.historicRateProcessor, this.serviceViewModelFactory, this.settingsProvider, this.analyticsProvider, this.userPreferences);

        // Reuses dataSourceViewModelFactory and metadataProcessor, the same instances the
        // converter injector receives.
        this.currencyProfileInjector = CurrencyProfileActivityInjector.create(this.dataProvider, this.analyticsProvider, this.currencyListProvider, this.dataSourceViewModelFactory, this.metadataProcessor, this.userPreferences);

        // Shares authProvider and authViewModelFactory with the auth, profile and rate alerts
        // injectors.
        this.moneyTransferInjector = MoneyTransferFragmentInjector.create(this.analyticsProvider, this.settingsProvider, this.userPreferences, this.settingsPreferences, this.authProvider, this.authViewModelFactory);

        // Help, FAQ, changelog and more screens each receive only analyticsProvider.
        this.helpInjector = HelpActivityInjector.create(this.analyticsProvider);

        this.faqInjector = FAQActivityInjector.create(this.analyticsProvider);
        this.changelogInjector = ChangelogActivityInjector.create(this.analyticsProvider);

        this.moreInjector = MoreFragmentInjector.create(this.analyticsProvider);
        // Gets three providers. The active list injector on the next line takes two of them, in a
        // different parameter order.
        this.allCurrencyListInjector = AllCurrencyListFragmentInjector.create(this.dataProvider, this.currencyListProvider, this.userPreferences);
        this.activeCurrencyListInjector = ActiveCurrencyListFragmentInjector.create(this.currencyListProvider, this.dataProvider);

        // Uses only already assigned providers. The order of the remaining injector lines among
        // themselves does not matter.
        this.selectCurrencyInjector = SelectCurrencyActivityInjector.create(this.currencyListProvider, this.analyticsProvider, this.userPreferences);

        this.cookieConsentDialogInjector = CookieConsentDialog_MembersInjector.create(this.settingsProvider, this.analyticsProvider, this.cookieSession);

        // Receives authViewModelFactory together with the authProvider it was built from.
        this.cognitoAuthInjector = CognitoAuthActivityInjector.create(this.authViewModelFactory, this.authProvider,this.cookieSession);

        // The profile screen needs only authViewModelFactory.
        this.profileInjector = ProfileFragmentInjector.create(this.authViewModelFactory);

        // Serves injectMoneyTransferDialog, which takes a FingerprintEnableDialog.
        this.transferDialogInjector = FingerprintEnableDialog_MembersInjector.create(this.settingsPreferences, this.settingsProvider, this.authProvider);
        this.manualLoginDialogInjector = ManualLoginDialog_MembersInjector.create(this.authProvider);
        // The broadcast receiver gets only cachePreferences.
        this.localNotificationReceiverInjector = LocalNotificationReceiverMembersInjector.create(this.cachePreferences);
        // The service gets the same localNotificationProvider instance as the application object.
        this.localNotificationServiceInjector = LocalNotificationServiceMembersInjector.create(this.localNotificationProvider);
        // The compare sheet shares gatewayViewModelFactory with the converter injector.
        this.currencySheetInjector = CurrencyCompareBottomSheet_MembersInjector.create(this.gatewayViewModelFactory, this.dataProvider);
        // The last injector. After this line every field is set, and the component is ready for
        // the inject methods.
        this.introInjector = IntroActivityInjector.create(this.userPreferences);
    }


    /**
     * Every inject method forwards its argument to the injector stored in initialize. Calling one
     * again on the same target fills its members again from the same cached instances.
     */
    @Override
    public void injectRateAlertsActivity(RateAlertsActivity rateAlertsActivity) {
        this.rateAlertsInjector.injectMembers(rateAlertsActivity);
    }

    @Override
    public void injectChartsFragment(ChartsFragment chartsFragment) {
        this.chartsInjector.injectMembers(chartsFragment);
    }

    @Override
    public void injectSettingsActivity(SettingsActivity settingsActivity) {
        this.settingsInjector.injectMembers(settingsActivity);
    }

    @Override
    public void injectCurrencyCompareBottomSheet(CurrencyCompareBottomSheet currencyCompareBottomSheet) {
        this.currencySheetInjector.injectMembers(currencyCompareBottomSheet);
    }

    @Override
    public void injectMarketAnalysisActivity(MarketAnalysisActivity marketAnalysisActivity) {
        this.marketAnalysisInjector.injectMembers(marketAnalysisActivity);
    }

    @Override
    public void injectLocalNotificationService(LocalNotificationService localNotificationService) {
        this.localNotificationServiceInjector.injectMembers(localNotificationService);
    }

    @Override
    public void injectLocalNotificationReceiver(LocalNotificationBroadcastReceiver localNotificationBroadcastReceiver) {
        this.localNotificationReceiverInjector.injectMembers(localNotificationBroadcastReceiver);
    }

    @Override
    public void injectCurrencyProfileActivity(CurrencyProfileActivity currencyProfileActivity) {
        this.currencyProfileInjector.injectMembers(currencyProfileActivity);
    }

    @Override
    public void injectFirebaseMessagingService(XeFirebaseMessagingService xeFirebaseMessagingService) {
        this.messagingInjector.injectMembers(xeFirebaseMessagingService);
    }

    @Override
    public void injectCurrencyConverterFragment(CurrencyConverterFragment currencyConverterFragment) {
        this.converterInjector.injectMembers(currencyConverterFragment);
    }

    @Override
    public void injectCalculatorFragment(CalculatorFragment calculatorFragment) {
        this.calculatorInjector.injectMembers(calculatorFragment);
    }

    @Override
    public void injectRateCompareFragment(RateCompareFragment rateCompareFragment) {
        this.rateCompareInjector.injectMembers(rateCompareFragment);
    }

    /**
     * The application object receives only localNotificationProvider.
     */
    @Override
    public void injectApplication(XeApplication xeApplication) {
        this.applicationInjector.injectMembers(xeApplication);
    }

    @Override
    public void injectProfileFragment(ProfileFragment profileFragment) {
        this.profileInjector.injectMembers(profileFragment);
    }


    // CurrencyOptionsSheet has no injected members.
    @Override
    public void injectCurrencyOptionsSheet(CurrencyOptionsSheet currencyOptionsSheet) {
        // No injector field exists for this type. Each call takes the library's do-nothing
        // injector, so the sheet is left unchanged.
        MembersInjectors.<CurrencyOptionsSheet>noOp().injectMembers(currencyOptionsSheet);
    }

    @Override
    public void injectCookieConsentDialog(CookieConsentDialog cookieConsentDialog) {
        // Receives a CookieConsentDialog and fills it with settingsProvider, analyticsProvider and
        // cookieSession.
        this.cookieConsentDialogInjector.injectMembers(cookieConsentDialog);
    }

    @Override
    public void injectLocationPermissionDialog(LocationPermissionDialog locationPermissionDialog) {
        this.locationPermissionDialogInjector.injectMembers(locationPermissionDialog);
    }

    @Override
    public void injectManualLoginDialog(ManualLoginDialog manualLoginDialog) {
        // Receives a ManualLoginDialog, whose only dependency is authProvider.
        this.manualLoginDialogInjector.injectMembers(manualLoginDialog);
    }

    @Override
    public void injectWidgetConfigureActivity(WidgetConfigureActivity widgetConfigureActivity) {
        this.widgetConfigureInjector.injectMembers(widgetConfigureActivity);
    }

    @Override
    public void injectMoneyTransferFragment(MoneyTransferFragment moneyTransferFragment) {
        this.moneyTransferInjector.injectMembers(moneyTransferFragment);
    }

    @Override
    public void injectMoneyTransferDialog(FingerprintEnableDialog fingerprintEnableDialog) {
        // The method name differs from its parameter type. It fills a FingerprintEnableDialog with
        // settingsPreferences, settingsProvider and authProvider.
        this.transferDialogInjector.injectMembers(fingerprintEnableDialog);
    }

    @Override
    public void injectWidgetSmallProvider(WidgetSmallProvider widgetSmallProvider) {
        // Injects the widgetUpdater job together with the dispatcher that built it.
        this.widgetSmallInjector.injectMembers(widgetSmallProvider);
    }

    @Override
    public void injectActiveCurrencyListFragment(ActiveCurrencyListFragment activeCurrencyListFragment) {
        this.activeCurrencyListInjector.injectMembers(activeCurrencyListFragment);
    }

    @Override
    public void injectAllCurrencyListFragment(AllCurrencyListFragment allCurrencyListFragment) {
        this.allCurrencyListInjector.injectMembers(allCurrencyListFragment);
    }

    @Override
    public void injectMoreFragment(MoreFragment moreFragment) {
        this.moreInjector.injectMembers(moreFragment);
    }

    @Override
    public void injectSelectCurrencyActivity(SelectCurrencyActivity selectCurrencyActivity) {
        this.selectCurrencyInjector.injectMembers(selectCurrencyActivity);
    }

    @Override
    public void injectIntroActivity(IntroActivity introActivity) {
        this.introInjector.injectMembers(introActivity);
    }

    @Override
    public void injectChangelogActivity(ChangelogActivity changelogActivity) {
        this.changelogInjector.injectMembers(changelogActivity);
    }


    @Override
    public void injectHelpActivity(HelpActivity insightsActivity) {
        // Forwards to helpInjector, which supplies only analyticsProvider.
        this.helpInjector.injectMembers(insightsActivity);
    }

    @Override
    public void injectCognitoAuthActivity(CognitoAuthActivity cognitoAuthActivity) {
        this.cognitoAuthInjector.injectMembers(cognitoAuthActivity);
    }

    @Override
    public void injectFaqActivity(FAQActivity changelogActivity) {
        // Forwards to faqInjector, which supplies only analyticsProvider.
        this.faqInjector.injectMembers(changelogActivity);
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
        // Uses the 11-provider injector. Calling this before build() has finished is not possible,
        // because the component exists only after initialize.
        this.mainActivityInjector.injectMembers(mainActivity);
    }

    @Override
    public void injectWearableService(WearableService wearableService) {
        // Gives the wearable service the same rate repository and processor instances that the
        // converter and compare screens use.
        this.wearableSyncInjector.injectMembers(wearableService);
    }

    @Override
    public void injectBaseWidgetUpdateService(BaseWidgetUpdateService baseWidgetUpdateService) {
        // Fills the widget update service with its ten providers, which all hold one cached
        // instance per component.
        this.widgetInjector.injectMembers(baseWidgetUpdateService);
    }
}
