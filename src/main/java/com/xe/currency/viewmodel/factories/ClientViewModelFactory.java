package com.xe.currency.viewmodel.factories;

import androidx.lifecycle.u;

import com.xe.currency.api.CookieNoticeRepository;
import com.xe.currency.model.CounterViewModel;

/**
 * Ignores modelClass: every request returns a new CounterViewModel built on the one repository
 * given here.
 */
public class ClientViewModelFactory implements u.b_2 {
    private CookieNoticeRepository repository;

    public ClientViewModelFactory(CookieNoticeRepository repository) {
        this.repository = repository;
    }


    @Override
    public CounterViewModel a(Class modelClass) {
        return new CounterViewModel(repository);
    }
}
