/*
 * Dagger members injector for WidgetSmallProvider. It sets the job field from a Job provider and
 * the dispatcher field from a FirebaseJobDispatcher provider.
 */
package com.xe.currency.widget;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.Job;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WidgetSmallProviderMembersInjector implements MembersInjector<WidgetSmallProvider> {
    private final Provider<Job> jobProvider;
    private final Provider<FirebaseJobDispatcher> dispatcherProvider;

    public WidgetSmallProviderMembersInjector(
            Provider<Job> jobProvider,
            Provider<FirebaseJobDispatcher> dispatcherProvider) {
        this.jobProvider = jobProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    /**
     * Static factory that does the same as the constructor and takes the providers in the same
     * order.
     */
    public static MembersInjector<WidgetSmallProvider> create(
            Provider<Job> jobProvider,
            Provider<FirebaseJobDispatcher> dispatcherProvider) {
        return new WidgetSmallProviderMembersInjector(
                jobProvider, dispatcherProvider);
    }

    @Override
    public void injectMembers(WidgetSmallProvider instance) {
        // A null target throws NullPointerException. Otherwise each field gets one get() from its
        // own provider, job first, then dispatcher.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.job = jobProvider.get();
        instance.dispatcher = dispatcherProvider.get();
    }
}
