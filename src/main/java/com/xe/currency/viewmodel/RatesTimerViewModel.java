/*
 * Counts down 60 seconds from a start time and posts the seconds left once a second from a
 * java.util.Timer thread. The start time is saved in SharedPreferences, so a new instance picks up
 * the countdown where the last one left off.
 */
package com.xe.currency.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.content.SharedPreferences;

import com.xe.currency.providers.CurrencyListProvider;

import java.util.Timer;
import java.util.TimerTask;

public class RatesTimerViewModel extends ViewModel {

    private MutableLiveData<Long> secondsRemaining;
    private SharedPreferences preferences;
    private long startTime;
    private Timer timer;

    public RatesTimerViewModel(SharedPreferences preferences, CurrencyListProvider currencyListProvider) {
        secondsRemaining = new MutableLiveData<>();
        this.preferences = preferences;
        timer = new Timer();
        // Falls back to the provider's TMI timestamp when no start time has been saved.
        startTime = preferences.getLong("start_time_rates_timer", currencyListProvider.getTmiTimestamp());
    }

    public LiveData<Long> getSecondsRemaining() {
        return secondsRemaining;
    }

    /**
     * The running task reads this field on every tick, so a change shows on the next tick; it is
     * not saved.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public boolean isExpired() {
        // Integer division truncates: after 59.9 s elapsed this gives 60 - 59 = 1, so it is not
        // yet expired.
        return 60 - (System.currentTimeMillis() - startTime) / 1000 <= 0;
    }


    public void startTimer() {
        startTime = System.currentTimeMillis();
        // Saved before scheduling so a later instance restores the same start time.
        preferences.edit().putLong("start_time_rates_timer", startTime).apply();
        // A cancelled Timer cannot be reused, so the old one is stopped and replaced.
        timer.cancel();
        timer = new Timer();
        // Captured so the task cancels only its own timer, even after a later startTimer replaces
        // the field.
        final Timer current = timer;
        timer.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                long seconds = 60 - (System.currentTimeMillis() - startTime) / 1000;
                // Clamps late ticks: at 61.5 s elapsed, 60 - 61 = -1 becomes 0.
                if (seconds < 0){
                    seconds = 0;
                }
                // postValue because this runs on the Timer thread, not the main thread.
                secondsRemaining.postValue(seconds);
                if (seconds == 0) {
                    current.cancel();
                }
            }
        }, 0, 1000);
    }

    public void stopTimer() {
        timer.cancel();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        timer.cancel();
    }
}
