/*
 * Supplies a CounterViewModel built on the CookieNoticeRepository passed in.
 */
package com.xe.currency.viewmodel.factories;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.xe.currency.api.CookieNoticeRepository;
import com.xe.currency.model.CounterViewModel;

public class ClientViewModelFactory implements ViewModelProvider.Factory {
    private CookieNoticeRepository repository;

    public ClientViewModelFactory(CookieNoticeRepository repository) {
        this.repository = repository;
    }


    /**
     * modelClass is ignored and the result is cast unchecked, so every request gets a new
     * CounterViewModel on the same repository.
     */
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new CounterViewModel(repository);
    }
}
