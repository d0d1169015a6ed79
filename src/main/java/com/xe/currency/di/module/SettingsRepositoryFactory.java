package com.xe.currency.di.module;

import com.xe.currency.api.RateRepository;
import com.xe.currency.callbacks.TmiApi;
import com.xe.currency.processors.RateProcessor;
import com.xe.currency.services.WearableDataService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies RateRepository through Tmi4Module.provideTmi4Source. Besides the API client and
 * RateProcessor, it needs a WearableDataService, the same type SettingsProviderFactory consumes.
 */
public final class SettingsRepositoryFactory implements Factory<RateRepository> {
    private final Tmi4Module module;

    private final Provider<TmiApi> apiClientProvider;

    private final Provider<RateProcessor> settingsCacheProvider;

    private final Provider<WearableDataService> syncServiceProvider;

    public SettingsRepositoryFactory(
            Tmi4Module module,
            Provider<TmiApi> apiClientProvider,
            Provider<RateProcessor> settingsCacheProvider,
            Provider<WearableDataService> syncServiceProvider) {
        this.module = module;
        this.apiClientProvider = apiClientProvider;
        this.settingsCacheProvider = settingsCacheProvider;
        this.syncServiceProvider = syncServiceProvider;
    }

    public static Factory<RateRepository> create(
            Tmi4Module module,
            Provider<TmiApi> apiClientProvider,
            Provider<RateProcessor> settingsCacheProvider,
            Provider<WearableDataService> syncServiceProvider) {
        return new SettingsRepositoryFactory(
                module, apiClientProvider, settingsCacheProvider, syncServiceProvider);
    }

    @Override
    public RateRepository get() {
        return Preconditions.checkNotNull(
                module.provideTmi4Source(
                        apiClientProvider.get(),
                        settingsCacheProvider.get(),
                        syncServiceProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
