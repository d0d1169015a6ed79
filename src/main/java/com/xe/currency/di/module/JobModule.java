/*
 * Supplies the background-work pieces for the widget: a FirebaseJobDispatcher on the Google Play
 * driver, a one-off widget Job built from that dispatcher, and a WidgetRateProcessor assembled
 * from its five arguments. None of its methods caches or schedules anything.
 */
package com.xe.currency.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import app.settings.location.UserCountryStore;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.Trigger;
import com.xe.currency.firebase.WidgetJobService;
import com.xe.currency.processors.WidgetRateProcessor;
import com.xe.currency.providers.CurrencyListProvider;
import com.xe.currency.providers.WidgetCurrencyRatesProvider;
import com.xe.currencypro.R;

public class JobModule {
    FirebaseJobDispatcher provideFirebaseJobDispatcher(Context context){
        return new FirebaseJobDispatcher(new GooglePlayDriver(context));
    }

    Job provideWidgetJob(FirebaseJobDispatcher firebaseJobDispatcher, Context context){
        // Builds a one-off job for WidgetJobService, tagged with the widget_job_dispatch_key
        // string. It may start right away and should start within 300 seconds. With
        // replace-current set, scheduling again under the same tag replaces the pending job
        // instead of adding a second one. Lifetime and constraints are passed as raw ints.
        Job.Builder myJob = firebaseJobDispatcher.newJobBuilder()
            .setService(WidgetJobService.class)
           .setTag(context.getString(R.string.widget_job_dispatch_key))
            .setRecurring(false)
            .setTrigger(Trigger.executionWindow(0, 300))
            .setReplaceCurrent(true)
            .setLifetime(1)
           .setConstraints(new int[]{2});

        return myJob.build();
    }

    WidgetRateProcessor provideWidgetRateProcessor(Context context,
                                                     CurrencyListProvider currencyListProvider,
                                                     SharedPreferences prefs,
                                                     UserCountryStore userCountryStore,
                                                     WidgetCurrencyRatesProvider widgetRatesProvider){
        return new WidgetRateProcessor(context, currencyListProvider, prefs, userCountryStore, widgetRatesProvider);
    }
}
