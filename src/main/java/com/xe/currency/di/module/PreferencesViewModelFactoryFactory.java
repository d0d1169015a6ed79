/*
 * Exposes CurrencyFetcherModule.providePreferencesViewModelFactory to Dagger as a Factory for
 * PreferencesViewModelFactory. Construction stores the module and two providers without resolving
 * them. get() resolves SharedPreferences and CurrencyListProvider, hands both to the module and
 * turns a null result into a NullPointerException. create() is a static equivalent of the
 * constructor.
 */
package com.xe.currency.di.module;

import android.content.SharedPreferences;

import com.xe.currency.providers.CurrencyListProvider;
import com.xe.currency.viewmodel.factories.PreferencesViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies a PreferencesViewModelFactory from SharedPreferences and a CurrencyListProvider,
 * through CurrencyFetcherModule.providePreferencesViewModelFactory.
 */
public final class PreferencesViewModelFactoryFactory implements Factory<PreferencesViewModelFactory> {
    private final CurrencyFetcherModule module;

    private final Provider<SharedPreferences> preferencesProvider;

    private final Provider<CurrencyListProvider> currencyListProvider;

    /**
     * Providers are held unresolved, so constructing this factory costs nothing and needs no
     * ordering relative to the bindings it reads.
     */
    public PreferencesViewModelFactoryFactory(CurrencyFetcherModule module, Provider<SharedPreferences> preferencesProvider, Provider<CurrencyListProvider> currencyListProvider) {
        this.module = module;
        this.preferencesProvider = preferencesProvider;
        this.currencyListProvider = currencyListProvider;
    }

    @Override
    public PreferencesViewModelFactory get() {
        // SharedPreferences is read before the list provider. The module always constructs, so the
        // null check cannot fire, and each call returns a new factory.
        return Preconditions.checkNotNull(this.module.providePreferencesViewModelFactory((SharedPreferences) this.preferencesProvider.get(), (CurrencyListProvider) this.currencyListProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry that component code can call instead of the constructor; it adds no caching, so
     * the returned Factory resolves both dependencies on every get().
     */
    public static Factory<PreferencesViewModelFactory> create(CurrencyFetcherModule module, Provider<SharedPreferences> preferencesProvider, Provider<CurrencyListProvider> currencyListProvider) {
        return new PreferencesViewModelFactoryFactory(module, preferencesProvider, currencyListProvider);
    }
}
