/*
 * Lets Dagger obtain a CurrencyListProvider by delegating to
 * CurrencyProviderModule.provideCurrencyListProvider, which restores a stored list from a file or
 * builds a new one. On every call, get() resolves three providers (metadata, context and
 * preferences) and forwards them in that order. As a result, each call repeats the file read and
 * may construct a new object.
 */
package com.xe.currency.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import com.xe.currency.providers.CurrencyListProvider;
import com.xe.currency.providers.MetadataProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CurrencyListProviderFactory implements Factory<CurrencyListProvider> {
    private final CurrencyProviderModule module;

    /**
     * Needed even when a stored list is found, because the module passes the metadata to
     * populateAfterDeserialize on that path.
     */
    private final Provider<MetadataProvider> metadataProvider;

    private final Provider<Context> contextProvider;

    private final Provider<SharedPreferences> preferencesProvider;

    public CurrencyListProviderFactory(CurrencyProviderModule module, Provider<MetadataProvider> metadataProvider, Provider<Context> contextProvider, Provider<SharedPreferences> preferencesProvider) {
        this.module = module;
        this.metadataProvider = metadataProvider;
        this.contextProvider = contextProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public CurrencyListProvider get() {
        // All three providers are called before the module runs, even when a stored copy is used
        // and the preferences therefore go unused.
        return Preconditions.checkNotNull(this.module.provideCurrencyListProvider((MetadataProvider) this.metadataProvider.get(), (Context) this.contextProvider.get(), (SharedPreferences) this.preferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CurrencyListProvider> create(CurrencyProviderModule module, Provider<MetadataProvider> metadataProvider, Provider<Context> contextProvider, Provider<SharedPreferences> preferencesProvider) {
        return new CurrencyListProviderFactory(module, metadataProvider, contextProvider, preferencesProvider);
    }
}
