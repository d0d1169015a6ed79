/*
 * Exposes CurrencyProviderModule.provideWidgetCurrencyRatesProvider to Dagger. Each get() passes
 * the Context from contextProvider to the module, which tries the stored widget rates file before
 * building a new provider, so every call repeats that file read.
 */
package com.xe.currency.di.module;

import android.content.Context;

import com.xe.currency.providers.WidgetCurrencyRatesProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class WidgetCurrencyRatesProviderFactory implements Factory<WidgetCurrencyRatesProvider> {
    private final CurrencyProviderModule module;

    private final Provider<Context> contextProvider;

    public WidgetCurrencyRatesProviderFactory(CurrencyProviderModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public WidgetCurrencyRatesProvider get() {
        // Because the module falls back to a new provider, the null check here has nothing to
        // reject.
        return Preconditions.checkNotNull(this.module.provideWidgetCurrencyRatesProvider((Context) this.contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<WidgetCurrencyRatesProvider> create(CurrencyProviderModule module, Provider<Context> contextProvider) {
        return new WidgetCurrencyRatesProviderFactory(module, contextProvider);
    }
}
