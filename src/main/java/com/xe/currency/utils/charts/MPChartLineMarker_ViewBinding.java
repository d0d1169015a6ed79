/*
 * Fills MPChartLineMarker's markerText with the marker_text TextView from the given view, which
 * must exist; unbind clears nothing.
 */
package com.xe.currency.utils.charts;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.xe.currencypro.R;

public class MPChartLineMarker_ViewBinding implements Unbinder {
    public MPChartLineMarker_ViewBinding(MPChartLineMarker mPChartLineMarker, View view) {
        mPChartLineMarker.markerText = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.marker_text, "field 'markerText'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
