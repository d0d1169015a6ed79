/*
 * Supplies a RefreshTimerViewModel built from the SharedPreferences and the CurrencyListProvider
 * held here.
 */
package com.xe.currency.viewmodel.factories;

import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.xe.currency.model.RefreshTimerViewModel;
import com.xe.currency.providers.CurrencyListProvider;

public class PreferencesViewModelFactory implements ViewModelProvider.Factory {
    private CurrencyListProvider currencyListProvider;
    private SharedPreferences sharedPreferences;

    /**
     * The preferences come first and the provider second, the same order the view model
     * constructor takes them in.
     */
    public PreferencesViewModelFactory(SharedPreferences sharedPreferences, CurrencyListProvider currencyListProvider) {
        this.sharedPreferences = sharedPreferences;
        this.currencyListProvider = currencyListProvider;
    }

    /**
     * modelClass is not read. Each call returns a new RefreshTimerViewModel on the same two
     * objects, cast unchecked to T.
     */
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new RefreshTimerViewModel(sharedPreferences, currencyListProvider);
    }
}
