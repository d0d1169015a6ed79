/*
 * Fills the four package-private fields of WearableService from Providers: the rate repository,
 * rate processor, wearable data service and currency list provider. onMessageReceived and the rate
 * observer use these fields, so injection must finish before any message is handled. create only
 * wraps the constructor.
 */
package com.xe.currency.services;

import com.xe.currency.api.RateRepository;
import com.xe.currency.processors.RateProcessor;
import com.xe.currency.providers.CurrencyListProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WearableServiceMembersInjector implements MembersInjector<WearableService> {
    private final Provider<RateRepository> rateRepositoryProvider;
    private final Provider<RateProcessor> rateProcessorProvider;
    private final Provider<WearableDataService> wearableDataServiceProvider;
    private final Provider<CurrencyListProvider> currencyListProviderProvider;

    public WearableServiceMembersInjector(
            Provider<RateRepository> rateRepositoryProvider,
            Provider<RateProcessor> rateProcessorProvider,
            Provider<WearableDataService> wearableDataServiceProvider,
            Provider<CurrencyListProvider> currencyListProviderProvider) {
        this.rateRepositoryProvider = rateRepositoryProvider;
        this.rateProcessorProvider = rateProcessorProvider;
        this.wearableDataServiceProvider = wearableDataServiceProvider;
        this.currencyListProviderProvider = currencyListProviderProvider;
    }

    public static MembersInjector<WearableService> create(
            Provider<RateRepository> rateRepositoryProvider,
            Provider<RateProcessor> rateProcessorProvider,
            Provider<WearableDataService> wearableDataServiceProvider,
            Provider<CurrencyListProvider> currencyListProviderProvider) {
        return new WearableServiceMembersInjector(
                rateRepositoryProvider,
                rateProcessorProvider,
                wearableDataServiceProvider,
                currencyListProviderProvider);
    }

    @Override
    public void injectMembers(WearableService instance) {
        // A null service is rejected with an explicit NullPointerException before any field is
        // touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The field names differ from the provider names: rateService takes the RateRepository and
        // rateRequestFactory takes the RateProcessor. Each get runs on every injection, so whether
        // services share instances depends on each binding.
        instance.rateService = rateRepositoryProvider.get();
        instance.rateRequestFactory = rateProcessorProvider.get();
        instance.wearableDataService = wearableDataServiceProvider.get();
        instance.currencyListProvider = currencyListProviderProvider.get();
    }
}
