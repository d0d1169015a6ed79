/*
 * Lets ViewModelProvider create an AuthViewModel that shares the application and AuthProvider
 * given here.
 */
package com.xe.currency.viewmodel.factories;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.xe.currency.model.AuthViewModel;
import com.xe.currency.providers.AuthProvider;

public class AuthViewModelFactory implements ViewModelProvider.Factory {
    private Application application;
    private AuthProvider authProvider;

    public AuthViewModelFactory(Application application, AuthProvider authProvider) {
        this.application = application;
        this.authProvider = authProvider;

    }

    /**
     * modelClass is not read. Each call returns a new AuthViewModel, cast unchecked to T, whatever
     * class was asked for.
     */
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new AuthViewModel(application, authProvider);
    }
}
