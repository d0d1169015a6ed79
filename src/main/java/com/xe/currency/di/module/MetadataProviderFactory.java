/*
 * Exposes MetadataModule.provideMetadataProvider to Dagger as a Factory. Each get() takes a
 * Context from contextProvider, hands it to the module and returns the MetadataProvider; if the
 * module returns null, it throws a NullPointerException with the non-@Nullable message.
 * CurrencyListProviderFactory takes a provider of this same type.
 */
package com.xe.currency.di.module;

import android.content.Context;

import com.xe.currency.providers.MetadataProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MetadataProviderFactory implements Factory<MetadataProvider> {
    private final MetadataModule module;

    private final Provider<Context> contextProvider;

    public MetadataProviderFactory(MetadataModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public MetadataProvider get() {
        return Preconditions.checkNotNull(this.module.provideMetadataProvider((Context) this.contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MetadataProvider> create(MetadataModule module, Provider<Context> contextProvider) {
        return new MetadataProviderFactory(module, contextProvider);
    }
}
