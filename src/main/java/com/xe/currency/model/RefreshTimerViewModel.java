/*
 * Runs a 60-second countdown that gates manual rate refresh. startTimer saves the start time to
 * preferences and ticks once a second on a java.util.Timer, posting the remaining seconds until it
 * reaches zero. isRefreshAvailable checks the same start time without needing the timer to run.
 */
package com.xe.currency.model;

import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.xe.currency.providers.CurrencyListProvider;

import java.util.Timer;
import java.util.TimerTask;

public class RefreshTimerViewModel extends ViewModel {
    private MutableLiveData<Long> secondsRemaining = new MutableLiveData<>();
    private SharedPreferences preferences;
    private Timer timer;
    private long startTime;

    public RefreshTimerViewModel(SharedPreferences preferences, CurrencyListProvider provider) {
        this.preferences = preferences;
        timer = new Timer();
        // Resumes from the saved start time. When none is saved, the provider's TMI timestamp is
        // used instead.
        startTime = preferences.getLong("start_time_rates_timer", provider.getTmiTimestamp());
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        timer.cancel();
    }

    public boolean isRefreshAvailable() {
        // Integer division truncates elapsed time. For a start 45,500 ms ago, the elapsed time is
        // 45 s, 15 s remain, and this returns false. From 60 s onward it returns true.
        return 60L - ((System.currentTimeMillis() - startTime) / 1000) <= 0;
    }

    public LiveData<Long> getSecondsRemaining() {
        return secondsRemaining;
    }

    public void startTimer(){
        startTime = System.currentTimeMillis();
        preferences.edit().putLong("start_time_rates_timer", startTime).apply();
        // A cancelled Timer cannot schedule new tasks, so the old one is stopped and replaced.
        timer.cancel();
        timer = new Timer();
        // The task captures its own Timer, so it cancels that one and not a newer timer created by
        // a later startTimer call.
        final Timer current = timer;
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                long secondsRemaining = 60L - ((System.currentTimeMillis() - startTime) / 1000);
                // Negative values are clamped, so observers never see less than 0.
                if(secondsRemaining < 0) {
                    secondsRemaining = 0;
                }
                // postValue is used because TimerTask runs on the timer's background thread, not
                // the main thread.
                RefreshTimerViewModel.this.secondsRemaining.postValue(secondsRemaining);
                if(secondsRemaining == 0) {
                    // The timer stops after 0 has been posted once.
                    current.cancel();
                }
            }
        }, 0, 1000);
    }

    public void stopTimer() {
        timer.cancel();
    }
}
