/*
 * Dagger members injector that fills the ten package-private dependency fields of
 * BaseWidgetUpdateService, so a subclass instance such as WidgetSmallUpdateService is accepted
 * too. The constructor and the static create take the same providers in the same order.
 * injectMembers copies one get() from each provider into its matching field.
 */
package com.xe.currency.widget;

import android.content.SharedPreferences;

import com.xe.currency.api.WidgetRateRepository;
import com.xe.currency.callbacks.TmiApi;
import com.xe.currency.processors.WidgetRateProcessor;
import com.xe.currency.providers.CurrencyListProvider;
import com.xe.currency.providers.MetadataProvider;
import com.xe.currency.providers.SettingsProvider;
import com.xe.currency.providers.WidgetCurrencyRatesProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WidgetUpdateServiceMembersInjector implements MembersInjector<BaseWidgetUpdateService> {
    private final Provider<CurrencyListProvider> currencyListProvider;
    private final Provider<MetadataProvider> metadataProvider;
    /**
     * Two providers share the type SharedPreferences and differ only by position. The third
     * argument fills widgetPreferences, which the service reads for the per-widget "from" and "to"
     * keys. The fourth fills defaultPreferences, which it uses for user identity and analytics.
     * Swapping them would still compile.
     */
    private final Provider<SharedPreferences> widgetPreferences;
    private final Provider<SharedPreferences> defaultPreferences;
    /**
     * Typed as UserCountryStore but stored in the field named analyticsTracker, which
     * createRateRequest passes to AnalyticsFactory.
     */
    private final Provider<app.settings.location.UserCountryStore> analyticsTracker;
    private final Provider<SettingsProvider> settingsProvider;
    private final Provider<WidgetCurrencyRatesProvider> widgetCurrencyRatesProvider;
    /**
     * These three provider names differ from their target fields: widgetRateRepository fills
     * rateService, widgetRateProcessor fills requestHelper and tmiApi fills xeHelper.
     */
    private final Provider<WidgetRateRepository> widgetRateRepository;
    private final Provider<WidgetRateProcessor> widgetRateProcessor;
    private final Provider<TmiApi> tmiApi;

    public WidgetUpdateServiceMembersInjector(
            Provider<CurrencyListProvider> currencyListProvider,
            Provider<MetadataProvider> metadataProvider,
            Provider<SharedPreferences> widgetPreferences,
            Provider<SharedPreferences> defaultPreferences,
            Provider<app.settings.location.UserCountryStore> analyticsTracker,
            Provider<SettingsProvider> settingsProvider,
            Provider<WidgetCurrencyRatesProvider>
                    widgetCurrencyRatesProvider,
            Provider<WidgetRateRepository> widgetRateRepository,
            Provider<WidgetRateProcessor> widgetRateProcessor,
            Provider<TmiApi> tmiApi) {
        this.currencyListProvider = currencyListProvider;
        this.metadataProvider = metadataProvider;
        this.widgetPreferences = widgetPreferences;
        this.defaultPreferences = defaultPreferences;
        this.analyticsTracker = analyticsTracker;
        this.settingsProvider = settingsProvider;
        this.widgetCurrencyRatesProvider = widgetCurrencyRatesProvider;
        this.widgetRateRepository = widgetRateRepository;
        this.widgetRateProcessor = widgetRateProcessor;
        this.tmiApi = tmiApi;
    }

    /**
     * Takes the same arguments in the same order as the constructor, so callers must keep the two
     * SharedPreferences providers in the same positions.
     */
    public static MembersInjector<BaseWidgetUpdateService> create(
            Provider<CurrencyListProvider> currencyListProvider,
            Provider<MetadataProvider> metadataProvider,
            Provider<SharedPreferences> widgetPreferences,
            Provider<SharedPreferences> defaultPreferences,
            Provider<app.settings.location.UserCountryStore> analyticsTracker,
            Provider<SettingsProvider> settingsProvider,
            Provider<WidgetCurrencyRatesProvider>
                    widgetCurrencyRatesProvider,
            Provider<WidgetRateRepository> widgetRateRepository,
            Provider<WidgetRateProcessor> widgetRateProcessor,
            Provider<TmiApi> tmiApi) {
        return new WidgetUpdateServiceMembersInjector(
                currencyListProvider, metadataProvider, widgetPreferences, defaultPreferences,
                analyticsTracker, settingsProvider, widgetCurrencyRatesProvider, widgetRateRepository,
                widgetRateProcessor, tmiApi);
    }

    @Override
    public void injectMembers(BaseWidgetUpdateService instance) {
        // A null target throws NullPointerException. Otherwise every field is overwritten on each
        // call, with one get() per provider.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.currencyListProvider = currencyListProvider.get();
        instance.metadataProvider = metadataProvider.get();
        instance.widgetPreferences = widgetPreferences.get();
        instance.defaultPreferences = defaultPreferences.get();
        instance.analyticsTracker = analyticsTracker.get();
        instance.settingsProvider = settingsProvider.get();
        instance.widgetCurrencyRatesProvider = widgetCurrencyRatesProvider.get();
        // rateService posts the request in requestRatesAndUpdate, and requestHelper builds its
        // base in createRateRequest.
        instance.rateService = widgetRateRepository.get();
        instance.requestHelper = widgetRateProcessor.get();
        instance.xeHelper = tmiApi.get();
    }
}
