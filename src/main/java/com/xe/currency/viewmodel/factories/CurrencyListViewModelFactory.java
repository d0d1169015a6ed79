/*
 * Supplies a CurrencyListViewModel built from the application and the CurrencyListProvider held
 * here.
 */
package com.xe.currency.viewmodel.factories;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.xe.currency.model.CurrencyListViewModel;
import com.xe.currency.providers.CurrencyListProvider;

public class CurrencyListViewModelFactory implements ViewModelProvider.Factory {

    private Application application;
    private CurrencyListProvider currencyListProvider;

    public CurrencyListViewModelFactory(Application application, CurrencyListProvider currencyListProvider) {
        this.application = application;
        this.currencyListProvider = currencyListProvider;
    }

    /**
     * The requested class is not checked. Every call builds a fresh CurrencyListViewModel and
     * casts it unchecked to T, and all of these view models share the one provider instance.
     */
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new CurrencyListViewModel(application, currencyListProvider);
    }
}
