/*
 * Fills MainActivity's fields from the inflated layout and its resources: seven views looked up by
 * id, one click listener for the rate alerts menu icon, four pixel dimensions and seven strings.
 * Views are resolved through findRequiredViewAsType, which throws when an id is absent or the view
 * has another class. Resources are read through the source view's context, so the activity's
 * layout must be set before this constructor runs. unbind does nothing, so every field stays set.
 */
package com.xe.currency.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.xe.currency.utils.ui.MoPubLayout;
import com.xe.currencypro.R;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity_ViewBinding(final MainActivity activity, View source) {
    View view;
    activity.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.fab, "field 'floatingActionButton'", FloatingActionButton.class);
    activity.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'bottomNavigationView'", BottomNavigationView.class);
    activity.adManager = Utils.findRequiredViewAsType(source, R.id.ad_manager, "field 'adManager'", MoPubLayout.class);
    activity.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    activity.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'coordinatorLayout'", CoordinatorLayout.class);
    activity.appBar = Utils.findRequiredViewAsType(source, R.id.nav_toolbar, "field 'appBar'", Toolbar.class);
    activity.frameLayout = Utils.findRequiredViewAsType(source, R.id.content, "field 'frameLayout'", FrameLayout.class);
    // The menu icon is looked up only to attach a debounced listener; no field keeps a reference
    // to it.
    view = Utils.findRequiredView(source, R.id.menu_rate_alerts_icon, "method 'rateAlertsMenuClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.rateAlertsMenuClick();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimensionPixelSize converts each dimension to whole pixels for the current density,
    // rounding, and returns at least 1 for a non-zero size.
    activity.fabMarginBottomPlusAdHeight = res.getDimensionPixelSize(R.dimen.fab_margin_bottom_plus_ad_height);
    activity.fabMarginBottom = res.getDimensionPixelSize(R.dimen.fab_margin_bottom);
    activity.bottomNavHeight = res.getDimensionPixelSize(R.dimen.bottom_navigation_height);
    activity.adHeight = res.getDimensionPixelSize(R.dimen.ad_height);
    activity.converterTitle = res.getString(R.string.converter_title);
    activity.chartsTitle = res.getString(R.string.charts_title);
    activity.moneyTransferTitle = res.getString(R.string.money_transfer_title);
    activity.dismiss = res.getString(R.string.dismiss);
    activity.rateCompareTitle = res.getString(R.string.rate_compare_title);
    activity.menuTitle = res.getString(R.string.more_title);
    activity.googlePlayServicesError = res.getString(R.string.google_play_services_error);
  }

  @Override
  public void unbind() {
  }
}
