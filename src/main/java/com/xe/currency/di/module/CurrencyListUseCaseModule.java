/*
 * Creates a CurrencyListViewModelFactory from the Application and a CurrencyListProvider. Each
 * call builds a new factory, and because the method is package-private it can be reached only from
 * this package.
 */
package com.xe.currency.di.module;

import android.app.Application;

import com.xe.currency.providers.CurrencyListProvider;
import com.xe.currency.viewmodel.factories.CurrencyListViewModelFactory;

public class CurrencyListUseCaseModule {

    CurrencyListViewModelFactory provideCurrencyListViewModelFactory(
            final Application application,
            final CurrencyListProvider currencyListProvider) {
        return new CurrencyListViewModelFactory(application, currencyListProvider);
    }
}
