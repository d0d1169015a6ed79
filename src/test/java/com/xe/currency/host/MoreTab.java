package com.xe.currency.host;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.xe.currency.activity.MainActivity;
import com.xe.currencypro.R;

import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/** Taps the More tab of the bottom navigation and one row of its menu, as a user would. */
public final class MoreTab {
    private MoreTab() {
    }

    /** Taps the row (0 = rate alerts … 5 = feedback) and returns the intent it started. */
    public static Intent open(MainActivity activity, int row) {
        activity.findViewById(R.id.navigation_more_menu).performClick();
        ShadowLooper.idleMainLooper();
        tap(activity.findViewById(R.id.more_menu_recycler_view), row);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Lays the list out on a tall area, as a frame would, so its first rows have views. */
    public static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }

    /** Taps the row at the adapter position. */
    public static void tap(RecyclerView list, int position) {
        layout(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The debouncing click listener takes clicks again once the main looper has run.
        ShadowLooper.idleMainLooper();
    }
}
