/*
 * Dagger members injector that sets WidgetConfigureActivity's preferences field from its provider;
 * create is the factory form of the constructor.
 */
package com.xe.currency.widget;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WidgetConfigureActivityMembersInjector implements MembersInjector<WidgetConfigureActivity> {
    private final Provider<SharedPreferences> preferencesProvider;

    public WidgetConfigureActivityMembersInjector(Provider<SharedPreferences> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    public static MembersInjector<WidgetConfigureActivity> create(Provider<SharedPreferences> preferencesProvider) {
        return new WidgetConfigureActivityMembersInjector(preferencesProvider);
    }

    @Override
    public void injectMembers(WidgetConfigureActivity instance) {
        // A null target throws instead of being skipped. Otherwise the provider is asked for a
        // value on every call.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.preferences = preferencesProvider.get();
        }
    }
}
