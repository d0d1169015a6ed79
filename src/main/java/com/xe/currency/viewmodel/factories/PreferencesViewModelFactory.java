package com.xe.currency.viewmodel.factories;

import android.content.SharedPreferences;

import androidx.lifecycle.u;

import com.xe.currency.model.RefreshTimerViewModel;
import com.xe.currency.providers.CurrencyListProvider;

/**
 * Ignores modelClass: every request returns a new RefreshTimerViewModel. Each instance shares
 * these preferences and currencyListProvider.
 */
public class PreferencesViewModelFactory implements u.b_2 {
    private CurrencyListProvider currencyListProvider;
    private SharedPreferences sharedPreferences;

    public PreferencesViewModelFactory(SharedPreferences sharedPreferences, CurrencyListProvider currencyListProvider) {
        this.sharedPreferences = sharedPreferences;
        this.currencyListProvider = currencyListProvider;
    }

    @Override
    public RefreshTimerViewModel a(Class modelClass) {
        return new RefreshTimerViewModel(sharedPreferences, currencyListProvider);
    }
}
