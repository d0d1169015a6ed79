package com.xe.currency.viewmodel.factories;

import android.app.Application;

import androidx.lifecycle.u;

import com.xe.currency.model.AuthViewModel;
import com.xe.currency.providers.AuthProvider;

/**
 * Ignores modelClass: every request returns a new AuthViewModel that shares this factory's
 * application and authProvider.
 */
public class AuthViewModelFactory implements u.b_2 {
    private Application application;
    private AuthProvider authProvider;

    public AuthViewModelFactory(Application application, AuthProvider authProvider) {
        this.application = application;
        this.authProvider = authProvider;

    }

    @Override
    public AuthViewModel a(Class modelClass) {
        return new AuthViewModel(application, authProvider);
    }
}
