/*
 * Chooses the rate widget layout from the widget's minimum size in dp.
 */
package com.xe.currency.support;

import android.content.Context;
import android.widget.RemoteViews;

import com.xe.currencypro.R;

public class RateWidgetLayouts {
	private static int cellsToDp(int cells) {
		// Converts a cell count to dp: 2 cells is 110 and 4 cells is 250.
		return cells * 70 - 30;
	}

	public static RemoteViews createRateWidgetViews(Context context, int minWidth, int minHeight) {
		RemoteViews views;
		// Below 110 high, a width under 250 picks one-by-two and any wider picks one-by-three;
		// anything 110 or taller gets two-by-two.
		if (minHeight < cellsToDp(2) && minWidth < cellsToDp(4)) {
			views = new RemoteViews(context.getPackageName(), R.layout.widget_rate_time_one_by_two_layout);
		} else if (minHeight < cellsToDp(2) && minWidth >= cellsToDp(4)) {
			views = new RemoteViews(context.getPackageName(), R.layout.widget_rate_time_one_by_three_layout);
		} else {
			views = new RemoteViews(context.getPackageName(), R.layout.widget_rate_time_two_by_two_layout);
		}
		return views;
	}
}
